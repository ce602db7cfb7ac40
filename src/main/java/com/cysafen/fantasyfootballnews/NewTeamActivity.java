/*
 * Team screen for one team code passed as the "team" extra, defaulting to ARI when the intent has
 * no extras. onCreate looks up the full team name in the local database. When a network is
 * reported it loads the team's web page into a WebView; with no network it only shows a warning
 * and loads nothing. A WebChromeClient drives the progress bar and clears the Loading line at 100
 * percent, and MyWebViewClient keeps followed links inside the WebView; the database helper stays
 * open until onBackPressed or onDestroy.
 */
package com.cysafen.fantasyfootballnews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

public class NewTeamActivity extends DashboardActivity {

	ImageView image;
	ProgressBar  loadingTitle, loadingProgressBar;
	private TextView topText;
	private WebView mWebView;
	String playerList;
	String titleNew;
	String teamname;
	String fullteamname;
	private ListAdapter listAdapter;
	private PlayerDbAdapter mDbHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newteam);
		setTitleFromActivityLabel (R.id.title_text);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
		    teamname = extras.getString("team");
		} else { teamname = "ARI";}
		mDbHelper = new PlayerDbAdapter(this);
		mDbHelper.open();

		playerList = mDbHelper.selectTopPlayers(teamname);
		
		fullteamname = mDbHelper.getTeamFromTrigram(teamname); //get the whole string for display
		topText = (TextView) findViewById(R.id.teamtext);
        mWebView = (WebView) findViewById(R.id.webView2);
		if(!isNetworkAvailable()){ //no network connection, so warn that team info may be incomplete
			AlertDialog alertDialog = new AlertDialog.Builder(
		              this).create(); 
			alertDialog.setTitle("No Network Connection Detected");
	  		alertDialog.setMessage("Not all team information may be loaded");  		

			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		 }
		});
		
		 alertDialog.setIcon(R.drawable.icon);
		 alertDialog.show();	
			
			} else {
				// The lowercased code forms the page path, with JAX mapped to jac first: "NE"
				// loads .../nfl/teams/ne and "JAX" loads .../nfl/teams/jac. The teamname field
				// keeps the mapped value afterwards.
				if(teamname.toLowerCase().equals("jax")){
					teamname = "jac";
				}
				mWebView.loadUrl("http://sports.yahoo.com/nfl/teams/" +teamname.toLowerCase());
			}
			
			// Overview mode with a wide viewport fits the page width to the screen, and the zoom
			// controls let the user enlarge it.
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setLoadWithOverviewMode(true);	
	        mWebView.getSettings().setUseWideViewPort(true);
	        mWebView.getSettings().setBuiltInZoomControls(true);
	        mWebView.setWebViewClient(new MyWebViewClient());
	        // Shows the full name with a Loading line until the page reports 100 percent progress.
	        topText.setText(Html.fromHtml("<b><u>"+fullteamname+"</b></u><br>Loading..."));
			loadingProgressBar = (ProgressBar) findViewById(R.id.progressbar_Horizontal2);
		        mWebView.setWebChromeClient(new WebChromeClient() {
			        public void onProgressChanged(WebView view, int newProgress) {
			            super.onProgressChanged(view, newProgress);
			            loadingProgressBar.setProgress(newProgress);
			            // At 100 the bar is hidden and the Loading line removed; any lower value
			            // shows the bar again, as when a followed link starts loading.
			            if(newProgress==100){
			            	
			            	loadingProgressBar.setVisibility(View.GONE);
			            	topText.setText(Html.fromHtml("<b><u>"+fullteamname+"</b></u><br>"));
			            }
			            else {
			            	loadingProgressBar.setVisibility(View.VISIBLE);
			            	
			            }
			        }
			    });
	}
	
    /**
     * True whenever the system reports an active network, whether or not it is connected yet.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
    
	/**
	 * Finishes on Back but still passes the event to the superclass and returns its result.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
	    return super.onKeyDown(keyCode,event);
	}
	
	/**
	 * Adds a logo, the full team name, a rank view and the player list to the teamactivitylayout
	 * view, then makes that layout the content. The rank view shows a coming-soon line because its
	 * text is replaced before it is added.
	 */
	private void titleLayout(){
		
		
        final LinearLayout layout = (LinearLayout) findViewById(R.id.teamactivitylayout);
        final TextView titleView = new TextView(this);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lparams2 = new LinearLayout.LayoutParams
        (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lparams2.gravity = Gravity.LEFT;
        titleView.setLayoutParams(lparams);
        titleView.setTextAppearance(this, android.R.attr.textAppearanceLarge);
        titleView.setText(mDbHelper.getTeamFromTrigram(teamname));
        String smallname = teamname.toLowerCase();
        // "ARI" gives "com.cysafen.fantasyfootballnews:drawable/ari_logo". getIdentifier returns 0
        // if that drawable is absent.
        final String drawable = "com.cysafen.fantasyfootballnews:drawable/"+smallname + "_logo";
        int res = getResources().getIdentifier(drawable, null, null);
        final ImageView image2 = new ImageView(this);

    	image2.setImageResource(res);
    	image2.setVisibility(View.VISIBLE);
    	image2.setLayoutParams (lparams2); 
		layout.addView(image2);
		layout.addView(titleView);
		
    	
		final TextView playersList = new TextView(this);
		// This local playerList comes from selectPlayers and hides the field that onCreate set
		// from selectTopPlayers.
		String playerList = mDbHelper.selectPlayers(teamname);
		playersList.setText(Html.fromHtml("\n\n<b><u>Players (FF Rank):</b></u> "+playerList));

		TextView record = new TextView(this);
		record.setText(Html.fromHtml("\n\n<b><u>2011 Record: " + mDbHelper.getRecord(teamname))); 
		TextView offenseRank = new TextView(this);
		TextView defenseRank = new TextView(this);
		offenseRank.setText(Html.fromHtml ("\n\n<b><u>2011 Offensive Rank: </b></u>" + mDbHelper.getOffensiveRank(teamname))); 
		defenseRank.setText(Html.fromHtml ("\n\n<b><u>2011 Defensive Rank: </b></u>" + mDbHelper.getDefensiveRank(teamname)));

	
		defenseRank.setText(Html.fromHtml ("\n\n<b><u>Team info coming soon!\n </b></u>\n"));

		
		layout.addView(defenseRank);
		layout.addView(playersList);
		
		// Makes the found layout, now holding the added views, the whole content view.
		setContentView(layout); 
		
	};
	
	
	/**
	 * Looks up a drawable by name in this app's package and returns 0 when no such drawable
	 * exists.
	 */
	public static int getImageId(Context context, String imageName) {
	    return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
	}
	
	@Override
	public void onBackPressed() {
    // Close failures are ignored so that finish still runs.
    try { mDbHelper.close();
     } catch (Exception e) {
        // nothing
    }

    finish();
	}
	
	private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every clicked link in this same WebView, and returning true keeps the link
            // from being handed to another app.
            view.loadUrl(url);
            return true;
        }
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
