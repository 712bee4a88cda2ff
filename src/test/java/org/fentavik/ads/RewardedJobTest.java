/*
 * Robolectric tests for how rewarded ads pay out: a reward is passed on only when the user earned
 * it before the ad was dismissed. The first test runs RewardedService end to end and reads the
 * RewardedClosedParams its listener appends to closed. The second builds a RewardedController
 * directly and loads a real SDK rewarded ad for its first slot. It attaches the ad with
 * AdSlot.setAd and calls the slot's callbacks by hand, so the test sets the order of reward and
 * dismissal.
 */
package org.fentavik.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

import org.fentavik.AdsTestSupport;
import org.fentavik.ads.services.RewardedService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.RewardedController;
import unnamed.TestAdRequestFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardedJobTest {
    /**
     * Params of every close, in order, filled by the listeners of both tests.
     */
    private final List<RewardedClosedParams> closed = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        AdsTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        AdsTestSupport.registerServices(app);
    }

    @Test
    public void earnedRewardIsAppliedAfterTheAdCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardedService service = new RewardedService(activity, true, closed::add);
        ShadowLooper.idleMainLooper();
        // No loadAd comes before this first show; the service built with true is ready after one
        // idle.
        service.showAd("f", "s", "p");
        ShadowLooper.idleMainLooper();
        assertEquals(1, closed.size());
        assertTrue(closed.get(0).applyReward);
        assertEquals("reward", closed.get(0).rewardType);
        // The type and amount are those of the reward item the ad granted.
        assertEquals(1, closed.get(0).rewardAmount);
        assertEquals(1, AdsTestSupport.events("REWA_impression_1").size());

        // A new load lets the shared controller show again.
        service.loadAd();
        ShadowLooper.idleMainLooper();
        service.showAd("f", "s", "p");
        ShadowLooper.idleMainLooper();
        assertEquals(2, closed.size());
        assertTrue(closed.get(1).applyReward);
    }

    @Test
    public void closingBeforeTheRewardPaysNothing() {
        RewardedController controller = new RewardedController(app, "test", closed::add);
        // Array box so the anonymous callback can hand the loaded ad out.
        final RewardedAd[] loaded = new RewardedAd[1];
        RewardedAd.load(app, controller.slots[0].unitId, TestAdRequestFactory.buildAdRequest(app), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                loaded[0] = ad;
            }
        });
        ShadowLooper.idleMainLooper();
        RewardedController.AdSlot slot = controller.slots[0];
        RewardedController.AdSlot.setAd(slot, loaded[0]);
        // Dismissal with no reward earned: the close reports no reward.
        loaded[0].getFullScreenContentCallback().onAdDismissedFullScreenContent();
        assertFalse(closed.get(0).applyReward);

        // The same ad is attached again, so a second close goes through the slot.
        RewardedController.AdSlot.setAd(slot, loaded[0]);
        // Earned before the dismissal below, so this close pays 5 of type coins.
        slot.onUserEarnedReward(new RewardItem() {
            public String getType() {
                return "coins";
            }

            public int getAmount() {
                return 5;
            }
        });
        loaded[0].getFullScreenContentCallback().onAdDismissedFullScreenContent();
        assertTrue(closed.get(1).applyReward);
        assertEquals(5, closed.get(1).rewardAmount);
    }
}
