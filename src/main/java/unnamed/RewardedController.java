/*
 * Manages rewarded-ad slots built from configured unit strings: load() starts a RewardedAd load
 * for each slot that is not ready, show() records the feature and activity and schedules a show,
 * and the first slot holding an ad is shown. scheduleShow either shows at once or waits; the wait
 * ends when all slots finish loading (onLoadFinished) or when the timeout task fires, and both
 * paths go through finishShow, which logs AdShowTry data and per-app counters. The listener learns
 * the outcome through notifyClosed, after a failed show, a no-ad result, or a dismissal with or
 * without an earned reward. show() acts once per load(), since only load() clears showCalled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Arrays;
import java.util.HashMap;

import org.fentavik.SmartManager;
import org.fentavik.ads.RewardedClosedListener;
import org.fentavik.ads.RewardedClosedParams;
import org.fentavik.tracking.EventLogger;

import static org.fentavik.ads.services.InterstitialService.InfiniteInterstitialTimeoutMs;

public final class RewardedController {
    /**
     * Holds the "impressions" and "showTries" counters in the "REWA" preferences file, so they
     * persist across controller instances and app restarts.
     */
    private SharedPreferences prefs;

    // Получает результат закрытия ролика
    private RewardedClosedListener listener;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the controller; that thread must have a Looper.
     */
    private Handler handler = new Handler();

    Activity activity; // Задаётся в show()
    String feature;
    String featureSource;
    String placement;
    String installDate;
    String installVersion;
    public Context context;

    private String logTag;

    /**
     * showCalled blocks repeat show() calls until the next load(); showPending is set by load()
     * and cleared by finishShow.
     */
    public boolean showPending = false, showCalled = false;
    /**
     * Set only by a scheduleShow that decides to wait, and cleared by finishShow; WaitTimeout and
     * onLoadFinished check it before acting.
     */
    public boolean waitingForAd = false;
    public AdSlot[] slots;

    public RewardedController(Context context, String tag, RewardedClosedListener listener){
        this.context = context;
        logTag = tag;
        this.listener = listener;

        prefs = context.getSharedPreferences("REWA", Context.MODE_PRIVATE);

        // With ads disabled the constructor stops here and slots stays null; load() and
        // isAllSlotsFinished check for that.
        if (SmartManager.AdsDisabled)
            return;

        AttributionManager m = AttributionManager.getInstance(context, false);
        AdParams p = m.loadAdParams();

        InstallInfo inst = m.loadInstallInfo(true);
        String currency = inst.getCurrency();
        String country = inst.getCountry();
        String network = inst.getNetwork();
        String source = inst.getSource();
        String sub = inst.subId;
        installDate = inst.installDateLa;
        installVersion = inst.appVersion;

        log("Common ad settings: " + currency + ", " + country + ", " +network + " / " + source + " / " + sub);

        // Each unit string is "<slot id>|<revenue>", and the slot id is "<publisher>/<unit>". For
        // example, "x/5|1.2" gives unitId "x/5", publisherId "x", unitNumber 5 and revenue 1.2.
        String[] units = p.getRewardedUnits(context);
        slots = new AdSlot[units.length];
        for (int i = 0; i < units.length; i++){
            String[] arr = units[i].split("\\|");

            // A slot id without '/' or with a non-numeric unit throws out of this constructor.
            AdSlot slot = new AdSlot(arr[0]);
            // A missing or unparsable revenue leaves the slot's revenue at 0 and the parse error
            // is dropped.
            if (arr.length > 1){
                try{
                    slot.revenue = Double.parseDouble(arr[1]);
                    log(arr[0]);
                }
                catch (NumberFormatException ex){
                }
            }

            // Slots keep the configured order, which is the order tryShowFromSlots tries them in.
            slots[i] = slot;
        }
    }

    void log(String msg){
        Log.d(logTag, msg);
    }

    /**
     * One configured ad unit with its load and show state; the slot is also the reward listener
     * passed to RewardedAd.show, so an earned reward lands in the slot that played.
     */
    public final class AdSlot implements OnUserEarnedRewardListener {
        public String unitId;
        public boolean loadFinished = false;
        public boolean enabled = true;
        public boolean showing = false;
        public double revenue = 0;
        RewardedAd rewardedAd;
        String publisherId;
        public long unitNumber = 0;
        RewardItem earnedReward;

        /**
         * The part before the first '/' becomes publisherId and the next part must parse as a
         * long; for "x/5/7" unitNumber is 5 and "7" is ignored, while a missing part throws.
         */
        AdSlot(String unitId){
            String[] arr = unitId.split("/");
            this.unitId = unitId;
            publisherId = arr[0];
            unitNumber = Long.parseLong(arr[1]);
        }

        public final boolean isAdAvailable(){
            return rewardedAd != null;
        }

        /**
         * Stricter than isAdAvailable: the load must have ended and no show may be running on this
         * slot.
         */
        public final boolean isReadyToShow(){
            return loadFinished && !showing && rewardedAd != null;
        }

        /**
         * Lets the static setAd reach the owning controller through a slot.
         */
        final RewardedController controller = RewardedController.this;

        /**
         * Replacing the ad clears any reward left from the previous ad; a null ad gets no
         * callbacks. The callbacks read feature, featureSource and placement when they fire, so
         * they report the values of the latest show().
         */
        public static void setAd(final AdSlot slot, RewardedAd ad){
            slot.rewardedAd = ad;
            slot.earnedReward = null;

            if (ad != null) {
                slot.rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        // Each paid event is reported with the slot's unit id and the feature,
                        // source and placement of the current show.
                        AdEventTracker.logPaidEvent(slot.controller.context, slot.unitId, adValue, "REWA", slot.controller.feature, slot.controller.featureSource, slot.controller.placement);
                    }
                });

                slot.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        AttributionManager m = AttributionManager.getInstance(slot.controller.context, false);

                        AdParams p = m.loadAdParams();
                        InstallInfo info = m.loadInstallInfo(true);
                        String country = info.getCountry();
                        String network = info.getNetwork();
                        String source = info.getSource();
                        String sub = info.subId;

                        // Tracking permission is read again at every open, so the open event
                        // depends on the setting at that moment; the debug line above is written
                        // either way.
                        boolean allowTracking = p.isTrackingEnabled(slot.controller.context);

                        slot.controller.log("Ad opened " + slot.unitId + " from " + country + " [" + network + ", " + source + ", " + sub + "]");

                        if (allowTracking) {
                            AdEventTracker.logAdOpened(slot.controller.context, slot.unitId, slot.publisherId, slot.unitNumber, slot.revenue, "REWA", slot.controller.feature, slot.controller.featureSource, slot.controller.placement, info);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        EventLogger.log(slot.controller.context, "AdShowFailed", "ad_unit", slot.unitId);
                        // The listener hears of no reward; showing stays true and the ad stays set
                        // until the next load() resets this slot.
                        slot.controller.notifyClosed(false, null, 0);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed; the ad reference is cleared.
                        slot.rewardedAd = null;
                        // A reward is passed on only if onUserEarnedReward ran before dismissal;
                        // otherwise the listener gets false, null and 0.
                        if (slot.earnedReward != null)
                            slot.controller.notifyClosed(true, slot.earnedReward.getType(), slot.earnedReward.getAmount());
                        else
                            slot.controller.notifyClosed(false, null, 0);
                    }
                });
            }
        }

        @Override
        public final void onUserEarnedReward(RewardItem rewardItem) {
            earnedReward = rewardItem;
        }
    }

    /**
     * Picks the first slot in order that is not showing and holds an ad while an activity is set,
     * and marks it showing before the show so it cannot be picked twice. status becomes
     * "disabled", "admob" or "missing" for the event built in finishShow.
     */
    private boolean tryShowFromSlots(){
        boolean res = false;

        if (SmartManager.AdsDisabled) {
            res = false;
            status = "disabled";
        }
        else {

            for (AdSlot slot : slots) {
                boolean show = false;
                if (!slot.showing && slot.isAdAvailable() && this.activity != null) {
                    slot.showing = true;
                    slot.rewardedAd.show(this.activity, slot);
                    show = true;
                    res = true;
                }
                if (show) {
                    status = "admob";
                    break;
                }
            }
            if (!res) {
                status = "missing";
            }
        }

        return res;
    }

    /**
     * Scans slots in order and stops at the first one that is ready (true) or still loading
     * (false); slots that finished without an ad are passed over. So [ready, loading] gives true,
     * [failed, loading] gives false, and all-failed or an empty array gives true.
     */
    private boolean isAllSlotsFinished(){
        boolean res = true;
        if (slots == null)
            return true;

        for (AdSlot slot : slots) {
            if (slot.isReadyToShow()) {
                res = true;
                break;
            }
            else if (!slot.loadFinished){
                // По крайней мере один блок только загружается
                res = false;
                break;
            }

        }
        return res;
    }

    private int getImpressions() {
        return prefs.getInt("impressions", 0);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk later, so a following
     * get sees the new count.
     */
    private void incrementImpressions() {
        prefs.edit().putInt("impressions", getImpressions() + 1).apply();
    }

    private int getShowTries() {
        return prefs.getInt("showTries", 0);
    }

    private void incrementShowTries() {
        prefs.edit().putInt("showTries", getShowTries() + 1).apply();
    }

    /**
     * Yields text such as "{1.2+ 0.0.}": each slot's revenue followed by '.' while loading, '*'
     * while showing, '+' when holding an ad, and '-' when finished without one.
     */
    public final String describeSlots(){
        StringBuilder str = new StringBuilder();
        str.append("{");
        for (int i = 0; i < slots.length; i++){
            AdSlot slot = slots[i];

            if (i > 0) str.append(" ");

            str.append(slot.revenue);
            str.append(!slot.loadFinished ? "." : slot.showing ? "*" : slot.isAdAvailable() ? "+" : "-");
        }
        str.append("}");
        return str.toString();
    }

    /**
     * The wait-timeout task forces a show attempt only while a wait is still pending, so it does
     * nothing once onLoadFinished has ended the wait.
     */
    private class WaitTimeout implements Runnable {
        RewardedController controller;
        public WaitTimeout(RewardedController rc) {
            controller = rc;
        }

        public void run() {
            if (controller.waitingForAd) {
                controller.finishShow(true, true);
            }
        }
    }

    /**
     * If every slot has already finished, this shows at once. Otherwise timeoutMs of 0 tries right
     * away, a positive value waits at most that long, and a negative value waits with no timer, so
     * only onLoadFinished can end the wait.
     */
    final void scheduleShow(int timeoutMs){
        if (isAllSlotsFinished()) {
            finishShow(false, false);
        }
        else {
            if (timeoutMs == 0){
                finishShow(false, true);
            }
            else {
                // Ждём загрузки; при положительном таймауте показ запускается по его истечении
                waitingForAd = true;
                // finishShow(true, ...) measures wait_duration_ms from this time.
                waitStartTime = System.currentTimeMillis();
                if (timeoutMs > 0)
                    handler.postDelayed(waitTimeoutTask, timeoutMs);
            }
        }
    }

    /**
     * Ends any pending wait and cancels the timeout task so it cannot trigger a second show, then
     * builds one AdShowTry event and tries to show. wasWaiting selects the duration: a wait
     * started at 10000 and ended at 12500 gives 2500 ms; otherwise lastCallbackTime minus the
     * current time is used.
     */
    final void finishShow(boolean wasWaiting, boolean timeout){
        showPending = false;
        waitingForAd = false;

        // Снимаем отложенный таймаут ожидания
        handler.removeCallbacks(waitTimeoutTask);

        final String version = Long.valueOf(AttributionManager.getVersionCode(context)).toString();
        final long duration = wasWaiting ? System.currentTimeMillis() - waitStartTime
                : lastCallbackTime - System.currentTimeMillis();

        HashMap<String, Object> data = new HashMap<String, Object>() {{

            put("install_date_LA", installDate);
            put("install_version", installVersion);
            put("version", version);

            put("ad_type", "REWA");
            put("feature", feature);
            put("feature_source", featureSource);
            put("placement", placement);
            put("smart_ver", 33);

            put("was_waiting_for_ad", wasWaiting);
            put("wait_duration_ms", duration);
            put("wait_duration_group", AdEventTracker.durationGroup(duration));
            put("timeout", timeout);
        }};

        Log.d(logTag, "InstallDateLA try "+ installDate + " wait " + wasWaiting + " time " + System.currentTimeMillis() + " wst " + waitStartTime + " lct " + lastCallbackTime + " dur " + duration);

        // Reset so that a later waiting show measures from its own scheduleShow.
        waitStartTime = 0;

        boolean background = SmartManager.isAppInBackground();
        // No show is tried and the listener is not notified here; only AdShowTry is logged and
        // flushed.
        if (activity == null || activity.isFinishing() || background){
            log("Out of context - skip ad show, is background " + background);

            data.put("success", false);
            data.put("out_of_context", true);
            data.put("is_background", background);
            data.put("status", "invalid_ui");
            EventLogger.log(context, "AdShowTry", data);
            EventLogger.flush();
        }
        else if (!tryShowFromSlots()){
            // With no slot shown, the events are logged, the counters updated, and the listener is
            // told at once that no reward was earned.
            EventLogger.log(context, "NoAd", data);

            data.put("success", false);
            data.put("out_of_context", false);
            data.put("is_background", false);
            data.put("status", status);
            EventLogger.log(context, "AdShowTry", data);
            EventLogger.flush();
            reportShowEvents(data, false);

            notifyClosed(false, null, 0);
        }
        else {
            // On success the listener is notified later by the shown slot's full-screen callbacks.
            data.put("success", true);
            data.put("out_of_context", false);
            data.put("is_background", false);
            data.put("status", status);

            EventLogger.log(context, "AdShowTry", data);
            reportShowEvents(data, true);
        }
    }

    /**
     * Calls the optional lifecycle listener first; an exception from it is logged as
     * AdLifecycleError and does not stop the counter updates that follow.
     */
    private void reportShowEvents(final HashMap<String, Object> dataFromShow, boolean successfulShow){
        try{
            if (SmartManager.AdLifecycleListener != null)
                SmartManager.AdLifecycleListener.onRewardedTryShow(dataFromShow);
        }
        catch (Exception ex){
            log( "Error during RewardedTryShow event write: " + ex.getMessage());
            EventLogger.log(context, "AdLifecycleError", new HashMap<String, Object>(){{
                put("event", "RewardedTryShow");
                put("message", ex.getMessage());
                put("stackTrace", Arrays.toString(ex.getStackTrace()));
            }});
        }

        try{
            int impressions = 0;
            // After two earlier impressions a successful show gives impressions 3, so neither
            // numbered event fires and REWA_impression is logged with no=3; a failed show leaves 0
            // and logs no impression event. Tries count every call, successful or not.
            if (successfulShow){
                impressions = getImpressions() + 1;
            }

            switch (impressions){
                case 1: EventLogger.log(context, "REWA_impression_1"); break;
                case 2: EventLogger.log(context, "REWA_impression_2");break;
            }

            if (successfulShow) {
                EventLogger.log(context, "REWA_impression", "no", impressions);
                incrementImpressions();
            }

            int tries = getShowTries() + 1;
            switch (tries){
                case 1: EventLogger.log(context, "REWA_showTry_1");break;
                case 2: EventLogger.log(context, "REWA_showTry_2");break;
            }
            EventLogger.log(context, "REWA_showTry", "no", tries);
            incrementShowTries();
        }
        catch (Exception ex){
            log("onTryShow error: " + ex.getMessage());
        }
    }

    /**
     * The listener may be null; the parameters carry the feature, source and placement set by the
     * latest show().
     */
    public final void notifyClosed(boolean earnedReward, String type, int amount){
        if (listener != null)
            listener.onRewardedClosed(new RewardedClosedParams(feature, featureSource, placement, earnedReward, type, amount));
    }

    /**
     * A single task instance, so removeCallbacks in finishShow can find the one that scheduleShow
     * posted.
     */
    private Runnable waitTimeoutTask = new WaitTimeout(this);

    /**
     * Both start at 0; lastCallbackTime is updated by every load callback.
     */
    private long waitStartTime, lastCallbackTime;
    /**
     * time is a delay in ms before scheduling, and timeout is reduced by that delay; the
     * synchronized lock guards only this method's check-and-set of showCalled.
     */
    public synchronized final void show(Activity act, String feature, String featureSource, String placement, int time, int timeout){
        if (showCalled){
            log("Show called multiple times - ignoring");
        }
        else {
            showCalled = true;
            this.feature = feature;
            this.featureSource = featureSource;
            this.placement = placement;
            this.activity = act;

            // Если указано ждать
            if (time > 0) {
                // Задержка на check
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With time 1000, a timeout of 5000 gives 4000 and a timeout of 800 gives
                        // 0, which tries at once unless all slots are done;
                        // InfiniteInterstitialTimeoutMs passes through unchanged.
                        int to = timeout != InfiniteInterstitialTimeoutMs ? timeout > time ? timeout - time : 0 : InfiniteInterstitialTimeoutMs;
                        scheduleShow(to);
                    }
                }, time);
            }
            else{
                scheduleShow(timeout);
            }
        }
    }

    /**
     * Loads every slot that holds no ready ad, with the full unit id, and clears the show state so
     * that the next show() runs. showPending marks that a load was asked for; finishShow clears it.
     */
    public final void load(){
        if (slots == null)
            return;

        showCalled = false;
        showPending = true;

        for (AdSlot slot : slots) {
            if (slot.isReadyToShow())
                continue;

            // Only slots not ready are reset; setting a null ad also clears any reward left from
            // an earlier show.
            slot.loadFinished = false;
            slot.showing = false;
            AdSlot.setAd(slot, null);

            // Each slot gets its own LoadCallback so the result marks that slot; a new request is
            // built for every load.
            RewardedAd.load(context, slot.unitId, TestAdRequestFactory.buildAdRequest(context), new LoadCallback(this, slot));
        }
    }

    /**
     * Load callback bound to one slot. Both outcomes set loadFinished, which says the load ended,
     * not that an ad exists. On failure, setAd is not called.
     */
    static final class LoadCallback extends RewardedAdLoadCallback {
        final RewardedController controller;
        final RewardedController.AdSlot slot;

        LoadCallback(RewardedController controller, RewardedController.AdSlot slot) {
            this.controller = controller;
            this.slot = slot;
        }

        @Override
        public final void onAdLoaded(RewardedAd ad) {
            slot.loadFinished = true;
            RewardedController.AdSlot.setAd(slot, ad);
            controller.onLoadFinished(ad.getAdUnitId(), true, "");
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError error) {
            slot.loadFinished = true;
            // rid stays empty when the error carries no response info.
            String rid = "";

            if (error.getResponseInfo() != null){
                rid = error.getResponseInfo().getResponseId();
            }

            controller.onLoadFinished(slot.unitId, false, rid);
        }
    }

    /**
     * Records the time of each load callback, then ends a pending wait only once
     * isAllSlotsFinished holds; with no wait pending, only the time changes.
     */
    public final void onLoadFinished(String unitId, boolean success, String responseId){
        lastCallbackTime = System.currentTimeMillis();
        // Если ждём показа и все блоки закончили загрузку - показываем сразу
        if (waitingForAd && isAllSlotsFinished()){
            finishShow(true,false);
        }
    }

    /**
     * Set by tryShowFromSlots and read right after it in finishShow.
     */
    private String status;

}
