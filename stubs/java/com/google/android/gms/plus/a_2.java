package com.google.android.gms.plus;

import com.google.android.gms.common.c;

/**
 * Stand-in for the Google+ client: connecting reports success at once, nothing is sent anywhere.
 */
public class a_2 {
	private final c callbacks;
	public boolean connected;

	a_2(c callbacks) {
		this.callbacks = callbacks;
	}

	/** Connects. */
	public void a() {
		connected = true;
		callbacks.a(null);
	}

	/** Disconnects. */
	public void b() {
		connected = false;
		callbacks.A_();
	}
}
