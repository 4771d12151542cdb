package com.google.analytics.tracking.android;

/**
 * Stand-in for the analytics logger.
 */
public class Log {
	public static void d(String message) {
		android.util.Log.d("Analytics", message);
	}
}
