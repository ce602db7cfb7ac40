/*
 * Holds one parsed feed's metadata as strings that start empty rather than null, and collects
 * items through addItem in the order they are added.
 */
package com.cysafen.fantasyfootballnews;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed feed: its own title, description, link, publish date and source, and its items in
 * feed order.
 */
public class RSSFeed {

	private String title = "";
	private String description = "";
	private String link = "";
	private String pubdate = "";
	private String source = "";
	private ArrayList<RSSItem> items = new ArrayList<RSSItem>();

	public void setTitle(String value) { title = value; }
	public void setDescription(String value) { description = value; }
	public void setLink(String value) { link = value; }
	public void setPubdate(String value) { pubdate = value; }
	/**
	 * Overwrites source, so after several calls only the latest value is kept.
	 */
	public void addSource(String value) { source = value; }

	public void addItem(RSSItem item) { items.add(item); }

	/**
	 * Returns the live list rather than a copy, so callers see later addItem calls and can change
	 * the feed's items directly.
	 */
	public List<RSSItem> getList() { return items; }
}
