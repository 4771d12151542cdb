package com.google.android.gms.common;

import android.os.Bundle;

/**
 * Stand-in for the Play services connection callbacks.
 */
public interface c {
	void a(Bundle connectionHint);

	void A_();
}
