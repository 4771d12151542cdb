package com.libojassoft.android.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Replacement for the maker's library helpers, with only the members the app calls.
 */
public class LibUtils {
	private static final String DISCLAIMER_PREFS = "LibDisclaimerPref";

	/** Keeps the disclaimer choice: 0 accepted, anything else rejected. */
	public static void saveDisclaimerChoice(Context context, int choice) {
		context.getSharedPreferences(DISCLAIMER_PREFS, Context.MODE_PRIVATE).edit()
				.putInt("choice", choice).commit();
	}

	/** The kept disclaimer choice, -1 if none was made. */
	public static int getDisclaimerChoice(Context context) {
		return context.getSharedPreferences(DISCLAIMER_PREFS, Context.MODE_PRIVATE)
				.getInt("choice", -1);
	}

	public static boolean isTablet(Context context) {
		int size = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** The app's version name. */
	public static String getAppVersion(Context context) throws Exception {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}

	public static boolean isInternetAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Sets the typeface on every text view below root. */
	public static void applyFont(ViewGroup root, Typeface typeface) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTypeface(typeface);
			} else if (child instanceof ViewGroup) {
				applyFont((ViewGroup) child, typeface);
			}
		}
	}
}
