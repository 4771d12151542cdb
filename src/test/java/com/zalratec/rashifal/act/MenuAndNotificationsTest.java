/*
 * Robolectric tests for the menu's notification settings, its buttons and rate dialog, and the
 * alarm-driven prediction notifications. Each test starts a stub server over a temporary folder,
 * seeds preferences with choose, writes tab-separated feed files with feed and sets the clock with
 * Host.clockAt. It then sends broadcasts or fires scheduled alarms and reads the results from the
 * shadows of NotificationManager and AlarmManager. Static state such as the current language and
 * the default time zone is reset around every test so that no test leaks into the next.
 */
package com.zalratec.rashifal.act;

import static com.zalratec.rashifal.Host.clockAt;
import static com.zalratec.rashifal.Host.drain;
import static com.zalratec.rashifal.Host.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.analytics.tracking.android.EasyTracker;
import com.libojassoft.android.utils.LibUtils;
import com.zalratec.rashifal.Host;
import com.zalratec.rashifal.R;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.HoroscopeUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MenuAndNotificationsTest {

    /**
     * Alarm broadcast actions, one per prediction type; hourlyAlarms and fireAlarm match scheduled
     * alarms against these strings.
     */
    private static final String DAILY = "MY_HOROSCOPE_DAILY_PRIDICTION_ZALRATEC";
    private static final String WEEKLY = "MY_HOROSCOPE_WEEKLY_PRIDICTION_ZALRATEC";
    private static final String LOVE = "MY_HOROSCOPE_WEEKLYLOVE_PRIDICTION_ZALRATEC";
    private static final String MONTHLY = "MY_HOROSCOPE_MONTHLY_PRIDICTION_ZALRATEC";
    /** The stored choices, in the order of the menu's boxes: daily, weekly, weekly love, monthly. */
    private static final String[] WANTS = {"UserWantsDailyPridiction", "UserWantsWeeklyPridiction",
        "UserWantsWeeklyLovePridiction", "UserWantsMonthlyPridiction"};
    /**
     * Same order as WANTS, so boxes() and stored() print their four booleans in matching
     * positions.
     */
    private static final int[] BOXES = {R.id.checkDaily, R.id.checkWeekly, R.id.checkWeeklyLove, R.id.checkMonthly};
    /**
     * Index order of the stored sign: choose(3, ...) means Cancer and choose(5, ...) means Virgo,
     * as the notification asserts expect.
     */
    private static final String[] SIGNS = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
        "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};

    /**
     * Root the stub server serves from; feed() writes its files here.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Captured when the test instance is built, before any test changes the clock, so tearDown can
     * put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    private StubServer server;
    private NotificationManager notifications;
    private ShadowAlarmManager alarms;
    /**
     * The starting connection, kept so setOnline(true) can restore the same NetworkInfo after a
     * test has gone offline.
     */
    private NetworkInfo network;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = Host.serveApp(folder.getRoot());
        // currentLanguage is static and one test switches it to Hindi, so it is reset before every
        // test to keep English labels and feeds.
        AppConstants.currentLanguage = AppConstants.languageEnglish;
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Read once here; setOnline later swaps this object in and out of the shadow connectivity
        // manager.
        network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    @After
    public void tearDown() {
        server.stop();
        // Restores the zone captured at construction, so a test that changes it cannot affect
        // later tests.
        TimeZone.setDefault(zone);
    }

    @Test
    public void menuStoresTheNotificationSettingsAndRestoresThem() {
        // setup() runs create, start and resume, so the menu button is live.
        ChooseRashi grid = Robolectric.buildActivity(ChooseRashi.class).setup().get();
        grid.findViewById(R.id.menu).performClick();
        // getNextStartedActivity consumes the intent, so the later menu-key check sees only its
        // own start.
        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(ActMenu.class.getName(), opened.getComponent().getClassName());
        Activity menu = Robolectric.buildActivity(ActMenu.class, opened).setup().get();
        // The per-type boxes stay hidden until the ask-notification box is ticked.
        assertEquals(View.GONE, menu.findViewById(R.id.laySetting).getVisibility());
        menu.findViewById(R.id.checkAskNotification).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.laySetting).getVisibility());
        // Ticking the ask box also ticks daily by default; the other three start off.
        assertEquals("true false false false", boxes(menu));
        menu.findViewById(R.id.checkWeekly).performClick();
        menu.findViewById(R.id.checkMonthly).performClick();
        ((Spinner) menu.findViewById(R.id.spRashiName)).setSelection(4);
        // The condition is already true; the wait exists so the spinner's selection is stored
        // before stored() reads it.
        Host.waitFor(() -> true);
        // Daily from the default, weekly and monthly from the clicks, love untouched, then sign 4.
        assertEquals("true true false true 4", stored());

        // The hardware menu key on the grid opens the menu in the same way as the menu button.
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Activity again = Robolectric.buildActivity(ActMenu.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.laySetting).getVisibility());
        // The fresh menu restores every box and the sign from the stored choices.
        assertEquals("true true false true", boxes(again));
        assertEquals(4, ((Spinner) again.findViewById(R.id.spRashiName)).getSelectedItemPosition());
        again.findViewById(R.id.checkAskNotification).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.laySetting).getVisibility());
        assertEquals("false false false false", boxes(again));
        // Unticking clears all four stored choices but keeps the stored sign 4.
        assertEquals("false false false false 4", stored());
    }

    @Test
    public void menuReopensWithOnlyWeeklyLoveOnAndKeepsItsSign() {
        // Sign 8 with only WANTS[2], the weekly love choice, stored.
        choose(8, 2);
        Activity menu = Robolectric.buildActivity(ActMenu.class).setup().get();
        Host.waitFor(() -> true);
        // A stored choice is enough for the menu to come up with the ask box ticked.
        assertTrue(((CheckBox) menu.findViewById(R.id.checkAskNotification)).isChecked());
        assertEquals(8, ((Spinner) menu.findViewById(R.id.spRashiName)).getSelectedItemPosition());
        // Opening the menu alone changes none of the stored values.
        assertEquals("false false true false 8", stored());
    }

    @Test
    public void everyMenuButtonOpensItsTargetAndTheWebOnesNeedTheNetwork() {
        Activity menu = Robolectric.buildActivity(ActMenu.class).setup().get();
        // Parallel to screens: buttons[i] must open screens[i].
        int[] buttons = {R.id.BtnChangeLang, R.id.BtnChooseRashi, R.id.BtnAstrosageArticles, R.id.BtnAboutUs, R.id.BtnFeedBack};
        Class<?>[] screens = {ChooseLanguage.class, ChooseRashi.class, ActShowZalraTecArticles.class, AboutUs.class,
            ActFeedbackToAstroSage.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(screens[i].getName(), click(menu, buttons[i]).getComponent().getClassName());
        }
        Intent shop = click(menu, R.id.btnAstroshop);
        assertEquals(PersonalizedHoroscope.class.getName(), shop.getComponent().getClassName());
        // The shop opens the web screen with the products URL, page type 1 and the shop flag set.
        assertEquals(AppConstants.productsUrl + " 1 true", page(shop) + " " + shop.getBooleanExtra("ASTRO_SHOP_SCREEN", false));
        assertEquals(AppConstants.astrologersUrl + " 0", page(click(menu, R.id.btnAskAstrologer)));
        Intent personal = click(menu, R.id.btnPersonalizedHoro);
        assertEquals(PersonalizedHoroscope.class.getName(), personal.getComponent().getClassName());
        // The personalized page is chosen by page type 2; no URL is checked for it.
        assertEquals(2, personal.getIntExtra("OpenPageType", -1));
        Intent site = click(menu, R.id.BtnAstrosage);
        assertEquals(Intent.ACTION_VIEW + " " + AppConstants.mainSiteUrl, site.getAction() + " " + site.getDataString());
        Intent other = click(menu, R.id.BtnOtherSoft);
        assertEquals(Intent.ACTION_VIEW + " " + AppConstants.developerPageUrl, other.getAction() + " " + other.getDataString());
        // Share goes through a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT.
        Intent share = click(menu, R.id.BtnShare).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(AppConstants.shareMessageShort, share.getStringExtra(Intent.EXTRA_TEXT));

        // Only the web buttons are rechecked offline; each must start nothing and show the
        // connection toast.
        setOnline(false);
        int[] web = {R.id.BtnAstrosageArticles, R.id.btnAstroshop, R.id.btnAskAstrologer, R.id.btnPersonalizedHoro,
            R.id.BtnAstrosage, R.id.BtnOtherSoft};
        for (int id : web) {
            menu.findViewById(id).performClick();
            assertNull(shadowOf(menu).getNextStartedActivity());
        }
        // One toast per blocked button, six in all.
        assertEquals(web.length, ShadowToast.shownToastCount());
        assertEquals("Please Check Internet Connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachRateButtonStoresAndReportsItsChoice() {
        // Clears the recorded events so the final list holds only this test's reports.
        EasyTracker.getTracker().events.clear();
        SharedPreferences rate = app.getSharedPreferences("rate_app", 0);
        ActivityController<ChooseRashi> grid = Robolectric.buildActivity(ChooseRashi.class).setup();
        grid.get().findViewById(R.id.iv_rate).performClick();
        // Positive sets dontshowagain and opens the store page.
        answerRateDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(rate.getBoolean("dontshowagain", false));
        Intent store = shadowOf(grid.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.zalratec.rashifal", store.getAction() + " " + store.getDataString());
        // With activity checking on, the store intent cannot resolve; the second Rated event in
        // the final list shows the choice is still reported.
        shadowOf(app).checkActivities(true);
        grid.get().findViewById(R.id.iv_rate).performClick();
        answerRateDialog(DialogInterface.BUTTON_POSITIVE);
        shadowOf(app).checkActivities(false);
        grid.pause();

        // Starts from a launch count of 7 so the reset to 0 by "later" is visible.
        rate.edit().clear().putLong("launch_count", 7).commit();
        Activity menu = Robolectric.buildActivity(ActMenu.class).setup().get();
        ArrayList<View> rateButton = new ArrayList<>();
        // The menu's rate button is found by its label text.
        menu.getWindow().getDecorView().findViewsWithText(rateButton, menu.getString(R.string.label_rate_app), View.FIND_VIEWS_WITH_TEXT);
        rateButton.get(0).performClick();
        answerRateDialog(DialogInterface.BUTTON_NEUTRAL);
        // Later resets the launch count and leaves dontshowagain unset.
        assertEquals(0, rate.getLong("launch_count", -1));
        assertFalse(rate.contains("dontshowagain"));

        rate.edit().clear().commit();
        setOnline(false);
        Activity prediction = Robolectric.buildActivity(ActDailyMonthlyWeeklyPredictions.class).setup().get();
        // The prediction screen's rate control is found by its view tag.
        prediction.getWindow().getDecorView().findViewWithTag("17").performClick();
        answerRateDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(rate.getBoolean("dontshowagain", false));
        // Keeps only LAUNCH events: two Rated, then Later, then Never, in click order.
        EasyTracker.getTracker().events.removeIf(event -> !event.startsWith("LAUNCH/"));
        assertEquals(Arrays.asList("LAUNCH/Clicked-Over-Rate-App-icon/Rated", "LAUNCH/Clicked-Over-Rate-App-icon/Rated",
                "LAUNCH/Clicked-Over-Rate-App-icon/Rate Later",
                "LAUNCH/Clicked-Over-Rate-App-icon/Rate Never"), EasyTracker.getTracker().events);
    }

    @Test
    public void startSchedulesAlarmsWhoseDailyRunPostsTheChosenSignOnce() throws Exception {
        // Cancer with daily and weekly love chosen.
        choose(3, 0, 2);
        feed("daily", "en", "daily");
        // Hour 12 on a day the predicate accepts; here every day is accepted.
        clockAt(12, day -> true);
        LibUtils.saveDisclaimerChoice(app, 0);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Once the splash has started its next screen, the alarms are expected to be scheduled.
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Only the chosen types get alarms, sorted by action and each repeating hourly.
        assertEquals(Arrays.asList(DAILY, LOVE), hourlyAlarms());

        fireAlarm(DAILY);
        Host.waitFor(() -> shadowOf(notifications).getNotification(2013) != null);
        // Daily posts under id 2013 with prediction type 0.
        assertPosted(2013, "Cancer", "daily", 0);
        // The stored text keeps its markup, while the notification shows it stripped.
        assertEquals("horoscope-site.example, daily <i>for</i> Cancer",
                app.getSharedPreferences(AppConstants.prefDailyHoroscope, 0).getString("CANCER", ""));
        // The tap intent is saved before cancelAll so it can still be checked afterwards.
        Intent tap = shadowOf(shadowOf(notifications).getNotification(2013).contentIntent).getSavedIntent();
        notifications.cancelAll();
        // A second daily run on the same day must post nothing again.
        fireAlarm(DAILY);
        drain();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // The tap carries the sign index, 3 for Cancer.
        assertEquals(3, tap.getIntExtra("RASHI_INDEX", -1));
        Activity screen = Robolectric.buildActivity(ActDailyMonthlyWeeklyPredictions.class, tap).setup().get();
        drain();
        assertTrue(Host.visibleTexts(screen).contains("Cancer"));
    }

    @Test
    public void dailyRunsFromSevenAndHindiReadsItsOwnFeed() throws Exception {
        // Scorpio with daily only.
        choose(7, 0);
        // The Hindi feed uses the label "dainik" so its text cannot be mistaken for the English
        // one.
        feed("daily", "hi", "dainik");
        HoroscopeUtils.saveLanguage(app, AppConstants.languageHindi);
        AppConstants.currentLanguage = AppConstants.languageHindi;
        // At hour 6 the daily run posts nothing; the next step moves to hour 7.
        clockAt(6, day -> true);
        broadcast(DAILY);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        clockAt(7, day -> true);
        broadcast(DAILY);
        assertPosted(2013, "Scorpio", "dainik", 0);
        // The Hindi prediction is stored only in the Hindi preferences file.
        assertTrue(app.getSharedPreferences(AppConstants.prefDailyHoroscopeHindi, 0).contains("TODAYSHOROSCOPEKEY"));
        assertFalse(app.getSharedPreferences(AppConstants.prefDailyHoroscope, 0).contains("TODAYSHOROSCOPEKEY"));
    }

    @Test
    public void weeklyRunsOnMondaysAndMonthlyOnTheFirst() throws Exception {
        // Virgo with all four types chosen.
        choose(5, 0, 1, 2, 3);
        feed("weekly", "en", "weekly");
        feed("weeklylove", "en", "love");
        feed("monthly", "en", "monthly");
        // A Tuesday that is not the 1st, so no weekly, love or monthly run is due.
        clockAt(12, day -> day.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY && day.get(Calendar.DAY_OF_MONTH) != 1);
        broadcast(WEEKLY);
        broadcast(LOVE);
        broadcast(MONTHLY);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        clockAt(12, day -> day.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY);
        broadcast(WEEKLY);
        broadcast(LOVE);
        // Weekly uses id 2014 and type 1, love 2015 and type 4, and monthly below 2016 and type 2.
        assertPosted(2014, "Virgo", "weekly", 1);
        assertPosted(2015, "Virgo", "love", 4);
        clockAt(12, day -> day.get(Calendar.DAY_OF_MONTH) == 1);
        broadcast(MONTHLY);
        assertPosted(2016, "Virgo", "monthly", 2);
    }

    @Test
    public void noFeedOrNoNetworkPostsNothingAndAConnectivityChangeRetries() throws Exception {
        choose(0, 0);
        clockAt(12, day -> true);
        SharedPreferences stored = app.getSharedPreferences(AppConstants.prefDailyHoroscope, 0);
        // The first run happens before any feed file exists and must post nothing.
        broadcast(DAILY);
        feed("daily", "en", "daily");
        setOnline(false);
        // The feed now exists but the device is offline, so still nothing is posted or stored.
        broadcast(DAILY);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertFalse(stored.contains("TODAYSHOROSCOPEKEY"));

        setOnline(true);
        // Only a connectivity broadcast follows, so it alone must retry the daily run.
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertPosted(2013, "Aries", "daily", 0);
        assertTrue(stored.contains("TODAYSHOROSCOPEKEY"));
    }

    @Test
    public void bootReschedulesTheAlarmsExceptOnTheDayTheyWereTurnedOn() {
        // The ask box ticks daily by default, and monthly is added, on the day the settings are
        // turned on.
        clockAt(12, day -> true);
        Activity menu = Robolectric.buildActivity(ActMenu.class).setup().get();
        menu.findViewById(R.id.checkAskNotification).performClick();
        menu.findViewById(R.id.checkMonthly).performClick();
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        // A boot on that same day schedules nothing.
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Any other day at noon; a boot then schedules the daily and monthly alarms.
        clockAt(12, day -> day.get(Calendar.DAY_OF_YEAR) != today);
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(Arrays.asList(DAILY, MONTHLY), hourlyAlarms());
    }

    // ---- helpers ----

    private static String boxes(Activity menu) {
        StringBuilder out = new StringBuilder();
        // Single spaces between values and none at the end, e.g. "true false false false".
        for (int box : BOXES) out.append(out.length() > 0 ? " " : "").append(((CheckBox) menu.findViewById(box)).isChecked());
        return out.toString();
    }

    /** The four choices and the sign, as stored for the notifications. */
    private String stored() {
        SharedPreferences prefs = app.getSharedPreferences(AppConstants.prefUserRashiAndType, 0);
        StringBuilder out = new StringBuilder();
        // Missing keys read as false, and a missing sign as -1.
        for (String want : WANTS) out.append(prefs.getBoolean(want, false)).append(' ');
        return out.append(prefs.getInt("RASHI_INDEX_OF_USER_CHOICE", -1)).toString();
    }

    private void choose(int sign, int... types) {
        SharedPreferences.Editor editor = app.getSharedPreferences(AppConstants.prefUserRashiAndType, 0).edit();
        // Each type is an index into WANTS; commit writes at once, before the app reads the
        // settings.
        for (int type : types) editor.putBoolean(WANTS[type], true);
        editor.putInt("RASHI_INDEX_OF_USER_CHOICE", sign).commit();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return started(activity);
    }

    private static String page(Intent intent) {
        return intent.getStringExtra("URL") + " " + intent.getIntExtra("OpenPageType", -1);
    }

    private static void answerRateDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails if no rate dialog is up before a button is pressed.
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Waits for the dialog to close so the button's handler has run before the caller asserts.
        Host.waitFor(() -> !dialog.isShowing());
    }

    /** The server's feed: per sign the title "<b>Sign</b> label" and the text "label <i>for</i> Sign". */
    private void feed(String name, String lang, String label) throws Exception {
        StringBuilder lines = new StringBuilder();
        for (String sign : SIGNS) {
            // One line per sign: title "<b>Sign</b> label", a tab, then the text with markup.
            lines.append("<b>" + sign + "</b> " + label + "\thoroscope-site.example, " + label + " <i>for</i> " + sign + "\n");
        }
        // For example feed("daily", "en", ...) writes daily.en.txt into the folder the server
        // serves.
        Files.write(new File(folder.getRoot(), name + "." + lang + ".txt").toPath(), lines.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Notification id shows the sign's title and text, without markup, and opens that prediction type. */
    private void assertPosted(int id, String sign, String label, int type) {
        Notification posted = shadowOf(notifications).getNotification(id);
        assertNotNull(posted);
        // Markup is stripped in the notification: the title is "Sign label" and the text is "label
        // for Sign".
        assertEquals(sign + " " + label, posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(label + " for " + sign, posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(type, shadowOf(posted.contentIntent).getSavedIntent().getIntExtra("PREDICTION_TYPE", -1));
    }

    /** The scheduled alarms' actions (sorted), each checked to wake the device every hour. */
    private List<String> hourlyAlarms() {
        List<String> actions = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Every scheduled alarm must be RTC_WAKEUP with an interval of one hour.
            assertEquals(AlarmManager.RTC_WAKEUP + " " + AlarmManager.INTERVAL_HOUR, alarm.getType() + " " + alarm.getIntervalMs());
            actions.add(shadowOf(alarm.operation).getSavedIntent().getAction());
        }
        // Sorted in natural order so the comparison does not depend on the order of scheduling.
        actions.sort(null);
        return actions;
    }

    /**
     * Fires the first scheduled alarm whose saved intent has this action and fails if there is
     * none.
     */
    private void fireAlarm(String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alarms.fireAlarm(alarm);
                return;
            }
        }
        throw new AssertionError("no alarm for " + action);
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Drains pending work so receivers have finished before the caller asserts.
        drain();
    }

    private void setOnline(boolean online) {
        ShadowConnectivityManager shadow = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Both the active network and the mobile entry are changed, so either way the app checks
        // sees the same state.
        shadow.setActiveNetworkInfo(online ? network : null);
        shadow.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, online ? network : null);
    }
}
