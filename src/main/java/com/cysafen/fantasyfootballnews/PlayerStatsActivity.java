/*
 * Shows one player's page. onCreate reads the player's id, name, team code and position from the
 * launching intent's extras and opens a PlayerDbAdapter. titleLayout then fills the screen's
 * linear layout with the name and position, a team logo looked up by resource name, the team's
 * full name and record, a news line fetched in the background, and the player's stats as HTML. The
 * database helper opened in onCreate is closed on back press and again in onDestroy.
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

public class PlayerStatsActivity extends DashboardActivity {
	ImageView image;
	/**
	 * Key passed to getAllStats; stays 0 when the extras carry no int under "playerid".
	 */
	private int playerid;
	String playername;
	String teamname;
	String playerposition;
	private ListAdapter listAdapter;
	private PlayerDbAdapter mDbHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team);
		setTitleFromActivityLabel (R.id.title_text);
		
		final Bundle extras = getIntent().getExtras();
		if(extras != null)
		{	
			playerid = extras.getInt("playerid");
			playername = extras.getString("playername");
			// Read from the "playerteam" extra; titleLayout uses it as the team code for database
			// lookups and for the logo resource name.
			teamname = extras.getString("playerteam");
			playerposition = extras.getString("playerposition");
		}
		else
		{
			finish();
		}

		// Open the database.
		mDbHelper = new PlayerDbAdapter(this);
		// Must be open before titleLayout runs, because titleLayout asks the helper for the team
		// name, record, roster and stats.
		mDbHelper.open();
		titleLayout();
	}
	
	private void titleLayout() {
		LinearLayout layout = (LinearLayout)this.findViewById(R.id.teamactivitylayout);
		TextView title = new TextView(this);
		TextView pname = new TextView(this);
		TextView news = new TextView(this);
		
		pname.setTextAppearance(this, android.R.style.TextAppearance_Large);
		
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lparams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lparams2.gravity = Gravity.LEFT;
		
		title.setLayoutParams(lparams);
		pname.setLayoutParams(lparams);
		
		pname.setText(playername + ", " + playerposition + "\n");
		title.setTextAppearance(this, android.R.style.TextAppearance_Large);
		// The team code is turned into the full team name, followed by the team's record in
		// parentheses.
		title.setText(mDbHelper.getTeamFromTrigram(teamname) + " (" + mDbHelper.getRecord(teamname) + ")\n");	
		
		String smallname = teamname.toLowerCase();
		// Resource name built from the lowercased team code, e.g. "ABC" gives drawable abc_logo;
		// getIdentifier returns 0 when no such drawable exists.
		String test = "com.cysafen.fantasyfootballnews:drawable/" + smallname + "_logo";
		int res = getResources().getIdentifier(test, null, null);

		ImageView image = new ImageView(this);
		image.setImageResource(res);
		image.setVisibility(View.VISIBLE);
		image.setLayoutParams(lparams2);
		
		// The news is fetched on its own thread, as network access must be, and shown on the UI
		// thread. Any failure while fetching news leaves just the "News: " label.
		new Thread(new Runnable() { public void run() {
		String data = "News: ";
		try {
				News n = new News(playername, PlayerStatsActivity.this);
				data += n.getNews();
		} catch (Exception e) {
		}
		final String shown = data;
		runOnUiThread(new Runnable() { public void run() {
		news.setText(shown + "\n\n");	
		}});
		}}).start();

		// Views appear top to bottom in the order added: name, logo, team line, then the news
		// line, whose text arrives later from the background thread.
		layout.addView(pname);
		layout.addView(image);
		layout.addView(title);
		layout.addView(news);
		
		TextView teams = new TextView(this);
		String players = mDbHelper.selectPlayers(teamname);
		// The helper returns the stats as HTML, which is appended under a bold heading and
		// rendered by Html.fromHtml.
		String stats = "<b>2012 Stats</b>:<br><br>" + mDbHelper.getAllStats(playerid);
		teams.setText(Html.fromHtml("\n\n<b><u>Players (FF Rank):</b></u> " + players));		
		TextView offense = new TextView(this);
		TextView defense = new TextView(this);
		TextView special = new TextView(this);		
		offense.setText(Html.fromHtml(stats));
		layout.addView(offense);
		setContentView(layout);
	}
	
	public static int getImageId(Context context, String imageName) {
	    // Resolves a drawable by bare name within this app's package, returning 0 when none
	    // matches.
	    return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());

	}
		
	@Override
	public void onBackPressed() {
		try
		{
			// Any failure while closing is ignored so that finish still runs.
			mDbHelper.close();
		}
		catch(Exception x)
		{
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
