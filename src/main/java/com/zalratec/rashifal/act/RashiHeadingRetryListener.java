/*
 * Retry click handler that calls the heading screen's updateYearlyButton again.
 */
package com.zalratec.rashifal.act;

import android.view.View;

class RashiHeadingRetryListener implements View.OnClickListener{

	final RashiPredictionHeading heading;

	RashiHeadingRetryListener(RashiPredictionHeading h){
		heading = h;
	}

	public void onClick(View v) {
		heading.updateYearlyButton();
	}
}
