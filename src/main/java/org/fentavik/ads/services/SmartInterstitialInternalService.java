/*
 * Runs as a bound Android service whose first bound object becomes a process-wide instance holding
 * one InterstitialManager, and shows interstitials on the activity most recently passed to
 * connect. connect starts the service when no instance exists, stores the activity in a static
 * field and binds, and LocalBinder.getService then publishes the instance and builds its manager.
 * showAd records the caller's close listener and asks the manager to show on the stored activity,
 * or reports a not-shown close at once when that activity is gone or finishing.
 */
package org.fentavik.ads.services;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import org.fentavik.ads.InterstitialClosedListener;
import org.fentavik.ads.InterstitialClosedParams;

import unnamed.InterstitialManager;

/**
 * Implements helper of interstitial (full-screen) for InterstitialService
 */
public class SmartInterstitialInternalService extends Service implements InterstitialClosedListener {
    /**
     * Static and overwritten by each connect, so every show uses the most recently connecting
     * activity.
     */
    private static Activity activity;
    private static SmartInterstitialInternalService instance;

    private final IBinder binder = new LocalBinder();

    InterstitialManager adManager;

    private InterstitialClosedListener closeListener;

    static boolean connect(InterstitialService interstitialService, Activity activity) {
        Intent intent = new Intent(activity, SmartInterstitialInternalService.class);
        // The service is started explicitly only before an instance is published; later connects
        // only bind.
        if (instance == null) {
            activity.startService(intent);
        }
        SmartInterstitialInternalService.activity = activity;
        // BIND_AUTO_CREATE: the service is created automatically while the binding exists.
        return activity.bindService(intent, interstitialService, BIND_AUTO_CREATE);
    }

    final class LocalBinder extends Binder {
        final SmartInterstitialInternalService getService() {
            // Only the first call publishes this service object as instance and creates its
            // manager; later calls return that instance even if the binder belongs to another
            // service object.
            if (instance == null) {
                // double lock
                synchronized (SmartInterstitialInternalService.class) {
                    if (instance == null) {
                        instance = SmartInterstitialInternalService.this;
                        instance.adManager = new InterstitialManager
                                (instance, "SmartIntAdService", instance);
                    }
                }
            }
            Log.d("SmartIntAdService", "getInstance, current = " + instance.hashCode());
            return instance;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("SmartIntAdService","SmartInterstitialService onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onInterstitialClosed(InterstitialClosedParams params){
        Log.d("SmartIntAdService", "Finish showing ad");
        if (closeListener != null) {
            closeListener.onInterstitialClosed(params);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d("SmartIntAdService", "Service unBind");
        // Returning false means onRebind is not called when clients bind again.
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.d("SmartIntAdService", "service destroy");
        // Clearing the activity makes later showAd calls report the close without showing.
        activity = null;
    }

    public final void showAd(String feature, String featureSource, String placement, int delayMs, InterstitialClosedListener closeListener, int timeoutMs){
        /**
         * Instance is the singleton service that the InterstitialService connected/binded to.
         * Interstitial (full screen) ad showing manager controls the flow.
         */
        Log.d("SmartIntAdService",
                "service show ad: instance=" + hashCode() +
                " interstitial instance=" + adManager.hashCode());
        // Each call replaces the listener, so onInterstitialClosed forwards only to the most
        // recent caller.
        this.closeListener = closeListener;
        if (activity!=null &&!activity.isFinishing()) {
            adManager.show(activity, feature, featureSource, placement, delayMs, timeoutMs);
        }
        else {
            InterstitialClosedParams p = new InterstitialClosedParams(feature, featureSource, placement, false);
            closeListener.onInterstitialClosed(p);
        }
    }
}
