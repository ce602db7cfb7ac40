/*
 * Shows one team's screen, chosen by the trigram code passed in the intent's "team" extra.
 * onCreate opens the database helper, and titleLayout builds the views from it. It looks up the
 * logo drawable from the lowercased code and the full name from the database, then adds these and
 * a player list to the inflated layout. The helper stays open while the screen is up and is closed
 * when the user leaves.
 */
package com.cysafen.fantasyfootballnews;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

public class TeamActivity extends DashboardActivity{

	
	private PlayerDbAdapter mDbHelper;
	ImageView image;
	String teamname;
	
	private ListAdapter listAdapter;


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
		setTitleFromActivityLabel(R.id.title_text);

        Bundle extras = getIntent().getExtras(); 

        // With no extras at all the code falls back to ARI; extras that lack a "team" key leave
        // teamname null.
        if(extras !=null)
        {
        	teamname = extras.getString("team");
        }
        else
        {
        	teamname = "ARI";
        }
		
		mDbHelper = new PlayerDbAdapter(this);
		// The database is closed in onBackPressed and onDestroy.
		mDbHelper.open();	
		// Must run after open, since every label in titleLayout comes from a database query.
		titleLayout();

	}

	private void titleLayout() {
		
			LinearLayout layout = (LinearLayout)findViewById(R.id.teamactivitylayout);
			
			TextView titleView = new TextView(this);
			
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
			    LinearLayout.LayoutParams.WRAP_CONTENT,
			    LinearLayout.LayoutParams.WRAP_CONTENT);
			    
			// gravity
			LinearLayout.LayoutParams lparams2 = new LinearLayout.LayoutParams(
				    LinearLayout.LayoutParams.WRAP_CONTENT,
				    LinearLayout.LayoutParams.WRAP_CONTENT);
			    lparams2.gravity = Gravity.LEFT;
			    
			// text
			titleView.setLayoutParams(lparams);
			titleView.setTextAppearance(this, android.R.style.TextAppearance_Large);
			
			// ImageView
			
			titleView.setText(mDbHelper.getTeamFromTrigram(teamname));
			String smallname = teamname.toLowerCase();
			// For example, "ARI" gives "ari_logo", looked up by its full package-qualified name;
			// getIdentifier returns 0 when no such drawable exists.
			String drawable = "com.cysafen.fantasyfootballnews:drawable/"+smallname+"_logo";

			int res = getResources().getIdentifier(drawable, null, null);
			       
	        ImageView image2 = new ImageView(this);
			image2.setImageResource(res);
			image2.setVisibility(View.VISIBLE);
			image2.setLayoutParams(lparams2);

			// Views appear in the order they are added: logo, full name, the defenseRank view and
			// then the player list.
			layout.addView(image2);
			layout.addView(titleView);
			
			
			//ADD ADDITIONAL RANKINGS AND GLOSSARY
			
			TextView playersList = new TextView(this);
			// The player text from the database is placed straight into the HTML string, so any
			// markup it holds is rendered.
			String playerList = mDbHelper.selectPlayers(teamname);
			playersList.setText(Html.fromHtml("\n\n<b><u>Players (FF Rank):</b></u> "+playerList));
			
			TextView record  = new TextView(this);
			record.setText(Html.fromHtml("\n\n<b><u>2011 Record: "+mDbHelper.getRecord(teamname)));
			
			TextView offenseRank  = new TextView(this);
			TextView defenseRank  = new TextView(this);
			offenseRank.setText(Html.fromHtml("\n\n<b><u>2011 Offensive Rank: </b></u>"+mDbHelper.getOffensiveRank(teamname)));
			defenseRank.setText(Html.fromHtml("\n\n<b><u>2011 Defensive Rank: </b></u>"+mDbHelper.getDefensiveRank(teamname)));
			
			
			defenseRank.setText(Html.fromHtml("\n\n<b><u>Team info coming soon!\n </b></u>\n"));

			layout.addView(defenseRank);
			layout.addView(playersList);
			
			setContentView(layout);
		}

		public static int getImageId(Context context, String imageName) {
			// Resolves a drawable name within this app's package and returns 0 when no resource of
			// that name exists.
			return context.getResources().getIdentifier("drawable/" + imageName, null,
					context.getPackageName());
		}

		@Override
		public void onBackPressed()
		{
			try{
				// Errors from close are ignored so finish still runs; onDestroy closes the helper
				// again afterwards.
				mDbHelper.close();
			}
			catch(Exception e){
				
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
