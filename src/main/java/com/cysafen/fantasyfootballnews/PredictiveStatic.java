/*
 * Declares the same suggestion-screen views, player lists, database helper and preference keys as
 * PredictiveActivity, but extends no activity. Nothing here assigns those fields, and its one
 * method, smart, has an empty body.
 */
package com.cysafen.fantasyfootballnews;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class PredictiveStatic {
	TextView sugPlayerName;
	TextView sugPlayerPos;
	TextView sugPlayerTeam;
	TextView sugReason;
	
	View tempView = null;
	String view="";
	String dbview="";
	private ArrayList players;
	private ArrayList currentList;
	private Player currentPlayer;
	
	private ListAdapter listAdapter;
	private PlayerDbAdapter mDbHelper;
	
	private int prefQB;
	private int prefRB;
	private int prefWR;
	private int prefTE;
	private int prefK;
	private int prefDEF;
	/**
	 * Same key strings that PredictiveActivity reads the wanted roster slots with.
	 */
	private static final String PREF_QB = "qb";
	private static final String PREF_RB = "rb";
	private static final String PREF_WR = "wr";
	private static final String PREF_TE = "te";
	private static final String PREF_K = "k";
	private static final String PREF_DEF = "def";
	public static final String PREFS_NAME = "preferences.xml";

	public void smart(){
	}
}
