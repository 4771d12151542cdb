/*
 * Shows an English/Hindi language picker with the saved language pre-selected. goToNext stores the
 * choice in the shared AppConstants.currentLanguage, persists it, logs which language was picked
 * and opens ChooseRashi. The shared banner view from BaseAdActivity is attached in onResume only
 * when ads are enabled, and detached in onPause. The screen finishes itself on stop and after
 * opening the menu, so it does not stay on the back stack. The rate and menu icons are shown only
 * when the inherited interstitialShown flag is true.
 */
package com.zalratec.rashifal.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.zalratec.rashifal.R;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.HoroscopeUtils;

public class ChooseLanguage extends BaseAdActivity {
	
	ImageView rateIcon,menuIcon;
	LinearLayout adLayout;
	
	/**
	 * Must run after setContentView because it looks up the radio buttons. If currentLanguage
	 * matches neither constant, no button is checked.
	 */
	private void checkSavedLanguage(){
		RadioButton rb_english=(RadioButton)findViewById(R.id.radioEnglish);
		RadioButton rb_hindi=(RadioButton)findViewById(R.id.radioHindi);
		
		if(AppConstants.currentLanguage == AppConstants.languageEnglish){
			rb_english.setChecked(true);
		}
		if(AppConstants.currentLanguage == AppConstants.languageHindi){
			rb_hindi.setChecked(true);
		}
	}
	
	/**
	 * Returns -1 when neither button is checked. If both report checked, Hindi wins because its
	 * test runs second and overwrites the value.
	 */
	private int getSelectedLanguage(){
		
		RadioButton rb_english=(RadioButton)findViewById(R.id.radioEnglish);
		RadioButton rb_hindi=(RadioButton)findViewById(R.id.radioHindi);
		
		int language=-1;
		if(rb_english.isChecked()){
			language=AppConstants.languageEnglish;
		}
		if(rb_hindi.isChecked()){
			language=AppConstants.languageHindi;
		}
		return language;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// A view can have only one parent, so detaching here lets the next screen add the shared
		// adContainer.
		adLayout.removeAllViews();
	}
	
	@Override
	protected void onResume()
	{ 
		super.onResume();
		if (AppConstants.isAdsEnabled) {
			refreshAdView();
		}
	}

	/**
	 * Clearing first keeps adContainer from being added twice. Any exception from the clear is
	 * swallowed, so a null adContainer just leaves the layout empty.
	 */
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
	protected void onStop() {
		// Finishing on every stop means this screen never remains in the back stack once it is
		// hidden.
		finish();
		super.onStop();
	}
	
	@Override
	public void openMenu(View view) {
		super.openMenu(view);
		finish();
	}
		
	public void goToNext(View view) {
		
		// When no button is checked, -1 is stored and saved, neither tracking event is sent, and
		// navigation still continues.
		AppConstants.currentLanguage = getSelectedLanguage();
		HoroscopeUtils.saveLanguage(ChooseLanguage.this,
				AppConstants.currentLanguage);
		if (AppConstants.currentLanguage == AppConstants.languageEnglish) {
			HoroscopeUtils
					.trackEvent(null, "SCREEN",
							"Open-Language-Configure-Screen",
							"User-Selected-English", 0L);
		}
		else if (AppConstants.currentLanguage == AppConstants.languageHindi) {
			HoroscopeUtils
			.trackEvent(null, "SCREEN",
					"Open-Language-Configure-Screen",
					"User-Selected-Hindi", 0L);
		}
		// With CLEAR_TOP, if a ChooseRashi is already in the task, the activities above it are
		// removed instead of stacking a new copy on top.
		Intent i = new Intent(ChooseLanguage.this, ChooseRashi.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	  }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved language is read and the locale applied before setContentView, so the layout
		// is inflated with that locale in effect.
		AppConstants.currentLanguage = HoroscopeUtils
				.getLanguageCode(ChooseLanguage.this);
		// activate selected locale
		HoroscopeUtils.applyLocale(getBaseContext());

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.laychooselanguage);
		
		ImageView iv=(ImageView)findViewById(R.id.title_icon);
		iv.setImageResource(R.drawable.title_icon);
		adLayout = (LinearLayout) findViewById(R.id.advLayout);
		rateIcon = (ImageView) findViewById(R.id.iv_rate);
		menuIcon = (ImageView)findViewById(R.id.menu);
		checkSavedLanguage();
		// apply typeface
		HoroscopeUtils.applyTypeface((ViewGroup) getWindow().getDecorView());
		// interstitialShown is inherited, and ChooseRashi sets it to true in its onCreate.
		if(!interstitialShown){
			rateIcon.setVisibility(View.INVISIBLE);
			menuIcon.setVisibility(View.INVISIBLE);
		}else{
			rateIcon.setVisibility(View.VISIBLE);
			menuIcon.setVisibility(View.VISIBLE);
		}

	}
}
