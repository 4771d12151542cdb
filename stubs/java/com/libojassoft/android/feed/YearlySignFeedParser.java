// Replacement for the maker's yearly feed parser: same feed format as SignFeedParser, whose
// items carry <section1> to <section8>.
package com.libojassoft.android.feed;

public class YearlySignFeedParser extends SignFeedParser {

	public YearlySignFeedParser(String url) {
		super(url);
	}
}
