/*
 * Loads AppConstants.developerPageUrl in a JavaScript-enabled web view, with
 * OtherSoftwaresChromeClient and OtherSoftwaresWebClient taking the page callbacks. Before
 * inflating the layout, it reads the saved language and applies the locale, then sets the app
 * typeface on the inflated views.
 */
package com.zalratec.rashifal.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import com.zalratec.rashifal.R;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.HoroscopeUtils;

public class OurOtherSoftwares extends Activity {

	final Activity activity = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The locale is applied even before super.onCreate, so everything inflated afterwards uses
		// the saved language.
		AppConstants.currentLanguage = HoroscopeUtils
				.getLanguageCode(OurOtherSoftwares.this);
		HoroscopeUtils.applyLocale(getBaseContext());
		super.onCreate(savedInstanceState);
		setTitle("");
		// Window features must be requested before setContentView.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.astrosageproducts);

		// apply typeface

		HoroscopeUtils.applyTypeface((ViewGroup) getWindow().getDecorView());

		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new OtherSoftwaresChromeClient(this));

		webView.setWebViewClient(new OtherSoftwaresWebClient(this));
		webView.loadUrl(AppConstants.developerPageUrl);

	}

}
