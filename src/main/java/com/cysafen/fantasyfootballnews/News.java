/*
 * Downloads a news RSS feed, parses it with SAX through RSSHandler into an RSSFeed, and returns
 * one string holding each item that mentions the second word of name. getNews needs context from
 * the two-argument constructor, because isNetworkAvailable reads the connectivity service from it.
 * The parsed feed stays in myRssFeed between calls.
 */
package com.cysafen.fantasyfootballnews;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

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

public class News {

	private RSSFeed myRssFeed = null;
	ArrayAdapter<RSSItem> adapter;
	private EditText filterText = null; 
	Context context;
	int id;
	String name;

	public News() {
		
	}
	public News (String name, Context context) {
		this.context = context;
		this.id = id;
		this.name = name;
	}

	/**
	 * Returns a status text when no network is reported, and "No News" when nothing matched. Every
	 * fetch or parse exception is printed and swallowed, so a failed fetch reuses whatever feed an
	 * earlier call stored (null at first).
	 */
	public String getNews () {
	    String returnNews = "";
	  	if (!isNetworkAvailable()) { returnNews = "Network not available for news"; } 
		else {
			URL rssUrl;
			try {
				rssUrl = new URL("http://www.rotoworld.com/rss/feed.aspx?sport=nfl&ftype=news&count=12&format=rss");
				SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
				mySAXParserFactory.setNamespaceAware(true);
				SAXParser mySAXParser;
				mySAXParser = mySAXParserFactory.newSAXParser();		
				
				XMLReader myXMLReader = mySAXParser.getXMLReader();
				// Do not resolve external entities from the remote feed
				try {
					myXMLReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					myXMLReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) { }
				RSSHandler myRSSHandler = new RSSHandler();
				myXMLReader.setContentHandler(myRSSHandler);
				InputSource myInputSource = new InputSource(rssUrl.openStream());
				
				// Closing the byte stream in finally releases the connection even when parse
				// throws.
				try {
				myXMLReader.parse(myInputSource);
				} finally { myInputSource.getByteStream().close(); }
				
				myRssFeed = myRSSHandler.getFeed();				
			
			} catch (MalformedURLException e) {
				e.printStackTrace();		
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if (myRssFeed != null) {
				
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				Date now = new Date();
				String [] names = name.split(" ");
				try {
	   				ArrayList<RSSItem> list = (ArrayList<RSSItem>) myRssFeed.getList();	   				
	   				for (int i=0;i<list.size();i++) {
	   					RSSItem r = list.get(i);
	   					// For name "Tom Brady", names[1] is "Brady", and this case-sensitive test
	   					// keeps items whose description contains it. A one-word name makes
	   					// names[1] throw on the first pass, the empty catch ends the loop, and the
	   					// result becomes "No News". Matches are joined with no separator.
	   					if(r.getDescription().contains(names[1]))
	   						returnNews += r.getTitle() + ": " + r.getDescription();	   					
	   				}   				
	   				
				} catch (Exception e) { }
			}
			if (returnNews.equals("")) returnNews = "No News";
	  } 
	  return returnNews;
	  }
	
	/**
	 * News has no list of its own, so filterText and adapter stay unset and there is nothing to
	 * filter.
	 */
	public void searchNews(View view)
	{
		if (filterText == null || adapter == null) return;
		// The cast needs adapter to be a NewsListAdapter; any other ArrayAdapter fails here.
		String filterTextString = filterText.getText().toString();
		((NewsListAdapter)adapter).getFilter().filter(filterTextString);
	}
	
	/**
	 * Returns true whenever the system reports any active network info, without checking its
	 * connected state.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null) {
			return true;
		}
		return false;
	}
}
