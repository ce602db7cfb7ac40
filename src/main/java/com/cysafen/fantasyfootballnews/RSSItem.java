/*
 * Plain holder for one feed entry. Every field starts as an empty string, so a getter returns null
 * only if a setter was given null.
 */
package com.cysafen.fantasyfootballnews;

/**
 * One news item: title, description, link, publish date, picture and the source it came from.
 * The list rows show the title on top and the description below.
 */
public class RSSItem {

	private String title = "";
	private String description = "";
	private String link = "";
	private String pubdate = "";
	private String graphics = "";
	private String source = "";

	public void setTitle(String value) { title = value; }
	public void setDescription(String value) { description = value; }
	public void setLink(String value) { link = value; }
	public void setPubdate(String value) { pubdate = value; }
	public void setGraphics(String value) { graphics = value; }
	public void setSource(String value) { source = value; }
	/**
	 * Has the same effect as setSource: both overwrite the single source value.
	 */
	public void addSource(String value) { source = value; }

	public String getTitle() { return title; }
	public String getDescription() { return description; }
	public String getLink() { return link; }
	public String getPubdate() { return pubdate; }
	public String getSource() { return source; }
	/**
	 * getTop and getBottom return the same fields as getTitle and getDescription.
	 */
	public String getTop() { return title; }
	public String getBottom() { return description; }

	/**
	 * Returning the title means an adapter that renders items through toString, such as
	 * ArrayAdapter, shows the title.
	 */
	public String toString() { return title; }
}
