/*
 * Turns prediction alarms, connectivity changes and boot broadcasts into horoscope notifications,
 * doing the work on a background thread through NotificationPredictionTask. handleIntent reads the
 * user's sign index and four opt-in flags, then enters at most one branch of an else-if chain:
 * daily, weekly, weekly love or monthly. Each branch compares a period stamp kept in that period's
 * preference file with the current stamp, and if they differ and the network is up, it calls
 * fetchAndSaveHoroscope to store all twelve signs and the new stamp. readRashiTexts then pulls the
 * user's sign, tags are stripped, and showNotification posts it with a PendingIntent built by
 * createPendingIntent. The instance field dataFetched carries the fetch result from the download
 * step to the display step, and a separate boot check reschedules the alarms.
 */
package com.zalratec.rashifal.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

import com.libojassoft.android.rss.RssItem;
import com.libojassoft.android.rss.RssParser;
import com.zalratec.rashifal.R;
import com.zalratec.rashifal.act.ActDailyMonthlyWeeklyPredictions;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.HoroscopeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This broadcast receiver handles prediction alarms and connectivity changes.
 * When a daily, weekly, weekly love or monthly prediction is due, it downloads
 * the horoscope, stores it in preference storage and shows it as a notification.
 * On click of notification user is redirected to the prediction activity.
 * Whenever device is re-booted alarms are rescheduled by this broadcaster.
 */

public class BroadcastDailyWeeklyMonthlyPredictions extends BroadcastReceiver {

    /**
     * These ids are used both as notification ids and as PendingIntent request codes, so each
     * period has its own notification slot and pending intent, and a new notification for the same
     * period replaces the earlier one.
     */
    private final int dailyNotificationId = 2013;
    private final int weeklyNotificationId = 2014;
    private final int weeklyLoveNotificationId = 2015;
    private final int monthlyNotificationId = 2016;
    /**
     * Holds the fetch result between the download and display steps of a handleIntent branch;
     * every branch that runs to its end sets it back to false.
     */
    boolean dataFetched = false;

    public BroadcastDailyWeeklyMonthlyPredictions() {

    }

    /**
     * @param context Context in which to create pending intent
     * @return Pending intent object
     */
    private PendingIntent createPendingIntent(Context context, int rashiIndex, int predictionType, int notificationId) {
        Intent mainIntent;
        PendingIntent resultPendingIntent;

        // The sign index is stored under two keys, and the prediction type passed by handleIntent
        // is 0 for daily, 1 for weekly, 4 for weekly love and 2 for monthly.
        mainIntent = new Intent(context, ActDailyMonthlyWeeklyPredictions.class);
        mainIntent.putExtra("rashiType", rashiIndex);
        mainIntent.putExtra("PREDICTION_TYPE", predictionType);
        mainIntent.putExtra("RASHI_INDEX", rashiIndex);

        // On API 14 and above the pending intent is one-shot; on older versions
        // FLAG_CANCEL_CURRENT drops any existing pending intent with the same request code so that
        // the new extras are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            resultPendingIntent = PendingIntent.getActivity(context, notificationId, mainIntent, PendingIntent.FLAG_ONE_SHOT);
        } else {
            resultPendingIntent = PendingIntent.getActivity(context, notificationId, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        return resultPendingIntent;
    }

    /**
     * This method builds a notification and displays it
     * to user.
     *
     * @param context     Context in which this operation is performed
     * @param contentText Text to be shown in notification
     */
    private void showNotification(Context context, PendingIntent pendingIntent, String title,
                                  String contentText, int drwableMenu, int notificationId) {
        //prepare notification

        String myContenttext = contentText.replace("horoscope-site.example,", "");

        // The content text has a fixed site label removed and is trimmed; auto-cancel dismisses
        // the notification when the user taps it and the activity intent fires.
        Notification notification = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(myContenttext.trim())
                .setSmallIcon(R.drawable.horo_2012_app_icon)
                .setContentIntent(pendingIntent).setAutoCancel(true).build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifying with an id that is already showing replaces that notification instead of
        // adding a second one.
        notificationManager.notify(notificationId, notification);
    }

    //this method fetches horoscope from server and update existing horoscope in preference file
    private boolean fetchAndSaveHoroscope(Context context, SharedPreferences dailyHoroscopePref, String
                                          keyName, String valueName, String url) {
        // Stays false unless the feed parses to a non-null list and all writes are committed; any
        // exception from downloading, parsing or list access is caught and leaves it false.
        boolean isDataFetched = false;
        try {
            List<RssItem> horoscopeList;
            RssParser parseRssFeed = new RssParser(url);
            // Items are mapped by position, from item 0 stored as ARIES through item 11 stored as
            // PISCES, so the feed must list the signs in zodiac order with at least twelve items;
            // a shorter list throws inside the try before commit, so nothing is saved.
            horoscopeList = parseRssFeed.parse();

            if (horoscopeList != null) {
                //we got downloded now write RSS to preference
                SharedPreferences.Editor editor = dailyHoroscopePref.edit();
                editor.putString("ARIES", horoscopeList.get(0).getDescription().toString());
                editor.putString("ARIES_TITLE", horoscopeList.get(0).getTitle().toString());

                editor.putString("TAURUS", horoscopeList.get(1).getDescription().toString());
                editor.putString("TAURUS_TITLE", horoscopeList.get(1).getTitle().toString());

                editor.putString("GEMINI", horoscopeList.get(2).getDescription().toString());
                editor.putString("GEMINI_TITLE", horoscopeList.get(2).getTitle().toString());

                editor.putString("CANCER", horoscopeList.get(3).getDescription().toString());
                editor.putString("CANCER_TITLE", horoscopeList.get(3).getTitle().toString());

                editor.putString("LEO", horoscopeList.get(4).getDescription().toString());
                editor.putString("LEO_TITLE", horoscopeList.get(4).getTitle().toString());

                editor.putString("VIRGO", horoscopeList.get(5).getDescription().toString());
                editor.putString("VIRGO_TITLE", horoscopeList.get(5).getTitle().toString());

                editor.putString("LIBRA", horoscopeList.get(6).getDescription().toString());
                editor.putString("LIBRA_TITLE", horoscopeList.get(6).getTitle().toString());

                editor.putString("SCORPIO", horoscopeList.get(7).getDescription().toString());
                editor.putString("SCORPIO_TITLE", horoscopeList.get(7).getTitle().toString());

                editor.putString("SAGITTARIUS", horoscopeList.get(8).getDescription().toString());
                editor.putString("SAGITTARIUS_TITLE", horoscopeList.get(8).getTitle().toString());

                editor.putString("CAPRICORN", horoscopeList.get(9).getDescription().toString());
                editor.putString("CAPRICORN_TITLE", horoscopeList.get(9).getTitle().toString());

                editor.putString("AQUARIUS", horoscopeList.get(10).getDescription().toString());
                editor.putString("AQUARIUS_TITLE", horoscopeList.get(10).getTitle().toString());

                editor.putString("PISCES", horoscopeList.get(11).getDescription().toString());
                editor.putString("PISCES_TITLE", horoscopeList.get(11).getTitle().toString());

                // The period stamp goes into the same commit as the twelve texts, so it advances
                // only when every sign was stored; handleIntent compares this stamp to skip a
                // refetch in the same period.
                editor.putString(keyName, valueName);

                // commit writes synchronously, which is acceptable here because this runs on the
                // task's background thread.
                editor.commit();
                isDataFetched = true;
            } else {
                isDataFetched = false;
            }
        } catch (Exception e) {
            // download or parse failed: report nothing fetched
        }

        return isDataFetched;
    }

    //read the chosen rashi's prediction text and title into a string array
    private String[] readRashiTexts(int rashiIndex, SharedPreferences dailyHoroscopePref) {
        // Entry 0 receives the prediction text and entry 1 the title; a missing key yields a
        // single space, and an index outside 0 to 11 matches no case and leaves both entries null.
        String[] rashiArray = new String[2];
        // The index order from 0 for Aries to 11 for Pisces matches the order in which
        // fetchAndSaveHoroscope stores the feed items.
        switch (rashiIndex) {
            case 0:
                rashiArray[0] = dailyHoroscopePref.getString("ARIES", " ");
                rashiArray[1] = dailyHoroscopePref.getString("ARIES_TITLE", " ");
                break;
            case 1:
                rashiArray[0] = dailyHoroscopePref.getString("TAURUS", " ");
                rashiArray[1] = dailyHoroscopePref.getString("TAURUS_TITLE", " ");
                break;
            case 2:
                rashiArray[0] = dailyHoroscopePref.getString("GEMINI", " ");
                rashiArray[1] = dailyHoroscopePref.getString("GEMINI_TITLE", " ");
                break;
            case 3:
                rashiArray[0] = dailyHoroscopePref.getString("CANCER", " ");
                rashiArray[1] = dailyHoroscopePref.getString("CANCER_TITLE", " ");
                break;
            case 4:
                rashiArray[0] = dailyHoroscopePref.getString("LEO", " ");
                rashiArray[1] = dailyHoroscopePref.getString("LEO_TITLE", " ");
                break;
            case 5:
                rashiArray[0] = dailyHoroscopePref.getString("VIRGO", " ");
                rashiArray[1] = dailyHoroscopePref.getString("VIRGO_TITLE", " ");
                break;
            case 6:
                rashiArray[0] = dailyHoroscopePref.getString("LIBRA", " ");
                rashiArray[1] = dailyHoroscopePref.getString("LIBRA_TITLE", " ");
                break;
            case 7:
                rashiArray[0] = dailyHoroscopePref.getString("SCORPIO", " ");
                rashiArray[1] = dailyHoroscopePref.getString("SCORPIO_TITLE", " ");
                break;
            case 8:
                rashiArray[0] = dailyHoroscopePref.getString("SAGITTARIUS", " ");
                rashiArray[1] = dailyHoroscopePref.getString("SAGITTARIUS_TITLE", " ");
                break;
            case 9:
                rashiArray[0] = dailyHoroscopePref.getString("CAPRICORN", " ");
                rashiArray[1] = dailyHoroscopePref.getString("CAPRICORN_TITLE", " ");
                break;
            case 10:
                rashiArray[0] = dailyHoroscopePref.getString("AQUARIUS", " ");
                rashiArray[1] = dailyHoroscopePref.getString("AQUARIUS_TITLE", " ");
                break;
            case 11:
                rashiArray[0] = dailyHoroscopePref.getString("PISCES", " ");
                rashiArray[1] = dailyHoroscopePref.getString("PISCES_TITLE", " ");
                break;
        }
        return rashiArray;
    }

    /**
     * Runs on the background thread of NotificationPredictionTask. Because the period branches are
     * chained with else-if, each broadcast handles at most one period, and the boot check at the
     * end runs independently of them.
     */
    public void handleIntent(Context context, Intent intent) {
        SharedPreferences predictionPref = context.getSharedPreferences(AppConstants.prefUserRashiAndType, Context.MODE_PRIVATE);
        // Defaults to sign 0, Aries, when the user has not picked a sign.
        int rashiIndex = predictionPref.getInt("RASHI_INDEX_OF_USER_CHOICE", 0);

        // All four opt-ins default to false, so nothing is fetched until the user turns a period
        // on.
        boolean wantsDailyPredictions = predictionPref.getBoolean("UserWantsDailyPridiction", false);
        boolean wantsWeeklyPredictions = predictionPref.getBoolean("UserWantsWeeklyPridiction", false);
        boolean wantsLoveWeeklyPredictions = predictionPref.getBoolean("UserWantsWeeklyLovePridiction", false);
        boolean wantsMonthlyPredictions = predictionPref.getBoolean("UserWantsMonthlyPridiction", false);

        Calendar c = Calendar.getInstance();

        // The daily branch runs only from 7:00 local time onward, on either the daily alarm action
        // or a connectivity change; a connectivity change lets a missed fetch retry once the
        // network returns, so a change at 6:30 is ignored and one at 7:15 proceeds.
        if (wantsDailyPredictions && c.get(Calendar.HOUR_OF_DAY) >= 7 && (("MY_HOROSCOPE_DAILY_PRIDICTION_ZALRATEC").equals(intent.getAction())
                || ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))) {

            //get today's date
            Date date = new Date();
            // The stamp is today's medium-style English date, so it changes once per calendar day
            // and the daily feed is fetched at most once a day into each preference file.
            String currentDate = (DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH)).format(date.getTime());
            SharedPreferences dailyHoroscopePref = null;
            // The preference file is chosen from HoroscopeUtils.isSupported() and
            // AppConstants.currentLanguage, while the feed URL below is chosen from
            // getLanguageCode(context) and isHindiSupported(); these two choices are made by
            // separate checks.
            if (HoroscopeUtils.isSupported() && AppConstants.currentLanguage == AppConstants.languageHindi) {
                dailyHoroscopePref = context.getSharedPreferences(AppConstants.prefDailyHoroscopeHindi, Context.MODE_PRIVATE);
            } else {
                dailyHoroscopePref = context.getSharedPreferences(AppConstants.prefDailyHoroscope, Context.MODE_PRIVATE);
            }
            // The empty default cannot equal a date, so the first run always fetches.
            String todayDateStored = dailyHoroscopePref.getString("TODAYSHOROSCOPEKEY", "");

            //check if stored date do not matches todays date
            if (!currentDate.equalsIgnoreCase(todayDateStored)) {
                //check if network is available.If yes download the daily horoscope
                //and store it in preference
                if (HoroscopeUtils.isNetworkAvailable(context) == false) {
                    // Returning here also skips the boot check at the end, which has no effect
                    // because a boot broadcast never satisfies any branch condition.
                    return;
                }
                //download and store data
                if (HoroscopeUtils.getLanguageCode(context) == AppConstants.languageHindi && HoroscopeUtils.isHindiSupported()) {
                    dataFetched = fetchAndSaveHoroscope(context, dailyHoroscopePref, "TODAYSHOROSCOPEKEY", currentDate, AppConstants.horoscopeRssHindiUrl);
                } else {
                    dataFetched = fetchAndSaveHoroscope(context, dailyHoroscopePref, "TODAYSHOROSCOPEKEY", currentDate, AppConstants.horoscopeRssUrl);
                }

                if (dataFetched) {
                    //now show this data
                    String[] rashiArray = readRashiTexts(rashiIndex, dailyHoroscopePref);
                    // The non-greedy pattern removes each span from a '<' to the next '>', so
                    // "<p>Good day</p>" becomes "Good day".
                    rashiArray[0]=rashiArray[0].replaceAll("\\<.*?>","");
                    rashiArray[1]=rashiArray[1].replaceAll("\\<.*?>","");
                    // The stored title (entry 1) becomes the notification title and the prediction
                    // text (entry 0) becomes its content; type 0 opens the daily view.
                    showNotification(context, createPendingIntent(context.getApplicationContext(), rashiIndex, 0, dailyNotificationId),
                            rashiArray[1], rashiArray[0], R.drawable.horo_2012_app_icon, dailyNotificationId);
                }
            }
            dataFetched = false;
        } else if (wantsWeeklyPredictions && c.get(Calendar.DAY_OF_WEEK) == 2 && (("MY_HOROSCOPE_WEEKLY_PRIDICTION_ZALRATEC").equals(intent.getAction())
                || ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))) {
            // DAY_OF_WEEK 2 is Calendar.MONDAY, so weekly fetches happen only on Mondays. A
            // connectivity broadcast that already met the daily condition never reaches this
            // branch, so on Mondays the weekly alarm's own action is the usual way in.
            Log.e("weeekly", "dasfdasf");
            //get today's date
            Date date = new Date();
            // The stamp is the week-of-year number, so the weekly feed is fetched at most once per
            // week into this preference file.
            String currentDate = (new SimpleDateFormat("w", Locale.ENGLISH)).format(date.getTime());

            SharedPreferences dailyHoroscopePref = null;
            if (HoroscopeUtils.isSupported() && AppConstants.currentLanguage == AppConstants.languageHindi) {
                dailyHoroscopePref = context.getSharedPreferences(AppConstants.prefWeeklyHoroscopeHindi, Context.MODE_PRIVATE);
            } else {
                dailyHoroscopePref = context.getSharedPreferences(AppConstants.prefWeeklyHoroscope, Context.MODE_PRIVATE);
            }
            // Uses its own key, WEEKSHOROSCOPEKEY, in the weekly file, so weekly stamps never
            // collide with daily ones.
            String todayDateStored = dailyHoroscopePref.getString("WEEKSHOROSCOPEKEY", "");

            //check if stored date do not matches todays date
            if (!currentDate.equalsIgnoreCase(todayDateStored)) {
                //check if network is available.If yes download the daily horoscope
                //and store it in preference
                if (HoroscopeUtils.isNetworkAvailable(context) == false) {
                    return;
                }

                // Same rule as the daily branch: the feed language comes from the device language
                // code and Hindi support, and the weekly file holds the stored result.
                if (HoroscopeUtils.getLanguageCode(context) == AppConstants.languageHindi && HoroscopeUtils.isHindiSupported()) {
                    dataFetched = fetchAndSaveHoroscope(context, dailyHoroscopePref, "WEEKSHOROSCOPEKEY", currentDate, AppConstants.weeklyRssHindiUrl);
                } else {
                    dataFetched = fetchAndSaveHoroscope(context, dailyHoroscopePref, "WEEKSHOROSCOPEKEY", currentDate, AppConstants.weeklyRssUrl);
                }
                //now show this data
                if (dataFetched) {
                    String[] rashiArray = readRashiTexts(rashiIndex, dailyHoroscopePref);
                    rashiArray[0]=rashiArray[0].replaceAll("\\<.*?>","");
                    rashiArray[1]=rashiArray[1].replaceAll("\\<.*?>","");
                    // Type 1 tells the prediction activity to open the weekly view.
                    showNotification(context, createPendingIntent(context.getApplicationContext(), rashiIndex, 1, weeklyNotificationId),
                            rashiArray[1], rashiArray[0], R.drawable.title_icon, weeklyNotificationId);
                }
            }
            dataFetched = false;
            //now get love weekly horoscope
        } else if (wantsLoveWeeklyPredictions && c.get(Calendar.DAY_OF_WEEK) == 2
                && (("MY_HOROSCOPE_WEEKLYLOVE_PRIDICTION_ZALRATEC").equals(intent.getAction())
                || ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))) {
            // Also Monday only, but this branch is reached only when neither the daily nor the
            // weekly condition matched, so it depends on its own alarm action or a connectivity
            // change that the earlier branches did not take.
            Log.e("Weekly love", "dasfdasf");
            //get today's date
            Date date = new Date();
            // Week-of-year stamp again, stored under WEEKLOVESHOROSCOPEKEY in a separate love
            // preference file, so the weekly and weekly-love fetches are tracked separately.
            String currentDate = (new SimpleDateFormat("w", Locale.ENGLISH)).format(date.getTime());
            SharedPreferences dailyHoroscopePref = null;
            if (HoroscopeUtils.isSupported() && AppConstants.currentLanguage == AppConstants.languageHindi) {
                dailyHoroscopePref = context.getSharedPreferences(AppConstants.prefWeeklyLoveHoroscopeHindi, Context.MODE_PRIVATE);
            } else {
                dailyHoroscopePref = context.getSharedPreferences(AppConstants.prefWeeklyLoveHoroscope, Context.MODE_PRIVATE);
            }
            String todayDateStored = dailyHoroscopePref.getString("WEEKLOVESHOROSCOPEKEY", "");

            //check if stored date do not matches todays date
            if (!currentDate.equalsIgnoreCase(todayDateStored)) {
                //check if network is available.If yes download the daily horoscope
                //and store it in preference
                if (HoroscopeUtils.isNetworkAvailable(context) == false) {
                    return;
                }
                if (HoroscopeUtils.getLanguageCode(context) == AppConstants.languageHindi && HoroscopeUtils.isHindiSupported()) {
                    dataFetched = fetchAndSaveHoroscope(context, dailyHoroscopePref, "WEEKLOVESHOROSCOPEKEY", currentDate, AppConstants.weeklyLoveRssHindiUrl);
                } else {
                    dataFetched = fetchAndSaveHoroscope(context, dailyHoroscopePref, "WEEKLOVESHOROSCOPEKEY", currentDate, AppConstants.weeklyLoveRssUrl);
                }
                //now show this data
                if (dataFetched) {
                    String[] rashiArray = readRashiTexts(rashiIndex, dailyHoroscopePref);
                    rashiArray[0]=rashiArray[0].replaceAll("\\<.*?>","");
                    rashiArray[1]=rashiArray[1].replaceAll("\\<.*?>","");
                    // Type 4 opens the weekly love view.
                    showNotification(context, createPendingIntent(context.getApplicationContext(), rashiIndex, 4, weeklyLoveNotificationId),
                            rashiArray[1], rashiArray[0], R.drawable.title_icon, weeklyLoveNotificationId);
                }
            }
            dataFetched = false;
        } else if (wantsMonthlyPredictions && c.get(Calendar.DAY_OF_MONTH) == 1 && (("MY_HOROSCOPE_MONTHLY_PRIDICTION_ZALRATEC").equals(intent.getAction())
                || ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))) {
            // DAY_OF_MONTH 1 restricts the monthly fetch to the first day of each month.
            Log.e("Monthly", "dasfdasf");
            //get today's date
            Date date = new Date();
            // The stamp is the short English month name, such as "Mar", so the monthly feed is
            // fetched at most once per month.
            String currentDate = (new SimpleDateFormat("MMM", Locale.ENGLISH)).format(date.getTime());
            SharedPreferences dailyHoroscopePref = null;
            if (HoroscopeUtils.isSupported() && AppConstants.currentLanguage == AppConstants.languageHindi) {
                dailyHoroscopePref = context.getSharedPreferences(AppConstants.prefMonthlyHoroscopeHindi, Context.MODE_PRIVATE);
            } else {
                dailyHoroscopePref = context.getSharedPreferences(AppConstants.prefMonthlyHoroscope, Context.MODE_PRIVATE);
            }
            String todayDateStored = dailyHoroscopePref.getString("MONTHLYHOROSCOPEKEY", "");

            //check if stored date do not matches todays date
            if (!currentDate.equalsIgnoreCase(todayDateStored)) {
                //check if network is available.If yes download the daily horoscope
                //and store it in preference
                if (HoroscopeUtils.isNetworkAvailable(context) == false) {
                    return;
                }
                if (HoroscopeUtils.getLanguageCode(context) == AppConstants.languageHindi && HoroscopeUtils.isHindiSupported()) {
                    dataFetched = fetchAndSaveHoroscope(context, dailyHoroscopePref, "MONTHLYHOROSCOPEKEY", currentDate, AppConstants.monthlyRssHindiUrl);
                } else {
                    dataFetched = fetchAndSaveHoroscope(context, dailyHoroscopePref, "MONTHLYHOROSCOPEKEY", currentDate, AppConstants.monthlyRssUrl);
                }
                //now show this data
                if (dataFetched) {
                    String[] rashiArray = readRashiTexts(rashiIndex, dailyHoroscopePref);
                    rashiArray[0]=rashiArray[0].replaceAll("\\<.*?>","");
                    rashiArray[1]=rashiArray[1].replaceAll("\\<.*?>","");
                    // Type 2 opens the monthly view.
                    showNotification(context, createPendingIntent(context.getApplicationContext(), rashiIndex, 2, monthlyNotificationId),
                            rashiArray[1], rashiArray[0], R.drawable.title_icon, monthlyNotificationId);
                }
            }
            dataFetched = false;
        }
        // This check sits outside the else-if chain, so a boot broadcast reschedules the alarms
        // whether or not any period branch ran.
        if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
            //reschedule the alarms after reboot
            HoroscopeUtils.scheduleDailyNotifications(context);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // onReceive returns right away and handleIntent runs on the task's background thread, so
        // the network download never blocks the main thread.
        NotificationPredictionTask notificationPredictionTask
                = new NotificationPredictionTask(this, context, intent);
        notificationPredictionTask.execute();
    }
}
