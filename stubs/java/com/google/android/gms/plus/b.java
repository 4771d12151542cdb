package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.c;
import com.google.android.gms.common.d;

/**
 * Stand-in for the Google+ client builder.
 */
public class b {
	private final c callbacks;

	public b(Context context, c callbacks, d failedListener) {
		this.callbacks = callbacks;
	}

	/** Sets the builder's options; there are none here. */
	public b a() {
		return this;
	}

	/** Builds the client. */
	public a_2 b() {
		return new a_2(callbacks);
	}
}
