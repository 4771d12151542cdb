/*
 * Keeps link navigation inside the WebView: each requested URL is loaded into that same view, and
 * returning true stops the system from handling it.
 */
package com.zalratec.rashifal.act;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class OtherSoftwaresWebClient extends WebViewClient{

	final OurOtherSoftwares softwares;

	OtherSoftwaresWebClient(OurOtherSoftwares s){
		softwares = s;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
