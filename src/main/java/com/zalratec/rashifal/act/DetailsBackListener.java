/*
 * Click handler that passes a tap to the details screen's onBackPressed.
 */
package com.zalratec.rashifal.act;

import android.view.View;

class DetailsBackListener implements View.OnClickListener{

	final ShowPredicitonDetails details;

	DetailsBackListener(ShowPredicitonDetails s){
		details = s;
	}

	public void onClick(View v) {
		details.onBackPressed();
	}
}
