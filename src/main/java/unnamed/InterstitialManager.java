/*
 * Decides when and which interstitial to show for a placement. load() requests an ad for each
 * configured slot, and each SlotLoadCallback marks its slot done and calls onLoadFinished. show()
 * stores the feature, placement and activity. After an optional delay, scheduleShow either calls
 * attemptShow at once or sets waitingForAd, leaving the timeout or a finished load to trigger it.
 * attemptShow tries the slots, then an in-house offer activity, and logs AdShowTry and counters
 * kept in preferences. The outcome reaches the closed listener through notifyClosed.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Arrays;
import java.util.HashMap;

import org.fentavik.R;
import org.fentavik.SmartManager;
import org.fentavik.ads.InterstitialClosedListener;
import org.fentavik.ads.InterstitialClosedParams;
import org.fentavik.tracking.EventLogger;
import org.fentavik.ui.SmartInterstitialActivity;

import static org.fentavik.ads.services.InterstitialService.InfiniteInterstitialTimeoutMs;

/**
 * Interstitial ad management logic.
 * Handles the ad slots, showing, the wait-for-ad state, lifecycle callbacks, and counters kept in preferences.
 */
public final class InterstitialManager implements Application.ActivityLifecycleCallbacks {

    private SharedPreferences prefs;
    private String logTag;
    public Context context;
    private String feature;
    private String featureSource;
    private InterstitialClosedListener closedListener;
    private String placement;
    private Activity currentActivity;

    /**
     * attemptShow subtracts one of these from the current time to get wait_duration_ms:
     * lastLoadTime is when the latest slot load finished, and waitStartTime is when waiting began.
     */
    private long lastLoadTime;
    private long waitStartTime;
    /**
     * Set only when an SDK ad is shown. showNextSlot refuses another show within 3000 ms of it.
     */
    private long lastShownTime = 0;

    private String installDate;
    private String installVersion;

    public AdSlot[] adSlots;
    /**
     * started blocks repeated show() calls until the next load(). waitingForAd is true only
     * between scheduleShow starting a wait and attemptShow.
     */
    public boolean showPending = false;
    public boolean started = false;
    public boolean waitingForAd = false;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the timeout runs on
     * that thread.
     */
    private Handler handler = new Handler();
    /**
     * Holds the status of the last show attempt (disabled, cooldown, admob, inhouse or missing),
     * which becomes the status of AdShowTry. It is null before any attempt.
     */
    private String lastShowResult = null;

    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing if the wait has already ended, so the timeout leads to at most one show
            // per wait. It passes both wasWaiting and timeout as true.
            if (waitingForAd) {
                attemptShow(true, true);

            }
        }
    };

    /**
     * Holds one configured ad unit with its floor, its loaded ad and its load and show state.
     * Because it is an inner class, its callbacks read the manager's context, feature, source and
     * placement at the moment they fire.
     */
    public final class AdSlot {
        // set once loading has finished, whether it succeeded or not
        public boolean loadFinished = false;
        public boolean enabled = true;
        public boolean shown = false;
        public double priceFloor = 0;
        InterstitialAd ad;
        String publisherId;
        public String slotSpec;
        public long unitNumber = 0;

        public boolean isLoaded() {
            return ad != null;
        }

        /**
         * A slot can show only when loading is done, an ad is present and it has not been shown.
         */
        public boolean canShow() {
            return loadFinished && !shown && ad != null;
        }

        public void setAd(InterstitialAd ad) {
            this.ad = ad;

            // A null ad only clears the slot; load() does this before every new request.
            if (ad == null) {
                return;
            }

            ad.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    // Reports the full publisher/unit spec, which AdEventTracker splits again when
                    // paid events are enabled.
                    AdEventTracker.logPaidEvent(context, slotSpec, adValue, "INTR", feature, featureSource, placement);
                }
            });

            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dropping the ad after dismissal makes the next load() request a fresh one
                    // for this slot.
                    AdSlot.this.ad = null;
                    notifyClosed(true);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // The slot keeps its ad here, but showNextSlot has already set shown, so the
                    // ad is not picked again until load() replaces it.
                    EventLogger.log(context, "AdShowFailed", "ad_unit", slotSpec);

                    notifyClosed(false);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    AttributionManager attributionManager = AttributionManager.getInstance(context, false);
                    AdParams adParams = attributionManager.loadAdParams();
                    InstallInfo installInfo = attributionManager.loadInstallInfo(true);
                    String country = installInfo.getCountry();
                    String network = installInfo.getNetwork();
                    String source = installInfo.getSource();
                    String subId = installInfo.subId;
                    // The log line below is always written, but the opened event goes to
                    // AdEventTracker only when the ad params allow tracking.
                    boolean allowTracking = adParams.isTrackingEnabled(context);

                    logMessage("Ad opened " + slotSpec + " from " + country + " [" + network + ", " + source + ", " + subId + "]");

                    if (allowTracking) {
                        // The price floor is passed as the RPM, so the opened event's cost is the
                        // floor divided by 1000.
                        AdEventTracker.logAdOpened(context, slotSpec, publisherId, unitNumber, priceFloor, "INTR", feature, featureSource, placement, installInfo);
                    }
                }
            });
        }

        /**
         * The slot string must contain "/" followed by a number, or construction throws.
         */
        AdSlot(String slot) {
            // For "a/1500" the publisher is "a" and the unit number is 1500. Any text after a
            // second slash is ignored.
            String[] slotSplit = slot.split("/");

            this.slotSpec = slot;
            this.publisherId = slotSplit[0];
            this.unitNumber = Long.parseLong(slotSplit[1]);

        }
    }

    /**
     * A maxWaitTime of 0 shows at once with timeout=true. A negative value waits with no timeout,
     * relying on onLoadFinished. A positive value waits at most that many ms.
     */
    private void scheduleShow(int maxWaitTime) {
        // When a slot is ready or no slot is still loading, the show runs at once with wasWaiting
        // false, so its duration is measured from lastLoadTime.
        if (allSlotsDone()) {
            attemptShow(false, false);

        } else {
            if (maxWaitTime == 0) {
                attemptShow(false, true);

            } else {
                // With a negative maxWaitTime no timeout is posted, and only onLoadFinished can
                // end this wait.
                waitingForAd = true;
                waitStartTime = System.currentTimeMillis();

                if (maxWaitTime > 0) {
                    handler.postDelayed(timeoutRunnable, maxWaitTime);
                }
            }
        }
    }

    private void logMessage(String message) {
        Log.d(logTag, message);
    }

    /**
     * The listener call and the counter update sit in separate try blocks, so a failing listener
     * does not stop the counters.
     */
    private void reportTryShow(final HashMap<String, Object> eventParams, boolean successfulShow) {
        try {
            if (SmartManager.AdLifecycleListener != null) {
                SmartManager.AdLifecycleListener.onInterstitialTryShow(eventParams);
            }

        } catch (Exception e) {
            logMessage("Error during InterstitialTryShow event write: " + e.getMessage());

            EventLogger.log(context, "AdLifecycleError", new HashMap<String, Object>() {{
                put("event", "InterstitialTryShow");
                put("message", e.getMessage());
                put("stackTrace", Arrays.toString(e.getStackTrace()));
            }});
        }

        try {
            int impressions = 0;

            if (successfulShow) {
                // Only a successful show reads the stored count. A failed one leaves impressions
                // at 0, which matches no case. On a first success, the stored 0 becomes 1,
                // INTR_impression_1 and INTR_impression with no=1 are logged, and then 1 is
                // stored.
                impressions = getImpressions() + 1;
            }

            switch (impressions) {
                case 1:
                    EventLogger.log(context, "INTR_impression_1");
                    break;
                case 2:
                    EventLogger.log(context, "INTR_impression_2");
            }

            if (successfulShow) {
                EventLogger.log(context, "INTR_impression", "no", impressions);

                incrementImpressions();
            }

            // Every call counts as a try, shown or not.
            int showTries = getShowTries() + 1;

            switch (showTries) {
                case 1:
                    EventLogger.log(context, "INTR_showTry_1");
                    break;
                case 2:
                    EventLogger.log(context, "INTR_showTry_2");
            }

            EventLogger.log(context, "INTR_showTry", "no", showTries);

            // apply() writes the preference in the background, while the new value is visible to
            // the next read at once.
            incrementShowTries();
        } catch (Exception e) {
            logMessage("onTryShow error: " + e.getMessage());

        }


    }

    private void attemptShow(boolean wasWaiting, boolean timeout) {
        // Clearing the wait state and the timeout first makes this the only show for the current
        // wait, whether the timeout, a load or a direct call got here.
        showPending = false;
        waitingForAd = false;
        handler.removeCallbacks(timeoutRunnable);

        final String version_code = Long.valueOf(AttributionManager.getVersionCode(context)).toString();
        // While waiting, this is now minus waitStartTime: 3500 - 1000 = 2500, "wait 2-3s".
        // Otherwise it is lastLoadTime minus now: 8000 - 10000 = -2000, "adv 1-2s". If no load has
        // finished yet, lastLoadTime is 0 and the value falls far below -5000.
        final long waitDuration = (wasWaiting ? System.currentTimeMillis() : lastLoadTime) - (wasWaiting ? waitStartTime : System.currentTimeMillis());
        final HashMap<String, Object> eventParams = new HashMap<String, Object>() {{
            put("install_date_LA", installDate);
            put("install_version", installVersion);
            put("version", version_code);
            put("ad_type", "INTR");
            put("feature", feature);
            put("feature_source", featureSource);
            put("placement", placement);
            put("smart_ver", 33);
            put("was_waiting_for_ad", wasWaiting);
            put("wait_duration_ms", waitDuration);
            put("wait_duration_group", AdEventTracker.durationGroup(waitDuration));
            put("timeout", timeout);
        }};

        String message = "InstallDateLA try " + installDate + " wait " + wasWaiting
                + " time " + System.currentTimeMillis()
                + " wst " + waitStartTime + " lct " + lastLoadTime
                + " dur " + waitDuration;
        Log.d(logTag, message);

        waitStartTime = 0;

        boolean backgrounded = SmartManager.isAppInBackground();

        // Without a live foreground activity nothing is shown. This branch returns without calling
        // reportTryShow or notifyClosed.
        if (currentActivity == null || currentActivity.isFinishing() || backgrounded) {
            logMessage("Out of context - skip ad show, is background " + backgrounded);

            eventParams.put("success", false);
            eventParams.put("out_of_context", true);
            eventParams.put("is_background", backgrounded);
            eventParams.put("status", "invalid_ui");

            EventLogger.log(context, "AdShowTry", eventParams);
            EventLogger.flush();

            return;
        }

        // An SDK slot is preferred. The in-house offer is tried only when no slot was shown.
        boolean shown = showNextSlot();

        if (!shown) {
            shown = showInhouseAd();

            if (!shown) {
                // NoAd is logged before the success and status keys are added to the map.
                EventLogger.log(context, "NoAd", eventParams);

                eventParams.put("success", false);
                eventParams.put("out_of_context", false);
                eventParams.put("is_background", false);
                eventParams.put("status", lastShowResult);

                EventLogger.log(context, "AdShowTry", eventParams);
                EventLogger.flush();

                reportTryShow(eventParams, false);
                // Nothing was shown, so no full-screen callback will fire, and the listener is
                // told of the failure here.
                notifyClosed(false);

                return;
            }
        }

        // On success the listener is not called here. The slot's dismiss or fail callback, or
        // onActivityDestroyed for the in-house activity, calls notifyClosed later.
        eventParams.put("success", true);
        eventParams.put("out_of_context", false);
        eventParams.put("is_background", false);
        eventParams.put("status", lastShowResult);

        EventLogger.log(context, "AdShowTry", eventParams);

        reportTryShow(eventParams, true);
    }

    private boolean showNextSlot() {
        if (SmartManager.AdsDisabled) {
            lastShowResult = "disabled";

            return false;
        }

        // An SDK show is refused within 3000 ms of the last one, for example 2500 ms after it.
        if (System.currentTimeMillis() - lastShownTime < 3000L) {
            lastShowResult = "cooldown";

            return false;
        }

        // Slots are tried in configured order and the first loaded, unshown one wins. shown is set
        // before show() so the same ad cannot be picked twice.
        for (AdSlot slot : adSlots) {
            boolean ok = false;

            if (!slot.shown && slot.isLoaded() && currentActivity != null) {
                slot.shown = true;
                slot.ad.show(currentActivity);

                ok = true;
            }

            if (ok) {
                lastShownTime = System.currentTimeMillis();
                lastShowResult = "admob";

                return true;
            }
        }

        lastShowResult = "missing";

        return false;
    }

    private boolean showInhouseAd() {
        if (SmartManager.AdsDisabled || !SmartManager.XPromoEnabled) {
            lastShowResult = "disabled";

            return false;
        }

        // The offer URL comes from a string resource, and an empty value turns off the in-house
        // fallback.
        final String offerUrl = context.getString(R.string.fentavik_default_interstitial_offer_url);

        if (offerUrl.isEmpty()) {
            Log.d(logTag, "Missing inhouse ad");

            lastShowResult = "missing";

            return false;
        }

        Log.d(logTag, "Opening inhouse ad for " + offerUrl);

        lastShowResult = "inhouse";

        // Registering here lets onActivityDestroyed see SmartInterstitialActivity close.
        // attemptShow has already checked that currentActivity is not null.
        currentActivity.getApplication().registerActivityLifecycleCallbacks(this);

        Intent intent = new Intent(currentActivity, SmartInterstitialActivity.class);

        intent.putExtra("url", offerUrl);

        currentActivity.startActivity(intent);

        return true;
    }

    private boolean allSlotsDone() {
        // With ads disabled there are no slots, which counts as done.
        if (adSlots == null) {
            return true;
        }
        // Order matters here. The first slot that can show makes this true, and a slot still
        // loading before any such slot makes it false. For example, [failed, loading, ready] is
        // false, while [ready, loading] is true.
        for (AdSlot slot : adSlots) {
            if (slot.canShow()) {
                return true;
            }

            if (!slot.loadFinished) {
                return false;
            }
        }

        return true;
    }

    /**
     * The counters live in the private INTR preferences, so they survive restarts.
     */
    private int getImpressions() {
        return prefs.getInt("impressions", 0);
    }

    private void incrementImpressions() {
        prefs.edit().putInt("impressions", getImpressions() + 1).apply();
    }

    private int getShowTries() {
        return prefs.getInt("showTries", 0);
    }

    private void incrementShowTries() {
        prefs.edit().putInt("showTries", getShowTries() + 1).apply();
    }

    public InterstitialManager(Context context, String tag, InterstitialClosedListener listener) {
        this.context = context;
        logTag = tag;
        this.closedListener = listener;

        // prefs is set even when ads are disabled, but adSlots then stays null, which load() and
        // allSlotsDone treat as having no slots.
        prefs = context.getSharedPreferences("INTR", Context.MODE_PRIVATE);

        if (!SmartManager.AdsDisabled) {
            // Prepare common params
            AttributionManager attributionManager = AttributionManager.getInstance(context, false);
            AdParams adParams = attributionManager.loadAdParams();
            InstallInfo installInfo = attributionManager.loadInstallInfo(true);
            String currency = installInfo.getCurrency();
            String country = installInfo.getCountry();
            String network = installInfo.getNetwork();
            String source = installInfo.getSource();
            String subId = installInfo.subId;

            installDate = installInfo.installDateLa;
            installVersion = installInfo.appVersion;

            logMessage("Common ad settings: " + currency + ", " + country + ", " + network + " / " + source + " / " + subId);

            // Each entry has the form "publisher/unit|floor", e.g. "a/1500|2.5" gives slotSpec
            // "a/1500", publisher "a", unit number 1500 and a floor of 2.5.
            String[] units = adParams.getInterstitialUnits(context);

            adSlots = new AdSlot[units.length];

            for (int i = 0; i < units.length; i++) {
                // split takes a regex, so the pipe is escaped; an unescaped "|" would match the
                // empty string and split between every character.
                String[] slotSplit = units[i].split("\\|");
                String slot = slotSplit[0];

                AdSlot adSlot = adSlots[i] = new AdSlot(slot);

                if (slotSplit.length > 1) {
                    try {
                        adSlot.priceFloor = Double.parseDouble(slotSplit[1]);

                        logMessage(slot);

                    } catch (NumberFormatException e) {
                        // malformed price floor: the slot keeps the default of 0
                    }
                }
            }
        }
    }

    /**
     * Each slot prints its floor and a state mark: "." loading, "*" shown, "+" loaded, "-"
     * finished without an ad. For example, {2.5+ 0.0.} is a loaded 2.5 slot and a still-loading 0
     * slot.
     */
    public String describeSlots() {
        StringBuilder builder = new StringBuilder();

        builder.append("{");

        for (int i = 0; i < adSlots.length; i++) {
            AdSlot slot = adSlots[i];

            if (i > 0) {
                builder.append(" ");
            }

            builder.append(slot.priceFloor);

            if (!slot.loadFinished) {
                builder.append(".");
            } else if (slot.shown) {
                builder.append("*");
            } else if (slot.isLoaded()) {
                builder.append("+");
            } else {
                builder.append("-");
            }
        }

        builder.append("}");

        return builder.toString();
    }

    /**
     * Loads every slot that holds no unshown ad, with the full unit id, and clears the show state
     * so that the next show() runs. A slot whose ad is still unshown keeps it.
     */
    public void load() {
        if (adSlots == null) {
            return;
        }

        // Resetting started lets show() run again; otherwise it ignores every call after the
        // first.
        showPending = true;
        started = false;

        for (AdSlot slot : adSlots) {
            if (slot.canShow()) {
                continue;
            }

            slot.loadFinished = false;
            slot.shown = false;
            slot.setAd(null);

            // Each request gets its own SlotLoadCallback tied to this slot. The callback sets
            // loadFinished and the ad before calling onLoadFinished.
            InterstitialAd.load(context, slot.slotSpec, TestAdRequestFactory.buildAdRequest(context), new SlotLoadCallback(this, slot));
        }
    }

    public synchronized void show(final Activity activity, final String feature, final String featureSource, final String placement, final int delay, final int maxWaitTime) {
        // Together with synchronized, this flag lets only the first call after a load() proceed.
        if (started) {
            logMessage("Show called multiple times - ignoring");
            return;
        }

        started = true;

        this.feature = feature;
        this.featureSource = featureSource;
        this.placement = placement;
        currentActivity = activity;

        // A delay shortens the wait budget. Delay 1000 with maxWaitTime 3000 leaves 2000.
        // maxWaitTime 500, or any value not above the delay including other negatives, gives 0 and
        // an immediate show. InfiniteInterstitialTimeoutMs passes through unchanged.
        if (delay > 0) {
            Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int totalScheduled;

                    if (maxWaitTime == InfiniteInterstitialTimeoutMs) {
                        totalScheduled = InfiniteInterstitialTimeoutMs;
                    } else if (maxWaitTime > delay) {
                        totalScheduled = maxWaitTime - delay;
                    } else {
                        totalScheduled = 0;
                    }

                    scheduleShow(totalScheduled);
                }
            }, delay);
        } else {
            scheduleShow(maxWaitTime);
        }
    }

    public void onLoadFinished(String unitId, boolean success, String responseId) {
        // Recorded for every finished load, so a later attempt made without waiting measures how
        // long the ad sat ready.
        lastLoadTime = System.currentTimeMillis();

        if (!waitingForAd) {
            return;
        }

        // Fires once allSlotsDone holds, including when every load failed. In that case
        // attemptShow falls back to the in-house offer or reports NoAd.
        if (allSlotsDone()) {
            attemptShow(true, false);
        }
    }

    public void notifyClosed(boolean success) {
        if (closedListener != null) {
            // Feature, source and placement are those of the most recent show().
            closedListener.onInterstitialClosed(new InterstitialClosedParams(feature, featureSource, placement, success));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Not implemented
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the end of the in-house activity counts as a close. The callbacks are unregistered
        // through currentActivity's application, the same way showInhouseAd registered them.
        if (activity instanceof SmartInterstitialActivity) {
            if (currentActivity != null) {
                currentActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
            notifyClosed(true);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Not implemented
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Not implemented
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Not implemented
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Not implemented
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Not implemented
    }
}
