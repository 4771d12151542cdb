package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the full-screen ad: it loads when asked and reports onAdLoaded; show() reports
 * onAdClosed, as if the user closed it at once. Both reports come later on the main thread, as the
 * real ones do. Nothing is fetched or shown.
 */
public class InterstitialAd {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private boolean loaded;
	public String adUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void loadAd(AdRequest request) {
		// No ad unit id check here; the real InterstitialAd throws if none was set before loadAd.
		loaded = true;
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) listener.onAdLoaded();
			}
		});
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) listener.onAdClosed();
			}
		});
	}
}
