// Replacement for the maker's sign feed parser: fetches a horoscope feed over HTTP and parses it.
package com.libojassoft.android.feed;

import java.util.ArrayList;
import java.util.List;

import com.libojassoft.android.rss.RssParser;

public class SignFeedParser {

	private static final String[] TAGS = { "title", "description", "section1", "section2",
			"section3", "section4", "section5", "section6", "section7", "section8" };

	private final String url;

	public SignFeedParser(String url) {
		this.url = url;
	}

	/**
	 * Returns one SignInfo per item of the feed, in document order, or null when the feed could
	 * not be fetched or parsed. Missing elements read as "".
	 */
	public List<SignInfo> parse() {
		List<String[]> rows = RssParser.readItems(url, TAGS);
		if (rows == null) {
			return null;
		}
		List<SignInfo> signs = new ArrayList<SignInfo>();
		for (String[] row : rows) {
			String[] sections = new String[8];
			System.arraycopy(row, 2, sections, 0, 8);
			signs.add(new SignInfo(row[0], row[1], sections));
		}
		return signs;
	}
}
