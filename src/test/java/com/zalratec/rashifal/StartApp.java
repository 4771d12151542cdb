/*
 * Drives the whole start sequence. It builds Splash, then repeatedly runs the queued services and
 * idles until Splash starts something. A start made for a result is the disclaimer: that screen is
 * built, its view tagged "0" is clicked, and its result code is fed back to Splash before waiting
 * again. The next screen is then opened, the services run once more, and the number of scheduled
 * alarms is printed.
 */
package com.zalratec.rashifal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

/**
 * The start command (see README): runs the launcher activity Splash under Robolectric as Android
 * would, with the services it starts, and follows each screen it opens, printing the screen and
 * its texts. With -Drashifal.server=http://127.0.0.1:PORT the app's server addresses point at a
 * running stubserver.StubServer. The disclaimer, shown on a first start, is accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * The shadow application keeps the queue of services the app asked to start, and runServices
     * empties it.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    private final String server = System.getProperty("rashifal.server");

    @Test
    public void start() throws Exception {
        // This is done before Splash is built, so the very first request already goes to the stub
        // server.
        if (server != null) Host.pointAppAt(server);
        Activity splash = open(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.zalratec.rashifal.act.Splash"));
        ShadowActivity shadow = shadowOf(splash);
        // Running the services inside the wait lets work started by Splash finish between looper
        // passes, before Splash's next screen is expected.
        Host.waitFor(() -> { runServices(); return shadow.peekNextStartedActivity() != null; });
        // A non-null record means Splash started its next screen for a result; the same start is
        // read again below as a plain intent to build that screen.
        ShadowActivity.IntentForResult disclaimer = shadow.getNextStartedActivityForResult();
        if (disclaimer != null) {
            Activity opened = open(shadow.getNextStartedActivity());
            System.out.println("(accepting the disclaimer)");
            // Clicking the view tagged "0" finishes the disclaimer with a result code, which is
            // then delivered to Splash as Android would deliver it on return.
            opened.findViewById(android.R.id.content).findViewWithTag("0").performClick();
            shadow.receiveResult(disclaimer.intent, shadowOf(opened).getResultCode(), null);
            Host.waitFor(() -> { runServices(); return shadow.peekNextStartedActivity() != null; });
        }
        Activity next = open(shadow.getNextStartedActivity());
        // A condition that always holds gives one looper pass that also runs the services queued
        // by the new screen.
        Host.waitFor(() -> { runServices(); return true; });
        System.out.println("(alarms set: " + shadowOf((AlarmManager) next.getSystemService(
                Context.ALARM_SERVICE)).getScheduledAlarms().size() + ")");
    }

    /** Starts the screen the intent names and prints it. */
    private Activity open(Intent intent) throws Exception {
        // The class is taken from the intent's component name, so any screen the app starts can be
        // built without naming it here.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent()
                .getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.print(Host.visibleTexts(screen));
        return screen;
    }

    /** Runs each service the app started, as Android would. */
    private void runServices() {
        Intent intent;
        // The loop consumes the queue; services started by a service that is running join the same
        // queue and run in this loop.
        while ((intent = app.getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Service.class);
                System.out.println("(service " + type.getSimpleName() + ")");
                if (IntentService.class.isAssignableFrom(type)) {
                    // handleIntent runs the service's intent handling on this thread, so its
                    // effects are finished when the call returns.
                    Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent)
                            .create().handleIntent();
                } else {
                    ServiceController<? extends Service> service =
                            Robolectric.buildService(type, intent).create();
                    // serverUrl is rewritten after create and before startCommand, so the
                    // service's first request already goes to the stub server.
                    if (server != null) Host.pointServiceAt(service.get(), server);
                    service.startCommand(0, 1);
                }
            } catch (Exception e) {
                // The exception is wrapped because waitFor's BooleanSupplier cannot throw checked
                // exceptions.
                throw new AssertionError(e);
            }
        }
    }
}
