// Replacement for the maker's sign feed entry: title, text and sections of one <item>.
package com.libojassoft.android.feed;

public class SignInfo {

	private final String title;
	private final String text;
	private final String[] sections;

	/**
	 * sections holds the texts of <section1> to <section8>, in that order.
	 */
	SignInfo(String title, String text, String[] sections) {
		this.title = title;
		this.text = text;
		this.sections = sections;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getFirstSection() {
		return sections[0];
	}

	public String getSecondSection() {
		return sections[1];
	}

	public String getThirdSection() {
		return sections[2];
	}

	public String getFourthSection() {
		return sections[3];
	}

	public String getFifthSection() {
		return sections[4];
	}

	public String getSixthSection() {
		return sections[5];
	}

	public String getEighthSection() {
		return sections[7];
	}
}
