/*
 * Shows one player report, chosen by the "report" extra of the starting intent. It fills a shared
 * players list from PlayerDbAdapter cursors and hands it to a list adapter in a report-specific
 * mode. onCreate reads saved preferences and opens the database helper before it dispatches to a
 * report method, which loads players, sets the header graphic and installs the adapter. Position
 * buttons and the search box narrow the list through the adapter's filter. Tapping a row opens a
 * dialog that writes notes both to the database and to the in-memory Player.
 */
package com.cysafen.fantasyfootballnews;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ReportActivity extends DashboardListActivity {
	
	/**
	 * Name of the SharedPreferences file that getPrefs reads in private mode.
	 */
	public static final String PREFS_NAME = "preferences.xml";
	
	/**
	 * Keys for the required roster count per position, read in getPrefs with the defaults given
	 * there.
	 */
	private static final String PREF_QB = "qb";
	private static final String PREF_RB = "rb";
	private static final String PREF_WR = "wr";
	private static final String PREF_TE = "te";
	private static final String PREF_K = "k";
	private static final String PREF_DEF = "def";
	private static final String PREF_FLEX = "flex";
	
	/**
	 * Required counts per position, filled by getPrefs; updateNeeded subtracts the drafted counts
	 * from these.
	 */
	private int prefQB;
	private int prefRB;
	private int prefWR;
	private int prefTE;
	private int prefK;
	private int prefDEF;
	private int prefFLEX;
	private String prefFLEXSetting;
	/**
	 * Sort column passed to fetchAllPlayers and fetchAllPlayersReport; getPrefs sets it, with
	 * "rankcombined" as the default.
	 */
	private String sortPref;
	/**
	 * Player behind the last tapped row; the dialog buttons read this field when clicked, not when
	 * the dialog was built.
	 */
	private Player currentPlayer;
	
	private EditText filterText = null;
	private ListAdapter listAdapter;
	private PlayerDbAdapter mDbHelper;
	/**
	 * The one list every loader clears and refills in place, so an adapter built over it sees the
	 * new rows once it is notified.
	 */
	private ArrayList players;
	private View v2;
	private ArrayList currentList;
	/**
	 * Row highlighted by the previous tap, so the next tap can reset it to transparent.
	 */
	View tempView = null;
	/**
	 * Prefix for the header text set by the position buttons; initialfillData and fillData also
	 * compare it against "suggested" and "Suggested".
	 */
	String view = "";
	String report = "";
	/**
	 * Second argument to the two-argument fetchAllPlayers in initialgetPlayers.
	 */
	String dbview = "";
	/**
	 * Written by updateNeeded, so it must refer to a TextView before that method runs.
	 */
	TextView stillNeeded;
	TextView topText;
	ImageView topgfx;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        this.setTitleFromActivityLabel(R.id.title_text);
		// With no extras, or a report name that matches no branch, no adapter is set.
		Bundle extras = getIntent().getExtras();
		topgfx = (ImageView) findViewById(R.id.top_gfx);
		// Must run before any loader, because getPlayers queries with sortPref.
		getPrefs();
		filterText = (EditText) findViewById(R.id.rfilter_players);
		topText = (TextView) findViewById(R.id.top_aa_text);
		mDbHelper = new PlayerDbAdapter(this);
        // The helper must be open before the report methods below query it.
        mDbHelper.open();
        // Created before dispatch so that the loaders can clear and refill it.
        players = new ArrayList();
        if (extras != null) {
        	report = extras.getString("report");
        	if (report.equals("RB Age")) {
        		this.getRBAgeReport();
        	} else if (report.equals("RB Injury")) {
        		this.getRBInjuryReport();
        	} else if (report.equals("Player Trade")) {
        		this.getTradeReport();
        	} else if (report.equals("RB Touches")) {
        		this.getRBTouchReport();
        	} else if (report.equals("Injury News")) {
        		// no players are loaded for this report, so the list is empty
        		listAdapter = new PlayerListDraftAdapter(this, R.layout.food_list_layout, players);
        		setListAdapter(listAdapter);
        	} else if (report.equals("Player Notes")) {
        		this.getPlayerNotes();
        	}
        	
        }
        
    }
    
    
    /**
     * Goes through initialgetPlayers, which queries with sortPref and dbview rather than its own
     * arguments. The result is shown with PlayerListAgeAdapter instead of the draft adapter.
     */
    private void initialfillData(String filter) {
		if (report.equals("RB Age")) {
			this.initialgetPlayers("RB", "age");
		}
		if (!view.equals("suggested")) this.initialgetPlayers(filter, view);
		listAdapter = new PlayerListAgeAdapter(this, R.layout.food_list_layout, players);
        setListAdapter(listAdapter);
	}
	
    /**
     * Loads running backs through fetchPlayersByPosition with "espnrank" and "RB", shows the age
     * graph, and puts the adapter in "age" mode.
     */
    private void getRBAgeReport() {
    	this.getPlayersByPosition("RB");
		topgfx.setImageResource(R.drawable.agegraph);
		listAdapter = new PlayerListDraftAdapter(this, R.layout.food_list_layout, players, "age");
        setListAdapter(listAdapter);
	}
    
    /**
     * Uses the touches query, whose rows also carry rush attempts and receptions, and puts the
     * adapter in "touches" mode.
     */
    private void getRBTouchReport() {
    	this.getPlayersByPositionTouchesReport("RB");
		topgfx.setImageResource(R.drawable.rbtouches);
		listAdapter = new PlayerListDraftAdapter(this, R.layout.food_list_layout, players, "touches");
        setListAdapter(listAdapter);
	}
	
	/**
	 * Same player set as the age report, but the adapter is built without a mode string.
	 */
	private void getRBInjuryReport() {
		this.getPlayersByPosition("RB");
		topgfx.setImageResource(R.drawable.rbinjurygraph);
		listAdapter = new PlayerListDraftAdapter(this, R.layout.food_list_layout, players);
        setListAdapter(listAdapter);
		
	}
	
	/**
	 * Loads every row of fetchAllPlayersReport ordered by sortPref and puts the adapter in "trade"
	 * mode.
	 */
	private void getTradeReport() {
		this.getPlayers("All");
		topgfx.setImageResource(R.drawable.playertradegraph);
		listAdapter = new PlayerListDraftAdapter(this, R.layout.food_list_layout, players, "trade");
        setListAdapter(listAdapter);
	}
	
	/**
	 * Same load as the trade report with the adapter in "notes" mode; the row dialog in
	 * onListItemClick edits those notes.
	 */
	private void getPlayerNotes() {
		this.getPlayers("All");
		topgfx.setImageResource(R.drawable.notesimage);
		listAdapter = new PlayerListDraftAdapter(this, R.layout.food_list_layout, players, "notes");
        setListAdapter(listAdapter);
	}
	
    
    
    /**
     * Walks the cursor from the first row until it is past the last row, building one Player per
     * row. rankCounter is the 1-based position in cursor order, so the third row gets 3. For an
     * empty cursor, moveToFirst leaves it after the last row, the loop never runs and the list
     * stays empty.
     */
    private void getPlayersByPosition(String filter) {
        Cursor c = mDbHelper.fetchPlayersByPosition("espnrank", filter);
        c.moveToFirst();
        // Cleared only after the query has returned, so the shared list holds exactly this query's
        // rows.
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
            	// This constructor has no rush or reception values, unlike the one used by the
            	// touches loader.
            	players.add(new Player(playerid, title, team, espnrank, nflrank, age, position, rankCounter, draftstatus, byeweek, auctionvalue, adp, pprrank, combinedrank, trades, mark, injured, notes));            	
            	rankCounter++;           	         	
            c.moveToNext();
        }
        
        // Closed once the loop ends, so each load leaves no open cursor behind.
        c.close();
    }
    
    
    /**
     * Same walk as getPlayersByPosition, but over fetchPlayersByPositionForTouches. It also reads
     * RushAtt and Receptions and passes them as the two trailing Player arguments.
     */
    private void getPlayersByPositionTouchesReport(String filter) {
        Cursor c = mDbHelper.fetchPlayersByPositionForTouches("espnrank", filter);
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
           	int rush = c.getInt(c.getColumnIndex("RushAtt"));
           	int rec = c.getInt(c.getColumnIndex("Receptions"));
            players.add(new Player(playerid, title, team, espnrank, nflrank, age, position, rankCounter, draftstatus, byeweek, auctionvalue, adp, pprrank, combinedrank, trades, mark, injured, notes, rush, rec));            	
            rankCounter++;           	         	
            c.moveToNext();
        }
        
        c.close();
    }
    
    /**
     * The query uses sortPref and dbview; the filter and view parameters do not reach it.
     * rankCounter numbers the rows 1, 2, 3 in cursor order.
     */
    private void initialgetPlayers(String filter, String view) {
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
            	players.add(new Player(playerid, title, team, espnrank, nflrank, age, position, rankCounter, draftstatus, byeweek, auctionvalue, adp, pprrank, combinedrank, trades, mark, injured, notes));            	
            	rankCounter++;           	         	
            c.moveToNext();
        }
        
        c.close();
    }
    
    
    /**
     * Applies the text as the adapter's filter constraint, then reloads players from the database
     * unless view is "Suggested".
     */
    private void fillData(String filter) {
    	
    	((PlayerListDraftAdapter) listAdapter).getFilter().filter(filter);   	
    	if (!view.equals("Suggested")) this.getPlayers(filter);
    }
    
    
    /**
     * Every row of fetchAllPlayersReport, ordered by sortPref. rankCounter rises after moveToNext
     * rather than before it, which gives the same numbering as the other loaders.
     */
    private void getPlayers(String filter) {
        Cursor c = mDbHelper.fetchAllPlayersReport(sortPref);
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
           	players.add(new Player(playerid, title, team, espnrank, nflrank, age, position, rankCounter, draftstatus, byeweek, auctionvalue, adp, pprrank, combinedrank, trades, mark, injured, notes));
            c.moveToNext();
            rankCounter++;
        }
        c.close();
    }
    
    /**
     * Unlike getPlayers, this passes its argument straight to the one-argument fetchAllPlayers.
     */
    private void getPlayersForReports(String filter) {
        Cursor c = mDbHelper.fetchAllPlayers(filter);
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
           	players.add(new Player(playerid, title, team, espnrank, nflrank, age, position, rankCounter, draftstatus, byeweek, auctionvalue, adp, pprrank, combinedrank, trades, mark, injured, notes));
            c.moveToNext();
            rankCounter++;
        }
        c.close();
    }
    
    
    /**
     * The adapter filter receives "name:" followed by the typed text, so typing Smith sends
     * "name:Smith" and an empty box sends just "name:". The header text is left unchanged.
     */
    public void searchPlayers(View view) {
		String filter = filterText.getText().toString();
    	((PlayerListDraftAdapter) listAdapter).getFilter().filter("name:" + filter);
    }
    
    /**
     * Passes a null constraint, and the header reads the view prefix followed by " Players: No
     * Filter".
     */
    public void clickAll(View v) {
    	((PlayerListDraftAdapter) listAdapter).getFilter().filter(null);
    	topText.setText(view + " Players: No Filter");
    }
    /**
     * Each position button sends its position code as the constraint and puts the same code, in
     * readable form, into the header after the view prefix.
     */
    public void clickQB(View v) {
    	((PlayerListDraftAdapter) listAdapter).getFilter().filter("QB");
    	topText.setText(view + " Players: QBs");
    	
    }
    public void clickRB(View v) {
    	((PlayerListDraftAdapter) listAdapter).getFilter().filter("RB");
    	topText.setText(view + " Players: RBs");
    	
    }
    public void clickWR(View v) {
    	((PlayerListDraftAdapter) listAdapter).getFilter().filter("WR");
    	topText.setText(view + " Players: WRs");
    	
    }
    public void clickTE(View v) {
    	((PlayerListDraftAdapter) listAdapter).getFilter().filter("TE");
    	topText.setText(view + " Players: TEs");
    	
    }
    public void clickK(View v) {
    	((PlayerListDraftAdapter) listAdapter).getFilter().filter("K");
    	topText.setText(view + " Players: Kickers");
    	
    }
    public void clickDEF(View v) {
    	((PlayerListDraftAdapter) listAdapter).getFilter().filter("DEF");
    	topText.setText(view + " Players: DEFs");
    }
    
    /**
     * Moves focus to the Taken button and filters on "Taken". The header is replaced outright,
     * without the view prefix.
     */
    public void clickTaken(View view) {
    	Button myBtn = (Button) findViewById(R.id.button_taken);
    	myBtn.requestFocus();
    	((PlayerListDraftAdapter) listAdapter).getFilter().filter("Taken");
    	topText.setText("Taken");
    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);      
            if (tempView != null) {
            	tempView.setBackgroundColor(Color.TRANSPARENT);
            }
            v.setBackgroundColor(Color.BLUE);
            v2 = v;
            tempView = v;  
            // The title uses the item's toString; the next line casts the same item, so the list
            // items must be Player objects.
            final String itemText = getListView().getItemAtPosition(position).toString();         
            currentPlayer = (Player) getListView().getItemAtPosition(position);
            
            
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Selected Player:\n" + itemText);
            alertDialog.setMessage("Enter Player notes that can be seen in the draft room when drafting");
            final EditText input = createEditTextBig();
            String currentNotes = currentPlayer.getNotes();
            // A player with no notes shows an empty field instead of the text "null".
            if (currentNotes == null) {
            	currentNotes = "";
            }
            input.setText(currentNotes);
            alertDialog.setView(input);
            // setButton, setButton3 and setButton2 fill the positive, neutral and negative slots
            // of the dialog.
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                	  String inText = input.getText().toString();
                	  // Saves to the database first, then updates the in-memory Player so the list
                	  // shows the new notes without a reload.
                	  mDbHelper.addNotes(currentPlayer.id, inText);
                	  currentPlayer.setNotes(inText);
                      ((ArrayAdapter) listAdapter).notifyDataSetChanged();
                      
                } }); 
            // Stores an empty string, not null, both in the database and on the Player.
            alertDialog.setButton3("Clear Notes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
              	  
              	  mDbHelper.addNotes(currentPlayer.id, "");
              	  currentPlayer.setNotes("");
              	  ((ArrayAdapter) listAdapter).notifyDataSetChanged();
                    
              } }); 
            alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
              	  
              	  // Cancel changes nothing; the dialog closes by itself.
              	  return;
                    
              } }); 
            alertDialog.setIcon(R.drawable.icon);
            alertDialog.show();
    }
    
    
    @Override
    protected void onDestroy() {
    	mDbHelper.close();
    	super.onDestroy();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      setContentView(R.layout.activity_f4);
      
      
    }
    
    /**
     * The close sits in a try block whose exception is swallowed, so finish runs even if closing
     * throws.
     */
    public void onClickBack(View target) { 
    	try {  		
    		mDbHelper.close();
    	} catch (Exception e) {
    		
    	}
    	finish();


    }    

    /**
     * sortPref feeds the report queries, and the counts and flexsetting feed updateNeeded.
     */
    public void getPrefs() {
    	
    	 // Restore preferences
        SharedPreferences pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	       // Defaults apply when nothing is saved: sort by "rankcombined", one each of QB, TE, K,
	       // DEF and FLEX, two RB, three WR, and flex off.
	       sortPref = pref.getString("sort", "rankcombined");
	       prefQB = pref.getInt(PREF_QB, 1);
	       prefRB = pref.getInt(PREF_RB, 2);
	       prefWR = pref.getInt(PREF_WR, 3);
	       prefTE = pref.getInt(PREF_TE, 1);
	       prefK = pref.getInt(PREF_K, 1);
	       prefDEF = pref.getInt(PREF_DEF, 1);
	       prefFLEX = pref.getInt(PREF_FLEX, 1);
	       prefFLEXSetting = pref.getString("flexsetting", "none");
    	
    }
    
    /**
     * Each remaining count is the preference minus getDrafted for that position, so it goes
     * negative once more players are drafted than required.
     */
    public void updateNeeded() {
    	
    	int currentQB = prefQB - mDbHelper.getDrafted("QB");
    	int currentRB = prefRB - mDbHelper.getDrafted("RB");
    	int currentWR = prefWR - mDbHelper.getDrafted("WR");
    	int currentTE = prefTE - mDbHelper.getDrafted("TE");
    	int currentK = prefK - mDbHelper.getDrafted("K");
    	int currentDEF = prefDEF - mDbHelper.getDrafted("DEF");
    	int currentFlex = 0;
    	
    	// When flex is enabled, a surplus at RB or WR is used up from the flex slots, and the
    	// surplus position shows 0.
    	if (!prefFLEXSetting.equals("none")) {
    	
	    	currentFlex = prefFLEX;
	    	// For example, with prefRB 2 and 3 RBs drafted, currentRB is -1 and a prefFLEX of 1
	    	// drops to 0 while RB shows 0. If RB is -1 and WR is -2, flex becomes 1 - 3 = -2.
	    	if (currentRB < 0 && currentWR < 0) {
	    		currentFlex = prefFLEX + (currentRB + currentWR);
	    		currentRB = 0;
	    		currentWR = 0;
	    	} else	if (currentRB < 0) {
	    		currentFlex = prefFLEX + (currentRB);
	    		currentRB = 0;
	       	} else	if (currentWR < 0) {
	    		currentFlex = prefFLEX + (currentWR);
	    		currentWR = 0;
	       	}
	    	stillNeeded.setText("QB(" + currentQB + ") RB(" + currentRB + ") WR(" + currentWR + ") TE(" + currentTE + ") K(" + currentK + ") DEF(" + currentDEF + ") FLEX(" + currentFlex + ")");
    	
    	} else {
	    	
	    	// Without flex the counts are shown as computed, negatives included, and no FLEX entry
	    	// appears.
	    	stillNeeded.setText("QB(" + currentQB + ") RB(" + currentRB + ") WR(" + currentWR + ") TE(" + currentTE + ") K(" + currentK + ") DEF(" + currentDEF + ")");
    	}
    	
    	
    }
    
    
    /**
     * Does not call super; it closes the helper, with any failure ignored, and finishes.
     */
    public void onBackPressed() {
    			
	    	try {  		
	    		mDbHelper.close();
	    		
	    	} catch (Exception e) {}
	    	finish();
    }  	
    
    /**
     * Opens PlayerSelectActivity with view "Drafted", then closes the helper and finishes, so this
     * screen does not stay behind it. The next three handlers do the same with "Available",
     * "Taken" and "All".
     */
    public void onClickCheck(View target) { 
    	
    	
    	
    	final Intent intent = new Intent(getApplicationContext(), PlayerSelectActivity.class);
	    	intent.putExtra("view", "Drafted");
			startActivity(intent);
	    	try {  		
	    		mDbHelper.close();
	    		
	    	} catch (Exception e) {}
	    	finish();

    }
    
    public void onClickTarget(View target) { 
    	
    	
    	
    	final Intent intent = new Intent(getApplicationContext(), PlayerSelectActivity.class);
	    	intent.putExtra("view", "Available");
			startActivity(intent);
	    	try {  		
	    		mDbHelper.close();
	    		
	    	} catch (Exception e) {}
	    	finish();

    }
    
    public void onClickStop(View target) { 
    	
    	
    	final Intent intent = new Intent(getApplicationContext(), PlayerSelectActivity.class);
    	intent.putExtra("view", "Taken");
		startActivity(intent);
    	
    	try {  		
    		mDbHelper.close();
    		
    	} catch (Exception e) {}
    	finish();

    }
    
    public void onClickPin(View target) { 
    	
    	
    	
    	final Intent intent = new Intent(getApplicationContext(), PlayerSelectActivity.class);
	    	intent.putExtra("view", "All");
			startActivity(intent);
	    	try {  		
	    		mDbHelper.close();
	    		
	    	} catch (Exception e) {}
	    	finish();

    }
    /**
     * Finishes without closing the helper here; onDestroy closes it.
     */
    public void goBack(View target) { 
    	
    	
    	finish();

    }
    
    /**
     * Builds a bare EditText with 50 by 30 layout parameters, which ViewGroup.LayoutParams takes
     * in pixels.
     */
    private EditText createEditTextBig() {
	    // Specify layout parameters
	    android.view.ViewGroup.LayoutParams lparams = new android.view.ViewGroup.LayoutParams(
	                        50, 30);
	    // Initialize a new EditText instance
	    EditText edittext = new EditText(this);
	    // Set the layout parameters for EditText instance
	    edittext.setLayoutParams(lparams);
	    // Return the EditText instance
	    return edittext;
    }
    
    
    
    
}
