/*
 * Lets the user set draft preferences: how many of each roster position, the scoring type, the
 * flex count and flex type, the auction cap and the number of teams. onCreate reads each value
 * from the "preferences.xml" SharedPreferences, with defaults, fills the spinners from fixed
 * string lists and selects the saved entry in each one. submitPrefs and clickAdv read the
 * selections back, turn display labels into stored keys, parse the auction cap with 200 as the
 * fallback, and commit all eleven keys in one edit. clickAdv also closes the screen. Both rely on
 * auctionText, which onCreate assigns, so onCreate has to run first.
 */
package com.cysafen.fantasyfootballnews;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class F3Activity extends DashboardActivity {

	private Spinner spinnerQB;
	private Spinner spinnerRB;
	private Spinner spinnerWR;
	private Spinner spinnerTE;
	private Spinner spinnerK;
	private Spinner spinnerDEF;
	private Spinner spinnerFLEX;
	private Spinner spinnerFLEXSetting;
	private Spinner spinnerScore;
	private Spinner spinnerNumTeams;
	private Button btnSubmit;
	
    /**
     * Public, so other classes can open the same preferences file by name.
     */
    public static final String PREFS_NAME = "preferences.xml";
    private static final String PREF_QB = "qb";
    private static final String PREF_RB = "rb";
    private static final String PREF_WR = "wr";
    private static final String PREF_TE = "te";
    private static final String PREF_K = "k";
    private static final String PREF_DEF = "def";
    /**
     * The stored value is a scoring key ("rankcombined", "espnrank", "rank" or "pprrank1"), not
     * the label shown in the spinner.
     */
    private static final String PREF_SCORE = "sort";
    private static final String PREF_FLEX = "flex";
    private static final String PREF_FLEXSETTING = "flexsetting";
    private static final String PREF_AUCTION = "auction";
    private static final String PREF_TEAMS = "teamnum";
    
    /**
     * Loaded once in onCreate and then used as spinner selection indices, directly or after a
     * mapping.
     */
    private int prefQB, prefRB, prefWR, prefTE, prefK, prefDEF, prefFLEX, prefAuction, prefTeams;
    /**
     * prefscore is written only by submitPrefs and clickAdv, which map the selected scoring label
     * to its stored key.
     */
    private String prefSort, prefFLEXSetting, prefscore;
    
    List<String> flexlist;
    List<String> scorelist;
    /**
     * One list backs the QB, RB, WR, TE, K, DEF and FLEX spinners. Entry i is the text "i", so a
     * saved count can be used as the selection index, and the selected text parses back to the
     * same count.
     */
    List<String> list;
    List<String> numberTeams;
    
    EditText auctionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newsettings);
        setTitleFromActivityLabel (R.id.title_text);
        
        //Get date passed from previous activity
        Bundle extras = getIntent().getExtras();
    	if(extras != null){
    	    extras.getString("currentDate");
    	}else{
    		getCurrentDate();
    	}
    	
        SharedPreferences pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        
        // Defaults apply only when a key has never been saved: 1 QB, 2 RB, 3 WR, 1 TE, 1 K, 1 DEF,
        // 1 flex, combined scoring, no flex type, a cap of 200 and 10 teams.
        prefQB = pref.getInt(PREF_QB, 1);
        prefRB = pref.getInt(PREF_RB, 2);
        prefWR = pref.getInt(PREF_WR, 3);
        prefTE = pref.getInt(PREF_TE, 1);
        prefK = pref.getInt(PREF_K, 1);
        prefDEF = pref.getInt(PREF_DEF, 1);
        prefSort = pref.getString(PREF_SCORE, "rankcombined");
        prefFLEX = pref.getInt(PREF_FLEX, 1);
        prefFLEXSetting = pref.getString(PREF_FLEXSETTING, "none");
        prefAuction = pref.getInt(PREF_AUCTION, 200);
        prefTeams = pref.getInt(PREF_TEAMS, 10);
        
        scorelist = new ArrayList<String>();
		list = new ArrayList<String>();
		numberTeams = new ArrayList<String>();

		
		flexlist = new ArrayList<String>();
		list.add("0");
		list.add("1");
		list.add("2");
		list.add("3");
		list.add("4");
		list.add("5");
		list.add("6");
		
		// Team counts start at "1", so each value sits one position below its number. For example,
		// 10 teams is index 9.
		numberTeams.add("1");
		numberTeams.add("2");
		numberTeams.add("3");
		numberTeams.add("4");
		numberTeams.add("5");
		numberTeams.add("6");
		numberTeams.add("7");
		numberTeams.add("8");
		numberTeams.add("9");
		numberTeams.add("10");
		numberTeams.add("11");
		numberTeams.add("12");
		numberTeams.add("13");
		numberTeams.add("14");
		numberTeams.add("15");
		numberTeams.add("16");
		

		// This order must match the index mapping in addItemsOnSpinnerScore and the label mapping
		// in submitPrefs and clickAdv.
		scorelist.add("Combined Scoring");
		scorelist.add("ESPN Standard");
		scorelist.add("NFL Standard");
		scorelist.add("PPR");
		
		// The label chosen here is saved as-is under PREF_FLEXSETTING.
		// addItemsOnSpinnerFlexSetting matches it back to this position.
		flexlist.add("none");
		flexlist.add("RB-WR");
		flexlist.add("RB-WR-TE");
		flexlist.add("RB-WR-QB");
		flexlist.add("RB-WR-TE-QB");
		flexlist.add("WR-TE");
		
		auctionText = (EditText)findViewById(R.id.auctioncap);
		
        // String concatenation turns the saved int into text for the field, so 200 becomes "200".
        auctionText.setText(""+prefAuction);
		
		addItemsOnSpinnerQB();
		addItemsOnSpinnerRB();
		addItemsOnSpinnerTE();
		addItemsOnSpinnerWR();
		addItemsOnSpinnerK();
		addItemsOnSpinnerDEF();
		addItemsOnSpinnerScore();
		addItemsOnSpinnerFlex();
		addItemsOnSpinnerFlexSetting();
		addItemsOnSpinnerNumTeams();
		setProgress();
	}
		
	/**
	 * Binds the shared 0–6 list and selects prefQB as a position. A saved count of 2 selects "2".
	 * The RB, WR, TE, K, DEF and FLEX methods below work the same way.
	 */
	public void addItemsOnSpinnerQB() {
		spinnerQB = (Spinner) findViewById(R.id.spinnerqb);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerQB.setAdapter(dataAdapter);
		spinnerQB.setSelection(prefQB);
	}
	
	public void addItemsOnSpinnerRB() {
		spinnerRB = (Spinner) findViewById(R.id.spinnerrb);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerRB.setAdapter(dataAdapter);
		spinnerRB.setSelection(prefRB);
	}
	
	public void addItemsOnSpinnerWR() {
		spinnerWR = (Spinner) findViewById(R.id.spinnerwr);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerWR.setAdapter(dataAdapter);
		spinnerWR.setSelection(prefWR);
	}
	
	public void addItemsOnSpinnerTE() {
		spinnerTE = (Spinner) findViewById(R.id.spinnerte);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTE.setAdapter(dataAdapter);
		spinnerTE.setSelection(prefTE);
	}
	
	public void addItemsOnSpinnerK() {
		spinnerK = (Spinner) findViewById(R.id.spinnerk);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerK.setAdapter(dataAdapter);
		spinnerK.setSelection(prefK);
	}
	
	public void addItemsOnSpinnerDEF() {
		spinnerDEF = (Spinner) findViewById(R.id.spinnerdef);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerDEF.setAdapter(dataAdapter);
		spinnerDEF.setSelection(prefDEF);
	}
	
	/**
	 * Maps the stored scoring key to its position in scorelist. "espnrank" gives 1, "rank" gives 2
	 * and "pprrank1" gives 3. "rankcombined", or any other string, keeps index 0, "Combined
	 * Scoring".
	 */
	public void addItemsOnSpinnerScore() {
		spinnerScore = (Spinner) findViewById(R.id.spinnerscore);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, scorelist);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerScore.setAdapter(dataAdapter);
		int index = 0;
		if (prefSort.equals("espnrank")){
			index = 1;
		}
		else if (prefSort.equals("rank")){
			index = 2;
		}
		else if (prefSort.equals("pprrank1")){
			index = 3;
		}
		spinnerScore.setSelection(index);
	}
	
	public void addItemsOnSpinnerFlex() {
		spinnerFLEX = (Spinner) findViewById(R.id.spinnerflex);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerFLEX.setAdapter(dataAdapter);
		spinnerFLEX.setSelection(prefFLEX);
	}
	
	/**
	 * Maps the stored flex type to its position in flexlist. For example, "RB-WR-TE" gives 2.
	 * "none", or any unmatched string, keeps index 0.
	 */
	public void addItemsOnSpinnerFlexSetting() {
		spinnerFLEXSetting = (Spinner) findViewById(R.id.spinnerflexsetting);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, flexlist);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerFLEXSetting.setAdapter(dataAdapter);
		int index = 0;
		
		if (prefFLEXSetting.equals("RB-WR")){
			index = 1;
		}
		else if (prefFLEXSetting.equals("RB-WR-TE")){
			index = 2;
		}
		else if (prefFLEXSetting.equals("RB-WR-QB")){
			index = 3;
		}
		else if (prefFLEXSetting.equals("RB-WR-TE-QB")){
			index = 4;
		}
		else if (prefFLEXSetting.equals("WR-TE")){
			index = 5;
		}
		spinnerFLEXSetting.setSelection(index);
		
	}
	
	public void addItemsOnSpinnerNumTeams() {
		spinnerNumTeams = (Spinner) findViewById(R.id.spinnernumteams);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, numberTeams);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerNumTeams.setAdapter(dataAdapter);

		// Subtracts 1 because numberTeams starts at "1". The default of 10 selects index 9.
		spinnerNumTeams.setSelection(prefTeams-1);
		
	}
	
	private void setProgress () {

	}
	
    /**
     * Formats the current time with the yyyy-MM-dd pattern in the default time zone: a four-digit
     * year, then a two-digit month and day, separated by hyphens.
     */
    private String getCurrentDate() {
    	//get current date
    	SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
    	Date someDate = new Date();
    	String date = sf.format(someDate);
    	return date;
    }	
    

    public void submitPrefs (View v) {

    	// Each spinner is looked up again by id before reading, so the values come from the views
    	// in the current layout.
    	spinnerQB = (Spinner) findViewById(R.id.spinnerqb);
    	spinnerRB = (Spinner) findViewById(R.id.spinnerrb);
    	spinnerTE = (Spinner) findViewById(R.id.spinnerte);
    	spinnerWR = (Spinner) findViewById(R.id.spinnerwr);
    	spinnerK = (Spinner) findViewById(R.id.spinnerk);
    	spinnerDEF = (Spinner) findViewById(R.id.spinnerdef);
    	spinnerScore = (Spinner) findViewById(R.id.spinnerscore);
    	spinnerFLEX = (Spinner) findViewById(R.id.spinnerflex);	
    	spinnerFLEXSetting = (Spinner) findViewById(R.id.spinnerflexsetting);	
    	spinnerNumTeams = (Spinner) findViewById(R.id.spinnernumteams);	
		btnSubmit = (Button) findViewById(R.id.prefs_button);
		
		// Every entry in these spinners is a numeric string from list or numberTeams, so parseInt
		// gets digits only.
		int qbpref = Integer.parseInt(String.valueOf(spinnerQB.getSelectedItem()));
		int rbpref = Integer.parseInt(String.valueOf(spinnerRB.getSelectedItem()));
		int wrpref = Integer.parseInt(String.valueOf(spinnerWR.getSelectedItem()));
		int tepref = Integer.parseInt(String.valueOf(spinnerTE.getSelectedItem()));
		int kpref = Integer.parseInt(String.valueOf(spinnerK.getSelectedItem()));
		int defpref = Integer.parseInt(String.valueOf(spinnerDEF.getSelectedItem()));
		String rscore = String.valueOf(spinnerScore.getSelectedItem());
		int prefflex = Integer.parseInt(String.valueOf(spinnerFLEX.getSelectedItem()));		
		String prefflexsetting = String.valueOf(spinnerFLEXSetting.getSelectedItem());			
		int teampref = Integer.parseInt(String.valueOf(spinnerNumTeams.getSelectedItem()));			
		
		// Turns the display label back into the scoring key that addItemsOnSpinnerScore reads. An
		// unmatched label is stored as "rankcombined".
		if (rscore.equals("Combined Scoring")){
			prefscore = "rankcombined";
		}
		else if (rscore.equals("ESPN Standard")){
			prefscore = "espnrank";
		}
		else if (rscore.equals("NFL Standard")){
			prefscore = "rank";
		}
		else if (rscore.equals("PPR")){
			prefscore = "pprrank1";
		} else {
			prefscore = "rankcombined";
		}	
		
		String at = auctionText.getText().toString();
		
		// An empty field becomes "200", so the charAt(0) check below always has a character to
		// read.
		if (at.length() < 1) {
			at = "200";
		}
		// A leading '$' is removed when anything follows it. For example, "$150" becomes "150"
		// and "$5" becomes "5".
		if (at.charAt(0) == '$' && at.length() > 1) {
			at = at.substring(1, at.length());
		}
		
		// Starts at 200 and keeps that value whenever parsing throws. For example, "abc" or a lone
		// "$" are saved as 200.
		int newAt = 200;
		try {
			newAt = Integer.parseInt(at);
		}
		catch (Exception e) {}
		

        SharedPreferences pref = getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
         
        // All eleven keys are written in one editor chain. commit() writes them synchronously
        // before the toast is shown.
        pref.edit().putInt(PREF_QB, qbpref).putInt(PREF_RB, rbpref).putInt(PREF_WR, wrpref).putInt(PREF_TE, tepref).
        putInt(PREF_K, kpref).putInt(PREF_DEF, defpref).putString(PREF_SCORE, prefscore).putInt(PREF_FLEX, prefflex)
        .putString(PREF_FLEXSETTING, prefflexsetting).putInt(PREF_AUCTION, newAt).putInt(PREF_TEAMS, teampref).commit();
        
       Toast.makeText(this, "Draft Preferences Saved",
                Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Does the same reading, mapping and saving as submitPrefs, then finishes the activity.
     * spinnerNumTeams is not looked up again here; the field set by addItemsOnSpinnerNumTeams in
     * onCreate is used.
     */
    public void clickAdv (View v) {
    	
    	spinnerQB = (Spinner) findViewById(R.id.spinnerqb);
    	spinnerRB = (Spinner) findViewById(R.id.spinnerrb);
    	spinnerTE = (Spinner) findViewById(R.id.spinnerte);
    	spinnerWR = (Spinner) findViewById(R.id.spinnerwr);
    	spinnerK = (Spinner) findViewById(R.id.spinnerk);
    	spinnerDEF = (Spinner) findViewById(R.id.spinnerdef);
    	spinnerScore = (Spinner) findViewById(R.id.spinnerscore);
    	spinnerFLEX = (Spinner) findViewById(R.id.spinnerflex);	
    	spinnerFLEXSetting = (Spinner) findViewById(R.id.spinnerflexsetting);	
		btnSubmit = (Button) findViewById(R.id.prefs_button);
		
		int qbpref = Integer.parseInt(String.valueOf(spinnerQB.getSelectedItem()));
		int rbpref = Integer.parseInt(String.valueOf(spinnerRB.getSelectedItem()));
		int wrpref = Integer.parseInt(String.valueOf(spinnerWR.getSelectedItem()));
		int tepref = Integer.parseInt(String.valueOf(spinnerTE.getSelectedItem()));
		int kpref = Integer.parseInt(String.valueOf(spinnerK.getSelectedItem()));
		int defpref = Integer.parseInt(String.valueOf(spinnerDEF.getSelectedItem()));
		String rscore = String.valueOf(spinnerScore.getSelectedItem());
		int prefflex = Integer.parseInt(String.valueOf(spinnerFLEX.getSelectedItem()));
		String prefflexsetting = String.valueOf(spinnerFLEXSetting.getSelectedItem());	
		int teampref = Integer.parseInt(String.valueOf(spinnerNumTeams.getSelectedItem()));			
		
		if (rscore.equals("Combined Scoring")){
			prefscore = "rankcombined";
		}
		else if (rscore.equals("ESPN Standard")){
			prefscore = "espnrank";
		}
		else if (rscore.equals("NFL Standard")){
			prefscore = "rank";
		}
		else if (rscore.equals("PPR")){
			prefscore = "pprrank1";
		} else {
			prefscore = "rankcombined";
		}
		
		String at = auctionText.getText().toString();
		
		if (at.length() < 1 || at == null) {
			at = "200";
		}
		// Here the '$' is stripped only when at least two characters follow it. "$150" becomes
		// "150", but "$5" keeps its '$', the parse fails and newAt stays 200.
		if (at.charAt(0) == '$' && at.length() > 2) {
			at = at.substring(1, at.length());
		}
		
		int newAt = 200;
		try {
			newAt = Integer.parseInt(at);
		}
		catch (Exception e) {}

        SharedPreferences pref = getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
         
        pref.edit().putInt(PREF_QB, qbpref).putInt(PREF_RB, rbpref).putInt(PREF_WR, wrpref).putInt(PREF_TE, tepref).
        putInt(PREF_K, kpref).putInt(PREF_DEF, defpref).putString(PREF_SCORE, prefscore).putInt(PREF_FLEX, prefflex)
        .putString(PREF_FLEXSETTING, prefflexsetting).putInt(PREF_AUCTION, newAt).putInt(PREF_TEAMS, teampref).commit();
        
        Toast.makeText(this, "Draft Preferences Saved",
                Toast.LENGTH_SHORT).show();
        
        // Closes this screen once the preferences are committed.
        this.finish();
    }

}
