package com.zalratec.rashifal.act;

import android.view.View;

class ChooseRashiConfirmListener implements View.OnClickListener{

	final ChooseRashi chooser;

	ChooseRashiConfirmListener(ChooseRashi c){
		chooser = c;
	}

	public void onClick(View v) {
		// signFoundByName is committed to selectedSign first, because the ad listener later opens
		// selectedSign.
		chooser.popupDialog.dismiss();
		chooser.selectedSign=chooser.signFoundByName;
		chooser.showPredictionForSign(chooser.signFoundByName);
	}
}
