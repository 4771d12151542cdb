/*
 * Shows a web page in a JavaScript-enabled web view with a progress bar. The page is the URL extra
 * when one is given, otherwise a fixed address. Back steps through the page history before leaving
 * the screen. Each onStart reports a LAUNCH event labelled by
 * AppConstants.astroServices[openPageType]. The shared banner is detached on pause.
 */
package com.zalratec.rashifal.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.zalratec.rashifal.R;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.HoroscopeUtils;

public class PersonalizedHoroscope extends BaseAdActivity {
	
	private String url = "http://m.stars.example";
	final Activity activity = this;
	WebView webView;
	
		
	/**
	 * Must run after setContentView because it looks up progressBar1, which it makes visible with
	 * a custom drawable.
	 */
	private void initProgressBar() {

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setProgressDrawable(getResources().getDrawable(
				R.drawable.progressbar_bg));

	}
	
	private boolean astroShopScreen = false;
	Tracker tracker = null;
	int openPageType = 0;
	ProgressBar progressBar;
	LinearLayout adLayout;

	@Override
	protected void onPause() {
		super.onPause();
		// The ad view is always detached on pause, but onResume reattaches it only when
		// isPromoBannerShown is true.
		adLayout.removeAllViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (HoroscopeUtils.isPromoBannerShown()) {
			refreshAdView();
		}
	}
	
	private void refreshAdView() {
		try {
			adLayout.removeAllViews();
		} catch (Exception ex) {
			
		}
		if (adContainer != null) {
			adLayout.addView(adContainer);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Get the message from the intent
		setContentView(R.layout.laypersonalizedhoroscope);
		Intent intent = getIntent();
		// Replaces the default URL only when the extra is present.
		if (intent.hasExtra("URL")) url = intent.getStringExtra("URL");
		adLayout = (LinearLayout)findViewById(R.id.advLayout);
		// Defaults to 0; ChooseRashi passes 3 for its date-of-birth page. The value indexes
		// astroServices in onStart, so it must lie within that array.
		openPageType = intent.getIntExtra("OpenPageType", 0);

		initProgressBar();
		astroShopScreen = getIntent().getBooleanExtra("ASTRO_SHOP_SCREEN", false);

		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new PersonalizedChromeClient(this));
		
		webView.setWebViewClient(new PersonalizedWebClient(this));
		webView.loadUrl(url);

	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves back through the web history while any remains; after that, the default
		// handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null
				&& webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		tracker = EasyTracker.getTracker();
		// onStart runs each time the screen becomes visible, so this event is sent on every return
		// to the screen, not just once.
		HoroscopeUtils.trackEvent(tracker, "LAUNCH",
				AppConstants.astroServices[openPageType], null, 0L);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
