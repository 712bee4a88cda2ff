/*
 * Robolectric tests for the banner loader and the native ad manager, each run on a fresh activity
 * after AdsTestSupport.reset clears the shared ad state. Banner tests feed a slot config through
 * setAdParams and build a SmartBanner whose listener appends the view it hands over to banners.
 * They then idle the main looper so the loads finish before views and events are counted. Native
 * tests drive NativeAdsManager through load, count and pop calls and check that a popped ad is
 * handed out at most once.
 */
package org.fentavik.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

import org.fentavik.AdsTestSupport;
import org.fentavik.SmartManager;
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
public class BannerAndNativeJobTest {
    /**
     * Each view the banner listener receives lands here in call order, null included, so the
     * list's size counts listener calls.
     */
    private final List<AdView> banners = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AdsTestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds a banner and idles the main looper; the loads finish inside the idle, so the caller
     * can assert right after.
     */
    private void banner(AdSize size) {
        new SmartBanner(activity, "test", Color.WHITE, size, "f", "s", "p", banners::add);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bannerHandsOnFirstLoadedSlotInConfigOrder() {
        // BSMA lists three slots: bad/1 fails, then /7 and /8 both load, giving two BannerLoaded
        // and one BannerLoadFailed. The listener still gets /7 because it comes first in the
        // config. BMED holds only a failing slot, for the second banner below.
        AdsTestSupport.setAdParams(activity, "{\"BSMA\":[\"bad/1\",\"ca-app-pub-1/7|0.5\",\"ca-app-pub-1/8\"],\"BMED\":[\"bad/2\"]}");
        activity.getSharedPreferences("attribution", 0).edit()
                .putString("InstallInfo", "{\"installDateLA\":\"2024-05-06\",\"appVersion\":\"12\"}").commit();
        banner(AdSize.SMART_BANNER);
        assertEquals(1, banners.size());
        // The unit id comes back without the part after the bar.
        assertEquals("ca-app-pub-1/7", banners.get(0).getAdUnitId());
        // The show try carries the install that the shown banner read.
        assertEquals("2024-05-06", AdsTestSupport.events("AdShowTry").get(0).params.get("install_date_LA"));
        assertEquals("12", AdsTestSupport.events("AdShowTry").get(0).params.get("install_version"));
        assertEquals(2, AdsTestSupport.events("BannerLoaded").size());
        assertEquals(1, AdsTestSupport.events("BannerLoadFailed").size());
        assertEquals(1, AdsTestSupport.events("AdOpened_USD").size());

        // No slot loads: the listener hears null.
        banner(AdSize.MEDIUM_RECTANGLE);
        assertEquals(2, banners.size());
        assertNull(banners.get(1));
        assertEquals(1, AdsTestSupport.events("NoAd").size());

        // Ads disabled: nothing loads and the listener is not called.
        SmartManager.AdsDisabled = true;
        banner(AdSize.SMART_BANNER);
        // Still two entries: the disabled call added nothing, not even null.
        assertEquals(2, banners.size());
    }

    @Test
    public void nativeAdsAreHandedOutOnce() {
        NativeAdsManager manager = new NativeAdsManager(activity);
        // A one-element array so the lambda can count callbacks; the count reaches 2, one per
        // loaded ad.
        final int[] loaded = {0};
        manager.loadAds(2, () -> loaded[0]++);
        // Loading stays true until the looper runs the load results.
        assertTrue(manager.isLoading());
        ShadowLooper.idleMainLooper();
        assertEquals(2, loaded[0]);
        assertEquals(2, manager.getAvailableAdsCount());

        NativeAd first = manager.popAd("f", "s", "p");
        assertNotNull(first);
        // A new batch replaces the ad left unpopped: only the new batch's ad counts.
        manager.loadAds(1, null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, manager.getAvailableAdsCount());
        NativeAd second = manager.popAd("f", "s", "p");
        assertNotNull(second);
        assertNotSame(first, second);
        assertNull(manager.popAd("f", "s", "p"));
        // One AdOpened_USD for each pop that returned an ad; the empty pop adds none.
        assertEquals(2, AdsTestSupport.events("AdOpened_USD").size());
    }

    @Test
    public void failedNativeLoadEndsLoading() {
        AdsTestSupport.setAdParams(activity, "{\"NATI\":[\"bad/1\"]}");
        NativeAdsManager manager = new NativeAdsManager(activity);
        manager.loadAds(1, null);
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isLoading());
    }
}
