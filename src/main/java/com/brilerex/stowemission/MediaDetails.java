/*
 * Holds one media list item: an icon resource id and five strings, read by MediaArrayAdapter.
 */
package com.brilerex.stowemission;

public class MediaDetails {
	
	public int icon;
	public String title;
	public String message;
	public String date;
	public String link;
	public String length;
	
	public MediaDetails() {
		super();
	}
	
	/**
	 * Takes length before link, the reverse of the field order.
	 */
	public MediaDetails(int icon, String title, String message, String date, String length, String link) {
		super();
		this.icon = icon;
		this.title = title;
		this.message = message;
		this.date = date;
		this.link = link;
		this.length = length;
	}
	
	
}
