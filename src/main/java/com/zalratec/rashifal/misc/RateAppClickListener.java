/*
 * Handles the rate choice in the rate-app dialog. It sets the saved "dontshowagain" flag, opens
 * the app's store page, logs the choice to analytics and then closes the dialog.
 */
package com.zalratec.rashifal.misc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.analytics.tracking.android.Tracker;

class RateAppClickListener implements DialogInterface.OnClickListener {

	private final SharedPreferences.Editor prefsEditor;
	private final Context appContext;
	private final Tracker analyticsTracker;
	
	RateAppClickListener(SharedPreferences.Editor editor,
			Context context, Tracker tracker) {
		this.prefsEditor=editor;
		this.appContext=context;
		this.analyticsTracker=tracker;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		prefsEditor.putBoolean("dontshowagain", true);
		// commit writes synchronously, so the flag is saved before the store activity is launched.
		prefsEditor.commit();
		Uri uri = Uri.parse("market://details?id=" + appContext.getPackageName());
		Intent goMarketPlace = new Intent(Intent.ACTION_VIEW, uri);
		// The context need not be an Activity, and starting an activity from a non-Activity
		// context requires FLAG_ACTIVITY_NEW_TASK.
		goMarketPlace.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			appContext.startActivity(goMarketPlace);
		} catch (ActivityNotFoundException e) {
			// No store app: the choice is still tracked and the dialog closed.
		}
		HoroscopeUtils.trackEvent(analyticsTracker, "LAUNCH", AppConstants.eventRateAppIcon,AppConstants.eventRated,0);
		dialog.dismiss();
		
	}
	
}
