/*
 * Clears the activity's interstitialLoading flag whether the interstitial loads or fails, so the
 * next loadInterstitialAd call can request again after a failure.
 */
package com.zalratec.rashifal.act;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final BaseAdActivity activity;

    InterstitialAdListener(BaseAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.interstitialLoading = false;
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        activity.interstitialLoading = false;
        super.onAdLoaded();
    }
}
