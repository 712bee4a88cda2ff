/* A stand-in for Google Mobile Ads (not served here): only the members this app calls. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAds;

/** A shown rewarded ad pays one "reward" item to the listener before it is dismissed. */
public class RewardedAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, final String adUnitId, AdRequest request, final RewardedAdLoadCallback loadCallback) {
        StandInAds.post(() -> {
            if (StandInAds.isWellFormed(adUnitId)) {
                // Built at once from the unit id, ignoring context and request; Google Mobile Ads
                // fetches the ad over the network.
                loadCallback.onAdLoaded(new RewardedAd(adUnitId));
            } else {
                loadCallback.onAdFailedToLoad(StandInAds.malformedUnitError(adUnitId));
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        boolean again = shown;
        shown = true;
        // Fixed type and amount, where Google Mobile Ads gives those set for the ad unit.
        final RewardItem item = new RewardItem() {
            public String getType() {
                return "reward";
            }

            public int getAmount() {
                return 1;
            }
        };
        StandInAds.showFullScreen(again, activity, callback, rewardListener == null ? null : () -> rewardListener.onUserEarnedReward(item));
    }
}
