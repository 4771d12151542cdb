package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the Google Play services availability check: services are always available here.
 */
public class GooglePlayServicesUtil {

	/** Status of Play services on this device: 0, available. */
	public static int isGooglePlayServicesAvailable(Context context) {
		return 0;
	}

	/** Whether the user can fix the given status: none of them here. */
	public static boolean isUserRecoverableError(int status) {
		return false;
	}

	/** The dialog that would let the user fix the status. */
	public static Dialog getErrorDialog(int status, Activity activity, int requestCode) {
		// Empty for any status; the real one returns null when unfixable.
		return new Dialog(activity);
	}
}
