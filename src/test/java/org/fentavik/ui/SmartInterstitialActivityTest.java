/*
 * Robolectric test for SmartInterstitialActivity, the in-house offer page. It loads its page from
 * a raw resource, opens a link in a viewer and finishes once the user comes back. It also finishes
 * on closeAd and when no app takes the link. Each case uses a fresh activity, since each one ends
 * finishing.
 */
package org.fentavik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartInterstitialActivityTest {
    @Test
    public void offerPageOpensItsLinkThenClosesOnReturn() {
        ActivityController<SmartInterstitialActivity> controller = Robolectric.buildActivity(SmartInterstitialActivity.class).setup();
        SmartInterstitialActivity offer = controller.get();
        assertEquals("file:///android_res/raw/fentavik_offer.html", shadowOf(offer.webView).getLastLoadedUrl());

        // Opening the link starts a browsable view intent but keeps the page open until it is
        // paused and resumed.
        offer.openUrl("market://details?id=so.cleanr");
        ShadowLooper.idleMainLooper();
        Intent link = shadowOf(offer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertFalse(offer.isFinishing());
        // Pausing and resuming stands for the user coming back from the link, which finishes the
        // page.
        controller.pause().resume();
        assertTrue(offer.isFinishing());

        SmartInterstitialActivity second = Robolectric.buildActivity(SmartInterstitialActivity.class).setup().get();
        second.closeAd();
        ShadowLooper.idleMainLooper();
        assertTrue(second.isFinishing());

        // A link that no installed app takes (here a page that left adUrl undefined) closes the ad.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SmartInterstitialActivity third = Robolectric.buildActivity(SmartInterstitialActivity.class).setup().get();
        third.openUrl("undefined");
        ShadowLooper.idleMainLooper();
        assertTrue(third.isFinishing());
    }
}
