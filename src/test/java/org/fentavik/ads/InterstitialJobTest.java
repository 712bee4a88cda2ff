/*
 * Robolectric tests for InterstitialService's show rules: one show per load, a 3 s cooldown after
 * a show, and an in-house offer page as fallback when no slot loads. Every close is recorded as
 * its adShown flag in closed, through the one listener given to the service. setUp calls
 * AdsTestSupport.registerServices on the application and builds an activity. connect idles the
 * looper so the service is ready before the first call.
 */
package org.fentavik.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.fentavik.AdsTestSupport;
import org.fentavik.SmartManager;
import org.fentavik.ads.services.InterstitialService;
import org.fentavik.ui.SmartInterstitialActivity;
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
public class InterstitialJobTest {
    /**
     * One entry per close the listener hears, in order; true when an ad was shown.
     */
    private final List<Boolean> closed = new ArrayList<>();
    private final InterstitialClosedListener listener = p -> closed.add(p.adShown);
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AdsTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        AdsTestSupport.registerServices(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private InterstitialService connect() {
        InterstitialService service = new InterstitialService(activity, false, listener);
        ShadowLooper.idleMainLooper();
        return service;
    }

    @Test
    public void showsLoadedAdOncePerLoadWithCooldown() throws Exception {
        // bad-unit/1 fails and /2 loads, so the one shown ad comes from the second slot.
        AdsTestSupport.setAdParams(app, "{\"INTR\":[\"bad-unit/1\",\"ca-app-pub-1/2|1.5\"]}");
        InterstitialService service = connect();
        // Shown while the loads are still under way: it waits for them, then shows the loaded slot.
        service.loadAd();
        service.showAd("f", "s", "p");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(true), closed);
        assertEquals(1, AdsTestSupport.events("INTR_impression_1").size());

        // Without a new load the manager ignores a second show.
        service.showAd("f", "s", "p");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(true), closed);

        // A new load makes it show again, but not within 3 s of the last show.
        service.loadAd();
        ShadowLooper.idleMainLooper();
        service.showAd("f", "s", "p");
        ShadowLooper.idleMainLooper();
        // The new load is there, but the show falls inside the cooldown, so the listener hears
        // false.
        assertEquals(List.of(true, false), closed);

        Thread.sleep(3000); // the cooldown runs on the wall clock
        service.loadAd();
        ShadowLooper.idleMainLooper();
        service.showAd("f", "s", "p");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(true, false, true), closed);
    }

    @Test
    public void timesOutWithoutAdAndFallsBackToInhouseOffer() {
        AdsTestSupport.setAdParams(app, "{\"INTR\":[\"bad-unit/1\"]}");
        InterstitialService service = connect();
        service.loadAd();
        ShadowLooper.idleMainLooper();
        service.showAd("f", "s", "p");
        ShadowLooper.idleMainLooper();
        // With only a failing slot the show ends without an ad and starts no activity.
        assertEquals(List.of(false), closed);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the in-house offer turned on, the same failure starts the offer page instead.
        SmartManager.XPromoEnabled = true;
        service.loadAd();
        ShadowLooper.idleMainLooper();
        service.showAd("f", "s", "p");
        ShadowLooper.idleMainLooper();
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartInterstitialActivity.class.getName(), offer.getComponent().getClassName());
        // Closing the offer page tells the listener an ad was shown.
        Robolectric.buildActivity(SmartInterstitialActivity.class, offer).setup().destroy();
        assertEquals(List.of(false, true), closed);
    }
}
