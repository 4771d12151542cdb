/*
 * Static helpers for a horoscope app. getTodayHoroscope, getTomorrowHoroscope, getWeekHoroscope,
 * getWeekLoveHoroscope and getMonthHoroscope each cache one period's text for all twelve signs in
 * a SharedPreferences file picked by language. They refetch from a feed only when the stored
 * period stamp differs from the current one, and return two slots: the text and a status. The
 * yearly pair caches several sections per sign through saveAllSignsData and loadSignData instead.
 * Language state lives in static AppConstants fields: in this class currentTypeface is set only by
 * applyLocale, while the saved choice sits in the ASHLanguagePref file behind saveLanguage,
 * getLanguageCode and getSavedLanguage. The remaining helpers start share, mail, browser and store
 * intents, show the rate dialog and interstitial ads, send analytics events, schedule hourly
 * broadcast alarms and keep a push registration ID tied to the app version.
 */
package com.zalratec.rashifal.misc;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdListener;
import com.libojassoft.android.common.LibConstants;
import com.libojassoft.android.feed.SignFeedParser;
import com.libojassoft.android.feed.SignInfo;
import com.libojassoft.android.feed.YearlySignFeedParser;
import com.zalratec.rashifal.R;
import com.zalratec.rashifal.act.AboutUs;
import com.zalratec.rashifal.act.ActFeedbackToAstroSage;
import com.zalratec.rashifal.act.BaseAdActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class HoroscopeUtils {

	static String logTag = "CUtils-MyCloudRegistrationService";
	
	/**
	 * Maps a statement number to the raw XML resource of the current language through the
	 * AppConstants audio tables. For any language other than English or Hindi the result stays -1,
	 * and an id past the end of a table throws ArrayIndexOutOfBoundsException.
	 */
	private static int getAudioIndex(int id) {
		int index = -1;
		if (AppConstants.currentLanguage == AppConstants.languageEnglish) {
			index = AppConstants.englishAudioRes[id];
		}
		if (AppConstants.currentLanguage == AppConstants.languageHindi) {
			index = AppConstants.hindiAudioRes[id];
		}

		return index;
	}

	/*
	 * It open xml file and match audio number with statement number
	 * 
	 * @param int id- audio number
	 * 
	 * @param int index- statement number
	 */
	public static String readStatement(Context context, int id, int index) {
		int currentNodeIndex = 0;
		String retstr = "";
		try {
			// Any failure from here on is swallowed by the Throwable catch below, so the caller
			// gets the empty string. This covers the -1 resource from getAudioIndex, an
			// out-of-range table index and a parse error.
			InputStream is = context.getResources().openRawResource(getAudioIndex(id));
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is, null);
			is.close();
			// Collects every statement element in document order. The position in this list,
			// counted from zero, is what the index parameter selects.
			NodeList nl = doc.getElementsByTagName("statement");

			// The loop visits every node but reads only the one at position index, so a negative
			// index or one not below the count leaves retstr empty. For example, with three
			// statements index 2 returns the third text and index 3 returns "". The value comes
			// from the node's first child, so the statement's text must come first inside it.
			for (currentNodeIndex = 0; currentNodeIndex < nl.getLength(); currentNodeIndex++) {
				if (index == currentNodeIndex)
					retstr = nl.item(currentNodeIndex).getChildNodes().item(0).getNodeValue();
			}
     	} 
		catch (Throwable e) {
		}
		return retstr;
	}
	
	/*
	 * For Hindi, replaces the value separator and the source code markers
	 */
	public static String localizeText(String text)
	{
		// In English, or any other language, the input comes back unchanged. Hindi applies two
		// replacements in order, separator first and source-code marker second, so text produced
		// by the first can still be matched by the second.
		String retStr = text;
		if(AppConstants.currentLanguage==AppConstants.languageHindi)
		{	
			retStr = text.replace(AppConstants.valueSeparator, AppConstants.paramSeparator);
			retStr = retStr.replace(AppConstants.srcCode,AppConstants.tagStart);
		}
		return retStr;
	}
	/*
	 * share the app
	 */
	public static void shareApp(Context context) 
	{
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		// toString gives a plain String whatever CharSequence type the short share message is held
		// as.
		String shareBody = AppConstants.shareMessageShort.toString();
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		try {
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			// If starting the chooser throws ActivityNotFoundException it is ignored below, so the
			// call returns quietly with nothing shown.
			context.startActivity(Intent.createChooser(sendIntent, "Send mail..."));
			
		} catch (android.content.ActivityNotFoundException ex) {
		}
	}
	/**
	 * Stores under the same file and key that getLanguageCode and getSavedLanguage read.
	 */
	public static void saveLanguage(Context context, int id) {
		SharedPreferences pref = context.getSharedPreferences("ASHLanguagePref",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("ASHL", id);
		// commit applies the change before returning, so a later getLanguageCode or
		// getSavedLanguage call in the same process sees the new id.
		editor.commit();// commit changes
	}
	
	/*
	 * It opens alert dialog that ask user for rate the app, showRateLater and
	 * showNeverAgain
	 */
	public static void showRateDialog(Context context, final SharedPreferences.Editor editor) {
		
		//create instance of tracking class to track user response, user click to rate app, rate it later or rate it never.
		final Tracker tracker = EasyTracker.getTracker();
	
		AlertDialog.Builder aboutDialog = new AlertDialog.Builder(context);
	
		String strRateMessage = context.getResources().getString(R.string.rate_message);
		String strRateThanks = context.getResources().getString(R.string.rate_message_thanks);
		strRateMessage = strRateMessage + "\n" + strRateThanks;
		// Not cancelable, so Back does not close it and the dialog ends only through one of its
		// three buttons. Each listener gets the shared editor and tracker so the choice can be
		// stored and reported.
		aboutDialog.setMessage(strRateMessage)
				.setTitle(context.getResources().getString(R.string.rate_title))
				.setIcon(context.getApplicationInfo().icon).setCancelable(false)
				.setPositiveButton(context.getString(R.string.rate_now), new RateAppClickListener(editor, context, tracker))
				.setNeutralButton(context.getString(R.string.Rate_later), new RateLaterClickListener(editor, tracker))
				.setNegativeButton(context.getString(R.string.Rate_never), new RateNeverClickListener(editor, tracker));
	
		AlertDialog alert = aboutDialog.create();
		alert.show();
		
		// The message and button views exist only once show has built the dialog, so these lookups
		// must stay after alert.show(); before it, findViewById returns null and setTypeface would
		// throw.
		TextView tv_message = (TextView) alert.findViewById(android.R.id.message);
		// button1, button2 and button3 are the platform ids of the positive, negative and neutral
		// buttons, so all three labels and the message get the current typeface.
		TextView tv1 = (TextView) alert.findViewById(android.R.id.button1);
		TextView tv2 = (TextView) alert.findViewById(android.R.id.button2);
		TextView tv3 = (TextView) alert.findViewById(android.R.id.button3);
		
		tv_message.setTypeface(AppConstants.currentTypeface);
		tv1.setTypeface(AppConstants.currentTypeface);
		tv2.setTypeface(AppConstants.currentTypeface);
		tv3.setTypeface(AppConstants.currentTypeface);
	}
	
	/**
	 * Stores the registration ID and the app versionCode in the application's
	 * {@code SharedPreferences}.
	 * 
	 * @param context
	 *            application's context.
	 * @param regId
	 *            registration ID
	 */
	public static void storeRegistrationId(Context context, String regId) {
		// The ID goes into the RashiPhalPN file together with the current version code.
		// getRegistrationId compares that code later to reject an ID saved by a different build.
		final SharedPreferences prefs = getRashiPhalPreferences(context);
		int appVersion = getAppVersion(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("registration_id", regId);
		editor.putInt("appVersion", appVersion);
		editor.commit();
	}
	
	/**
	 * @param context Context where we will set alarm
	 */
	private static void scheduleAlarm(Context context, String ServiceName, int delayTime) {
		// The intent carries only an action string, so the alarm delivers a broadcast to whatever
		// receiver is registered for that action.
		Intent intent = new Intent(ServiceName);

		// Request code 0 and flags 0 are used for every call. The PendingIntents still differ per
		// action, because the action takes part in intent matching. Each action keeps its own
		// alarm, and scheduling the same action again replaces that alarm instead of adding a
		// second one.
		PendingIntent pendingIntent = PendingIntent
				.getBroadcast(context.getApplicationContext(), 0, intent, 0);

		AlarmManager alarmManager = (AlarmManager)context
				.getSystemService(Context.ALARM_SERVICE);

		// The first trigger is delayTime seconds from now; after that it repeats hourly with
		// RTC_WAKEUP, which wakes the device. For example, delayTime 60 fires one minute after
		// scheduling and then once an hour.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, delayTime); // first time
		long frequency = AlarmManager.INTERVAL_HOUR; // Repeat every 1 hour
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), frequency, pendingIntent);
	}
	
	/*
	 * Opens a chooser to send a mail with the given subject and HTML message
	 */
	public static void sendEmail(Context context, String subject, String message)
	{
	  Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND,
	      Uri.parse("mailto:"));
	  emailIntent.setType("text/plain");
	  emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
	  // ""+message turns a null message into the text "null" instead of failing. Html.fromHtml
	  // turns the HTML markup into styled text for the mail body.
	  emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(""+message));
	  
	  try {
		  emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		  emailIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		  // ActivityNotFoundException from the chooser is caught and ignored below, so the user
		  // sees nothing in that case.
		  context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			
		} catch (android.content.ActivityNotFoundException ex) {
		}
	}
	
	public static void savePreference(Context context, String prefName, boolean val) {
		// Writes to the default SharedPreferences, the same store that getPreferenceBoolean and
		// isYearlyNextYearEnabled read.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(prefName, val);
		editor.commit();// commit changes
	}
	
	/**
	 * Set No config flag for App
	 * 
	 * @param context
	 *            context
	 * @param val
	 *            flag value
	 */
	public static void saveNoConfigFlag(Context context, boolean val) {
		// Uses the language preference file rather than the default store, so this flag sits
		// beside the saved language id under its own key.
		SharedPreferences prefs = context.getSharedPreferences(
				"ASHLanguagePref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("OJNOCONFIG", val);
		editor.commit();// commit changes
	}
	/*
	 * Apply the custom font on the view
	 */
	public static void applyTypeface(ViewGroup viewRoot){
		
		 // Handles the direct children at each level and recurses into nested ViewGroups, so the
		 // whole layout tree is covered depth first. Views that are neither text nor groups keep
		 // their font.
		 for (int i = 0; i < viewRoot.getChildCount(); i++) {
			    
			    View child = viewRoot.getChildAt(i);

			    if (child instanceof TextView) {
			    	((TextView)child).setTypeface(AppConstants.currentTypeface);
			    } else if (child instanceof Button) {
			    	((Button)child).setTypeface(AppConstants.currentTypeface);
			    } else if (child instanceof RadioButton) {
			    	((RadioButton)child).setTypeface(AppConstants.currentTypeface);
			    } else if (child instanceof CheckBox) {
			    	((CheckBox)child).setTypeface(AppConstants.currentTypeface);
			    } else if (child instanceof ViewGroup) {
			      //apply the font to nested layouts as well
			    	applyTypeface((ViewGroup) child);
			    }
			    
			}
		
	}
	
	/*
	 * Tracks an event and dispatches it.
	 * @param category- category of event like  "button pressed", "Rate-Dialog"
	 * @param action-  action event like "chat with astrologer", "chat now", "Rate Now"
	 * @param label- label for action that will display on console like "Chat Locked", "Voice chat now" 
	 * @param value- not sent with the event
	 */
	public static void trackEvent(Tracker tracker, String category, String action, String label, long value){
		
		try {
			// A null tracker falls back to the EasyTracker default, so callers may pass null.
			if(tracker == null){
				tracker = EasyTracker.getTracker();
			}
			
			tracker.sendEvent(category, action, label, null);
			
			// dispatch sends queued hits at once instead of waiting for the periodic send.
			EasyTracker.getInstance().dispatch();
			
		} catch (Exception e) {
			// Any failure, such as an analytics setup that is not ready, is printed and swallowed,
			// so tracking never interrupts the caller.
			e.printStackTrace();
			
		}
	}
	
	public static void showInterstitial(AdListener listener)  {
		// Does nothing when no interstitial exists. It does not test isLoaded; isAdLoaded is the
		// separate readiness check.
		if(BaseAdActivity.interstitialAd != null ){
			// The listener is set before show so it receives this ad's callbacks.
			BaseAdActivity.interstitialAd.setAdListener(listener);
			// Records the show time in milliseconds since the epoch in the shared BaseAdActivity
			// field.
			BaseAdActivity.lastInterstitialTime = Calendar.getInstance().getTimeInMillis();
			BaseAdActivity.interstitialAd.show();
		}
	}
	
	@SuppressLint("NewApi")
	public static void copyToClipboard(String text,Context context){
		// Below Honeycomb only the older text ClipboardManager exists. Later versions cast the
		// same system service to the newer class, and SuppressLint covers that newer API call.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
			clipboard.setText(text);
		}else{
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
			// "Copied Text" is the clip's label; the copied content is the text argument.
			ClipData clip = ClipData.newPlainText("Copied Text", text);
			clipboard.setPrimaryClip(clip);
		}
		// The toast appears on both paths.
		Toast.makeText(context, "Copied Text", Toast.LENGTH_LONG).show();
	}
	
	public static void saveAllSignsData(List<SignInfo> signList,
										SharedPreferences prefs,
										String valueInString,
										String value){


		SharedPreferences.Editor editor = prefs.edit();
		// Requires at least twelve entries ordered Aries to Pisces at indices 0 to 11, each with
		// non-null sections and title, since get and toString are called directly. Keys are the
		// sign name plus 0 to 5 for the first to sixth sections, 7 for the eighth section, and
		// _TITLE. loadSignData reads the same names.
		editor.putString("ARIES0", signList.get(0).getFirstSection().toString());
		editor.putString("ARIES1", signList.get(0).getSecondSection().toString());
		editor.putString("ARIES2", signList.get(0).getThirdSection().toString()); 
		editor.putString("ARIES3", signList.get(0).getFourthSection().toString()); 
		editor.putString("ARIES4", signList.get(0).getFifthSection().toString()); 
		editor.putString("ARIES5", signList.get(0).getSixthSection().toString()); 
		editor.putString("ARIES7", signList.get(0).getEighthSection().toString()); 
		editor.putString("ARIES_TITLE", signList.get(0).getTitle().toString()); 
		
		editor.putString("TAURUS0", signList.get(1).getFirstSection().toString()); 
		editor.putString("TAURUS1", signList.get(1).getSecondSection().toString()); 
		editor.putString("TAURUS2", signList.get(1).getThirdSection().toString()); 
		editor.putString("TAURUS3", signList.get(1).getFourthSection().toString()); 
		editor.putString("TAURUS4", signList.get(1).getFifthSection().toString()); 
		editor.putString("TAURUS5", signList.get(1).getSixthSection().toString()); 
		editor.putString("TAURUS7", signList.get(1).getEighthSection().toString()); 
		editor.putString("TAURUS_TITLE", signList.get(1).getTitle().toString()); 
		
		editor.putString("GEMINI0", signList.get(2).getFirstSection().toString()); 
		editor.putString("GEMINI1", signList.get(2).getSecondSection().toString()); 
		editor.putString("GEMINI2", signList.get(2).getThirdSection().toString()); 
		editor.putString("GEMINI3", signList.get(2).getFourthSection().toString()); 
		editor.putString("GEMINI4", signList.get(2).getFifthSection().toString()); 
		editor.putString("GEMINI5", signList.get(2).getSixthSection().toString()); 
		editor.putString("GEMINI7", signList.get(2).getEighthSection().toString()); 
		editor.putString("GEMINI_TITLE", signList.get(2).getTitle().toString()); 
		
		editor.putString("CANCER0", signList.get(3).getFirstSection().toString()); 
		editor.putString("CANCER1", signList.get(3).getSecondSection().toString()); 
		editor.putString("CANCER2", signList.get(3).getThirdSection().toString()); 
		editor.putString("CANCER3", signList.get(3).getFourthSection().toString()); 
		editor.putString("CANCER4", signList.get(3).getFifthSection().toString()); 
		editor.putString("CANCER5", signList.get(3).getSixthSection().toString()); 
		editor.putString("CANCER7", signList.get(3).getEighthSection().toString()); 
		editor.putString("CANCER_TITLE", signList.get(3).getTitle().toString()); 
		
		editor.putString("LEO0", signList.get(4).getFirstSection().toString()); 
		editor.putString("LEO1", signList.get(4).getSecondSection().toString()); 
		editor.putString("LEO2", signList.get(4).getThirdSection().toString()); 
		editor.putString("LEO3", signList.get(4).getFourthSection().toString()); 
		editor.putString("LEO4", signList.get(4).getFifthSection().toString()); 
		editor.putString("LEO5", signList.get(4).getSixthSection().toString()); 
		editor.putString("LEO7", signList.get(4).getEighthSection().toString()); 
		editor.putString("LEO_TITLE", signList.get(4).getTitle().toString()); 
		
		editor.putString("VIRGO0", signList.get(5).getFirstSection().toString());
		editor.putString("VIRGO1", signList.get(5).getSecondSection().toString());
		editor.putString("VIRGO2", signList.get(5).getThirdSection().toString());
		editor.putString("VIRGO3", signList.get(5).getFourthSection().toString());
		editor.putString("VIRGO4", signList.get(5).getFifthSection().toString());
		editor.putString("VIRGO5", signList.get(5).getSixthSection().toString());
		editor.putString("VIRGO7", signList.get(5).getEighthSection().toString());
		editor.putString("VIRGO_TITLE", signList.get(5).getTitle().toString());
		
		editor.putString("LIBRA0", signList.get(6).getFirstSection().toString());
		editor.putString("LIBRA1", signList.get(6).getSecondSection().toString());
		editor.putString("LIBRA2", signList.get(6).getThirdSection().toString());
		editor.putString("LIBRA3", signList.get(6).getFourthSection().toString());
		editor.putString("LIBRA4", signList.get(6).getFifthSection().toString());
		editor.putString("LIBRA5", signList.get(6).getSixthSection().toString());
		editor.putString("LIBRA7", signList.get(6).getEighthSection().toString());
		editor.putString("LIBRA_TITLE", signList.get(6).getTitle().toString());
		
		editor.putString("SCORPIO0", signList.get(7).getFirstSection().toString());
		editor.putString("SCORPIO1", signList.get(7).getSecondSection().toString());
		editor.putString("SCORPIO2", signList.get(7).getThirdSection().toString());
		editor.putString("SCORPIO3", signList.get(7).getFourthSection().toString());
		editor.putString("SCORPIO4", signList.get(7).getFifthSection().toString());
		editor.putString("SCORPIO5", signList.get(7).getSixthSection().toString());
		editor.putString("SCORPIO7", signList.get(7).getEighthSection().toString());
		editor.putString("SCORPIO_TITLE", signList.get(7).getTitle().toString());
		
		editor.putString("SAGITTARIUS0", signList.get(8).getFirstSection().toString());
		editor.putString("SAGITTARIUS1", signList.get(8).getSecondSection().toString());
		editor.putString("SAGITTARIUS2", signList.get(8).getThirdSection().toString());
		editor.putString("SAGITTARIUS3", signList.get(8).getFourthSection().toString());
		editor.putString("SAGITTARIUS4", signList.get(8).getFifthSection().toString());
		editor.putString("SAGITTARIUS5", signList.get(8).getSixthSection().toString());
		editor.putString("SAGITTARIUS7", signList.get(8).getEighthSection().toString());
		editor.putString("SAGITTARIUS_TITLE", signList.get(8).getTitle().toString());
		
		editor.putString("CAPRICORN0", signList.get(9).getFirstSection().toString());
		editor.putString("CAPRICORN1", signList.get(9).getSecondSection().toString());
		editor.putString("CAPRICORN2", signList.get(9).getThirdSection().toString());
		editor.putString("CAPRICORN3", signList.get(9).getFourthSection().toString());
		editor.putString("CAPRICORN4", signList.get(9).getFifthSection().toString());
		editor.putString("CAPRICORN5", signList.get(9).getSixthSection().toString());
		editor.putString("CAPRICORN7", signList.get(9).getEighthSection().toString());
		editor.putString("CAPRICORN_TITLE", signList.get(9).getTitle().toString());
		
		editor.putString("AQUARIUS0", signList.get(10).getFirstSection().toString());
		editor.putString("AQUARIUS1", signList.get(10).getSecondSection().toString());
		editor.putString("AQUARIUS2", signList.get(10).getThirdSection().toString());
		editor.putString("AQUARIUS3", signList.get(10).getFourthSection().toString());
		editor.putString("AQUARIUS4", signList.get(10).getFifthSection().toString());
		editor.putString("AQUARIUS5", signList.get(10).getSixthSection().toString());
		editor.putString("AQUARIUS7", signList.get(10).getEighthSection().toString());
		editor.putString("AQUARIUS_TITLE", signList.get(10).getTitle().toString());
		
		editor.putString("PISCES0", signList.get(11).getFirstSection().toString());
		editor.putString("PISCES1", signList.get(11).getSecondSection().toString());
		editor.putString("PISCES2", signList.get(11).getThirdSection().toString());
		editor.putString("PISCES3", signList.get(11).getFourthSection().toString());
		editor.putString("PISCES4", signList.get(11).getFifthSection().toString());
		editor.putString("PISCES5", signList.get(11).getSixthSection().toString());
		editor.putString("PISCES7", signList.get(11).getEighthSection().toString());
		editor.putString("PISCES_TITLE", signList.get(11).getTitle().toString());
		
		// The caller's stamp key and value go into the same commit, so the cached texts and their
		// date marker are written together.
		editor.putString(valueInString, value); 

		editor.commit();
		
	}
	
	public static boolean isPromoBannerShown(){
		// Reads the static AppConstants flag at call time, so it reflects any change made since
		// startup.
		return AppConstants.showPromoBanner;
	}

	/**
	 * Tells whether long shared texts are cut short.
	 *
	 * @return always true.
	 */
	public static boolean isShareTextLimited() {
		return true;
	}
	

	public static String[] loadSignData(SharedPreferences pref,
										int id){

		// Nine slots: 0 to 7 come from the sign's keys with suffixes 0 to 7, and slot 8 from its
		// title. Any key not stored reads as a single space.
		String[] signValues = new String[9];
		// id is the sign index from 0 (Aries) to 11 (Pisces), matching saveAllSignsData. Any other
		// id returns the array with all nine slots null.
		switch (id) {
			case 0:
				signValues[0] = pref.getString("ARIES0", " "); // getting String
				signValues[1] = pref.getString("ARIES1", " "); // getting String
				signValues[2] = pref.getString("ARIES2", " ");
				signValues[3] = pref.getString("ARIES3", " ");
				signValues[4] = pref.getString("ARIES4", " ");
				signValues[5] = pref.getString("ARIES5", " ");
				signValues[6] = pref.getString("ARIES6", " ");
				signValues[7] = pref.getString("ARIES7", " ");
				signValues[8] = pref.getString("ARIES_TITLE", " ");
				break;

			case 1:
				signValues[0] = pref.getString("TAURUS0", " "); // getting String
				signValues[1] = pref.getString("TAURUS1", " "); // getting String
				signValues[2] = pref.getString("TAURUS2", " ");
				signValues[3] = pref.getString("TAURUS3", " ");
				signValues[4] = pref.getString("TAURUS4", " ");
				signValues[5] = pref.getString("TAURUS5", " ");
				signValues[6] = pref.getString("TAURUS6", " ");
				signValues[7] = pref.getString("TAURUS7", " ");
				signValues[8] = pref.getString("TAURUS_TITLE", " ");
				
				break;
			case 2:
				signValues[0] = pref.getString("GEMINI0", " ");
				signValues[1] = pref.getString("GEMINI1", " ");
				signValues[2] = pref.getString("GEMINI2", " ");
				signValues[3] = pref.getString("GEMINI3", " ");
				signValues[4] = pref.getString("GEMINI4", " ");
				signValues[5] = pref.getString("GEMINI5", " ");
				signValues[6] = pref.getString("GEMINI6", " ");
				signValues[7] = pref.getString("GEMINI7", " ");
				signValues[8] = pref.getString("GEMINI_TITLE", " ");
				break;
			case 3:
				signValues[0] = pref.getString("CANCER0", " ");
				signValues[1] = pref.getString("CANCER1", " ");
				signValues[2] = pref.getString("CANCER2", " ");
				signValues[3] = pref.getString("CANCER3", " ");
				signValues[4] = pref.getString("CANCER4", " ");
				signValues[5] = pref.getString("CANCER5", " ");
				signValues[6] = pref.getString("CANCER6", " ");
				signValues[7] = pref.getString("CANCER7", " ");
				signValues[8] = pref.getString("CANCER_TITLE", " ");
				
				break;
			case 4:
				signValues[0] = pref.getString("LEO0", " ");
				signValues[1] = pref.getString("LEO1", " ");
				signValues[2] = pref.getString("LEO2", " ");
				signValues[3] = pref.getString("LEO3", " ");
				signValues[4] = pref.getString("LEO4", " ");
				signValues[5] = pref.getString("LEO5", " ");
				signValues[6] = pref.getString("LEO6", " ");
				signValues[7] = pref.getString("LEO7", " ");
				signValues[8] = pref.getString("LEO_TITLE", " ");
				
				break;
			case 5:
				signValues[0] = pref.getString("VIRGO0", " ");
				signValues[1] = pref.getString("VIRGO1", " ");
				signValues[2] = pref.getString("VIRGO2", " ");
				signValues[3] = pref.getString("VIRGO3", " ");
				signValues[4] = pref.getString("VIRGO4", " ");
				signValues[5] = pref.getString("VIRGO5", " ");
				signValues[6] = pref.getString("VIRGO6", " ");
				signValues[7] = pref.getString("VIRGO7", " ");
				signValues[8] = pref.getString("VIRGO_TITLE", " ");
				
				break;
			case 6:
				signValues[0] = pref.getString("LIBRA0", " ");
				signValues[1] = pref.getString("LIBRA1", " ");
				signValues[2] = pref.getString("LIBRA2", " ");
				signValues[3] = pref.getString("LIBRA3", " ");
				signValues[4] = pref.getString("LIBRA4", " ");
				signValues[5] = pref.getString("LIBRA5", " ");
				signValues[6] = pref.getString("LIBRA6", " ");
				signValues[7] = pref.getString("LIBRA7", " ");
				signValues[8] = pref.getString("LIBRA_TITLE", " ");
				
				break;
				
			case 7:
				signValues[0] = pref.getString("SCORPIO0", " ");
				signValues[1] = pref.getString("SCORPIO1", " ");
				signValues[2] = pref.getString("SCORPIO2", " ");
				signValues[3] = pref.getString("SCORPIO3", " ");
				signValues[4] = pref.getString("SCORPIO4", " ");
				signValues[5] = pref.getString("SCORPIO5", " ");
				signValues[6] = pref.getString("SCORPIO6", " ");
				signValues[7] = pref.getString("SCORPIO7", " ");
				signValues[8] = pref.getString("SCORPIO_TITLE", " ");
				
				break;
				
			case 8:
				signValues[0] = pref.getString("SAGITTARIUS0", " ");
				signValues[1] = pref.getString("SAGITTARIUS1", " ");
				signValues[2] = pref.getString("SAGITTARIUS2", " ");
				signValues[3] = pref.getString("SAGITTARIUS3", " ");
				signValues[4] = pref.getString("SAGITTARIUS4", " ");
				signValues[5] = pref.getString("SAGITTARIUS5", " ");
				signValues[6] = pref.getString("SAGITTARIUS6", " ");
				signValues[7] = pref.getString("SAGITTARIUS7", " ");
				signValues[8] = pref.getString("SAGITTARIUS_TITLE", " ");
				
				break;
				
			case 9:
				signValues[0] = pref.getString("CAPRICORN0", " ");
				signValues[1] = pref.getString("CAPRICORN1", " ");
				signValues[2] = pref.getString("CAPRICORN2", " ");
				signValues[3] = pref.getString("CAPRICORN3", " ");
				signValues[4] = pref.getString("CAPRICORN4", " ");
				signValues[5] = pref.getString("CAPRICORN5", " ");
				signValues[6] = pref.getString("CAPRICORN6", " ");
				signValues[7] = pref.getString("CAPRICORN7", " ");
				signValues[8] = pref.getString("CAPRICORN_TITLE", " ");
				
				break;
				
			case 10:
				signValues[0] = pref.getString("AQUARIUS0", " ");
				signValues[1] = pref.getString("AQUARIUS1", " ");
				signValues[2] = pref.getString("AQUARIUS2", " ");
				signValues[3] = pref.getString("AQUARIUS3", " ");
				signValues[4] = pref.getString("AQUARIUS4", " ");
				signValues[5] = pref.getString("AQUARIUS5", " ");
				signValues[6] = pref.getString("AQUARIUS6", " ");
				signValues[7] = pref.getString("AQUARIUS7", " ");
				signValues[8] = pref.getString("AQUARIUS_TITLE", " ");
				
				break;
				
			case 11:
				signValues[0] = pref.getString("PISCES0", " ");
				signValues[1] = pref.getString("PISCES1", " ");
				signValues[2] = pref.getString("PISCES2", " ");
				signValues[3] = pref.getString("PISCES3", " ");
				signValues[4] = pref.getString("PISCES4", " ");
				signValues[5] = pref.getString("PISCES5", " ");
				signValues[6] = pref.getString("PISCES6", " ");
				signValues[7] = pref.getString("PISCES7", " ");
				signValues[8] = pref.getString("PISCES_TITLE", " ");
				
				break;
				
			
				
		}
		return signValues;
	}
	
	public static int getRashiNumber(String rashiName) {

		// Blocks on an HTTP request through parseRashiNumber, so it must run off the main thread.
		// It returns -1 when the name cannot be resolved.
		return parseRashiNumber(rashiName);
		

	}
	public static void openWebsite(Context context) {
		String url = AppConstants.mainSiteUrl;
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the browser. If no app handles
		// the URL, ActivityNotFoundException reaches the caller, since nothing catches it here.
		Intent intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		intent.setData(Uri.parse(url));
		context.startActivity(intent);

	}

	/*
	 * It open link in email
	 * 
	 * @param link It specify link to share
	 * 
	 * @param title It specify link's title to share
	 * 
	 * @return it return void
	 */
	public static void shareArticle(Context context, String title, String url) {

		String webShareBody = null;
		String shareSubject = null;
		try {
			String bidySet = "Hi,<br/>&nbsp;&nbsp;&nbsp;I want to share this interesting article with you."
					+ "<br/>"
					+ "<br/>"
					+ "&nbsp;1. Click following link to open article."
					+ "<br/>"
					+ "&nbsp;<a href=https1>title</a>"
					+ "<br/>"
					+ "<br/>--OR--<br/><br/>"
					+ "&nbsp;2. Copy following link and paste in address bar of web browser."
					+ "<br/>" + "&nbsp;https1";

			// The URL replaces both https1 placeholders: the link target and the plain copy the
			// reader can paste.
			String newBidySet = bidySet.replace("https1", url);
			
			webShareBody = "";
			// A null title falls back to a fixed article name, so the link text is never the
			// literal placeholder.
			if (title != null) {
				webShareBody = newBidySet.replace("title", title);
			} else {
				webShareBody = newBidySet.replace("title", "Starwise Article");
			}

			// The rendered HTML also supplies the subject through its plain-text form, so the
			// subject repeats the whole message.
			CharSequence sp = Html.fromHtml(webShareBody);
			shareSubject = sp.toString();

			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");

			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);

			// The styled text itself goes into EXTRA_TEXT, so receivers that keep spans can show
			// the link as clickable.
			sharingIntent.putExtra(Intent.EXTRA_TEXT, sp);

			sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sharingIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			context.startActivity(Intent.createChooser(sharingIntent,
					"Send mail..."));
		} catch (Exception e) {
			// Any exception, including a null url making replace throw, is logged here and no
			// chooser appears.
			Log.e("Exception", String.valueOf(e));
		}

	}

	/**
	 * Tells whether the app supports multiple languages.
	 * 
	 * @return always true.
	 */
	public static boolean isSupported() {
		// Every check that combines isSupported with currentLanguage therefore comes down to the
		// currentLanguage test alone.
		return true;
	}

	/**
	 * Checks if a given app is installed on the phone or not.
	 * 
	 * @param context
	 * @param appId
	 *            package name of the app to look for.
	 * @return returns true if the app is installed else false.
	 */
	public static boolean isPackageInstalled(Context context, String appId) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			// GET_META_DATA only shapes the returned info, which is discarded. The answer depends
			// only on whether NameNotFoundException is thrown.
			pm.getPackageInfo(appId, PackageManager.GET_META_DATA);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
	
	public static String[] getTodayHoroscope(Context context, int id) {
		// Slot 0 gets the sign's text. Slot 1 holds a status: "YES", or "NO_INTERNET" when the
		// cache was stale and no network was found.
		String[] sign = new String[2];
		sign[1] = "YES";

		List<SignInfo> signList = null;

		Date date = new Date();

		 // The stamp uses the medium date style in a fixed English locale. It changes once per day
		 // and does not shift when applyLocale switches the default locale.
		 String currentDateTimeString = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH).format(date.getTime());
		
		
		SharedPreferences prefs;
		// Hindi and English keep separate cache files, so switching language never shows text
		// cached in the other language.
		if (HoroscopeUtils.isSupported()
				&& AppConstants.currentLanguage == AppConstants.languageHindi) {
			prefs = context.getSharedPreferences(
					AppConstants.prefDailyHoroscopeHindi,
					Context.MODE_PRIVATE);
		} else {
			prefs = context.getSharedPreferences(
					AppConstants.prefDailyHoroscope,
					Context.MODE_PRIVATE);
		}

		// A stored stamp equal to today's means the cache is fresh and nothing is fetched. An
		// empty stamp, as on first run, never matches.
		if (currentDateTimeString.equalsIgnoreCase(prefs.getString(
				"TODAYSHOROSCOPEKEY", ""))) {

		} else {

			if (isNetworkAvailable(context) == true) {
				SignFeedParser dailyRssParser = null;
				if (HoroscopeUtils.isSupported()
						&& AppConstants.currentLanguage == AppConstants.languageHindi) {
					dailyRssParser = new SignFeedParser(
							AppConstants.horoscopeRssHindiUrl);
				} else {
					dailyRssParser = new SignFeedParser(
							AppConstants.horoscopeRssUrl);
				}

				// A null parse result leaves the cache as it was; slot 1 stays "YES" and the older
				// cached text, or a space, is returned.
				signList = dailyRssParser.parse();

			} else {
				// Marks the offline case only when a fetch was needed; a fresh cache is served
				// offline as usual.
				sign[1] = "NO_INTERNET";

			}
			// Requires at least twelve entries in sign order. All twelve texts and the stamp go
			// into one commit, so the day is marked fresh only together with its texts.
			if (signList != null) {

				// store all signs data in preferences
				SharedPreferences.Editor editor = prefs.edit();

				editor.putString("ARIES", signList.get(0).getText().toString()); 
				editor.putString("TAURUS", signList.get(1).getText().toString()); 
				editor.putString("GEMINI", signList.get(2).getText().toString()); 
				editor.putString("CANCER", signList.get(3).getText().toString()); 
				editor.putString("LEO", signList.get(4).getText().toString()); 
				editor.putString("VIRGO", signList.get(5).getText().toString());
				editor.putString("LIBRA", signList.get(6).getText().toString());
				editor.putString("SCORPIO", signList.get(7).getText().toString());
				editor.putString("SAGITTARIUS", signList.get(8).getText().toString());
				editor.putString("CAPRICORN", signList.get(9).getText().toString());
				editor.putString("AQUARIUS", signList.get(10).getText().toString());
				editor.putString("PISCES", signList.get(11).getText().toString());
				editor.putString("TODAYSHOROSCOPEKEY", currentDateTimeString); 
				editor.commit();
			}

		}

		// id 0 to 11 picks the sign in the same order as the stored keys. Any other id leaves slot
		// 0 null.
		switch (id) {
			case 0:
				sign[0] = prefs.getString("ARIES", " "); // getting String
				break;
	
			case 1:
				sign[0] = prefs.getString("TAURUS", " "); // getting String
				break;
	
			case 2:
				sign[0] = prefs.getString("GEMINI", " "); // getting String
				break;
	
			case 3:
				sign[0] = prefs.getString("CANCER", " "); // getting String
				break;
	
			case 4:
				sign[0] = prefs.getString("LEO", " "); // getting String
				break;
	
			case 5:
				sign[0] = prefs.getString("VIRGO", " "); // getting String
				break;
	
			case 6:
				sign[0] = prefs.getString("LIBRA", " "); // getting String
				break;
	
			case 7:
				sign[0] = prefs.getString("SCORPIO", " "); // getting String
				break;
	
			case 8:
				sign[0] = prefs.getString("SAGITTARIUS", " ");// getting String
				break;
	
			case 9:
				sign[0] = prefs.getString("CAPRICORN", " "); // getting String
				break;
	
			case 10:
				sign[0] = prefs.getString("AQUARIUS", " "); // getting String
				break;
	
			case 11:
				sign[0] = prefs.getString("PISCES", " "); // getting String
				break;
		
	
		}
		
		// Offline with a stale cache, the stale text is replaced by a single space, so callers can
		// rely on slot 1 to show a no-connection message.
		if(sign[1].equals( "NO_INTERNET")) {
			sign[0]=" ";
		}
		return sign;
	
	}
	
	/**
	 * Sends a POST with no body and reads the whole response as text. On a connection failure is
	 * stays null, the read below throws and is logged, and result stays empty. Parsing "" then
	 * fails, so the method returns null.
	 */
	public static JSONArray fetchJsonArray(String url) {

	       String result = "";
	       InputStream is = null;

	       //http post
	       try{
	               HttpClient httpclient = new DefaultHttpClient();
	               HttpPost httppost = new HttpPost(url);
	               HttpResponse response = httpclient.execute(httppost);
	               HttpEntity entity = response.getEntity();
	               is = entity.getContent();

	       }catch(Exception e){
	            Log.e("log_tag", "Error in http connection "+e.toString());
	       }
	       //convert response to string
	       try{
	              // The body is decoded as ISO-8859-1 one line at a time, and each line is
	              // rejoined with "\n".
	              BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
	              StringBuilder sb = new StringBuilder();
	              String line = null;
	              while ((line = reader.readLine()) != null) {
	                               sb.append(line + "\n");
	              }
	               is.close();
	              result=sb.toString();
	       }catch(Exception e){
	                Log.e("log_tag get data string ", "Error converting result "+e.toString());
	       }

	            //parse json data
	       JSONArray jArray = null;
	       try{
	    	   // Only a top-level JSON array parses; an object, empty text or malformed data gives
	    	   // null after the log line.
	    	   jArray = new JSONArray(result);
	    	   
	       }catch(JSONException e){
	               Log.e("log_tag create object ", "Error parsing data "+e.toString());
	       }
	       
	       return jArray;
	}
	
	
	public static void openAboutUs(Context context) {
		
		// Unlike openWebsite, no FLAG_ACTIVITY_NEW_TASK is set, so this expects an Activity
		// context.
		Intent intent = new Intent(context, AboutUs.class);
		context.startActivity(intent);
	}
	
	/**
	 * Checks whether a Hindi locale is available on the device.
	 * 
	 * @return returns true if a Hindi locale exists or if the SDK version is above 10, else false.
	 */
	public static boolean isHindiSupported() {
		boolean result;
		boolean localeExists = false;
		Locale[] locales = Locale.getAvailableLocales();
		for (int i = 0; i < locales.length; i++)
		{
		    // The loop keeps scanning after a match; the flag only ever turns from false to true.
		    if (locales[i].getLanguage().equalsIgnoreCase("hi"))
		    {
		    	localeExists = true;
		    }
		}
		// GINGERBREAD_MR1 is API level 10, so on any later version the result is true even without
		// a Hindi locale. On API 10 and below it is true only when a locale with language code
		// "hi" is listed.
		if (!localeExists && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			result = true;
		} else {
			result = localeExists;
		}
		return result;
	}
	
	/*
	 * Reads the flag for next year's yearly horoscope
	 * @param Context context- context of current activity
	 * 
	 * @param String prefName- not used
	 * 
	 * @return boolean the stored flag, false if not set
	 */
	public static boolean isYearlyNextYearEnabled(Context context, String prefName){
		
		 SharedPreferences prefs = PreferenceManager
	                .getDefaultSharedPreferences(context);
		
		 
		 // The key is fixed. savePreference with this same key name writes the entry, and a
		 // missing entry reads as false.
		 return prefs.getBoolean("YEARLYHOROSCOPEKEYFORNEXTYEARBOOLEAN", false);
		 
		 
		
	}
	
	public static String[] getTomorrowHoroscope(Context context, int id) {
		
		String[] sign = new String[2];
		// Same contract as getTodayHoroscope: slot 0 holds the text and slot 1 "YES" or
		// "NO_INTERNET".
		sign[1] = "YES";
		List<SignInfo> signList = null;

		Calendar calendar = Calendar.getInstance(); 
		// Adds one day before formatting, so the stamp names tomorrow's date. The cache stays
		// fresh until the calendar day changes, which rolls tomorrow forward.
		calendar.add(Calendar.DATE, 1);
		

		String currentDateTimeString = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH).format( calendar.getTime() );
		
		SharedPreferences prefs;
		if (HoroscopeUtils.isSupported()
				&& AppConstants.currentLanguage == AppConstants.languageHindi) {
			// Tomorrow's texts live in their own language-specific files, so they never overwrite
			// today's cache even though the sign keys have the same names.
			prefs = context.getSharedPreferences(AppConstants.prefDailyTomorrowHindi,
					Context.MODE_PRIVATE);
		}else{
			prefs = context.getSharedPreferences(AppConstants.prefDailyTomorrow,
					Context.MODE_PRIVATE);
		}

		// Compares against tomorrow's stamp; an empty stored stamp never matches and forces a
		// fetch.
		if (currentDateTimeString.equalsIgnoreCase(prefs.getString(
				"TOMORROWSHOROSCOPEKEY", ""))) {

		} else {

			if (isNetworkAvailable(context) == true) {
				SignFeedParser dailyRssParser = null;
				if (HoroscopeUtils.isSupported()
						&& AppConstants.currentLanguage == AppConstants.languageHindi) {
					dailyRssParser = new SignFeedParser(
						AppConstants.tomorrowRssHindiUrl);
				} else {
					dailyRssParser = new SignFeedParser(
							AppConstants.tomorrowRssUrl);
				}
				 signList = dailyRssParser.parse();
				

			} else {
				sign[1] = "NO_INTERNET";

			}
			// Needs at least twelve entries in sign order. The texts and the new stamp are
			// committed together.
			if (signList != null) {

				// store all signs data in preferences
				SharedPreferences.Editor editor = prefs.edit();

				editor.putString("ARIES", signList.get(0).getText().toString());
				editor.putString("TAURUS", signList.get(1).getText().toString());
				editor.putString("GEMINI", signList.get(2).getText().toString());
				editor.putString("CANCER", signList.get(3).getText().toString());
				editor.putString("LEO", signList.get(4).getText().toString());
				editor.putString("VIRGO", signList.get(5).getText().toString());
				editor.putString("LIBRA", signList.get(6).getText().toString());
				editor.putString("SCORPIO", signList.get(7).getText().toString());
				editor.putString("SAGITTARIUS", signList.get(8).getText().toString());
				editor.putString("CAPRICORN", signList.get(9).getText().toString());
				editor.putString("AQUARIUS", signList.get(10).getText().toString());
				editor.putString("PISCES", signList.get(11).getText().toString());
				editor.putString("TOMORROWSHOROSCOPEKEY", currentDateTimeString);

				editor.commit(); 
				}

		}
		
		// id 0 to 11 selects the sign; other ids leave slot 0 null.
		switch (id) {
		case 0:
			sign[0] = prefs.getString("ARIES", " "); // getting String
			break;

		case 1:
			sign[0] = prefs.getString("TAURUS", " "); // getting String
			break;

		case 2:
			sign[0] = prefs.getString("GEMINI", " "); // getting String
			break;

		case 3:
			sign[0] = prefs.getString("CANCER", " "); // getting String
			break;

		case 4:
			sign[0] = prefs.getString("LEO", " "); // getting String
			break;

		case 5:
			sign[0] = prefs.getString("VIRGO", " "); // getting String
			break;

		case 6:
			sign[0] = prefs.getString("LIBRA", " "); // getting String
			break;

		case 7:
			sign[0] = prefs.getString("SCORPIO", " "); // getting String
			break;

		case 8:
			sign[0] = prefs.getString("SAGITTARIUS", " ");// getting String
			break;

		case 9:
			sign[0] = prefs.getString("CAPRICORN", " "); // getting String
			break;

		case 10:
			sign[0] = prefs.getString("AQUARIUS", " "); // getting String
			break;

		case 11:
			sign[0] = prefs.getString("PISCES", " "); // getting String
			break;
		}
	
		// Offline with a stale cache, the text becomes a single space even if older text is
		// stored.
		if(sign[1].equals( "NO_INTERNET")) {
			sign[0]=" ";
		}
		return sign;
	
	}
	private static int parseRashiNumber(String rashiName) {

		// Leading and trailing whitespace is trimmed first, then inner spaces become "%20".
		String word = rashiName.trim().replace(" ", "%20");
		int nRashiNum = -1;
		// Appends the encoded name to the lookup URL. Only spaces are encoded, so other characters
		// are sent as they are.
		JSONArray jArray = fetchJsonArray(AppConstants.nameRashiUrl + word);
		// fetchJsonArray returns null on any connection, read or parse failure, which maps to -1
		// here.
		if (jArray == null) {
			return nRashiNum;
		}
		// Each element overwrites the result, so with several elements the last one wins. An empty
		// array gives -1.
		for (int i = 0; i < jArray.length(); i++) {
			try {
				JSONObject json = jArray.getJSONObject(i);
				String name = json.getString("RashiNo");
				// For example, [{"RashiNo":"4"}] gives 4 and [{"RashiNo":"Not Found"}] gives -1. A
				// non-numeric value such as "x" also gives -1 through the catch around
				// Integer.valueOf.
				if (name.equalsIgnoreCase("Not Found")) {
					nRashiNum = -1;

				} else {

					try {

						nRashiNum = Integer.valueOf(name);

					} catch (Exception e) {

						nRashiNum = -1;
					}

				}
			} catch (JSONException e) {
				// A missing RashiNo key or an element that is not an object sets -1 for that
				// element, and the loop continues.
				e.printStackTrace();
				nRashiNum = -1;
			}

		}

		return nRashiNum;
	}
	
	  /**
	 * Opens the play store to check out other apps by the same developer.
	 * 
	 * @param context
	 *            application's context.
	 */
	public static void openAppLink(Context context) {
		String url = AppConstants.developerPageUrl;
		// Only FLAG_ACTIVITY_NEW_TASK is set here. As in openWebsite, a missing handler raises
		// ActivityNotFoundException to the caller.
		Intent intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}
	
	/**
	 * Checks is an interstitial ad has been loaded and is ready to show.
	 * 
	 * @return returns true if an interstitial ad has been loaded and is ready to show, false otherwise.
	 */
	public static boolean isAdLoaded() {
		// Both tests are needed: the shared ad field may be null before any ad is created, and an
		// existing ad may still be loading.
		if (BaseAdActivity.interstitialAd != null && BaseAdActivity.interstitialAd.isLoaded()) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean getPreferenceBoolean(Context context, String prefName) {
		
		 SharedPreferences prefs = PreferenceManager
	                .getDefaultSharedPreferences(context);
		
		 
		 // A key that was never written reads as false.
		 return prefs.getBoolean(prefName, false);
		
	}
	
	public static String[] getWeekHoroscope(Context context, int id) {
		
		String[] sign = new String[2];
		// Same two-slot contract as the daily methods.
		sign[1] = "YES";
		List<SignInfo> signList = null;

		Date date = new Date();

		// "w" formats the week of the year in a fixed English locale, giving a number such as
		// "23". The cache refreshes when that number changes, with week boundaries following that
		// locale's calendar rules.
		String currentDateTimeString = new SimpleDateFormat("w", Locale.ENGLISH).format(date.getTime());
		
		
		SharedPreferences prefs;
		if (HoroscopeUtils.isSupported()
				&& AppConstants.currentLanguage == AppConstants.languageHindi) {
			prefs = context.getSharedPreferences(AppConstants.prefWeeklyHoroscopeHindi,
					Context.MODE_PRIVATE);
		}else{
			prefs = context.getSharedPreferences(AppConstants.prefWeeklyHoroscope,
					Context.MODE_PRIVATE);
		}

		
		// A stored week number equal to the current one means no fetch. An empty stamp forces one.
		if (currentDateTimeString.equalsIgnoreCase(prefs.getString(
				"WEEKSHOROSCOPEKEY", ""))) {

		} else {

			if (isNetworkAvailable(context) == true) {
				SignFeedParser weekRssParser = null;
				// The feed is picked by the saved language from getLanguageCode and
				// isHindiSupported, while the cache file above is picked by currentLanguage. The
				// two checks can disagree, and then Hindi-file data comes from the English feed or
				// the other way round.
				if (getLanguageCode(context) == AppConstants.languageHindi && 
						HoroscopeUtils.isHindiSupported()) {
					
					weekRssParser = new SignFeedParser(
							AppConstants.weeklyRssHindiUrl);
					
					
				} else {
					weekRssParser = new SignFeedParser(
							AppConstants.weeklyRssUrl);
				}

				signList = weekRssParser.parse();
				

			} else {
				sign[1] = "NO_INTERNET";

			}
			// Needs at least twelve entries in sign order. The texts and the week stamp are
			// written in one commit.
			if (signList != null) {

				// store all signs data in preferences
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("ARIES", signList.get(0).getText().toString());
				editor.putString("TAURUS", signList.get(1).getText().toString());
				editor.putString("GEMINI", signList.get(2).getText().toString());
				editor.putString("CANCER", signList.get(3).getText().toString());
				editor.putString("LEO", signList.get(4).getText().toString());
				editor.putString("VIRGO", signList.get(5).getText().toString());
				editor.putString("LIBRA", signList.get(6).getText().toString());
				editor.putString("SCORPIO", signList.get(7).getText().toString());
				editor.putString("SAGITTARIUS", signList.get(8).getText().toString());
				editor.putString("CAPRICORN", signList.get(9).getText().toString());
				editor.putString("AQUARIUS", signList.get(10).getText().toString());
				editor.putString("PISCES", signList.get(11).getText().toString());

				editor.putString("WEEKSHOROSCOPEKEY", currentDateTimeString);

				editor.commit(); 
				}

		}
		
		// id 0 to 11 picks the sign; other ids leave slot 0 null.
		switch (id) {
		case 0:
			sign[0] = prefs.getString("ARIES", " "); // getting String
			break;

		case 1:
			sign[0] = prefs.getString("TAURUS", " "); // getting String
			break;

		case 2:
			sign[0] = prefs.getString("GEMINI", " "); // getting String
			break;

		case 3:
			sign[0] = prefs.getString("CANCER", " "); // getting String
			break;

		case 4:
			sign[0] = prefs.getString("LEO", " "); // getting String
			break;

		case 5:
			sign[0] = prefs.getString("VIRGO", " "); // getting String
			break;

		case 6:
			sign[0] = prefs.getString("LIBRA", " "); // getting String
			break;

		case 7:
			sign[0] = prefs.getString("SCORPIO", " "); // getting String
			break;

		case 8:
			sign[0] = prefs.getString("SAGITTARIUS", " ");// getting String
			break;

		case 9:
			sign[0] = prefs.getString("CAPRICORN", " "); // getting String
			break;

		case 10:
			sign[0] = prefs.getString("AQUARIUS", " "); // getting String
			break;

		case 11:
			sign[0] = prefs.getString("PISCES", " "); // getting String
			break;
		}
		
		
		
		
		// Offline with a stale cache, the returned text is a single space regardless of what is
		// stored.
		if(sign[1].equals( "NO_INTERNET")) {
			sign[0]=" ";
		}
		return sign;
	
	}
	
	public static String getCurrentYear(){
		

		Date date = new Date();
		// The fixed English locale keeps the four-digit year independent of the default locale
		// that applyLocale sets.
		return new SimpleDateFormat("yyyy", Locale.ENGLISH).format(date.getTime());
		
	}
	/**
	 * Loads the typefaces into memory for later use.
	 * 
	 * @param context
	 *            application's context.
	 */
	public static void loadFonts(Context context) {
		// The font asset must exist; Typeface.createFromAsset throws a RuntimeException when it
		// cannot build the typeface.
		AppConstants.hindiTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/K045.otf");
		// englishTypeface receives whatever typeface a new Paint starts with, not a typeface loaded
		// from an asset.
		AppConstants.englishTypeface = new Paint().getTypeface();
	}
	
	public static String[] getWeekLoveHoroscope(Context context, int id) {
		String[] sign = new String[2];
		sign[1] = "YES";
		List<SignInfo> signList = null;
		Date date = new Date();
		// Uses the same week-number stamp as getWeekHoroscope, but under its own key and files, so
		// the general and love caches refresh independently.
		String currentDateTimeString = new SimpleDateFormat("w", Locale.ENGLISH).format(date.getTime());
		
		SharedPreferences prefs;
		if (HoroscopeUtils.isSupported()
				&& AppConstants.currentLanguage == AppConstants.languageHindi) {
			prefs = context.getSharedPreferences(AppConstants.prefWeeklyLoveHoroscopeHindi,
					Context.MODE_PRIVATE);
		}else{
			prefs = context.getSharedPreferences(AppConstants.prefWeeklyLoveHoroscope,
					Context.MODE_PRIVATE);
		}
		
		if (currentDateTimeString.equalsIgnoreCase(prefs.getString(
				"WEEKLOVESHOROSCOPEKEY", ""))) {

		} else {

			if (isNetworkAvailable(context) == true) {
				SignFeedParser weekRssParser = null;
				// The feed is chosen from the saved language and isHindiSupported, the same rule
				// as in getWeekHoroscope, while the cache file follows currentLanguage.
				if (getLanguageCode(context) == AppConstants.languageHindi && 
						HoroscopeUtils.isHindiSupported()) {
					weekRssParser = new SignFeedParser(
							AppConstants.weeklyLoveRssHindiUrl);
				} else {
					weekRssParser = new SignFeedParser(
							AppConstants.weeklyLoveRssUrl);
				}

				signList = weekRssParser.parse();
			} else {
				sign[1] = "NO_INTERNET";
			}
			
			// Needs at least twelve entries in sign order. The texts and stamp are committed
			// together.
			if (signList != null) {
				// store all signs data in preferences
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("ARIES", signList.get(0).getText().toString());
				editor.putString("TAURUS", signList.get(1).getText().toString());
				editor.putString("GEMINI", signList.get(2).getText().toString());
				editor.putString("CANCER", signList.get(3).getText().toString());
				editor.putString("LEO", signList.get(4).getText().toString());
				editor.putString("VIRGO", signList.get(5).getText().toString());
				editor.putString("LIBRA", signList.get(6).getText().toString());
				editor.putString("SCORPIO", signList.get(7).getText().toString());
				editor.putString("SAGITTARIUS", signList.get(8).getText().toString());
				editor.putString("CAPRICORN", signList.get(9).getText().toString());
				editor.putString("AQUARIUS", signList.get(10).getText().toString());
				editor.putString("PISCES", signList.get(11).getText().toString());

				editor.putString("WEEKLOVESHOROSCOPEKEY", currentDateTimeString);
				editor.commit(); 
				}
		}
		
		// id 0 to 11 picks the sign; other ids leave slot 0 null, and the Hindi replacements below
		// would then throw.
		switch (id) {
		case 0:
			sign[0] = prefs.getString("ARIES", " "); // getting String
			break;

		case 1:
			sign[0] = prefs.getString("TAURUS", " "); // getting String
			break;

		case 2:
			sign[0] = prefs.getString("GEMINI", " "); // getting String
			break;

		case 3:
			sign[0] = prefs.getString("CANCER", " "); // getting String
			break;

		case 4:
			sign[0] = prefs.getString("LEO", " "); // getting String
			break;

		case 5:
			sign[0] = prefs.getString("VIRGO", " "); // getting String
			break;

		case 6:
			sign[0] = prefs.getString("LIBRA", " "); // getting String
			break;

		case 7:
			sign[0] = prefs.getString("SCORPIO", " "); // getting String
			break;

		case 8:
			sign[0] = prefs.getString("SAGITTARIUS", " ");// getting String
			break;

		case 9:
			sign[0] = prefs.getString("CAPRICORN", " "); // getting String
			break;

		case 10:
			sign[0] = prefs.getString("AQUARIUS", " "); // getting String
			break;

		case 11:
			sign[0] = prefs.getString("PISCES", " "); // getting String
			break;
		}

		if(sign[1].equals( "NO_INTERNET")) {
			sign[0]=" ";
		}
		
		// In Hindi, the English section headings found in the text are replaced by their Hindi
		// forms from string resources; for example, each occurrence of the health_eng string
		// becomes the health_hindi string. This runs after the offline check, so a text of a
		// single space passes through unchanged.
		if (HoroscopeUtils.isSupported()
				&& AppConstants.currentLanguage == AppConstants.languageHindi) {
			sign[0] = sign[0].replace(
					context.getResources().getString(R.string.health_eng),
					context.getResources().getString(R.string.health_hindi));
			sign[0] = sign[0].replace(
					context.getResources().getString(R.string.career_eng),
					context.getResources().getString(R.string.career_hindi));
			sign[0] = sign[0].replace(
					context.getResources().getString(R.string.advice_eng),
					context.getResources().getString(R.string.advice_hindi));
			sign[0] = sign[0].replace(
					context.getResources()
							.getString(R.string.love_marriage_eng),
					context.getResources().getString(
							R.string.love_marriage_hindi));
		}
		
		return sign;
	}
	
	public static int getLanguageCode(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"ASHLanguagePref", Context.MODE_PRIVATE);
		// The editor is committed with no pending changes, so nothing is written.
		SharedPreferences.Editor editor = prefs.edit();
		// With nothing saved the result is 1, while getSavedLanguage returns -1 in the same case,
		// so only getSavedLanguage can tell that no choice was ever stored.
		int id = prefs.getInt("ASHL", 1);
		editor.commit();
		return id;
	}
	
	public static String[] getMonthHoroscope(Context context, int id) {
	String[] sign = new String[2];
	sign[1] = "YES";
	List<SignInfo> signList = null;
	Date date = new Date();
	 // "MMM" gives the month's short English name, such as "Jan", so the cache refreshes when the
	 // month changes.
	 String currentDateTimeString = new SimpleDateFormat("MMM", Locale.ENGLISH).format(date.getTime());
	SharedPreferences prefs;
	if (HoroscopeUtils.isSupported()
			&& AppConstants.currentLanguage == AppConstants.languageHindi) {
		prefs = context.getSharedPreferences(AppConstants.prefMonthlyHoroscopeHindi,
				Context.MODE_PRIVATE);
	}else{
		prefs = context.getSharedPreferences(AppConstants.prefMonthlyHoroscope,
				Context.MODE_PRIVATE);
	}
	// An empty stored stamp never equals a month name, so the first call always tries a fetch.
	if (currentDateTimeString.equalsIgnoreCase(prefs.getString(
			"MONTHLYHOROSCOPEKEY", ""))) {

	} else {

		if (isNetworkAvailable(context) == true) {
			SignFeedParser dailyRssParser = null;
			// The feed follows the saved language and isHindiSupported, while the cache file above
			// follows currentLanguage, the same split as in getWeekHoroscope.
			if (getLanguageCode(context) == AppConstants.languageHindi && 
					HoroscopeUtils.isHindiSupported()) {
				
				dailyRssParser = new SignFeedParser(
						AppConstants.monthlyRssHindiUrl);
				
			} else {
				dailyRssParser = new SignFeedParser(
						AppConstants.monthlyRssUrl);
			}
			signList = dailyRssParser.parse();
		} else {
			sign[1] = "NO_INTERNET";

		}
		// Needs at least twelve entries in sign order. The texts and month stamp go into one
		// commit.
		if (signList != null) {

			// store all signs data in preferences
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("ARIES", signList.get(0).getText().toString());
			editor.putString("TAURUS", signList.get(1).getText().toString());
			editor.putString("GEMINI", signList.get(2).getText().toString());
			editor.putString("CANCER", signList.get(3).getText().toString());
			editor.putString("LEO", signList.get(4).getText().toString());
			editor.putString("VIRGO", signList.get(5).getText().toString());
			editor.putString("LIBRA", signList.get(6).getText().toString());
			editor.putString("SCORPIO", signList.get(7).getText().toString());
			editor.putString("SAGITTARIUS", signList.get(8).getText().toString());
			editor.putString("CAPRICORN", signList.get(9).getText().toString());
			editor.putString("AQUARIUS", signList.get(10).getText().toString());
			editor.putString("PISCES", signList.get(11).getText().toString());
			editor.putString("MONTHLYHOROSCOPEKEY", currentDateTimeString);
			editor.commit(); 
			}
	}
	
	// id 0 to 11 picks the sign; other ids leave slot 0 null, and the Hindi replacements below
	// would then throw.
	switch (id) {
	case 0:
		sign[0] = prefs.getString("ARIES", " "); // getting String
		break;
	case 1:
		sign[0] = prefs.getString("TAURUS", " "); // getting String
		break;
	case 2:
		sign[0] = prefs.getString("GEMINI", " "); // getting String
		break;
	case 3:
		sign[0] = prefs.getString("CANCER", " "); // getting String
		break;
	case 4:
		sign[0] = prefs.getString("LEO", " "); // getting String
		break;
	case 5:
		sign[0] = prefs.getString("VIRGO", " "); // getting String
		break;
	case 6:
		sign[0] = prefs.getString("LIBRA", " "); // getting String
		break;
	case 7:
		sign[0] = prefs.getString("SCORPIO", " "); // getting String
		break;
	case 8:
		sign[0] = prefs.getString("SAGITTARIUS", " ");// getting String
		break;
	case 9:
		sign[0] = prefs.getString("CAPRICORN", " "); // getting String
		break;
	case 10:
		sign[0] = prefs.getString("AQUARIUS", " "); // getting String
		break;
	case 11:
		sign[0] = prefs.getString("PISCES", " "); // getting String
		break;
	}
	
	if(sign[1].equals( "NO_INTERNET")) {
		sign[0]=" ";
	}
	
	// Hindi swaps the English section headings in the returned text for their Hindi resource
	// strings, in the same four steps as getWeekLoveHoroscope.
	if (HoroscopeUtils.isSupported()
			&& AppConstants.currentLanguage == AppConstants.languageHindi) {
		sign[0] = sign[0].replace(
				context.getResources().getString(R.string.health_eng),
				context.getResources().getString(R.string.health_hindi));
		sign[0] = sign[0].replace(
				context.getResources().getString(R.string.career_eng),
				context.getResources().getString(R.string.career_hindi));
		sign[0] = sign[0].replace(
				context.getResources().getString(R.string.advice_eng),
				context.getResources().getString(R.string.advice_hindi));
		sign[0] = sign[0].replace(
				context.getResources()
						.getString(R.string.love_marriage_eng),
				context.getResources().getString(
						R.string.love_marriage_hindi));
	}
	return sign;
}  
	
	/*
	 * Retrieves the previously saved language, -1 if none
	 */
	public static int getSavedLanguage(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"ASHLanguagePref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// -1 marks that no language was ever saved, unlike getLanguageCode, which falls back to 1.
		int id = prefs.getInt("ASHL", -1);
		editor.commit();
		return id;
	}
	
	
	public static String[] getYearHoroscope(Context context, int id) {
	// The nine-slot array from loadSignData replaces this one on the normal path.
	String[] sign = new String[9];
	sign[1] = "YES";
	Date date = new Date();
	 // The freshness stamp is the full day, so yearly data is refetched at most once per day while
	 // a network is available.
	 String currentDateTimeString = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH).format(date.getTime());
	 // The four-digit year in English digits is appended to the prediction URL as "=" followed by
	 // the year.
	 String currenttYear = new SimpleDateFormat("yyyy", Locale.ENGLISH).format(date.getTime());
	
	SharedPreferences prefs;
	if (HoroscopeUtils.isSupported()
			&& AppConstants.currentLanguage == AppConstants.languageHindi) {
		prefs = context.getSharedPreferences(AppConstants.prefYearlyGeneralHindi,
				Context.MODE_PRIVATE);
	}else{
		prefs = context.getSharedPreferences(AppConstants.prefYearlyGeneral,
				Context.MODE_PRIVATE);
	}
	
	if (currentDateTimeString.equalsIgnoreCase(prefs.getString(
			"YEARLYGENERALHOROSCOPEKEY", ""))) {
	} else {
		// Offline, signList stays null and nothing is written, so the previous cache, or single
		// spaces, is what loadSignData returns.
		List<SignInfo> signList = null;
		if (isNetworkAvailable(context) == true) {
			YearlySignFeedParser yearlyRssParser = null;
			if (isSupported()
					&& AppConstants.currentLanguage == AppConstants.languageHindi) {
				String url = AppConstants.yearlyPredictionHindiUrl + "=" + currenttYear;
				
				yearlyRssParser = new YearlySignFeedParser(
						url);
			} else {
				String url = AppConstants.yearlyPredictionUrl + "=" + currenttYear;
				yearlyRssParser = new YearlySignFeedParser(
						url);
			}
			signList = yearlyRssParser.parse();
		} 
		if (signList != null) {
			// Writes every sign's sections together with the day stamp in one commit.
			saveAllSignsData(signList,prefs,"YEARLYGENERALHOROSCOPEKEY",currentDateTimeString);
		}
		
	}
	if(sign[1].equals( "NO_INTERNET")) {
		sign[0]=" ";
	}else{
		// Loads the nine strings for sign id from the language file chosen above.
		sign = loadSignData(prefs,id);
	}
	return sign;
	
	}
	/*
	 *set language for the phone 
	 */
	public static void applyLocale(Context context) {
		// The fonts must be loaded first, because currentTypeface is copied from them just below.
		if (AppConstants.hindiTypeface == null || AppConstants.englishTypeface == null) {
			HoroscopeUtils.loadFonts(context);
		}
		Locale locale = null;
		if (AppConstants.currentLanguage == AppConstants.languageHindi) {
			// Hindi text uses the font loaded from assets, and English uses the default typeface
			// held in englishTypeface.
			AppConstants.currentTypeface = AppConstants.hindiTypeface;
			locale = new Locale("hi");
		}
		if (AppConstants.currentLanguage == AppConstants.languageEnglish) {
			AppConstants.currentTypeface = AppConstants.englishTypeface;
			locale = Locale.ENGLISH;
		}
		// currentLanguage must be English or Hindi. Otherwise locale stays null and
		// Locale.setDefault throws NullPointerException. Changing the default also affects later
		// default-locale formatting, which the cache stamps avoid by naming Locale.ENGLISH.
		Locale.setDefault(locale);
		// updateConfiguration pushes the locale into this context's Resources, so later getString
		// calls return strings for that language.
		Configuration config = new Configuration();
		config.locale = locale;
		context.getResources().updateConfiguration(config, context
				.getResources().getDisplayMetrics());
	}
	
	public static String[] getNextYearHoroscope(Context context, int id) {
		
		String[] sign = new String[9];
		sign[1] = "YES";
		Date date = new Date();

		String currentDateTimeString = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH)
				.format(date.getTime());
		// Parses the current four-digit year and adds one, so the request asks for the following
		// year's prediction.
		int currenttYear = Integer.valueOf(new SimpleDateFormat("yyyy", Locale.ENGLISH).format(date.getTime()));
		currenttYear = currenttYear + 1;

		SharedPreferences prefs;
		if (HoroscopeUtils.isSupported()
				&& AppConstants.currentLanguage == AppConstants.languageHindi) {
			// Next-year data uses its own files and stamp key, so it never overwrites the current
			// year's cache.
			prefs = context.getSharedPreferences(AppConstants.prefNextYearGeneralHindi,
					Context.MODE_PRIVATE);
		}else {
			prefs = context.getSharedPreferences(AppConstants.prefNextYearGeneral,
					Context.MODE_PRIVATE);
		}

		// As with the current year, freshness is judged by today's full date.
		if (currentDateTimeString.equalsIgnoreCase(prefs.getString(
				"NEXTYEARGENERALHOROSCOPEKEY", ""))) {

		} else {
			List<SignInfo> signList = null;
			if (isNetworkAvailable(context) == true) {
				YearlySignFeedParser yearlyRssParser = null;
				if (isSupported()
						&& AppConstants.currentLanguage == AppConstants.languageHindi) {
					String url = AppConstants.yearlyPredictionHindiUrl + "=" + currenttYear;

					yearlyRssParser = new YearlySignFeedParser(
							url);
				} else {
					String url = AppConstants.yearlyPredictionUrl + "=" + currenttYear;

					yearlyRssParser = new YearlySignFeedParser(
							 url);
				}

				signList = yearlyRssParser.parse();

			} 
			
			if (signList != null) {
				// Stores the sections and the day stamp in one commit under the next-year key.
				saveAllSignsData(signList,prefs,"NEXTYEARGENERALHOROSCOPEKEY",currentDateTimeString);
			}
			
		}
		if(sign[1].equals( "NO_INTERNET")) {
			sign[0]=" ";
		}else{
			// Reads the nine cached strings for sign id, or single spaces when nothing was ever
			// stored.
			sign = loadSignData(prefs,id);
		}
		return sign;
	
	}
	
	/**
	 * Checks the network state. The active network decides if it exists,
	 * otherwise the mobile network, otherwise the wifi network.
	 * 
	 * @param context
	 *            application's context.
	 * @return returns true if the network is available else false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean haveConnectedWifi = false;
		// Assumes the connectivity service is available from this context.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (netInfo != null) {
			haveConnectedWifi = netInfo.isConnectedOrConnecting();
		}

		boolean haveConnectedMobile = haveConnectedWifi;
		netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (netInfo != null) {
			haveConnectedMobile = netInfo.isConnectedOrConnecting();
		}
		// Once an active network exists, its state alone decides the result. A network that is
		// still connecting counts as available.
		netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null) {
			return netInfo.isConnectedOrConnecting();
		}
		return haveConnectedMobile;
	}
	
	/**
	 * Open Feedback activity of App.
	 * 
	 * @param context
	 *            application's context.
	 */
	public static void openFeedback(Context context) {

		Intent intent = new Intent(context, ActFeedbackToAstroSage.class);
		// The library's static language and typeface are set before the activity starts so its
		// screen reads them. The Hindi path creates the typeface from the asset again on each call
		// instead of reusing hindiTypeface.
		if (getLanguageCode(context) == AppConstants.languageHindi) {
			LibConstants.languageCode = AppConstants.languageHindi;
			AppConstants.secondaryTypeface = Typeface.createFromAsset(
					context.getAssets(), "fonts/K045.otf");
			LibConstants.typeface = AppConstants.secondaryTypeface;
		} else {
			LibConstants.languageCode = AppConstants.languageEnglish;
			AppConstants.primaryTypeface = Typeface.DEFAULT;
			LibConstants.typeface = AppConstants.primaryTypeface;
		}
		// Started without FLAG_ACTIVITY_NEW_TASK, so the context should be an Activity.
		context.startActivity(intent);
	}
	
	/**
	 * Schedules the app's alarms upon app load.
	 * 
	 * @param context
	 *            application's context.
	 */
	public static void scheduleDailyNotifications(Context context) {
	//if already scheduled check date is now equal to previous date?...If it is same we should not schedule again
    
		Calendar cal = Calendar.getInstance();
		// The day marker joins day of month, zero-based month and year with no separators.
		String today = ""
			      + cal.get(Calendar.DAY_OF_MONTH)
			      + cal.get(Calendar.MONTH)
			      + cal.get(Calendar.YEAR);
		
		SharedPreferences preferences = context.getSharedPreferences(AppConstants.prefUserRashiAndType,Context.MODE_PRIVATE);
		// NOT_ENABLE_DAY is only read in this class. When it equals today's marker, no alarm is
		// scheduled at all.
		String pastDay = preferences.getString("NOT_ENABLE_DAY", "");
      // Each prediction kind is opt-in, and a missing flag reads as false.
      boolean wantdaily = preferences.getBoolean("UserWantsDailyPridiction", false);
		
		boolean wantweekly = preferences.getBoolean("UserWantsWeeklyPridiction", false);
		boolean wantweeklyLove = preferences.getBoolean("UserWantsWeeklyLovePridiction", false);
		boolean wantmonthly = preferences.getBoolean("UserWantsMonthlyPridiction", false);
		// Each wanted kind gets its own broadcast action and first delay of 20, 60, 100 or 140
		// seconds, so the first alarms arrive 40 seconds apart. All of them then repeat hourly
		// through scheduleAlarm.
		if(!(pastDay.equals(today))) {
			
			if(wantdaily)
			{
				Log.e("daily","daily");
				scheduleAlarm(context,"MY_HOROSCOPE_DAILY_PRIDICTION_ZALRATEC",20);
			}
			
			if(wantweekly)
			{Log.e("monday","2");
				scheduleAlarm(context,"MY_HOROSCOPE_WEEKLY_PRIDICTION_ZALRATEC",60);
			}
			
			if(wantweeklyLove)
			{
				scheduleAlarm(context,"MY_HOROSCOPE_WEEKLYLOVE_PRIDICTION_ZALRATEC",100);
			}
			if(wantmonthly)
			{
				Log.e("month","1");
				scheduleAlarm(context,"MY_HOROSCOPE_MONTHLY_PRIDICTION_ZALRATEC",140);
			}
		}
		
	}
	
	/**
	 * Gets the registration ID for application on GCM service. If result is
	 * empty, the registration has failed.
	 * 
	 * @param context
	 *            application's context.
	 * @return registration ID, or empty string if there is no existing
	 *         registration ID.
	 */
	public static String getRegistrationId(Context context) {
		final SharedPreferences prefs = getRashiPhalPreferences(context);
		String registrationId = prefs.getString("registration_id", "");
		// An ID that is empty or only whitespace counts as no registration.
		if (registrationId.trim().length() == 0) {
			return "";
		}
		// check if app was updated; if so, it must clear registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			return "";
		}
		return registrationId;
	}
	
	/**
	 * Returns a unique ID which is associated with particular
	 * application/device.
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getDeviceId(Context ctx) {
		String deviceUID = "";
		try {
			// Reads ANDROID_ID from secure settings. If that throws, a random long is used
			// instead; it is not stored, so each such call returns a different value.
			deviceUID = Settings.Secure.getString(ctx.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			// in case of exception generate a random number
			deviceUID = String.valueOf(new Random().nextLong());
		}
		return deviceUID;
	}
	
	/**
	 * Returns an App's URL on Play Store.
	 * 
	 * @param context
	 *            Context
	 * @return Returns an App's URL on Play Store.
	 */
	public static String getPlayStoreUrl(Context context) {
		// Built from the running package name, so the link always points at the installed app's
		// own store page.
		String playStoreUrl = "https://play.google.com/store/apps/details?id="
				+ context.getPackageName();
		return playStoreUrl;
	}

	/**
	 * Gets RashiPhal's preferences for Horoscope app.
	 * 
	 * @param context
	 *            RashiPhal's context.
	 * @return {@code SharedPreferences} for Horoscope app.
	 */
	private static SharedPreferences getRashiPhalPreferences(Context context) {
		// RashiPhalPN holds only the registration data, kept apart from the language and horoscope
		// cache files.
		return context.getSharedPreferences("RashiPhalPN",
				Context.MODE_PRIVATE);
	}
	
	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private static int getAppVersion(Context context) {
        try {
            // Asks the package manager about this app itself; versionCode is the integer that
            // storeRegistrationId and getRegistrationId compare.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
}
