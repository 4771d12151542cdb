/*
 * Shows a grid of the twelve sign icons. A tap goes through RashiItemClickListener and a
 * FadeOutAnimator fade; onFadeEnd then passes selectedSign to showPredictionForSign. That method
 * either shows an interstitial or opens ActDailyMonthlyWeeklyPredictions for the sign. An options
 * panel offers a moon-sign lookup by date of birth (a web page in PersonalizedHoroscope) or by
 * name (a dialog). There is also a language switch that relaunches this screen, and the shared
 * banner ad is attached on resume and detached on pause. onStop nulls signGrid, which makes
 * onResume rebuild the grid and its adapter.
 */
package com.zalratec.rashifal.act;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.zalratec.rashifal.R;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.FadeEndListener;
import com.zalratec.rashifal.misc.FadeOutAnimator;
import com.zalratec.rashifal.misc.HoroscopeUtils;

import java.util.Calendar;

public class ChooseRashi extends BaseAdActivity implements FadeEndListener{

	GridView signGrid;

	LinearLayout adLayout, optionsLayout;
	TextView signText,popupHeading;
	EditText nameInput;
	Dialog popupDialog;
	ProgressBar bottomProgress;
	int signFoundByName;
	/**
	 * columnWidth and cellWidth are set in onCreate. selectedSign is read by onFadeEnd, so it must
	 * hold the tapped index before the fade ends.
	 */
	int columnWidth = 0, cellWidth = 0, selectedSign = 0;

	// Google Analytics
	Tracker tracker = null;
	

	/**
	 * Twelve icons in zodiac order, from aries at index 0 to pisces at index 11.
	 */
	public Integer[] signIcons = { 
			
			R.drawable.aries, R.drawable.taurus, R.drawable.gemini,
			R.drawable.cancer, R.drawable.leo, R.drawable.virgo,
			R.drawable.libra, R.drawable.scorpio, R.drawable.sagittarius,
			R.drawable.capricorn, R.drawable.aquarius, R.drawable.pisces, };

	/**
	 * This fallback width is replaced in onCreate by the display's width in pixels.
	 */
	int screenWidth=240;

	/**
	 * When the interstitial is shown, this method does not open the prediction itself; what
	 * follows is left to ChooseRashiAdListener. lastInterstitialTime is inherited from
	 * BaseAdActivity.
	 */
	void showPredictionForSign(int sign) {
		// the interstitial is held back while the last one is still too recent
		boolean isAdAllowed = true;
		// Example with a 3-minute gap: 190,000 ms since the last interstitial gives 3, which is
		// not below 3, so the ad is allowed if it is loaded.
		if (AppConstants.isInterstitialGapEnabled) {
			long now = Calendar.getInstance().getTimeInMillis();
			// Integer division truncates to whole minutes, so 179,999 ms counts as 2. With a gap of
			// 3 minutes, that skips the interstitial and opens the prediction directly.
			if ((now - lastInterstitialTime) / (1000 * 60) < AppConstants.interstitialGapMinutes) {
				isAdAllowed = false;
			}
		}
		if(isAdAllowed && HoroscopeUtils.isAdLoaded())
		{
			showInterstitial();
		}
		else{
			openPrediction(sign);
		}
	}
	
	

	private void animateView(View view) {

		Animation animZoomIn = AnimationUtils.loadAnimation(this,
				R.anim.custom_animation2);
		view.startAnimation(animZoomIn);
	}

	void startSignEffect(View view, int pos) {
		// Passing this as the listener makes onFadeEnd fire when the fade completes.
		FadeOutAnimator fadeOutAnimator = new FadeOutAnimator(view, this);
		fadeOutAnimator.fadeOut();
	}

	/**
	 * Each popup call replaces popupDialog, so the listeners handed this activity see only the
	 * most recent dialog. This variant keeps the layout's default button text and closes through
	 * ChooseRashiDismissListener.
	 */
	void showHeadingPopup(String message) {
		popupDialog = new Dialog(this);
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popupDialog.setContentView(R.layout.lay_alert_pop_up);
		popupHeading=(TextView)popupDialog.findViewById(R.id.tvPopupHeading);
		popupHeading.setTypeface(AppConstants.currentTypeface);
		popupHeading.setText(message);
		popupHeading.setTextSize(16);
		Button buttonGetRashi = (Button) popupDialog.findViewById(R.id.btnPopupGetRashi);
		buttonGetRashi.setTypeface(AppConstants.currentTypeface);
		buttonGetRashi.setBackgroundResource(R.drawable.yellowbutton);
		buttonGetRashi.setOnClickListener(new ChooseRashiDismissListener(this));
		popupDialog.show();
	}

	/**
	 * Same layout as showHeadingPopup, but the button text is set here and the click goes to
	 * ChooseRashiConfirmListener.
	 */
	void showPopupWithButton(String message, String btnText) {
		popupDialog = new Dialog(this);
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popupDialog.setContentView(R.layout.lay_alert_pop_up);
		popupHeading=(TextView)popupDialog.findViewById(R.id.tvPopupHeading);
		popupHeading.setTypeface(AppConstants.currentTypeface);
		popupHeading.setText(message);
		Button buttonGetRashi = (Button) popupDialog
				.findViewById(R.id.btnPopupGetRashi);
		buttonGetRashi.setTypeface(AppConstants.currentTypeface);
		buttonGetRashi.setBackgroundResource(R.drawable.yellowbutton);
		buttonGetRashi.setText(btnText);
		buttonGetRashi
				.setOnClickListener(new ChooseRashiConfirmListener(this));

		popupDialog.show();
	}

	final void openPrediction(int sign) {
		Intent intent = new Intent(ChooseRashi.this,
				ActDailyMonthlyWeeklyPredictions.class);
		// PREDICTION_TYPE 0 and RASHI_INDEX are read by ActDailyMonthlyWeeklyPredictions.
		// CLEAR_TOP reuses an existing instance's place in the task instead of stacking another.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("RASHI_INDEX", sign);
		intent.putExtra("PREDICTION_TYPE", 0);
		startActivity(intent);
	}

	private void onSignSelected(int signIndex) {
		showPredictionForSign(signIndex);
	}

	private void bindItemClick() {
		signGrid.setOnItemClickListener(new RashiItemClickListener(this));
	}

	/**
	 * Overrides the inherited handler with an empty body, so it does nothing on this screen.
	 */
	@Override
	public void gotoHomeScreen(View view) {
	}

	public void gotoSelectedSign(View view) {
	}
	
	/**
	 * Unlike the other popups, this dialog keeps its title bar, and that is what the
	 * android.R.id.title lookup below depends on. The heading joins two strings with a space.
	 */
	protected void showNameDialog() {
		popupDialog = new Dialog(this);
		
		popupDialog.setContentView(R.layout.lay_pop_up_enter_name);
		popupHeading=(TextView)popupDialog.findViewById(R.id.tvPopupHeading);
		popupHeading.setTypeface(AppConstants.currentTypeface);
		popupHeading.setText(getResources().getString(R.string.Enter_Your_name) + ' '
				+ getResources().getString(R.string.Enter_Your_name_English));
		
		nameInput = (EditText) popupDialog.findViewById(R.id.etPopupName);

		Button buttonSearch = (Button) popupDialog.findViewById(R.id.btnPopupGetRashi);
		buttonSearch.setTypeface(AppConstants.currentTypeface);
		buttonSearch.setBackgroundResource(R.drawable.yellowbutton);
		buttonSearch
				.setOnClickListener(new NameSearchClickListener(this));

		popupDialog.setTitle(getResources().getString(R.string.moon_sign_by_name));
		((TextView) popupDialog.findViewById(android.R.id.title))
				.setTypeface(AppConstants.currentTypeface);
		
		popupDialog.show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first closes the options panel if it is showing. Otherwise it clears
			// isFreeVersion and the shared ad view, then finishes.
			if (optionsLayout.isShown()) {
				optionsLayout.setVisibility(View.GONE);
			} else {

				AppConstants.isFreeVersion = false;
				// With adContainer null, the next onCreate of this screen calls loadBannerAd
				// again.
				BaseAdActivity.adContainer = null;
				finish();
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			Intent iMenu = new Intent(this, ActMenu.class);
			startActivity(iMenu);
			
			return false;
		}

		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			adLayout.removeAllViews();
		} catch (Exception ex) {

		}
	}

	@Override
	protected void onResume() {
		// activate selected locale
		HoroscopeUtils.applyLocale(getBaseContext());
		// signGrid is null after onStop, so a returning visit finds the grid again and gives it a
		// new adapter. Otherwise the cells are only redrawn, for example after a locale change.
		if (signGrid == null) {
			signGrid = (GridView) findViewById(R.id.myGrid);
			signGrid.setAdapter(new RashiImageAdapter(this, this));
		} else {
			signGrid.invalidateViews();
		}
		// The click listener is rebound on every resume because the grid object may be new.
		bindItemClick();
		super.onResume();
		refreshAdView();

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

	private void showInterstitial()	{
		HoroscopeUtils.showInterstitial(new ChooseRashiAdListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();

		EasyTracker.getInstance().activityStart(this);
		tracker = EasyTracker.getTracker();
	}

	@Override
	protected void onStop() {
		// Blanking the sign text and nulling signGrid here is what onResume relies on to rebuild
		// the grid.
		if (bottomProgress.isShown()) {
			bottomProgress.setVisibility(View.GONE);
		}
		signText.setText(" ");
		signGrid = null;
		super.onStop();

		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void onFadeEnd() {
		onSignSelected(selectedSign);
	}

	public void knowMoonSignByDOB(View view) {
		if ( HoroscopeUtils.isNetworkAvailable(this)) {
			// OpenPageType 3 makes PersonalizedHoroscope report AppConstants.astroServices[3] as
			// its launch label.
			Intent iPersonalized = new Intent(this,
					PersonalizedHoroscope.class);
			iPersonalized.putExtra("URL",
					"http://m.stars.example/rashifal/moonsign.asp?UserselectLang=1");
			iPersonalized
					.putExtra("OpenPageType", 3);
			startActivity(iPersonalized);
			optionsLayout.setVisibility(View.GONE);
		}
		else{
			Toast.makeText(this, "Please Check Internet Connection!",
					Toast.LENGTH_LONG).show();
		}
	}

	public void knowMoonSignByName(View view) {
		if ( HoroscopeUtils.isNetworkAvailable(this)) {
			showNameDialog();
			optionsLayout.setVisibility(View.GONE);
		}
		else{
			Toast.makeText(this, "Please Check Internet Connection!",
					Toast.LENGTH_LONG).show();
		}
		
	}

	public void goToMobileAstroSage(View view) {
		// No OpenPageType extra is sent, so PersonalizedHoroscope uses index 0.
		Intent intent = new Intent(this, PersonalizedHoroscope.class);
		intent.putExtra("URL", "http://m.stars.example");
		startActivity(intent);

	} 
	
	public void goToChangeLanguage(View view){
		// The view's tag must be text that parses as an integer, otherwise valueOf throws. The new
		// instance's onCreate reads the saved language back, so currentLanguage is not set here.
		HoroscopeUtils.saveLanguage(this, Integer.valueOf(view.getTag().toString()));
			Intent i = new Intent(ChooseRashi.this, ChooseRashi.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	/**
	 * Toggles the options panel and plays the zoom animation only when the panel is shown.
	 */
	public void knowMoonSign(View view) {
		if (optionsLayout.isShown()) {
			optionsLayout.setVisibility(View.GONE);
		} else {
			optionsLayout.setVisibility(View.VISIBLE);
			animateView(optionsLayout);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppConstants.currentLanguage = HoroscopeUtils.getLanguageCode(ChooseRashi.this);
		HoroscopeUtils.applyLocale(getBaseContext());
		setContentView(R.layout.laychooserashi);
		// Setting this flag makes ChooseLanguage show its rate and menu icons.
		interstitialShown	=	true;
		adLayout =  (LinearLayout) findViewById(R.id.advLayout);
		signGrid = (GridView) findViewById(R.id.myGrid);
		signGrid.setAdapter(new RashiImageAdapter(this, this));
		ImageView iv=(ImageView)findViewById(R.id.title_icon);
		iv.setImageResource(R.drawable.title_icon);
		
		optionsLayout = (LinearLayout) findViewById(R.id.layOptions);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;

		// Example: a 1080-pixel-wide screen gives 1080 / 3.5 = 308.57, which truncates to 308.
		columnWidth = (int) (screenWidth / 3.5);
		cellWidth = columnWidth;

		// The runnable runs on the UI thread once the message queue reaches it, after the grid has
		// been attached.
		signGrid.post(new ChooseRashiLayoutRunnable(this));

		signText = (TextView) findViewById(R.id.txtSign);

		bottomProgress = (ProgressBar) findViewById(R.id.progBarBottom);

		// apply typeface
		
		HoroscopeUtils.applyTypeface((ViewGroup) getWindow().getDecorView());

		// Check if ad already downloaded
		if (adContainer == null) {
			loadBannerAd();
		}
		
	}


}
