package com.zalratec.rashifal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.libojassoft.android.utils.FeedbackUtils;
import com.zalratec.rashifal.misc.AppConstants;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The host's part, shared by the tests and the start command: waiting for the app's worker threads,
 * the setting that points the app's server addresses at this machine, and reading a screen.
 */
public final class Host {

    /** Runs the main looper until the condition holds, while the app's own threads work. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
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

    /** The same address with its scheme and host replaced by base (path and query kept). */
    public static String pointed(String url, String base) {
        return base + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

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
            field.set(null, pointed((String) field.get(null), base));
        }
        FeedbackUtils.feedbackUrl = pointed(FeedbackUtils.feedbackUrl, base);
    }

    /** Points a device-registration service's serverUrl at base. */
    public static void pointServiceAt(Object service, String base) throws Exception {
        Field field = service.getClass().getDeclaredField("serverUrl");
        field.setAccessible(true);
        field.set(service, pointed((String) field.get(service), base));
    }

    /** The texts of the screen's shown text views, and the item count of its lists and grids. */
    public static String visibleTexts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            out.append("[").append(((AdapterView<?>) view).getAdapter().getCount()).append(" items]\n");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
