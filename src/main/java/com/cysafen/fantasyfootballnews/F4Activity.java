/*
 * Shows a player list for a draft and filters it by draft status. The filter buttons pass a status
 * string to the PlayerListDraftAdapter filter (or null for all players) and set the header text to
 * match. Tapping a row highlights it and opens a dialog that sets the player's status to "Taken"
 * or "Drafted" and then filters to that status. onDestroy closes the database helper if one is
 * set.
 */
package com.cysafen.fantasyfootballnews;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class F4Activity extends DashboardListActivity {
	
    private PlayerDbAdapter mDbHelper;
    private ArrayList players;
    private ListAdapter listAdapter;
    private ArrayList currentList;
    private Player currentPlayer;
    TextView topText;
    /**
     * Holds the last highlighted row, so its background can be reset when another row is tapped.
     */
    View tempView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_f4);
	}
	
	public void clickAvailable(View v) {
		((PlayerListDraftAdapter) listAdapter).getFilter().filter("Available");
		topText.setText("Available");
		

	}
	public void clickMyPicks(View v) {
		((PlayerListDraftAdapter) listAdapter).getFilter().filter("Drafted");
		topText.setText("My Picks");
	}
	public void clickSuggested(View v) {
		
	}
	public void clickAll(View v) {
		((PlayerListDraftAdapter) listAdapter).getFilter().filter(null);
		topText.setText("All Players");
	}
	
	public void clickTaken(View v) {
		Button myBtn = (Button) findViewById(R.id.button_taken);
		myBtn.requestFocus();
		
		((PlayerListDraftAdapter) listAdapter).getFilter().filter("Taken");
		topText.setText("Taken");
	}
	
	
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

		//check if item was previously clicked
		if (tempView != null) {
			tempView.setBackgroundColor(Color.TRANSPARENT);
		}
		v.setBackgroundColor(Color.BLUE);
		tempView = v;
        String itemText = this.getListView().getItemAtPosition(position).toString();
        
        // The item at this position is cast to Player. The dialog buttons act on this field, so a
        // later tap replaces the player they change.
        currentPlayer = (Player) this.getListView().getItemAtPosition(position);
        AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Selected Player:\n"+itemText);
        alertDialog.setMessage("What would you like to do?");
        alertDialog.setButton("Mark Taken", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                	// Updates the status on the Player object, then reapplies the "Taken" filter
                	// so the list shows the change.
                	currentPlayer.setDraftStatus("Taken");
            		((PlayerListDraftAdapter) listAdapter).getFilter().filter("Taken");
            		topText.setText("Taken");
            		
                	return;
            } }); 
        alertDialog.setButton3("Draft Player", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	currentPlayer.setDraftStatus("Drafted");
        		((PlayerListDraftAdapter) listAdapter).getFilter().filter("Drafted");
        		topText.setText("My Picks");
        		
            	return;
        } }); 
        alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	return;
            } });   
		alertDialog.setIcon(R.drawable.icon);

		alertDialog.show();
    }
    

    
    @Override
    protected void onDestroy() {
    	if (mDbHelper != null) {
    		mDbHelper.close();
    	}
    	super.onDestroy();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	// Reloads the layout after the configuration change.
    	setContentView(R.layout.activity_f4);
    }

}
