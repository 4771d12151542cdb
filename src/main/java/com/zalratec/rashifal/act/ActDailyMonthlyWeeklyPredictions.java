/*
 * Shows one zodiac sign's horoscope for a single period (today, tomorrow, this week, this week's
 * love reading or this month), chosen by the PREDICTION_TYPE and RASHI_INDEX intent extras.
 * onCreate sets the locale and fills the heading with a date or range built by the private date
 * helpers. It also tags the bottom buttons with the type numbers of the other periods and starts a
 * PredictionLoadTask2 when a network is available. Those tags drive showOtherPrediction, while the
 * share icon and the context menu reuse the prediction text. The Plus client and analytics run
 * from onStart to onStop, the banner is re-attached on every resume, and onPause finishes the
 * activity unless an interstitial is showing.
 */
package com.zalratec.rashifal.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Log;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;
import com.zalratec.rashifal.R;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.HoroscopeUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements both Play services connection callbacks so the activity can be passed as each
 * listener when the PlusClient is built in onCreate.
 */
public class ActDailyMonthlyWeeklyPredictions extends BaseAdActivity implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener
{
	@Override
	public void onDisconnected()
	{

	}

	@Override
	public void onConnected(Bundle arg0)
	{

	}

	@Override
	public void onConnectionFailed(ConnectionResult arg0)
	{

	}

	LinearLayout adLayout, plusOneLayout, plusOneLayout2;

	ImageView rashiImage, whatsAppButton;

	/**
	 * Sign position from the RASHI_INDEX extra. It indexes RashiName, arryRasiAkshar, the share
	 * name array, rashiSymbolIcons and zodiacSignNames, so it must be in range for all of them.
	 */
	int rashiIndex = 0;

	/**
	 * Period shown: 0 today, 1 weekly, 2 monthly, 4 weekly love, 5 tomorrow. 3 appears only as a
	 * button tag for the yearly screen. For any other value onCreate sets no heading or button
	 * tags, and onStart still uses the value to index horoscopePeriods.
	 */
	int predictionType = 0;

	TextView predictionText, moonAlphabetsText, moonRashiText;

	Button bottomMenuButton1, bottomMenuButton2, bottomMenuButton3, bottomMenuButton4;

	private Button nextDayButton;

	/**
	 * Lines of prediction text. shareToWhatsApp reads and rewrites element 0, so it must hold at
	 * least one line before sharing.
	 */
	String[] predictionLines;

	String rashiName;

	private PlusClient plusClient;

	private PlusOneButton plusOneStandardButton, plusOneAnnButton;

	/**
	 * Static, so all instances share it. It is set in onCreate from the Play Store URL and given
	 * to both +1 buttons on each resume.
	 */
	private static String pageUrl;

	private TextView askToPlusOneText;

	private ImageView titleIcon;

	// Six days in milliseconds, used to find the end of the current week
	private long sixDaysMillis = 518400000L;

	long monthCount = 12L;

	private boolean showSingleScreen = false;

	Tracker tracker = null;

	/**
	 * Holds the running load so onCreate can cancel it before starting another.
	 */
	PredictionLoadTask2 loadTask = null;

	/**
	 * Builds the share text: a heading chosen by predictionType with # replaced by the sign's
	 * share name and $ by the date or range, a blank line, the first prediction line as plain
	 * text, a download line and a fixed link. It sends this as text/plain to the com.whatsapp
	 * package, shows a toast if no activity handles it, and returns the body either way.
	 */
	final String shareToWhatsApp(String _shareSubject, String shareBody)
	{
		String Str2Show = "";
		// Type 3 or an unknown type leaves the heading empty, so the text then starts with two
		// newlines.
		if (predictionType == 0)
			Str2Show = HoroscopeUtils.localizeText(getResources().getString(R.string.text_share_whatsapp_heading_daily)).//
					replace("#", getResources().getStringArray(R.array.text_share_whatsapp_rashiname)[rashiIndex]).//
					replace("$", getTodayDateText());
		else if (predictionType == 1)
			Str2Show = HoroscopeUtils.localizeText(getResources().getString(R.string.text_share_whatsapp_heading_weekly)).//
					replace("#", getResources().getStringArray(R.array.text_share_whatsapp_rashiname)[rashiIndex]).//
					replace("$", getWeekRangeText());
		else if (predictionType == 4)
			Str2Show = HoroscopeUtils.localizeText(getResources().getString(R.string.text_share_whatsapp_heading_weekly_love)).//
					replace("#", getResources().getStringArray(R.array.text_share_whatsapp_rashiname)[rashiIndex]).//
					replace("$", getWeekRangeText());
		else if (predictionType == 2)
			Str2Show = HoroscopeUtils.localizeText(getResources().getString(R.string.text_share_whatsapp_heading_monthly)).//
					replace("#", getResources().getStringArray(R.array.text_share_whatsapp_rashiname)[rashiIndex]).//
					replace("$", getMonthYearText());
		else if (predictionType == 5)
			Str2Show = HoroscopeUtils.localizeText(getResources().getString(R.string.text_share_whatsapp_heading_daily_tomorrow)).//
					replace("#", getResources().getStringArray(R.array.text_share_whatsapp_rashiname)[rashiIndex]).//
					replace("$", getTomorrowDateText());

		// Removes a fixed site-name prefix from the first line in place, so the stored line stays
		// stripped for later shares.
		predictionLines[0] = predictionLines[0].replace("horoscope-app.example,", "");

		// Html.fromHtml parses the markup and String.valueOf keeps only the characters, so tags
		// and entities do not reach the shared text.
		String prediction = String.valueOf(Html.fromHtml(predictionLines[0]));

		String finalData = Str2Show + "\n" + "\n" + prediction;
		int length = finalData.length();

		StringBuilder newShareBody = new StringBuilder();
		// Hindi text is cut only when the share limit is on and the text is longer than 2000
		// characters. A 2400-character text keeps its first 1500 characters plus "..." and two
		// newlines. Shorter text, or any other language, is sent whole with one newline.
		if (HoroscopeUtils.isShareTextLimited() && (AppConstants.currentLanguage == AppConstants.languageHindi) && (length > 2000))
			newShareBody.append(finalData.substring(0, 1500) + "...\n" + "\n");
		else
			newShareBody.append(finalData + "\n");
		newShareBody.append(this.getResources().getString(R.string.download_app) + "\n");

		newShareBody.append("http://go.horoscope-app.example/hiwa");
		Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
		whatsappIntent.setType("text/plain");
		// Setting the package sends straight to that app instead of a chooser. If the app is
		// missing, startActivity throws ActivityNotFoundException, which the catch below handles.
		whatsappIntent.setPackage("com.whatsapp");

		whatsappIntent.putExtra(Intent.EXTRA_TEXT, newShareBody.toString());
		try
		{
			this.startActivity(whatsappIntent);
		}
		catch (android.content.ActivityNotFoundException ex)
		{
			Toast.makeText(ActDailyMonthlyWeeklyPredictions.this, getResources().getString(R.string.whats_app_not_installed_error), Toast.LENGTH_SHORT).show();
		}
		return newShareBody.toString();
	}

	/**
	 * Formats today as day, month name, year. The English SHORT date style gives
	 * month/day/two-digit year, so after splitting on '/' part 0 is the month (1 to 12, minus one
	 * for the array index), part 1 the day without a leading zero, and part 2 the year, which is
	 * prefixed with "20".
	 */
	private String getTodayDateText()
	{
		Date date = new Date();
		String[] dateParts = DateFormat.getDateInstance(DateFormat.SHORT, Locale.ENGLISH).format(date.getTime()).split("/");
		int monthNum = Integer.valueOf(dateParts[0]);
		String year = "20" + dateParts[2];
		return dateParts[1] + " " + this.getResources().getStringArray(R.array.WhatsAppMonthName)[monthNum - 1] + ", " + year;
	}

	/**
	 * Builds "month day to month day" for the Monday-to-Sunday week holding today, using the share
	 * month names and the whatsapp_to word.
	 */
	private String getWeekRangeText()
	{
		Calendar cal = Calendar.getInstance();
		// Weeks run Monday to Sunday, so on a Sunday this is the Monday before, not the next one.
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		// The range starts in the Monday's month, which early in a month may be the previous one.
		int monthNum = cal.get(Calendar.MONTH) + 1;
		String monthFrom = this.getResources().getStringArray(R.array.WhatsAppMonthName)[monthNum - 1];
		String monthTo = this.getResources().getStringArray(R.array.WhatsAppMonthName)[monthNum - 1];
		SimpleDateFormat format = new SimpleDateFormat("dd", Locale.ENGLISH);
		int dateFrom = Integer.valueOf(format.format(cal.getTimeInMillis()));
		// The end is the Monday's time of day plus six days, read back as a two-digit day of
		// month.
		int dateTo = Integer.valueOf(format.format(cal.getTimeInMillis() + sixDaysMillis));
		// An end day smaller than the start day means the week crosses into the next month. For
		// example, a Monday on the 29th ends on the 4th, so monthTo becomes the entry at index
		// monthNum (the next month), or the first entry when the start month is the twelfth.
		if (dateFrom > dateTo)
		{
			if (monthTo.equalsIgnoreCase(this.getResources().getStringArray(R.array.WhatsAppMonthName)[11]))
				monthTo = this.getResources().getStringArray(R.array.WhatsAppMonthName)[0];
			else
				monthTo = this.getResources().getStringArray(R.array.WhatsAppMonthName)[monthNum];
		}
		String dateText = monthFrom + " " + format.format(cal.getTimeInMillis()) + " " + this.getResources().getString(R.string.whatsapp_to) + " " + monthTo + " "
				+ format.format(cal.getTimeInMillis() + sixDaysMillis);
		return dateText;
	}

	/**
	 * Month name and four-digit year for today, from the same month/day/year split as
	 * getTodayDateText.
	 */
	private String getMonthYearText()
	{
		Date date = new Date();
		String[] dateParts = DateFormat.getDateInstance(DateFormat.SHORT, Locale.ENGLISH).format(date.getTime()).split("/");
		int monthNum = Integer.valueOf(dateParts[0]);
		String year = "20" + dateParts[2];
		return this.getResources().getStringArray(R.array.WhatsAppMonthName)[monthNum - 1] + ", " + year;
	}

	/**
	 * Heading date for the daily screen from the MonthName array: month name, the comma resource,
	 * day and year, using the same split.
	 */
	private String getTodayMoonDateText()
	{
		Date date = new Date();
		String[] dateParts = DateFormat.getDateInstance(DateFormat.SHORT, Locale.ENGLISH).format(date.getTime()).split("/");
		int monthNum = Integer.valueOf(dateParts[0]);
		String year = "20" + dateParts[2];
		return this.getResources().getStringArray(R.array.MonthName)[monthNum - 1] + this.getResources().getString(R.string.comma) + " " + dateParts[1] + " " + year;
	}

	/**
	 * Same as getTodayMoonDateText but for the day after today. Calendar.add rolls over month and
	 * year ends, so the split sees the real next date.
	 */
	private String getTomorrowMoonDateText()
	{
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 1); // add 1 day
		Date date = cal.getTime();
		String[] dateParts = DateFormat.getDateInstance(DateFormat.SHORT, Locale.ENGLISH).format(date.getTime()).split("/");
		int monthNum = Integer.valueOf(dateParts[0]);
		String year = "20" + dateParts[2];
		return this.getResources().getStringArray(R.array.MonthName)[monthNum - 1] + this.getResources().getString(R.string.comma) + " " + dateParts[1] + " " + year;
	}

	/**
	 * Share-form date for tomorrow: day, share month name, year, with the same one-day Calendar
	 * roll and split.
	 */
	private String getTomorrowDateText()
	{
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 1); // add 1 day
		Date date = cal.getTime();
		String[] dateParts = DateFormat.getDateInstance(DateFormat.SHORT, Locale.ENGLISH).format(date.getTime()).split("/");
		int monthNum = Integer.valueOf(dateParts[0]);
		String year = "20" + dateParts[2];
		return dateParts[1] + " " + this.getResources().getStringArray(R.array.WhatsAppMonthName)[monthNum - 1] + ", " + year;
	}

	/**
	 * Heading version of getWeekRangeText, using MonthName and the "to" resource instead of the
	 * share arrays. The month-change check works the same way.
	 */
	private String getWeekRangeShortText()
	{
		Calendar cal = Calendar.getInstance();
		// Weeks run Monday to Sunday, so on a Sunday this is the Monday before, not the next one.
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		// The range starts in the Monday's month, which early in a month may be the previous one.
		int monthNum = cal.get(Calendar.MONTH) + 1;
		String monthFrom = this.getResources().getStringArray(R.array.MonthName)[monthNum - 1];
		String monthTo = this.getResources().getStringArray(R.array.MonthName)[monthNum - 1];
		SimpleDateFormat format = new SimpleDateFormat("dd", Locale.ENGLISH);
		int dateFrom = Integer.valueOf(format.format(cal.getTimeInMillis()));
		int dateTo = Integer.valueOf(format.format(cal.getTimeInMillis() + sixDaysMillis));
		if (dateFrom > dateTo)
		{
			if (monthTo.equalsIgnoreCase(this.getResources().getStringArray(R.array.MonthName)[11]))
				monthTo = this.getResources().getStringArray(R.array.MonthName)[0];
			else
				monthTo = this.getResources().getStringArray(R.array.MonthName)[monthNum];
		}
		String dateText = monthFrom + " " + format.format(cal.getTimeInMillis()) + " " + this.getResources().getString(R.string.to) + " " + monthTo + " " + format.format(cal.getTimeInMillis() + sixDaysMillis);
		return dateText;
	}

	/**
	 * Month abbreviation and four-digit year from a fixed English pattern, so this part of the
	 * monthly heading is not translated.
	 */
	private String getMonthYearShortText()
	{
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("MMM, yyyy", Locale.ENGLISH);
		String dateText = sdf.format(date.getTime());
		return dateText;
	}

	/**
	 * Moves the inherited adContainer into adLayout. The old children are removed first because
	 * onResume calls this every time and a view can have only one parent. A null container leaves
	 * the layout empty.
	 */
	private void showAdView()
	{
		try
		{
			adLayout.removeAllViews();
		}
		catch (Exception e)
		{

		}

		if (adContainer != null)
			adLayout.addView(adContainer);
	}

	/**
	 * Switches the shared typeface and the app's resource configuration to English, and also sets
	 * the JVM default locale, which the locale-less dd/MM/yyyy parse in onCreate then follows. It
	 * must run before setContentView so the layout is inflated with English strings.
	 */
	void setEnglishLocale()
	{

		AppConstants.currentTypeface = AppConstants.englishTypeface;
		Locale locale = Locale.ENGLISH;
		Locale.setDefault(locale);
		android.content.res.Configuration config = new android.content.res.Configuration();
		config.locale = locale;
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}

	/**
	 * Opens the matching page in PersonalizedHoroscope only when a network is available; otherwise
	 * it only shows a toast.
	 */
	public void goToKundliMatching(View v)
	{
		if (HoroscopeUtils.isNetworkAvailable(ActDailyMonthlyWeeklyPredictions.this))
		{
			Intent intent = new Intent(ActDailyMonthlyWeeklyPredictions.this, PersonalizedHoroscope.class);
			intent.putExtra("URL", AppConstants.matchingUrl);
			startActivity(intent);
		}
		else
		{
			Toast.makeText(ActDailyMonthlyWeeklyPredictions.this, "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Opens PersonalizedHoroscope with no URL extra and no network check.
	 */
	public void goToMobileAstroSage(View v)
	{
		Intent intent = new Intent(ActDailyMonthlyWeeklyPredictions.this, PersonalizedHoroscope.class);
		startActivity(intent);
	}

	/**
	 * Same pattern as goToKundliMatching but with the mobile home URL, which is also logged.
	 */
	public void goToMyKundli(View v)
	{
		if (HoroscopeUtils.isNetworkAvailable(ActDailyMonthlyWeeklyPredictions.this))
		{
			Intent intent = new Intent(ActDailyMonthlyWeeklyPredictions.this, PersonalizedHoroscope.class);
			Log.d("CGlobalVariables.MyKundli > " + AppConstants.mobileHomeUrl);
			intent.putExtra("URL", AppConstants.mobileHomeUrl);
			startActivity(intent);
		}
		else
		{
			Toast.makeText(ActDailyMonthlyWeeklyPredictions.this, "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * CLEAR_TOP with NEW_TASK brings an existing ChooseRashi forward and drops the activities
	 * above it, instead of stacking another copy.
	 */
	public void goToReturn(View v)
	{
		Intent viewSign = new Intent(ActDailyMonthlyWeeklyPredictions.this, ChooseRashi.class);
		viewSign.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(viewSign);
	}

	public void gotoAstroShop(View v)
	{
		if (HoroscopeUtils.isNetworkAvailable(ActDailyMonthlyWeeklyPredictions.this))
		{
			Intent astroShop = new Intent(ActDailyMonthlyWeeklyPredictions.this, PersonalizedHoroscope.class);

			// check which shop item was clicked
			int tag = Integer.parseInt(v.getTag().toString());

			// Tag 5 opens the products page with page type 1 and tag 6 the astrologers page with
			// type 0. Any other tag still starts the screen, carrying only the ASTRO_SHOP_SCREEN
			// flag.
			switch (tag)
			{
				case 5: // Yantra
					astroShop.putExtra("URL", AppConstants.productsUrl);
					astroShop.putExtra("OpenPageType", 1);
					break;
				case 6: // Gemstone
					astroShop.putExtra("URL", AppConstants.astrologersUrl);
					astroShop.putExtra("OpenPageType", 0);
					break;
			}
			astroShop.putExtra("ASTRO_SHOP_SCREEN", true);
			startActivity(astroShop);
		}
		else
		{
			Toast.makeText(ActDailyMonthlyWeeklyPredictions.this, "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Handles the menu that onCreateContextMenu builds for the prediction text. Copy puts the
	 * whole prediction on the clipboard; share passes the heading text and the prediction text to
	 * sendEmail.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId())
		{
			case R.id.copyMenu:
				HoroscopeUtils.copyToClipboard(predictionText.getText().toString(), this);
				return true;
			case R.id.shareMenu:
				HoroscopeUtils.sendEmail(this, moonRashiText.getText().toString(), predictionText.getText().toString());
				return true;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Both the +1 page URL and the language code are read before anything depends on them; the
		// language decides the locale just below.
		pageUrl = HoroscopeUtils.getPlayStoreUrl(getApplicationContext());
		AppConstants.currentLanguage = HoroscopeUtils.getLanguageCode(this);
		predictionType = getIntent().getIntExtra("PREDICTION_TYPE", 0);
		rashiIndex = getIntent().getIntExtra("RASHI_INDEX", 0);
		// Hindi resources are kept only for the daily type on a device that supports Hindi. Every
		// other case switches to English before the layout is inflated.
		if (!((AppConstants.currentLanguage == AppConstants.languageHindi) && (predictionType == 0)))
		{
			setEnglishLocale();
		}
		else
		{
			if (!HoroscopeUtils.isHindiSupported())
				setEnglishLocale();
		}

		// Window features must be requested before setContentView adds content, or the platform
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		HoroscopeUtils.loadFonts(getBaseContext());
		setContentView(R.layout.laydailyrashiprediction);

		// A banner is loaded only if the inherited container does not exist yet, so a reused
		// container is not reloaded.
		if (adContainer == null)
			loadBannerAd();

		adLayout = (LinearLayout) findViewById(R.id.advLayout);

		// The activity serves as both connection and failure listener. Connecting and
		// disconnecting happen in onStart and onStop.
		plusClient = new PlusClient.Builder(this, this, this).clearScopes().build();
		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(new PredictionsBackClickListener(this));

		plusOneLayout = (LinearLayout) findViewById(R.id.layout_plus_one_button);
		plusOneLayout2 = (LinearLayout) findViewById(R.id.layout_plus_one_button_2);
		askToPlusOneText = (TextView) findViewById(R.id.txtViewAskToPulsOne);

		plusOneStandardButton = (PlusOneButton) findViewById(R.id.plus_one_standard_button);

		plusOneAnnButton = (PlusOneButton) findViewById(R.id.plus_one_standard_ann_button);

		this.whatsAppButton = (ImageView) findViewById(R.id.menu_share_on_whatsapp);

		plusOneLayout2.setVisibility(View.VISIBLE);

		// Only the second +1 layout is used; the first is hidden if it is currently shown.
		if (plusOneLayout.isShown())
			plusOneLayout.setVisibility(View.GONE);

		// The share icon is shown and gets its click listener only when that package is installed,
		// so sharing can start only then.
		if (HoroscopeUtils.isPackageInstalled(this, "com.whatsapp"))
		{
			this.whatsAppButton.setVisibility(View.VISIBLE);
			this.whatsAppButton.setOnClickListener(new ShareClickListener(this));
		}

		bottomMenuButton1 = (Button) findViewById(R.id.btnBottomMenu1);
		bottomMenuButton2 = (Button) findViewById(R.id.btnBottomMenu2);
		bottomMenuButton3 = (Button) findViewById(R.id.btnBottomMenu3);
		bottomMenuButton4 = (Button) findViewById(R.id.btnBottomMenu4);
		nextDayButton = (Button) findViewById(R.id.nextDayDailyHoroscope);

		// Labels for the yearly button: the current year, and the next year for the transition
		// window below.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.ENGLISH);
		String currentYear = sdf.format(date.getTime());
		String yearNext = this.getResources().getString(R.string.yearlyButtonText) + " " + String.valueOf(Integer.valueOf(currentYear) + 1);
		String yearCurrent = this.getResources().getString(R.string.yearlyButtonText) + " " + currentYear;

		rashiName = getResources().getStringArray(R.array.RashiName)[rashiIndex];

		// Each type labels the four bottom buttons with the other periods and tags them with the
		// type numbers that showOtherPrediction opens; yearly is always tag 3. The next-day button
		// is tagged 5 on the today screen and 0 on the tomorrow screen, so it toggles between the
		// two, and it is hidden for the other types.
		if (predictionType == 0)
		{
			bottomMenuButton1.setText(this.getResources().getString(R.string.weeklyButtonText));
			bottomMenuButton1.setTag(1);
			bottomMenuButton2.setText(this.getResources().getString(R.string.weeklyLoveButtonText));
			bottomMenuButton2.setTag(4);
			bottomMenuButton3.setText(this.getResources().getString(R.string.monthlyButtonText));
			bottomMenuButton3.setTag(2);
			bottomMenuButton4.setText(yearCurrent);
			bottomMenuButton4.setTag(3);
			nextDayButton.setText(this.getResources().getString(R.string.tomorrow_horoscope));
			nextDayButton.setTag(5);
			nextDayButton.setVisibility(View.VISIBLE);
			moonRashiText = (TextView) findViewById(R.id.textViewShowMoonRashiSign);
			String moonSign = HoroscopeUtils.localizeText(this.getResources().getString(R.string.MoonSignDaily)).//
					replace("#", rashiName).//
					replace("$", getTodayMoonDateText());
			moonRashiText.setText(moonSign);
		}
		else if (predictionType == 1)
		{
			bottomMenuButton1.setText(this.getResources().getString(R.string.dailyButtonText));
			bottomMenuButton1.setTag(0);
			bottomMenuButton2.setText(this.getResources().getString(R.string.weeklyLoveButtonText));
			bottomMenuButton2.setTag(4);
			bottomMenuButton3.setText(this.getResources().getString(R.string.monthlyButtonText));
			bottomMenuButton3.setTag(2);
			bottomMenuButton4.setText(yearCurrent);
			bottomMenuButton4.setTag(3);
			nextDayButton.setVisibility(View.GONE);
			moonRashiText = (TextView) findViewById(R.id.textViewShowMoonRashiSign);
			String moonSign = HoroscopeUtils.localizeText(this.getResources().getString(R.string.moonSignWeekly)).//
					replace("#", rashiName).//
					replace("$", getWeekRangeShortText());
			moonRashiText.setText(moonSign);
		}
		else if (predictionType == 4)
		{
			bottomMenuButton1.setText(this.getResources().getString(R.string.dailyButtonText));
			bottomMenuButton1.setTag(0);
			bottomMenuButton2.setText(this.getResources().getString(R.string.weeklyButtonText));
			bottomMenuButton2.setTag(1);
			bottomMenuButton3.setText(this.getResources().getString(R.string.monthlyButtonText));
			bottomMenuButton3.setTag(2);
			bottomMenuButton4.setText(yearCurrent);
			bottomMenuButton4.setTag(3);
			nextDayButton.setVisibility(View.GONE);
			moonRashiText = (TextView) findViewById(R.id.textViewShowMoonRashiSign);
			String moonSign = HoroscopeUtils.localizeText(this.getResources().getString(R.string.weeklyLoveHeading)).//
					replace("#", rashiName).//
					replace("$", getWeekRangeShortText());
			moonRashiText.setText(moonSign);
		}
		else if (predictionType == 2)
		{
			bottomMenuButton1.setText(this.getResources().getString(R.string.dailyButtonText));
			bottomMenuButton1.setTag(0);
			bottomMenuButton2.setText(this.getResources().getString(R.string.weeklyButtonText));
			bottomMenuButton2.setTag(1);
			bottomMenuButton3.setText(this.getResources().getString(R.string.weeklyLoveButtonText));
			bottomMenuButton3.setTag(4);
			bottomMenuButton4.setText(yearCurrent);
			bottomMenuButton4.setTag(3);
			nextDayButton.setVisibility(View.GONE);
			moonRashiText = (TextView) findViewById(R.id.textViewShowMoonRashiSign);
			String moonSign = HoroscopeUtils.localizeText(this.getResources().getString(R.string.moonSignMonthly)).//
					replace("#", rashiName).//
					replace("$", getMonthYearShortText());
			moonRashiText.setText(moonSign);
		}
		else if (predictionType == 5)
		{
			bottomMenuButton1.setText(this.getResources().getString(R.string.weeklyButtonText));
			bottomMenuButton1.setTag(1);
			bottomMenuButton2.setText(this.getResources().getString(R.string.weeklyLoveButtonText));
			bottomMenuButton2.setTag(4);
			bottomMenuButton3.setText(this.getResources().getString(R.string.monthlyButtonText));
			bottomMenuButton3.setTag(2);
			bottomMenuButton4.setText(yearCurrent);
			bottomMenuButton4.setTag(3);
			nextDayButton.setText(this.getResources().getString(R.string.yesterday_horoscope));
			nextDayButton.setTag(0);
			nextDayButton.setVisibility(View.VISIBLE);
			moonRashiText = (TextView) findViewById(R.id.textViewShowMoonRashiSign);
			String moonSign = HoroscopeUtils.localizeText(this.getResources().getString(R.string.MoonSignTomorrow)).//
					replace("#", rashiName).//
					replace("$", getTomorrowMoonDateText());
			moonRashiText.setText(moonSign);
		}

		// When this preference is set, the yearly button shows next year from the last day of
		// September until the new year starts.
		if (HoroscopeUtils.getPreferenceBoolean(getApplicationContext(), "YEARLYHOROSCOPEKEYFORNEXTYEARBOOLEAN"))// Check For Transition Time
		{
			// Give yearCurrent next year value as showing next year value
			int currentYearValue = Integer.valueOf(currentYear);
			// Both bounds parse to midnight, so the window opens as the last day of September
			// begins and closes at midnight on the first day of the next year.
			String endDateStr = "30/09/" + currentYearValue;
			String startDateStr = "01/01/" + (currentYearValue + 1);
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			Date endDate = null, startDate = null;
			try
			{
				endDate = dateFormat.parse(endDateStr);
				startDate = dateFormat.parse(startDateStr);
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
			Date currentDate = new Date();
			if (currentDate.after(endDate) && currentDate.before(startDate))
			{
				// set yearNext in yearly button
				bottomMenuButton4.setText(yearNext);
			}
			else
			{
				// set yearCurrent in yearly button
				bottomMenuButton4.setText(yearCurrent);
			}
		}

		rashiImage = (ImageView) findViewById(R.id.imageViewRasi);
		// The symbol icon array is indexed by the same sign index as the text arrays.
		rashiImage.setImageResource(AppConstants.rashiSymbolIcons[rashiIndex]);

		predictionText = (TextView) findViewById(R.id.textViewPrediction);
		predictionText.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// A long press on the prediction opens the copy/share menu built in onCreateContextMenu.
		registerForContextMenu(predictionText);
		moonAlphabetsText = (TextView) findViewById(R.id.textViewShowMoonRashiAlphabets);
		// A title and the sign's syllables as HTML font tags. localizeText runs on the markup
		// first, then Html.fromHtml applies the colours and bold.
		String moonAlphabets = "<font size=20px color=#990000><b>" + getResources().getString(R.string.Rashi_Sign_Alphabets) + "</b></font><br/>";
		moonAlphabets += "<font size=12px color=#333333><b>" + getResources().getStringArray(R.array.arryRasiAkshar)[rashiIndex] + "</b></font>";
		moonAlphabetsText.setText(Html.fromHtml(HoroscopeUtils.localizeText(moonAlphabets)));

		// Applies the loaded typeface over the whole view tree. The typeface set on the prediction
		// text below comes later and therefore overrides it.
		HoroscopeUtils.applyTypeface(((ViewGroup) this.getWindow().getDecorView()));
		// If network connectivity then load the prediction
		if (HoroscopeUtils.isNetworkAvailable(ActDailyMonthlyWeeklyPredictions.this))
		{
			// Any earlier task is cancelled, with interrupt, before a new one bound to this
			// activity starts. Without a network nothing loads and only a toast appears.
			if (loadTask != null)
			{
				loadTask.cancel(true);
			}
			loadTask = new PredictionLoadTask2(this);
			loadTask.execute();
		}
		else
		{
			Toast.makeText(ActDailyMonthlyWeeklyPredictions.this, "Please Check Internet Connection !", Toast.LENGTH_LONG).show();
		}
		if ((AppConstants.currentLanguage == AppConstants.languageHindi) && (predictionType == 0))
		{
			if (HoroscopeUtils.isHindiSupported())
			{
				predictionText.setTypeface(AppConstants.englishTypeface);
			}
			else
			{
				predictionText.setTypeface(AppConstants.englishTypeface);
			}
		}
		else
		{
			predictionText.setTypeface(AppConstants.englishTypeface);
		}
		showSingleScreen = getIntent().getBooleanExtra("SHOW_SINGLE_SCREEN", false);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(getString(R.string.select_item));
		MenuInflater inf = getMenuInflater();
		inf.inflate(R.menu.menucopy, menu);
	}

	/**
	 * The menu key opens ActMenu. The back key finishes this screen whether or not it was opened
	 * as a single screen. Every key gets false as the result.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_MENU:
				startActivity(new Intent(this, ActMenu.class));
				break;
			case KeyEvent.KEYCODE_BACK:
				if (showSingleScreen)
				{
					finish();
				}
				else
				{
					finish();
				}
				break;
		}
		return false;
	}

	@Override
	protected void onPause()
	{
		// The ad view is detached here and re-added in onResume. Unless the inherited
		// interstitialShown flag is set, pausing finishes the activity, so leaving the screen does
		// not keep it on the back stack.
		super.onPause();
		adLayout.removeAllViews();
		if (!interstitialShown)
			finish();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Refresh the state of the +1 buttons each time the activity receives
		// focus.
		plusOneAnnButton.initialize(pageUrl, 0);
		plusOneStandardButton.initialize(pageUrl, 0);

		// Ads are re-attached only when they are enabled globally, because onPause always removes
		// them.
		if (AppConstants.isAdsEnabled)
			showAdView();
	}

	@Override
	protected void onStart()
	{
		// Connects the Plus client, starts analytics for this screen and logs a SCREEN event with
		// the period and sign names. predictionType and rashiIndex must index horoscopePeriods and
		// zodiacSignNames.
		super.onStart();
		plusClient.connect();
		EasyTracker.getInstance().activityStart(this);
		tracker = EasyTracker.getTracker();
		HoroscopeUtils.trackEvent(tracker, "SCREEN", AppConstants.horoscopePeriods[predictionType], AppConstants.zodiacSignNames[rashiIndex], 0L);
	}

	@Override
	protected void onStop()
	{
		// Mirrors onStart, disconnecting the Plus client and stopping analytics for this activity.
		super.onStop();
		plusClient.disconnect();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * Opens the screen for the period named by the clicked view's tag, for the same sign. Daily
	 * reopens this class, and REORDER_TO_FRONT brings an existing instance forward instead of
	 * creating another. Tags without a case do nothing.
	 */
	public void showOtherPrediction(View v)
	{
		int tag = Integer.parseInt(v.getTag().toString());

		switch (tag)
		{
			case 0: // Open Daily Horoscope
				Intent dailyIntent = new Intent(ActDailyMonthlyWeeklyPredictions.this, ActDailyMonthlyWeeklyPredictions.class);
				dailyIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				dailyIntent.putExtra("RASHI_INDEX", rashiIndex);
				dailyIntent.putExtra("PREDICTION_TYPE", 0);
				startActivity(dailyIntent);
				break;
			case 1: // Open Weekly Horoscope
				Intent weeklyIntent = new Intent(ActDailyMonthlyWeeklyPredictions.this, WeeklyPrediction.class);
				weeklyIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				weeklyIntent.putExtra("RASHI_INDEX", rashiIndex);
				weeklyIntent.putExtra("PREDICTION_TYPE", 1);
				startActivity(weeklyIntent);
				break;
			case 2: // Open Monthly Horoscope
				Intent monthlyIntent = new Intent(ActDailyMonthlyWeeklyPredictions.this, MonthlyPrediction.class);
				monthlyIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				monthlyIntent.putExtra("RASHI_INDEX", rashiIndex);
				monthlyIntent.putExtra("PREDICTION_TYPE", 2);
				startActivity(monthlyIntent);
				break;
			// Yearly uses CLEAR_TOP and the GENERAL flag instead of a PREDICTION_TYPE extra.
			case 3: // Open yearly
				Intent i = new Intent(ActDailyMonthlyWeeklyPredictions.this, RashiPredictionHeading.class);

				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("RASHI_INDEX", rashiIndex);
				i.putExtra("GENERAL", true);

				startActivity(i);
				break;
			case 4: // Open Weekly Love
				Intent weeklyIntent1 = new Intent(ActDailyMonthlyWeeklyPredictions.this, WeeklyLovePrediction.class);
				weeklyIntent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				weeklyIntent1.putExtra("RASHI_INDEX", rashiIndex);
				weeklyIntent1.putExtra("PREDICTION_TYPE", 4);
				startActivity(weeklyIntent1);
				break;

			case 5: // Open Tomorrow Horoscope
				Intent dailyIntent1 = new Intent(ActDailyMonthlyWeeklyPredictions.this, DailyTomorrowPrediction.class);
				dailyIntent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				dailyIntent1.putExtra("RASHI_INDEX", rashiIndex);
				dailyIntent1.putExtra("PREDICTION_TYPE", 5);
				startActivity(dailyIntent1);
				break;
		}
	}

	/**
	 * Dispatches menu buttons by tag. Tags 0 to 7 open ShowPredicitonDetails with the tag as MI,
	 * 12 opens feedback, 14 closes this screen, 15 returns to sign selection, 16 opens the app
	 * link and 17 calls rateApp. Other tags do nothing, and a tag that is not a number throws
	 * NumberFormatException.
	 */
	public void showPrediction(View v)
	{
		int buttonIndex = -1;

		int tag = Integer.valueOf(v.getTag().toString());

		if ((tag > -1) && (tag < 8))
		{
			buttonIndex = Integer.valueOf(tag);
			Intent intent = new Intent(ActDailyMonthlyWeeklyPredictions.this, ShowPredicitonDetails.class);
			intent.putExtra("MI", buttonIndex);
			intent.putExtra("RASHI_INDEX", rashiIndex);
			startActivity(intent);
		}
		if (tag == 12) // Feedback
		{
			HoroscopeUtils.openFeedback(ActDailyMonthlyWeeklyPredictions.this);
		}
		// Sign Menu Button click
		if (tag == 14) // Sign
		{
			finish();
		}
		// Change Rashi menu button click
		if (tag == 15) // Change Rashi
		{
			goToReturn(v);
		}
		// More Apps menu button click
		if (tag == 16) // More Apps
		{
			HoroscopeUtils.openAppLink(ActDailyMonthlyWeeklyPredictions.this);
		}
		// Rate This App menu button click
		if (tag == 17) // Rate This App
		{
			rateApp(v);
		}
	}
}
