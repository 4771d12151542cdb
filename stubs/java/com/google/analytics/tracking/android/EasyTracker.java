package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the analytics EasyTracker: counts started screens and dispatches; nothing is sent.
 */
public class EasyTracker {
	private static final EasyTracker instance = new EasyTracker();
	private static final Tracker tracker = new Tracker();
	public int activeScreens;
	public int dispatches;

	public static EasyTracker getInstance() {
		return instance;
	}

	public static Tracker getTracker() {
		return tracker;
	}

	/** Gives the tracker a context outside a screen; nothing needs it here. */
	public void setContext(Context context) {
	}

	/** A screen starts. */
	public void activityStart(Activity activity) {
		activeScreens++;
	}

	/** A screen stops. */
	public void activityStop(Activity activity) {
		activeScreens--;
	}

	/** Dispatches what was tracked. */
	public void dispatch() {
		// Only counts the call; the real dispatch sends the pending hits.
		dispatches++;
	}
}
