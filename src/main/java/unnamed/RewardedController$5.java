package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Load callback bound to one slot. Both outcomes set loaded, so loaded means the load ended, not
 * that an ad exists. On failure, setAd is not called.
 */
public final class RewardedController$5 extends RewardedAdLoadCallback {
    final RewardedController controller;
    final RewardedController.AdSlot slot;

    public RewardedController$5(RewardedController controller, RewardedController.AdSlot slot) {
        this.controller = controller;
        this.slot = slot;
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        slot.loaded = true;
        RewardedController.AdSlot.setAd(slot, ad);
        controller.onAdLoaded3(ad.getAdUnitId(), true, "");
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        slot.loaded = true;
        String rid = "";

        if (error.getResponseInfo() != null){
            rid = error.getResponseInfo().getResponseId();
        }

        controller.onAdLoaded3(slot.unitId, false, rid);
    }
}
