/*
 * Robolectric test for EventLogger and UserFlow. An event must reach both analytics backends
 * without a logged failure, carry its value and params, and stay unsent until flush. A screen
 * action must be named by each backend's own rules. failed scans the log entries under the events
 * tag, so the test clears the log after init and sees only failures from the calls it makes.
 */
package org.fentavik.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fentavik.AdsTestSupport;
import org.fentavik.SmartManager;
import so.cleanr.ui.splash.SplashScreenActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsJobTest {
    /**
     * True when any entry under the events tag starts with the backend's name followed by "event
     * failed".
     */
    private static boolean failed(String backend) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TR@CK_Events")) {
            if (item.msg.startsWith(backend + " event failed")) return true;
        }
        return false;
    }

    @Test
    public void eventsReachBothBackendsAndFlushSendsThem() throws Exception {
        AdsTestSupport.reset();
        Application app = RuntimeEnvironment.getApplication();
        AdsTestSupport.signPackage(app);
        SmartManager.init(app);
        ShadowLog.clear();
        Map<String, Object> params = new HashMap<>();
        params.put("ad_type", "INTR");
        params.put("smart_ver", 33);
        // 0.25 is the event's value; the recorded params carry it under "value" next to the given
        // params.
        EventLogger.log(app, "AdPaid", params, 0.25);
        assertFalse(failed("AppMetrica"));
        assertFalse(failed("Firebase"));

        List<AdsTestSupport.Event> paid = AdsTestSupport.events("AdPaid");
        assertEquals(0.25, paid.get(0).params.get("value"));
        assertEquals("INTR", paid.get(0).params.get("ad_type"));
        assertFalse(paid.get(0).flushed);
        EventLogger.flush();
        assertTrue(paid.get(0).flushed);

        // A screen's name: AppMetrica takes it as it is, Firebase as letters, digits and '_', at most 40.
        UserFlow.logAction(Robolectric.buildActivity(SplashScreenActivity.class).get(), "Show SplashScreen", false);
        assertEquals(1, AdsTestSupport.events("SCR_SplashScreenActivity__Show SplashScreen").size());
        List<String> firebase = AdsTestSupport.FirebaseShadow.names;
        // The Firebase name turns the space into '_' and stops at 40 characters: 4 for SCR_, 20
        // for the activity, 2 for __, 4 for Show, 1 for '_' and 9 for SplashScr.
        assertEquals("SCR_SplashScreenActivity__Show_SplashScr", firebase.get(firebase.size() - 1));
    }
}
