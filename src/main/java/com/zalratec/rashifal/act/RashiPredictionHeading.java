/*
 * Shows the yearly horoscope for one zodiac sign, whose index arrives as the RASHI_INDEX intent
 * extra. Section texts come from SharedPreferences stores, one per language and per year (current
 * or next). renderPrediction writes one section into predictionText with a bold tag. The yearly
 * button switches between the two years, and yearlyYear records which year is shown, so
 * showPrediction can pick the same store when the user changes section. Other click handlers open
 * related screens, share or link out, and log analytics events. The ad view is detached in onPause
 * and attached again in onResume.
 */
package com.zalratec.rashifal.act;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;
import com.zalratec.rashifal.R;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.HoroscopeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RashiPredictionHeading extends BaseAdActivity implements
		GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener 
{
	
	/**
	 * Stays null until onStart fetches it, so events logged before the activity starts get a null
	 * tracker.
	 */
	Tracker tracker = null;
	/**
	 * Used as an index into the sign-name, icon, letter and analytics arrays, so it must be valid
	 * for every one of them.
	 */
	private int rashiIndex = 0;
	TextView headingText;
	String rashiName;
	ImageView rashiImage;
	TextView predictionText, moonSignText, moonAlphabetsText;
	String[] predictionParts;
	LinearLayout adLayout;
	private ImageView titleIcon = null;
	/**
	 * Set to true only in onCreate, when the next-year button is enabled and today falls inside
	 * the late-year window.
	 */
	boolean yearlyPeriodActive = false;
	/**
	 * Chooses which branch updateYearlyButton takes. It is set once in onCreate and never cleared.
	 */
	boolean yearlyWindowOpen = false;
	boolean generalPrediction = false;
	private Button yearlyButton,aboutUsButton,moreHoroscopeExtraButton,ourOtherSoftwaresButton,moreHoroscopeButton,selectAnotherSignButton,shareWithFriendsButton;
	/**
	 * In both branches of updateYearlyButton, false means the year shown when the screen opened is
	 * on display and true means the other year is. The year each value stands for therefore
	 * depends on yearlyWindowOpen.
	 */
	boolean yearlyToggled = false;
	boolean yearlyNextYearEnabled;
	/**
	 * Holds either the current year or the current year plus one. showPrediction compares it
	 * against the current year to choose the store to read.
	 */
	private int yearlyYear;
	SharedPreferences preferences;
	/**
	 * The section last chosen in showPrediction. It starts at 0, the general section, so a year
	 * switch re-renders the same section.
	 */
	int predictionIndex;
	int languageCode;
	ScrollView scrollView;
	private PlusClient plusClient;
	private PlusOneButton plusOneButton;
	
	/**
	 * Fills the moon-sign line and one prediction section from a SharedPreferences store. Section
	 * index maps to data slot as 0→0, 1→7, 2→1, 3→3, 4→2, 5→5 and 7→4. Indexes 6 and 8, or any
	 * other value, update only the moon-sign line. loadSignData is called again for each slot that
	 * is read.
	 */
	void renderPrediction(SharedPreferences prefs,int index){

		// Slot 8 of the sign data holds the moon-sign text and is shown for every index.
		moonSignText.setText(HoroscopeUtils.loadSignData(prefs,rashiIndex)[8]);
		
		if (index == 0) {
			// Concatenating the parsed HTML into a String keeps only its plain text, so the single
			// bold span below is the only styling left.
			String prediction2= getResources().getString(R.string.Generaltag)+" "+Html.fromHtml(HoroscopeUtils.loadSignData(prefs,rashiIndex)[0]);
			Spannable str2 = new SpannableStringBuilder(prediction2);
			// Bolds the first eight characters of the combined tag-plus-text string. The string
			// must be at least that long, or setSpan throws.
			str2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			predictionText.setText(str2);
		} else if (index == 1) {
			
			String prediction2= getResources().getString(R.string.Familytag)+" "+Html.fromHtml(HoroscopeUtils.loadSignData(prefs,rashiIndex)[7]);
			Spannable str2 = new SpannableStringBuilder(prediction2);
			// Each section uses its own fixed bold length: 7 here and for health, 4 for love, 5
			// for career, 6 for money, 8 for general and remedies.
			str2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
				 predictionText.setText(str2);
		} else if (index == 2) {
			String prediction2= getResources().getString(R.string.Healthtag)+" "+Html.fromHtml(HoroscopeUtils.loadSignData(prefs,rashiIndex)[1]);
			Spannable str2 = new SpannableStringBuilder(prediction2);
			str2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			predictionText.setText(str2);
		} else if (index == 3) {	
				String prediction2= getResources().getString(R.string.Lovetag)+" "+Html.fromHtml(HoroscopeUtils.loadSignData(prefs,rashiIndex)[3]);
				Spannable str2 = new SpannableStringBuilder(prediction2);
				str2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				predictionText.setText(str2);
		
		} else if (index  == 4) {
				String prediction2= getResources().getString(R.string.Careertag)+" "+Html.fromHtml(HoroscopeUtils.loadSignData(prefs,rashiIndex)[2]);
				Spannable str2 = new SpannableStringBuilder(prediction2);
				str2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				predictionText.setText(str2);
			
		} else if (index  == 5) {
				String prediction2= getResources().getString(R.string.Moneytag)+" "+Html.fromHtml(HoroscopeUtils.loadSignData(prefs,rashiIndex)[5]);
				Spannable str2 = new SpannableStringBuilder(prediction2);
				str2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				predictionText.setText(str2);
			
		} else if (index  == 7) {
			
			if (languageCode == AppConstants.languageHindi) {
				// For Hindi, every "." becomes "-" before the HTML is parsed. This
				// applies to remedies only.
				String remedies=Html.fromHtml(HoroscopeUtils.loadSignData(prefs,rashiIndex)[4].replace(".","-")).toString();
				String prediction2= getResources().getString(R.string.Remediestag)+" "+remedies;
				Spannable str2 = new SpannableStringBuilder(prediction2);
				str2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				predictionText.setText(str2);
			}else{
				String prediction2= getResources().getString(R.string.Remediestag)+" "+Html.fromHtml(HoroscopeUtils.loadSignData(prefs,rashiIndex)[4]);
				Spannable str2 = new SpannableStringBuilder(prediction2);
				str2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				predictionText.setText(str2);
			}
		}
		
		}
	
	/**
	 * Same section-to-slot mapping and bold lengths as the SharedPreferences overload, but reads
	 * an already loaded array. The array must have at least nine entries, since slot 8 is read for
	 * every index.
	 */
	void renderPrediction(String[] prefs,int index){
	
		moonSignText.setText(prefs[8]);
		
		if (index == 0) {
			String prediction2= getResources().getString(R.string.Generaltag)+" "+Html.fromHtml(prefs[0]);
			Spannable str2 = new SpannableStringBuilder(prediction2);
			str2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			predictionText.setText(str2);
		} else if (index == 1) {
		
			String prediction2= getResources().getString(R.string.Familytag)+" "+Html.fromHtml(prefs[7]);
			Spannable str2 = new SpannableStringBuilder(prediction2);
			str2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
				predictionText.setText(str2);
		} else if (index  == 2) {
			String prediction2= getResources().getString(R.string.Healthtag)+" "+Html.fromHtml(prefs[1]);
			Spannable str2 = new SpannableStringBuilder(prediction2);
			str2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			predictionText.setText(str2);
		} else if (index  == 3) {
			
				String prediction2= getResources().getString(R.string.Lovetag)+" "+Html.fromHtml(prefs[3]);
				Spannable str2 = new SpannableStringBuilder(prediction2);
				str2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				predictionText.setText(str2);
			
		} else if (index == 4) {
		
				String prediction2= getResources().getString(R.string.Careertag)+" "+Html.fromHtml(prefs[2]);
				Spannable str2 = new SpannableStringBuilder(prediction2);
				str2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				predictionText.setText(str2);
			
		} else if (index  == 5) {
					String prediction2= getResources().getString(R.string.Moneytag)+" "+Html.fromHtml(prefs[5]);
				Spannable str2 = new SpannableStringBuilder(prediction2);
				str2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				predictionText.setText(str2);
			
		} else if (index  == 7) {
			
			if (languageCode == AppConstants.languageHindi) {
				String remedies=Html.fromHtml(prefs[4].replace(".","-")).toString();
				String prediction2= getResources().getString(R.string.Remediestag)+" "+remedies;
				Spannable str2 = new SpannableStringBuilder(prediction2);
				str2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				predictionText.setText(str2);
			}else{
				String prediction2=getResources().getString(R.string.Remediestag)+ " "+Html.fromHtml(prefs[4]);
				Spannable str2 = new SpannableStringBuilder(prediction2);
				str2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				predictionText.setText(str2);
			}
		}
		
		}
	
	
	private void refreshAdView() {
		try{
			// Any exception from clearing is ignored, so the ad is still added below.
			adLayout.removeAllViews();
		}catch (Exception e){
			
		}
		// adContainer is inherited from the base activity. When it is null the ad area is left
		// empty.
		if (adContainer != null) {
			adLayout.addView(adContainer); 
		}
		
	}

	/**
	 * The three connection callbacks are required because the activity passes itself as listener
	 * to the PlusClient builder. They do nothing.
	 */
	@Override
	public void onDisconnected() {
	}

	@Override
	public void onConnected(Bundle bundle) {
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
	}
	
	/**
	 * Switches the displayed year each time it is called. It sets the button label to the year not
	 * on display and renders predictionIndex from the store for the year now shown. It flips
	 * yearlyToggled and scrolls back to the top.
	 */
	public void updateYearlyButton(){
		int currentYear = Integer.valueOf(HoroscopeUtils.getCurrentYear()); 
		
		// Inside the window the screen opens on next year. Example: it opens with yearlyToggled
		// false, so the first call takes the else branch, shows the current year, labels the
		// button current+1 and sets yearlyToggled to true.
		if (yearlyWindowOpen) {
			// yearly time window
			if (yearlyToggled) {
				yearlyButton.setText(getResources().getString(R.string.yearlyButtonText)+ " "+String.valueOf( currentYear));
			
				if( languageCode == AppConstants.languageEnglish)
				{
					preferences = getSharedPreferences(AppConstants.prefNextYearGeneral,Context.MODE_PRIVATE);
					renderPrediction(preferences,predictionIndex);
				}
				else
				{
					preferences = getSharedPreferences(AppConstants.prefNextYearGeneralHindi,Context.MODE_PRIVATE);
					renderPrediction(preferences,predictionIndex);
				}
				yearlyToggled = false;
				// Recording current+1 makes showPrediction read the next-year store for later
				// section changes.
				yearlyYear = currentYear +1;
				scrollView.scrollTo(0, 0);
			} else {
				if( languageCode == AppConstants.languageEnglish)
				{
					preferences = getSharedPreferences(AppConstants.prefYearlyGeneral,Context.MODE_PRIVATE);
					renderPrediction(preferences,predictionIndex);
				}
				else
				{
					preferences = getSharedPreferences(AppConstants.prefYearlyGeneralHindi,Context.MODE_PRIVATE);
					renderPrediction(preferences,predictionIndex);
				}
				yearlyButton.setText(getResources().getString(R.string.yearlyButtonText)+ " "+String.valueOf( currentYear + 1));
				yearlyToggled = true;
				yearlyYear = currentYear;
				scrollView.scrollTo(0,0);
			}
		} else {
			// non yearly time window
			if (!yearlyToggled) {
				// show year
				yearlyButton.setText(getResources().getString(R.string.yearlyButtonText) + " "+String.valueOf(currentYear));
				// Outside the window the screen opens on the current year, so the first call with
				// yearlyToggled false moves to next year and labels the button with the current
				// year.
				if( languageCode == AppConstants.languageEnglish)
				{
					preferences = getSharedPreferences(AppConstants.prefNextYearGeneral,Context.MODE_PRIVATE);
					renderPrediction(preferences,predictionIndex);
				}
				else
				{
					preferences = getSharedPreferences(AppConstants.prefNextYearGeneralHindi,Context.MODE_PRIVATE);
					renderPrediction(preferences,predictionIndex);
				}
				yearlyToggled = true;
				yearlyYear = currentYear + 1;
				scrollView.scrollTo(0,0);
			} else {
				// Any language code other than English reads the Hindi store.
				if( languageCode == AppConstants.languageEnglish)
				{
					preferences = getSharedPreferences(AppConstants.prefYearlyGeneral,Context.MODE_PRIVATE);
					renderPrediction(preferences,predictionIndex);
				}
				else
				{
					preferences = getSharedPreferences(AppConstants.prefYearlyGeneralHindi,Context.MODE_PRIVATE);
					renderPrediction(preferences,predictionIndex);
				}
				yearlyButton.setText(getResources().getString(R.string.yearlyButtonText)+ " "+ String.valueOf( currentYear + 1));
				yearlyToggled = false;
				yearlyYear = currentYear;
				scrollView.scrollTo(0,0);
			}
		}
	}
	
	
	 /**
	  * Opens the in-app browser screen only when a network is available; otherwise it shows a
	  * toast.
	  */
	 public void  goToMobileAstroSage(View view)
	{
		if (HoroscopeUtils.isNetworkAvailable(RashiPredictionHeading.this)) {
			Intent personalizedHoro = new Intent(RashiPredictionHeading.this,
					PersonalizedHoroscope.class);
			// The two URLs differ only in their LanguageCode value: 1 for Hindi and 0 for every
			// other language.
			if (languageCode == AppConstants.languageHindi)
			{
				personalizedHoro
				.putExtra(
						"URL",
						"http://m.horoscope-site.example/default.asp?LanguageCode=1&utm_source=app&utm_medium=icon&utm_campaign=ks-home-icons");
			}
			else
			{
				personalizedHoro.putExtra(
						"URL",
						"http://m.horoscope-site.example/default.asp?LanguageCode=0&utm_source=app&utm_medium=icon&utm_campaign=ks-home-icons");
				
			}
			startActivity(personalizedHoro);
			// Logged under the section name in slot 8 of the analytics section list.
			HoroscopeUtils.trackEvent(tracker , "SCREEN", AppConstants.horoscopePeriods[3], AppConstants.zodiacSignNames[rashiIndex] + "-" + AppConstants.rashiSections[8] , 0L);

		}else{
			Toast.makeText(this, "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
		}
	}
	 
	 public void goToReturn(View view)
		{
			// CLEAR_TOP removes any activities above an existing sign-chooser instance in the task
			// instead of stacking a new one.
			startActivity(new Intent(this, ChooseRashi.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP));
			
		}
		/**
		 * The clicked view's tag must be text that parses as an int, or parseInt throws.
		 */
		public void gotoAstroShop(View view){
			if (HoroscopeUtils.isNetworkAvailable(RashiPredictionHeading.this)) {
				Intent personalizedHoro = new Intent(RashiPredictionHeading.this,
						PersonalizedHoroscope.class);
				// Tag 5 opens the products page with page type 1 and tag 6 opens the astrologers
				// page with page type 0. Any other tag starts the screen with no URL extra.
				switch (Integer.parseInt(view.getTag().toString())) {
				case 5:
					personalizedHoro.putExtra("URL",AppConstants.productsUrl);
				personalizedHoro.putExtra("OpenPageType",
						1);
				break;
				case 6:
					personalizedHoro.putExtra("URL",
							AppConstants.astrologersUrl);
					personalizedHoro.putExtra("OpenPageType",
							0);
					break;				
				}
				personalizedHoro.putExtra("ASTRO_SHOP_SCREEN", true);
				startActivity(personalizedHoro);
			}else{
				Toast.makeText(this, "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
			}
		}
	/**
	 * The copy item copies the section text now shown. The share item passes the moon-sign line
	 * and that text to the e-mail helper. Other items go to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		case R.id.copyMenu:

			HoroscopeUtils.copyToClipboard(predictionText.getText().toString(), RashiPredictionHeading.this);

			return true;
		case R.id.shareMenu:
			HoroscopeUtils.sendEmail(RashiPredictionHeading.this,moonSignText.getText().toString(),predictionText.getText().toString());

			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	/**
	 * Builds the screen for the sign in RASHI_INDEX. It sets up the yearly button according to the
	 * date window, triggers a prediction load when needed and finally applies the app typeface.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The language code is read before the layout is inflated, and applyLocale runs before
		// setContentView so the inflated layout reflects any locale it sets.
		AppConstants.currentLanguage = HoroscopeUtils.getLanguageCode(this);
		languageCode = HoroscopeUtils.getLanguageCode(this);
		HoroscopeUtils.applyLocale(getBaseContext());
		setContentView(R.layout.layrashipredictionheading);
		
		yearlyButton = (Button) findViewById(R.id.btnYearlyPrediction);
		scrollView = (ScrollView)findViewById(R.id.scrollayout);
		
		aboutUsButton = (Button) findViewById(R.id.btnAboutUs);
		moreHoroscopeExtraButton = (Button) findViewById(R.id.btnMoreHoroscopeEXTRA);
		ourOtherSoftwaresButton = (Button) findViewById(R.id.btnOurOtherSoftwares);
		moreHoroscopeButton = (Button) findViewById(R.id.btnMoreHoroscope);
		selectAnotherSignButton = (Button) findViewById(R.id.btnSelectAnotherSign);
		shareWithFriendsButton = (Button) findViewById(R.id.btnShare_With_Friends);
		// These six buttons are in the layout but hidden on this screen.
		aboutUsButton.setVisibility(View.GONE);
		moreHoroscopeExtraButton.setVisibility(View.GONE);
		ourOtherSoftwaresButton.setVisibility(View.GONE);
		moreHoroscopeButton.setVisibility(View.GONE);
		selectAnotherSignButton.setVisibility(View.GONE);
		shareWithFriendsButton.setVisibility(View.GONE);
		titleIcon = (ImageView)findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(new RashiHeadingNextListener(this));
		plusClient = new PlusClient.Builder(this, this, this).clearScopes().build();
		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_standard_ann_button);
		// A missing extra falls back to sign 0, and a missing GENERAL flag to false.
		rashiIndex = getIntent().getIntExtra("RASHI_INDEX", 0);
		generalPrediction = getIntent().getBooleanExtra("GENERAL", false);
		adLayout = (LinearLayout) findViewById(R.id.advLayout);
		rashiName = getResources().getStringArray(R.array.RashiName)[rashiIndex];
		rashiImage = (ImageView) findViewById(R.id.imageViewRasi);
		rashiImage.setImageResource(AppConstants.rashiSymbolIcons[rashiIndex]);
		predictionText = (TextView) findViewById(R.id.textViewPrediction);
		predictionText.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		registerForContextMenu(predictionText);
		headingText = (TextView) findViewById(R.id.textViewShowPredictionHeading);
		String headingTextString = getResources().getString(
				R.string.Horoscop_for_2012);
		// Every "#" in the heading template becomes the sign name.
		headingTextString = headingTextString.replace("#", rashiName);
		headingText.setText(HoroscopeUtils.localizeText(headingTextString));
		moonAlphabetsText = (TextView) findViewById(R.id.textViewShowMoonRashiAlphabets);
		
		
		// The sign's letters come from the same rashiIndex, so that array must have an entry for
		// every sign.
		String moonAlpha = "<font size=20px color=#990000><b>" + getResources().getString(R.string.Rashi_Sign_Alphabets) + "</b></font><br/>";
		moonAlpha += "<font size=12px color=#333333><b>" + getResources().getStringArray(R.array.arryRasiAkshar)[rashiIndex] + "</b></font>";
		
		
		moonAlphabetsText.setText(Html.fromHtml(HoroscopeUtils
				.localizeText(moonAlpha)));
		

		moonSignText = (TextView) findViewById(R.id.textViewShowMoonRashiSign);
		String moonSignTextString = HoroscopeUtils.localizeText(getResources().getString(R.string.MoonSign));
			moonSignTextString = moonSignTextString.replace("#", rashiName);

		setTitle(R.string.app_name);

		// When this preference is off, the button is hidden and only the current year is used.
		yearlyNextYearEnabled = HoroscopeUtils.isYearlyNextYearEnabled(getApplicationContext(), "YEARLYHOROSCOPEKEYFORNEXTYEARBOOLEAN");
		if (yearlyNextYearEnabled) {
			yearlyButton.setVisibility(View.VISIBLE);

			int currentYear = Integer.valueOf(HoroscopeUtils.getCurrentYear());
			
			
			// The window starts at midnight on 30 September of the current year and ends at
			// midnight on 1 January of the next year. It uses the default time zone, since the
			// formatter sets none.
			String endDateStr = "30/09/" + currentYear;
			String startDateStr = "01/01/" + (currentYear+1);
			
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			Date endDate = null;
			Date startDate = null;
			try {
				endDate = formatter.parse(endDateStr);
				startDate = formatter.parse(startDateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// Both comparisons are strict. Any moment on 30 September after 00:00 is inside the
			// window, while the exact starting midnight of 1 January is not.
			if ((new Date().after(endDate))&&(new Date().before(startDate))) {
				yearlyPeriodActive = true;
				yearlyButton.setText(getResources().getString(R.string.yearlyButtonText)
						+" "+(String.valueOf( Integer.valueOf(HoroscopeUtils.getCurrentYear()) )));
				yearlyYear = Integer.valueOf(HoroscopeUtils.getCurrentYear()) + 1;
				yearlyWindowOpen = true;
				
				if( languageCode == AppConstants.languageEnglish)
				{
					preferences = getSharedPreferences(AppConstants.prefNextYearGeneral,Context.MODE_PRIVATE);
					// predictionIndex is still 0 here, so the general section of the next-year
					// store is shown first.
					renderPrediction(preferences,predictionIndex);
				}
				else
				{
					preferences = getSharedPreferences(AppConstants.prefNextYearGeneralHindi,Context.MODE_PRIVATE);
					renderPrediction(preferences,predictionIndex);
				}
			
				
			} else {
				// Outside the window nothing is rendered here. The button offers next year while
				// yearlyYear stays on the current year.
				yearlyPeriodActive = false;
				yearlyButton.setText(getResources().getString(R.string.yearlyButtonText)+" "+(String.valueOf(Integer.valueOf(HoroscopeUtils.getCurrentYear()) + 1)));
				yearlyYear = Integer.valueOf(HoroscopeUtils.getCurrentYear());
				
			}
		} else {
			yearlyButton.setVisibility(View.GONE);
			yearlyYear = Integer.valueOf(HoroscopeUtils.getCurrentYear());
		}
		// On the first run for each of English and Hindi, a load is started and a per-language
		// flag is saved. After that a load starts only when the GENERAL extra is true. Other
		// language codes start no load.
		if(languageCode == AppConstants.languageEnglish){
			if(!HoroscopeUtils.getPreferenceBoolean(this, "YEARLYHOROSCOPEKEYFORNEXTYEARBOOLEANCHECKVALUEENGLISH")){
				new PredictionLoadTask(this,0,rashiIndex).execute();
				
				HoroscopeUtils.savePreference(this, "YEARLYHOROSCOPEKEYFORNEXTYEARBOOLEANCHECKVALUEENGLISH", true);
			}else if(generalPrediction){
				new PredictionLoadTask(this,0,rashiIndex).execute();
			}
		}else if(languageCode == AppConstants.languageHindi){
			if(!HoroscopeUtils.getPreferenceBoolean(this, "YEARLYHOROSCOPEKEYFORNEXTYEARBOOLEANCHECKVALUEHINDI")){
				new PredictionLoadTask(this,0,rashiIndex).execute();
				
				HoroscopeUtils.savePreference(this, "YEARLYHOROSCOPEKEYFORNEXTYEARBOOLEANCHECKVALUEHINDI", true);
			}else if(generalPrediction){
				new PredictionLoadTask(this,0,rashiIndex).execute();
			}
		}
		// The click listener is attached only after the initial yearly state has been set.
		yearlyButton.setOnClickListener(new RashiHeadingRetryListener(this));
		
		
		// Runs last so that it reaches every view already set up in the window's view tree.
		HoroscopeUtils.applyTypeface((ViewGroup) this.getWindow().getDecorView());
	    
	}

	/**
	 * Only predictionText is registered for this menu, so it applies to the prediction text alone.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(getString(R.string.select_item));
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menucopy, menu);

	}

	/**
	 * The menu key opens the menu screen and the back key finishes this activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			Intent mainIntent = new Intent(this, ActMenu.class);
			startActivity(mainIntent);
			break;
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		default:
			break;
		}
		// Always returns false, reporting every key as not consumed.
		return false;
	}

	/**
	 * The ad view is detached here and attached again by refreshAdView in onResume.
	 */
	@Override
	protected void onPause() {
		
		super.onPause();
		try {
			adLayout.removeAllViews();
		} catch (Exception e) {
			
		}
	}

	@Override
	protected void onResume() {
		
		HoroscopeUtils.applyLocale(getBaseContext());
		super.onResume();
		// The +1 button uses request code 0.
		plusOneButton.initialize(
				"https://play.google.com/store/apps/details?id=com.example.horoscope2013",
				0);
		// Attaches the ad again after onPause removed it.
		refreshAdView();
	}

	@Override
	protected void onStart() {
		
		super.onStart();
		// Connected here and disconnected in onStop, matching the visible lifetime.
		plusClient.connect();
		EasyTracker.getInstance().activityStart(this);
		
		tracker = EasyTracker.getTracker();
		// Logs the screen under section slot 0 each time the activity starts.
		HoroscopeUtils.trackEvent(tracker , "SCREEN", AppConstants.horoscopePeriods[3], AppConstants.zodiacSignNames[rashiIndex] + "-" + AppConstants.rashiSections[0] , 0L);
	}

	@Override
	protected void onStop() {
		
		super.onStop();
		plusClient.disconnect();
		EasyTracker.getInstance().activityStop(this);
	
	}

	/**
	 * The tag must parse as an int. Tags 0, 1, 2 and 4 open the daily/monthly/weekly screen with
	 * the tag as PREDICTION_TYPE. Tag 3 reopens this screen, and other tags do nothing.
	 */
	public void showOtherPrediction(View view) {
		switch (Integer.parseInt(view.getTag().toString())) {
		case 0:
			Intent intent = new Intent(this,
					ActDailyMonthlyWeeklyPredictions.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("RASHI_INDEX", rashiIndex);
			intent.putExtra("PREDICTION_TYPE", 0);
			startActivity(intent);
			break;
		case 1:
			Intent monthlyIntent = new Intent(this,
					ActDailyMonthlyWeeklyPredictions.class);
			monthlyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			monthlyIntent.putExtra("RASHI_INDEX", rashiIndex);
			monthlyIntent.putExtra("PREDICTION_TYPE",
					1);
			startActivity(monthlyIntent);
			break;
		case 2:
			Intent weeklyIntent = new Intent(this,
					ActDailyMonthlyWeeklyPredictions.class);
			weeklyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			weeklyIntent.putExtra("RASHI_INDEX", rashiIndex);
			weeklyIntent.putExtra("PREDICTION_TYPE",
					2);
			startActivity(weeklyIntent);
			break;
		case 3:
			// No GENERAL extra is passed, so the reopened screen treats it as false.
			Intent yearlyIntent = new Intent(this, RashiPredictionHeading.class);
			yearlyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			yearlyIntent.putExtra("RASHI_INDEX", rashiIndex);
			
			startActivity(yearlyIntent);
			break;
		case 4: // additional
			Intent additionalIntent = new Intent(this,
					ActDailyMonthlyWeeklyPredictions.class);
			additionalIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			additionalIntent.putExtra("RASHI_INDEX", rashiIndex);
			additionalIntent.putExtra("PREDICTION_TYPE",
					4);
			startActivity(additionalIntent);
			break;

		default:
			break;
		}
	}
	
	/**
	 * The tag picks the action. Values 0 to 8 render a prediction section, while 12, 14, 15, 16
	 * and 17 share, close or open other pages. Any other value does nothing. The tag must parse as
	 * an int.
	 */
	public void showPrediction(View view) {
		int  arrayPosition = Integer.valueOf(view.getTag().toString());

		// Because the range runs through 8, the analytics section list must have at least nine
		// entries.
		if (-1 < arrayPosition && arrayPosition <= 8) {
			predictionIndex = arrayPosition;
			
			int currentYear = Integer.valueOf(HoroscopeUtils.getCurrentYear());
			// Reads whichever store matches the year on display. If yearlyYear matches neither
			// year, nothing is rendered, but the view still scrolls and the event is logged.
			if (yearlyYear == currentYear ) {
				if( languageCode == AppConstants.languageEnglish)
				{
					preferences = getSharedPreferences(AppConstants.prefYearlyGeneral,Context.MODE_PRIVATE);
					renderPrediction(preferences,arrayPosition);
				}
				else
				{
					preferences = getSharedPreferences(AppConstants.prefYearlyGeneralHindi,Context.MODE_PRIVATE);
					renderPrediction(preferences,arrayPosition);
				}
				
			} else {
				// yearlyYear equals current+1 only after next year has been selected or the window
				// opened on it.
				if (yearlyYear == currentYear + 1) {
					if( languageCode == AppConstants.languageEnglish)
					{
						preferences = getSharedPreferences(AppConstants.prefNextYearGeneral,Context.MODE_PRIVATE);
						renderPrediction(preferences,arrayPosition);
					}
					else
					{
						preferences = getSharedPreferences(AppConstants.prefNextYearGeneralHindi,Context.MODE_PRIVATE);
						renderPrediction(preferences,arrayPosition);
					}
				}
			}
			scrollView.scrollTo(0,0);
			HoroscopeUtils.trackEvent(tracker , "SCREEN", AppConstants.horoscopePeriods[3], AppConstants.zodiacSignNames[rashiIndex] + "-" + AppConstants.rashiSections[arrayPosition] , 0L);
		}
		// Each value check below is a separate if, but a single tag can match only one of them.
		if (arrayPosition == 12) {
			HoroscopeUtils.shareApp(this);
			HoroscopeUtils.trackEvent(tracker , "LAUNCH", AppConstants.horoscopePeriods[3],AppConstants.zodiacSignNames[rashiIndex] + "-" + "SHARE-APP" , 0L);

			
		}
		
		
		
		if (arrayPosition == 14) {
			finish();
		}
		// Opens the website only when a network is available; otherwise it shows a toast.
		if (arrayPosition == 15) {
			if (HoroscopeUtils.isNetworkAvailable(this)) {
				HoroscopeUtils.openWebsite(this);
				HoroscopeUtils.trackEvent(tracker , "LAUNCH", AppConstants.horoscopePeriods[3], AppConstants.zodiacSignNames[rashiIndex]+ "-" + "HOROSCOPE-SITE.EXAMPLE IN ANDROID BROWSER" , 0L);
			} else {
				Toast.makeText(this, "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
			}
		}
		
		// Opening the about page needs no network check.
		if (arrayPosition == 16) {
			HoroscopeUtils.openAboutUs(this);
			HoroscopeUtils.trackEvent(tracker , "SCREEN", AppConstants.horoscopePeriods[3], AppConstants.zodiacSignNames[rashiIndex]+ "-" + "ABOUT-US" , 0L);
		}
		
		// Opening the app link needs a network, like the website action.
		if (arrayPosition == 17) {
			if (HoroscopeUtils.isNetworkAvailable(this)) {
				HoroscopeUtils.openAppLink(this);
				HoroscopeUtils.trackEvent(tracker , "SCREEN", AppConstants.horoscopePeriods[3],AppConstants.zodiacSignNames[rashiIndex]+ "-" + "OUR OTHER SOFTWARE" , 0L);
			}else {
				Toast.makeText(this, "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
			}
		}
		
	
	}
	
	
}
