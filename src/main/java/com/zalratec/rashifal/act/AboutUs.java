/*
 * Displays the about screen with the app version, plus a disclaimer panel that shares the screen.
 * onCreate applies the saved language, binds the about layout and the disclaimer scroll and text,
 * then calls showVersion. onKeyDown lets back first hide a visible disclaimer scroll and show the
 * about layout again; only when the disclaimer is hidden does back go to the activity as usual.
 */
package com.zalratec.rashifal.act;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.libojassoft.android.utils.LibUtils;
import com.zalratec.rashifal.R;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.HoroscopeUtils;

public class AboutUs extends Activity {

	ScrollView disclaimerScroll;
	RelativeLayout aboutLayout;
	private TextView disclaimerText;

	private void showVersion() {
		final TextView appVersionView = (TextView) findViewById(R.id.tvAppVersion);
		appVersionView.setTypeface(AppConstants.currentTypeface);
		try {
			String version = LibUtils
					.getAppVersion(getApplicationContext());
			// In Hindi the dots become hyphens, so a version such as 2.1.3 is shown as 2-1-3.
			if (AppConstants.currentLanguage == AppConstants.languageHindi) {
				version = version.replace(".", "-");
			}
			// The text is the version label, a space, the version, and a trailing space.
			String versionText = new StringBuilder(getResources().getString(
					R.string.version)).append(" ").append(version).append(" ")
					.toString();
			appVersionView.setText(versionText);
		} catch (Exception e) {
			Log.d("VERSION-Error", e.getMessage());
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aboutus);

		// The language must be set before showVersion runs, because showVersion reads
		// currentLanguage to pick the separator.
		AppConstants.currentLanguage = HoroscopeUtils.getLanguageCode(this);
		HoroscopeUtils.applyLocale(getBaseContext());

		aboutLayout = (RelativeLayout) findViewById(R.id.layoutAboutUs);
		disclaimerScroll = (ScrollView) findViewById(R.id.scrollDesclaimer);
		disclaimerText = (TextView) findViewById(R.id.textViewDisclaimer);
		disclaimerText.setOnClickListener(new AboutUsClickListener(this));
		showVersion();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& disclaimerScroll.getVisibility() == View.VISIBLE) {
			disclaimerScroll.setVisibility(View.GONE);
			aboutLayout.setVisibility(View.VISIBLE);
			// Returning true consumes the key, so the activity stays open and only the panels
			// swap.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
