/*
 * Shows one category's horoscope text for one sign, picked by the RASHI_INDEX and MI intent
 * extras, together with a heading, a sign image, a copy/share context menu and a Google+ +1
 * button. onCreate wires the views and renders the prediction once. onResume reapplies the locale,
 * initializes the +1 button and re-adds the shared ad container, and onPause removes it again.
 * onStart and onStop connect and disconnect the Plus client. Tagged buttons lead to other
 * prediction screens, the website, the about page, the app link or the astro shop, and most of
 * these first check for a network.
 */
package com.zalratec.rashifal.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;
import com.zalratec.rashifal.R;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.HoroscopeUtils;

public class ShowPredicitonDetails extends BaseAdActivity implements
		GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener {

	TextView predictionHeading, predictionDetail;
	private int rashiIndex = 0;
	/**
	 * Replaced in onCreate by the MI extra. A value of 7 selects the remedies heading instead of a
	 * category name.
	 */
	private int categoryIndex = -1;
	LinearLayout adLayout;
	/* google plus code */
	private static String plusUrl;
	private PlusClient plusClient;
	private PlusOneButton plusOneButton;
	/* google plus code */

	private ImageView titleIcon = null;

	/**
	 * Refresh ad view.
	 */
	@SuppressWarnings("deprecation")
	private void refreshAdView() {

		try {
			// Empties the slot first so the shared container is added only once, and any exception
			// here is ignored.
			adLayout.removeAllViews();
		} catch (Exception e) {
		}
		// adContainer comes from the base ad activity. When it is null, the slot stays empty.
		if (adContainer != null)
			adLayout.addView(adContainer);

	}// end of refresh

	/**
	 * The Show prediction.
	 */
	private void showPrediction() {

		// The template's "#" is replaced by the category name and its "@" by the sign name.
		String headingText = getResources().getString(
				R.string.Horoscope_of_Category);
		// rashiIndex must be a valid index into RashiName. The intent defaults it to 0.
		String rashiName = getResources().getStringArray(R.array.RashiName)[rashiIndex];
		
		// Categories 1 to 6 index HoraFeild at categoryIndex - 1, so category 3 reads element 2. A
		// missing "MI" gives 0, and index -1 is out of range.
		if (categoryIndex != 7) {
			String feildName = getResources().getStringArray(R.array.HoraFeild)[categoryIndex - 1];
			headingText = headingText.replace("#", feildName).replace("@", rashiName);
		} else if (categoryIndex == 7) {
			headingText = getResources().getString(R.string.Remedies_heading).replace("@", rashiName);
		}
		predictionHeading.setText(headingText);

		// The text is read with the same sign and category indexes used for the heading.
		String predictionTxt = HoroscopeUtils.readStatement(
				ShowPredicitonDetails.this, rashiIndex, categoryIndex);
		String newPredictionText = predictionTxt;
		// swap the separators used in the Hindi text
		if (AppConstants.currentLanguage == AppConstants.languageHindi) {
			// Only Hindi text is rewritten: each valueSeparator becomes paramSeparator, then each
			// srcCode becomes tagStart.
			newPredictionText = newPredictionText
					.replace(AppConstants.valueSeparator,
							AppConstants.paramSeparator)
					.replace(AppConstants.srcCode, AppConstants.tagStart);
		}

		predictionDetail.setText(newPredictionText);

		final ImageView rashiImage = (ImageView) findViewById(R.id.animationImage);
		// Uses the same rashiIndex into rashiSymbolIcons, so that array needs an entry for every
		// sign name.
		rashiImage.setBackgroundResource(AppConstants.rashiSymbolIcons[rashiIndex]);

	}// end


	@Override
	public void onDisconnected() {

	}

	@Override
	public void onConnected(Bundle arg0) {

	}

	@Override
	public void onConnectionFailed(ConnectionResult arg0) {

	}

	/**
	 * Go to Click.
	 *
	 * @param view
	 *            the view
	 */
	public void goToClick(View view) {
		// The tag must be a numeric string. A missing tag fails on toString, and non-digits throw
		// NumberFormatException.
		int tag = Integer.valueOf(view.getTag().toString());
		// Tags 1 to 4 are tested independently and any other value does nothing. Tag 1 closes this
		// screen, 2 opens the website, 3 the about page and 4 the app link, and tags 2 and 4 need
		// a network.
		if (tag == 1){
			this.finish();
		}
		if (tag == 2) {
			if (HoroscopeUtils.isNetworkAvailable(this))
				HoroscopeUtils.openWebsite(this);
			else
				Toast.makeText(this, "Please Check Internet Connection!",
						Toast.LENGTH_LONG).show();
		}
		if (tag == 3) {
			HoroscopeUtils.openAboutUs(this);
		}
		if (tag == 4) {
			if (HoroscopeUtils.isNetworkAvailable(this))
				HoroscopeUtils.openAppLink(this);
			else
				Toast.makeText(this, "Please Check Internet Connection!",
						Toast.LENGTH_LONG).show();
		}
	}

	public void gotoAstroShop(View view) {
		if (HoroscopeUtils.isNetworkAvailable(this)) {
			Intent intenthoro = new Intent(this, PersonalizedHoroscope.class);
			// Tag 5 sends the products URL with page type 1, and tag 6 sends the astrologers URL
			// with page type 0. Any other tag starts the page with no URL extra.
			int tag = Integer.parseInt(view.getTag().toString());
			switch (tag) {
			case 5:
				intenthoro.putExtra("URL", AppConstants.productsUrl);
				intenthoro.putExtra("OpenPageType", 1);
				break;
			case 6:
				intenthoro.putExtra("URL", AppConstants.astrologersUrl);
				intenthoro.putExtra("OpenPageType", 0);
				break;
			}
			// Sent for every tag, including ones the switch does not match.
			intenthoro.putExtra("ASTRO_SHOP_SCREEN", true);
			startActivity(intenthoro);
		} else {
			Toast.makeText(this, "Please Check Internet Connection!",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		// Copies only the detail text, not the heading.
		case R.id.copyMenu: // copy text
			String strCopyText = predictionDetail.getText().toString();
			HoroscopeUtils.copyToClipboard(strCopyText,
					ShowPredicitonDetails.this);
			return true;
		case R.id.shareMenu: // share heading and text
			String strshareHeading = predictionHeading.getText().toString();
			String strshareText = predictionDetail.getText().toString();
			// Sharing sends the heading and the detail text together.
			HoroscopeUtils.sendEmail(ShowPredicitonDetails.this,
					strshareHeading, strshareText);
			return true;
		default:
			return super.onContextItemSelected(item);
		}

	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// to  get current selected language
		AppConstants.currentLanguage = HoroscopeUtils.getLanguageCode(this);

		// Runs before the layout is inflated, so any locale change it makes is already in place
		// when the layout's strings load.
		HoroscopeUtils.applyLocale(getBaseContext());
		setContentView(R.layout.layshowprediction);
		/* google plus code */
		plusUrl = HoroscopeUtils.getPlayStoreUrl(getApplicationContext());
		/* google plus code */
		predictionDetail = (TextView) findViewById(R.id.tvPredictionDetail);
		// A long press on the detail text opens the menu built in onCreateContextMenu.
		registerForContextMenu(predictionDetail);
		predictionHeading = (TextView) findViewById(R.id.tvPredictionHeading);
		adLayout = (LinearLayout) findViewById(R.id.advLayout);
		// Built with no scopes. It is connected in onStart and disconnected in onStop.
		plusClient = (new PlusClient.Builder(this, this, this))
				.clearScopes().build();

		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(new DetailsBackListener(this));
		/* google plus code */
		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_standard_ann_button);
		/* google plus code */

		Intent intent = getIntent();
		// Falls back to sign 0 when the extra is absent.
		rashiIndex = intent.getIntExtra("RASHI_INDEX", 0);
		// getExtras() returns null when the intent carries no extras at all.
		categoryIndex = getIntent().getExtras().getInt("MI");

		// Must come after both indexes are read, because it uses them.
		showPrediction();
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		// Applied to the whole decor view after the content is set, so the pass reaches every view
		// in the window.
		HoroscopeUtils.applyTypeface(rootView);

	}// end of on create

	@Override
	public void onCreateContextMenu(ContextMenu contextMenu, View view,
			ContextMenu.ContextMenuInfo contextMenuInfo) {
		super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
		contextMenu.setHeaderTitle(getString(R.string.select_item));
		MenuInflater menuInflater1 = getMenuInflater();
		// menucopy supplies the copyMenu and shareMenu items handled in onContextItemSelected.
		menuInflater1.inflate(R.menu.menucopy, contextMenu);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onKeyDown (int,
	 * android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The menu key opens ActMenu and the back key finishes. Every key, these two included,
		// returns false, so none is reported as consumed.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			Intent i = new Intent(ShowPredicitonDetails.this, ActMenu.class);
			startActivity(i);
			break;
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}

		return false;
	}// end of onKeyDown

	@Override
	protected void onPause() {
		super.onPause();
		// Detaches the shared ad container, because a view that still has a parent cannot be added
		// to another layout on the next resume.
		adLayout.removeAllViews();
	}// end

	@Override
	protected void onResume() {
		// The locale is reapplied on every resume, before the superclass runs.
		HoroscopeUtils.applyLocale(getBaseContext());
		super.onResume();

		// Initialized with the static plusUrl set in onCreate and request code 0.
		plusOneButton.initialize(plusUrl, 0);

		// With ads disabled, the slot stays empty after onPause cleared it.
		if (AppConstants.isAdsEnabled) {
			refreshAdView();
		}
	}// end of onResume

	@Override
	protected void onStart() {
		super.onStart();
		plusClient.connect();
	}

	@Override
	protected void onStop() {
		super.onStop();
		plusClient.disconnect();
	}

	public void showOtherPrediction(View view) {
		// The tag picks the target: 0 daily, 1 weekly, 2 monthly, 3 yearly and 4 weekly love.
		// Other values do nothing.
		int index = Integer.parseInt(view.getTag().toString());

		switch (index) {
		case 0: // Daily horoscope
			Intent intentDaily = new Intent(this,
					ActDailyMonthlyWeeklyPredictions.class)
					.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intentDaily.putExtra("RASHI_INDEX", rashiIndex);
			// PREDICTION_TYPE matches the tag in every case except yearly.
			intentDaily.putExtra("PREDICTION_TYPE", 0);
			startActivity(intentDaily);
			break;
		case 1: // Weekly Horoscope
			Intent intentWeekly = new Intent(this, WeeklyPrediction.class)
					.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intentWeekly.putExtra("RASHI_INDEX", rashiIndex);
			intentWeekly.putExtra("PREDICTION_TYPE", 1);
			startActivity(intentWeekly);
			break;
		case 2: // Monthly Horoscope
			Intent intentMonthly = new Intent(this, MonthlyPrediction.class)
					.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intentMonthly.putExtra("RASHI_INDEX", rashiIndex);
			intentMonthly.putExtra("PREDICTION_TYPE", 2);
			startActivity(intentMonthly);
			break;
		case 3: // Yearly Horoscope
			Intent intentYearly = new Intent(this, RashiPredictionHeading.class)
					.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// The yearly screen gets only RASHI_INDEX and no PREDICTION_TYPE.
			intentYearly.putExtra("RASHI_INDEX", rashiIndex);
			startActivity(intentYearly);
			break;
		case 4: // Weekly Love
			Intent intentWeeklyLove = new Intent(this,
					WeeklyLovePrediction.class)
					.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intentWeeklyLove.putExtra("RASHI_INDEX", rashiIndex);
			intentWeeklyLove.putExtra("PREDICTION_TYPE", 4);
			startActivity(intentWeeklyLove);
			break;
		}
	}
}
