/*
 * Shows fantasy football players from the PlayerDbAdapter database as a list, choosing rows by a
 * draft view (Available, Drafted, Taken or All) passed in the launching intent. Tapping a row
 * opens a dialog with handcuff, injury and notes text whose buttons change the player's draft
 * status in the database. After a change, a fresh instance showing Available is started and this
 * one finishes, so the list is rebuilt from the database. Position and search buttons only filter
 * the adapter already in place. A header line shows how many players of each position are still
 * needed, computed from the roster preferences minus the counts drafted so far.
 */
package com.cysafen.fantasyfootballnews;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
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

import java.util.ArrayList;

public class PlayerSelectActivity extends DashboardListActivity {
	 /**
	  * Column used to order the fetched rows, read from the "sort" preference; it decides each
	  * player's rankCounter position.
	  */
	 private String sortPref;

	 /**
	  * Keys into the SharedPreferences file named by PREFS_NAME; getPrefs reads each one with a
	  * default.
	  */
	 private static final String PREF_TEAM = "teamnum";
	 private static final String PREF_QB = "qb";
	 private static final String PREF_RB = "rb";
	 private static final String PREF_WR = "wr";
	 private static final String PREF_TE = "te";
	 private static final String PREF_K = "k";
	 private static final String PREF_DEF = "def";
	 private static final String PREF_FLEX = "flex";
		
	 private static final String PREF_AUCTION = "auction";
		
	 /**
	  * Roster slot counts from preferences, one per position, that updateNeeded subtracts drafted
	  * counts from.
	  */
	 private int prefTeam;
	 private int prefDEF;
	 private int prefQB;
	 private int prefRB;
	 private int prefWR;
	 private int prefTE;
	 private int prefK;
	 private int prefFLEX;
	 /**
	  * Flex rule name that selects which positions may spill overflow into the FLEX count in
	  * updateNeeded.
	  */
	 private String prefFLEXSetting;
		
	 private int prefAuction;
	
	 /**
	  * Base budget of 200 that prefAuction is divided by; for example, a 300 budget gives a ratio
	  * of 1.5.
	  */
	 private static final int espnAuction = 200;
	 
	
    /**
     * Name passed to getSharedPreferences in MODE_PRIVATE, so only this app reads these settings.
     */
    public static final String PREFS_NAME = "preferences.xml";
	private EditText filterText = null;
	TextView topText;
	TextView stillNeeded;
	
	/**
	 * Players built from the current cursor; it is cleared and refilled on each load and handed to
	 * the list adapter.
	 */
	private ArrayList players;
	private ListAdapter listAdapter;
	/**
	 * Player from the last row tap; the dialog button handlers read it later, so it must still be
	 * that dialog's player when they run.
	 */
	private Player currentPlayer;
	private PlayerDbAdapter mDbHelper;
	private ArrayList currentList;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewById and setTitleFromActivityLabel can find their
        // views.
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_playerselect);
        setTitleFromActivityLabel(R.id.title_text);
        Bundle extras = getIntent().getExtras(); 
        if (extras != null) {
            // When extras are present they must include "view", since equals is called on it
            // directly.
            view = extras.getString("view");
            // dbview is set only for these four names; any other value leaves it at its empty
            // default, and with no extras only view is set.
            if(view.equals("Available")) dbview = "Available";
            else if(view.equals("Drafted")) dbview = "Drafted";
            else if(view.equals("Taken")) dbview = "Taken";
            else if(view.equals("All")) dbview = "All";
        } else {
        	view = "Available";
        }
        // Preferences load first because sortPref feeds the fetch and the roster counts feed
        // updateNeeded.
        getPrefs();
        //filter text for search
        topText = (TextView) findViewById(R.id.top_draft_text);
        topText.setText(view + " Players: No Filter");
        stillNeeded = (TextView) findViewById(R.id.top_draft_needed);
        //fill data from db
        mDbHelper = new PlayerDbAdapter(this);
        // The helper must be open before initialfillData and updateNeeded query it.
        mDbHelper.open();
        filterText = (EditText) findViewById(R.id.draftsearchtext);
        players = new ArrayList();
        initialfillData("none");
        updateNeeded();
    }
     
    
     /**
      * Loads players for the current view, then wraps the list in a PlayerListDraftAdapter and
      * sets it on the ListView.
      */
     private void initialfillData(String filter) {
     	// The comparison is case-sensitive, so "Suggested" does not match this lowercase
     	// "suggested".
     	if(!view.equals("suggested")){
     		initialgetPlayers(filter,view);
     	 }
     	 
 		listAdapter = new PlayerListDraftAdapter(this, R.layout.food_list_layout, players);
 		
 		setListAdapter(listAdapter);
     }
     
     
 	
 	/**
 	 * Reads every row of fetchAllPlayers for sortPref and dbview into new Player objects,
 	 * replacing the list contents.
 	 */
 	private void initialgetPlayers(String filter, String view) {
 		Cursor c = mDbHelper.fetchAllPlayers(sortPref, dbview);
         c.moveToFirst();
         players.clear();
         // Rank is the 1-based row position in sortPref order, so the third row gets 3 whatever
         // its stored ranks are.
         int rankCounter = 1;
         // Float division, so a 150 budget gives 0.75 rather than integer 0.
         double d = prefAuction / (float) espnAuction;
 		
         // Walks the cursor from the first row; an empty result is already after last and leaves
         // the list empty.
         while (c.isAfterLast() == false) {
        	 
        	 int playerid = c.getInt(c.getColumnIndex("_id"));
        	 String title = c.getString(c.getColumnIndex("name"));
             int espnrank = c.getInt(c.getColumnIndex("espnrank"));
        	 int nflrank = c.getInt(c.getColumnIndex("rank"));
             String team = c.getString(c.getColumnIndex("playerteam"));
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
             
             Player p = new Player(playerid, title, team, espnrank, nflrank, age, position, rankCounter, draftstatus, byeweek, auctionvalue, adp, pprrank, combinedrank, trades, mark, injured,notes);
             players.add(p);
             
             
             rankCounter ++;
             c.moveToNext();
         	
         }
         // Closing releases the cursor; a column missing from the query would have thrown earlier
         // in getColumnIndex.
         c.close();
 		
 	}
 	
     
     /**
      * Applies the filter string to the adapter, then reloads players from the database unless the
      * view is "Suggested".
      */
     private void fillData(String filter) {
     	((PlayerListDraftAdapter)this.listAdapter).getFilter().filter(filter);
    
         if(!view.equals("Suggested")){
         	getPlayers(filter);
         	
         }
     }
   
 	/**
 	 * Same row-to-Player mapping and 1-based rankCounter as initialgetPlayers, without setting up
 	 * an adapter.
 	 */
 	private void getPlayers(String filter) {
 		Cursor c = mDbHelper.fetchAllPlayers(sortPref, dbview);
         c.moveToFirst();
         players.clear();
         int rankCounter = 1;
         while (c.isAfterLast() == false) {
             int playerid = c.getInt(c.getColumnIndex("_id"));
             String title = c.getString(c.getColumnIndex("name"));
             int espnrank = c.getInt(c.getColumnIndex("espnrank"));
			 int nflrank = c.getInt(c.getColumnIndex("rank"));
             String team = c.getString(c.getColumnIndex("playerteam"));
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
             
             Player p = new Player(playerid, title, team, espnrank, nflrank, age, position, rankCounter, draftstatus, byeweek, auctionvalue, adp, pprrank, combinedrank, trades, mark, injured, notes);
             
             players.add(p);
             rankCounter ++;
             c.moveToNext();
         	
         }
         c.close();
 		
 	}
 	
     
 	
 	/**
 	 * Prefixes "name:" to the typed text, unlike the position buttons, which pass bare codes such
 	 * as "QB".
 	 */
 	public void searchPlayers(View v) {
 		String filter = filterText.getText().toString();
 		((PlayerListDraftAdapter)this.listAdapter).getFilter().filter("name:"+filter);
     	topText.setText(view+" Searched for: "+ filter);
 		
 	}
 	
 	
 	/**
 	 * A null filter is passed to the adapter's filter for the All button, and the header resets to
 	 * No Filter.
 	 */
 	public void clickAll(View v) {
 		((PlayerListDraftAdapter)this.listAdapter).getFilter().filter(null);
     	topText.setText(view+" Players: No Filter");
 		
 	}
 	
	/**
	 * Each position button passes its position code to the adapter filter and names the position
	 * in the header; the database is not queried again.
	 */
	public void clickQB(View v) {
		((PlayerListDraftAdapter)this.listAdapter).getFilter().filter("QB");
    	topText.setText(view+" Players: QBs");
		
	}
	public void clickRB(View v) {
		((PlayerListDraftAdapter)this.listAdapter).getFilter().filter("RB");
    	topText.setText(view+" Players: RBs");
		
	}

	public void clickWR(View v) {
		((PlayerListDraftAdapter)this.listAdapter).getFilter().filter("WR");
    	topText.setText(view+" Players: WRs");
		
	}

	public void clickTE(View v) {
		((PlayerListDraftAdapter)this.listAdapter).getFilter().filter("TE");
    	topText.setText(view+" Players: TEs");
		
	}

	public void clickK(View v) {
		((PlayerListDraftAdapter)this.listAdapter).getFilter().filter("K");
    	topText.setText(view+" Players: Kickers");
		
	}

	public void clickDEF(View v) {
		((PlayerListDraftAdapter)this.listAdapter).getFilter().filter("DEF");
    	topText.setText(view+" Players: DEFs");
		
	}
	
	/**
	 * Focuses the Taken button before filtering, and the header shows only "Taken" without the
	 * view prefix.
	 */
	public void clickTaken(View v) {
		Button myBtn = (Button)findViewById(R.id.button_taken);
    	myBtn.requestFocus();
		((PlayerListDraftAdapter)this.listAdapter).getFilter().filter("Taken");
    	topText.setText("Taken");
		
	}
	
	
	/**
	 * tempView is the last highlighted row so the next tap can clear it; v2 is the row the Drafted
	 * view's Cancel repaints.
	 */
	View tempView = null;
	private View v2;
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		
		super.onListItemClick(l, v, position, id);
		// Clears the previous highlight before painting the new row blue, so one row is
		// highlighted at a time.
		if(tempView!=null){
			tempView.setBackgroundColor(Color.TRANSPARENT);
		}
		v.setBackgroundColor(Color.BLUE);
		v2=v;
		tempView=v;
		
        // The dialog title uses the Player's toString text for this row.
        String itemText = getListView().getItemAtPosition(position).toString();
		Player p = (Player)getListView().getItemAtPosition(position);
		currentPlayer = p;
		 String injuryText = "";
		// Injury text is looked up only when the injured flag is anything other than "n";
		// otherwise it stays empty.
		if(!currentPlayer.getInjured().equals("n")){
			injuryText = mDbHelper.getInjuryText(currentPlayer.name);
		}
		
		// The handcuff lookup runs for every tap, using id, team and position.
		String handcuffText = mDbHelper.getHandCuffs(currentPlayer.id, currentPlayer.team,currentPlayer.position);
		
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		
		alertDialog.setTitle("Selected Player:\n"+itemText);
		alertDialog.setMessage("Potential Handcuff: "+handcuffText+injuryText+"\n"+currentPlayer.getNotesText()+"\nWhat would you like to do?");
		
		// Buttons depend on the view: All and Available offer Mark Taken, Draft Player and Cancel;
		// Taken offers Not Taken; Drafted offers Undraft. setButton, setButton2 and setButton3
		// fill the positive, negative and neutral slots.
		if(view.equals("All") || view.equals("Available")){
			
				alertDialog.setButton("Mark Taken", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				    	  Toast toast = Toast.makeText(PlayerSelectActivity.this, "Marked "+currentPlayer.getName()+" Taken", Toast.LENGTH_SHORT);
				    	  toast.show();
				    	  // Database first, then the in-memory Player, then a new Available screen
				    	  // is started before this one finishes, so the reopened list is read from
				    	  // the updated database.
				    	  mDbHelper.markTaken(currentPlayer.id);
				    	  currentPlayer.setDraftStatus("Taken");
				    	  
				    	  Intent i = new Intent(getApplicationContext(),PlayerSelectActivity.class);
						  i.putExtra("view", "Available");
						  startActivity(i);
				    	  
				    	  // Close errors are swallowed so finish always runs.
				    	  try{
				                mDbHelper.close();
				              }
				              catch(Exception e1) {

				              }
				              finish();
				      }
				    }); 
				alertDialog.setButton3("Draft Player", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				    	  String playerName = currentPlayer.getName();
				    	  Toast toast = Toast.makeText(PlayerSelectActivity.this, "Drafted "+playerName, Toast.LENGTH_SHORT);
				    	  toast.show();
				    	  
				    	  // Same order as Mark Taken, but stores Drafted, which updateNeeded
				    	  // counts on the next screen.
				    	  mDbHelper.markDrafted(currentPlayer.id);
				    	  currentPlayer.setDraftStatus("Drafted");
				    	  Intent i = new Intent(getApplicationContext(),PlayerSelectActivity.class);
						  i.putExtra("view", "Available");
						  startActivity(i);
				    	  
				    	  try{
				                mDbHelper.close();
				              }
				              catch(Exception e1) {

				              }
				              finish();
				              
				              
				      }
				    }); 
				
				alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				    
				      
				      }
				    });
			}
		else if (view.equals("Taken")) {
			
			alertDialog.setButton("Not Taken", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				    	  // Returns the player to Available in the database and the in-memory
				    	  // Player, then reopens the Available list.
				    	  mDbHelper.markAvailable(currentPlayer.id);
				    	  currentPlayer.setDraftStatus("Available");
				    	  Intent i = new Intent(getApplicationContext(),PlayerSelectActivity.class);
						  i.putExtra("view", "Available");
						  startActivity(i);
				    	  
				    	  try{
				                mDbHelper.close();
				              }
				              catch(Exception e1) {

				              }
				              finish();
				      }
				    }); 
			
			
			alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog, int which) {
			    
			      
			      }
			    });
			
			 
			
		}
		else if (view.equals("Drafted")) {
			
			alertDialog.setButton("Undraft", new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog, int which) {
			    	  // Undraft uses the same markAvailable path as Not Taken, so the player
			    	  // leaves the Drafted counts.
			    	  mDbHelper.markAvailable(currentPlayer.id);
			    	  currentPlayer.setDraftStatus("Available");
			    	  Intent i = new Intent(getApplicationContext(),PlayerSelectActivity.class);
					  i.putExtra("view", "Available");
					  startActivity(i);
			    	  
			    	  try{
			                mDbHelper.close();
			              }
			              catch(Exception e1) {

			              }
			              finish();
			      }
			    });
		
		
	alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
    	  // Cancel in the Drafted view repaints the selected row white; the other Cancel buttons
    	  // leave the highlight as it is.
    	  v2.setBackgroundColor(Color.WHITE);
      
      }
    });

	
}
		
		// Icon and show come after the view branch, so views other than the four named ones get a
		// dialog with no buttons.
		alertDialog.setIcon(R.drawable.icon);
   
        alertDialog.show();
        
		
		
	}
	 
	 /**
	  * Builds a custom Dialog for a tapped row: the handcuff, injury and notes message, buttons
	  * for full profile and quick stats, a rank entry row and Cancel.
	  */
	 public void onListItemClick2(ListView l, View v, int position, long id) {
	     super.onListItemClick(l, v, position, id);
	     final Dialog dialog = new Dialog(PlayerSelectActivity.this);
	     v2=v;
	     
	     String itemText = getListView().getItemAtPosition(position).toString();
	     currentPlayer = (Player)getListView().getItemAtPosition(position);
	     Player p = currentPlayer;
		 String injuryText = "";
		
	     dialog.setTitle(itemText);
	  
	     LinearLayout dialog_layout = new LinearLayout(PlayerSelectActivity.this);
	     dialog_layout.setOrientation(LinearLayout.VERTICAL); 
	     
	     LinearLayout inner_layout = new LinearLayout(PlayerSelectActivity.this);
	     inner_layout.setOrientation(LinearLayout.HORIZONTAL);
	     
	     TextView message = new TextView(PlayerSelectActivity.this);
	     message.setTextColor(Color.WHITE);
	     if(!currentPlayer.getInjured().equals("n")){
				injuryText = mDbHelper.getInjuryText(currentPlayer.name);
			}
	     String handcuffText = mDbHelper.getHandCuffs(currentPlayer.id, currentPlayer.team,currentPlayer.position);
	     message.setText("Potential Handcuff: "+handcuffText+injuryText+"\n"+currentPlayer.getNotesText()+"\nChoose an option:");
	     message.setWidth(400);
	     message.setPadding(4, 0, 4, 10);
	     
	     dialog_layout.addView(message);
	  
	    if(!view.equals("All")){
	    	if(view.equals("Available")){
	    	}
	    }

	    	  // Each stats button passes the player's id, name, team and position as extras to the
	    	  // stats screen it opens.
	    	  Button button1 = new Button(PlayerSelectActivity.this);
	    	     button1.setText("See full profile");
	    	     // if button is clicked, close the custom dialog
	    	     button1.setOnClickListener(new View.OnClickListener() {
	    	          public void onClick(View v) {
	    	        	  // Any exception while starting the full profile screen is swallowed, and
	    	        	  // the dialog is dismissed either way.
	    	        	  try {
				                Intent i = new Intent(getApplicationContext(),PlayerNewStatsActivity.class);
								  
				                i.putExtra("playerid", currentPlayer.getId()); 
					            i.putExtra("playername", currentPlayer.getName()); 
					            i.putExtra("playerteam",currentPlayer.getTeam()); 
					            i.putExtra("playerposition",currentPlayer.getPosition()); 
					            
					            startActivity(i);
				              
					            
				                } catch (Exception e) {
				            	
				            	
				                }
	    	          
	    	        	  dialog.dismiss();
	    	          }
	    	     });
	    	  
	    	     dialog_layout.addView(button1);

	    	     
	    	     Button button6 = new Button(PlayerSelectActivity.this);
					button6.setText("See Quick Stats");
				// if button is clicked, close the custom dialog
					button6.setOnClickListener(new View.OnClickListener() {
					     public void onClick(View v) {
					    		  Intent i = new Intent(getApplicationContext(),PlayerStatsActivity.class);
						            
						            i.putExtra("playerid", currentPlayer.getId()); 
						            i.putExtra("playername", currentPlayer.getName()); 
						            i.putExtra("playerteam",currentPlayer.getTeam()); 
						            i.putExtra("playerposition",currentPlayer.getPosition()); 
						            
						            startActivity(i);
					     	  dialog.dismiss();
				         
					     }
					});
			  
				     dialog_layout.addView(button6);
			
		     // The rank entry box sits beside the Update Rank button in the horizontal
		     // inner_layout.
		     final EditText input = new EditText(PlayerSelectActivity.this);
		     input.setWidth(100);
		     Button button4 = new Button(PlayerSelectActivity.this);
				button4.setText("Update Rank:");
			// if button is clicked, close the custom dialog
				button4.setOnClickListener(new View.OnClickListener() {
				     public void onClick(View v) {
				    	 String playername = currentPlayer.getName();
				    	 int playerid = currentPlayer.getId();
				    	 
				    	 String inputText = input.getText().toString();
				    	 // A non-numeric entry is caught and ignored, and the dialog closes either
				    	 // way.
				    	 try{
				    		 int i = Integer.parseInt(inputText);
				    	 } catch(Exception e) { 
				    		 }
				    
				      	  dialog.dismiss();
				     }
				});
	     
		 inner_layout.addView(button4);
	     inner_layout.addView(input);

		 
		 dialog_layout.addView(inner_layout);
	   
	     
	     Button button5 = new Button(PlayerSelectActivity.this);
	     button5.setText("Cancel");
	     // if button is clicked, close the custom dialog
	     button5.setOnClickListener(new View.OnClickListener() {
	          public void onClick(View v) {
	        	  dialog.dismiss();
	            
	          }
	     });
	     dialog_layout.addView(button5);
	        
	     dialog.setContentView(dialog_layout);
	     dialog.show();
	    	
	 }
	 
    @Override
    protected void onDestroy() {
        // Closes the helper on teardown; the navigation handlers also close it before finish.
        mDbHelper.close();
        super.onDestroy();	   
    }

    /**
     * onClickPredictive closes the helper but leaves this screen open, so coming back opens it
     * again; closing first releases it on the other ways back.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Closing before opening again keeps a single open connection whichever way the screen was
        // left.
        mDbHelper.close();
        mDbHelper.open();
    }
    

    /**
     * Android calls this only for changes the manifest declares as handled; the list and header
     * views set up in onCreate are replaced by this other layout.
     */
    public void onConfigurationChanged(Configuration c) {
        super.onConfigurationChanged(c);
        setContentView(R.layout.activity_f4);
    }
    

    /**
     * Close errors are ignored so the screen always finishes.
     */
    public void onClickBack(View view) {
        try{
            mDbHelper.close();
          }
          catch(Exception e) {

          }
          finish();
    }

    /**
     * Defaults apply when a key is missing: sort rankcombined, QB 1, RB 2, WR 3, TE 1, K 1, DEF 1,
     * FLEX 1, flex setting none, auction 200.
     */
    public void getPrefs() {
        // Restore preferences
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        sortPref = settings.getString("sort","rankcombined");
       
        prefQB = settings.getInt(PREF_QB, 1);
        prefRB = settings.getInt(PREF_RB, 2);
        prefWR = settings.getInt(PREF_WR, 3);
        prefTE = settings.getInt(PREF_TE, 1);
        prefK = settings.getInt(PREF_K, 1);
        prefDEF = settings.getInt(PREF_DEF, 1);
        prefFLEX = settings.getInt(PREF_FLEX, 1);
        prefFLEXSetting = settings.getString("flexsetting","none");
        
        prefAuction = settings.getInt(PREF_AUCTION, 200);
       
    }

    /**
     * Each count is the preferred slots minus players drafted at that position; negative means
     * more were drafted than the slots allow.
     */
    public void updateNeeded() {
    	String myText = null;
    	int currentQB=prefQB-mDbHelper.getDrafted("QB");
    	int currentRB=prefRB-mDbHelper.getDrafted("RB");
    	int currentWR=prefWR-mDbHelper.getDrafted("WR");
    	int currentTE=prefTE-mDbHelper.getDrafted("TE");
    	int currentK=prefK-mDbHelper.getDrafted("K");
    	int currentDEF=prefDEF-mDbHelper.getDrafted("DEF");
    	
    	if(prefFLEXSetting.equals("none")){
    		myText = "QB("+currentQB+") RB("+currentRB+") WR("+currentWR+") TE("+currentTE+") K("+currentK+") DEF("+currentDEF+")";
    		
    	}
    	else if(prefFLEXSetting.equals("RB-WR")){
    		int currentFlex = prefFLEX;
    		if(currentRB<0 && currentWR<0){
    			currentFlex = (currentRB+currentWR)+prefFLEX;
    			currentRB = 0;
    			currentWR = 0;
    			
    		}
    		else if(currentRB<0){
    			currentFlex = currentRB+prefFLEX;
    			currentRB = 0;
    			
    		}
    		else if(currentWR<0){
    			currentFlex = currentWR+prefFLEX;
    			currentWR = 0;
    		}
    		myText = "QB("+currentQB+") RB("+currentRB+") WR("+currentWR+") TE("+currentTE+") K("+currentK+") DEF("+currentDEF+") FLEX("+currentFlex+")";
    		
    	}
    	else if(prefFLEXSetting.equals("RB-WR-TE")){
    		int currentFlex = prefFLEX;
    		if(currentRB<0){
    			currentFlex += currentRB;
    			currentRB = 0;
    			
    		}
    		if(currentWR<0){
    			currentFlex += currentWR;
    			currentWR = 0;
    		}
    		
    		if(currentTE<0){
    			currentFlex += currentTE;
    			currentTE = 0;
    		}
    		myText = "QB("+currentQB+") RB("+currentRB+") WR("+currentWR+") TE("+currentTE+") K("+currentK+") DEF("+currentDEF+") FLEX("+currentFlex+")";
    		
    	}
    	else if(prefFLEXSetting.equals("RB-WR-TE-QB")){
    		int currentFlex = prefFLEX;
    		if(currentRB<0){
    			currentFlex += currentRB;
    			currentRB = 0;
    			
    		}
    		if(currentWR<0){
    			currentFlex += currentWR;
    			currentWR = 0;
    		}
    		
    		if(currentTE<0){
    			currentFlex += currentTE;
    			currentTE = 0;
    		}
    		if(currentQB<0){
    			currentFlex += currentQB;
    			currentQB = 0;
    		}
    		myText = "QB("+currentQB+") RB("+currentRB+") WR("+currentWR+") TE("+currentTE+") K("+currentK+") DEF("+currentDEF+") FLEX("+currentFlex+")";
    		
    	}
    	else if(prefFLEXSetting.equals("RB-WR-QB")){
    		int currentFlex = prefFLEX;
    		if(currentRB<0){
    			currentFlex += currentRB;
    			currentRB = 0;
    			
    		}
    		if(currentWR<0){
    			currentFlex += currentWR;
    			currentWR = 0;
    		}
    		
    		if(currentQB<0){
    			currentFlex += currentQB;
    			currentQB = 0;
    		}
    		
    		myText = "QB("+currentQB+") RB("+currentRB+") WR("+currentWR+") TE("+currentTE+") K("+currentK+") DEF("+currentDEF+") FLEX("+currentFlex+")";
    		
    	}
    	
    	else if(prefFLEXSetting.equals("WR-TE")){
    		int currentFlex = prefFLEX;
    		if(currentTE<0){
    			currentFlex += currentTE;
    			currentTE = 0;
    			
    		}
    		if(currentWR<0){
    			currentFlex += currentWR;
    			currentWR = 0;
    		}
    		myText = "QB("+currentQB+") RB("+currentRB+") WR("+currentWR+") TE("+currentTE+") K("+currentK+") DEF("+currentDEF+") FLEX("+currentFlex+")";
    		
    		
    	}
    	
    	// an unknown flex setting leaves the text unchanged
    	if(myText != null){
    		stillNeeded.setText(myText);
    	}
    }
    
    
  
    /**
     * view is the label shown in the header and the one that picks dialog buttons; dbview is the
     * value passed to fetchAllPlayers.
     */
    String view = "";
    String dbview = "";
	@Override
    public void onBackPressed() {
          // Back closes the helper and finishes without starting another screen.
          try{
              mDbHelper.close();
            }
            catch(Exception e) {

            }
            finish();
    }
    
    /**
     * Each view button starts a new PlayerSelectActivity with its view (Drafted, Available, Taken
     * or All), then closes the helper and finishes this one.
     */
    public void onClickCheck(View view) {
    	  Intent i = new Intent(getApplicationContext(),PlayerSelectActivity.class);
		  i.putExtra("view", "Drafted");
		  startActivity(i);
        try{
            mDbHelper.close();
          }
          catch(Exception e) {

          }
          finish();
    }
    

    public void onClickTarget(View view) {
  	  Intent i = new Intent(getApplicationContext(),PlayerSelectActivity.class);
			  i.putExtra("view", "Available");
			  startActivity(i);
		
      try{
          mDbHelper.close();
        }
        catch(Exception e) {

        }
        finish();
  }

    
    public void onClickStop(View view) {
    	  Intent i = new Intent(getApplicationContext(),PlayerSelectActivity.class);
    			  i.putExtra("view", "Taken");
    			  startActivity(i);
    		
            try{
                mDbHelper.close();
              }
              catch(Exception e) {

              }
              finish();
        }
    
    public void onClickPin(View view) {
      	  Intent i = new Intent(getApplicationContext(),PlayerSelectActivity.class);
        			  i.putExtra("view", "All");
        			  startActivity(i);
        		
                try{
                    mDbHelper.close();
                  }
                  catch(Exception e) {

                  }
                  finish();
            }
    
    /**
     * Passes "Suggested" as the view for PredictiveActivity and closes the helper without
     * finishing this screen.
     */
    public void onClickPredictive(View view) {  
    	 Intent j = new Intent(this.getApplicationContext(), PredictiveActivity.class);
	         j.putExtra("view", "Suggested");
	        startActivity(j);
	        try{
	            mDbHelper.close();
	          }
	          catch(Exception e) {
	
	          }
       }

}
