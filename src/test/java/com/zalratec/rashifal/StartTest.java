/*
 * Checks the first run end to end. Splash asks for the disclaimer with request code 512; the test
 * builds that screen, clicks its view tagged "0" and returns its result. Splash's next screen must
 * then be ChooseRashi, showing a grid of 12 signs. Robolectric only records starts, so each
 * activity is built by hand from the intent Splash started.
 */
package com.zalratec.rashifal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.zalratec.rashifal.act.ActDisclaimer;
import com.zalratec.rashifal.act.ChooseRashi;
import com.zalratec.rashifal.act.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashShowsTheDisclaimerThenEndsOnTheSignGrid() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        Host.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult disclaimer = shadow.getNextStartedActivityForResult();
        assertEquals(ActDisclaimer.class.getName(), disclaimer.intent.getComponent().getClassName());
        assertEquals(512, disclaimer.requestCode);
        // The for-result start also sits in the plain started queue; popping it keeps the later
        // wait from taking the disclaimer as the next screen.
        shadow.getNextStartedActivity();

        Activity accept = Robolectric.buildActivity(ActDisclaimer.class, disclaimer.intent).setup().get();
        accept.findViewById(android.R.id.content).findViewWithTag("0").performClick();
        assertTrue(accept.isFinishing());
        // receiveResult delivers the disclaimer's result code to Splash, as Android does when the
        // disclaimer closes.
        shadow.receiveResult(disclaimer.intent, shadowOf(accept).getResultCode(), null);

        Host.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(ChooseRashi.class.getName(), next.getComponent().getClassName());
        ChooseRashi chooser = Robolectric.buildActivity(ChooseRashi.class, next).setup().get();
        GridView grid = chooser.findViewById(R.id.myGrid);
        assertNotNull(grid.getAdapter());
        // Twelve entries, one per sign, confirm the grid's adapter is filled at setup.
        assertEquals(12, grid.getAdapter().getCount());
    }
}
