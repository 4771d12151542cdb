package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesClient;

/**
 * Stand-in for the Google+ client: connecting reports success at once, nothing is sent anywhere.
 */
public class PlusClient {
	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
	public boolean connected;

	PlusClient(GooglePlayServicesClient.ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void connect() {
		connected = true;
		// Called back before connect returns; the real client connects asynchronously and calls
		// back later.
		callbacks.onConnected(null);
	}

	public void disconnect() {
		connected = false;
		callbacks.onDisconnected();
	}

	/**
	 * Stand-in for the Google+ client builder.
	 */
	public static class Builder {
		private final GooglePlayServicesClient.ConnectionCallbacks callbacks;

		public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
				GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
			this.callbacks = callbacks;
		}

		/** Clears the builder's scopes; there are none here. */
		public Builder clearScopes() {
			return this;
		}

		public PlusClient build() {
			return new PlusClient(callbacks);
		}
	}
}
