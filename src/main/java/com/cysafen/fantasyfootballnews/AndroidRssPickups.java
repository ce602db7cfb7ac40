/*
 * Scrapes an HTML news-search results page with Jsoup on a background AsyncTask and turns each
 * matched result into an RSSItem for a filterable list. onCreate reads the "feed" extra,
 * defaulting to "roto", warns if there is no network and then starts fillTask. The task shows a
 * progress dialog, fills theitems in doInBackground and builds the adapter in onPostExecute.
 * Tapping an item opens its link in WebViewActivity, and the feed buttons switch to
 * AndroidRssReader with a feed key and close this screen.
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

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AndroidRssPickups extends ListActivity { 
	
	Document doc;
	Elements table;
	View tempView;
	View v2;
	String wFeed;
	URL rssUrl;
	
	/**
	 * Filled on the worker thread in doInBackground and handed to the adapter only after the task
	 * finishes, in onPostExecute.
	 */
	ArrayList<RSSItem> theitems;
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
		  
		filterText = (EditText) findViewById(R.id.newsfilter);
		    
		// The dialog does not stop onCreate: the task below still starts, and only tapping OK
		// finishes the activity.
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
		 
		theitems = new ArrayList<RSSItem>();
				
		new fillTask().execute();  				
	 		
	}
	
	private class fillTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Created with the activity as its context when the task object is built in onCreate.
		 */
		private final ProgressDialog dialog = new ProgressDialog(AndroidRssPickups.this);

		 @Override
	   	 protected void onPreExecute() {
		    	dialog.setMessage("Loading...");
		        dialog.show();
			 
		 }

	     protected void onProgressUpdate() {

		 }

		 @Override
		 protected void onPostExecute(final Void params) {
			  
			 // The list is filled before the progress dialog is dismissed, and any exception from
			 // dismissing is ignored.
			 fillUI(); 
			    try { 
	        		dialog.dismiss();
	        	} catch (Exception e) {}
			
		 }

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// Counts every matched result, so only the one at index 0 is left out.
				int i=0;
				
				URL url = new URL(urlQuery);
				 // The second argument is a timeout in milliseconds, and a timeout or network
				 // error raises an IOException that the catch below handles.
				 doc = Jsoup.parse(url, 5000);
          
				// [class=g] matches li elements whose whole class attribute is exactly "g", so an
				// element with extra classes is not matched.
				Elements content = doc.select("li[class=g]");
				
				for(Element item: content) {
					Elements Title = item.select("h3[class=r]");
					String theTitle = Title.text();	
					
					Elements Body = item.select("span[class=st]");	
					String theBody = Body.text();
					
					// [class*=source] matches any class attribute that contains "source" anywhere.
					Elements Src = item.select("span[class*=source]");	
					String theSrc = Src.text();					
					
					// Searched inside the body span only, and the resulting text is not stored on
					// the item.
					final Elements Pubs = Body.select("span[class=al-attribution-timestamp]");	
					final String thePub = Pubs.text();
					
					Elements Link2 = item.select("a[href]");        		
	        		String theLink="";
	        		// Keeps the href of the last anchor in the result, for example the second one
	        		// when there are two, and stays "" when there is none.
	        		for (Element e: Link2) {
	        			theLink=e.attr("href");         		
	        		} 
	        		
					Elements Img = item.select("img");
					
	        		String theImage= "";
	        		// Same as the link loop: the last img's src wins, or "" if the result has no
	        		// image.
	        		for (Element e: Img) {
	        			theImage=e.attr("src");         		
	        		} 	
	        		
	        		RSSItem i2 = new RSSItem();
	        		i2.setTitle(theTitle); 
	        		i2.setDescription(theBody);
	        		i2.setGraphics(theImage);
	        		i2.setSource(theSrc);
	        		i2.setLink(theLink);
	        		
	        		if (i>0) {     
						// the first result is skipped
	        			theitems.add(i2);	        			
	        		} 						
			       i++;	   				
					
					
				}
				
				
			} catch (IOException e) {
				// On an IOException the list keeps whatever items were added before the failure.
				e.printStackTrace();
			}			
			
		
		return null;
	}
 	
 	
	}
		 

	
	public void fillUI() {
		
		// Built over theitems itself, so the filter in searchNews works on this same list.
		adapter = new NewsListPickupAdapter(this,android.R.layout.simple_list_item_1,theitems);
    	setListAdapter(adapter);
    		    
	}
	
	/**
	 * adapter is null until onPostExecute has run fillUI, so this needs the task to have finished.
	 */
	public void searchNews(View v) {
		String filter = filterText.getText().toString();
		((NewsListPickupAdapter) adapter).getFilter().filter(filter);

	}
	
	/**
	 * Any non-null active network counts as available, without checking whether it is actually
	 * connected.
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
		// The cast holds because the adapter was built only from RSSItem objects.
		RSSItem currentItem = (RSSItem)getListView().getItemAtPosition(position);
		String tempLink = currentItem.getLink();		
		String link = tempLink;	
		
		Intent i = new Intent(getApplicationContext(), WebViewActivity.class);
		i.putExtra("url", link);
		// The page title comes from the item's getTop value.
		i.putExtra("title", currentItem.getTop());
		startActivity(i);  		
		
        // Called right after startActivity so the slide animation applies to this transition.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

	}
}
