package com.google.a.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics tracker: keeps the events, campaign and referrer it is given;
 * nothing is sent.
 */
public class bm {
	public final List<String> events = new ArrayList<String>();
	public String campaign;
	public String referrer;

	/** Sends an event. */
	public void a(String category, String action, String label, Long value) {
		events.add(category + "/" + action + "/" + label);
	}

	/** Sets the campaign. */
	public void e(String campaign) {
		this.campaign = campaign;
	}

	/** Sets the referrer. */
	public void d(String referrer) {
		this.referrer = referrer;
	}
}
