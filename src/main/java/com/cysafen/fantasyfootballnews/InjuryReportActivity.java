/*
 * Shows an injury list scraped from a web page as a table of single-cell rows. onCreate warns with
 * a dialog that closes the screen when no network is reported, yet starts fillTask either way.
 * fillTask shows a progress dialog and fetches and parses the page on a background thread into the
 * shared table field. It then calls fillUI on the UI thread, which turns each matched element into
 * a row. A failed fetch leaves table null, which fillUI turns into an error dialog that also
 * closes the screen; the database helper opened in onCreate stays open until onBackPressed or
 * onDestroy closes it.
 */
package com.cysafen.fantasyfootballnews;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.net.URL;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class InjuryReportActivity extends DashboardActivity {
	
	/**
	 * Elements whose class attribute contains "player-". fillTask's background step writes them
	 * and fillUI reads them on the UI thread; the field stays null until a fetch succeeds.
	 */
	Elements table;
	String teamname;
	ImageView image;
	ProgressBar  loadingTitle, loadingProgressBar;
	private TextView topText;
	private WebView mWebView;
	String playerList;
	String titleNew;
	String fullteamname;
	/**
	 * Page scraped for injuries, fetched in fillTask with a 5000 ms timeout.
	 */
	final String urlInjuryReport = "http://espn.go.com/nfl/injuries";
	TableLayout tl;
	private ListAdapter listAdapter;
	private PlayerDbAdapter mDbHelper;
	Document doc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_injury);
		// Opened here and left open for the screen's lifetime; onBackPressed and onDestroy close
		// it.
		mDbHelper = new PlayerDbAdapter(this);
		mDbHelper.open();
		fullteamname = mDbHelper.getTeamFromTrigram(teamname); //get the whole string for display
		
       tl = (TableLayout) findViewById(R.id.tableinj); 

       // Only warns: fillTask below is started whether or not a network is reported, and the
       // dialog's OK ends the screen.
       if(!isNetworkAvailable()){

			AlertDialog alertDialog = new AlertDialog.Builder(
		              this).create(); 
		  		alertDialog.setTitle("No Network Connection Detected");
		  		alertDialog.setMessage("Please click OK to go back");  		

			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		finish();
		 }
		});
		
		 alertDialog.setIcon(R.drawable.icon);
		 alertDialog.show();	
			
			} 
       
       

       // The fetch runs off the UI thread; AsyncTask hands control to onPostExecute on the UI
       // thread when it ends.
       new fillTask().execute();       
	}
	
	private class fillTask extends AsyncTask<Void, Void, Void>{
		/**
		 * Built with the activity as context because a dialog needs a window; shown in
		 * onPreExecute and dismissed in onPostExecute.
		 */
		private final ProgressDialog dialog = new ProgressDialog(InjuryReportActivity.this);
		@Override
		protected void onPreExecute() { //show the progress bar
		   this.dialog.setMessage("Loading...");
		   this.dialog.show();          		
		};
		
		 protected void onProgressUpdate() {

		    };   
		
		@Override
		protected void onPostExecute(Void param) { //add in the table header and rows
			// Runs on the UI thread, so fillUI can add views here. It runs after every fetch,
			// whether it succeeded or failed, unless the screen was already left.
			if (!isFinishing()) fillUI();

			   // Any failure from dismiss is ignored, so a screen that is already gone does not
			   // crash here.
			   try {
		          this.dialog.dismiss();
			   }
		       catch (Exception e) {
		           // nothing
		       }      
	       		   
			}
		
		
		@Override
		protected Void doInBackground(Void... params) {
		try {
	    URL url = new URL(urlInjuryReport);
		// Blocks this worker thread for up to 5000 ms. Any failure here, such as a timeout or a
		// parse error, is only printed and leaves table as it was.
		doc = Jsoup.parse(url, 5000);
		
		// [class*=player-] matches any element whose class attribute contains the substring
		// player-, and each match becomes one row in fillUI.
		table = doc.select("[class*=player-]"); //create the table with the player info
			} catch (Exception ex) {
				System.out.println(ex);
			}
		return null;
		}
	}
	
	
    /**
     * True whenever the system reports an active network, whether or not it is connected yet.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
    
	/**
	 * Finishes on Back but still passes the event to the superclass and returns its result.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
	    return super.onKeyDown(keyCode,event);
	}
	
	/**
	 * Looks up a drawable by name in this app's package, so "ari_logo" gives the id of
	 * drawable/ari_logo; returns 0 when no such drawable exists.
	 */
	public static int getImageId(Context context, String imageName) {
	    return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
	}
	
	/**
	 * Must run on the UI thread after fillTask has set table. If table is null the first line
	 * throws, and the catch below shows an error dialog instead of rows.
	 */
	public void fillUI (){
		try {
			Iterator<Element> ite = table.iterator();
			Element e2;
			// Header row: of the text views built below, only the Injuries cell is added, on a
			// light gray background.
			TableRow tr1 = new TableRow(getApplicationContext());
			tr1.setLayoutParams(new TableRow.LayoutParams(
	                 LayoutParams.FILL_PARENT,
	                 LayoutParams.WRAP_CONTENT));
			TextView t = new TextView(getApplicationContext());
			String text1 = "Injuries";
			t.setText(text1);
			t.setTextColor(Color.parseColor("#000000"));
			t.setTypeface(null, Typeface.BOLD); 
			TextView t2 = new TextView(getApplicationContext());
			text1 = "Overall";
			t2.setText(text1);
			t2.setTextColor(Color.parseColor("#000000"));
			t2.setTypeface(null, Typeface.BOLD); 
			TextView t3 = new TextView(getApplicationContext());
			text1 = "Team";
			t3.setText(text1);
			t3.setTextColor(Color.parseColor("#000000"));
			t3.setTypeface(null, Typeface.BOLD); 
			
			TextView t4 = new TextView(getApplicationContext());
			t4.setText("Home");
			t4.setTextColor(Color.parseColor("#000000"));
			t4.setTypeface(null, Typeface.BOLD); 
			TextView t5 = new TextView(getApplicationContext());
			t5.setText("Team");
			t5.setTextColor(Color.parseColor("#000000"));
			t5.setTypeface(null, Typeface.BOLD); 
			TextView t6 = new TextView(getApplicationContext());
			t6.setText("Road");
			t6.setTextColor(Color.parseColor("#000000"));
			t6.setTypeface(null, Typeface.BOLD);
			
			
			t.setLayoutParams(new TableRow.LayoutParams(
		                 LayoutParams.FILL_PARENT,
		                 LayoutParams.WRAP_CONTENT));
			t2.setLayoutParams(new TableRow.LayoutParams(
		                 LayoutParams.FILL_PARENT,
		                 LayoutParams.WRAP_CONTENT));
			t3.setLayoutParams(new TableRow.LayoutParams(
		                 LayoutParams.FILL_PARENT,
		                 LayoutParams.WRAP_CONTENT));
			
			t4.setLayoutParams(new TableRow.LayoutParams(
	                 LayoutParams.FILL_PARENT,
	                 LayoutParams.WRAP_CONTENT));
			t5.setLayoutParams(new TableRow.LayoutParams(
	                 LayoutParams.FILL_PARENT,
	                 LayoutParams.WRAP_CONTENT));
			t6.setLayoutParams(new TableRow.LayoutParams(
	                 LayoutParams.FILL_PARENT,
	                 LayoutParams.WRAP_CONTENT));

	        tr1.addView(t);
			tr1.setBackgroundColor(Color.parseColor("#DCDCDC"));

	
	       tl.addView(tr1, new TableLayout.LayoutParams(
	               LayoutParams.FILL_PARENT,
	               LayoutParams.WRAP_CONTENT));
	       
			// Rows are colored in pairs, not one by one: remaindercounter grows only on odd rows.
			// Rows 1 to 5 give 1, 1, 2, 2, 3, so their colors run blue, blue, gray, gray, blue.
			int rowcounter=0;
			int remaindercounter = 0;
			while (ite.hasNext()){
				 rowcounter = rowcounter + 1; //determine which row to be colored based on if it is even or odd
			     remaindercounter = remaindercounter + rowcounter%2;
			    
				TableRow tr = new TableRow(getApplicationContext());
				tr.setLayoutParams(new TableRow.LayoutParams(
		                 LayoutParams.FILL_PARENT,
		                 LayoutParams.WRAP_CONTENT));
				
				if(remaindercounter%2==1){
					tr.setBackgroundColor(Color.parseColor("#D2E4FC"));
				}
				else {
				tr.setBackgroundColor(Color.parseColor("#F0F0F0"));
				}
				
				e2 = ite.next();
				String one = e2.text(); //strip the HTML
				// Comment lines keep their text. Other lines are split at commas: the part before
				// the first comma is bolded, followed by the part up to the second comma, so "Jo
				// Roe, WR" becomes <b>Jo Roe</b> WR and anything after a second comma is dropped.
				// Text with no comma makes s[1] throw, which is caught and leaves the line plain.
				if(one.startsWith("Comment:")){	
				} else { 
					try{
					String[] s = one.split(","); //separate the player name and team
					one = "<b>" + s[0] + "</b>"+s[1];
					} catch (Exception e){
					    	   // nothing
					    	}
				}

				TextView tv = new TextView(getApplicationContext());
				tv.setTextColor(Color.parseColor("#000000"));
				
				// Html.fromHtml turns the bold tags into styled text for the row's single cell.
				tv.setText(Html.fromHtml(one));
				tv.setLayoutParams(new TableRow.LayoutParams(
		                 LayoutParams.FILL_PARENT,
		                 LayoutParams.WRAP_CONTENT));
				tr.addView(tv);

		       tl.addView(tr, new TableLayout.LayoutParams(
		               LayoutParams.FILL_PARENT,
		               LayoutParams.WRAP_CONTENT));
			}
		} catch (Exception e){
			// Reached when table is null or building a row fails; rows already added stay in the
			// table, and OK closes the screen.
			AlertDialog alertDialog = new AlertDialog.Builder(
		              this).create(); 
			
		  		alertDialog.setTitle("Error loading, check network connection");
		  		alertDialog.setMessage("Please click OK to go back");  		
			
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		finish();
		 }
		});
		
		 alertDialog.setIcon(R.drawable.icon);
		 alertDialog.show();		}
	}
	
	@Override
	public void onBackPressed() {
    // Close failures are ignored so that finish still runs.
    try { mDbHelper.close();
     } catch (Exception e) {
        // nothing
    }

    finish();
	}
	

	/**
	 * Releases the helper opened in onCreate however the screen is left; a second close after
	 * onBackPressed does no harm.
	 */
	@Override
	protected void onDestroy() {
		mDbHelper.close();
		super.onDestroy();
	}
}
