/*
 * When the interstitial closes, it detaches itself from the shared static ad, then opens the
 * prediction for the chooser's selectedSign.
 */
package com.zalratec.rashifal.act;

import com.google.android.gms.ads.AdListener;

class ChooseRashiAdListener extends AdListener{

	final ChooseRashi chooser;

	ChooseRashiAdListener(ChooseRashi c){
		chooser = c;
	}

	@Override
	public void onAdClosed() {

		super.onAdClosed();

		if (BaseAdActivity.interstitialAd != null) {
			BaseAdActivity.interstitialAd.setAdListener(null);
		}
		chooser.openPrediction(chooser.selectedSign);
	}
}
