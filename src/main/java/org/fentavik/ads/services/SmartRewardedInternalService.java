/*
 * Runs a started and bound Android service that passes ad show requests to a RewardedController
 * and passes close events back to the caller. startAndBind starts the service only while no
 * instance is recorded. It then stores the calling activity in a static field and binds through
 * the given connection. getService on the binder records the first service object in a static
 * field and builds the controller for it. showAd stores the caller's listener. It then shows the
 * ad on the stored activity, or reports the close at once if that activity is gone or finishing.
 * onDestroy clears the stored activity.
 */
package org.fentavik.ads.services;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import org.fentavik.ads.RewardedClosedListener;
import org.fentavik.ads.RewardedClosedParams;

import unnamed.RewardedController;

public class SmartRewardedInternalService extends Service implements RewardedClosedListener {
    /**
     * Set only by the first getService call, under double-checked locking on the class;
     * startAndBind reads it to skip startService once it is set.
     */
    private static SmartRewardedInternalService instance;
    private final IBinder binder = new LocalBinder();

    private RewardedClosedListener closeListener;

    final class LocalBinder extends Binder {
        final SmartRewardedInternalService getService() {
            if (instance == null) {
                synchronized (SmartRewardedInternalService.class) {
                    if (instance == null) {
                        instance = SmartRewardedInternalService.this;
                        rewardedAdManager = new RewardedController(instance, "SmartRewAdService", instance);
                    }
                }
            }
            Log.d("SmartRewAdService", "getInstance, current = " + instance.hashCode());
            return instance;
        }
    }

    private static Activity currentActivity;
    RewardedController rewardedAdManager;

    static boolean startAndBind(RewardedService connection, Activity activity) {
        Intent intent = new Intent(activity, SmartRewardedInternalService.class);
        if (instance == null) {
            activity.startService(intent);
        }

        currentActivity = activity;
        return activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public final void showAd(String feature, String featureSource, String placement, int delayMs, RewardedClosedListener closeListener, int timeoutMs) {
        Log.d("SmartRewAdService", "service show ad: instance=" + this.hashCode() + " rewarded instance=" + rewardedAdManager.hashCode());
        // Stored before the activity check so that onRewardedClosed forwards to the latest caller;
        // each call replaces the previous listener.
        this.closeListener = closeListener;
        if (currentActivity == null || currentActivity.isFinishing()) {
            closeListener.onRewardedClosed(new RewardedClosedParams(feature, featureSource, placement));
            return;
        }
        rewardedAdManager.show(currentActivity, feature, featureSource, placement, delayMs, timeoutMs);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.d("SmartRewAdService", "service destroy");
        currentActivity = null;
    }

    @Override
    public void onRewardedClosed(RewardedClosedParams params) {
        Log.d("SmartRewAdService", "Finish showing ad");
        if (closeListener != null)
            closeListener.onRewardedClosed(params);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        Log.d("SmartRewAdService", "SmartRewardedInternalService onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d("SmartRewAdService", "Service unBind");
        // Returning false means onRebind is not called when a client binds again; onBind is used
        // instead.
        return false;
    }
}
