/*
 * Checks that SmartManager.init starts each of its parts without logging an init-failure event,
 * and that every activity start afterwards is reported with a running usage count. setUp clears
 * the process-wide singletons and flags through AdsTestSupport.reset, because these outlive a
 * single Robolectric test. The events are read from the AppMetrica shadow, which records every
 * reported event in order.
 */
package org.fentavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.android.installreferrer.api.InstallReferrerClient;
import com.facebook.FacebookSdk;
import com.yandex.metrica.push.YandexMetricaPush;

import java.util.Hashtable;
import java.util.List;

import org.fentavik.tracking.InstallReferrerListener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartManagerTest {
    @Before
    public void setUp() throws Exception {
        AdsTestSupport.reset();
    }

    @Test
    public void initStartsEachPartAndCountsScreens() {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous listener store the failure code, because a
        // captured local variable cannot be reassigned.
        final int[] failed = {0};
        SmartManager.InstallReferrerListener = new InstallReferrerListener() {
            public void onReferrerReady(String data, Hashtable<String, String> details) {
            }

            public void onReferrerFailed(int code) {
                failed[0] = code;
            }
        };
        // Signs the package before init.
        AdsTestSupport.signPackage(app);
        SmartManager.init(app);
        // Runs the work that init posted to the main looper, so the checks below see its effects.
        ShadowLooper.idleMainLooper();
        for (AdsTestSupport.Event e : AdsTestSupport.events()) {
            // An event name starting with "FentaVik_init_failed_" would mean a part of init
            // failed.
            assertFalse(e.name, e.name.startsWith("FentaVik_init_failed_"));
        }
        assertTrue(YandexMetricaPush.isInitialized());
        assertFalse(FacebookSdk.getAutoLogAppEventsEnabled());
        // No Play Store here: the install check reports the referrer service as unsupported.
        assertEquals(InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED, failed[0]);
        // The failed referrer check is reported exactly once.
        assertEquals(1, AdsTestSupport.events("InstallRefFailed").size());
        Robolectric.buildActivity(Activity.class).setup();
        Robolectric.buildActivity(Activity.class).setup();
        List<AdsTestSupport.Event> starts = AdsTestSupport.events("SCR_Activity_start");
        assertEquals(2, starts.size());
        // The usage count goes up with each activity start: 1 for the first, 2 for the second.
        assertEquals(1, starts.get(0).params.get("usage"));
        assertEquals(2, starts.get(1).params.get("usage"));
        // flushed is set only by a buffer send. It is true here, so a send happened at or after
        // the second start's event was reported.
        assertTrue(starts.get(1).flushed);
    }
}
