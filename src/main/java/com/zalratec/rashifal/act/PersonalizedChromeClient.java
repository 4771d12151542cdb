/*
 * Drives the horoscope screen's progress bar from WebView loading: each progress update shows the
 * bar and sets its value, and reaching 100 hides it again.
 */
package com.zalratec.rashifal.act;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PersonalizedChromeClient extends WebChromeClient{

	final PersonalizedHoroscope horoscope;

	PersonalizedChromeClient(PersonalizedHoroscope p){
		horoscope = p;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		horoscope.progressBar.setVisibility(View.VISIBLE);
		horoscope.progressBar.setProgress(progress);

		if (progress == 100) {
			horoscope.progressBar.setVisibility(View.GONE);
		}
	}
}
