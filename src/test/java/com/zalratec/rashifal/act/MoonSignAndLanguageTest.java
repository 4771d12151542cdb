/*
 * Robolectric tests for finding the moon sign by name and by birth details, and for switching the
 * app's language. The name dialog's look-up goes to a stub server over a temporary folder; a
 * separate test checks the app's own name-to-sign parser against the syllables in arryRasiAkshar.
 * The language tests switch via the menu or via the grid's buttons, then check the locale, the
 * typeface, a grid label and which preferences file keeps the daily prediction. Screens are handed
 * over through next(), which pauses and stops the old screen before building the one it started.
 */
package com.zalratec.rashifal.act;

import static com.zalratec.rashifal.Host.click;
import static com.zalratec.rashifal.Host.find;
import static com.zalratec.rashifal.Host.offline;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalratec.rashifal.Host;
import com.zalratec.rashifal.R;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.HoroscopeUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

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

/** The moon sign by name and by birth details, and choosing the language. */
@RunWith(RobolectricTestRunner.class)
public class MoonSignAndLanguageTest {

    /**
     * Root the stub server serves from; writeFeeds puts the daily feed files here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = Host.serveApp(folder.getRoot());
        // The interstitial is static and shared, so it is cleared before every test.
        BaseAdActivity.interstitialAd = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void moonSignByNameShowsTheSignAndOpensItsPrediction() {
        ChooseRashi chooser = Robolectric.buildActivity(ChooseRashi.class).setup().get();
        View options = chooser.findViewById(R.id.layOptions);
        // The moon-sign button toggles the options panel: the first click shows it, the second
        // hides it.
        click(chooser, "Know your moon sign");
        assertEquals(View.VISIBLE, options.getVisibility());
        click(chooser, "Know your moon sign");
        assertEquals(View.GONE, options.getVisibility());
        // Opening the name dialog closes the options panel again.
        Dialog nameDialog = openNameDialog(chooser);
        assertEquals(View.GONE, options.getVisibility());
        ((EditText) nameDialog.findViewById(R.id.etPopupName)).setText("Ravi Kumar");
        nameDialog.findViewById(R.id.btnPopupGetRashi).performClick();
        // A new dialog replacing the name dialog means the look-up has answered.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != nameDialog);

        assertFalse(nameDialog.isShowing());
        assertEquals("Libra", text(chooser.findViewById(R.id.txtSign)));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Your moon sign is Libra", text(confirm.findViewById(R.id.tvPopupHeading)));
        TextView open = confirm.findViewById(R.id.btnPopupGetRashi);
        assertEquals("Libra Horoscope", text(open));
        open.performClick();
        assertFalse(confirm.isShowing());
        Host.waitFor(() -> shadowOf(chooser).peekNextStartedActivity() != null);
        Intent prediction = shadowOf(chooser).getNextStartedActivity();
        assertEquals(ActDailyMonthlyWeeklyPredictions.class.getName(),
                prediction.getComponent().getClassName());
        // Libra is index 6, counting Aries as 0.
        assertEquals(6, prediction.getIntExtra("RASHI_INDEX", -1));
    }

    @Test
    public void nameLookUpKeepsShortNamesAndReportsUnknownNamesAndOffline() {
        ChooseRashi chooser = Robolectric.buildActivity(ChooseRashi.class).setup().get();
        Dialog nameDialog = openNameDialog(chooser);
        EditText name = nameDialog.findViewById(R.id.etPopupName);
        name.setText("  Al  "); // two letters once trimmed: the field's error, the dialog stays
        nameDialog.findViewById(R.id.btnPopupGetRashi).performClick();
        assertEquals("Please Enter valid Name !", String.valueOf(name.getError()));
        assertTrue(nameDialog.isShowing());
        // No other dialog replaced it, so nothing was looked up.
        assertSame(nameDialog, ShadowDialog.getLatestDialog());

        name.setText("Xavier");
        nameDialog.findViewById(R.id.btnPopupGetRashi).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != nameDialog);
        Dialog notFound = ShadowDialog.getLatestDialog();
        assertEquals("No moon sign was found for this name.", text(notFound.findViewById(R.id.tvPopupHeading)));
        // An unknown name leaves the sign text blank.
        assertEquals("", text(chooser.findViewById(R.id.txtSign)).trim());
        notFound.findViewById(R.id.btnPopupGetRashi).performClick();
        assertFalse(notFound.isShowing());
        // Closing the not-found dialog starts no screen.
        assertNull(shadowOf(chooser).getNextStartedActivity());

        // Offline, a valid name closes the dialog and shows the alert popup; nothing is looked up.
        Dialog again = openNameDialog(chooser);
        // Goes offline only after the dialog is open, so the check happens when the button is
        // pressed.
        offline();
        ((EditText) again.findViewById(R.id.etPopupName)).setText("Ravi");
        again.findViewById(R.id.btnPopupGetRashi).performClick();
        assertFalse(again.isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Please check the internet connection on your device.",
                text(alert.findViewById(R.id.tvPopupHeading)));
        // The progress bar never shows.
        assertEquals(View.GONE, chooser.findViewById(R.id.progBarBottom).getVisibility());
    }

    /**
     * The server's name look-up, read by the app's own parser: every syllable the app shows in
     * arryRasiAkshar gives its sign (a syllable two signs share goes to the earlier one), the
     * longest matching syllable wins, and a name no syllable starts answers "Not Found" (-1).
     */
    @Test
    public void nameLookUpFollowsTheSignsNameLetters() {
        String[] letters = app.getResources().getStringArray(R.array.arryRasiAkshar);
        for (int sign = 0; sign < 12; sign++) {
            // Entries are separated by a comma and optional spaces.
            for (String syllable : letters[sign].split(",\\s*")) {
                int expected = sign;
                // Scanning from sign - 1 down to 0 leaves the earliest sign that lists the
                // syllable; for example, a syllable listed under signs 2 and 11 expects 2.
                for (int earlier = sign - 1; earlier >= 0; earlier--) {
                    // Removing spaces and wrapping in commas matches whole entries only, so "Cha"
                    // is not found inside "Chha".
                    if (("," + letters[earlier].replace(" ", "") + ",").contains("," + syllable + ",")) {
                        expected = earlier;
                    }
                }
                // A fixed suffix turns the syllable into a longer name; the syllable is the
                // failure message.
                assertEquals(syllable, expected, HoroscopeUtils.getRashiNumber(syllable + "xmi"));
            }
        }
        assertEquals(0, HoroscopeUtils.getRashiNumber("Amit"));
        assertEquals(2, HoroscopeUtils.getRashiNumber("Chhaya")); // Chha (Gemini), not Cha (Pisces)
        assertEquals(5, HoroscopeUtils.getRashiNumber("Shanti")); // Sha (Virgo), not Sa (Aquarius)
        assertEquals(7, HoroscopeUtils.getRashiNumber("nisha")); // any case
        assertEquals(-1, HoroscopeUtils.getRashiNumber("Xavier"));
        assertEquals(-1, HoroscopeUtils.getRashiNumber("Brian"));
    }

    @Test
    public void byBirthDetailsOpensTheMoonSignPageAndOfflineToasts() {
        ActivityController<ChooseRashi> controller = Robolectric.buildActivity(ChooseRashi.class).setup();
        ChooseRashi chooser = controller.get();
        View options = chooser.findViewById(R.id.layOptions);
        click(chooser, "Know your moon sign");
        // Choosing birth details closes the options panel and starts the web page.
        click(chooser, "By birth details");
        assertEquals(View.GONE, options.getVisibility());
        Intent page = shadowOf(chooser).getNextStartedActivity();
        assertEquals(PersonalizedHoroscope.class.getName(), page.getComponent().getClassName());
        // Page type 3 selects the moon-sign page.
        assertEquals(3, page.getIntExtra("OpenPageType", -1));
        PersonalizedHoroscope web = next(controller, PersonalizedHoroscope.class, page);
        String loaded = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The web view loads exactly the URL passed in the intent.
        assertEquals(page.getStringExtra("URL"), loaded);
        assertTrue(loaded, loaded.contains("/rashifal/moonsign.asp"));

        offline();
        click(chooser, "Know your moon sign");
        click(chooser, "By birth details");
        // Offline, the choice shows a toast, starts nothing and leaves the options open.
        assertEquals("Please Check Internet Connection!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chooser).getNextStartedActivity());
        assertEquals(View.VISIBLE, options.getVisibility());
    }

    @Test
    public void chooseLanguageFromTheMenuSavesHindiAndTheAppTurnsHindi() throws Exception {
        writeFeeds();
        ActivityController<ChooseRashi> chooser = Robolectric.buildActivity(ChooseRashi.class).setup();
        chooser.get().findViewById(R.id.menu).performClick();
        Intent menuIntent = shadowOf(chooser.get()).getNextStartedActivity();
        ActMenu menu = next(chooser, ActMenu.class, menuIntent);
        menu.findViewById(R.id.BtnChangeLang).performClick();
        Intent languageIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(ChooseLanguage.class.getName(), languageIntent.getComponent().getClassName());

        ActivityController<ChooseLanguage> languageController =
                Robolectric.buildActivity(ChooseLanguage.class, languageIntent).setup();
        ChooseLanguage language = languageController.get();
        RadioButton english = language.findViewById(R.id.radioEnglish);
        RadioButton hindi = language.findViewById(R.id.radioHindi);
        // English is checked by default while nothing else is saved.
        assertTrue(english.isChecked());
        assertFalse(hindi.isChecked());
        hindi.performClick();
        // Next saves Hindi, finishes the language screen and starts the grid.
        click(language, "Next");
        assertEquals(AppConstants.languageHindi, HoroscopeUtils.getSavedLanguage(app));
        assertTrue(language.isFinishing());
        Intent grid = shadowOf(language).getNextStartedActivity();
        assertEquals(ChooseRashi.class.getName(), grid.getComponent().getClassName());
        // The language screen is paused and stopped before the new grid is set up.
        languageController.pause().stop();
        ActivityController<ChooseRashi> hindiChooser =
                Robolectric.buildActivity(ChooseRashi.class, grid).setup();
        // The grid's locale is "hi", its heading in Hindi, with the Hindi typeface.
        assertShownIn(hindiChooser.get(), "hi", "अपनी राशि चुनें", AppConstants.hindiTypeface);
        openSignFromGrid(hindiChooser.get(), 6);
        // Libra's text comes from the Hindi feed and is kept only in the Hindi preferences file.
        assertDailyPredictionFrom(hindiChooser, "LIBRA hi", AppConstants.prefDailyHoroscopeHindi,
                AppConstants.prefDailyHoroscope);
    }

    @Test
    public void gridLanguageButtonsSwitchTheAppToEnglish() throws Exception {
        writeFeeds();
        // Hindi is saved before the grid is built, so it starts in Hindi.
        HoroscopeUtils.saveLanguage(app, AppConstants.languageHindi);
        ActivityController<ChooseRashi> hindiChooser = Robolectric.buildActivity(ChooseRashi.class).setup();
        assertShownIn(hindiChooser.get(), "hi", "अपनी राशि चुनें", AppConstants.hindiTypeface);

        // The grid's English button saves English and restarts the grid.
        click(hindiChooser.get(), "English");
        assertEquals(AppConstants.languageEnglish, HoroscopeUtils.getSavedLanguage(app));
        Intent grid = shadowOf(hindiChooser.get()).getNextStartedActivity();
        assertEquals(ChooseRashi.class.getName(), grid.getComponent().getClassName());
        hindiChooser.pause().stop();
        ActivityController<ChooseRashi> chooser = Robolectric.buildActivity(ChooseRashi.class, grid).setup();
        assertShownIn(chooser.get(), "en", "Choose your sign", AppConstants.englishTypeface);
        openSignFromGrid(chooser.get(), 6);
        assertDailyPredictionFrom(chooser, "LIBRA en", AppConstants.prefDailyHoroscope,
                AppConstants.prefDailyHoroscopeHindi);
    }

    /** Daily feeds whose texts name the sign and the feed's language, e.g. "LIBRA hi". */
    private void writeFeeds() throws Exception {
        for (String lang : new String[] {"en", "hi"}) {
            StringBuilder feed = new StringBuilder();
            for (String sign : AppConstants.zodiacSignNames) {
                // One line per sign, e.g. "LIBRA", a tab, then "LIBRA hi" for the Hindi feed.
                feed.append(sign).append('\t').append(sign).append(' ').append(lang).append('\n');
            }
            Files.write(new File(folder.getRoot(), "daily." + lang + ".txt").toPath(), feed.toString().getBytes(UTF_8));
        }
    }

    /** The grid screen's locale, one of its texts and the font its texts get. */
    private static void assertShownIn(ChooseRashi chooser, String language, String label,
            Object typeface) {
        // The app sets the default locale, so its language tells which language is in effect.
        assertEquals(language, Locale.getDefault().getLanguage());
        TextView signLabel = find(chooser.getWindow().getDecorView(), label);
        // On failure the message lists the screen's visible texts.
        assertEquals(Host.visibleTexts(chooser), typeface, signLabel.getTypeface());
        assertEquals(12, ((GridView) chooser.findViewById(R.id.myGrid)).getAdapter().getCount());
    }

    /** Taps a sign cell; the fade ends in the (shown or held back) interstitial, then the screen. */
    private static void openSignFromGrid(ChooseRashi chooser, int sign) {
        GridView grid = chooser.findViewById(R.id.myGrid);
        // Runs queued layout first so the grid has its children before getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(sign), sign, sign);
        // Advances the clock a second so the fade finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.waitFor(() -> shadowOf(chooser).peekNextStartedActivity() != null);
    }

    /** Opens the started daily prediction; its text comes from the feed kept in one file only. */
    private void assertDailyPredictionFrom(ActivityController<ChooseRashi> chooser, String expected,
            String kept, String other) {
        Intent intent = shadowOf(chooser.get()).getNextStartedActivity();
        ActDailyMonthlyWeeklyPredictions screen = next(chooser, ActDailyMonthlyWeeklyPredictions.class, intent);
        // Waits until the loaded text contains the expected feed line.
        Host.waitFor(() -> text(screen.predictionText).contains(expected));
        assertTrue(app.getSharedPreferences(kept, 0).getString("LIBRA", "").contains(expected));
        // The other language's file must not have the sign at all.
        assertFalse(app.getSharedPreferences(other, 0).contains("LIBRA"));
    }

    /** The user leaves one screen for the started one: the first pauses, the next starts. */
    private static <T extends Activity> T next(ActivityController<?> from, Class<T> screen, Intent intent) {
        // The old screen is paused and stopped before the started one is built, as when the user
        // leaves it.
        from.pause().stop();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Dialog openNameDialog(ChooseRashi chooser) {
        click(chooser, "Know your moon sign");
        click(chooser, "Moon sign by name");
        // The name dialog is the latest dialog once both clicks have gone through.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
