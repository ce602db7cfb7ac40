/*
 * Pairs a feed's display name with its URL, both set by the constructor.
 */
package com.cysafen.fantasyfootballnews;

public class RSSSource {
	
	String url;
	String name;
	public RSSSource(String name, String url){ 
	    this.url = url;
	    this.name = name;
	}
}
