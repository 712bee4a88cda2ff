/*
 * Builds one hidden AdView per configured ad unit, starts a load on each, and waits until every
 * one has either loaded or failed. The AdListener callbacks mark their slot finished and call
 * onBannerLoaded, which acts only once all slots are finished. It then picks the first loaded slot
 * in the order the unit list gives, logs the show and passes its AdView to the ready listener, or
 * passes null when none loaded, and then logs a summary event. Slot state (finished, loaded,
 * revenue, unit id parts) lives in BannerSlot objects that the constructor, the callbacks and
 * requestAds share. When ads are disabled globally, the constructor stores its arguments and
 * creates no slots.
 */
package org.fentavik.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.HashMap;
import java.util.Map;

import org.fentavik.SmartManager;
import org.fentavik.tracking.EventLogger;

import unnamed.AdEventTracker;
import unnamed.AdParams;
import unnamed.AttributionManager;
import unnamed.InstallInfo;
import unnamed.TestAdRequestFactory;

/*
 * Loads banner ads from the configured ad units and hands the first loaded one to the listener.
 */
public class SmartBanner {
    Context context;
    private AdSize adSize;
    private BannerReadyListener readyListener;
    private BannerSlot slots[];
    private String logTag;
    String feature;
    String featureSource;
    String placement;
    /**
     * Set from the install info each time a banner is shown, and read by the summary report in
     * onBannerLoaded.
     */
    String installDate;
    String installVersion;

    public SmartBanner(Context context, String logTag, int bgColor, AdSize adSize,
                       String feature, String featureSource, String placement, BannerReadyListener readyListener)
    {
        this.context = context;
        this.adSize = adSize;
        this.logTag = logTag;
        this.feature = feature;
        this.featureSource = featureSource;
        this.placement = placement;
        this.readyListener = readyListener;
        if (SmartManager.AdsDisabled) {
            return;
        }
        AttributionManager am = AttributionManager.getInstance(context,false);
        AdParams ap = am.loadAdParams();
        String[] bannerPairs;
        // Identity comparison: only the AdSize.SMART_BANNER constant picks the smart-banner unit
        // list, and any other size uses the fixed list.
        if (adSize == AdSize.SMART_BANNER) {
            bannerPairs = ap.getSmartBannerUnits(context);
        } else {
            bannerPairs = ap.getFixedBannerUnits(context);
        }
        // One slot per unit entry; the array order later decides which loaded banner is shown.
        slots = new BannerSlot[bannerPairs.length];
        for (int i = 0; i < bannerPairs.length; i++) {
            final BannerSlot slot = new SmartBanner.BannerSlot(context);
            final AdView adView = slot.adView;
            // Views start GONE and this class never makes them visible; it only hands the chosen
            // one to the listener.
            adView.setVisibility(View.GONE);
            adView.setBackgroundColor(bgColor);
            adView.setAdSize(adSize);
            // Each entry has the form "publisher/unit|revenue", for example "a/2|1.5". split takes
            // a regex, so the pipe must be escaped. The part before the pipe, "a/2", is the full ad
            // unit id.
            String[] comps = bannerPairs[i].split("\\|");
            String id = comps[0];
            String[] subs = id.split("/");
            slot.publisherId = subs[0];
            // The id must contain a slash followed by a whole number, otherwise subs[1] or
            // parseLong throws and the constructor fails.
            slot.unitNumber = Long.parseLong(subs[1]);
            slot.adView.setAdUnitId(id);

            slot.adView.setOnPaidEventListener(new OnPaidEventListener()
            {
                @Override
                public void onPaidEvent(AdValue adValue)
                {
                    String adType = getAdType();
                    AdEventTracker.logPaidEvent(context, id, adValue, adType, feature, featureSource, placement);
                }
            });
            // Without a revenue part, or with an unparsable one, revenue stays 0, and that value
            // is reported as the RPM on clicks and passed to logAdOpened.
            if (comps.length > 1) {
                try {
                    slot.revenue = Double.parseDouble(comps[1]);
                } catch (NumberFormatException e) {
                    // a malformed value keeps the default revenue
                }
            }

            slot.adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error)
                {
                    // Marked finished before onBannerLoaded so allLoaded counts this failed slot;
                    // a failed slot keeps loaded false and is skipped when the banner is picked.
                    slot.finished = true;
                    EventLogger.log(context, "BannerLoadFailed", new HashMap<String, Object>() {{
                        put("ad_unit", adView.getAdUnitId());
                        put("error", error.toString());
                    }});
                    onBannerLoaded(false, error.toString(), slot);
                }

                @Override
                public void onAdClicked() {
                    String adType = getAdType();
                    Map<String, Object> rep = new HashMap<String, Object>() {{
                        put("ad_type", adType);
                        put("ad_unit", adView.getAdUnitId());
                        put("placement", placement);
                        put("RPM", slot.revenue);
                    }};
                    EventLogger.log(context, "AdInteraction", rep);
                }

                @Override
                public void onAdLoaded() {
                    // Setting loaded makes the slot a show candidate and makes requestAds skip
                    // reloading it.
                    slot.finished = true;
                    slot.loaded = true;
                    EventLogger.log(context,"BannerLoaded", "ad_unit", adView.getAdUnitId());
                    onBannerLoaded(true, null, slot);
                }
            });
            slots[i] = slot;
        }
        // Loads start only after the loop has filled every array entry, so no slot's callback can
        // fire while the slots array is still partly filled.
        requestAds();
    }

    /**
     * Passes the chosen AdView, or null when no slot loaded; nothing is sent if ads are disabled
     * or no listener was given.
     */
    private void notifyBannerReady(AdView banner) {
        if (SmartManager.AdsDisabled) {
            return;
        }
        if (readyListener != null) {
            readyListener.onBannerReady(banner);
        }
    }

    /**
     * Walks the slots in array order and shows only the first loaded one; for example, with slots
     * failed, loaded, loaded it logs banner #2 and notifies with the second AdView, and order
     * holds that 1-based position for the log line. Returns false when no slot loaded, and then
     * installDate and installVersion are left unchanged.
     */
    private boolean showLoadedBanner() {
        int order = 1;
        boolean bannerShown = false;
        for (BannerSlot bs: slots) {
            if (bs.loaded) {
                AttributionManager am = AttributionManager.getInstance(context,false);
                AdParams ap = am.loadAdParams();
                InstallInfo info = am.loadInstallInfo(true);

                String country = info.getCountry();
                String network = info.getNetwork();
                String source = info.getSource();
                String subId = info.subId;
                installDate = info.installDateLa;
                installVersion = info.appVersion;

                boolean allowTracking = ap.isTrackingEnabled(context);
                String msg = "Show banner #" + order + " - "+ bs.adView.getAdUnitId() + " from " + country
                        + " [" + network + ", " + source + ", " + subId + "]" ;
                Log.d(logTag, msg);
                EventLogger.log(context, "BannerShow", "ad_unit", bs.adView.getAdUnitId());
                // The opened event depends on isTrackingEnabled, but the listener is notified
                // either way.
                if (allowTracking) {
                    String adType = getAdType();
                    AdEventTracker.logAdOpened(context, bs.adView.getAdUnitId(),
                            bs.publisherId, bs.unitNumber, bs.revenue, adType,
                            feature, featureSource, placement, info);
                }
                notifyBannerReady(bs.adView);
                bannerShown = true;
                break;
            } else {
                order++;
            }
        }
        return bannerShown;
    }

    final String getAdType() {
        return (adSize == AdSize.SMART_BANNER) ?
            "BSMA" :
            "BMED";
    }

    private boolean allLoaded() {
        for (BannerSlot bs: slots) {
            if (! bs.finished) {
                return false;
            }
        }
        return true;
    }

    /**
     * Per-unit load state: finished means the last request has completed, loaded means it
     * succeeded, and publisherId, unitNumber and revenue come from the unit entry.
     */
    final class BannerSlot {
        AdView adView;
        boolean finished = false;
        boolean loaded = false;
        double revenue = 0;
        public long unitNumber = 0;
        public String publisherId;

        BannerSlot(Context context) {
            adView = new AdView(context);
        }
    }

    /**
     * Called from both the success and the failure callback; each call made before the last slot
     * finishes does nothing, so the show and the summary happen when the final callback arrives.
     */
    private void onBannerLoaded(boolean success, String error, BannerSlot slot) {
        if (SmartManager.AdsDisabled) {
            return;
        }
        // once every slot has finished loading, the first loaded banner is shown
        if (allLoaded()) {
            // Shown first, so the report below carries the install values the shown banner read.
            boolean bannerShown = showLoadedBanner();
            String adType = getAdType();
            String curVersion =  Long.valueOf(AttributionManager.getVersionCode(context)).toString();
            Map<String, Object> rep = new HashMap<String, Object>() {{
                put("install_date_LA", installDate);
                put("install_version", installVersion);
                put("version", curVersion);
                put("ad_type", adType);
                put("feature", feature);
                put("feature_source", featureSource);
                put("placement", placement);
                put("smart_ver", 33);
            }};
            // With no loaded slot, NoAd is logged without a success key, then the same map with
            // success false is logged as AdShowTry, events are flushed and the listener receives
            // null.
            if (!bannerShown) {
                EventLogger.log(context, "NoAd", rep);
                rep.put("success", false);
                EventLogger.log(context, "AdShowTry", rep);
                EventLogger.flush();
                notifyBannerReady(null);
            } else {
                rep.put("success", true);
                EventLogger.log(context, "AdShowTry", rep);
            }
        }
    }

    /**
     * Already loaded slots are marked finished and skipped; every other slot is reset to
     * unfinished before its load so that allLoaded waits for its new result.
     */
    private void requestAds() {
        for (BannerSlot bs: slots) {
            if (bs.loaded) {
                bs.finished = true;
                continue;
            }
            bs.finished = false;
            AdRequest adRequest = TestAdRequestFactory.buildAdRequest(context);
            bs.adView.loadAd(adRequest);
        }
    }
}
