/*
 * Click handler that only dismisses the chooser's popup dialog and leaves the selected sign
 * unchanged.
 */
package com.zalratec.rashifal.act;

import android.view.View;

class ChooseRashiDismissListener implements View.OnClickListener{

	final ChooseRashi chooser;

	ChooseRashiDismissListener(ChooseRashi c){
		chooser = c;
	}

	public void onClick(View v) {
		chooser.popupDialog.dismiss();
	}
}
