/*
 * Shows fantasy football news items from one RSS source, picked by the "feed" extra of the
 * launching intent. onCreate maps that key to a source. A worker thread then parses the source's
 * XML with a SAX reader driven by an RSSHandler and stores the result in theFeeds. Back on the UI
 * thread, the items are flattened into one list behind a NewsListAdapter. searchNews filters that
 * adapter, a tapped item opens its link in WebViewActivity, and each click handler restarts this
 * activity with another feed key.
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
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class AndroidRssReader extends ListActivity 
{

    /**
     * Written by the worker thread for each source in turn, so it only ever holds the URL of the
     * source being read.
     */
    URL rssUrl;
    /**
     * One entry per source whose fetch and parse completed; filled on the worker thread and read
     * only by the UI runnable posted after the loop ends.
     */
    ArrayList<RSSFeed> theFeeds;

    /**
     * One URL per feed key, chosen by the key chain in onCreate.
     */
    private String urlRoto = "http://www.rotoworld.com/rss/feed.aspx?sport=nfl&ftype=news&count=12&format=rss";
    private String urlCBS = "http://feed43.com/6455623508474850.xml";
    private String urlYahoo = "http://sports.yahoo.com/nfl/rss.xml";
    private String urlRTS = "http://news.rtsports.com/php/fantasy-football-player-notes-rss.php";
    private String urlESPN = "http://sports.espn.go.com/espn/rss/nfl/news";
    private String urlNFL = "http://blogs.nfl.com/feed/";
	/**
	 * Last feed parsed; the UI runnable treats non-null as proof that at least one source parsed
	 * before filling the header.
	 */
	private RSSFeed myRssFeed = null;
	ArrayAdapter<RSSItem> adapter;
	private EditText filterText = null;
	/**
	 * Feed key from the intent extra; "roto" when the intent carries no extras.
	 */
	String wFeed;
	View tempView;
	View secondView;


	 @Override
	public void onCreate(Bundle savedInstanceState) 
	{
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.rss_main);
	        
	        
	        Bundle extras = getIntent().getExtras();

	        if (extras != null) {
	            wFeed = extras.getString("feed");
	         }
	        else wFeed = "roto";
	        
	        theFeeds = new ArrayList<RSSFeed>();
	        filterText = (EditText) findViewById(R.id.newsfilter);
			
			// The alert does not stop onCreate, so the ad and the feed load still start; only
			// pressing OK finishes the activity.
			if (!isNetworkAvailable()){
		    	AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		    	alertDialog.setTitle("No Network Connection Detected");
		    	alertDialog.setMessage("Click OK to return to the main menu");
		    	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		    		public void onClick(DialogInterface dialog, int which) {
		    			finish();
		    			return;  
		    		}  
		    	});
				alertDialog.setIcon(R.drawable.icon);
		    	alertDialog.show();	         
			}
			
	            // Load an ad into the AdMob banner view.
	        AdView adView = (AdView)this.findViewById(R.id.adView3);
	        AdRequest adRequest = new AdRequest.Builder()
	            .build();
	        adView.loadAd(adRequest);

	        // Final so the worker Runnable can capture it; it holds at most one source, and an
	        // unknown key leaves it empty, giving an empty list.
	        final ArrayList<RSSSource> feeds = new ArrayList<RSSSource>();
	        
	        // If extras exist but lack "feed", wFeed is null; the first equals call throws inside
	        // this try, the catch ignores it, and no source is added.
	        try
	        {

		        // The key "rotowire" is mapped to the source named yahoo with urlYahoo, not to a
		        // source of its own name.
		        if (wFeed.equals("rotowire"))
		        {
		        	RSSSource feedsources = new RSSSource("yahoo", urlYahoo);
		        	feeds.add(feedsources);
		        }
		        else if (wFeed.equals("cbs"))
		        {
		        	RSSSource feedsources = new RSSSource("cbs", urlCBS);
		        	feeds.add(feedsources);
		        }
		        else if (wFeed.equals("roto"))
		        {
		        	RSSSource feedsources = new RSSSource("rotoworld", urlRoto);
		        	feeds.add(feedsources);
		        }
		        else if (wFeed.equals("rts"))
		        {
		        	RSSSource feedsources = new RSSSource("rts", urlRTS);
		        	feeds.add(feedsources);
		        }
		        else if (wFeed.equals("espn"))
		        {
		        	RSSSource feedsources = new RSSSource("espn", urlESPN);
		        	feeds.add(feedsources);
		        }
		        else if (wFeed.equals("nfl1"))
		        {
		        	RSSSource feedsources = new RSSSource("nfl1", urlNFL);
		        	feeds.add(feedsources);
		        }
		        
		        
		     } catch (Exception e) {
		    }
	        
	   
	        // Sources are fetched and parsed one after another on a background thread, behind a
	        // loading dialog. A failing source is printed and skipped, so theFeeds only holds feeds
	        // whose parse completed. The list is then shown on the UI thread.
	        final ProgressDialog dialog = ProgressDialog.show(this, null, "Loading...");
	        new Thread(new Runnable() { public void run() {
	        for (int i = 0; i < feeds.size(); i++)
	        {
	        	try
	            {
	        		RSSSource sourcefeed = feeds.get(i);
	        		String sourcename = sourcefeed.name;
	        		String url = sourcefeed.url;
						
				 /* Create a URL we want to load some xml-data from. */
				 rssUrl = new URL(url);

				 /* Get a SAXParser from the SAXPArserFactory. */
				 SAXParserFactory spf = SAXParserFactory.newInstance();
				 // The namespace setting is fixed here, before newSAXParser, which builds the
				 // parser with it.
				 spf.setNamespaceAware(true);
				 SAXParser sp = spf.newSAXParser();

				 /* Get the XMLReader of the SAXParser we created. */
				 XMLReader xr = sp.getXMLReader();
				 /* Do not resolve external entities where the parser supports turning them off. */
				 try {
					 xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					 xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				 } catch (SAXException ignored) {
				 }
				 /* Create a new ContentHandler and apply it to the XML-Reader*/
				 RSSHandler myRSSHandler = new RSSHandler(sourcename);
				 xr.setContentHandler(myRSSHandler);

				 /* Parse the xml-data from our URL. */
				 InputSource myInputSource = new InputSource(rssUrl.openStream());
				 try {
				 xr.parse(myInputSource);
				 } finally { myInputSource.getByteStream().close(); }
				 myRSSHandler.setSource(sourcename);
				 myRssFeed = myRSSHandler.getFeed();
				 myRssFeed.addSource(sourcename);	 
				 // Reached only when every step above succeeded, so a source that throws adds
				 // nothing and the loop moves to the next one.
				 theFeeds.add(myRssFeed);
	        }
			catch (MalformedURLException e)
			{
				e.printStackTrace();
			}
			catch (ParserConfigurationException e)
			{
				e.printStackTrace();
			}
			catch (SAXException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
				}
	        // Posted only after the loop has finished, so every add to theFeeds happens before
	        // this runnable reads the list.
	        runOnUiThread(new Runnable() { public void run() {

			// Items keep feed order, one feed after another: feeds of 12 and 8 items give a
			// 20-item list, first 12 from the first feed.
			ArrayList<RSSItem> feedslist = new ArrayList<RSSItem>();
	        for (int j = 0; j < theFeeds.size(); j++)
	        {
	        	RSSFeed newFeed = theFeeds.get(j);
	        	ArrayList<RSSItem> newer = (ArrayList<RSSItem>) newFeed.getList();
	        	for (int k = 0; k < newer.size(); k++)
	        		feedslist.add(newer.get(k));
	        }
	 
			/* Show the header title and the time of this update. */
			if (myRssFeed != null)
			{
				
				TextView feedTitle = (TextView) findViewById(R.id.feedtitle);
				TextView feedDescribtion = (TextView) findViewById(R.id.feeddescribtion);		
				// The header text is fixed, and the time shown is the moment the list was built,
				// printed through Date.toString.
				feedTitle.setText("Fantasy Football News");
				
		        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		        Date now = new Date();
		        feedDescribtion.setText("Updated: " + now);

				}
             	

                adapter = new NewsListAdapter(AndroidRssReader.this, android.R.layout.simple_list_item_1, feedslist);
                setListAdapter(adapter);
                // Any exception from dismissing is swallowed, so the adapter set above stays in
                // place.
                try { dialog.dismiss(); } catch (Exception e) {}
	        }});
	        }}).start();
}
		
		/**
		 * Depends on the adapter set by the load; it is null until the UI runnable has run, and
		 * filtering works on the items that adapter holds.
		 */
		public void searchNews(View v) 
	    {
	     	String filter = filterText.getText().toString();
			((NewsListAdapter)adapter).getFilter().filter(filter);
	    }

	 private boolean isNetworkAvailable() {
		    ConnectivityManager connectivityManager 
		          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		    // Only checks that some active network exists, not that it can reach the feed server.
		    return activeNetworkInfo != null;
		}

	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
		 
            super.onListItemClick(l, v, position, id);
            // Reads the item from the list view, so after filtering the position refers to the
            // filtered list; link and getTop go to the web view as "url" and "title".
            RSSItem currentItem = (RSSItem)(getListView().getItemAtPosition(position));
            String link = currentItem.getLink();
            
            Intent i = new Intent(getApplicationContext(), WebViewActivity.class);
            i.putExtra("url",link);
            i.putExtra("title",currentItem.getTop());
            startActivity(i);
            
    		// Called right after startActivity so the slide animation applies to this transition.
    		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            
    }	
	

	public void onClickAbout(View v) {
		startActivity(new Intent(getApplicationContext(), AboutActivity.class));
	}
	
	public void onClickHome(View v) {
		finish();
	}
	
	   /**
	    * Each feed button starts a fresh copy of this activity with its key and finishes the
	    * current one, so switching feeds does not stack copies.
	    */
	   public void clickRoto(View v) 
	   {
		   Intent i = new Intent(getApplicationContext(), AndroidRssReader.class);
           i.putExtra("feed","roto");
           startActivity(i);
           finish();
	   }
	   
	   public void clickCbs(View v) 
	   {
		   Intent i = new Intent(getApplicationContext(), AndroidRssReader.class);
           i.putExtra("feed","cbs");
           startActivity(i);
           finish();
	   }
	   
	   public void clickRotowire(View v) 
	   {
		   Intent i = new Intent(getApplicationContext(), AndroidRssReader.class);
           i.putExtra("feed","rotowire");
           startActivity(i);
           finish();
	   }
	   
	   public void clickRts(View v) 
	   {
		   Intent i = new Intent(getApplicationContext(), AndroidRssReader.class);
           i.putExtra("feed","rts");
           startActivity(i);
           finish();
	   }
	   
	   public void clickEspn(View v) 
	   {
		   Intent i = new Intent(getApplicationContext(), AndroidRssReader.class);
           i.putExtra("feed","espn");
           startActivity(i);
           finish();
	   }
	   
	   public void clickNfl(View v) 
	   {
		   Intent i = new Intent(getApplicationContext(), AndroidRssReader.class);
           i.putExtra("feed","nfl1");
           startActivity(i);
           finish();
	   }
	   
}
