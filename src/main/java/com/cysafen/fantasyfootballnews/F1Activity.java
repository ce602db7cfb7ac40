/*
 * Shows the player list from the local database in a filterable list, with rows ordered by the
 * sort key saved in preferences. Position buttons and the name search narrow the list through the
 * adapter's filter. Three update handlers each scrape web pages with Jsoup on their own thread and
 * write the results into the database through mDbHelper. Each handler then reloads the list on the
 * UI thread. Tapping a player records currentPlayer and selectedView, which the dialog's button
 * listeners read later. mDbHelper is opened in onCreate before any query and closed when the
 * screen ends.
 */
package com.cysafen.fantasyfootballnews;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class F1Activity extends DashboardListActivity {
	
	/**
	 * Name of the private preferences file from which getTodaysEntries reads the "sort" key.
	 */
	public static final String PREFS_NAME = "preferences.xml";

	/**
	 * Shared by the UI thread and the update threads, and opened in onCreate before fillData runs
	 * its first query.
	 */
	private PlayerDbAdapter mDbHelper;
	
    TextView topText;
	
	private ListAdapter listAdapter; 
	
	/**
	 * Holds Player objects and is cleared and refilled by getTodaysEntries. Each new adapter built
	 * in fillData is handed this same list.
	 */
	private ArrayList players;
	
	private EditText filterText = null;
	
    private TextView searchText;
    
    View selectedView;
    
    /**
     * Set on each list tap and read later by the dialog's listeners, so it always refers to the
     * most recently tapped row.
     */
    private Player currentPlayer;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f1);
        setTitleFromActivityLabel(R.id.title_text);
        
        mDbHelper = new PlayerDbAdapter(this);
        // Must run before fillData below, which queries through this helper.
        mDbHelper.open();

        topText = (TextView) findViewById(R.id.top_list_text);
        
        filterText = (EditText) findViewById(R.id.filter_players);
        
        // Must exist before fillData, because getTodaysEntries clears it and then adds to it.
        players = new ArrayList<Player>();
        
        fillData();

    }
    
    /**
     * Reloads the rows and then replaces the list's adapter with a new one built on the refreshed
     * list.
     */
    private void fillData() {
 
        getTodaysEntries();
        listAdapter = new PlayerListDraftAdapter(this, R.layout.player_list_layout, players);
        setListAdapter(listAdapter);
        
    }
    
    private void getTodaysEntries(){
    	
    	//read pref to retrieve sort method
    	
        SharedPreferences pref = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
        // Uses "rankcombined" when no sort has been saved; the chosen key is passed unchanged to
        // fetchAllPlayers.
        String sortPref = pref.getString("sort", "rankcombined");
        
        // A stored empty string falls back to ordering by espnrank.
        if(sortPref.equals("")||sortPref == null){
        	sortPref = "espnrank";
        }
    	
        Cursor c = null;
        try{
        	c = mDbHelper.fetchAllPlayers(sortPref);
        	c.moveToFirst();
        } catch(SQLiteException e){
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("DataBase Issue");
			alertDialog.setMessage("Please uninstall and reinstall app to resolve");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}});
        }

    	
    	// Clearing first keeps a reload from appending a second copy of every row.
    	players.clear();
    	
    	// Gives each row its 1-based position in the sorted result. For example, the third row
    	// read gets 3, whatever its stored rank columns hold; this value is passed to Player
    	// alongside the stored ranks.
    	int rankCounter = 1;
    	
    	try{
    		
	        // If the query returned no rows, moveToFirst fails and isAfterLast is already true, so
	        // the list ends up empty without an error.
	        while (c.isAfterLast() == false) {
	        		        			        		
	        		int playerid = c.getInt(c.getColumnIndex("_id"));
	                String title =c.getString(c.getColumnIndex("name"));
	                int espnrank =c.getInt(c.getColumnIndex("espnrank"));
	                int nflrank =c.getInt(c.getColumnIndex("rank"));
	                String team =c.getString(c.getColumnIndex("playerteam"));
	                String position = c.getString(c.getColumnIndex("playerposition"));
	                int age = c.getInt(c.getColumnIndex("Age"));
	                String draftstatus = c.getString(c.getColumnIndex("draftstatus"));
	                int byeweek = c.getInt(c.getColumnIndex("bye"));
	                int auctionvalue = c.getInt(c.getColumnIndex("auctionvalue"));
	                float adp = c.getFloat(c.getColumnIndex("adp"));
	                int pprrank = c.getInt(c.getColumnIndex("pprrank1"));
	                int combinedrank = c.getInt(c.getColumnIndex("rankcombined"));
	                float customrank = c.getFloat(c.getColumnIndex("customrank"));
	                
	                int trades = c.getInt(c.getColumnIndex("Trades"));   
	                String mark = c.getString(c.getColumnIndex("mark"));
	                String injured = c.getString(c.getColumnIndex("injured"));
	                String notes = c.getString(c.getColumnIndex("notes"));
					                            
	                players.add(new Player(playerid, title, team, espnrank, nflrank, age, position, rankCounter, draftstatus, byeweek, auctionvalue, adp,
	                		pprrank, combinedrank, trades, mark, injured, notes));
	                rankCounter++;
	                c.moveToNext();
	        } 
	        
	        c.close();
	        
    	
    	} catch(Exception e){
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("DataBase Issue");
			alertDialog.setMessage("Please uninstall and reinstall app to resolve");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}});
			// Also reached when the query above failed and left c null.
			alertDialog.show();
        }
    }
    
    /**
     * Filters with the typed text behind a "name:" prefix, while the position buttons send bare
     * codes. For example, typing "Smith" filters with "name:Smith".
     */
    public void searchPlayers(View v) {
    	
		String filter = filterText.getText().toString(); 
	
		((PlayerListDraftAdapter)listAdapter).getFilter().filter("name:"+filter);
		
	}
    
    /**
     * The only button that passes null rather than a code; it labels the list as unfiltered.
     */
    public void clickAll(View v) {
		
		 ((PlayerListDraftAdapter)listAdapter).getFilter().filter(null);
		 topText.setText("Players: No Filter");
	
	}
    
    public void clickQB(View v) {
		 ((PlayerListDraftAdapter)listAdapter).getFilter().filter("QB");
		 topText.setText("Players: QBs");
		 mDbHelper.testWreckTable();
	}
    
    public void clickRB(View v) {
		 ((PlayerListDraftAdapter)listAdapter).getFilter().filter("RB");
		 topText.setText("Players: RBs");
	}
    
    public void clickWR(View v) {
		 ((PlayerListDraftAdapter)listAdapter).getFilter().filter("WR");
		 topText.setText("Players: WRs");
	}
    
    public void clickTE(View v) {
		 ((PlayerListDraftAdapter)listAdapter).getFilter().filter("TE");
		 topText.setText("Players: TEs");
	}
    
    public void clickK(View v) {
		 ((PlayerListDraftAdapter)listAdapter).getFilter().filter("K");
		 topText.setText("Players: Kickers");
	}
    
    public void clickDEF(View v) {
		 ((PlayerListDraftAdapter)listAdapter).getFilter().filter("DEF");
		 topText.setText("Players: DEFs");
	}
    
    /**
     * Fetches the injuries page with a 5000 ms timeout. If the fetch or parse fails, control jumps
     * to the catch before resetInjuries runs, so the stored injury marks are left unchanged.
     */
    public void onClickInjuryUpdate(View v){
    	new Thread(new Runnable() { public void run() {
    	
		Document doc = null;
		Elements playerName=null;
		
		try {
			URL url=new URL("http://espn.go.com/nfl/injuries");
			doc =Jsoup.parse(url, 5000);
			
			//get all elements with href containing /player/
			
			playerName = doc.select("[href*=/player/]");
			
			//first clear all injury statuses
			mDbHelper.resetInjuries();
			
			// All injury marks have just been cleared, so after this loop only names that appear
			// as player links on the page are marked. If the loop throws partway through, the
			// remaining players stay cleared.
			String innerPTag, iText;
			Element injured;
			for(Iterator<Element> i =playerName.iterator();i.hasNext();){
				injured = i.next();
				innerPTag = injured.attr("href");
				iText = injured.text();
				mDbHelper.updatePlayerInjury(iText);
			}
			
			toast("Player Injuries Successfully Updated");
			
		} catch (Exception e) {
			toast("Unable to update Player Injuries. Please Check Data Connection.");
		}
    	
    	// Runs after both success and failure, so the list always reflects what the database now
    	// holds.
    	reload();
    	}}).start();
    }
    
    /**
     * Follows the same steps as onClickInjuryUpdate against an article page: it collects the links
     * to player pages, then passes each link's text through the same reset and per-name injury
     * calls.
     */
    public void onClickContractUpdate(View v){
    	new Thread(new Runnable() { public void run() {
    	
		Document doc = null;
		Elements playerName=null;
		
		try {
			URL url=new URL("http://www.nfl.com/fantasyfootball/story/0ap1000000139562/article/nfl-fantasy-football-2013-contractyear-players");
			doc =Jsoup.parse(url, 5000);
			
			//get all elements with href containing /player/
			
			playerName = doc.select("[href*=/player/]");
			
			//first clear all injury statuses
			mDbHelper.resetInjuries();
			
			String innerPTag, iText;
			Element injured;
			for(Iterator<Element> i =playerName.iterator();i.hasNext();){
				injured = i.next();
				innerPTag = injured.attr("href");
				iText = injured.text();
				mDbHelper.updatePlayerInjury(iText);
			}
			
			toast("Player Injuries Successfully Updated");
			
		} catch (Exception e) {
			toast("Unable to update Player Injuries. Please Check Data Connection.");
		}
    	
    	reload();
    	}}).start();
    }
    
    /**
     * Reads five projection pages in order and collects one cleaned name per player cell. Only
     * after every page has parsed does it reset the ranks and assign rank k+1 by list position. A
     * failed fetch therefore reaches the catch before resetRanks, and the old ranks stay in place.
     */
    public void onClickRankUpdate(View v){
    	new Thread(new Runnable() { public void run() {
    	
		Document doc = null;
		Elements playerName=null;
		String pText, insertName;
		int ranker = 1;
		
		try {
			URL url1=new URL("http://games.espn.go.com/ffl/tools/projections?&startIndex=0");
			URL url2 = new URL("http://games.espn.go.com/ffl/tools/projections?&startIndex=40");
			URL url3 = new URL("http://games.espn.go.com/ffl/tools/projections?&startIndex=80");
			URL url4 = new URL("http://games.espn.go.com/ffl/tools/projections?&startIndex=120");
			URL url5 = new URL("http://games.espn.go.com/ffl/tools/projections?&startIndex=160");

			// The array order is the ranking order: names from earlier pages get lower ranks. For
			// example, if the first page yields 40 names, the first name on the second page gets
			// rank 41.
			URL[] urls = new URL[]{url1, url2, url3, url4, url5};

			
			ArrayList playersList = new ArrayList();
			
			for(int j=0; j<urls.length;j++){
				
				doc =Jsoup.parse(urls[j], 5000);

				playerName = doc.select("[class=playertablePlayerName]");
				for (Element p : playerName) {
					pText = p.text();
					// Keeps the text before the first comma and drops apostrophes. For example,
					// "X'Y Z, ABC RB" becomes "XY Z", which is the form passed to updateEspnRank.
					insertName = pText.split(",")[0].replace("'", "");
					playersList.add(insertName);
					ranker++;
				}
				
				
			}

			mDbHelper.resetRanks();
			
			
			for(int k = 0; k<playersList.size(); k++){
				
				// Ranks are 1-based, so the name at index 0 gets rank 1.
				mDbHelper.updateEspnRank((String) playersList.get(k), k+1);
			}
			
			toast("ESPN Ranks Successfully Updated");
			
		} catch (Exception e) {
			toast("Unable to update ESPN Ranks. Please Check Data Connection.");
		}
		
    	
    	reload();
    	}}).start();
    }

    /**
     * The web updates run on their own thread, as network access must; their toasts and the
     * reload are posted back to the UI thread. A screen left meanwhile is not reloaded.
     */
    private void toast(final String text) {
    	runOnUiThread(new Runnable() { public void run() {
    		Toast.makeText(F1Activity.this, text, Toast.LENGTH_SHORT).show();
    	}});
    }

    private void reload() {
    	runOnUiThread(new Runnable() { public void run() {
    		if (!isFinishing()) fillData();
    	}});
    }
    
    @Override
    protected void onDestroy() {
        // Releases the helper opened in onCreate.
        mDbHelper.close();
        super.onDestroy();
    }    
    
    
	@Override
	public void onBackPressed()
	{
		try{
			// Any exception from close is ignored, so a failed close still ends the screen.
			mDbHelper.close();
		}catch(Exception e){

		}
		// Ends the screen directly instead of calling super.onBackPressed.
		finish();
	}
	
	/**
	 * Highlights the tapped row in blue and opens an AlertDialog with three buttons. "See Stats"
	 * and "Cancel" set the row back to white; "Update Rank" does not.
	 */
	protected void onListItemClickOld(ListView l, View v, int position, long id) {
	    super.onListItemClick(l, v, position, id);
	    selectedView=v;
	    v.setBackgroundColor(Color.BLUE);
        //do alert view with clicked items data
		String itemText = getListView().getItemAtPosition(position).toString();

	    currentPlayer = (Player) getListView().getItemAtPosition(position);
	    String injuries = "";
		 
	    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		
		// The injury text is looked up only when the player's injured flag is something other than
		// "n".
		if(!currentPlayer.getInjured().equals("n")){
			injuries = mDbHelper.getInjuryText(currentPlayer.getName());
		} 
		
		alertDialog.setTitle("Selected Player:\n" + itemText);
		
	    String handcuff = mDbHelper.getHandCuffs(currentPlayer.getId(), currentPlayer.getTeam(), currentPlayer.getPosition());
		
		alertDialog.setMessage("Potential Handcuff: " + handcuff + injuries + "\n"
				+ currentPlayer.getNotesText() + "\nSee Stats or update combined rank to:");

		
		final EditText input = new EditText(this);
		alertDialog.setView(input);
		
		alertDialog.setButton("See Stats", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				Intent i = new Intent(getApplicationContext(), PlayerStatsActivity.class);
				i.putExtra("playerid", currentPlayer.getId());
				i.putExtra("playername", currentPlayer.getName());
				i.putExtra("playerteam", currentPlayer.getTeam());
				i.putExtra("playerposition", currentPlayer.getPosition());
				
				startActivity(i);
				selectedView.setBackgroundColor(Color.WHITE);
			}});
		
		alertDialog.setButton3("Update Rank", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String playerName = currentPlayer.getName();
				int currentId = currentPlayer.getId();
				String inText = input.getText().toString();
				
				try{
					// Empty or non-numeric text throws NumberFormatException and shows "Invalid
					// Rank". For example, "0" is rejected as not positive, while "12" stores
					// custom rank 12 and reloads the list.
					int in = Integer.parseInt(inText);
					if(in>0){
						mDbHelper.updateCustomRank(currentId, in);	
						fillData();
						Toast.makeText(F1Activity.this, "Combined Rank customized and updated", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(F1Activity.this, "Rank must be positive", Toast.LENGTH_SHORT).show();
					}
				}catch(Exception e){
					Toast.makeText(F1Activity.this, "Invalid Rank", Toast.LENGTH_SHORT).show();
					
				}

			}});
		
		
		alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				selectedView.setBackgroundColor(Color.WHITE);
			}});
		
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.show();

	  }
	
	/**
	 * Builds the player dialog in code: a vertical layout holds the text, two stats buttons, a
	 * horizontal row with "Update Rank:" and its input, and "Cancel". Unlike the older handler, it
	 * does not recolour the tapped row.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		final Dialog dialog = new Dialog(this);
		selectedView=v;

	    String itemText = getListView().getItemAtPosition(position).toString();

	    currentPlayer = (Player) getListView().getItemAtPosition(position);
	    String injuries = "";
	    
	    dialog.setTitle(itemText);
	    
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);

        LinearLayout ll2 = new LinearLayout(this);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        
        TextView tv = new TextView(this);
        tv.setTextColor(Color.WHITE);
        
        // Same rule as the older dialog: the injury text is fetched only when the flag is not "n".
        if(!currentPlayer.getInjured().equals("n")){
        	injuries = mDbHelper.getInjuryText(currentPlayer.getName());
		} 
        
	    String handcuff = mDbHelper.getHandCuffs(currentPlayer.getId(), currentPlayer.getTeam(), currentPlayer.getPosition());
        
        tv.setText("Potential Handcuff: " + handcuff + injuries + "\n"+ currentPlayer.getNotesText()+ "\nChoose an option:");
        
        // TextView.setWidth takes pixels, so the text's width does not scale with screen density.
        tv.setWidth(400);

        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);
        
        Button b1 = new Button(this);
        b1.setText("See full profile");
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// If starting the profile screen throws, the exception is swallowed and the dialog
            	// is still dismissed below.
            	try{
            		Intent i = new Intent(getApplicationContext(), PlayerNewStatsActivity.class);
            		i.putExtra("playerid", currentPlayer.getId());
            		i.putExtra("playername", currentPlayer.getName());
            		i.putExtra("playerteam", currentPlayer.getTeam());
            		i.putExtra("playerposition", currentPlayer.getPosition());
				
            		startActivity(i);
            	} catch(Exception e){}
            	dialog.dismiss();
            }
        });
        
        ll.addView(b1);
        
        Button b6 = new Button(this);
        b6.setText("See Quick Stats");
        b6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            	Intent i = new Intent(getApplicationContext(), PlayerStatsActivity.class);
            	i.putExtra("playerid", currentPlayer.getId());
            	i.putExtra("playername", currentPlayer.getName());
            	i.putExtra("playerteam", currentPlayer.getTeam());
            	i.putExtra("playerposition", currentPlayer.getPosition());
			
            	startActivity(i);
            	dialog.dismiss();
            }
        });
        
        ll.addView(b6);
        
        // Placed to the right of the "Update Rank:" button in the horizontal row ll2.
        final EditText input = new EditText(this);
        input.setWidth(100);
        
        Button b2 = new Button(this);
        b2.setText("Update Rank:");
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				String playerName = currentPlayer.getName();
				int currentId = currentPlayer.getId();
				String inText = input.getText().toString();
				
				try{
					// Follows the same parse and positivity rule as the older dialog; a valid
					// value reloads the list through fillData.
					int in = Integer.parseInt(inText);
					if(in>0){
						mDbHelper.updateCustomRank(currentId, in);	
						fillData();
						Toast.makeText(F1Activity.this, "Combined Rank customized and updated", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(F1Activity.this, "Rank must be positive", Toast.LENGTH_SHORT).show();
					}
				}catch(Exception e){
					Toast.makeText(F1Activity.this, "Invalid Rank", Toast.LENGTH_SHORT).show();
					
				}

            	// The dialog closes whether the rank was stored or rejected; the toast reports
            	// which.
            	dialog.dismiss();
                
            }
        });
        
        ll2.addView(b2);
        ll2.addView(input);
        ll.addView(ll2);
        
        Button b3 = new Button(this);
        b3.setText("Cancel");
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ll.addView(b3);

        dialog.setContentView(ll);           
        dialog.show(); 

	}
	
}
