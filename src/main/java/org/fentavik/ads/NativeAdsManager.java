/*
 * Loads batches of Google native ads into slots and hands them out one at a time. The constructor
 * takes the first native unit from AttributionManager's ad params and builds one AdLoader, whose
 * callback puts each loaded ad into the first empty slot. loadAds replaces the slots and starts a
 * batch. popAd claims a loaded slot, logs the opening with install info through AdEventTracker,
 * and returns the ad. Paid events are logged with the tags that popAd stored on the slot. When
 * onActivityDestroyed is called for the tracked activity, every ad held in the slots is destroyed.
 */
package org.fentavik.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdEventTracker;
import unnamed.AttributionManager;
import unnamed.InstallInfo;
import unnamed.TestAdRequestFactory;

public class NativeAdsManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private AdLoader adLoader;
    /**
     * Null until the first loadAds call. Only loadAds starts requests, so the load callback always
     * finds a list.
     */
    private List<NativeAdSlot> adSlots;
    /**
     * Context for ad requests and event logging, cleared when the activity is destroyed.
     */
    Activity activity;

    private NativeAdListener listener;

    private String adUnitId;

    private boolean loading = false;

    /**
     * Number of loaded, unclaimed ads since the last loadAds.
     */
    private int availableCount = 0;

    /**
     * One requested ad, together with its unit spec split up for logging, a revenue that stays 0
     * here, a claimed flag, and the tags popAd fills in.
     */
    final class NativeAdSlot {
        NativeAd nativeAd;
        String adUnitConfig;
        String publisherId;
        long unitNumber;
        double revenue;
        boolean claimed = false;
        String feature, featureSource, placement;

        /**
         * The spec is "publisher/unit": "abc/3600000" gives publisherId "abc" and unitNumber
         * 3600000. A spec without "/" or with a non-numeric second part throws.
         */
        NativeAdSlot(String adUnitSpec) {
            revenue = 0;
            unitNumber = 0;
            String[] parts = adUnitSpec.split("/");
            adUnitConfig = adUnitSpec;
            publisherId = parts[0];
            unitNumber = Long.parseLong(parts[1]);
        }
    }

    public NativeAdsManager(@NonNull Activity activity) {
        this.activity = activity;

        AttributionManager am = AttributionManager.getInstance(activity, false);
        // Uses only the text before the first "|" of the first native unit. For example,
        // "pub/42|extra" gives "pub/42", which each slot then splits into publisherId "pub" and
        // unitNumber 42.
        adUnitId = am.loadAdParams().getNativeUnits(activity)[0].split("\\|")[0];

        initLoader(activity);
    }

    private void initLoader(Context context) {
        adLoader = new AdLoader.Builder(context, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override public void
                    onNativeAdLoaded(NativeAd nativeAd) {
                        for (NativeAdSlot slot : adSlots) {
                            // Claimed slots already hold an ad, so they are skipped and only new
                            // empty slots are filled.
                            if (slot.nativeAd == null) {
                                slot.nativeAd = nativeAd;
                                if (slot.nativeAd != null) {
                                    // Logged with the slot's fields that popAd fills in, so paid
                                    // events carry the feature, source and placement the ad went
                                    // to.
                                    slot.nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                                        @Override
                                        public void onPaidEvent(@NonNull AdValue adValue) {
                                            AdEventTracker.logPaidEvent(activity, slot.adUnitConfig, adValue,
                                                    "NATI", slot.feature, slot.featureSource, slot.placement);
                                        }
                                    });
                                }
                                // each loaded ad fills a single free slot
                                break;
                            }
                        }

                        // Loading ends only once the loader reports that no request of the batch
                        // is still in progress.
                        if (!adLoader.isLoading()) {
                            loading = false;
                        }
                        // The listener is told about each ad as it arrives, not once per batch.
                        availableCount++;
                        if (listener != null) {
                            listener.onNativeAdLoaded();
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    // Failures are not passed to the listener; they end the batch's loading as
                    // a loaded ad does.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        if (!adLoader.isLoading()) {
                            loading = false;
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
    }

    public int getAvailableAdsCount() {
        return availableCount;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Each call replaces the slots and the listener, so ads from an earlier batch can no longer be
     * popped: those not handed out are destroyed, and those handed out are kept for destroy(). An
     * adsCount of 0 leaves no new slots.
     */
    public void loadAds(int adsCount, NativeAdListener listener) {
        loading = true;
        this.listener = listener;
        List<NativeAdSlot> previous = adSlots;
        // New empty slots come first in the list; claimed slots from the previous batch are
        // appended after them.
        adSlots = new ArrayList<>(adsCount);
        for (int i = 0; i < adsCount; ++ i) {
            adSlots.add(new NativeAdSlot(adUnitId));
        }
        if (previous != null) {
            for (NativeAdSlot slot : previous) {
                if (slot.claimed) {
                    // Kept so that destroy can still release ads that were handed to callers.
                    adSlots.add(slot);
                } else if (slot.nativeAd != null) {
                    slot.nativeAd.destroy();
                }
            }
        }
        // Reset because the unclaimed ads of the previous batch were just destroyed.
        availableCount = 0;
        // The whole batch is requested in one call, for adsCount ads.
        adLoader.loadAds(TestAdRequestFactory.buildAdRequest(activity), adsCount);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only the tracked activity's end triggers cleanup; any other activity is ignored.
        if (this.activity == activity) {
            this.activity = null;
            destroy();
        }
    }

    private void logd(String msg) {
    }

    private void log(String msg) {
        Log.d("NativeAdsManager", msg);
    }

    /**
     * Destroys every slot's ad, including claimed ones already handed to callers.
     */
    private void destroy() {
        if (adSlots != null) {
            for (NativeAdSlot slot : adSlots) {
                if (slot.nativeAd != null) {
                    slot.nativeAd.destroy();
                }
            }
        }
    }

    /**
     * Returns null when the count is 0 or less, or when no loaded slot is unclaimed. For example,
     * after loadAds(3) with two ads loaded, the count is 2. The first pop returns the first ad and
     * leaves 1, the second returns the next and leaves 0, and a third returns null.
     */
    public NativeAd popAd(String feature, String featureSource, String placement) {
        if (availableCount <= 0) {
            return null;
        }
        for (NativeAdSlot slot : adSlots) {
            if (slot.nativeAd != null) {
                if (!slot.claimed) {
                    slot.claimed = true;
                    // The tags are stored on the slot so the paid-event listener set at load time
                    // reports where this ad went.
                    slot.feature = feature;
                    slot.featureSource = featureSource;
                    slot.placement = placement;
                    AttributionManager am = AttributionManager.getInstance(activity, false);
                    InstallInfo installInfo = am.loadInstallInfo(true);

                    AdEventTracker.logAdOpened(activity, slot.adUnitConfig, slot.publisherId,
                        slot.unitNumber, slot.revenue, "NATI",
                        feature, featureSource, placement, installInfo);
                    availableCount--;
                    return slot.nativeAd;
                }
            }
        }
        return null;
    }
}
