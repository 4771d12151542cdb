package com.google.a.a.a;

import android.content.Context;

/**
 * Stand-in for the analytics EasyTracker: counts started screens and dispatches; nothing is sent.
 */
public class n {
	private static final n instance = new n();
	private static final bm tracker = new bm();
	public int activeScreens;
	public int dispatches;

	public static n a() {
		return instance;
	}

	public static bm b() {
		return tracker;
	}

	/** A screen (or receiver) starts. */
	public void a(Context context) {
		activeScreens++;
	}

	/** A screen stops. */
	public void b(Context context) {
		activeScreens--;
	}

	/** Dispatches what was tracked. */
	public void d() {
		dispatches++;
	}
}
