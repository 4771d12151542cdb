/*
 * Fades a view to 30% opacity over half a second, then notifies the activity it was given.
 */
package com.zalratec.rashifal.misc;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class FadeOutAnimator {
	FadeEndListener listener;
	private View targetView;
	public FadeOutAnimator(View targetView, Activity act){
		this.targetView = targetView;
		// The activity must implement FadeEndListener; otherwise this cast throws
		// ClassCastException when the animator is built.
		listener = (FadeEndListener)act;
		}
	public void fadeOut(){
        AlphaAnimation alpha = new AlphaAnimation(1F, 0.3F);
        alpha.setDuration(500);
        alpha.setAnimationListener(new FadeAnimationListener(this));
        targetView.startAnimation(alpha);
	}
}
