/*
 * Exercises the yearly prediction screen end to end under Robolectric, with each test writing
 * per-sign yearly feed files into a temporary folder that a stub server serves. Each screen is
 * opened through Host, the test waits for its loading dialog to close, and then checks the shown
 * text, the stored preferences and the started intents. The open helper passes every new screen
 * along with the previous controller held in front, so screens are opened in sequence.
 * runNextYearCheck drives the Splash-started service whose stored flag decides whether the screen
 * offers a switch between two years.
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
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;

import com.zalratec.rashifal.Host;
import com.zalratec.rashifal.R;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.CheckNextYearPridictionDataService;
import com.zalratec.rashifal.misc.HoroscopeUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The yearly prediction screen and the next-year check started by Splash. */
@RunWith(RobolectricTestRunner.class)
public class YearlyTest {

    /**
     * Feed file names and every expected "Yearly" button label are built from this, so they follow
     * the date the tests run on.
     */
    private static final int YEAR = LocalDate.now().getYear();
    /** The app opens on next year from 30 September to the year's end. */
    private static final boolean NEXT_YEAR_WINDOW = LocalDate.now().isAfter(LocalDate.of(YEAR, 9, 29));
    /**
     * Key of the boolean that the next-year service writes to the default shared preferences;
     * runNextYearCheck reads it back.
     */
    private static final String FLAG = "YEARLYHOROSCOPEKEYFORNEXTYEARBOOLEAN";

    /**
     * A fresh folder per test is the stub server's root, so feed files written by one test are
     * never seen by another.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until the first open; afterwards always the most recently opened controller, which is
     * handed to Host.open with the next screen.
     */
    private ActivityController<?> front;

    @Before
    public void setUp() throws Exception {
        // Host.serveApp serves the temporary folder, whose feed files yearly() writes before a
        // screen loads them.
        server = Host.serveApp(folder.getRoot());
        // The current language is a static field, so it is reset here to keep a Hindi run from
        // carrying into the next test.
        AppConstants.currentLanguage = AppConstants.languageEnglish;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** yearly-<year>.<lang>.txt: per sign its title and sections s1..s8, named after the sign. */
    private void yearly(int year, String lang, String name) throws Exception {
        // Builds 12 lines, one per sign index 0 to 11, each holding a title followed by eight
        // tab-separated sections.
        List<String> lines = new ArrayList<>();
        for (int sign = 0; sign < 12; sign++) {
            StringBuilder line = new StringBuilder(name + " title " + sign);
            // For name "year" and sign 2, the line starts "year title 2\tyear s1 of 2.\tyear s2 of
            // 2." and ends with section s8; the trailing period on each section lets the tests
            // match whole strings.
            for (int s = 1; s <= 8; s++) line.append('\t').append(name).append(" s").append(s).append(" of ").append(sign).append('.');
            lines.add(line.toString());
        }
        // For year YEAR and lang "hi" this writes yearly-YEAR.hi.txt, replacing any earlier file
        // with the same name.
        Files.write(new File(folder.getRoot(), "yearly-" + year + "." + lang + ".txt").toPath(), lines, StandardCharsets.UTF_8);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> c = Host.open(front, type, intent);
        front = c;
        return c;
    }

    /** The yearly screen as the prediction screens' yearly button opens it, once its feed is in. */
    private RashiPredictionHeading yearlyScreen(int sign) {
        // RASHI_INDEX is the zero-based sign, so index 4 is shown as Leo in the first test.
        Intent intent = new Intent(app, RashiPredictionHeading.class).putExtra("RASHI_INDEX", sign).putExtra("GENERAL", true);
        RashiPredictionHeading screen = open(RashiPredictionHeading.class, intent).get();
        // Assumes the screen shows a dialog while its feed loads; the wait ends once the latest
        // dialog is no longer showing.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Matching " s1 of <sign>." proves that the general section of the requested sign was
        // loaded, and the failure message shows the actual text.
        assertTrue(shown(screen), shown(screen).contains(" s1 of " + sign + "."));
        return screen;
    }

    private static String shown(RashiPredictionHeading screen) {
        return screen.predictionText.getText().toString();
    }

    /** Runs the next-year check the way Splash starts it. */
    private boolean runNextYearCheck() {
        // Creating Splash must start the next-year service, whose intent is captured from the
        // activity and then run synchronously with handleIntent.
        Activity splash = Robolectric.buildActivity(Splash.class).create().get();
        Intent intent = shadowOf(splash).getNextStartedService();
        assertEquals(CheckNextYearPridictionDataService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(CheckNextYearPridictionDataService.class, intent).create().handleIntent();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The flag must be present, so a service that never wrote it fails here instead of reading
        // as false.
        assertTrue(prefs.contains(FLAG));
        return prefs.getBoolean(FLAG, false);
    }

    @Test
    public void theYearlyButtonOpensTheSignsYearAndShowsItsGeneralSection() throws Exception {
        yearly(YEAR, "en", "this year");
        Intent dailyIntent = new Intent(app, ActDailyMonthlyWeeklyPredictions.class).putExtra("RASHI_INDEX", 4);
        ActDailyMonthlyWeeklyPredictions daily = open(ActDailyMonthlyWeeklyPredictions.class, dailyIntent).get();
        // The yearly button is clicked only after the daily screen's load task has finished.
        Host.waitFor(() -> daily.loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        button(daily, "Yearly " + YEAR).performClick();

        // started(daily) returns the intent that the click started, and that intent opens the
        // yearly screen as the next activity.
        RashiPredictionHeading screen = open(RashiPredictionHeading.class, started(daily)).get();
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("General: this year s1 of 4.", shown(screen));
        assertEquals("this year title 4", text(screen, R.id.textViewShowMoonRashiSign));
        assertEquals("Leo yearly horoscope", text(screen, R.id.textViewShowPredictionHeading));
        // With only this year's feed present, the year-switch button stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.btnYearlyPrediction).getVisibility());

        // All twelve signs are stored, not just the one shown; keys are the sign name plus a
        // zero-based section index, so PISCES7 holds sign 11's section s8 and ARIES_TITLE holds
        // sign 0's title.
        SharedPreferences stored = app.getSharedPreferences(AppConstants.prefYearlyGeneral, Context.MODE_PRIVATE);
        assertEquals("this year s8 of 11.", stored.getString("PISCES7", ""));
        assertEquals("this year title 0", stored.getString("ARIES_TITLE", ""));
    }

    @Test
    public void theSectionButtonsShowEachSectionWithItsBoldTag() throws Exception {
        yearly(YEAR, "en", "year");
        RashiPredictionHeading screen = yearlyScreen(2);
        // Each row gives the button label, the expected leading tag and the feed section; Career
        // shows the tag "Work:" and Introduction shows "General:".
        String[][] sections = {
            {"Family", "Family:", "s8"}, {"Health", "Health:", "s2"}, {"Love", "Love:", "s4"}, {"Career", "Work:", "s3"},
            {"Money", "Money:", "s6"}, {"Remedies", "Remedies:", "s5"}, {"Introduction", "General:", "s1"},
        };
        for (String[] section : sections) {
            button(screen, section[0]).performClick();
            CharSequence shown = screen.predictionText.getText();
            assertEquals(section[0], section[1] + " year " + section[2] + " of 2.", shown.toString());
            // Exactly one bold span must be present, and it must start at 0, so only the leading
            // tag is bold.
            StyleSpan[] spans = ((Spanned) shown).getSpans(0, shown.length(), StyleSpan.class);
            assertEquals(1, spans.length);
            assertEquals(android.graphics.Typeface.BOLD, spans[0].getStyle());
            assertEquals(0, ((Spanned) shown).getSpanStart(spans[0]));
            String bold = shown.subSequence(0, ((Spanned) shown).getSpanEnd(spans[0])).toString();
            // The colon and surrounding spaces are stripped from both sides, so the check passes
            // whether or not the bold span includes the colon.
            assertEquals(section[0], section[1].replace(":", ""), bold.replace(":", "").trim());
        }
    }

    @Test
    public void hindiReadsItsOwnFeedAndStoreTheRemediesTakeDashesAndTheMobileSiteItsLanguage() throws Exception {
        // The language is saved before the feed is written and the screen opened, so the screen
        // reads the "hi" file.
        HoroscopeUtils.saveLanguage(app, AppConstants.languageHindi);
        yearly(YEAR, "hi", "वर्ष");
        RashiPredictionHeading screen = yearlyScreen(5);
        assertEquals("वर्ष title 5", text(screen, R.id.textViewShowMoonRashiSign));
        // Hindi entries go to their own preferences; VIRGO0 holds sign 5's section s1.
        assertEquals("वर्ष s1 of 5.", app.getSharedPreferences(AppConstants.prefYearlyGeneralHindi, 0).getString("VIRGO0", ""));
        // endsWith is used because a Hindi tag precedes the section text.
        assertTrue(shown(screen).endsWith(" वर्ष s1 of 5."));

        // The remedies button is found by its tag "7", since its label is in Hindi.
        screen.findViewById(android.R.id.content).findViewWithTag("7").performClick();
        // The section's final period comes back as a dash here, unlike in English.
        assertTrue(shown(screen), shown(screen).endsWith(" वर्ष s5 of 5-"));
        button(screen, "मोबाइल साइट").performClick();
        // The mobile site URL carries LanguageCode=1 for Hindi and, below, LanguageCode=0 for
        // English.
        assertTrue(started(screen).getStringExtra("URL").contains("LanguageCode=1&"));

        // Switching back to English needs its own "en" feed and a newly opened screen.
        HoroscopeUtils.saveLanguage(app, AppConstants.languageEnglish);
        yearly(YEAR, "en", "year");
        screen = yearlyScreen(5);
        button(screen, "Mobile site").performClick();
        assertTrue(started(screen).getStringExtra("URL").contains("LanguageCode=0&"));
    }

    @Test
    public void theOtherButtonsMenuAndTitleIconOfTheYearlyScreen() throws Exception {
        yearly(YEAR, "en", "year");
        RashiPredictionHeading screen = yearlyScreen(9);

        button(screen, "Share app").performClick();
        Intent chooser = started(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shareApp = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppConstants.shareMessageShort, shareApp.getStringExtra(Intent.EXTRA_TEXT));
        button(screen, "Website").performClick();
        assertEquals(AppConstants.mainSiteUrl, started(screen).getDataString());
        button(screen, "About us").performClick();
        assertEquals(AboutUs.class.getName(), started(screen).getComponent().getClassName());
        button(screen, "Our other apps").performClick();
        assertEquals(AppConstants.developerPageUrl, started(screen).getDataString());
        button(screen, "Astro shop").performClick();
        Intent shop = started(screen);
        assertEquals(AppConstants.productsUrl, shop.getStringExtra("URL"));
        // The shop is opened with page type 1 along with its URL.
        assertEquals(1, shop.getIntExtra("OpenPageType", -1));
        button(screen, "Ask an astrologer").performClick();
        assertEquals(AppConstants.astrologersUrl, started(screen).getStringExtra("URL"));
        button(screen, "Change sign").performClick();
        Intent grid = started(screen);
        assertEquals(ChooseRashi.class.getName(), grid.getComponent().getClassName());
        // The sign grid must be started with exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, grid.getFlags());

        View text = screen.findViewById(R.id.textViewPrediction);
        longPressMenu(text, "Copy");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts only the shown section text on the clipboard.
        assertEquals("General: year s1 of 9.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        longPressMenu(text, "Share");
        Intent mail = started(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        // The share subject is the sign's title from the feed, and the body is the shown section.
        assertEquals("year title 9", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("General: year s1 of 9.", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());

        // Offline, each of these four buttons must start nothing and show one toast; toasts are
        // counted from the current total because earlier ones remain.
        offline();
        int toasts = ShadowToast.shownToastCount();
        for (String offline : new String[] {"Website", "Our other apps", "Astro shop", "Mobile site"}) {
            button(screen, offline).performClick();
        }
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(toasts + 4, ShadowToast.shownToastCount());
        assertEquals("Please Check Internet Connection!", ShadowToast.getTextOfLatestToast());

        button(screen, "Close").performClick();
        assertTrue(screen.isFinishing());
        // A second screen is opened for the title icon because Close has already finished the
        // first one.
        RashiPredictionHeading other = yearlyScreen(9);
        other.findViewById(R.id.title_icon).performClick();
        Intent home = started(other);
        assertEquals(ChooseRashi.class.getName(), home.getComponent().getClassName());
        assertTrue(other.isFinishing());
    }

    @Test
    public void splashsCheckStoresNextYearAndTheYearButtonSwitchesBetweenTheStoredYears() throws Exception {
        yearly(YEAR, "en", "this");
        yearly(YEAR + 1, "en", "next");
        // Both feeds exist, so the check must store true.
        assertTrue(runNextYearCheck());
        // Next year's feed goes to separate preferences; TAURUS0 is sign 1's section s1.
        assertEquals("next s1 of 1.", app.getSharedPreferences(AppConstants.prefNextYearGeneral, 0).getString("TAURUS0", ""));

        RashiPredictionHeading screen = yearlyScreen(3);
        Button year = screen.findViewById(R.id.btnYearlyPrediction);
        assertEquals(View.VISIBLE, year.getVisibility());
        // Inside the window the screen opens on next year's feed and offers YEAR; outside it opens
        // on this year's and offers YEAR + 1.
        String first = NEXT_YEAR_WINDOW ? "next" : "this";
        String second = NEXT_YEAR_WINDOW ? "this" : "next";
        int offered = NEXT_YEAR_WINDOW ? YEAR : YEAR + 1;
        assertEquals("General: " + first + " s1 of 3.", shown(screen));
        assertEquals("Yearly " + offered, year.getText().toString());

        year.performClick();
        assertEquals("General: " + second + " s1 of 3.", shown(screen));
        assertEquals(second + " title 3", text(screen, R.id.textViewShowMoonRashiSign));
        // 2 * YEAR + 1 - offered gives the other year: if offered is YEAR the label becomes YEAR +
        // 1, and the reverse.
        assertEquals("Yearly " + (2 * YEAR + 1 - offered), year.getText().toString());
        button(screen, "Health").performClick();
        assertEquals("Health: " + second + " s2 of 3.", shown(screen));

        year.performClick();
        // Switching years keeps the chosen section and shows it from the other year's feed.
        assertEquals("the section stays on the switch", "Health: " + first + " s2 of 3.", shown(screen));
        assertEquals("Yearly " + offered, year.getText().toString());
        button(screen, "Money").performClick();
        assertEquals("Money: " + first + " s6 of 3.", shown(screen));

        Intent dailyIntent = new Intent(app, ActDailyMonthlyWeeklyPredictions.class).putExtra("RASHI_INDEX", 3);
        ActDailyMonthlyWeeklyPredictions daily = open(ActDailyMonthlyWeeklyPredictions.class, dailyIntent).get();
        Host.waitFor(() -> daily.loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        // The daily screen's yearly button names YEAR + 1 inside the window and YEAR otherwise.
        assertEquals("Yearly " + (NEXT_YEAR_WINDOW ? YEAR + 1 : YEAR), text(daily, R.id.btnBottomMenu4));
    }

    @Test
    public void withoutNextYearsFeedTheFlagIsOffAndTheYearButtonHidden() throws Exception {
        yearly(YEAR, "en", "this");
        // The flag is preset to true so that the check must actively clear it when next year's
        // feed is missing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(FLAG, true).commit();
        assertFalse(runNextYearCheck());
        RashiPredictionHeading screen = yearlyScreen(3);
        assertEquals(View.GONE, screen.findViewById(R.id.btnYearlyPrediction).getVisibility());
        assertEquals("General: this s1 of 3.", shown(screen));
    }
}
