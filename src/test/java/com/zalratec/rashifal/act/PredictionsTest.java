/*
 * Robolectric tests for the sign grid, the prediction screens, WhatsApp and long-press sharing,
 * and the category detail screens, all run against a stub server that serves feed files from a
 * temporary folder. setUp starts the server on that folder and clears the static interstitial
 * state. Each test writes feeds with feed, then moves between screens with open and back, which
 * track the front controller so that each newly shown screen pauses the one before it. It waits
 * for a screen's content with loaded and reads the intents screens start through the Host helpers.
 * Tests that switch language or write cache preferences depend on those static and stored values.
 * tearDown stops the server and restores the default time zone that was captured when the test
 * instance was created.
 */
package com.zalratec.rashifal.act;

import static com.zalratec.rashifal.Host.button;
import static com.zalratec.rashifal.Host.longPressMenu;
import static com.zalratec.rashifal.Host.offline;
import static com.zalratec.rashifal.Host.started;
import static com.zalratec.rashifal.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.GridView;

import com.zalratec.rashifal.Host;
import com.zalratec.rashifal.R;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.HoroscopeUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BiFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The sign grid, the five prediction screens, sharing and the category details. */
@RunWith(RobolectricTestRunner.class)
public class PredictionsTest {

    /**
     * Its root is the stub server's document root, so files written here by feed are what the app
     * downloads.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * The controller of the screen currently in front, null until the first open; open and back
     * update it so the next step pauses the right screen.
     */
    private ActivityController<?> front;
    /**
     * Captured when the test instance is made, so tearDown can restore the default after a test
     * moves the clock or zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        server = Host.serveApp(folder.getRoot());
        // These statics survive from one test to the next; clearing them leaves no interstitial
        // over from an earlier test, and a zero last time keeps the three-minute hold-off from
        // applying at the start.
        BaseAdActivity.interstitialAd = null;
        BaseAdActivity.lastInterstitialTime = 0;
    }

    @After
    public void tearDown() {
        server.stop();
        TimeZone.setDefault(zone);
    }

    /** <feed>.<lang>.txt: for each sign "text" and the sign's index. */
    private void feed(String name, String lang, String text) throws Exception {
        List<String> lines = new ArrayList<>();
        // Each of the 12 lines is "Title", a tab, then the text and the sign index, so
        // feed("weekly", "en", "This week") gives sign 4 the text "This week 4"; the tests tell
        // signs apart by that suffix.
        for (int sign = 0; sign < 12; sign++) lines.add("Title\t" + text + " " + sign);
        // The file is named like daily.en.txt, and Files.write replaces any earlier content, which
        // the caching test relies on to change a feed between two loads.
        Files.write(new File(folder.getRoot(), name + "." + lang + ".txt").toPath(), lines);
    }

    /** Starts the screen the intent names, pausing the one in front as Android does. */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // Host.open receives the current front, possibly null, so it can pause that screen before
        // showing the new one.
        ActivityController<T> c = Host.open(front, type, intent);
        front = c;
        return c;
    }

    /**
     * Returns to an earlier screen by pausing the current front and resuming the target; the left
     * screen is neither stopped nor destroyed.
     */
    private void back(ActivityController<?> to) {
        if (front != null) front.pause();
        front = to;
        if (to != null) to.resume();
    }

    private ActivityController<ActDailyMonthlyWeeklyPredictions> daily(int sign) {
        return open(ActDailyMonthlyWeeklyPredictions.class, new Intent(app, ActDailyMonthlyWeeklyPredictions.class)
                .putExtra("RASHI_INDEX", sign).putExtra("PREDICTION_TYPE", 0));
    }

    private static ActDailyMonthlyWeeklyPredictions loaded(ActivityController<? extends ActDailyMonthlyWeeklyPredictions> c) {
        // Blocks until the background load has finished, then idles the main looper so the result
        // posted to the main thread reaches the views before the test reads them.
        Host.waitFor(() -> c.get().loadTask.getStatus() == AsyncTask.Status.FINISHED);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private String clipboard() {
        // Reads the first item of the primary clip; it fails with a null pointer if nothing has
        // been copied yet.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static Intent mailed(Activity activity) {
        // Long-press Share starts a wrapper intent whose EXTRA_INTENT holds the actual send
        // intent; this unwraps it.
        return started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String fmt(String pattern, LocalDate d) {
        // Locale.ENGLISH makes month names match the app's English headings whatever the default
        // locale is.
        return DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH).format(d);
    }

    /** Taps the sign's cell and lets its fade (and an interstitial) run. */
    private static void tap(ChooseRashi chooser, int sign) {
        GridView grid = chooser.findViewById(R.id.myGrid);
        View cell = grid.getChildAt(sign);
        grid.performItemClick(cell, sign, sign);
        // The click must have started an alpha animation on the tapped cell.
        assertTrue(cell.getAnimation() instanceof AlphaAnimation);
        // 600 ms of virtual time lets the fade and anything posted after it run, such as showing
        // the interstitial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private ChooseRashi signGrid() {
        ChooseRashi chooser = open(ChooseRashi.class, new Intent(app, ChooseRashi.class)).get();
        // 100 ms lets the interstitial load; requiring it loaded here means a later not-loaded
        // state proves it was shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(BaseAdActivity.interstitialAd.isLoaded());
        return chooser;
    }

    @Test
    public void tappingASignFadesItShowsTheInterstitialAndItsCloseOpensTheDailyPrediction() throws Exception {
        feed("daily", "en", "Daily <b>words</b> for sign");
        ChooseRashi chooser = signGrid();
        tap(chooser, 4);
        assertFalse("the interstitial was shown", BaseAdActivity.interstitialAd.isLoaded());
        // Opens the prediction screen from the intent the grid started once the interstitial
        // closed.
        ActDailyMonthlyWeeklyPredictions screen = loaded(open(ActDailyMonthlyWeeklyPredictions.class, started(chooser)));
        // The bold tags are stripped from the shown text, and the " 4" suffix confirms that Leo's
        // line was used.
        assertEquals("Daily words for sign 4", text(screen, R.id.textViewPrediction));
        assertEquals("Leo daily horoscope, " + fmt("MMMM, d yyyy", LocalDate.now()), text(screen, R.id.textViewShowMoonRashiSign));
        assertEquals("Name letters\nMa, Mi, Mu, Me, Mo, Ta, Ti, Tu, Te", text(screen, R.id.textViewShowMoonRashiAlphabets));
    }

    @Test
    public void theInterstitialIsHeldBackForThreeMinutesAfterTheLastOne() throws Exception {
        ChooseRashi chooser = signGrid();
        // The last interstitial was 2 min 55 s ago, inside the three-minute window, so the tap
        // skips the ad and still opens sign 2.
        BaseAdActivity.lastInterstitialTime = System.currentTimeMillis() - 3 * 60000 + 5000;
        tap(chooser, 2);
        assertTrue("no interstitial", BaseAdActivity.interstitialAd.isLoaded());
        assertEquals(2, started(chooser).getIntExtra("RASHI_INDEX", -1));

        // Now 3 min 5 s have passed, so the next tap shows the ad again.
        BaseAdActivity.lastInterstitialTime = System.currentTimeMillis() - 3 * 60000 - 5000;
        tap(chooser, 7);
        assertFalse("the interstitial again", BaseAdActivity.interstitialAd.isLoaded());
        assertEquals(7, started(chooser).getIntExtra("RASHI_INDEX", -1));
    }

    @Test
    public void theBottomAndTomorrowButtonsOpenEachTypeWithItsFeedAndHeading() throws Exception {
        feed("weekly", "en", "This week");
        feed("weeklylove", "en", "Love this week");
        feed("monthly", "en", "This month");
        feed("tomorrow", "en", "Tomorrow");
        ActivityController<ActDailyMonthlyWeeklyPredictions> from = daily(4);
        ActDailyMonthlyWeeklyPredictions today = loaded(from);
        LocalDate now = LocalDate.now();
        // Columns: button label, expected screen class, PREDICTION_TYPE, expected text, and
        // heading prefix; the weekly types get a date range that is checked separately below.
        Object[][] buttons = {
            {"Weekly", WeeklyPrediction.class, 1, "This week 4", "Leo weekly horoscope, "},
            {"Weekly love", WeeklyLovePrediction.class, 4, "Love this week 4", "Leo weekly love horoscope, "},
            {"Monthly", MonthlyPrediction.class, 2, "This month 4", "Leo monthly horoscope, " + fmt("MMM, yyyy", now)},
            {"Tomorrow", DailyTomorrowPrediction.class, 5, "Tomorrow 4", "Leo horoscope for tomorrow, " + fmt("MMMM, d yyyy", now.plusDays(1))},
        };
        for (Object[] b : buttons) {
            button(today, (String) b[0]).performClick();
            Intent intent = started(today);
            assertEquals(4, intent.getIntExtra("RASHI_INDEX", -1));
            assertEquals(b[2], intent.getIntExtra("PREDICTION_TYPE", -1));
            @SuppressWarnings("unchecked")
            ActDailyMonthlyWeeklyPredictions screen = loaded(open((Class<ActDailyMonthlyWeeklyPredictions>) b[1], intent));
            assertEquals(b[3], text(screen, R.id.textViewPrediction));
            String heading = text(screen, R.id.textViewShowMoonRashiSign);
            boolean week = false;
            // Accepts any Monday from tomorrow (back = -1) to six days ago with a range ending six
            // days later, so the check holds whether the app puts today into this week or the
            // next; on a Wednesday the 10th only Monday the 8th matches, giving "... 08 to ...
            // 14".
            for (int back = -1; back < 7; back++) {
                LocalDate mon = now.minusDays(back);
                week |= mon.getDayOfWeek() == DayOfWeek.MONDAY && heading.equals(b[4] + fmt("MMMM dd", mon) + " to " + fmt("MMMM dd", mon.plusDays(6)));
            }
            // Types 1 and 4 need a matching week range; the others must equal their prefix
            // exactly.
            assertTrue(heading, b[2].equals(1) || b[2].equals(4) ? week : heading.equals(b[4]));
            // Only the tomorrow screen has a Today button, and it starts type 0.
            if (b[2].equals(5)) {
                button(screen, "Today").performClick();
                assertEquals(0, started(screen).getIntExtra("PREDICTION_TYPE", -1));
            }
            // Back to the daily screen, so the next button in the table is clicked from it.
            back(from);
        }
        // The yearly button's label carries the current year, and it opens RashiPredictionHeading
        // with GENERAL set instead of a prediction type.
        button(today, "Yearly " + now.getYear()).performClick();
        Intent yearly = started(today);
        assertEquals(RashiPredictionHeading.class.getName(), yearly.getComponent().getClassName());
        assertEquals(4, yearly.getIntExtra("RASHI_INDEX", -1));
        assertTrue(yearly.getBooleanExtra("GENERAL", false));
    }

    @Test
    public void onAnEarlySundayTheWeekRangeStartsOnTheMondayBeforeInItsMonth() throws Exception {
        // Asks Host.clockAt for a Sunday on days 1 to 6 of a month, so the Monday before it always
        // falls in the previous month.
        Calendar mon = Host.clockAt(12, day -> day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && day.get(Calendar.DAY_OF_MONTH) < 7);
        // (DAY_OF_WEEK + 5) % 7 is the number of days since Monday: Sunday (1) gives 6, Monday (2)
        // gives 0, Wednesday (4) gives 2.
        mon.add(Calendar.DATE, -(mon.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        // %tB is the month name and %<td the two-digit day of the same Calendar, giving ranges
        // like "<month> 28 to <next month> 03" that span two months.
        String range = String.format(Locale.ENGLISH, "%tB %<td to ", mon);
        mon.add(Calendar.DATE, 6);
        range += String.format(Locale.ENGLISH, "%tB %<td", mon);
        feed("weeklylove", "en", "Love");
        // The WhatsApp share button only appears and works when that package is installed.
        installWhatsApp();
        ActDailyMonthlyWeeklyPredictions screen = loaded(open(WeeklyLovePrediction.class,
                new Intent(app, WeeklyLovePrediction.class).putExtra("RASHI_INDEX", 4).putExtra("PREDICTION_TYPE", 4)));
        assertEquals("Leo weekly love horoscope, " + range, text(screen, R.id.textViewShowMoonRashiSign));
        screen.findViewById(R.id.menu_share_on_whatsapp).performClick();
        String shared = started(screen).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text names the sign with its Hindi name in parentheses and repeats the same
        // week range.
        assertTrue(shared, shared.startsWith("Leo (Simha) weekly love horoscope, " + range + "\n"));
    }

    @Test
    public void eachTypeIsCachedForItsPeriodInItsOwnFileAndLanguage() throws Exception {
        // Columns: feed name, preferences file, and the key whose value the test overwrites with
        // "older" to make that type's cache stale.
        String[][] types = {
            {"daily", AppConstants.prefDailyHoroscope, "TODAYSHOROSCOPEKEY"},
            {"tomorrow", AppConstants.prefDailyTomorrow, "TOMORROWSHOROSCOPEKEY"},
            {"weekly", AppConstants.prefWeeklyHoroscope, "WEEKSHOROSCOPEKEY"},
            {"weeklylove", AppConstants.prefWeeklyLoveHoroscope, "WEEKLOVESHOROSCOPEKEY"},
            {"monthly", AppConstants.prefMonthlyHoroscope, "MONTHLYHOROSCOPEKEY"},
        };
        // The loaders, in the same order as the rows of types.
        List<BiFunction<Context, Integer, String[]>> loads = List.of(HoroscopeUtils::getTodayHoroscope,
                HoroscopeUtils::getTomorrowHoroscope, HoroscopeUtils::getWeekHoroscope,
                HoroscopeUtils::getWeekLoveHoroscope, HoroscopeUtils::getMonthHoroscope);
        AppConstants.currentLanguage = AppConstants.languageEnglish;
        for (int t = 0; t < types.length; t++) {
            String name = types[t][0];
            feed(name, "en", name + " first");
            // The first load downloads the feed and caches all twelve signs.
            assertEquals(name + " first 9", loads.get(t).apply(app, 9)[0]);
            feed(name, "en", name + " second");
            // The feed now says "second", but sign 11 still gets "first", so one download filled
            // the cache for every sign.
            assertEquals("cached: " + name, name + " first 11", loads.get(t).apply(app, 11)[0]);
            app.getSharedPreferences(types[t][1], 0).edit().putString(types[t][2], "older").commit();
            // Once the stamp no longer matches the current period, the next load downloads again
            // and gets the new text.
            assertEquals("stale: " + name, name + " second 0", loads.get(t).apply(app, 0)[0]);
        }

        AppConstants.currentLanguage = AppConstants.languageHindi;
        HoroscopeUtils.saveLanguage(app, AppConstants.languageHindi);
        // Hindi feeds live in their own .hi.txt files.
        feed("daily", "hi", "दैनिक");
        feed("monthly", "hi", "Health: मासिक");
        assertEquals("दैनिक 3", HoroscopeUtils.getTodayHoroscope(app, 3)[0]);
        // The English label "Health:" in the feed is replaced with its Hindi word in the Hindi
        // text.
        assertEquals("स्वास्थ्य: मासिक 3", HoroscopeUtils.getMonthHoroscope(app, 3)[0]);
        // The English daily cache under CANCER (sign 3) still holds the English text, so loading
        // in Hindi did not overwrite the other language's cache.
        assertEquals("daily second 3", app.getSharedPreferences(AppConstants.prefDailyHoroscope, 0).getString("CANCER", ""));
    }

    @Test
    public void offlineTheScreenToastsAndAStaleCacheGivesABlankText() throws Exception {
        feed("daily", "en", "Cached");
        AppConstants.currentLanguage = AppConstants.languageEnglish;
        assertEquals("Cached 1", HoroscopeUtils.getTodayHoroscope(app, 1)[0]);
        offline();
        // Offline, a current cache is still served without a download.
        assertEquals("Cached 1", HoroscopeUtils.getTodayHoroscope(app, 1)[0]);
        // Clearing the stamp makes the cache stale, so the offline load can neither reuse it nor
        // refresh it and returns a blank text with the NO_INTERNET marker.
        app.getSharedPreferences(AppConstants.prefDailyHoroscope, 0).edit().putString("TODAYSHOROSCOPEKEY", "").commit();
        String[] stale = HoroscopeUtils.getTodayHoroscope(app, 1);
        assertEquals(" ", stale[0]);
        assertEquals("NO_INTERNET", stale[1]);

        // Not passed through loaded, because offline the screen starts no load task.
        ActDailyMonthlyWeeklyPredictions screen = daily(1).get();
        assertEquals("Please Check Internet Connection !", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.textViewPrediction));
        assertNull(screen.loadTask);
    }

    private void installWhatsApp() {
        // Registers the package with the shadow package manager, which the prediction screen
        // checks before showing its share button.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void shareSendsTheTextWithItsHeadingToWhatsAppOrToastsAndTheLongPressMenuCopiesOrShares() throws Exception {
        feed("daily", "en", "Share <i>me</i>");
        // With no WhatsApp installed the share button is hidden.
        assertEquals(View.GONE, loaded(daily(4)).findViewById(R.id.menu_share_on_whatsapp).getVisibility());
        installWhatsApp();
        ActDailyMonthlyWeeklyPredictions screen = loaded(daily(4));
        View share = screen.findViewById(R.id.menu_share_on_whatsapp);
        share.performClick();
        // Heading with a "d MMMM, yyyy" date, a blank line, the tag-free text, then the app link.
        String expected = "Leo (Simha) daily horoscope, " + fmt("d MMMM, yyyy", LocalDate.now()) + "\n\nShare me 4\nGet the app:\nhttp://go.horoscope-app.example/hiwa";
        // Every intent the click started must be a WhatsApp send with the same text.
        for (Intent sent = started(screen); sent != null; sent = shadowOf(screen).getNextStartedActivity()) {
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("com.whatsapp", sent.getPackage());
            assertEquals(expected, sent.getStringExtra(Intent.EXTRA_TEXT));
        }
        // With activity checking on, starting an intent that nothing resolves throws, which the
        // screen turns into the "not installed" toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.performClick();
        assertTrue(ShadowToast.showedToast("WhatsApp is not installed"));
        // Turns checking off again so later starts in this test are recorded without resolution.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        View text = screen.findViewById(R.id.textViewPrediction);
        longPressMenu(text, "Copy");
        // Copy puts the plain prediction text on the clipboard, without the heading.
        assertEquals("Share me 4", clipboard());
        longPressMenu(text, "Share");
        Intent mail = mailed(screen);
        // Share uses the on-screen heading as the subject.
        assertEquals(text(screen, R.id.textViewShowMoonRashiSign), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Share me 4", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());
    }

    @Test
    public void aLongHindiShareIsCutTo1500Characters() throws Exception {
        installWhatsApp();
        HoroscopeUtils.saveLanguage(app, AppConstants.languageHindi);
        // 2100 letters plus a final word, well over the limit, so the share must be cut.
        feed("daily", "hi", "क".repeat(2100) + " अंत");
        ActDailyMonthlyWeeklyPredictions screen = loaded(daily(0));
        screen.findViewById(R.id.menu_share_on_whatsapp).performClick();
        String shared = started(screen).getStringExtra(Intent.EXTRA_TEXT);
        // The ellipsis and blank line start at index 1500, so the text before them is exactly 1500
        // characters long.
        assertEquals(shared, 1500, shared.indexOf("...\n\n"));
        // Those 1500 characters end with the heading, a blank line, and then only leading letters
        // of the prediction; with a 60-character heading that is 1500 − 60 − 2 = 1438 letters.
        assertTrue(shared.substring(0, 1500).endsWith("\n\n" + "क".repeat(1500 - shared.indexOf("\n\n") - 2)));
        // The app link is still appended after the cut.
        assertTrue(shared.endsWith("\nhttp://go.horoscope-app.example/hiwa"));
    }

    @Test
    public void theDetailButtonsOpenTheCategoryOfTheSignOnScreenInItsLanguage() throws Exception {
        ActivityController<ActDailyMonthlyWeeklyPredictions> from = daily(4);
        ActDailyMonthlyWeeklyPredictions screen = loaded(from);
        button(screen, "Career").performClick();
        Intent intent = started(screen);
        // Career is category 3, passed as MI.
        assertEquals(3, intent.getIntExtra("MI", -1));
        ShowPredicitonDetails details = open(ShowPredicitonDetails.class, intent).get();
        assertEquals("Career prediction for Leo", text(details, R.id.tvPredictionHeading));
        assertEquals("You suit leadership positions, government service, politics, administration, management or the creative arts.",
                text(details, R.id.tvPredictionDetail));

        // Returns to the daily screen so Remedies is clicked from it.
        back(from);
        button(screen, "Remedies").performClick();
        details = open(ShowPredicitonDetails.class, started(screen)).get();
        assertEquals("Remedies for Leo", text(details, R.id.tvPredictionHeading));
        assertTrue(text(details, R.id.tvPredictionDetail).startsWith("Offer water to the Sun every morning"));

        HoroscopeUtils.saveLanguage(app, AppConstants.languageHindi);
        // With Hindi saved, category 2 for Leo shows a Hindi heading and a Hindi text.
        details = open(ShowPredicitonDetails.class, new Intent(app, ShowPredicitonDetails.class).putExtra("MI", 2).putExtra("RASHI_INDEX", 4)).get();
        assertEquals("सिंह राशि – स्वास्थ्य", text(details, R.id.tvPredictionHeading));
        assertTrue(text(details, R.id.tvPredictionDetail).startsWith("आपकी ऊर्जा आम तौर पर अच्छी रहती है"));
    }

    @Test
    public void theDetailScreenButtonsAndMenu() throws Exception {
        // Category 5 for sign 8; its Share subject below reads "Family prediction for
        // Sagittarius".
        Intent intent = new Intent(app, ShowPredicitonDetails.class).putExtra("MI", 5).putExtra("RASHI_INDEX", 8);
        ShowPredicitonDetails details = open(ShowPredicitonDetails.class, intent).get();
        String[] labels = {"Daily", "Weekly", "Monthly", "Yearly", "Weekly love"};
        Class<?>[] others = {ActDailyMonthlyWeeklyPredictions.class, WeeklyPrediction.class, MonthlyPrediction.class,
            RashiPredictionHeading.class, WeeklyLovePrediction.class};
        // Each button's index is its PREDICTION_TYPE, except Yearly (3), which sends none, so the
        // lookup defaults to -1.
        for (int tag = 0; tag < 5; tag++) {
            button(details, labels[tag]).performClick();
            Intent other = started(details);
            assertEquals(others[tag].getName(), other.getComponent().getClassName());
            assertEquals(8, other.getIntExtra("RASHI_INDEX", -1));
            assertEquals(tag == 3 ? -1 : tag, other.getIntExtra("PREDICTION_TYPE", -1));
        }
        button(details, "Astro shop").performClick();
        Intent shop = started(details);
        // Astro shop passes its address in URL and page type 1 in OpenPageType.
        assertEquals(AppConstants.productsUrl, shop.getStringExtra("URL"));
        assertEquals(1, shop.getIntExtra("OpenPageType", -1));
        button(details, "Ask an astrologer").performClick();
        assertEquals(AppConstants.astrologersUrl, started(details).getStringExtra("URL"));
        button(details, "Website").performClick();
        assertEquals(AppConstants.mainSiteUrl, started(details).getDataString());
        button(details, "About us").performClick();
        assertEquals(AboutUs.class.getName(), started(details).getComponent().getClassName());
        button(details, "Our other apps").performClick();
        assertEquals(AppConstants.developerPageUrl, started(details).getDataString());

        View text = details.findViewById(R.id.tvPredictionDetail);
        longPressMenu(text, "Share");
        Intent mail = mailed(details);
        assertEquals("Family prediction for Sagittarius", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text(details, R.id.tvPredictionDetail), mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());
        longPressMenu(text, "Copy");
        assertEquals(text(details, R.id.tvPredictionDetail), clipboard());

        int toasts = ShadowToast.shownToastCount();
        offline();
        button(details, "Website").performClick();
        button(details, "Astro shop").performClick();
        // Offline, neither Website nor Astro shop starts anything; each shows one toast instead.
        assertNull(shadowOf(details).getNextStartedActivity());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());

        button(details, "Back").performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void theOtherButtonsMenuKeyAndTitleIconOfThePredictionScreen() throws Exception {
        ActDailyMonthlyWeeklyPredictions screen = loaded(daily(6));
        button(screen, "Feedback").performClick();
        assertEquals(ActFeedbackToAstroSage.class.getName(), started(screen).getComponent().getClassName());
        button(screen, "Change sign").performClick();
        Intent grid = started(screen);
        assertEquals(ChooseRashi.class.getName(), grid.getComponent().getClassName());
        // The flags must be exactly clear-top and new-task, so the grid opens as the top of a
        // cleared stack.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, grid.getFlags());
        button(screen, "More apps").performClick();
        assertEquals(AppConstants.developerPageUrl, started(screen).getDataString());
        button(screen, "Rate this app").performClick();
        assertEquals("Rate this app", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The menu key opens ActMenu and leaves this screen running.
        screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(ActMenu.class.getName(), started(screen).getComponent().getClassName());
        assertFalse(screen.isFinishing());
        button(screen, "Back").performClick();
        assertTrue(screen.isFinishing());

        // A fresh screen is needed because the previous one is finishing; the title icon closes it
        // the same way Back does.
        screen = loaded(daily(6));
        screen.findViewById(R.id.title_icon).performClick();
        assertTrue(screen.isFinishing());
    }
}
