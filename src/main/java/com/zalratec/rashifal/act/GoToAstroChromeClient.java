/*
 * Relays WebView load progress to the page's activity, multiplied by 100 to fit the window's
 * 0–10000 progress range, and clears the title at 100.
 */
package com.zalratec.rashifal.act;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GoToAstroChromeClient extends WebChromeClient{

	final GoToAstroSage_Com page;

	GoToAstroChromeClient(GoToAstroSage_Com c){
		page = c;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		page.activity.setProgress(progress * 100);
		if (progress == 100)
			page.activity.setTitle("");
	}
}
