/*
 * Tests push registration, incoming push handling and install-referrer tracking under Robolectric
 * against a stub server rooted in a temporary folder. Registration tests start
 * MyCloudRegistrationService with its server URL pointed at the stub, then read devices.txt, where
 * each upload leaves the cookie it carried and the JSON record it posted. The registration id and
 * app version are kept in the RashiPhalPN preferences. Message tests broadcast the receive action,
 * then run GcmIntentService by hand, and check the notifications, the log lines and the release of
 * the wake lock taken at broadcast.
 */
package com.zalratec.rashifal.custompushnotification;

import static com.zalratec.rashifal.Host.drain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.libojassoft.android.utils.LibUtils;
import com.zalratec.rashifal.Host;
import com.zalratec.rashifal.act.CampaignBroadcastReceiver;
import com.zalratec.rashifal.act.Splash;
import com.zalratec.rashifal.misc.HoroscopeUtils;
import com.zalratec.rashifal.misc.HttpClientHolder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import stubserver.StubServer;

/**
 * The tests share a static HTTP client, so setUp resets its cookie state before each one.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndReferrerTest {

    /**
     * Each broadcast of this action adds the app's package as its category.
     */
    private static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the stub server take any free port; its baseUrl is handed to the service in
        // startRegistration.
        server = StubServer.start(0, folder.getRoot());
        // A fixed ANDROID_ID is set so that the record's emailid field can be checked exactly.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        // The shared client and its cookie outlive a test: start each without one.
        Field cookie = HttpClientHolder.class.getDeclaredField("cookie");
        // cookie is static, so set is called with a null target to clear it.
        cookie.setAccessible(true);
        cookie.set(null, null);
        HttpClientHolder.getClient().getCookieStore().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- registration and token upload ----

    @Test
    public void splashRegistersTheDeviceAndPostsItsRecord() throws Exception {
        LibUtils.saveDisclaimerChoice(app, 0);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Once Splash has started its next activity, the services it started can be inspected.
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent started = null;
        // Drains every started service and keeps the registration one, since Splash may start
        // others as well.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (next.getComponent().getClassName().equals(MyCloudRegistrationService.class.getName())) started = next;
        }
        assertNotNull(started);

        MyCloudRegistrationService service = startRegistration(started);
        // After handling the start, the service must stop itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
        Host.waitFor(() -> devices().size() == 1);
        String token = registration().getString("registration_id", "");
        assertTrue(token.startsWith("stand-in-"));
        // Registration stores app version 1 alongside the id, and a later start compares against
        // it.
        assertEquals(1, registration().getInt("appVersion", 0));
        // Each device line is "cookie<TAB>json", so the part after the tab is the record.
        JSONObject record = new JSONObject(devices().get(0).split("\t")[1]);
        assertEquals("device-42", record.getString("emailid"));
        assertEquals("com.zalratec.rashifal", record.getString("pkgname"));
        assertEquals(token, record.getString("tokenid"));
        assertEquals("YPWUcXKY^N\\jWRg", record.getString("serkey"));
    }

    @Test
    public void aStoredIdSkipsRegistrationUntilTheAppIsUpgraded() throws Exception {
        HoroscopeUtils.storeRegistrationId(app, "kept-id");
        startRegistration(new Intent(app, MyCloudRegistrationService.class));
        // drain runs pending work, after which the stored id must be unchanged.
        drain();
        assertEquals("kept-id", registration().getString("registration_id", ""));

        // Storing version 0, which differs from the stored 1, makes the next start register again
        // and upload a new token.
        registration().edit().putInt("appVersion", 0).commit();
        startRegistration(new Intent(app, MyCloudRegistrationService.class));
        Host.waitFor(() -> devices().size() == 1);
        String token = registration().getString("registration_id", "");
        assertNotEquals("kept-id", token);
        assertEquals(token, new JSONObject(devices().get(0).split("\t")[1]).getString("tokenid"));
    }

    @Test
    public void theCookieTheServerSetsIsSentBackWithTheNextUpload() throws Exception {
        startRegistration(new Intent(app, MyCloudRegistrationService.class));
        Host.waitFor(() -> devices().size() == 1);
        // The first upload carries no cookie, so its line starts with the tab.
        assertTrue(devices().get(0).startsWith("\t"));

        // Only the app's own interceptors may carry the cookie over, not the client's cookie store.
        drain();
        // Clearing the client's store and the stored registration forces a second upload, whose
        // cookie can only come from the static cookie field.
        HttpClientHolder.getClient().getCookieStore().clear();
        registration().edit().clear().commit();
        startRegistration(new Intent(app, MyCloudRegistrationService.class));
        Host.waitFor(() -> devices().size() == 2);
        // The second line must start with session=, then 32 hex digits, a tab and a JSON object.
        assertTrue(devices().get(1), devices().get(1).matches("session=[0-9a-f]{32}\t\\{.*\\}"));
    }

    // ---- incoming messages ----

    @Test
    public void anIncomingMessagePostsANotificationThatOpensItsLink() {
        app.sendBroadcast(new Intent(RECEIVE).addCategory(app.getPackageName()).putExtra("title", "Full moon tonight")
                .putExtra("message", "Read what it means for your sign").putExtra("link", "http://news.example/full-moon"));
        // The receiver starts GcmIntentService rather than handling the message itself.
        Host.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // A wake lock is held from delivery until the service has handled the intent.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        // handleIntent runs the service synchronously, so the notification is posted before the
        // following lines.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Full moon tonight", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read what it means for your sign", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens the message's link with ACTION_VIEW.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://news.example/full-moon", open.getDataString());
        assertFalse(wakeLock.isHeld());
    }

    @Test
    public void sendErrorsAndDeletedMessagesAreOnlyLoggedAndEveryWakefulStartIsCompleted() {
        // Every type carries a title, message and link, yet none of them may post a notification.
        for (String type : new String[] {"send_error", "deleted_messages", "unknown"}) {
            app.sendBroadcast(new Intent(RECEIVE).addCategory(app.getPackageName()).putExtra("message_type", type)
                    .putExtra("title", "t").putExtra("message", "m").putExtra("link", "http://news.example/"));
            Host.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
            PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
            Robolectric.buildIntentService(GcmIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
            // Each wakeful start must release its lock, whatever the message type.
            assertFalse(type, wakeLock.isHeld());
        }
        List<String> logged = new ArrayList<>();
        // Log text after the first colon is dropped, so only the fixed message prefix is compared.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GcmIntentService")) logged.add(item.msg.replaceAll(":.*", ""));
        // Only two lines are expected: the unknown type logs nothing under this tag.
        assertEquals(List.of("Send error", "Deleted messages on server"), logged);
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    // ---- install referrer ----

    @Test
    public void theInstallReferrerReachesTheAnalytics() {
        Tracker tracker = EasyTracker.getTracker();
        // The tracker fields are cleared and the dispatch count recorded, so the checks below see
        // only this test's effects.
        tracker.campaign = null;
        tracker.referrer = null;
        int dispatches = EasyTracker.getInstance().dispatches;
        // The campaign is taken from the URI's path and the referrer from its referrer query
        // parameter; this broadcast adds one dispatch.
        referrer(Uri.parse("http://rashifal.example/summer-sale?utm_source=newsletter&referrer=friend-42"));
        assertEquals("/summer-sale", tracker.campaign);
        assertEquals("friend-42", tracker.referrer);
        assertEquals(dispatches + 1, EasyTracker.getInstance().dispatches);

        referrer(Uri.parse("http://rashifal.example/winter?referrer=friend-7"));
        // The second URI updates only the referrer, and across it and the null data broadcast
        // exactly one more dispatch is counted.
        assertEquals("/summer-sale", tracker.campaign);
        assertEquals("friend-7", tracker.referrer);
        referrer(null);
        assertEquals(dispatches + 2, EasyTracker.getInstance().dispatches);

        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setClass(app, CampaignBroadcastReceiver.class)
                .putExtra("referrer", "utm_source=store&utm_campaign=spring"));
        Host.waitFor(() -> true);
        // A referrer extra is taken whole as the campaign and adds one more dispatch.
        assertEquals("utm_source=store&utm_campaign=spring", tracker.campaign);
        assertEquals(dispatches + 3, EasyTracker.getInstance().dispatches);
    }

    // ---- helpers ----

    private SharedPreferences registration() {
        return app.getSharedPreferences("RashiPhalPN", Context.MODE_PRIVATE);
    }

    /** Starts the registration service as the system does, with its serverUrl set to the stub server. */
    private MyCloudRegistrationService startRegistration(Intent intent) throws Exception {
        // The order is needed: the serverUrl is set after create and before startCommand, so the
        // first upload already goes to the stub server.
        ServiceController<MyCloudRegistrationService> controller = Robolectric.buildService(MyCloudRegistrationService.class, intent).create();
        Host.pointServiceAt(controller.get(), server.baseUrl());
        // Starts with flags 0 and start id 1.
        controller.startCommand(0, 1);
        return controller.get();
    }

    /** The device records the server stored, one `cookie<TAB>record` line each. */
    private List<String> devices() {
        File file = new File(folder.getRoot(), "devices.txt");
        try {
            // A missing file reads as an empty list, so waits on devices().size() can run before
            // the first upload.
            return file.isFile() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : Collections.emptyList();
        } catch (java.io.IOException e) {
            // Read errors fail the test rather than being taken as an empty list.
            throw new AssertionError(e);
        }
    }

    /** Sends the install-referrer broadcast to the receiver, as `am broadcast -n` does. */
    private void referrer(Uri data) {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setClass(app, CampaignBroadcastReceiver.class).setData(data));
        Host.waitFor(() -> true);
    }
}
