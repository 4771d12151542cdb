package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics tracker: keeps the events, campaign and referrer it is given;
 * nothing is sent.
 */
public class Tracker {
	public final List<String> events = new ArrayList<String>();
	public String campaign;
	public String referrer;

	public void sendEvent(String category, String action, String label, Long value) {
		// Drops value, which the real Tracker sends with the event.
		events.add(category + "/" + action + "/" + label);
	}

	public void setCampaign(String campaign) {
		this.campaign = campaign;
	}

	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}
}
