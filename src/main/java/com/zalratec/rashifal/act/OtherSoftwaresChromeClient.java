/*
 * Relays WebView load progress to the activity, multiplied by 100 to fit the window's 0–10000
 * progress range, so 50 becomes 5000, and clears the title at 100.
 */
package com.zalratec.rashifal.act;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class OtherSoftwaresChromeClient extends WebChromeClient{

	final OurOtherSoftwares softwares;

	OtherSoftwaresChromeClient(OurOtherSoftwares s){
		softwares = s;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		softwares.activity.setProgress(progress * 100);
		if (progress == 100)
			softwares.activity.setTitle("");
	}

}
