/*
 * Shows a menu of analysis features, where each button either opens another activity or acts on
 * the player database. onClickFeature maps the tapped view's id to an intent, so several reports
 * share ReportActivity and differ only by the "report" extra. Reset and export each ask first in
 * an AlertDialog and touch the database only in that dialog's OK callback, which opens a
 * PlayerDbAdapter, does the work and closes it, swallowing every exception. resetDraft relies on
 * the context saved in onCreate.
 */
package com.cysafen.fantasyfootballnews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public class AdvancedAnalyticsActivity extends DashboardActivity {

	/**
	 * Replaced with a new adapter on every reset or export, so no connection is kept open between
	 * calls.
	 */
	private PlayerDbAdapter mDbHelper;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aa);
		setTitleFromActivityLabel(R.id.title_text);		
	    // Saved for the dialog callbacks, where `this` is the listener rather than the activity.
	    context = getApplicationContext(); 
			
	}


	/**
	 * Only asks for confirmation here; the draft is reset later, in the OK callback, and only if
	 * the user taps OK.
	 */
	public void resetDraft(View v) {
		AlertDialog alertDialog;
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Reset Draft");
		alertDialog.setMessage("Are you sure you would like to reset the draft?");
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {					
			public void onClick(DialogInterface dialog, int which) {
				
				// A fresh adapter is opened and closed around the single reset call. Any exception
				// is swallowed, and the "Draft Reset" toast shows only after the reset.
				try {
					mDbHelper = new PlayerDbAdapter(context);
					mDbHelper.open();
					mDbHelper.resetDraft();
					mDbHelper.close();
				final Toast toast = Toast.makeText(context, "Draft Reset", Toast.LENGTH_SHORT);
				toast.show();
				} catch (Exception e) {
				}	
				}
		});
		// The Cancel listener does nothing, so tapping it just dismisses the dialog.
		alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {					 			
			public void onClick(DialogInterface dialog, int which) {
				} 						
			}); 
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.show();	
		
	}
	
	public void onClickFeature(View v) {
		int id = v.getId();
		
	    // Built for every click but started only by the cases that add a "report" extra; the other
	    // cases build their own intent.
	    Intent i = new Intent(getApplicationContext(), ReportActivity.class);
			 	    
		// A view id that matches no case does nothing.
		switch (id) {
		case (R.id.strength_schedule):

			Intent it = new Intent(getApplicationContext(), StrengthScheduleActivity.class);
			  startActivity(it);
			break;
	    	case (R.id.injury_report):
	    		
	    		Intent it2 = new Intent(getApplicationContext(), InjuryReportActivity.class);
				  startActivity(it2);
	    		 break;
	    	case (R.id.player_talent):

				 // This feature only shows a toast and opens nothing.
				 Toast.makeText(AdvancedAnalyticsActivity.this, "Coming Soon",Toast.LENGTH_SHORT).show();
	    		 break;
	    	case (R.id.draft_suggested_players):
	 			 Intent j = new Intent(getApplicationContext(), PredictiveActivity.class);
				 j.putExtra("view", "Suggested");
				 startActivity(j);
			break;
	    	case (R.id.rb_age):
				 i.putExtra("report", "RB Age");
				 startActivity(i);
	    		 break;
	    	case (R.id.rb_touches):
				 i.putExtra("report", "RB Touches");
				 startActivity(i);
	    		 break;
	    	case (R.id.rb_injury):
				 i.putExtra("report", "RB Injury");
				 startActivity(i);
	    		 break;	    		 	    		 	    		 
	    	case (R.id.player_trade):
				 i.putExtra("report", "Player Trade");
				 startActivity(i);	    		
	    		break;
	    	case (R.id.player_notes):
				 i.putExtra("report", "Player Notes");
				 startActivity(i);	    		
	    		break;	    		
	    		
	    		
	    		
	    		
		 }
		
				
	
		
	}	
	
	
	public void onClickExport(View v) {
		AlertDialog alertDialog;
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Export Team:");
		alertDialog.setMessage("How would you like to export your draft picks?");	
		// Created from the activity before the dialog shows, but opened only when "Email or Text"
		// is tapped.
		mDbHelper = new PlayerDbAdapter(this);
		
		alertDialog.setButton("Email or Text", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {	
				// The message is this header followed by one line per row the cursor returns.
				String returnString = "Fantasy Team Drafted:\n";
				
				Intent email = new Intent(Intent.ACTION_SENDTO);
				
				email.setType("text/plain");
				email.putExtra(Intent.EXTRA_SUBJECT, "My Fantasy Football Team - FF Draft Insight");
				
				try {
					mDbHelper.open();
					Cursor cursor = mDbHelper.fetchAllPlayers("rankcombined", "Drafted");
				    // On an empty cursor isAfterLast is already true, so the loop is skipped and
				    // only the header is sent.
				    cursor.moveToFirst();
				    while (cursor.isAfterLast() == false) {
				    	// Several columns are read per row, but only name, playerposition and
				    	// playerteam reach the message text.
				    	int id = cursor.getInt(cursor.getColumnIndex("_id"));
			    		String name= cursor.getString(cursor.getColumnIndex("name"));
			    		int rank= cursor.getInt(cursor.getColumnIndex("espnrank"));
			    		int i=cursor.getInt(cursor.getColumnIndex("rank"));
			    		String playerTeam = cursor.getString(cursor.getColumnIndex("playerteam"));
			    		String position = cursor.getString(cursor.getColumnIndex("playerposition"));
			    		int age = cursor.getInt(cursor.getColumnIndex("Age"));
			    		String draftStatus= cursor.getString(cursor.getColumnIndex("draftstatus"));
			    		int bye= cursor.getInt(cursor.getColumnIndex("bye"));
			    		int auctionPrice= cursor.getInt(cursor.getColumnIndex("auctionvalue"));    	
			    		Float adp = cursor.getFloat(cursor.getColumnIndex("adp"));
						
			    	// For a row with name "A", position "QB" and team "X", this appends "\nA, QB
			    	// X" to the text.
			    	returnString+="\n" + name +  ", " + position + " " + playerTeam;
					cursor.moveToNext();

				    }
				    cursor.close();
					email.putExtra(Intent.EXTRA_TEXT, returnString);
					// A mailto: URI on an ACTION_SENDTO intent limits the chooser to apps that
					// handle mailto links.
					email.setData(Uri.parse("mailto:"));
					// NEW_TASK lets the intent start from inside the dialog callback.
					email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(email);		
					// Reached only after startActivity returns without throwing.
					mDbHelper.close();						
				} catch (Exception e) {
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
	
	
		
	/**
	 * Finishes this screen and goes back to whatever activity lies beneath it.
	 */
	public void goHome(View v) {	
		finish();	
	}        

}
