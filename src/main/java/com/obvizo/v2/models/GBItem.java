package com.obvizo.v2.models;

/**
 * An item of a section's feed. The type tells articles from other items, such as native ads
 * ("facebooknativead").
 */
public class GBItem {

	protected String type;
	protected String title;
	protected String url;

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
