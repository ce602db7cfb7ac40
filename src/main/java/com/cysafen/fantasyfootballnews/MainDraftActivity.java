/*
 * Draft hub screen that keeps an auction-draft switch and a budget in shared preferences and opens
 * player-list screens. onCreate reads both preferences, shows the budget and the amount the
 * database reports as left from it, sets the switch icon and the budget panel's visibility, then
 * closes its database helper. Each later action opens a helper only for its own work. resetDraft,
 * onClickExport and onClickInjuryUpdate each assign a new helper to mDbHelper, so the field holds
 * whichever was created last. onClickInjuryUpdate scrapes a web page on a worker thread and
 * reports back through toast on the UI thread.
 */
package com.cysafen.fantasyfootballnews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MainDraftActivity extends DashboardActivity {

    /**
     * Name of the preferences file; any screen reading these keys must pass the same name to
     * getSharedPreferences to see the values.
     */
    public static final String PREFS_NAME = "preferences.xml";

	private PlayerDbAdapter mDbHelper;
	private Context context;
	private ImageButton auctionButton;
	SharedPreferences pref;
	String auctionPref;
	/**
	 * Budget read once from the "auction" preference in onCreate; later clicks reuse this value.
	 */
	int auctionmoney;
	TextView auctiongText;
	LinearLayout llay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Application context, also used later by dialog handlers for the helper, toasts and
		// resource lookups.
		context = this.getApplicationContext();
		setContentView(R.layout.activity_draft_main_new);
		setTitleFromActivityLabel (R.id.title_text);
		
		//get the draft player data
		auctionButton = (ImageButton) findViewById(R.id.auctionstatus);
		// "auctiondraft" holds "yes" or "no" and defaults to "no". "auction" is the budget and
		// defaults to 200.
		pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        auctionPref = pref.getString("auctiondraft", "no");

        
		mDbHelper = new PlayerDbAdapter(context);
   	 	mDbHelper.open();
		auctionmoney = pref.getInt("auction", 200);
		llay = (LinearLayout) findViewById(R.id.auctionlayout);
		TextView auctionwText = (TextView) findViewById(R.id.auctionpref2);
		auctiongText = (TextView) findViewById(R.id.auctionleft);
    	// Both labels start from the same budget: one shows $ plus auctionmoney, $200 by default,
    	// and the other shows $ plus whatever getAuctionMoney returns for it.
    	int g = mDbHelper.getAuctionMoney(auctionmoney);
    	String r = "$" + g;
    	auctiongText.setText(r);
		auctionwText.setText("$" + (auctionmoney));
		
        String drawable;
        // Any stored value other than "yes" counts as auction off. getIdentifier resolves the
        // fully qualified drawable name and returns 0 if it is missing.
        if(auctionPref.equals("yes")){
        	drawable = "com.cysafen.fantasyfootballnews:drawable/auctionon";    	
    		llay.setVisibility(View.VISIBLE);
    		}
        else {
        	drawable = "com.cysafen.fantasyfootballnews:drawable/auctionoff";
    		llay.setVisibility(View.GONE);
    		}
		int res = context.getResources().getIdentifier(drawable, null, null);
		auctionButton.setImageResource(res);
	
	   // Closed once the labels are set; onClickAuctionUpdate reopens it for its own query.
	   mDbHelper.close();
		
	}
	
	/**
	 * Recomputes both labels from the auctionmoney value read in onCreate; preferences are not
	 * read again here. onCreate closed the helper, so it is opened for this query.
	 */
	public void onClickAuctionUpdate(View v){
		
		TextView auctionwText = (TextView) findViewById(R.id.auctionpref2);
		auctiongText = (TextView) findViewById(R.id.auctionleft);
		mDbHelper.open();
    	int g = mDbHelper.getAuctionMoney(auctionmoney);
		mDbHelper.close();
    	String r = "$" + g;
    	auctiongText.setText(r);
		auctionwText.setText("$" + (auctionmoney));
	}
	
	/**
	 * Asks for confirmation first; only OK resets, and Cancel just dismisses.
	 */
	public void resetDraft(View v){
		AlertDialog alertDialog = new AlertDialog.Builder(
	              this).create(); 
			alertDialog.setTitle("Reset Draft");
	  		alertDialog.setMessage("Are you sure you would like to reset the draft?");  		
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int which) {
	// Uses a fresh helper that is opened and closed inside this handler. Failures are ignored, and
	// the "Draft Reset" toast shows only after the reset.
	try{  
    	 mDbHelper = new PlayerDbAdapter(context);
    	 mDbHelper.open();
    	 mDbHelper.resetDraft();
    	 mDbHelper.resetAuctionPlayerData();
	    mDbHelper.close();
		CharSequence text = "Draft Reset";
		int duration = Toast.LENGTH_SHORT;

		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
	} catch (Exception e){
		
	}
	 }
	});
	alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int which) {
	return;
	 }
	});
	 alertDialog.setIcon(R.drawable.icon);
	 alertDialog.show();
	}
	
	@Override
	public void onClickFeature(View v) {
		// In auction mode the four list buttons do nothing and only Suggested opens a screen. The
		// "view" extra tells the started screen which list to show.
		int id = v.getId();
		switch (id) {
		case R.id.draft_all_players:
			if(!auctionPref.equals("yes")){
			Intent i1 = new Intent(getApplicationContext(), PlayerSelectActivity.class);
			i1.putExtra("view", "All");
			startActivity(i1);
			}
			break;
		case R.id.draft_available_players:
			if(!auctionPref.equals("yes")){
			Intent i2 = new Intent(getApplicationContext(), PlayerSelectActivity.class);
			i2.putExtra("view", "Available");
			startActivity(i2);
			}
			break;
		case R.id.draft_my_picks:
			if(!auctionPref.equals("yes")){
			Intent i3 = new Intent(getApplicationContext(), PlayerSelectActivity.class);
			i3.putExtra("view", "Drafted");
			startActivity(i3);
			}
			break;
		case R.id.draft_taken:
			if(!auctionPref.equals("yes")){
			Intent i4 = new Intent(getApplicationContext(), PlayerSelectActivity.class);
			i4.putExtra("view", "Taken");
			startActivity(i4);
			}
			break;
		case R.id.draft_suggested_players:
			Intent i5 = new Intent(getApplicationContext(), PredictiveActivity.class);
			i5.putExtra("view", "Suggested");
			startActivity(i5);
			break;
		}
	}
	
	/**
	 * Flips the mode in memory and on screen, then stores it under "auctiondraft". commit writes
	 * synchronously, so the next onCreate reads the new value.
	 */
	public void onClickUpdateAuctionStatus(View v){
		String drawable;
		if(auctionPref.equals("yes")){    
			drawable = "com.cysafen.fantasyfootballnews:drawable/auctionoff";
			auctionPref = "no";
			llay.setVisibility(View.GONE);
		} else {
			drawable = "com.cysafen.fantasyfootballnews:drawable/auctionon";
			auctionPref = "yes";
			llay.setVisibility(View.VISIBLE);
		}
		int res = context.getResources().getIdentifier(drawable, null, null);
		auctionButton.setImageResource(res);
		pref.edit().putString("auctiondraft", auctionPref).commit();
		
		Toast.makeText(this, "Auction Draft Mode", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The helper is created here but opened only if Email or Text is chosen; Cancel leaves it
	 * unopened.
	 */
	public void onClickExport(View v) {
		
		   AlertDialog alertDialog = new AlertDialog.Builder(
		              this).create(); 
		alertDialog.setTitle("Export Team:");
		alertDialog.setMessage("How would you like to export your draft picks?");
	     mDbHelper = new PlayerDbAdapter(this);

			alertDialog.setButton("Email or Text", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		   String returnString = "Fantasy Team Drafted:\n";
	       Intent intent = new Intent(Intent.ACTION_SENDTO);
	       intent.setType("text/plain");
	       intent.putExtra(Intent.EXTRA_SUBJECT, "My Fantasy Football Team - FF Draft Insight");
		   try{ 
			    	  	
		    mDbHelper.open();
			Cursor c = mDbHelper.fetchAllPlayers("rankcombined", "Drafted");
			c.moveToFirst();

	        // An empty cursor makes moveToFirst fail and isAfterLast true, so only the heading is
	        // sent. Each drafted player adds a line such as "Name, QB ARI".
	        while (!c.isAfterLast()) {
	        	String title = c.getString(c.getColumnIndex("name"));
	        	String team = c.getString(c.getColumnIndex("playerteam"));
	        	String position = c.getString(c.getColumnIndex("playerposition"));
	        	returnString = returnString+ "\n" + title + ", " + position + " " + team;
		        c.moveToNext();
			   
		   }
		    c.close();
		    intent.putExtra(Intent.EXTRA_TEXT, returnString);
		    intent.setData(Uri.parse("mailto:")); // only email apps should handle this
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);	
			
			   mDbHelper.close();
		   } catch (Exception e){
				
			}
		    }
		});
		alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		 }
		});
		 alertDialog.setIcon(R.drawable.icon);
		 alertDialog.show();	
			
	   
	   	}
	
	public void goHome(View v) {
		finish();
		}
	
	public void onClickInjuryUpdate(View v){
		// The page is fetched on its own thread, as network access must be; the toasts are shown
		// on the UI thread.
		new Thread(new Runnable() { public void run() {
		try {
		Elements injuries = Jsoup.parse(new URL("http://espn.go.com/nfl/injuries"), 5000)
				.select("[href*=/player/]");
		// Replaces the field with a new helper used only on this thread.
		mDbHelper = new PlayerDbAdapter(MainDraftActivity.this);
		mDbHelper.open();
        // Cleared only after the page was fetched and parsed, so a failed fetch leaves stored
        // injuries unchanged. The text of each player link is then passed to updatePlayerInjury.
        mDbHelper.resetInjuries();

		for (Element injured : injuries) {
			String iText = injured.text(); //strip the HTML
			mDbHelper.updatePlayerInjury(iText);
		}
		mDbHelper.close();
		toast("Updated Player Injuries");
		} catch (Exception e) {
			toast("Unable to update player injuries at this time");			
		}
		}}).start();
		
	}

	/**
	 * Lets the worker thread in onClickInjuryUpdate show a toast, which has to be created on the
	 * UI thread.
	 */
	private void toast(final String text) {
		runOnUiThread(new Runnable() { public void run() {
			Toast.makeText(MainDraftActivity.this ,text,Toast.LENGTH_SHORT).show();
		}});
	}

}
