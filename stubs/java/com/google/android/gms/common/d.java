package com.google.android.gms.common;

/**
 * Stand-in for the Play services connection-failed listener.
 */
public interface d {
	void a(a result);
}
