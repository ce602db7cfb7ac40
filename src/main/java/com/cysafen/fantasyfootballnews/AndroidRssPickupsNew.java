/*
 * Shows fantasy-football pickup news in a filterable list, reading a news-search query in RSS form
 * with a SAX parser and RSSHandler, and loads an ad into adView2. onCreate reads the "feed" extra,
 * warns if there is no network, loads the ad and starts fillTask. The task shows a progress
 * dialog, calls fillUI on the worker thread and, when done, only dismisses the dialog; the list
 * itself is set by a Runnable that fillUI posts. myRssFeed keeps the last parsed feed between
 * calls. Tapping an item opens its link in WebViewActivity, and the feed buttons switch to
 * AndroidRssReader and finish this screen.
 */
package com.cysafen.fantasyfootballnews;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class AndroidRssPickupsNew extends ListActivity { 
	
	Document doc;
	Elements table;
	View tempView;
	View v2;
	String wFeed;
	URL rssUrl;
	
	ArrayList<RSSItem> theitems;
	/**
	 * Gains one feed each time fillUI parses successfully.
	 */
	ArrayList<RSSFeed> theFeeds;
	ArrayAdapter<RSSItem> adapter;
	
    private String urlRoto = "http://www.rotoworld.com/rss/feed.aspx?sport=nfl&ftype=news&count=12&format=rss";
    private String urlCBS = "http://sports.yahoo.com/nfl/rss.xml";
    private String urlYahoo = "http://sports.yahoo.com/nfl/rss.xml";
    private String urlRTS = "http://news.rtsports.com/php/fantasy-football-player-notes-rss.php";  
    private String urlESPN = "http://sports.espn.go.com/espn/rss/nfl/news";
    private String urlNFL = "http://blogs.nfl.com/feed/";
    private String urlQuery = "http://www.bing.com/news/search?q=Fantasy+Football+Pickups+News&qpvt=fantasy+football+pickups+news&FORM=EWRE";    
        
	private RSSFeed myRssFeed=null;
	
	private  EditText filterText = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_pickups);
			
		Bundle extras = getIntent().getExtras();
		  if (extras != null) {
			  wFeed=extras.getString("feed");
		  } else {
			  wFeed="roto";
		  }
		  
		// This field is the list fillUI adds to; the local of the same name declared below shadows
		// it only inside onCreate.
		theFeeds = new ArrayList<RSSFeed>();
		filterText = (EditText) findViewById(R.id.newsfilter);
		    
		if (isNetworkAvailable() == false) { 
			AlertDialog alertDialog;
	
			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("No Network Connection Detected");
			alertDialog.setMessage("Click OK to return to the main menu");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {		    
					finish();		
				} 		
			}); 		
			alertDialog.setIcon(R.drawable.icon);		
			alertDialog.show();		

		}	
		
		// Needs an AdView with id adView2 in the rss_pickups layout; it loads a request built with
		// default settings.
		final AdView adView = (AdView)this.findViewById(R.id.adView2);
	    final AdRequest request = new AdRequest.Builder().build();
	    adView.loadAd(request);		
		
	    
		 ArrayList<RSSFeed> theFeeds = new ArrayList<RSSFeed>();
		 // Replaced with an empty list here; fillUI builds the displayed list from myRssFeed
		 // rather than this field.
		 theitems = new ArrayList<RSSItem>();
				
		// Fetching and parsing happen in fillUI, which the task's background step calls; the list
		// itself is set on the UI thread.
		new fillTask().execute();  				
	 		
	}
	
	private class fillTask extends AsyncTask<Void, Void, Void> {

		private final ProgressDialog dialog = new ProgressDialog(AndroidRssPickupsNew.this);

		 @Override
	   	 protected void onPreExecute() {
		    	dialog.setMessage("Loading...");
		        dialog.show();
			 
		 }

	     protected void onProgressUpdate() {

		 }

		 @Override
		 protected void onPostExecute(final Void params) {
			  
			    // Only the dialog is handled here; the adapter is set by the Runnable that fillUI
			    // posts.
			    try { 
	        		dialog.dismiss();
	        	} catch (Exception e) {}
			
		 }

		@Override
		protected Void doInBackground(Void... params) {
		
		fillUI(); 
		return null;
	}
 	
 	
	}
		 

	
	/**
	 * Downloads and parses the feed into an RSSFeed off the UI thread, then shows its items on the
	 * UI thread. Any failure is swallowed and leads to an empty or previous list.
	 */
	public void fillUI() {
		
		try {		
			// The same label goes to the handler's constructor, to setSource and to addSource.
			String sourcename="Pickups";
			String url="http://www.bing.com/news/search?q=Fantasy+Football+Pickups+News+-baseball&qs=n&form=QBNT&pq=fantasy+football+pickups+news+-baseball&sc=0-0&sp=-1&sk=&format=RSS";		
			rssUrl = new URL(url);
			
		SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
		// Namespace awareness is turned on before the parser is created, so the handler receives
		// namespace-aware callbacks.
		mySAXParserFactory.setNamespaceAware(true);
			SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
			XMLReader myXMLReader = mySAXParser.getXMLReader();
			// external entities are not resolved in the downloaded feed
			myXMLReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			myXMLReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			RSSHandler myRSSHandler = new RSSHandler(sourcename);
			myXMLReader.setContentHandler(myRSSHandler);
			// The connection opens here, outside the inner try, so a failed connection goes
			// straight to the outer catch; once it is open, the finally closes the stream even if
			// parsing throws.
			InputSource myInputSource = new InputSource(rssUrl.openStream());
			try {
			myXMLReader.parse(myInputSource);		
			} finally { myInputSource.getByteStream().close(); }
			myRSSHandler.setSource(sourcename);
			// myRssFeed changes only if parsing got this far, so after an earlier failure it still
			// holds the previous feed, or null on the first call.
			myRssFeed = myRSSHandler.getFeed();
			myRssFeed.addSource(sourcename);
			theFeeds.add(myRssFeed);
		} catch(Exception e) {}
			

		
		// This line is outside the try, so it needs getList to return an ArrayList, and an
		// exception here is not swallowed.
		final ArrayList<RSSItem> theitems = myRssFeed != null ? (ArrayList<RSSItem>) myRssFeed.getList() : new ArrayList<RSSItem>();
		// fillUI runs on the task's worker thread, so setting the list adapter, which touches
		// views, has to be posted to the UI thread.
		runOnUiThread(new Runnable() { public void run() {
		// Qualified with the class name because a plain `this` inside the Runnable would be the
		// Runnable.
		adapter = new NewsListPickupAdapter(AndroidRssPickupsNew.this,android.R.layout.simple_list_item_1,theitems);
    	setListAdapter(adapter);
		}});
    		    
	}
	
	/**
	 * adapter stays null until the posted Runnable has run, so filtering before the first load has
	 * finished cannot work.
	 */
	public void searchNews(View v) {
		String filter = filterText.getText().toString();
		((NewsListPickupAdapter) adapter).getFilter().filter(filter);

	}
	
	/**
	 * Any non-null active network counts as available, connected or not.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
        return (ni != null);
	}
	
	public void onClickAbout(View v) {
		Intent i = new Intent(getApplicationContext(), AboutActivity.class);
		startActivity(i); 
	}   
	
	public void onClickHome(View v) {
		finish(); 
	}   
	
	/**
	 * Each feed button starts AndroidRssReader with its own "feed" key and then finishes this
	 * screen, so Back skips it.
	 */
	public void clickRoto(View v) {
		Intent i = new Intent(getApplicationContext(), AndroidRssReader.class);
	    i.putExtra("feed", "roto");
		startActivity(i); 
		finish();
	}  
	
	public void clickCbs(View v) {
		Intent i = new Intent(getApplicationContext(), AndroidRssReader.class);
	    i.putExtra("feed", "cbs");
		startActivity(i); 
	    finish();
	}  
	
	public void clickRotowire(View v) {
		Intent i = new Intent(getApplicationContext(), AndroidRssReader.class);
	    i.putExtra("feed", "rotowire");
		startActivity(i); 
	    finish();
	}  	
	
	public void clickRts(View v) {
		Intent i = new Intent(getApplicationContext(), AndroidRssReader.class);
	    i.putExtra("feed", "rts");
		startActivity(i); 
	    finish();
	}  	
	public void clickEspn(View v) {
		Intent i = new Intent(getApplicationContext(), AndroidRssReader.class);
	    i.putExtra("feed", "espn");
		startActivity(i); 
	    finish();
	}  	
	public void clickNfl(View v) {
		Intent i = new Intent(getApplicationContext(), AndroidRssReader.class);
	    // This button passes the key "nfl1", not "nfl".
	    i.putExtra("feed", "nfl1");
		startActivity(i); 
	    finish();
	}  		  	
	

	
	@Override
	protected void onListItemClick(ListView l,View v,int position,long id)
	{
		super.onListItemClick(l,v,position,id);
		String temp = getListView().getItemAtPosition(position).toString();
		// The cast holds because the adapter holds only the RSSItem objects from the parsed feed.
		RSSItem currentItem = (RSSItem)getListView().getItemAtPosition(position);
		// The item's link is passed to WebViewActivity unchanged.
		String link = currentItem.getLink();
		
		Intent i = new Intent(getApplicationContext(), WebViewActivity.class);
		i.putExtra("url", link);
		i.putExtra("title", currentItem.getTop());
		startActivity(i);  		
		
        // Called right after startActivity so the slide animation applies to this transition.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

	}
}
