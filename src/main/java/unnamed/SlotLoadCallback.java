package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class SlotLoadCallback extends InterstitialAdLoadCallback {
    final InterstitialManager manager;
    final InterstitialManager.AdSlot slot;

    public SlotLoadCallback(InterstitialManager manager, InterstitialManager.AdSlot slot) {
        this.manager = manager;
        this.slot = slot;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // loadFinished is set before the manager is notified so allSlotsDone sees this slot as
        // done.
        slot.loadFinished = true;
        slot.setAd(ad);

        manager.onLoadFinished(ad.getAdUnitId(), true, "");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // loading is finished even though no ad was delivered
        slot.loadFinished = true;

        String responseId = loadAdError.getResponseInfo() != null ? loadAdError.getResponseInfo().getResponseId() : "";

        manager.onLoadFinished(slot.slotSpec, false, responseId);
    }
}
