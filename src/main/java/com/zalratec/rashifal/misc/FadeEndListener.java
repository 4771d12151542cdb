/*
 * Callback that FadeOutAnimator invokes through its listener once the fade animation ends.
 */
package com.zalratec.rashifal.misc;

public interface FadeEndListener {
	public void onFadeEnd();
}
