/*
 * Robolectric tests for install attribution and ad action reporting against a local
 * TrackerReportServer whose base URL replaces SmartManager.TrackerServerUrl before each test. A
 * received referrer is stored as InstallInfo, logged as an Attribution event and registered with
 * the server. Ad actions are then queued in AppActions and posted with the stored tid. Posting
 * runs off the main thread, so tests poll with AdsTestSupport.await or sleep before checking the
 * server and preferences, and tearDown stops the server so each test has its own.
 */
package org.fentavik.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.fentavik.AdsTestSupport;
import org.fentavik.SmartManager;
import org.fentavik.ads.SmartBanner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import replacement.TrackerReportServer;
import unnamed.ActionRecord;
import unnamed.ReferrerReceiver;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AttributionJobTest {
    private TrackerReportServer server;
    private Application app;
    /**
     * The attribution preferences, where InstallInfo, InstallRegistered and AppActions are read.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        AdsTestSupport.reset();
        server = TrackerReportServer.start(0);
        SmartManager.TrackerServerUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("attribution", 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Delivers an install referrer by calling the receiver directly. Values are URL-encoded:
     * Bad%20Ems decodes to Bad Ems, while 50%off has no valid escape after % and is expected to
     * stay as written.
     */
    private void receiveReferrer() {
        new ReferrerReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "tid=T-1&clickid=C9&country=DE&city=Bad%20Ems&sub=50%off&utm_source=mail"));
    }

    /**
     * Shows one banner on a new activity and returns the view the listener got, so its paid
     * listener can be driven.
     */
    private AdView showBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView[] shown = new AdView[1];
        new SmartBanner(activity, "test", Color.WHITE, AdSize.SMART_BANNER, "f", "s", "p", v -> shown[0] = v);
        ShadowLooper.idleMainLooper();
        return shown[0];
    }

    @Test
    public void referrerIsStoredReportedAndRegisteredThenAdOpensAreSent() throws Exception {
        receiveReferrer();
        JsonObject info = JsonParser.parseString(prefs.getString("InstallInfo", null)).getAsJsonObject();
        assertEquals("T-1", info.get("tid").getAsString());
        assertEquals("Bad Ems", info.get("city").getAsString());
        assertEquals("Bad Ems", AdsTestSupport.events("Attribution").get(0).params.get("city"));
        assertEquals("50%off", AdsTestSupport.events("Attribution").get(0).params.get("sub"));
        // Registration is sent in the background; InstallRegistered turns true once the server has
        // taken it, and the clickid C9 arrives as clickID.
        AdsTestSupport.await(() -> prefs.getBoolean("InstallRegistered", false));
        assertEquals("C9", JsonParser.parseString(server.installs().get(0)).getAsJsonObject().get("clickID").getAsString());

        showBanner();
        // Wait for both the post and the emptied stored list, since the reply that confirms the
        // action is handled after the server has it.
        AdsTestSupport.await(() -> server.actions().size() == 1
                && prefs.getString("AppActions", "").contains("\"actions\":[]"));
        JsonObject sent = JsonParser.parseString(server.actions().get(0)).getAsJsonObject();
        assertEquals("T-1", sent.get("tid").getAsString());
        assertEquals("BSMA", sent.getAsJsonArray("actions").get(0).getAsJsonObject().get("actionType").getAsString());
    }

    @Test
    public void withAdPaidEnabledPaidEventsAreSentInsteadOfOpens() throws Exception {
        // With paid events on, showing the banner alone must send nothing.
        SmartManager.AdPaidEnabled = true;
        receiveReferrer();
        AdView banner = showBanner();
        // Gives a send 300 ms to happen if one were made.
        Thread.sleep(300);
        assertTrue(server.actions().isEmpty());
        // 2500 micros is 0.0025 USD per impression, which is 2.5 per thousand, the rpm checked
        // below.
        banner.getOnPaidEventListener().onPaidEvent(new AdValue(1, "USD", 2500));
        AdsTestSupport.await(() -> server.actions().size() == 1);
        JsonObject action = JsonParser.parseString(server.actions().get(0)).getAsJsonObject()
                .getAsJsonArray("actions").get(0).getAsJsonObject();
        assertEquals(2.5, action.get("rpm").getAsDouble(), 1e-9);
        assertEquals(6300978111L, action.get("unit").getAsLong());
    }

    @Test
    public void actionsStayStoredWhileTheServerIsDown() throws Exception {
        // A server started and stopped at once leaves a URL with nothing behind it, so every send
        // fails.
        TrackerReportServer down = TrackerReportServer.start(0);
        down.stop();
        SmartManager.TrackerServerUrl = down.baseUrl();
        receiveReferrer();
        showBanner();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        // The failed post leaves the action in AppActions and the install unregistered.
        assertTrue(prefs.getString("AppActions", "").contains("\"actionType\":\"BSMA\""));
        assertTrue(!prefs.getBoolean("InstallRegistered", false));
    }

    /**
     * A reply takes the records it confirms off the stored list: one of the same second and type
     * with another revenue is another action and stays.
     */
    @Test
    public void recordsDifferingInRevenueAreDifferentActions() {
        List<ActionRecord> sent = List.of(new ActionRecord("2024-05-06 10:00:00", "BSMA", 1.5, 0, "ca-app-pub-1/7", 0));
        // Same time, type and unit but revenue 2.5 against 1.5: equals tells them apart, so
        // contains is false.
        assertFalse(sent.contains(new ActionRecord("2024-05-06 10:00:00", "BSMA", 2.5, 0, "ca-app-pub-1/7", 0)));
    }
}
