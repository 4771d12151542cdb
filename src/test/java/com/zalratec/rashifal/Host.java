/*
 * Test-side helpers shared by the Robolectric tests and StartApp. Waiting works by idling the main
 * looper in a polling loop, and drain queues a marker AsyncTask so that it returns only after
 * earlier tasks. Server redirection rewrites the scheme-and-host prefix of static URL fields
 * through reflection, using pointed for each one. The screen helpers walk the decor view tree to
 * read texts and to find and click labelled views. open pauses the front controller before it
 * builds the next activity.
 */
package com.zalratec.rashifal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.libojassoft.android.utils.FeedbackUtils;
import com.zalratec.rashifal.act.BaseAdActivity;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.HoroscopeUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

/**
 * The host's part, shared by the tests and the start command: waiting for the app's worker threads,
 * the setting that points the app's server addresses at this machine, and reading and using a screen.
 */
public final class Host {

    /** Runs the main looper until the condition holds, while the app's own threads work. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 20 seconds of wall time, not looper time, because the app's threads run for
        // real; the loop polls every 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling comes before each check, so main-thread work such as onPostExecute callbacks
            // is delivered before the condition is tested, even when the condition is already
            // true.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Delivers what is queued and waits until the background tasks started so far are done. */
    public static void drain() {
        // A single looper pass first delivers anything that is already queued.
        waitFor(() -> true);
        AtomicBoolean done = new AtomicBoolean();
        // Tasks started with plain execute share one serial queue, so this task's background part
        // runs only after those queued before it, and its flag marks that point.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                done.set(true);
                return null;
            }
        }.execute();
        // waitFor idles before each check, so results that earlier tasks posted to the main thread
        // are delivered before drain returns.
        waitFor(done::get);
    }

    /** The same address with its scheme and host replaced by base (path and query kept). */
    public static String pointed(String url, String base) {
        return base + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    /**
     * These are names of public static String fields of AppConstants; each is looked up by name,
     * so a renamed field fails with NoSuchFieldException.
     */
    private static final String[] SERVER_URLS = {"horoscopeRssUrl", "monthlyRssUrl", "weeklyRssUrl",
        "weeklyLoveRssUrl", "tomorrowRssUrl", "horoscopeRssHindiUrl", "monthlyRssHindiUrl",
        "weeklyRssHindiUrl", "weeklyLoveRssHindiUrl", "tomorrowRssHindiUrl", "yearlyPredictionUrl",
        "yearlyPredictionHindiUrl", "nameRashiUrl"};

    /**
     * Points the app's server addresses (the feeds, the name look-up, the feedback form) at base,
     * such as the value of -Drashifal.server.
     */
    public static void pointAppAt(String base) throws Exception {
        for (String name : SERVER_URLS) {
            Field field = AppConstants.class.getField(name);
            // The field is rewritten in place, so a later call re-points an already pointed
            // address, which works because only the prefix is replaced.
            field.set(null, pointed((String) field.get(null), base));
        }
        // The feedback address is a separate static field in FeedbackUtils, not in AppConstants.
        FeedbackUtils.feedbackUrl = pointed(FeedbackUtils.feedbackUrl, base);
    }

    /**
     * A test's start: a StubServer serving dir, the app pointed at it, English chosen and no banner
     * held over from an earlier test.
     */
    public static StubServer serveApp(File dir) throws Exception {
        StubServer server = StubServer.start(0, dir);
        pointAppAt(server.baseUrl());
        HoroscopeUtils.saveLanguage(RuntimeEnvironment.getApplication(), AppConstants.languageEnglish);
        // adContainer is static, so it outlives the activity that set it; clearing it keeps one
        // test's banner view out of the next test.
        BaseAdActivity.adContainer = null;
        return server;
    }

    /** Points a device-registration service's serverUrl at base. */
    public static void pointServiceAt(Object service, String base) throws Exception {
        // getDeclaredField sees only the concrete class, not its superclasses, so serverUrl must
        // be declared on the service's own type; setAccessible lets a private field be written.
        Field field = service.getClass().getDeclaredField("serverUrl");
        field.setAccessible(true);
        field.set(service, pointed((String) field.get(service), base));
    }

    /**
     * Sets the app's clock (the default time zone) to hour:00 on the nearest day, within 23 days,
     * that day accepts, and returns that time (its fields are the app's local ones).
     */
    public static Calendar clockAt(int hour, Predicate<Calendar> day) {
        long now = System.currentTimeMillis();
        Calendar target = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Candidate days alternate around today: step 0 is today, 1 is yesterday, 2 is tomorrow, 3
        // is two days back, and so on. The nearest match wins, and a past day wins a tie. If no
        // day matches, target is left at 23 days back and no error is raised.
        for (int step = 0; step < 46; step++) {
            target.setTimeInMillis(now);
            target.add(Calendar.DATE, step % 2 == 0 ? step / 2 : -(step + 1) / 2);
            if (day.test(target)) break;
        }
        // Only the hour and minute are set; seconds and milliseconds keep the values they had at
        // now.
        target.set(Calendar.HOUR_OF_DAY, hour);
        target.set(Calendar.MINUTE, 0);
        // The default zone's offset is the gap between the target instant and now, so local time
        // at now reads as target's UTC fields. The system clock itself is unchanged. Even 24 days,
        // 2,073,600,000 ms, still fits in the int offset.
        TimeZone.setDefault(new SimpleTimeZone((int) (target.getTimeInMillis() - now), "Test"));
        return target;
    }

    /** Takes the device off the network: wifi and mobile disconnected, no active network. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        // With no active network, getActiveNetworkInfo returns null, and each typed lookup reports
        // DISCONNECTED.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The texts of the screen's shown text views, and the item count of its lists and grids. */
    public static String visibleTexts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree, so its children are never read.
        if (view.getVisibility() != View.VISIBLE) return;
        // Subclasses such as Button and EditText count too; empty texts are skipped, so blank
        // fields add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            // A list or grid is reported only by its adapter count, such as [12 items] for the
            // sign grid, and its rows are not walked. An adapter view without an adapter falls
            // through to the ViewGroup branch.
            out.append("[").append(((AdapterView<?>) view).getAdapter().getCount()).append(" items]\n");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The text of the activity's text view with the given id. */
    public static String text(Activity activity, int id) {
        // This throws ClassCastException if the view is not a TextView, and NullPointerException
        // if no view has the id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first text view at or below view whose text is label, or null. */
    public static TextView find(View view, String label) {
        // The whole text must match exactly. The search is depth-first in child order, so the
        // first match in layout order wins.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the view that shows label, as the user does. */
    public static void click(Activity activity, String label) {
        TextView view = find(activity.getWindow().getDecorView(), label);
        if (view == null) throw new AssertionError("no view shows " + label);
        // Unlike button, the match need not be shown and need not be a Button.
        view.performClick();
    }

    /** The shown button whose label is label. */
    public static View button(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches labels that contain the text, ignoring case, and also
        // returns hidden views, hence the exact-match and isShown filter below.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(label) && view.isShown()) return view;
        }
        throw new AssertionError("no button " + label);
    }

    /** Long-presses the view and picks the menu item with the given title. */
    public static void longPressMenu(View view, String item) {
        // performLongClick returns true only when a long-click listener handled it. The menu is
        // then taken to be the latest AlertDialog.
        assertTrue(view.performLongClick());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        Adapter items = shadowOf(menu).getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are compared by the toString of each adapter item.
            if (items.getItem(i).toString().equals(item)) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** Presses and releases the back key. */
    public static void pressBack(Activity activity) {
        // Both events are sent because Activity acts on back at key-up, and only after it has seen
        // the matching key-down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The next screen the activity started; fails if it started none. */
    public static Intent started(Activity activity) {
        // getNextStartedActivity consumes the entry, so a second call returns the start after it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        return intent;
    }

    /** Starts the screen the intent names, pausing from (the one in front, if any) as Android does. */
    public static <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> type,
            Intent intent) {
        // buildActivity creates type whatever the intent names, so this check makes sure the
        // intent really targets it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Pausing first follows Android's order, in which the old screen pauses before the new one
        // resumes; setup then creates, starts, resumes and shows the new screen.
        if (from != null) from.pause();
        return Robolectric.buildActivity(type, intent).setup();
    }
}
