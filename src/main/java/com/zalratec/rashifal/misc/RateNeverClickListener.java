/*
 * Handles the never choice in the rate dialog. It sets the saved "dontshowagain" flag when an
 * editor was supplied, then logs the choice and closes the dialog.
 */
package com.zalratec.rashifal.misc;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.google.analytics.tracking.android.Tracker;

class RateNeverClickListener implements DialogInterface.OnClickListener {

	private final SharedPreferences.Editor prefsEditor;
	private final Tracker analyticsTracker;
	
	RateNeverClickListener(SharedPreferences.Editor editor,Tracker tracker) {
		this.prefsEditor=editor;
		this.analyticsTracker=tracker;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		// With a null editor nothing is saved, but the event is still tracked and the dialog still
		// dismissed.
		if (prefsEditor != null) {
			prefsEditor.putBoolean("dontshowagain", true);
			prefsEditor.commit();
		}
		HoroscopeUtils.trackEvent(analyticsTracker, "LAUNCH", AppConstants.eventRateAppIcon,AppConstants.eventRateNever,0);
		dialog.dismiss();
	}

}
