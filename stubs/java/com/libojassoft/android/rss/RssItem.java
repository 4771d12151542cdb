// Replacement for the maker's RSS item: the title and description of one <item> of a feed.
package com.libojassoft.android.rss;

public class RssItem {

	private final String title;
	private final String description;

	public RssItem(String title, String description) {
		this.title = title;
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
