/*
 * Handles the later choice in the rate dialog by resetting the saved "launch_count" to 0, logging
 * the choice to analytics and closing the dialog.
 */
package com.zalratec.rashifal.misc;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.google.analytics.tracking.android.Tracker;

class RateLaterClickListener implements DialogInterface.OnClickListener {

	private final SharedPreferences.Editor prefsEditor;
	private final Tracker analyticsTracker;
	
	RateLaterClickListener(SharedPreferences.Editor editor,
			 Tracker tracker) {
		this.prefsEditor = editor;
		this.analyticsTracker= tracker;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		// Unlike the other two rate listeners, this one leaves "dontshowagain" unchanged.
		prefsEditor.putLong("launch_count", 0);
		prefsEditor.commit();
		HoroscopeUtils.trackEvent(analyticsTracker, "LAUNCH", AppConstants.eventRateAppIcon,AppConstants.eventRateLater,0);
		dialog.dismiss();
	}

}
