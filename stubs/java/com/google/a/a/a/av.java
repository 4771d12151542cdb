package com.google.a.a.a;

import android.util.Log;

/**
 * Stand-in for the analytics logger.
 */
public class av {
	public static void d(String message) {
		Log.d("Analytics", message);
	}
}
