/*
 * Process-wide settings held in public static fields: typefaces and screen size, the language
 * choice, feed and page addresses for each horoscope period in English and Hindi, preference keys,
 * analytics labels, ad unit IDs and per-sign resources. Most fields are mutable and live only as
 * long as the process. Values built from other fields are computed once, when the class is
 * initialised.
 */
package com.zalratec.rashifal.misc;

import android.graphics.Typeface;

import com.zalratec.rashifal.R;

public class AppConstants {
	
	
	/**
	 * Both typefaces start null and stay null until assigned.
	 */
	public static Typeface primaryTypeface;
	public static Typeface secondaryTypeface;
	public static String utmCampaign="rashi-phal";
	public static boolean isFreeVersion=false;
	public static boolean isAdsEnabled=true;
	public static String valueSeparator = "||";
	public static String paramSeparator = "&";
	public static String tagStart = "<";
	public static String srcCode="9";
	/**
	 * Six period labels; defaultPeriod matches the entry at index 3.
	 */
	public static String[] horoscopePeriods = {"Daily","Weekly","Monthly", "Yearly", "Weekly Love","Tomorrow"};
	public static String defaultPeriod = "Yearly";
	public static String[] astroServices = { "Ask Astrologer","Astro Shop",
				"Personalized Horoscope","Know Rashi By Date Time Place"
		};
		
		//Events
		public static String screenChooseRashi = "Choose Rashi Screen";
		public static String screenSettingsMenu = "Setting and Menu Screen";
		/**
		 * The three rating outcomes below are sent as event labels under this value by
		 * RateAppClickListener, RateLaterClickListener and RateNeverClickListener.
		 */
		public static String eventRateAppIcon = "Clicked-Over-Rate-App-icon";
		
		public static String eventRated = "Rated";
		public static String eventRateLater = "Rate Later";
		public static String eventRateNever = "Rate Never";
		
		public static String[] rashiSections = {"Rashi Introduction", "Family", "Health", "Love", "Career", "Money", "Education", "Remedies", "Personalize Horoscope"};
		
		/**
		 * Built once at class initialisation from srcCode and utmCampaign, so later changes to
		 * either field never reach this final string; the same holds for astrologersUrl.
		 */
		public static final String productsUrl="http://www.zodiacstore.example/mobile/products.asp?src="+ srcCode 
				+"&utm_source=android&utm_medium=hyperlink&utm_campaign="+utmCampaign;
		
		public static final String astrologersUrl="http://www.zodiacstore.example/mobile/astrologers.asp?src="+ srcCode 
				+"&utm_source=android&utm_medium=hyperlink&utm_campaign="+utmCampaign;
		
		public static String eventArticlesBlog = "Checked-StarGuide-Articles-Blog";
		/**
		 * The screen size in pixels, stored by the splash screen. Both start at zero on each
		 * process start, since nothing here persists them.
		 */
		public static int screenWidth=0;
	
		public static int screenHeight =0;
		public static String shareMessage=
				"Try this amazing StarGuide Astrology app on your Android phone \nApp Name: Rashiphal \nURL: https://play.google.com/store/apps/details?id=com.example.rashifal";
		
		public static String shareMessageShort=
				"Try this amazing StarGuide Astrology app on your Android phone- https://play.google.com/store/apps/details?id=com.example.rashifal&hl=en";
		
		public static String bannerAdUnitId="YOUR_BANNER_AD_UNIT_ID";
		public static String interstitialAdUnitId="YOUR_INTERSTITIAL_AD_UNIT_ID";
		
		/**
		 * The language codes are 0 and 1, and currentLanguage starts at languageHindi, so its
		 * value is 1.
		 */
		public static int languageEnglish=0;
		public static int languageHindi=1;
		public static int currentLanguage=languageHindi;
		
		/**
		 * All three start null.
		 */
		public static Typeface hindiTypeface=null;
		public static Typeface englishTypeface=null;
		public static Typeface currentTypeface=null;
		
		/**
		 * currentLanguage is joined in when the class is initialised, so both this and matchingUrl
		 * carry languageCode=1 and do not follow a later language switch.
		 */
		public static String mobileHomeUrl="http://m2.starguide.example/?languageCode="+ currentLanguage +"&utm_source=app&utm_medium=button&utm_campaign="+utmCampaign;
		public static String matchingUrl="http://m2.starguide.example/horoscopematching/?languageCode="+ currentLanguage +"&utm_source=app&utm_medium=button&utm_campaign="+utmCampaign;
		
		/**
		 * These twelve icons, englishAudioRes, hindiAudioRes and zodiacSignNames all run from
		 * Aries to Pisces in the same order, so one index picks the same sign in each; index 4 is
		 * Leo everywhere.
		 */
		public static Integer[] rashiSymbolIcons={
			
			R.drawable.aries_rs,
			R.drawable.taurus_rs,
			R.drawable.gemini_rs,
			R.drawable.cancer_rs,
			R.drawable.leo_rs,
			R.drawable.virgo_rs,
			R.drawable.libra_rs,
			R.drawable.scorpio_rs,
			R.drawable.sagittarius_rs,
			R.drawable.capricorn_rs,
			R.drawable.aquarius_rs,
			R.drawable.pisces_rs
			
	};
		public static Integer[] englishAudioRes={
			
			R.raw.e_aries,
			R.raw.e_taurus,
			R.raw.e_gemini,
			R.raw.e_cancer,
			R.raw.e_leo,
			R.raw.e_virgo,
			R.raw.e_libra,
			R.raw.e_scorpio,
			R.raw.e_sagittarius,
			R.raw.e_capricorn,
			R.raw.e_aquarius,
			R.raw.e_pisces
			
			
	};
		
		/**
		 * Same order as englishAudioRes, so switching language needs only a different array with
		 * the same index.
		 */
		public static Integer[] hindiAudioRes={
			R.raw.h_aries,
			R.raw.h_taurus,
			R.raw.h_gemini,
			R.raw.h_cancer,
			R.raw.h_leo,
			R.raw.h_virgo,
			R.raw.h_libra,
			R.raw.h_scorpio,
			R.raw.h_sagittarius,
			R.raw.h_capricorn,
			R.raw.h_aquarius,
			R.raw.h_pisces
	};
		public static String  mainSiteUrl = "http://www.starguide.example?utm_source=android&utm_medium=hyperlink&utm_campaign="+utmCampaign;
		public static String moonSignUrl = "http://www.starguide.example/moonSign.asp";
		/**
		 * Ends in an empty name parameter, so the value to send is appended straight onto this
		 * string.
		 */
		public static String nameRashiUrl="http://app2.starguide.example/starguide-xml/namrashi.asp?Type=1&name=";
		public static String developerPageUrl="https://play.google.com/store/apps/developer?id=Example%20Developer&hl=en";
		
		public static boolean showPromoBanner=true;
		
		/**
		 * Read from the JVM system property once at class load, giving the platform's line ending.
		 */
		public static String lineSeparator = System.getProperty("line.separator");
		//feeburner url
		public static String articlesFeedUrl="http://feeds.feedburner.com/starguide/GiaE?format=xml";
		//Horoscope URLS
		public static String horoscopeRssUrl="http://app2.starguide.example/horoscope-rss.asp";
		/**
		 * The three prediction feeds share one path and differ only in the type query value; the
		 * Hindi versions below each add a language parameter.
		 */
		public static String monthlyRssUrl="http://app2.starguide.example/horoscope-prediction-rss.asp?type=monthly";
		public static String weeklyRssUrl="http://app2.starguide.example/horoscope-prediction-rss.asp?type=weekly";
		public static String weeklyLoveRssUrl="http://app2.starguide.example/horoscope-prediction-rss.asp?type=weeklylove";
		public static String tomorrowRssUrl="http://www.starguide.example/horoscope-rss-tomorrow.asp?day=1";
		
		//Horoscope in Hindi URLS
		public static String horoscopeRssHindiUrl="http://starguide.example/horoscope-rss.asp?Language=hi";
		public static String monthlyRssHindiUrl="http://www.starguide.example/horoscope-prediction-rss.asp?type=monthly&language=hindi";
		public static String weeklyRssHindiUrl="http://www.starguide.example/horoscope-prediction-rss.asp?type=weekly&language=hindi";
		public static String weeklyLoveRssHindiUrl="http://www.starguide.example/horoscope-prediction-rss.asp?type=weeklylove&language=hindi";
		public static String tomorrowRssHindiUrl="http://www.starguide.example/horoscope-rss-tomorrow.asp?day=1&language=hi";
		
		/**
		 * Preference keys come in pairs: each English key has a Hindi counterpart ending in
		 * "InHindi", so the two languages never share a key.
		 */
		public static String prefDailyHoroscope = "DailyHoroscopePref";
		public static String prefMonthlyHoroscope = "MonthlyHoroscopePref";
		public static String prefWeeklyHoroscope = "WeeklyHoroscopePref";
		public static String prefWeeklyLoveHoroscope = "WeeklyLoveHoroscopePref";
		public static String prefDailyTomorrow = "DailyHoroscopeTomorrowPref";
		
		public static String prefDailyHoroscopeHindi = "DailyHoroscopePrefInHindi";
		public static String prefWeeklyHoroscopeHindi = "WeeklyHoroscopePrefInHindi";
		public static String prefWeeklyLoveHoroscopeHindi = "WeeklyLoveHoroscopePrefInHindi";
		public static String prefMonthlyHoroscopeHindi = "MonthlyHoroscopePrefInHindi";
		public static String prefDailyTomorrowHindi = "DailyHoroscopeTomorrowPrefInHindi";
		public static String prefUserRashiAndType = "UserRashiAndPridictionTypePrf";
		
		public static int dailyPredictionType =0;
		public static int weeklyPredictionType =1;
		
		public static final String[] zodiacSignNames = {
			"ARIES","TAURUS","GEMINI","CANCER","LEO","VIRGO",
			"LIBRA","SCORPIO","SAGITTARIUS","CAPRICORN","AQUARIUS",
			"PISCES"};
		
		/**
		 * Starts true on every process start, because nothing here persists it.
		 */
		public static boolean isFirstRun=true;	
		public static boolean isInterstitialGapEnabled=true;
		public static int interstitialGapMinutes=3;
		//Yearly URLS
		public static String prefYearlyGeneral = "YearlyGeneralHoroscopePref";
		public static String prefNextYearGeneral = "NextYearGeneralHoroscopePref";
		
		public static String prefYearlyGeneralHindi = "YearlyGeneralHoroscopePrefInHindi";
		public static String prefNextYearGeneralHindi = "NextYearGeneralHoroscopePrefInHindi";
		
		/**
		 * The English and Hindi yearly addresses differ only in the language query value, which is
		 * empty for English and "hindi" for Hindi.
		 */
		public static String yearlyPredictionUrl="http://app.starguide.example/horoscope-prediction-rss-v4.asp?type=yearly&language=&RequestedYear";
		public static String yearlyPredictionHindiUrl="http://app.starguide.example/horoscope-prediction-rss-v4.asp?type=yearly&language=hindi&RequestedYear";

}
