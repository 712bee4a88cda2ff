package org.fentavik.ads.services;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import org.fentavik.ads.RewardedClosedListener;
import org.fentavik.ads.RewardedClosedParams;

import unnamed.RewardedController;

/**
 * Implements service for Rewarded Ads.
 */
public class RewardedService implements ServiceConnection {
    private Activity activity;
    private SmartRewardedInternalService service;
    private boolean connected = false;
    private boolean loadOnConnect = false;
    private boolean showPending = false;
    private boolean bindFailed = false;
    private String feature;
    private String featureSource;
    private String placement;
    private RewardedClosedListener closeListener;
    private int delayMs = 0;
    private int timeoutMs = 0;

    /**
     * Implements to create service for Rewarded Ad.
     *
     * @param activity currently runned activity.
     */
    public RewardedService(Activity activity) {
        // The activity must implement RewardedClosedListener, or this cast throws.
        this(activity, false, (RewardedClosedListener)activity);
    }

    /**
     * Implements to create service for Rewarded Ad.
     *
     * @param activity currently runned activity.
     * @param loadImmediately indicate if it needs to load ad immediately.
     */
    public RewardedService(Activity activity, boolean loadImmediately) {
        this(activity, loadImmediately, (RewardedClosedListener) activity);
    }

    /**
     * Implements to create service for Rewarded Ad.
     *
     * @param activity currently runned activity.
     * @param loadImmediately indicate if it needs to load ad immediately.
     * @param listener listener that it closed the rewarded Ad.
     */
    public RewardedService(Activity activity, boolean loadImmediately, RewardedClosedListener listener) {
        this.activity = activity;
        this.loadOnConnect = loadImmediately;
        this.closeListener = listener;
        // After a failed bind, showAd reports the ad as closed straight away instead of waiting
        // for a connection.
        boolean success = SmartRewardedInternalService.startAndBind(this, activity);
        if (!success) {
            Log.e("SmartRewAd", "SmartRewardedServiceConnection bind failed");
            bindFailed = true;
        }
    }

    /**
     * Implements to get ad count.
     *
     * @return ad count
     */
    public int adCount() {
        if (service != null) {
            RewardedController am = this.service.rewardedAdManager;
            if (am.slots == null) {
                return 0;
            }
            int count = 0;
            for (RewardedController.AdSlot slot: am.slots) {
                if (slot.isReadyToShow()) {
                    count++;
                }
            }
            return count;
        }
        return 0;
    }

    /**
     * Implements to destroy rewarded service.
     */
    public void destroy(){
        // This unbinds whenever the bind succeeded, before the connection arrives or after the
        // service disconnected too.
        if (!bindFailed) {
            if (activity != null) {
                activity.unbindService(this);
                activity = null;
            }
            connected = false;
        }
    }

    /**
     * Implements to check running status of this rewarded service.
     *
     * @return true if this rewarded service is running, false otherwise.
     */
    public boolean isActive() {
        return connected;
    }

    /**
     * Implements to load rewarded ad.
     */
    public void loadAd() {
        // Before the connection arrives, the load is deferred and runs in onServiceConnected.
        if (service != null) {
            RewardedController am = this.service.rewardedAdManager;
            am.load();

            // A show requested before the connection runs here, right after the load starts.
            if (showPending) {
                showPending = false;
                service.showAd(feature, featureSource, placement, delayMs, closeListener, timeoutMs);
            }
        }
        else {
            loadOnConnect = true;
        }
    }

    /**
     * Implements to check if load() method called or not.
     *
     * @return true if called, false otherwise.
     */
    public boolean loadWasCalled() {
        if (service != null) {
            RewardedController am = this.service.rewardedAdManager;
            // This reports the controller's showPending flag, and false while not connected.
            return am.showPending;
        } else {
            return false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder)
    {
        connected = true;
        SmartRewardedInternalService.LocalBinder binder = (SmartRewardedInternalService.LocalBinder) iBinder;
        service = binder.getService();
        // loadOnConnect is set either by the constructor or by a showAd call made before the
        // connection arrived.
        if (loadOnConnect) {
            loadAd();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // service is not cleared, so later calls still go to the old instance.
        connected = false;
        Log.d("SmartRewAd", "SmartInterstitial service finished");
    }

    /**
     * Implements to show rewarded ad.
     *
     * @param feature handled feature of currently application
     * @param featureSource how this feature used
     * @param placement the layout of screen that ad hosts
     */
    public void showAd(String feature, String featureSource, String placement){
        // The default timeout is InterstitialService's shared static, so changing it affects both
        // services.
        showAd(feature, featureSource, placement, 0, InterstitialService.DefaultInterstitialTimeoutMs);
    }

    /**
     * Implements to show rewarded ad.
     *
     * @param feature handled feature of currently application
     * @param featureSource how this feature used
     * @param placement the layout of screen that ad hosts
     * @param delayMs milliseconds to wait before the show is tried; they count toward timeoutMs
     */
    public void showAd(String feature, String featureSource, String placement, int delayMs) {
        showAd(feature, featureSource, placement, delayMs, InterstitialService.DefaultInterstitialTimeoutMs);
    }

    /**
     * Implements to show rewarded ad.
     *
     * @param feature handled feature of currently application
     * @param featureSource how this feature used
     * @param placement the layout of screen that ad hosts
     * @param delayMs milliseconds to wait before the show is tried; they count toward timeoutMs
     * @param timeoutMs how to wait ads to load interstitial ads
     */
    public void showAd(String feature, String featureSource, String placement, int delayMs, int timeoutMs){
        // Connected: the request is forwarded, or reported as closed if the activity is gone.
        // Still binding: the request is stored for onServiceConnected. Bind failed: it is reported
        // as closed.
        if (service != null) {
            if (activity != null && !activity.isFinishing()) {
                service.showAd(feature, featureSource, placement, delayMs, closeListener, timeoutMs);
            }
            else {
                RewardedClosedParams p = new RewardedClosedParams(feature, featureSource, placement);
                this.closeListener.onRewardedClosed(p);
            }
        }
        else if (!bindFailed) {
            // Only the latest pending request is kept. A second call before the connection
            // overwrites the first.
            this.feature = feature;
            this.featureSource = featureSource;
            this.placement = placement;
            this.delayMs = delayMs;
            this.timeoutMs = timeoutMs;
            loadOnConnect = true;
            showPending = true;
        }
        else {
            RewardedClosedParams p = new RewardedClosedParams(feature, featureSource, placement);
            // closeListener must be non-null here, or this throws.
            this.closeListener.onRewardedClosed(p);
        }
    }
}
