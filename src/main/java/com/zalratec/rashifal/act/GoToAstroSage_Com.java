/*
 * Shows a fixed web address in a web view with JavaScript enabled. Page progress and navigation
 * callbacks go to GoToAstroChromeClient and GoToAstroWebClient, which are both given this
 * activity.
 */
package com.zalratec.rashifal.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.zalratec.rashifal.R;

public class GoToAstroSage_Com extends Activity {

	private String url = "http://www.stars.example";
	final Activity activity = this;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		
		super.onCreate(savedInstanceState);
		setTitle("");
		// The progress feature has to be requested before setContentView.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);

		setContentView(R.layout.astrosage_com);

		WebView webView = (WebView)findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new GoToAstroChromeClient(this));

		webView.setWebViewClient(new GoToAstroWebClient(this));
		webView.loadUrl(url);
	}

	}
