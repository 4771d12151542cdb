/*
 * Robolectric tests for the in-app web screens, the menu's share and site links, and the banner
 * and interstitial ads that screens share through static fields of BaseAdActivity. setUp sets the
 * first-run flag, clears the static interstitial state and starts the stub server on a temporary
 * folder. Screens are reached by clicking the view that shows a label and opening the intent the
 * caller started; open pauses the caller and leave pauses a page, resumes the screen below, then
 * stops and destroys the page. Analytics checks read EasyTracker's event list: a test records its
 * size just before the action and looks at the entry at that index.
 */
package com.zalratec.rashifal.act;

import static com.zalratec.rashifal.Host.pressBack;
import static com.zalratec.rashifal.Host.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.analytics.tracking.android.EasyTracker;
import com.zalratec.rashifal.Host;
import com.zalratec.rashifal.R;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.HoroscopeUtils;

import java.time.Duration;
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
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebPagesAndAdsTest {

    @Rule
    public TemporaryFolder dataDir = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A static flag, so it is set again before every test rather than left at whatever an
        // earlier test made it.
        AppConstants.isFirstRun = true;
        BaseAdActivity.interstitialAd = null;
        BaseAdActivity.lastInterstitialTime = 0;
        server = Host.serveApp(dataDir.getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Clicks the view that shows the string, as the user does. */
    private static void click(Activity activity, int stringId) {
        // Finds the view by the resource string's text in the current locale, so a Hindi setting
        // would need Hindi labels.
        Host.click(activity, activity.getString(stringId));
    }

    /** Opens the screen the caller started, pausing the caller first as the system does. */
    private static <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> screen) {
        // Takes the intent that the calling screen last started and builds the target screen from
        // it.
        return Host.open(from, screen, started(from.get()));
    }

    /** Leaves the screen and returns to the one below it. */
    private static void leave(ActivityController<?> page, ActivityController<?> below) {
        // Pausing the page before resuming the screen below mirrors back navigation; the banner
        // tests rely on the resumed screen taking the banner back.
        page.pause();
        below.resume();
        page.stop().destroy();
    }

    private static ActivityController<ActMenu> menuOf(ActivityController<ChooseRashi> chooser) {
        // The grid's menu view starts ActMenu.
        chooser.get().findViewById(R.id.menu).performClick();
        return open(chooser, ActMenu.class);
    }

    private static List<String> events() {
        // Entries look like "LAUNCH/<name>/<label>".
        return EasyTracker.getTracker().events;
    }

    // ---- PersonalizedHoroscope ---------------------------------------------------------------

    @Test
    public void menuAstroShopOpensItsPageInsideTheWebScreen() {
        ActivityController<ActMenu> menu = menuOf(Robolectric.buildActivity(ChooseRashi.class).setup());
        click(menu.get(), R.string.label_astro_shop);
        // Measured after the click and before the page opens, so the first new entry is the event
        // logged when the page starts.
        int before = events().size();
        PersonalizedHoroscope page = open(menu, PersonalizedHoroscope.class).get();
        WebView view = page.webView;
        assertEquals(AppConstants.productsUrl, shadowOf(view).getLastLoadedUrl());
        assertEquals("LAUNCH/Astro Shop/null", events().get(before));

        // Below 100 the bar is shown with that progress; at 100 it is hidden.
        view.getWebChromeClient().onProgressChanged(view, 30);
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        assertEquals(30, page.progressBar.getProgress());
        view.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, page.progressBar.getVisibility());
        String link = "http://www.zodiacstore.example/mobile/yantra.asp";
        // The client claims the link and loads it in the same WebView instead of leaving the app.
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(view, link));
        assertEquals(link, shadowOf(view).getLastLoadedUrl());

        // With two history entries, back steps the WebView back a page; once no history is left,
        // back finishes the screen.
        shadowOf(view).pushEntryToHistory(AppConstants.productsUrl);
        shadowOf(view).pushEntryToHistory(link);
        pressBack(page);
        assertEquals(AppConstants.productsUrl, view.getUrl());
        assertFalse(page.isFinishing());
        pressBack(page);
        assertTrue(page.isFinishing());
    }

    /**
     * Clicks the label, opens PersonalizedHoroscope from the started intent, checks its address
     * and launch event, then leaves back to the caller so the next call starts from the same
     * screen.
     */
    private static void opensPage(ActivityController<?> from, int label, String url, String service) {
        click(from.get(), label);
        int before = events().size();
        ActivityController<PersonalizedHoroscope> page = open(from, PersonalizedHoroscope.class);
        assertEquals(url, shadowOf(page.get().webView).getLastLoadedUrl());
        assertEquals("LAUNCH/" + service + "/null", events().get(before));
        leave(page, from);
    }

    @Test
    public void everyOtherStarterHandsItsAddressAndPageType() {
        ActivityController<ChooseRashi> chooser = Robolectric.buildActivity(ChooseRashi.class).setup();
        ActivityController<ActMenu> menu = menuOf(chooser);
        opensPage(menu, R.string.label_ask_astrologer, AppConstants.astrologersUrl, "Ask Astrologer");
        opensPage(menu, R.string.label_personalized_horoscope, "http://m.starportal.example/default.asp?"
                + "LanguageCode=1&utm_source=app&utm_medium=icon&utm_campaign=ks-home-icons", "Personalized Horoscope");
        // Back to the grid so its own buttons can be tested.
        leave(menu, chooser);
        opensPage(chooser, R.string.label_by_birth_details,
                "http://m.stars.example/rashifal/moonsign.asp?UserselectLang=1", "Know Rashi By Date Time Place");
        opensPage(chooser, R.string.label_mobile_site, "http://m.stars.example", "Ask Astrologer");

        // The grid is paused by hand because the daily screen is built directly rather than
        // through open.
        chooser.pause();
        ActivityController<ActDailyMonthlyWeeklyPredictions> daily = Robolectric.buildActivity(
                ActDailyMonthlyWeeklyPredictions.class, new Intent(chooser.get(), ActDailyMonthlyWeeklyPredictions.class)
                        .putExtra("RASHI_INDEX", 4)).setup();
        // Waits for the prediction load so the daily screen is settled before its buttons are
        // clicked.
        Host.waitFor(() -> daily.get().loadTask.getStatus() == AsyncTask.Status.FINISHED);
        opensPage(daily, R.string.label_kundli_matching, AppConstants.matchingUrl, "Ask Astrologer");
        opensPage(daily, R.string.label_my_kundli, AppConstants.mobileHomeUrl, "Ask Astrologer");
        // no address is handed here: the page keeps its default one
        opensPage(daily, R.string.label_mobile_site, "http://m.stars.example", "Ask Astrologer");
    }

    @Test
    public void webStartersOnlyWarnWhenOffline() {
        ActMenu menu = Robolectric.buildActivity(ActMenu.class).setup().get();
        ShadowConnectivityManager network = shadowOf(menu.getSystemService(ConnectivityManager.class));
        // Removes every network and the active one, so the screens see no connection at all.
        network.clearAllNetworks();
        network.setActiveNetworkInfo(null);
        int[] buttons = {R.string.label_astro_shop, R.string.label_personalized_horoscope, R.string.label_articles,
            R.string.label_website, R.string.label_other_apps};
        for (int button : buttons) {
            // Resets toasts so each button's toast is checked on its own.
            ShadowToast.reset();
            click(menu, button);
            // The menu's toast has no space before the exclamation mark, unlike the prediction
            // screen's.
            assertNull(shadowOf(menu).getNextStartedActivity());
            assertEquals("Please Check Internet Connection!", ShadowToast.getTextOfLatestToast());
        }
    }

    // ---- GoToAstroSage_Com, OurOtherSoftwares ------------------------------------------------

    @Test
    public void fixedPagesAreDeclaredAndOpenTheirAddressWithWindowProgress() throws Exception {
        Object[][] cases = {{GoToAstroSage_Com.class, "http://www.stars.example"},
            {OurOtherSoftwares.class, AppConstants.developerPageUrl}};
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked") Class<? extends Activity> type = (Class<? extends Activity>) c[0];
            Context app = RuntimeEnvironment.getApplication();
            // getActivityInfo throws if the activity is not declared in the manifest, so this
            // proves each page is declared.
            assertNotNull(app.getPackageManager().getActivityInfo(new ComponentName(app, type), 0));
            Activity page = Robolectric.buildActivity(type).setup().get();
            WebView view = page.findViewById(R.id.webview);
            assertEquals(c[1], shadowOf(view).getLastLoadedUrl());
            assertTrue(view.getSettings().getJavaScriptEnabled());
            // These pages report progress in the window's platform horizontal bar, found by its
            // android id rather than by an app id.
            ProgressBar bar = page.getWindow().getDecorView().findViewById(
                    page.getResources().getIdentifier("progress_horizontal", "id", "android"));
            view.getWebChromeClient().onProgressChanged(view, 45);
            // Window progress runs from 0 to 10000, so a WebView progress of 45 becomes 4500.
            assertEquals(4500, bar.getProgress());
            assertEquals(View.VISIBLE, bar.getVisibility());
            view.getWebChromeClient().onProgressChanged(view, 100);
            assertTrue(bar.getVisibility() != View.VISIBLE);
        }
    }

    // ---- ActShowZalraTecArticles -------------------------------------------------------------

    private static final String ARTICLES = "http://astrology.starportal.example";

    @Test
    public void menuArticlesOpenTheEnglishPageWithLoadProgressAndTitle() {
        ActivityController<ActMenu> menu = menuOf(Robolectric.buildActivity(ChooseRashi.class).setup());
        // Measured before the click, because here the menu logs the event itself when clicked,
        // with the event name in both parts.
        int before = events().size();
        click(menu.get(), R.string.label_articles);
        assertEquals("LAUNCH/" + AppConstants.eventArticlesBlog + "/" + AppConstants.eventArticlesBlog,
                events().get(before));
        ActShowZalraTecArticles page = open(menu, ActShowZalraTecArticles.class).get();
        WebView view = page.webView;
        assertEquals(ARTICLES, shadowOf(view).getLastLoadedUrl());

        view.getWebChromeClient().onProgressChanged(view, 45);
        assertEquals(View.VISIBLE, page.progressLayout.getVisibility());
        assertEquals(45, page.progressBar.getProgress());
        // During a load both the progress text and the title show the loading word.
        assertEquals("Loading...45 %", page.loadingText.getText().toString());
        assertEquals("Loading...", page.titleView.getText().toString());
        // the one button stops the load, then reloads the page
        page.cancelIcon.performClick();
        assertTrue(page.showingRefresh);
        assertEquals(0, shadowOf(view).getReloadInvocations());
        page.cancelIcon.performClick();
        assertEquals(1, shadowOf(view).getReloadInvocations());
        assertFalse(page.showingRefresh);

        view.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, page.progressLayout.getVisibility());
        // At 100 the progress row hides, the title becomes the page's title, and the icon returns
        // to refresh.
        assertEquals(view.getTitle(), page.titleView.getText().toString());
        assertTrue(page.showingRefresh);
    }

    @Test
    public void hindiArticlesUseTheHindiAddressAndWords() {
        // The language is saved before the screen is built, so it picks the Hindi address and
        // words.
        HoroscopeUtils.saveLanguage(RuntimeEnvironment.getApplication(), AppConstants.languageHindi);
        ActShowZalraTecArticles page = Robolectric.buildActivity(ActShowZalraTecArticles.class).setup().get();
        WebView view = page.webView;
        assertEquals("http://jyotish.starportal.example", shadowOf(view).getLastLoadedUrl().trim());
        view.getWebChromeClient().onProgressChanged(view, 45);
        assertEquals("\u0932\u094b\u0921 \u0939\u094b \u0930\u0939\u093e \u0939\u0948...45 \u092a\u094d\u0930\u0924\u093f\u0936\u0924",
                page.loadingText.getText().toString());
    }

    @Test
    public void aLoadErrorShowsTheRetryStateAndBackThenCloses() {
        ActShowZalraTecArticles page = Robolectric.buildActivity(ActShowZalraTecArticles.class).setup().get();
        WebView view = page.webView;
        String link = ARTICLES + "/horoscope/leo.asp";
        shadowOf(view).pushEntryToHistory(ARTICLES);
        shadowOf(view).pushEntryToHistory(link);
        pressBack(page);
        assertEquals(ARTICLES, view.getUrl());
        assertFalse(page.isFinishing());

        shadowOf(view).pushEntryToHistory(link);
        // An error replaces the page with about:blank and leaves the title blank, while the cancel
        // icon and reload button are hidden.
        view.getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", link);
        assertEquals("about:blank", shadowOf(view).getLastLoadedUrl());
        view.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals("", page.titleView.getText().toString());
        assertEquals(View.GONE, page.cancelIcon.getVisibility());
        assertEquals(View.GONE, page.reloadButton.getVisibility());
        // The reload button only appears after a 300 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, page.reloadButton.getVisibility());

        // retry leaves the error state and loads the articles again
        click(page, R.string.label_retry);
        assertEquals(View.GONE, page.reloadButton.getVisibility());
        assertEquals(ARTICLES, shadowOf(view).getLastLoadedUrl());
        view.getWebChromeClient().onProgressChanged(view, 20);
        assertEquals("Loading...", page.titleView.getText().toString());
        assertEquals(View.VISIBLE, page.cancelIcon.getVisibility());

        // after another error back closes the screen although the history could go back
        view.getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", ARTICLES);
        // The history could still go back, but after an error Back closes the screen instead.
        assertTrue(view.canGoBack());
        pressBack(page);
        assertTrue(page.isFinishing());
    }

    @Test
    public void articleIsSharedAndTheMenuAndCloseLeadOn() {
        ActShowZalraTecArticles page = Robolectric.buildActivity(ActShowZalraTecArticles.class).setup().get();
        WebView view = page.webView;
        view.getWebChromeClient().onProgressChanged(view, 100);
        click(page, R.string.label_share);
        // Sharing goes through a chooser wrapping an ACTION_SEND.
        Intent chooser = started(page);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The text holds the page title followed by a newline and the URL preceded by a no-break
        // space.
        assertTrue(text, text.contains(view.getTitle() + "\n") && text.contains("\u00a0" + view.getUrl()));

        click(page, R.string.label_menu);
        Intent menuIntent = started(page);
        assertEquals(ActMenu.class.getName(), menuIntent.getComponent().getClassName());
        // A menu started from the articles screen hides its own articles button; the menu key
        // passes HideArticleOption as well.
        ActMenu menu = Robolectric.buildActivity(ActMenu.class, menuIntent).setup().get();
        assertEquals(View.GONE, menu.astrosageArticlesButton.getVisibility());
        page.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(started(page).getBooleanExtra("HideArticleOption", false));

        // Close starts the sign grid and finishes this screen.
        click(page, R.string.label_close);
        Intent home = started(page);
        assertEquals(ChooseRashi.class.getName(), home.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    // ---- share the app, website, developer's page --------------------------------------------

    @Test
    public void menuSharesTheAppAndOpensTheWebsiteAndTheDeveloperPage() {
        ActMenu menu = Robolectric.buildActivity(ActMenu.class).setup().get();
        click(menu, R.string.label_share_app);
        Intent chooser = started(menu);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The app is shared with the short share message.
        assertEquals(AppConstants.shareMessageShort, send.getStringExtra(Intent.EXTRA_TEXT));

        click(menu, R.string.label_website);
        Intent site = started(menu);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(AppConstants.mainSiteUrl, site.getDataString());

        click(menu, R.string.label_other_apps);
        Intent developer = started(menu);
        assertEquals(Intent.ACTION_VIEW, developer.getAction());
        assertEquals(AppConstants.developerPageUrl, developer.getDataString());
    }

    // ---- ads ---------------------------------------------------------------------------------

    @Test
    public void theBannerIsMadeOnceAndMovesFromScreenToScreen() {
        ActivityController<ChooseRashi> chooser = Robolectric.buildActivity(ChooseRashi.class).setup();
        // The static banner is created when the first grid starts and sits in the grid's ad
        // layout.
        LinearLayout banner = BaseAdActivity.adContainer;
        assertNotNull(banner);
        assertSame(chooser.get().adLayout, banner.getParent());

        click(chooser.get(), R.string.label_mobile_site);
        ActivityController<PersonalizedHoroscope> web = open(chooser, PersonalizedHoroscope.class);
        // Each screen that resumes takes the single banner into its own ad layout.
        assertSame(web.get().adLayout, banner.getParent());
        leave(web, chooser);
        assertSame(chooser.get().adLayout, banner.getParent());

        ActivityController<ActMenu> menu = menuOf(chooser);
        click(menu.get(), R.string.label_articles);
        ActivityController<ActShowZalraTecArticles> articles = open(menu, ActShowZalraTecArticles.class);
        assertSame(articles.get().adLayout, banner.getParent());
        leave(articles, menu);
        leave(menu, chooser);
        assertSame(chooser.get().adLayout, banner.getParent());

        Intent daily = new Intent(chooser.get(), ActDailyMonthlyWeeklyPredictions.class);
        chooser.pause();
        ActivityController<ActDailyMonthlyWeeklyPredictions> prediction =
                Robolectric.buildActivity(ActDailyMonthlyWeeklyPredictions.class, daily).setup();
        Host.waitFor(() -> prediction.get().loadTask.getStatus() == AsyncTask.Status.FINISHED);
        // Opening another screen reuses the same banner instance instead of making a new one.
        assertSame(banner, BaseAdActivity.adContainer);
        assertSame(prediction.get().adLayout, banner.getParent());
        leave(prediction, chooser);
        assertSame(chooser.get().adLayout, banner.getParent());

        // leaving the sign grid drops the banner; the next start makes a new one
        pressBack(chooser.get());
        assertTrue(chooser.get().isFinishing());
        assertNull(BaseAdActivity.adContainer);
        Robolectric.buildActivity(ChooseRashi.class).setup();
        assertNotNull(BaseAdActivity.adContainer);
        assertNotSame(banner, BaseAdActivity.adContainer);
    }

    /**
     * Taps like a user and lets 600 ms of virtual time pass for the fade and the interstitial,
     * without checking the animation.
     */
    private static void tapSign(ChooseRashi chooser, int sign) {
        GridView grid = chooser.findViewById(R.id.myGrid);
        grid.performItemClick(grid.getChildAt(sign), sign, sign);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void theInterstitialLoadsShowsOnASignTapAndClosesIntoThePrediction() {
        ActivityController<ChooseRashi> chooser = Robolectric.buildActivity(ChooseRashi.class).setup();
        // Waits until the grid's loading flag clears, meaning the interstitial request has
        // finished.
        Host.waitFor(() -> !chooser.get().interstitialLoading);
        assertNotNull(BaseAdActivity.interstitialAd);
        assertEquals(AppConstants.interstitialAdUnitId, BaseAdActivity.interstitialAd.adUnitId);
        assertTrue(HoroscopeUtils.isAdLoaded());

        tapSign(chooser.get(), 4);
        // The prediction only starts once the interstitial closes, so the test waits for the
        // started intent.
        Host.waitFor(() -> shadowOf(chooser.get()).peekNextStartedActivity() != null);
        Intent prediction = started(chooser.get());
        assertEquals(ActDailyMonthlyWeeklyPredictions.class.getName(), prediction.getComponent().getClassName());
        assertEquals(4, prediction.getIntExtra("RASHI_INDEX", -1));
        // Showing the interstitial used it up.
        assertFalse(HoroscopeUtils.isAdLoaded());

        // the next start loads a new one, but a tap within minutes of the last one skips it
        chooser.pause().stop().restart().start().resume();
        Host.waitFor(() -> !chooser.get().interstitialLoading);
        assertTrue(HoroscopeUtils.isAdLoaded());
        tapSign(chooser.get(), 7);
        Host.waitFor(() -> shadowOf(chooser.get()).peekNextStartedActivity() != null);
        assertEquals(7, started(chooser.get()).getIntExtra("RASHI_INDEX", -1));
        // The ad shown moments ago set the last-shown time, so this tap falls inside the hold-off,
        // opens sign 7 directly and leaves the new ad loaded.
        assertTrue(HoroscopeUtils.isAdLoaded());
    }
}
