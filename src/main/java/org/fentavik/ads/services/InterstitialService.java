package org.fentavik.ads.services;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import org.fentavik.ads.InterstitialClosedListener;
import org.fentavik.ads.InterstitialClosedParams;

import unnamed.InterstitialManager;

/**
 * Implements service for Interstitial Ad.
 */
public class InterstitialService implements ServiceConnection {
    /**
     * Timeouts are in milliseconds. -1 means no timeout.
     */
    public static final int InfiniteInterstitialTimeoutMs = -1;
    /**
     * This is mutable and shared: RewardedService also uses it as its default.
     */
    public static int DefaultInterstitialTimeoutMs = 7000;

    private Activity activity;
    private SmartInterstitialInternalService service;
    private boolean connected = false;
    private boolean loadOnConnect = false;
    private boolean showPending = false;
    private boolean bindFailed = false;
    private String feature;
    private String featureSource;
    private String placement;
    private InterstitialClosedListener closeListener;
    private int delayMs = 0;
    private int timeoutMs = 0;

    /**
     * Implements to Create service for Interstitial Ad.
     *
     * @param activity Indicate activity working on currently.
     */
    public InterstitialService(Activity activity){
        // The activity must implement InterstitialClosedListener, or this cast throws.
        this(activity, false, (InterstitialClosedListener) activity);
    }

    /**
     * Implements to Create service for Interstitial Ad.
     *
     * @param activity Indicate activity working on currently.
     * @param loadImmediately Indicate If ad will be immediately loaded or not.
     */
    public InterstitialService(Activity activity, boolean loadImmediately) {
        this(activity, loadImmediately, (InterstitialClosedListener) activity);
    }

    /**
     * Implements to Create service for Interstitial Ad.
     *
     * @param activity Indicate activity working on currently.
     * @param loadImmediately Indicate If ad will be immediately loaded or not.
     * @param closeListener Indicate which listener listens to close interstitial ad.
     */
    public InterstitialService(Activity activity, boolean loadImmediately, InterstitialClosedListener closeListener)
    {
        this.activity = activity;
        loadOnConnect = loadImmediately;
        this.closeListener = closeListener;
        // After a failed bind, showAd reports the ad as closed straight away instead of waiting
        // for a connection.
        boolean success = SmartInterstitialInternalService.connect(this, activity);
        if (!success) {
            Log.e("SmartIntAd", "SmartInterstitialServiceConnection bind failed");
            bindFailed = true;
        }
    }

    /**
     * Implements to get loaded ads count.
     *
     * @return number of loaded ads
     */
    public int adCount() {
        if (service != null) {
            InterstitialManager am = service.adManager;
            if (am.adSlots == null) {
                return 0;
            }
            int count = 0;
            for (InterstitialManager.AdSlot slot: am.adSlots) {
                if (slot.canShow()) {
                    count++;
                }
            }
            return count;
        }
        return 0;
    }

    /**
     * Implements to destroy interstitial service
     */
    public void destroy() {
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
     * Implements to check if interstitial ad service is running.
     *
     * @return true if running, false otherwise.
     */
    public boolean isActive() {
        return connected;
    }

    /**
     * Implements to load interstitial ad.
     */
    public void loadAd(){
        // Before the connection arrives, the load is deferred and runs in onServiceConnected.
        if (service != null) {
            InterstitialManager am = this.service.adManager;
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
     * Implements to check if load() function had already called yet or not.
     *
     * @return true if already called, false otherwise.
     */
    public boolean loadWasCalled() {
        if (service != null) {
            InterstitialManager am = this.service.adManager;
            // This reports the manager's showPending flag, and false while not connected.
            return am.showPending;
        } else {
            return false;
        }
    }

    /**
     * Implements to connect interstitial service.
     *
     * @param componentName component name
     * @param iBinder a typed remotable object.
     */
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // loadOnConnect is set either by the constructor or by a showAd call made before the
        // connection arrived.
        connected = true;
        SmartInterstitialInternalService.LocalBinder binder = (SmartInterstitialInternalService.LocalBinder) iBinder;
        service = binder.getService();
        if (loadOnConnect) {
            loadAd();
        }
    }

    /**
     * Implements to disconnect interstitial service.
     *
     * @param componentName component name
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // service is not cleared, so later calls still go to the old instance.
        connected = false;
        Log.d("SmartIntAd", "SmartInterstitial service finished");
    }

    /**
     * Implements to show ad.
     *
     * @param feature current feature that interstitial ad is applicable to.
     * @param featureSource source of feature.
     * @param placement Indicate placement in layout which interstitial ad shows in.
     */
    public void showAd(String feature, String featureSource, String placement){
        showAd(feature, featureSource, placement, 0, DefaultInterstitialTimeoutMs);
    }

    /**
     * Implements to show ad.
     *
     * @param feature current feature that interstitial ad is applicable to.
     * @param featureSource source of feature.
     * @param placement Indicate placement in layout which interstitial ad shows in.
     * @param delayMs milliseconds to wait before the show is tried; they count toward timeoutMs
     */
    public void showAd(String feature, String featureSource, String placement, int delayMs) {
        showAd(feature, featureSource, placement, delayMs, DefaultInterstitialTimeoutMs);
    }

    /**
     * Implements to show ad.
     *
     * @param feature current feature that interstitial ad is applicable to.
     * @param featureSource source of feature.
     * @param placement Indicate placement in layout which interstitial ad shows in.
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
                InterstitialClosedParams p = new InterstitialClosedParams(feature, featureSource, placement, false);
                this.closeListener.onInterstitialClosed(p);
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
            InterstitialClosedParams p = new InterstitialClosedParams(feature, featureSource, placement, false);
            // closeListener must be non-null here, or this throws.
            this.closeListener.onInterstitialClosed(p);
        }
    }
}
