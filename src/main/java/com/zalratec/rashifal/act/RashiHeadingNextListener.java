/*
 * Opens the sign chooser with new-task and clear-top flags, so activities above an existing
 * chooser are removed, then finishes the heading screen.
 */
package com.zalratec.rashifal.act;

import android.content.Intent;
import android.view.View;

class RashiHeadingNextListener  implements View.OnClickListener {

	final RashiPredictionHeading heading;

	RashiHeadingNextListener(RashiPredictionHeading h){
		heading = h;
	}

	public void onClick(View v) {
		Intent intent = new Intent(heading, ChooseRashi.class).setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		heading.startActivity(intent);
		heading.finish();
	}
}
