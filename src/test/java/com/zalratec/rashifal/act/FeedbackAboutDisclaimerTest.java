/*
 * Each test starts a StubServer over a temporary folder, with the app pointed at it and English
 * chosen, and then drives the screens by hand. The feedback tests fill the four fields and either
 * click Send or run FeedbackSubmitTask directly. They judge the outcome by the message dialogs
 * shown since a recorded count, and by whether feedback.txt appeared in the folder. The disclaimer
 * tests follow Splash's request for result 512, the saved choice, and what Splash starts
 * afterwards. The About us tests check the switch between the screen's two parts and the back key.
 */
package com.zalratec.rashifal.act;

import static com.zalratec.rashifal.Host.click;
import static com.zalratec.rashifal.Host.pressBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Layout;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.libojassoft.android.custom.controls.JustifiedTextView;
import com.libojassoft.android.utils.FeedbackUtils;
import com.libojassoft.android.utils.LibUtils;
import com.zalratec.rashifal.Host;
import com.zalratec.rashifal.R;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.HoroscopeUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Feedback, About us and the disclaimer. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAboutDisclaimerTest {

    /**
     * JUnit creates the folder before each test and deletes it afterwards, so feedback.txt never
     * carries over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The app's URLs are static, so every test re-points them at its own new server.
        server = Host.serveApp(folder.getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackFromTheMenuIsSentStoredAndTheScreenCloses() throws Exception {
        ActMenu menu = Robolectric.buildActivity(ActMenu.class).setup().get();
        // The menu only records the start; the feedback screen is built from that intent next.
        menu.findViewById(R.id.BtnFeedBack).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActFeedbackToAstroSage.class.getName(), intent.getComponent().getClassName());
        ActFeedbackToAstroSage feedback =
                Robolectric.buildActivity(ActFeedbackToAstroSage.class, intent).setup().get();

        EditText message = feedback.findViewById(R.id.etMsg);
        TextView count = feedback.findViewById(R.id.textViewCharCount);
        // Each edit fires the count watcher: one character gives 1/500, and appending eight more
        // gives 9/500.
        message.setText("G");
        assertEquals("1/500", count.getText().toString());
        message.append("reat app");
        assertEquals("9/500", count.getText().toString());
        TextView later = feedback.getLayoutInflater().inflate(R.layout.lay_alert_pop_up, null).findViewById(R.id.tvPopupHeading);
        // One looper pass runs before the size is read, so any styling the screen posts to the
        // main thread is already applied.
        Host.waitFor(() -> true);
        assertEquals("text views inflated later on this screen take its style", TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                18, app.getResources().getDisplayMetrics()), later.getTextSize(), 0.01);
        // null leaves the message as it was typed above.
        fill(feedback, "Asha", "asha@example.com", "9876543210", null);

        // Dialogs shown before Send are counted, so messagesSince reads only the ones that Send
        // produced.
        int shown = ShadowDialog.getShownDialogs().size();
        click(feedback, "Send");
        // The progress dialog appears at once on click, before the request completes.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The screen finishes itself once the server accepts; waitFor idles the looper so the
        // task's result is handled.
        Host.waitFor(feedback::isFinishing);
        assertEquals(List.of("Thank you, your feedback was sent."), messagesSince(shown));
        // The stored line is tab-separated: the app label with its package, then name, email,
        // phone and message, ending in a newline.
        assertEquals("Rashifal ( com.zalratec.rashifal )\tAsha\tasha@example.com\t9876543210\tGreat app\n",
                read("feedback.txt"));
    }

    @Test
    public void sendChecksEveryFieldAtOnceAndSendsNothingWhileOneFails() {
        ActFeedbackToAstroSage empty = feedbackScreen();
        // All four errors appear together after one click. A name and message of spaces only count
        // as empty, and 12345 has fewer than 10 digits.
        fill(empty, " ", "", "12345", "  ");
        click(empty, "Send");
        assertErrors(empty, "Please enter your name", "Please enter your email",
                "Phone number must have at least 10 digits", "Please enter a message");

        ActFeedbackToAstroSage tooLong = feedbackScreen();
        // Each length is one past its limit: 51 name characters, 71 email characters (59 plus 12),
        // and 501 message characters. The one-digit phone draws no error here.
        fill(tooLong, "N".repeat(51), "a".repeat(59) + "@example.com", "1", "m".repeat(501));
        click(tooLong, "Send");
        assertErrors(tooLong, "Name must be at most 50 characters",
                "Email must be at most 70 characters", null, "Message must be at most 500 characters");

        ActFeedbackToAstroSage badEmail = feedbackScreen();
        // Values exactly at the limits pass: 50 name characters and 500 message characters, and an
        // empty phone is also accepted. Only the email, which has no dot after the @, fails.
        fill(badEmail, "N".repeat(50), "asha@example", "", "m".repeat(500));
        click(badEmail, "Send");
        assertErrors(badEmail, null, "Please enter a valid email", null, null);

        // No dialog means no request began, since Send shows a progress dialog whenever it starts
        // one.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(new File(folder.getRoot(), "feedback.txt").exists()); // nothing stored
    }

    /** Each answer code 1-9 of the server names the field it rejected; the screen stays open. */
    @Test
    public void serverCodesOneToNineShowTheirMessageAndKeepTheScreen() throws Exception {
        ActFeedbackToAstroSage feedback = feedbackScreen();
        // A ten-character phone passes the screen's own check; only the server finds the letters.
        fill(feedback, "Asha", "asha@example.com", "98765abcde", "Hello");
        int shown = ShadowDialog.getShownDialogs().size();
        click(feedback, "Send");
        assertOutcome(feedback, shown, "Phone number must contain digits only");

        // Each row holds name, email, phone, message and the expected message, and each row breaks
        // exactly one rule.
        String[][] rows = {
            {"", "asha@example.com", "", "Hello", "Please enter your name"},
            {"N".repeat(51), "asha@example.com", "", "Hello", "Name must be at most 50 characters"},
            {"Asha", " ", "", "Hello", "Please enter your email"},
            {"Asha", "a".repeat(59) + "@example.com", "", "Hello", "Email must be at most 70 characters"},
            {"Asha", "asha@example", "", "Hello", "Please enter a valid email"},
            {"Asha", "asha@example.com", "12345", "Hello", "Phone number must have at least 10 digits"},
            {"Asha", "asha@example.com", "1", " ", "Please enter a message"},
            {"Asha", "asha@example.com", "", "m".repeat(501), "Message must be at most 500 characters"},
        };
        for (String[] row : rows) {
            fill(feedback, row[0], row[1], row[2], row[3]);
            shown = ShadowDialog.getShownDialogs().size();
            // The task is run directly, skipping the screen's own checks, so these invalid values
            // reach the server and it answers with its code.
            new FeedbackSubmitTask(feedback).execute();
            assertOutcome(feedback, shown, row[4]);
        }
        assertFalse(new File(folder.getRoot(), "feedback.txt").exists()); // nothing stored
    }

    @Test
    public void offlineOrUnreachableServerShowsTheMessageAndCancelCloses() {
        ActFeedbackToAstroSage feedback = feedbackScreen();
        fill(feedback, "Asha", "asha@example.com", "", "Hello");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline check.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network, Send shows the offline message at once and sends nothing.
        click(feedback, "Send");
        assertEquals(List.of("The internet is not working. Please try again later."), messagesSince(0));
        assertFalse(new File(folder.getRoot(), "feedback.txt").exists()); // nothing stored

        shadowOf(cm).setActiveNetworkInfo(network);
        // A loopback port with nothing listening makes the request fail, which exercises the
        // unreachable-server path.
        FeedbackUtils.feedbackUrl = "http://127.0.0.1:1/feedback.asp";
        click(feedback, "Send");
        // messagesSince(1) skips the offline message already shown. The failure text is not fixed,
        // so only a non-empty message is required.
        Host.waitFor(() -> messagesSince(1).size() == 1);
        assertTrue(messagesSince(1).get(0).length() > 0);
        // A failed send leaves the screen open, so the form can be sent again.
        assertFalse(feedback.isFinishing());

        click(feedback, "Cancel");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutUsFromTheMenuShowsTheVersionAndTheDisclaimerUntilBack() {
        ActMenu menu = Robolectric.buildActivity(ActMenu.class).setup().get();
        menu.findViewById(R.id.BtnAboutUs).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(AboutUs.class.getName(), intent.getComponent().getClassName());
        AboutUs about = Robolectric.buildActivity(AboutUs.class, intent).setup().get();
        // The trailing space is part of the expected text.
        assertEquals("Version 1.0 ", ((TextView) about.findViewById(R.id.tvAppVersion)).getText().toString());
        View aboutPart = about.findViewById(R.id.layoutAboutUs);
        View disclaimer = about.findViewById(R.id.scrollDesclaimer);
        assertEquals(View.GONE, disclaimer.getVisibility());

        // Showing the disclaimer hides the about part, and both parts stay within the same
        // activity.
        about.findViewById(R.id.textViewDisclaimer).performClick();
        assertEquals(View.VISIBLE, disclaimer.getVisibility());
        assertEquals(View.GONE, aboutPart.getVisibility());
        assertTrue(Host.visibleTexts(about).contains(app.getString(R.string.disclaimer_text)));

        // The first back only swaps the parts back; the second back finishes the screen.
        pressBack(about);
        assertEquals(View.GONE, disclaimer.getVisibility());
        assertEquals(View.VISIBLE, aboutPart.getVisibility());
        assertFalse(about.isFinishing());
        pressBack(about);
        assertTrue(about.isFinishing());
    }

    @Test
    public void aboutUsInHindiShowsTheHindiVersionLine() {
        // The language is saved before the screen is built, so the screen reads Hindi when it is
        // created.
        HoroscopeUtils.saveLanguage(app, AppConstants.languageHindi);
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        assertEquals("संस्करण 1-0 ", ((TextView) about.findViewById(R.id.tvAppVersion)).getText().toString());
    }

    /** The prediction screens' own buttons: feedback (12), About us (details 3, yearly 16). */
    @Test
    public void predictionScreensOpenFeedbackAndAboutUs() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null); // no feed loads while the screens are open
        ActivityController<ActDailyMonthlyWeeklyPredictions> daily = Robolectric.buildActivity(
                ActDailyMonthlyWeeklyPredictions.class,
                new Intent(app, ActDailyMonthlyWeeklyPredictions.class).putExtra("RASHI_INDEX", 2)).setup();
        daily.get().findViewById(android.R.id.content).findViewWithTag("12").performClick();
        assertStarted(daily.get(), ActFeedbackToAstroSage.class);
        // The screen is paused before the next one is built, as Android does when another screen
        // comes to the front.
        daily.pause();

        ActivityController<ShowPredicitonDetails> details = Robolectric.buildActivity(
                ShowPredicitonDetails.class,
                new Intent(app, ShowPredicitonDetails.class).putExtra("MI", 1).putExtra("RASHI_INDEX", 2)).setup();
        click(details.get(), "About us");
        assertStarted(details.get(), AboutUs.class);
        details.pause();

        RashiPredictionHeading yearly = Robolectric.buildActivity(RashiPredictionHeading.class,
                new Intent(app, RashiPredictionHeading.class).putExtra("RASHI_INDEX", 2)).setup().get();
        yearly.findViewById(android.R.id.content).findViewWithTag("16").performClick();
        assertStarted(yearly, AboutUs.class);
    }

    @Test
    public void acceptedDisclaimerLetsSplashGoOnAndIsNotAskedAgain() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // disclaimerAsked also pops the plain started entry, so the later wait sees only the
        // screen that comes next.
        ShadowActivity.IntentForResult asked = disclaimerAsked(splash);
        ActDisclaimer disclaimer = Robolectric.buildActivity(ActDisclaimer.class, asked.intent).setup().get();
        TextView text = disclaimer.findViewById(R.id.textDisclaimerText);
        assertTrue(text instanceof JustifiedTextView);
        assertEquals(app.getString(R.string.disclaimer_text), text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        // The text is 17sp on the default screen size; the large-screen test below expects 32sp.
        assertEquals(sp(17), text.getTextSize(), 0.01f);
        assertEquals(Layout.JUSTIFICATION_MODE_INTER_WORD, text.getJustificationMode());

        click(disclaimer, "Accept");
        assertTrue(disclaimer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(disclaimer).getResultCode());
        // The saved choice is 0 after accepting and 1 after rejecting.
        assertEquals(0, LibUtils.getDisclaimerChoice(app));
        shadow.receiveResult(asked.intent, shadowOf(disclaimer).getResultCode(), null);
        Host.waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(ChooseRashi.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // A second Splash finds the saved acceptance and goes straight to ChooseRashi.
        Splash again = Robolectric.buildActivity(Splash.class).setup().get();
        Host.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(ChooseRashi.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // A null here shows that no disclaimer was started alongside it.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void rejectedDisclaimerEndsTheAppAndIsAskedAgain() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.IntentForResult asked = disclaimerAsked(splash);
        ActDisclaimer disclaimer = Robolectric.buildActivity(ActDisclaimer.class, asked.intent).setup().get();
        click(disclaimer, "Reject");
        assertTrue(disclaimer.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(disclaimer).getResultCode());
        assertEquals(1, LibUtils.getDisclaimerChoice(app));
        shadow.receiveResult(asked.intent, shadowOf(disclaimer).getResultCode(), null);
        // On rejection, Splash finishes itself without starting anything.
        assertTrue(splash.isFinishing());
        assertNull(shadow.getNextStartedActivity());

        // The saved choice of 1 does not stop the question: a new Splash asks again.
        disclaimerAsked(Robolectric.buildActivity(Splash.class).setup().get());
    }

    @Test
    @Config(qualifiers = "large")
    public void disclaimerTextIsLargerOnTablets() {
        ActDisclaimer disclaimer = Robolectric.buildActivity(ActDisclaimer.class).setup().get();
        TextView text = disclaimer.findViewById(R.id.textDisclaimerText);
        assertEquals(sp(32), text.getTextSize(), 0.01f);
    }

    /** Splash's start: the disclaimer, for result 512. */
    private static ShadowActivity.IntentForResult disclaimerAsked(Splash splash) {
        ShadowActivity shadow = shadowOf(splash);
        Host.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals(ActDisclaimer.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(512, asked.requestCode);
        shadow.getNextStartedActivity();
        return asked;
    }

    private float sp(int size) {
        // Converts sp to pixels with the current display metrics, because getTextSize reports
        // pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                app.getResources().getDisplayMetrics());
    }

    private static ActFeedbackToAstroSage feedbackScreen() {
        return Robolectric.buildActivity(ActFeedbackToAstroSage.class).setup().get();
    }

    private static void fill(ActFeedbackToAstroSage screen, String name, String email, String phone,
            String message) {
        ((EditText) screen.findViewById(R.id.etName)).setText(name);
        ((EditText) screen.findViewById(R.id.etEmailId)).setText(email);
        ((EditText) screen.findViewById(R.id.etPhone)).setText(phone);
        // null leaves the message field as it is, keeping any text typed earlier.
        if (message != null) ((EditText) screen.findViewById(R.id.etMsg)).setText(message);
    }

    private static void assertErrors(ActFeedbackToAstroSage screen, String name, String email,
            String phone, String message) {
        assertEquals(name, error(screen, R.id.etName));
        assertEquals(email, error(screen, R.id.etEmailId));
        assertEquals(phone, error(screen, R.id.etPhone));
        assertEquals(message, error(screen, R.id.etMsg));
    }

    private static String error(Activity screen, int id) {
        // getError is null when the field has no error set, which matches an expected null in
        // assertErrors.
        CharSequence error = ((EditText) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static void assertOutcome(ActFeedbackToAstroSage screen, int shown, String message) {
        // The dialogs follow the server's answer on the main thread, so the wait is for exactly
        // two new message dialogs since the mark.
        Host.waitFor(() -> messagesSince(shown).size() == 2);
        assertEquals(List.of(message, "Please try again."), messagesSince(shown));
        assertFalse(screen.isFinishing());
    }

    /** The messages of the message dialogs shown after the first `from` dialogs. */
    private static List<String> messagesSince(int from) {
        List<String> messages = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // from is clamped, so a count larger than the list gives an empty list rather than an
        // exception.
        for (Dialog dialog : dialogs.subList(Math.min(from, dialogs.size()), dialogs.size())) {
            // ProgressDialog extends AlertDialog, so it is excluded explicitly and only message
            // boxes are kept.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                messages.add(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
            }
        }
        return messages;
    }

    private static void assertStarted(Activity from, Class<?> screen) {
        // This consumes the next started intent, so successive calls check the starts in order.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private String read(String name) throws Exception {
        // The file is read as UTF-8, so the comparison does not depend on the platform charset.
        return new String(Files.readAllBytes(new File(folder.getRoot(), name).toPath()),
                StandardCharsets.UTF_8);
    }
}
