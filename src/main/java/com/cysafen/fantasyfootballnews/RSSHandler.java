package com.cysafen.fantasyfootballnews;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills an RSSFeed; text found before the first item goes to the feed, and text
 * after that goes to the current item.
 */
public class RSSHandler extends DefaultHandler {
	
	// Feed and Article objects to use for temporary storage
	RSSFeed feed;
	RSSItem item;
	String localPic;
	
	final int state_unknown = 0;
	final int state_title = 1;
	final int state_description = 2;
	final int state_link = 3;
	final int state_pubdate = 4;
	final int state_graphics = 5;
	
	/**
	 * Set by startElement and used by the characters calls until the element ends.
	 */
	int currentState = state_unknown;
	// The element's text so far; SAX may deliver one text node in several chunks.
	StringBuilder chars = new StringBuilder();
	boolean itemFound = false;
	String source;
	RSSHandler(){
	}
	RSSHandler(String source)
	{
		this.source = source;
	}
	
	RSSFeed getFeed(){
		return this.feed;
	}

	@Override
	public void startDocument() throws SAXException
	{
		// A new feed is created on each parse, so reusing the handler starts from an empty feed.
		feed = new RSSFeed();      // Create our Feed object
		item = new RSSItem();      // Create a blank Article to be filled
	}

	@Override
	public void endDocument() throws SAXException
	{
		// Nothing to do
	}

@Override
public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
	{
		chars.setLength(0);
		if (localName.equalsIgnoreCase("item")) {
			itemFound = true;
			// Each item starts fresh and is tagged with source, which stays null unless it is set
			// through the constructor or setSource.
			item = new RSSItem();
			item.addSource(source);
			currentState = state_unknown;
		} else if (localName.equalsIgnoreCase("title")) { 
			currentState = state_title;
		} else if (localName.equalsIgnoreCase("description")) {
			currentState = state_description;
		} else if (localName.equalsIgnoreCase("link")) {
			currentState = state_link;
		} else if (localName.equalsIgnoreCase("pubdate") || localName.equalsIgnoreCase("updated")) {
			currentState = state_pubdate;
		} else if (localName.contains("media:content") || localName.equalsIgnoreCase("image")) {
			currentState = state_graphics;
			localPic = localName;			
		} else {
			currentState = state_unknown;
		}			
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException
	{
		// If it's the end of an article add it to the list
		if (localName.equalsIgnoreCase("item")) feed.addItem(item);
		currentState = state_unknown;
	}
	
	@Override
	public void characters(char ch[], int start, int length) throws SAXException
	{
		// Each chunk is added to the element's text so far, and the whole text is stored again.
		String strCharacters = chars.append(ch,start,length).toString();
		// Depending on which state variable was set, store those characters
		// in the current item, or in the feed before the first item
		if(itemFound)
		{
			switch(currentState)
			{
				case state_title:
					item.setTitle(strCharacters);
					break;
				case state_description:
					item.setDescription(strCharacters);
					break;
				case state_link:
					item.setLink(strCharacters);
					break;
				case state_pubdate:
					item.setPubdate(strCharacters);
					break;
				case state_unknown:
			}
		}else
		{
			switch(currentState)
			{
				case state_title:
					feed.setTitle(strCharacters);
					break;
				case state_description:
					feed.setDescription(strCharacters);
					break;
				case state_link:
					feed.setLink(strCharacters);
					break;
				case state_pubdate:
					feed.setPubdate(strCharacters);
					break;
				case state_unknown:
			}			
		}
	}
	
	public void setSource(String sourcename)
	{
		source = sourcename;		
	}

}
