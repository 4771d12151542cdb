package com.google.android.gms.common;

import android.os.Bundle;

/**
 * Stand-in for the Play services client's callback types.
 */
public interface GooglePlayServicesClient {

	/** Stand-in for the connection callbacks. */
	interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onDisconnected();
	}

	/** Stand-in for the connection-failed listener. */
	interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
