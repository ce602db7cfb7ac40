/*
 * Suggests one available player to draft next. getPlayers reads how many players of each position
 * the user wants, subtracts those already drafted, weights each remaining need and orders the
 * positions with ValueComparator. It then loads all available players in the user's chosen sort
 * order and walks them until one fits one of the first three needs. The chosen player's name,
 * summary, reason, team logo and team name go into views bound in onCreate, and filldata adds a
 * stats table and profile picture. The database helper is closed before each exit and in
 * onDestroy.
 */
package com.cysafen.fantasyfootballnews;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class PredictiveActivity extends DashboardActivity {
	private ListAdapter listAdapter;
	private PlayerDbAdapter mDbHelper;
	TextView sugPlayerName;
	TextView sugPlayerPos;
	TextView sugPlayerTeam;
	TextView sugReason;
	
	View tempView = null;
	String view="";
	String dbview="";
	/**
	 * Filled by getPlayers with one Player per available row, in the cursor's order.
	 */
	private ArrayList players;
	private ArrayList currentList;
	private Player currentPlayer;
	
	/**
	 * Wanted roster slots per position, read again from shared preferences on each getPlayers
	 * call.
	 */
	private int prefQB;
	private int prefRB;
	private int prefWR;
	private int prefTE;
	private int prefK;
	private int prefDEF;
	private static final String PREF_QB = "qb";
	private static final String PREF_RB = "rb";
	private static final String PREF_WR = "wr";
	private static final String PREF_TE = "te";
	private static final String PREF_K = "k";
	private static final String PREF_DEF = "def";
	/**
	 * Shared-preferences file name; the keys above are looked up in it.
	 */
	public static final String PREFS_NAME = "preferences.xml";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_predictivenew);
		
		final Bundle extras = getIntent().getExtras();
		
		players = new ArrayList();
		sugPlayerName = (TextView) findViewById(R.id.sug_player_name);
		// These views are declared further down with the other display fields; they must be bound
		// here before getPlayers writes to them.
		image2 = (ImageView)findViewById(R.id.pteamlogos);
		sugReason = (TextView) findViewById(R.id.sug_reason);
		playerInfo = (TextView) findViewById(R.id.pduration);
		teamname = (TextView) findViewById(R.id.pteamname);
		profile = (ImageView) findViewById(R.id.plist_image);

		mDbHelper = new PlayerDbAdapter(this);
		// Opened before getPlayers, which reads drafted counts and available players through it.
		mDbHelper.open();
		
		getAvailable();
		getPlayers("Available");
	}

	private void getAvailable(){
	}

	private void getPlayers(String view)
	{
		// Get any preference values, using the default value if the preference is not set.
		SharedPreferences pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Defaults when unset: one QB, two RBs, three WRs and one each of TE, K and DEF.
		prefQB = pref.getInt(PREF_QB, 1);
		prefRB = pref.getInt(PREF_RB, 2);
		prefWR = pref.getInt(PREF_WR, 3);
		prefTE = pref.getInt(PREF_TE, 1);
		prefK = pref.getInt(PREF_K, 1);
		prefDEF = pref.getInt(PREF_DEF, 1);
		// Column name used to sort the available players; defaults to the combined rank.
		String sortPref = pref.getString("sort", "rankcombined");
		
		//Get number of needed QBs, RBs, WRs, TEs, Ks, D/STs
		int QB = prefQB - mDbHelper.getDrafted("QB");
		int RB = prefRB - mDbHelper.getDrafted("RB");
		int WR = prefWR - mDbHelper.getDrafted("WR");
		int TE = prefTE - mDbHelper.getDrafted("TE");
		int K = prefK - mDbHelper.getDrafted("K");
		int DEF = prefDEF - mDbHelper.getDrafted("DEF");
		
		HashMap<String, Double>base = new HashMap();
		ValueComparator bvc = new ValueComparator(base);
		
		// Positions ordered by weighted need
		ArrayList sOrder = new ArrayList();
		
		// Need times a position weight; with the defaults and nothing drafted, QB is 2.5, RB 5.2,
		// WR 5.4, and TE, K and DEF 1.0 each.
		base.put("QB", QB*(2.5));
		base.put("RB", RB*(2.6));
		base.put("WR", WR*(1.8));
		base.put("TE", TE*(1.0));
		base.put("K", K*(1.0));
		base.put("DEF", DEF*(1.0));
		// Iteration order of this map comes from ValueComparator applied to the weighted values in
		// base, so sOrder receives the positions in that order.
		TreeMap<String, Double> sorted_map = new TreeMap(bvc);
		sorted_map.putAll(base);
		
	    for (Map.Entry<String, Double> entry : sorted_map.entrySet())
	    {
	    	String key = entry.getKey();
	    	sOrder.add(key);
	    }
		
		Cursor c = mDbHelper.fetchAllPlayers(sortPref, "Available");
		// The cursor is walked from its first row until past the last; an empty result adds no
		// players.
		c.moveToFirst();
		players.clear();
		// 1-based place of each player in the sorted list, stored in the Player.
		int counter = 1;
		while (!c.isAfterLast()) {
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
			
			players.add(new Player(playerid, title, team, espnrank, nflrank, age, position, counter, 
									draftstatus, byeweek, auctionvalue, adp, pprrank, 
									combinedrank, trades, mark, injured, notes));
		
			counter++;
			c.moveToNext();
		}
		c.close();
		// Scans in sort order and stops at the first player who fits, so at most one suggestion is
		// shown.
		for(int i = 0; i < players.size(); i++)
		{
			Player p = (Player) players.get(i);
			Player b;
			Player c1;
			// Both following players must exist: when fewer than two follow p, the method returns
			// with no suggestion, so the last two players are never suggested.
			try{
			b = (Player) players.get(i + 1);
			c1 = (Player) players.get(i + 2);
			} catch(Exception ex){
				return;
			}
			// The top-need position takes the first player who plays it, whoever follows.
			if(sOrder.get(0).equals(p.getPosition()))
			{
				sugPlayerName.setText(p.getName());
				playerInfo.setText(p.shortInfo());
				sugReason.setText("This player matched your top point scoring need");				
				// Logo resource named from the lowercased team; getIdentifier gives 0 if no such
				// drawable exists.
				String str = "com.cysafen.fantasyfootballnews:drawable/" + p.getTeam().toLowerCase() + "_logo";
				int res = getApplicationContext().getResources().getIdentifier(str, null, null); 
				image2.setImageResource(res);

				teamname.setText(mDbHelper.getTeamFromTrigram(p.team));
				// Appends the detail table for the suggested player.
				filldata(p);
				break;
			}
			else if (sOrder.get(1).equals(p.getPosition()) && !(sOrder.get(0).equals(b.getPosition())))
			{
				// A second-need player is taken only when the next player, b, is not at the
				// top-need position. For example, with order WR, RB and a list of RB then WR, the
				// RB is passed over and the WR is suggested on the next pass.
				sugPlayerName.setText(p.getName());
				playerInfo.setText(p.shortInfo());				
				sugReason.setText("According to our projections the combination of your need at " +
						p.getPosition() + " and this players projected value are the best match at this point in the draft");
				
				String str = "com.cysafen.fantasyfootballnews:drawable/" + p.getTeam().toLowerCase() + "_logo";
				int res = getApplicationContext().getResources().getIdentifier(str, null, null); 
				image2.setImageResource(res);
				teamname.setText(mDbHelper.getTeamFromTrigram(p.team));
				filldata(p);
				break;
			}
			
			else if (sOrder.get(2).equals(p.getPosition()) && !(sOrder.get(0).equals(b.getPosition())))
			{
				// A third-need player likewise gives way when b plays the top-need position.
				sugPlayerName.setText(p.getName());
				playerInfo.setText(p.shortInfo());								
				sugReason.setText("Though this player does not match your top need, the pick value is better than the next several picks");
				
				String str = "com.cysafen.fantasyfootballnews:drawable/" + p.getTeam().toLowerCase() + "_logo";
				int res = getApplicationContext().getResources().getIdentifier(str, null, null); 
				image2.setImageResource(res);
				teamname.setText(mDbHelper.getTeamFromTrigram(p.team));
				filldata(p);
				break;
			}
		}
	}
	
	TextView playerInfo;
	TextView teamname;
	ImageView image2;
	ImageView profile;
	
	private void filldata(Player p)
    {

    	int i;
		// Appends four rows to the layout's table on each call: a header and a value row for age,
		// bye, position and ADP, then the same for ESPN rank, NFL rank, CR and PPR.
		TableLayout tl = (TableLayout) findViewById(R.id.ptableplayer);
		TableRow tr1 = new TableRow(getApplicationContext());
		tr1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		String[] headers2 = {"Age", "Bye", "Position", "ADP"};
		for(i = 0; i< headers2.length; i++) {
			TextView t = new TextView(getApplicationContext());

			t.setText(headers2[i]);
			t.setTextColor(Color.parseColor("#000000"));
			t.setTypeface(null, Typeface.BOLD);
			t.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			tr1.addView(t);
		}
		// Header rows share this background; value rows use a different one, so the two alternate.
		tr1.setBackgroundColor(Color.parseColor("#DCDCDC"));	

		tl.addView(tr1, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		// Order must match headers2 column for column.
		String[] values2 = {String.valueOf(p.age), String.valueOf(p.byeweek), String.valueOf(p.position),String.valueOf(p.adp)};

		tr1 = new TableRow(getApplicationContext());

		for(i = 0; i< values2.length; i++) {
			TextView t = new TextView(getApplicationContext());
			t.setText(values2[i]);
			t.setTextColor(Color.parseColor("#000000"));
			t.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			tr1.addView(t);
    }
		tr1.setBackgroundColor(Color.parseColor("#D2E4FC"));
		tl.addView(tr1, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		tr1 = new TableRow(getApplicationContext());
		tr1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));		

		String[] headers = {"ESPN Rank", "NFL Rank","CR", "PPR"};
		for(i = 0; i< headers.length; i++) {
			TextView t = new TextView(getApplicationContext());
			t.setText(headers[i]);
			t.setTextColor(Color.parseColor("#000000"));
			t.setTypeface(null, Typeface.BOLD);
			t.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			tr1.addView(t);		
		}   
		tr1.setBackgroundColor(Color.parseColor("#DCDCDC"));
		
		tl.addView(tr1, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// Order matches headers: ESPN rank, NFL rank, combined rank, PPR rank.
		String[] values = {String.valueOf(p.espnrank), String.valueOf(p.rank), String.valueOf(p.combinedrank),String.valueOf(p.pprrank)};

		tr1 = new TableRow(getApplicationContext());
		for(i = 0; i< values.length; i++) {
			TextView t = new TextView(getApplicationContext());
			t.setText(values[i]);
			t.setTextColor(Color.parseColor("#000000"));
			t.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			tr1.addView(t);
		}
		tr1.setBackgroundColor(Color.parseColor("#D2E4FC"));
		tl.addView(tr1, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		try{
		// Profile picture path is the external storage directory, then ffis, then the player id
		// with .png.
		String fn = File.separator + "ffis" + File.separator + p.id +".png";
		File profilepic =  new File(Environment.getExternalStorageDirectory()+  fn);
		// decodeFile returns null when the file is missing or can't be decoded, which leaves the
		// image view empty; any exception is ignored.
		Bitmap dc = BitmapFactory.decodeFile(profilepic.getAbsolutePath());
		profile.setImageBitmap(dc);
		} catch(Exception ec){
		}

    }

	@Override
	public void onClickBack(View v){
		try
		{
			// Close failures are swallowed so that the activity still finishes.
			mDbHelper.close();
		}
		catch(Exception x)
		{
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		try
		{
			mDbHelper.close();
		}
		catch(Exception x)
		{
		}
		finish();
	}

	/**
	 * Same close-then-finish exit as onClickBack, bound to a separate click handler.
	 */
	public void onClickFinish(View v){
		try
		{
			mDbHelper.close();
		}
		catch(Exception x)
		{
		}
		finish();
	}
	
	@Override
	public void onClickAbout(View v)
	{
		// Opens the about screen on top of this one, leaving the helper open.
		startActivity(new Intent(getApplicationContext(), AboutActivity.class));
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
