/*
 * Android SQLite data layer for a fantasy football draft app: it puts a prebuilt database from the
 * app's assets on the device, then reads and updates players, teams, injuries, a per-player text
 * cache and auction purchases. Callers build the adapter with a Context and must call open()
 * before any other method, because mDb is only set there, and close() when finished. The nested
 * helper decides whether the file exists or is outdated, copies the asset over it if so, and opens
 * it read-write at a fixed path. Methods that return a Cursor hand it to the caller to move and
 * close; the others read their cursor into a String or int and close it themselves.
 */
package com.cysafen.fantasyfootballnews;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Every query and update goes through the single mDb handle; the string constants are column names
 * shared by the projections and SQL built below.
 */
public class PlayerDbAdapter {

	/**
	 * Cursor-backed Android list adapters need an "_id" column, which is why the players key maps
	 * to it.
	 */
	public static final String KEY_PLAYER_ID = "_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_TEAM = "playerteam";
	public static final String KEY_POSITION = "playerposition";
	public static final String KEY_DATE = "entrydate";
	public static final String KEY_ESPN_RANK = "espnrank";
	public static final String KEY_NFL_RANK = "rank";
	public static final String KEY_COMBINEDRANK = "rankcombined";
	public static final String KEY_TEAMS_TRICODE = "tricode";
	public static final String KEY_TEAMS_TEAMNAME = "teamname";
	public static final String KEY_TEAMS_CITY = "city";
	public static final String KEY_AGE = "Age";
	public static final String KEY_RECEPTIONS = "Receptions";
	public static final String KEY_RECEIVING_YARDS = "Receiving_Yards";
	public static final String KEY_RECEIVING_TD = "TD";
	public static final String KEY_RECEIVING_TIER = "receivingpatier";
	public static final String KEY_DRAFT_STATUS = "draftstatus";
	public static final String KEY_BYE_WEEK = "bye";
	public static final String KEY_AUCTION_VALUE = "auctionvalue";
	public static final String KEY_PPR = "pprrank1";
	public static final String KEY_ADP = "adp";
	public static final String PREFS_NAME = "preferences.xml";
	private static String sortPref;
	
	

	/**
	 * Log tag used by the helper's onUpgrade warning.
	 */
	private static final String TAG = "FoodDbAdapter";
	/**
	 * Both handles stay null until open() runs, so calling a query method first throws a
	 * NullPointerException.
	 */
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	private static final String DATABASE_TABLE_ENTRY = "playerentry";
	private static final String DATABASE_TABLE_PLAYERS = "players";
	private static final String DATABASE_TABLE_TEAMS = "teams";
	private static final String DATABASE_NAME = "playerdata";
	/**
	 * Passed to the helper's constructor; raising it is what makes an existing install take a
	 * fresh copy of the bundled asset.
	 */
	private static final int DATABASE_VERSION = 72;
	private final Context mCtx;

	public PlayerDbAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Creates the helper, makes sure the file exists and is current (copying the asset when
	 * needed), then opens it. An IOException from createDataBase is only printed, and opening
	 * still goes ahead. Returning this allows new PlayerDbAdapter(ctx).open() in one expression.
	 */
	public PlayerDbAdapter open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		try {
			mDbHelper.createDataBase();
		} catch (IOException e) {

		e.printStackTrace();

	}	

		// This handle is opened straight on the file path by openDataBase and is separate from the
		// one getReadableDatabase gives the helper.
		mDb = mDbHelper.openDataBase();
		
				
		return this;
	}
	
	/**
	 * The helper closes the handle held in mDb and then its own; calling this before open() throws
	 * because mDbHelper is still null.
	 */
	public void close() {
		mDbHelper.close();
	}
	
	
	/**
	 * An empty sort column falls back to ordering by espnrank; any other value is put into ORDER
	 * BY as given, so it must be a column name or a valid order expression such as "name DESC". A
	 * null argument throws at equals().
	 */
	public Cursor fetchAllPlayers(String sortcolumn) {
		String finalsort = "";
		if (sortcolumn.equals("")) { 
			finalsort = "espnrank";
		} else {
			finalsort = sortcolumn;
		}
			
			// This 21-column projection is repeated in fetchAllPlayers(String, String),
			// fetchPlayersByPosition, fetchAllPlayersMock and fetchAllPlayersReport, so adding a
			// column means editing each copy that needs it.
			return mDb.query(DATABASE_TABLE_PLAYERS, new String[] {
				KEY_PLAYER_ID, KEY_POSITION, KEY_TEAM, KEY_ESPN_RANK,
				KEY_NFL_RANK, KEY_AGE, KEY_RECEPTIONS, KEY_RECEIVING_YARDS,
				KEY_RECEIVING_TD, KEY_NAME, KEY_DRAFT_STATUS, KEY_BYE_WEEK, KEY_AUCTION_VALUE, KEY_PPR, KEY_ADP, KEY_COMBINEDRANK, "customrank", "Trades", 
				"mark", "injured", "notes"}, null, null,
				null, null, finalsort, null);		
	}
	
	
	/**
	 * "All" returns every player; any other view is compared exactly with draftstatus, whose
	 * values in this class are 'Available', 'Taken' and 'Drafted'. Unlike the one-argument
	 * version, there is no espnrank fallback for an empty sort.
	 */
	public Cursor fetchAllPlayers(String sortcolumn, String view) {
		String finalsort = sortcolumn;
		

		Cursor returner; 
		
		if (view.equals("All")) {
			returner = mDb.query(DATABASE_TABLE_PLAYERS, new String[] {
				KEY_PLAYER_ID, KEY_POSITION, KEY_TEAM, KEY_ESPN_RANK,
				KEY_NFL_RANK, KEY_AGE, KEY_RECEPTIONS, KEY_RECEIVING_YARDS,
				KEY_RECEIVING_TD, KEY_NAME, KEY_DRAFT_STATUS, KEY_BYE_WEEK, KEY_AUCTION_VALUE, KEY_PPR, KEY_ADP, KEY_COMBINEDRANK, "customrank", "Trades", 
				"mark", "injured", "notes"}, null, null,
				null, null, finalsort, null);		
		} else {	
			returner = mDb.query(DATABASE_TABLE_PLAYERS, new String[] {
					KEY_PLAYER_ID, KEY_POSITION, KEY_TEAM, KEY_ESPN_RANK,
					KEY_NFL_RANK, KEY_AGE, KEY_RECEPTIONS, KEY_RECEIVING_YARDS,
					KEY_RECEIVING_TD, KEY_NAME, KEY_DRAFT_STATUS, KEY_BYE_WEEK, KEY_AUCTION_VALUE, KEY_PPR, KEY_ADP, KEY_COMBINEDRANK, "customrank", "Trades", 
					"mark", "injured", "notes"}, KEY_DRAFT_STATUS + " = ?", new String[] { view },
					null, null, finalsort, null);
					
		}
		return returner;
	}
	
	/**
	 * Matches the position text exactly, e.g. "QB" or "DEF". String.valueOf turns a null position
	 * into the text "null", so it matches nothing rather than throwing.
	 */
	public Cursor fetchPlayersByPosition(String sortcolumn, String position) { 
		final String selectedPosition = position;
		final String sort = sortcolumn;
		return mDb.query(DATABASE_TABLE_PLAYERS, new String[] {
				KEY_PLAYER_ID, KEY_POSITION, KEY_TEAM, KEY_ESPN_RANK,
				KEY_NFL_RANK, KEY_AGE, KEY_RECEPTIONS, KEY_RECEIVING_YARDS,
				KEY_RECEIVING_TD, KEY_NAME, KEY_DRAFT_STATUS, KEY_BYE_WEEK, KEY_AUCTION_VALUE, KEY_PPR, KEY_ADP, KEY_COMBINEDRANK, "customrank", "Trades", 
				"mark", "injured", "notes"}, KEY_POSITION + " = ?", new String[] { String.valueOf(selectedPosition) },
				null, null, sort, null);
	}
	
		

	/**
	 * "All" lists every player; any other view text lists only players whose passingpatier is 0,
	 * the value resetMock writes and markMockDrafted overwrites with a draft slot, i.e. those
	 * still free in the mock draft.
	 */
	public Cursor fetchAllPlayersMock(String sortcolumn, String view) {
		String finalsort = sortcolumn;
		

		Cursor returner; 
		
		if (view.equals("All")) {
			returner = mDb.query(DATABASE_TABLE_PLAYERS, new String[] {
				KEY_PLAYER_ID, KEY_POSITION, KEY_TEAM, KEY_ESPN_RANK,
				KEY_NFL_RANK, KEY_AGE, KEY_RECEPTIONS, KEY_RECEIVING_YARDS,
				KEY_RECEIVING_TD, KEY_NAME, KEY_DRAFT_STATUS, KEY_BYE_WEEK, KEY_AUCTION_VALUE, KEY_PPR, KEY_ADP, KEY_COMBINEDRANK, "customrank", "Trades", 
				"mark", "injured", "notes"}, null, null,
				null, null, finalsort, null);		
		} else {	
			returner = mDb.query(DATABASE_TABLE_PLAYERS, new String[] {
					KEY_PLAYER_ID, KEY_POSITION, KEY_TEAM, KEY_ESPN_RANK,
					KEY_NFL_RANK, KEY_AGE, KEY_RECEPTIONS, KEY_RECEIVING_YARDS,
					KEY_RECEIVING_TD, KEY_NAME, KEY_DRAFT_STATUS, KEY_BYE_WEEK, KEY_AUCTION_VALUE, KEY_PPR, KEY_ADP, KEY_COMBINEDRANK, "customrank", "Trades", 
					"mark", "injured", "notes"}, "passingpatier = 0", null,
					null, null, finalsort, null);
					
		}
		return returner;
	}
	
	/**
	 * Puts every player back to 'Available'; markTaken, markDrafted and markAvailable change one
	 * row each.
	 */
	public void resetDraft() {
		String query = "update " + DATABASE_TABLE_PLAYERS + " set " + KEY_DRAFT_STATUS + "='Available';";
		mDb.execSQL(query);
	}
	
	/**
	 * Works on the foodentry table, not players; both ints are concatenated into the SQL.
	 */
	public void updateServings(int id, int servingsUpdate) {
		String query = "update foodentry set servings=" + servingsUpdate	+ " where _id=" + id + ";";
		mDb.execSQL(query);
	}

	/**
	 * Deletes the foodentry row with this _id; when no row matches nothing happens.
	 */
	public void deleteEntry(int id) {
		String query = "delete from foodentry where _id=" + id	+ ";";
		mDb.execSQL(query);
	}

	/**
	 * Substring search on name, case-insensitive for ASCII under SQLite's LIKE. "LIMIT 30" is
	 * appended to the selection, so it follows the WHERE clause and the cursor holds at most 30
	 * (_id, name) rows in no set order. A % or _ in the search text acts as a wildcard.
	 */
	public Cursor fetchSearchPlayer(String searchText) {
		String[] columnNames = new String[]{ KEY_PLAYER_ID, KEY_NAME};
		Cursor cursor = mDb.query(DATABASE_TABLE_PLAYERS, columnNames, KEY_NAME
				+ " like ? LIMIT 30", new String[] { "%" + searchText + "%" }, null, null, null);
		return cursor;
	}

	/**
	 * Looks up a team by its three-letter code and returns "city teamname", e.g. city "CityA" and
	 * name "TeamB" give "CityA TeamB". No match gives ""; several matches are joined with no
	 * separator.
	 */
	public String getTeamFromTrigram(String teamname) { 
	    String[] columnNames = new String[] { KEY_TEAMS_CITY, KEY_TEAMS_TEAMNAME }; 
	    String query = "select " + KEY_TEAMS_CITY + ", " + KEY_TEAMS_TEAMNAME + " from " + DATABASE_TABLE_TEAMS + " where " + KEY_TEAMS_TRICODE + "=?;";
		Cursor cursor = mDb.rawQuery(query, new String[] { String.valueOf(teamname) });
		String returnString = "";
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop body
		// never runs.
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			int cityIndex = cursor.getColumnIndex(KEY_TEAMS_CITY);
			returnString += cursor.getString(cityIndex);
			returnString += " ";
			returnString += cursor.getString(cursor.getColumnIndex(KEY_TEAMS_TEAMNAME));
			cursor.moveToNext();
		}	
		cursor.close();
		return returnString;
	}
	
	/**
	 * Lists the team's players by ascending rank as "name(rank), " pieces with the trailing
	 * separator kept, e.g. two rows give "A(12), B(40), ". No match gives "".
	 */
	public String selectPlayers(String teamname) {
		String query = "select " + KEY_NAME +
				", " + KEY_NFL_RANK +
				" from players where " + KEY_TEAM + "=? order by rank;";
		Cursor cursor = mDb.rawQuery(query, new String[] { String.valueOf(teamname) });
		String returnString = "";
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			returnString += cursor.getString(cursor.getColumnIndex(KEY_NAME));
			returnString += "(";
			returnString += cursor.getString(cursor.getColumnIndex(KEY_NFL_RANK));
			returnString += ")";
			returnString += ", "; 
			cursor.moveToNext();
		}	
		cursor.close();
		return returnString;
	}
	
	/**
	 * Same output as selectPlayers, but rank must be below 300, which leaves out players still
	 * carrying the 500 that resetNFLRanks writes.
	 */
	public String selectTopPlayers(String teamname) {
		String query = "select " + KEY_NAME +
				", " + KEY_NFL_RANK +
				" from players where " + KEY_TEAM + "=? and " + KEY_NFL_RANK + " < 300 order by rank;";
		Cursor cursor = mDb.rawQuery(query, new String[] { String.valueOf(teamname) });
		String returnString = "";
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			returnString += cursor.getString(cursor.getColumnIndex(KEY_NAME));
			returnString += "(";
			returnString += cursor.getString(cursor.getColumnIndex(KEY_NFL_RANK));
			returnString += ")";
			returnString += ", "; 
			cursor.moveToNext();
		}	
		cursor.close();
		return returnString;
	}

	/**
	 * If several teams share the code the last row's value wins; no match returns "".
	 */
	public String getRecord(String teamname) {
		String query = "select record from teams where tricode=? ";
		Cursor cursor = mDb.rawQuery(query, new String[] { String.valueOf(teamname) });
		String returnString = "";
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			returnString = cursor.getString(cursor.getColumnIndex("record"));
			cursor.moveToNext();
		}
		cursor.close();
		return returnString;
	}
	
	/**
	 * Same lookup pattern as getRecord, reading offenserank.
	 */
	public String getOffensiveRank(String teamname) {
		String query = "select offenserank from teams where tricode=? ";
		Cursor cursor = mDb.rawQuery(query, new String[] { String.valueOf(teamname) });
		String returnString = "";
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			returnString = cursor.getString(cursor.getColumnIndex("offenserank"));
			cursor.moveToNext();
		}
		cursor.close();
		return returnString;
	}
	
	/**
	 * Same lookup pattern as getRecord, reading defenserank; getAllStats uses it for DEF players.
	 */
	public String getDefensiveRank(String teamname) {
		String query = "select defenserank from teams where tricode=? ";
		Cursor cursor = mDb.rawQuery(query, new String[] { String.valueOf(teamname) });
		String returnString = "";
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			returnString = cursor.getString(cursor.getColumnIndex("defenserank"));
			cursor.moveToNext();
		}
		cursor.close();
		return returnString;
	}
	
	/**
	 * Same lookup pattern as getRecord, reading olinerank.
	 */
	public String getOLineRank(String teamname) {
		String query = "select olinerank from teams where tricode=? ";
		Cursor cursor = mDb.rawQuery(query, new String[] { String.valueOf(teamname) });
		String returnString = "";
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			returnString = cursor.getString(cursor.getColumnIndex("olinerank"));
			cursor.moveToNext();
		}
		cursor.close();
		return returnString;
	}

	/**
	 * The three setters write one of the draftstatus values that fetchAllPlayers(String, String)
	 * filters on; an id with no row changes nothing.
	 */
	public void markTaken(int id) {
		String query = "update " + DATABASE_TABLE_PLAYERS + " set " + KEY_DRAFT_STATUS + "='Taken' where " + KEY_PLAYER_ID + "=" + id + ";";
		mDb.execSQL(query);
	}
	public void markDrafted(int id) {
		String query = "update " + DATABASE_TABLE_PLAYERS + " set " + KEY_DRAFT_STATUS + "='Drafted' where " + KEY_PLAYER_ID + "=" + id + ";";
		mDb.execSQL(query);
	}
	public void markAvailable(int id) {
		String query = "update " + DATABASE_TABLE_PLAYERS + " set " + KEY_DRAFT_STATUS + "='Available' where " + KEY_PLAYER_ID + "=" + id + ";";
		mDb.execSQL(query);
	}
	
	/**
	 * count(*) always yields exactly one row, so getInt(0) is safe; finally closes the cursor
	 * after the value has been read.
	 */
	public int getDrafted(String position) {
		String query = "select count(*) from " + DATABASE_TABLE_PLAYERS + " where " + KEY_DRAFT_STATUS + "='Drafted' and " + KEY_POSITION + "=?;";
		Cursor cursor = mDb.rawQuery(query, new String[] { String.valueOf(position) });
		cursor.moveToFirst();
		try { return cursor.getInt(0); } finally { cursor.close(); }
	}
	
	/**
	 * Counts players at this position whose passingpatier equals the given mock draft slot, i.e.
	 * how many of that position the slot has taken.
	 */
	public int getMockDrafted(String position, int draftposition) {
		String query = "select count(*) from " + DATABASE_TABLE_PLAYERS + " where passingpatier=" + draftposition + " and " + KEY_POSITION + "=?;";
		Cursor cursor = mDb.rawQuery(query, new String[] { String.valueOf(position) });
		cursor.moveToFirst();
		try { return cursor.getInt(0); } finally { cursor.close(); }
	}
	
	/**
	 * The player must exist: on an empty cursor getInt(0) throws, though finally still closes it.
	 */
	public int getByeWeek(int playerid) { 
		String query = "select " +  KEY_BYE_WEEK + " from players where " + KEY_PLAYER_ID + " =" + playerid + ";";
		Cursor cursor = mDb.rawQuery(query, null);
		cursor.moveToFirst();
		try { return cursor.getInt(0); } finally { cursor.close(); }
	}
		
	/**
	 * Returns only the best-ranked (lowest espnrank) other player at the same team and position.
	 * With no such player getString throws on the empty cursor, the catch ignores it, and the
	 * default text is returned.
	 */
	public String getHandCuffs(int playerid, String team, String position) {
		String query = "select name from players where _id !=" + playerid + " and playerposition=? and playerteam=? order by espnrank;";
		Cursor cursor = mDb.rawQuery(query, new String[] { String.valueOf(position), String.valueOf(team) });
		cursor.moveToFirst();
		String returner = "No handcuffs available";
		try  {
			 returner = cursor.getString(0);
		} catch (Exception error) {
			
		}
		cursor.close();
		return returner;
	}
	
	/**
	 * Returns the name of a drafted player at this position who shares the given bye week, the
	 * first one the cursor yields; with no match it returns the text "false", not a boolean.
	 */
	public String compareByes(int byeWeek, String position) {
		String query = "select _id, " + KEY_BYE_WEEK + ", name from " + DATABASE_TABLE_PLAYERS + " where " + KEY_DRAFT_STATUS + "='Drafted' and " + KEY_POSITION + "=?;";
		String returnString = "false";
		Cursor c = mDb.rawQuery(query, new String[] { String.valueOf(position) });
		c.moveToFirst();
		while (c.isAfterLast() == false){
			int bye = c.getInt(c.getColumnIndex(KEY_BYE_WEEK));
			String title = c.getString(c.getColumnIndex("name"));
			if (bye == byeWeek) {
				returnString = title;
				break;
			}
			c.moveToNext();
		}	
		c.close();
		return returnString;
	}
	
	/**
	 * Zero marks a player as not taken in the mock draft for every mock query here.
	 */
	public void resetMock() {
		String query = "update " + DATABASE_TABLE_PLAYERS + " set passingpatier=0;";
		mDb.execSQL(query);
	}
	
	/**
	 * The slot is stored in passingpatier; a zero slot would make the player look untaken again to
	 * fetchAllPlayersMock.
	 */
	public void markMockDrafted(int id, int position) {
		String query = "update " + DATABASE_TABLE_PLAYERS + " set passingpatier=" + position + " where " + KEY_PLAYER_ID + "=" + id + ";";
		mDb.execSQL(query);
	}
	
	/**
	 * Returns the players taken by one mock draft slot, with a 16-column projection that leaves
	 * out customrank, Trades, mark, injured and notes.
	 */
	public Cursor fetchAllPlayersMockId(String sortcolumn, String view, int passingTier) {
		String finalsort = sortcolumn;
		 String[] playerselect = {
					KEY_PLAYER_ID, KEY_POSITION, KEY_TEAM, KEY_ESPN_RANK,
					KEY_NFL_RANK, KEY_AGE, KEY_RECEPTIONS, KEY_RECEIVING_YARDS,
					KEY_RECEIVING_TD, KEY_NAME, KEY_DRAFT_STATUS, KEY_BYE_WEEK, KEY_AUCTION_VALUE, KEY_PPR, KEY_ADP, KEY_COMBINEDRANK};
		 Cursor returner = mDb.query(DATABASE_TABLE_PLAYERS, playerselect, "passingpatier = " + passingTier, null,
					null, null, finalsort, null);
		
		
		return returner;
	}
	
	
	/**
	 * Returns every column of the player's row; the cursor starts before the first row, so the
	 * caller must move it and close it.
	 */
	public Cursor getAllStatsNew(int playerid) {
		String query = "select * from players where " + KEY_PLAYER_ID + " =" + playerid + ";";
		Cursor c = mDb.rawQuery(query, null);
		return c;
	}
		
/**
 * Builds an HTML-style stat block chosen by position: QB gets passing stats, RB rushing then
 * receiving, DEF the team's defensive rank, and every other position receiving then rushing. The
 * player must exist, since reads on an empty cursor throw.
 */
public String getAllStats(int playerid) {
	String query = "select * from " + DATABASE_TABLE_PLAYERS + " where " + KEY_PLAYER_ID + " =" + playerid + ";";
	String returnString = "";
	Cursor c = mDb.rawQuery(query, null);
	c.moveToFirst();
	int bye = c.getInt(c.getColumnIndex(KEY_BYE_WEEK));
	if (c.getString(c.getColumnIndex(KEY_POSITION)).equals("QB")) {
		returnString +="\n\n<b><u>Completions:</b></u> " + c.getInt(c.getColumnIndex("Completions")) + " of ";
		returnString +=c.getInt(c.getColumnIndex("Attempts")) + " attempts<br><br>";
		returnString +="\n\n<b><u>Completion Percentage:</b></u> " + c.getInt(c.getColumnIndex("Completion_Percentage")) + "<br><br>";
		returnString +="\n\n<b><u>Passing Yards:</b></u> " + c.getInt(c.getColumnIndex("Passing_Yards")) + "<br><br>";
		returnString +="\n\n<b><u>Passing Touchdowns:</b></u> " + c.getInt(c.getColumnIndex("Passing_Touchdowns")) + "<br><br>";
		returnString +="\n\n<b><u>Passing Long:</b></u> " + c.getInt(c.getColumnIndex("Passing_Long")) + "<br><br>";
		returnString +="\n\n<b><u>Interceptions:</b></u> " + c.getInt(c.getColumnIndex("Interceptions")) + "<br><br>";
		returnString +="\n\n<b><u>Passing Yards Per Attempt:</b></u> " + c.getInt(c.getColumnIndex("Passing_Yards_Per_Attempt")) + "<br><br>";
		returnString +="\n\n<b><u>QB_Rating:</b></u> " + c.getInt(c.getColumnIndex("QB_Rating")) + "<br><br>";
	} else if (c.getString(c.getColumnIndex(KEY_POSITION)).equals("RB")) {
		
		returnString +="\n\n<b><u>Rush Attempts:</b></u> " + c.getInt(c.getColumnIndex("RushAtt")) + "<br><br>";
		returnString +="\n\n<b><u>Rush Yards:</b></u> " + c.getInt(c.getColumnIndex("Rushing_Yards")) + "<br><br>";
		returnString +="\n\n<b><u>Rush Yards Per Attempt:</b></u> " + c.getInt(c.getColumnIndex("Rushing_Yards_Per_Attempt")) + "<br><br>";
		returnString +="\n\n<b><u>Rush TDs:</b></u> " + c.getInt(c.getColumnIndex("Rushing_TD")) + "<br><br>";
		returnString +="\n\n<b><u>Longest Rush:</b></u> " + c.getInt(c.getColumnIndex("Rushing_Long")) + "<br><br>";
		returnString +="\n\n<b><u>Rush Yards Per Game:</b></u> " + c.getInt(c.getColumnIndex("Rushing_Yards_Per_Game")) + "<br><br>";		
		
		returnString +="\n\n<b><u>Receptions:</b></u> " + c.getInt(c.getColumnIndex("Receptions")) + "<br><br>";
		returnString +="\n\n<b><u>Receiving Yards:</b></u> " + c.getInt(c.getColumnIndex("Receiving_Yards")) + "<br><br>";
		returnString +="\n\n<b><u>Yards Per Reception:</b></u> " + c.getInt(c.getColumnIndex("Yards_Per_Reception")) + "<br><br>";
		returnString +="\n\n<b><u>Receiving TD:</b></u> " + c.getInt(c.getColumnIndex("TD")) + "<br><br>";
		returnString +="\n\n<b><u>Receiving Long:</b></u> " + c.getInt(c.getColumnIndex("Receiving_Long")) + "<br><br>";
	} else if (c.getString(c.getColumnIndex(KEY_POSITION)).equals("DEF")) {

		// A second query runs while c is still open, looking up the player's team code in the
		// teams table.
		returnString +="\n\n<b><u>Defensive Rank:</b></u> " + getDefensiveRank(c.getString(c.getColumnIndex(KEY_TEAM))) + "<br><br>";
	} else {
		returnString +="\n\n<b><u>Receptions:</b></u> " + c.getInt(c.getColumnIndex("Receptions")) + "<br><br>";
		returnString +="\n\n<b><u>Receiving Yards:</b></u> " + c.getInt(c.getColumnIndex("Receiving_Yards")) + "<br><br>";
		returnString +="\n\n<b><u>Yards Per Reception:</b></u> " + c.getInt(c.getColumnIndex("Yards_Per_Reception")) + "<br><br>";
		returnString +="\n\n<b><u>Receiving TD:</b></u> " + c.getInt(c.getColumnIndex("TD")) + "<br><br>";
		returnString +="\n\n<b><u>Receiving Long:</b></u> " + c.getInt(c.getColumnIndex("Receiving_Long")) + "<br><br>";

		returnString +="\n\n<b><u>Rush Attempts:</b></u> " + c.getInt(c.getColumnIndex("RushAtt")) + "<br><br>";
		returnString +="\n\n<b><u>Rush Yards:</b></u> " + c.getInt(c.getColumnIndex("Rushing_Yards")) + "<br><br>";
		returnString +="\n\n<b><u>Rush Yards Per Attempt:</b></u> " + c.getInt(c.getColumnIndex("Rushing_Yards_Per_Attempt")) + "<br><br>";
		returnString +="\n\n<b><u>Rush TDs:</b></u> " + c.getInt(c.getColumnIndex("Rushing_TD")) + "<br><br>";
		returnString +="\n\n<b><u>Longest Rush:</b></u> " + c.getInt(c.getColumnIndex("Rushing_Long")) + "<br><br>";
		returnString +="\n\n<b><u>Rush Yards Per Game:</b></u> " + c.getInt(c.getColumnIndex("Rushing_Yards_Per_Game")) + "<br><br>";
	}
	c.close();
	
	return returnString;
}

/**
 * Writes the value into rankcombined; customrank is written by updateCustomRankForSettings.
 */
public void updateCustomRank(int currentId, int in) {
	String query = "update " + DATABASE_TABLE_PLAYERS + " set " + KEY_COMBINEDRANK + "=" + in + " where " + KEY_PLAYER_ID + "=" + currentId + ";";
	mDb.execSQL(query);
}
/**
 * Projection of 28 columns adding the projected stat columns; the trailing comma in the array
 * initializer is legal Java.
 */
public Cursor fetchAllPlayersForSettings(String sortcolumn) {
	String finalSort = sortcolumn;
	 String[] playerselect = {
			 KEY_PLAYER_ID, "playerposition", "playerteam", KEY_ESPN_RANK,
			 KEY_NFL_RANK, "Age", "Receptions", "Receiving_Yards", "TD", "name", KEY_DRAFT_STATUS, KEY_BYE_WEEK, KEY_AUCTION_VALUE,
			 KEY_PPR, KEY_ADP, "rankcombined", "projectedpassingca", "projectedpassingyds",
			 "projectedpassingtd", "projectedpassingint", "projectedrushattempts", "projectedrushyds", "projectedrushtd", "projectedreceivingrec",
			 "projectedreceivingyds", "projectedreceivingtd", "projectedespnpoints", "customrank", };
	 Cursor returner = mDb.query(DATABASE_TABLE_PLAYERS, playerselect, null, null,
				null, null, finalSort, null);	
	return returner;
}

public void updateCustomRankForSettings(int playerid, int customrank) {
	String query = "update " + DATABASE_TABLE_PLAYERS + " set customrank=" + customrank + " where " + KEY_PLAYER_ID + "=" + playerid + ";";
	mDb.execSQL(query);
}

/**
 * 500 is the value every reset method here uses for an unranked player.
 */
public void resetCustomRanks () {
	String query = "update " + DATABASE_TABLE_PLAYERS + " set customrank=500 ;";
	mDb.execSQL(query);
}

/**
 * Clears all injury flags; call it before the updatePlayerInjury calls so flags from an earlier
 * load do not stay.
 */
public void resetInjuries() {
	String query = "update " + DATABASE_TABLE_PLAYERS + " set injured='n' ;";
	mDb.execSQL(query);
}

/**
 * Substring match, so a short name can flag several players whose names contain it.
 */
public void updatePlayerInjury(String iPlayer) {
	String query = "update " + DATABASE_TABLE_PLAYERS + " set injured='y' where name like ? ;";
	mDb.execSQL(query, new Object[] { "%" + iPlayer + "%" });	
}

public void testWreckTable() {
}

/**
 * Same projection as fetchAllPlayers, with the sort passed through and no espnrank fallback.
 */
public Cursor fetchAllPlayersReport(String sortcolumn) {
	String finalsort = sortcolumn;
	

	Cursor returner; 
	
	returner = mDb.query(DATABASE_TABLE_PLAYERS, new String[] {
				KEY_PLAYER_ID, KEY_POSITION, KEY_TEAM, KEY_ESPN_RANK,
				KEY_NFL_RANK, KEY_AGE, KEY_RECEPTIONS, KEY_RECEIVING_YARDS,
				KEY_RECEIVING_TD, KEY_NAME, KEY_DRAFT_STATUS, KEY_BYE_WEEK, KEY_AUCTION_VALUE, KEY_PPR, KEY_ADP, KEY_COMBINEDRANK, "customrank", "Trades", 
				"mark", "injured", "notes"}, null, null,
				null, null, finalsort, null);		
	
	return returner;
}

/**
 * mark is bound as a parameter; a null becomes the text "null" via String.valueOf.
 */
public void updateFavorite(int id, String mark) {
	String query = "update " + DATABASE_TABLE_PLAYERS + " set mark=? where " + KEY_PLAYER_ID + "=" + id + " ;";
	mDb.execSQL(query, new Object[] { String.valueOf(mark) });
}

/**
 * Creates an auction table with teamid, teamname, playerid and price; IF NOT EXISTS leaves any
 * existing auction table, whatever its columns, as it is.
 */
public void tableCheck(){ 
	String query = "create table if not exists auction (_id INTEGER PRIMARY KEY, teamid INTEGER NOT NULL, teamname TEXT NOT NULL, playerid INTEGER NOT NULL, price INTEGER NOT NULL)"; 			
			mDb.execSQL(query);
}

/**
 * Creates the auctionteams table on first call and does nothing afterwards.
 */
public void auctionTeamNameCheck() {
	String query = "create table if not exists auctionteams (_id INTEGER PRIMARY KEY, teamid INTEGER NOT NULL, teamname TEXT NOT NULL)";
			mDb.execSQL(query);
}
/**
 * The notes text is bound as a parameter, so quotes in it need no escaping.
 */
public void addNotes(int id, String notes) {
	String query = "update " + DATABASE_TABLE_PLAYERS + " set notes=? where " + KEY_PLAYER_ID + "=" + id + " ;";
	mDb.execSQL(query, new Object[] { String.valueOf(notes) });
}

/**
 * Returns 0 when the player is missing or the read fails, since the exception is ignored.
 */
public int getAttempts(int id) {
	String query = "select " +  "RushAtt" + " from players where " + KEY_PLAYER_ID + " =" + id + ";";
	Cursor cursor = mDb.rawQuery(query, null);
	cursor.moveToFirst();
	int returner = 0;
	try {
		returner = cursor.getInt(0);
	} catch (Exception e ){
		
	}
	cursor.close();
	
	return returner;
}

/**
 * Same pattern as getAttempts, reading Receptions.
 */
public int getReceptions(int id) {
	String query = "select " +  "Receptions" + " from players where " + KEY_PLAYER_ID + " =" + id + ";";
	Cursor cursor = mDb.rawQuery(query, null);
	cursor.moveToFirst();
	int returner = 0;
	try {
		returner = cursor.getInt(0);
	} catch (Exception e ){
		
	}
	cursor.close();
	return returner;
}

/**
 * The usual 21-column projection plus RushAtt and Receptions, filtered by exact position.
 */
public Cursor fetchPlayersByPositionForTouches(String sortcolumn, String position) { 
	final String selectedPosition = position;
	final String sort = sortcolumn;
	return mDb.query(DATABASE_TABLE_PLAYERS, new String[] {
			KEY_PLAYER_ID, KEY_POSITION, KEY_TEAM, KEY_ESPN_RANK,
			KEY_NFL_RANK, KEY_AGE, KEY_RECEPTIONS, KEY_RECEIVING_YARDS,
			KEY_RECEIVING_TD, KEY_NAME, KEY_DRAFT_STATUS, KEY_BYE_WEEK, KEY_AUCTION_VALUE, KEY_PPR, KEY_ADP, KEY_COMBINEDRANK, "customrank", "Trades", 
			"mark", "injured", "notes", "RushAtt", "Receptions"}, KEY_POSITION + " = ?", new String[] { String.valueOf(selectedPosition) },
			null, null, sort, null);
}

/**
 * The reset-then-update pairs work by name: after a reset, each update writes the new rank to rows
 * whose name matches exactly, and players missing from the new list keep 500.
 */
public void resetRanks() {
	String query = "update " + DATABASE_TABLE_PLAYERS + " set " + KEY_ESPN_RANK + "=500 ;";
	mDb.execSQL(query);
}

public void resetNFLRanks() {
	String query = "update " + DATABASE_TABLE_PLAYERS + " set " + KEY_NFL_RANK + "=500 ;";
	mDb.execSQL(query);
}

/**
 * Rank is concatenated as an int; the name is bound and must match exactly.
 */
public void updateNFLRank(String name, int rank) {
	String query = "update " + DATABASE_TABLE_PLAYERS + " set " + KEY_NFL_RANK + "=" + rank + " where " + KEY_NAME + "= ? ;";
	mDb.execSQL(query, new Object[] { String.valueOf(name) });
}

public void updateEspnRank(String name, int rank) {
	String query = "update " + DATABASE_TABLE_PLAYERS + " set " + KEY_ESPN_RANK + "=" + rank + " where " + KEY_NAME + "= ? ;";
	mDb.execSQL(query, new Object[] { String.valueOf(name) });
}

/**
 * Integer average that drops any half, e.g. espnrank 11 and rank 14 give 25 / 2 = 12.
 */
public void updateCombinedRank(int id, int espnrank, int rank) {
	int combinedrank;
	combinedrank = (espnrank + rank)/2;
	String query = "update " + DATABASE_TABLE_PLAYERS + " set " + KEY_COMBINEDRANK + "=" + combinedrank + " where " + KEY_PLAYER_ID + "= " + id + " ;";
	mDb.execSQL(query);
	
}

public void resetPprRanks() {
	String query = "update " + DATABASE_TABLE_PLAYERS + " set " + KEY_PPR + "=500 ;";
	mDb.execSQL(query);
}

/**
 * Same exact-name update as updateNFLRank, writing pprrank1.
 */
public void updatePprRanks(String name, int rank) {
	String query = "update " + DATABASE_TABLE_PLAYERS + " set " + KEY_PPR + "=" + rank + " where " + KEY_NAME + "= ? ;";
	mDb.execSQL(query, new Object[] { String.valueOf(name) });
}

public void resetCombinedRank() {
	String query = "update " + DATABASE_TABLE_PLAYERS + " set " + KEY_COMBINEDRANK + "=500 ;";
	mDb.execSQL(query);
}

/**
 * The double is narrowed to float and written as a number literal, e.g. 12.5 becomes 12.5 in the
 * SQL.
 */
public void updateAdp(String name, double adp) {
	float floatAdp = (float) adp;
	String query = "update " + DATABASE_TABLE_PLAYERS + " set " + KEY_ADP + "=" + floatAdp + " where " + KEY_NAME + "= ? ;";
	mDb.execSQL(query, new Object[] { String.valueOf(name) });
}

public void resetAdp() {
	String query = "update " + DATABASE_TABLE_PLAYERS + " set " + KEY_ADP + "=500 ;";
	mDb.execSQL(query);	
}

/**
 * Drops and recreates the injuries table empty, so a fresh load of rows through addInjury starts
 * clean.
 */
public void resetInjuryTable() {
	mDb.execSQL("DROP TABLE IF EXISTS injuries");
	String query = "create table if not exists injuries (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, status TEXT NOT NULL, info TEXT NOT NULL)"; 			
	mDb.execSQL(query);
}

/**
 * All three values are bound; nulls become the text "null".
 */
public void addInjury(String name, String status, String info) {
	String query = "INSERT INTO injuries (name, status, info) VALUES (?, ?, ?);";
	mDb.execSQL(query, new Object[] { String.valueOf(name), String.valueOf(status), String.valueOf(info) });		
}

/**
 * Returns "\nStatus: <status>\nInjury <info>\n" from the first row for an exact name. With no row
 * the read throws, the exception is printed, and "" is returned.
 */
public String getInjuryText(String name) {
	String returnString = "";
	
	try {
	String query = "select status, info from injuries where name=?;";
	Cursor cursor = mDb.rawQuery(query, new String[] { String.valueOf(name) });
	try {
	cursor.moveToFirst();
	String status = cursor.getString(cursor.getColumnIndex("status"));
	String info = cursor.getString(cursor.getColumnIndex("info"));
	returnString += "\nStatus: " + status + "\n";
	returnString += "Injury " + info + "\n";
	} finally {
	cursor.close();		
	}
	} catch (Exception ex) {
		System.out.println(ex);
	}
	return returnString;
}

/**
 * Status only, from the first matching row; "" when none.
 */
public String getInjuryTop(String name) {
	String returnString = "";
	
	try {
	String query = "select status from injuries where name=?;";
	Cursor cursor = mDb.rawQuery(query, new String[] { String.valueOf(name) });
	try {
	cursor.moveToFirst();
	String status = cursor.getString(cursor.getColumnIndex("status"));
	returnString += status;
	} finally {
	cursor.close();		
	}
	} catch (Exception ex) {
		System.out.println(ex);
	}
	return returnString;
}

/**
 * Info only, from the first matching row; "" when none.
 */
public String getInjuryBottom(String name) {
	String returnString = "";
	
	try {
	String query = "select info from injuries where name=?;";
	Cursor cursor = mDb.rawQuery(query, new String[] { String.valueOf(name) });
	try {
	cursor.moveToFirst();
	String status = cursor.getString(cursor.getColumnIndex("info"));
	returnString += status;
	} finally {
	cursor.close();		
	}
	} catch (Exception ex) {
		System.out.println(ex);
	}
	return returnString;
}


/**
 * Checks sqlite_master for a table of that name; returns false if the name is null or the adapter
 * is not open.
 */
public boolean tableExists(String tableName){
	boolean exists = false;
	if (tableName != null && mDb != null && mDb.isOpen()) {
		Cursor cursor = mDb.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] { "table", tableName });
		if (cursor.moveToFirst()) {
			final int count = cursor.getInt(0);
			cursor.close();
			if (count > 0){
				exists = true;
			}
		}
	}
	return exists;
}

/**
 * Counts cache rows for the player id; the playercache table must already exist
 * (createCachePlayerData), or rawQuery throws.
 */
public boolean playerCached(int id){
	boolean exists = false;
	Cursor cursor = mDb.rawQuery("SELECT COUNT(*) FROM playercache WHERE pid =" + id, null);
	if (cursor.moveToFirst()) {
			final int count = cursor.getInt(0);
			cursor.close();
			if (count > 0){
				exists = true;
			}
		}
	return exists;
}

/**
 * Returns every cached data string for the player, in cursor order, as a raw list of Strings;
 * empty when nothing is cached.
 */
public ArrayList getPlayerCache(int id){
	Cursor cursor = mDb.rawQuery("Select data from playercache where pid=" + id, null);
	ArrayList cache = new ArrayList();
	cursor.moveToFirst();
	while (cursor.isAfterLast() == false) {
		String returnString = cursor.getString(cursor.getColumnIndex("data"));
		cache.add(returnString);
		cursor.moveToNext();
	}
	cursor.close();
	return cache;
}

/**
 * Reads sub from the first cache row, so check playerCached first: with no row getString throws.
 */
public String getCachePlayerSub(int id){
	Cursor cursor = mDb.rawQuery("Select sub from playercache where pid=" + id, null);
	cursor.moveToFirst();
	String returnString = cursor.getString(cursor.getColumnIndex("sub"));
	cursor.close();
	return returnString;
}

/**
 * Creates playercache on first call; existing cached rows are kept.
 */
public void createCachePlayerData() {
	String query = "create table if not exists playercache (_id INTEGER PRIMARY KEY, pid INTEGER NOT NULL, data TEXT NOT NULL, sub TEXT NOT NULL)"; 			
	mDb.execSQL(query);
}

/**
 * Each call inserts a new row and never replaces one, so caching the same player twice gives
 * getPlayerCache both strings.
 */
public void cachePlayerData(int playerid, String data, String sub ) {
	String query = "INSERT INTO playercache (pid, data, sub) VALUES (" + playerid + ", ?, ?);";
	mDb.execSQL(query, new Object[] { String.valueOf(data), String.valueOf(sub) });	
}

/**
 * This pid, cost and team layout is the one markTakenCost, getAuctionMoney, getCost and
 * removeFromAuction use.
 */
public void createAuctionPlayerData() {
	String query = "create table if not exists auction (_id INTEGER PRIMARY KEY, pid INTEGER NOT NULL, cost INTEGER NOT NULL, team TEXT NOT NULL)"; 			
	mDb.execSQL(query);
}

/**
 * Drops all purchases and recreates the empty table in the pid, cost and team layout.
 */
public void resetAuctionPlayerData() {
	mDb.execSQL("DROP TABLE IF EXISTS auction");
	String query = "create table if not exists auction (_id INTEGER PRIMARY KEY, pid INTEGER NOT NULL, cost INTEGER NOT NULL, team TEXT NOT NULL)"; 			
	mDb.execSQL(query);
}

/**
 * Ids and cost are concatenated as ints; team is bound. getAuctionMoney only counts rows whose
 * team is 'player'.
 */
public void markTakenCost(String team, int playerid, int cost) {
	String query = "INSERT INTO auction (pid, cost, team) VALUES (" + playerid + ", " + cost + ", ?);";
	mDb.execSQL(query, new Object[] { String.valueOf(team) });	
}

/**
 * Subtracts the cost of each row bought by 'player' from the starting budget, e.g. apref 200 with
 * costs 45 and 30 returns 125. Any exception, such as a missing auction table, returns the full
 * apref.
 */
public int getAuctionMoney(int apref) {
	int i;
	try {
		String query = "select cost from auction where team='player';";
		i = apref;
		Cursor c = mDb.rawQuery(query, null);
		c.moveToFirst();
		while (c.isAfterLast() == false) {
			int cost = c.getInt(c.getColumnIndex("cost"));
			i = i - cost;
			c.moveToNext();
		}
		c.close();
	} catch (Exception e) {
		i = apref;
	}
	
	return i;
}

/**
 * Returns the cost from the last matching row, or -1 when the player has no purchase or the query
 * fails.
 */
public int getCost(int id) {
	int i;
	try {
		String query = "select cost from auction where pid=" + id + ";";
		i = -1;
		Cursor c = mDb.rawQuery(query, null);
		c.moveToFirst();
		while (c.isAfterLast() == false) {
			i = c.getInt(c.getColumnIndex("cost"));
			c.moveToNext();
		}
		c.close();
	} catch (Exception e) {
		i = -1;
		System.out.println(e);
	}
	
	return i;
}

/**
 * Removes every purchase row for this player id.
 */
public void removeFromAuction(int id) {
	String query = "delete from auction where pid=" + id + ";";
	mDb.execSQL(query);
}

/**
 * Uses the framework helper to create the file on first run and to detect version changes; the
 * data itself always comes from copying the asset to DB_PATH + DB_NAME.
 */
private static class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Must be the app's own databases directory, where getReadableDatabase creates the file
		 * that copyDataBase then overwrites.
		 */
		private static String DB_PATH = "/data/data/com.cysafen.fantasyfootballnews/databases/";
		
		/**
		 * Used both as the file name and as the asset's name, and equal to DATABASE_NAME.
		 */
		private static String DB_NAME = "playerdata";

		/**
		 * Handle returned to the adapter as mDb and closed in close().
		 */
		private SQLiteDatabase myDataBase;

		// Set by onUpgrade, so that createDataBase replaces the file once nothing holds it open.
		private boolean upgraded = false;

		private final Context myContext;

		/**
		 * Constructor Takes and keeps a reference of the passed context in order to
		 * access to the application assets and resources.
		 * 
		 * @param context
		 */
		DatabaseHelper(Context context) {

			// DATABASE_VERSION is passed to the framework helper. When the stored file reports a
			// lower version, the next getReadableDatabase call runs onUpgrade, and createDataBase
			// then re-copies the bundled asset. Draft status, notes, custom ranks, caches and
			// auction rows are then replaced by the asset's contents.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			this.myContext = context;
		}

		/**
		 * If opening fails the exception is only printed and myDataBase keeps its earlier value;
		 * when that is null the getVersion call throws.
		 */
		public SQLiteDatabase openDataBase() throws SQLException {
			String myPath = DB_PATH + DB_NAME;
			try {
				myDataBase = SQLiteDatabase.openDatabase(myPath, null,
						SQLiteDatabase.OPEN_READWRITE);
			} catch (Exception e){
				e.printStackTrace();
				System.out.println(e);
			}
			
			int tester;
			tester = myDataBase.getVersion();
			
			return myDataBase;

		}

	
		/**
		 * Closes the handle given to the adapter, then lets the framework close its own.
		 */
		public synchronized void close() {

			if (myDataBase != null)
				myDataBase.close();

			super.close();

		}

		

		/**
		 * With no file, getReadableDatabase creates an empty one, the asset is copied over it and
		 * opened. With a file, getReadableDatabase runs the version check, which may call
		 * onUpgrade; upgraded is read only after that call, so the order matters.
		 */
		public void createDataBase() throws IOException {
			boolean dbExist = checkDataBase();
			if (dbExist) {
				// database already exists
				SQLiteDatabase db = getReadableDatabase();
				// Closing first keeps a handle from staying open on a file that deleteDatabase
				// then removes.
				if (upgraded) {
					// The helper's handle is closed before the file under it is replaced; opening
					// the copy again gives it the new version.
					close();
					myContext.deleteDatabase(DB_NAME);
					try {
						copyDataBase();
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
					db = getReadableDatabase();
				}
			} else {
				// By calling this method and empty database will be created
				// into the default system path
				// of your application so we are going to be able to overwrite
				// that database with our database.
				SQLiteDatabase db = getReadableDatabase();
				try {
					copyDataBase();
				} catch (IOException e) {
					throw new Error("Error copying database");
				}
				// Opens the just-copied file read-write; openDataBase later replaces this
				// reference.
				myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,
						null, SQLiteDatabase.OPEN_READWRITE);
			}

		}
		
		/**
		 * Copies the asset over the file whether or not it exists, ignoring the checkDataBase
		 * result, then opens it.
		 */
		public void createDataBase2() throws IOException {

			checkDataBase();
			try {
				copyDataBase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
			myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,
					null, SQLiteDatabase.OPEN_READWRITE);

		}


		/**
		 * Treats any SQLiteException from a read-write open as "no usable file"; the probe handle
		 * is closed before returning.
		 */
		private boolean checkDataBase() {

			SQLiteDatabase checkDB = null;

			try {
				String myPath = DB_PATH + DB_NAME;
				checkDB = SQLiteDatabase.openDatabase(myPath, null,
						SQLiteDatabase.OPEN_READWRITE);

			} catch (SQLiteException e) {

				// database does't exist yet.

			}

			if (checkDB != null) {

				checkDB.close();

			}

			return checkDB != null ? true : false;
		}
		private void insertTestData(SQLiteDatabase db){
			}

		/**
		 * Empty because the schema and data come from the asset copy, not from SQL run here.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

		}


		/**
		 * Only marks the file as old: createDataBase then deletes it and rewrites it from the
		 * asset, so every row written at runtime is discarded. A failed copy is rethrown unchecked
		 * and aborts the open.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");

			upgraded = true;


			// Drops a table named like the database if present; players and teams are left for the
			// copy in createDataBase to replace.
			db.execSQL("DROP TABLE IF EXISTS " + "playerdata");

		}
		
		

	// Copies your database from your local assets-folder to the just created
		// empty database in the
		// system folder, from where it can be accessed and handled.
		// This is done by transfering bytestream.
		private void copyDataBase() throws IOException {

			// Open your local db as the input stream
			InputStream myInput = myContext.getAssets().open(DB_NAME);

			// Path to the just created empty db
			String outFileName = DB_PATH + DB_NAME;

			// Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at the end of the asset, which stops the loop; e.g. a 2500-byte
			// asset is written as 1024, 1024 and 452 bytes.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.flush();
			// Flushed above and closed here so every byte is in the file before SQLite opens it.
			myOutput.close();
			myInput.close();

		}

}

}
