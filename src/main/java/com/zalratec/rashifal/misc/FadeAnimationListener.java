/*
 * Passes the end of a FadeOutAnimator's alpha animation on to the animator's FadeEndListener;
 * start and repeat events are ignored.
 */
package com.zalratec.rashifal.misc;

import android.view.animation.Animation;

class FadeAnimationListener implements Animation.AnimationListener{
	final FadeOutAnimator animator;
	FadeAnimationListener(FadeOutAnimator animator){
		this.animator = animator;
	}
		@Override
		public void onAnimationEnd(Animation animation) {
			animator.listener.onFadeEnd();
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
			
		}

		@Override
		public void onAnimationStart(Animation arg0) {
			
		}

	}
