/*
 * Loads and shows one Google app-open ad at a time, in the activity the app last started or
 * resumed. loadAd sends a request unless a fresh ad is held or a load is pending. When the load
 * ends, whether it succeeds or fails, a caller waiting through showAppOpen is served by show, as
 * it is by the timeout runnable. show either reports that no ad was shown or displays the ad, and
 * it reloads after the ad is dismissed. SmartManager sets the public tag fields and closeListener
 * before show, and they are passed back in InterstitialClosedParams.
 */
package org.fentavik.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import org.fentavik.R;

import unnamed.TestAdRequestFactory;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Null until a load succeeds, and set back to null when the shown ad is dismissed.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Epoch milliseconds of the last successful load. It stays 0 before any load, which is
     * harmless because isAdAvailable also needs an ad.
     */
    private long loadTime = 0;

    private final Application application;
    private Activity activity;
    /**
     * Blocks a second request while one is in flight. Both load callbacks clear it.
     */
    private boolean loading = false;

    /**
     * Static, so it is shared by every instance. Set true when the ad appears on screen and false
     * when it is dismissed.
     */
    public static boolean adShowing = false;
    /**
     * Set by showAppOpen when no ad is ready, and cleared by show. Load callbacks and the timeout
     * act only while it is true.
     */
    public boolean waitingForAd = false;

    public String feature;
    public String featureSource;
    public String placement;
    public InterstitialClosedListener closeListener;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this manager.
     */
    public Handler handler = new Handler();
    /**
     * Runs after InterstitialService.DefaultInterstitialTimeoutMs. If the caller is still waiting,
     * it calls show with whatever is loaded, and with no ad that reports adShown false.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (waitingForAd) {
                show(closeListener);
            } else {
                Log.d("AppOpenManager", "Timeout triggered, but not waiting for ad anymore");
            }
        }
    };

    /**
     * Must run on a thread with a Looper, for the Handler field; adding the process lifecycle
     * observer also belongs on the main thread.
     */
    public AppOpenManager(Application app) {
        this.application = app;
        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Reached through the generated lifecycle adapter on the process ON_START event; it only logs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d("AppOpenManager", "onStart");
    }

    /** Check if ad exists and can be shown. */
    public final boolean isAdAvailable() {
        return appOpenAd != null && isAdFresh();
    }

    /** Check if ad was loaded within 4 hours. */
    private boolean isAdFresh() {
        // Fresh for 4 hours, which is 14,400,000 ms. An ad loaded at time t is fresh at t +
        // 14,399,999 ms and stale at t + 14,400,000 ms.
        return new Date().getTime() - loadTime < 4 * 3600 * 1000;
    }

    /**
     * Shows the loaded ad, or reports the ad as not shown if none is loaded.
     */
    public final void show(@Nullable InterstitialClosedListener listener) {
        // Cleared before anything else, so a load callback or timeout that arrives later cannot
        // show a second time.
        waitingForAd = false;
        handler.removeCallbacks(timeoutRunnable);
        // No ad is held, for example because the timeout fired before the load ended or the load
        // failed, so the listener gets adShown false.
        if (appOpenAd == null) {
            if (listener != null) {
                listener.onInterstitialClosed(new InterstitialClosedParams(feature, featureSource, placement, false));
            }
        } else {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            adShowing = false;

                            // Starts the next load straight away so a later show can find an ad.
                            // The listener then gets adShown true.
                            loadAd();

                            if (listener != null) {
                                listener.onInterstitialClosed(new InterstitialClosedParams(feature, featureSource, placement, true));
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The ad is kept, and the caller is told it was not shown.
                            if (listener != null) {
                                listener.onInterstitialClosed(new InterstitialClosedParams(feature, featureSource, placement, false));
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            adShowing = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Uses the activity tracked by the lifecycle callbacks below.
            appOpenAd.show(activity);
        }
    }

    public final boolean loadAd() {
        // Returns true only when a new request was sent, and false when a fresh ad is already held
        // or a load is pending.
        if (isAdAvailable() || loading) {
            return false;
        }

        loading = true;

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd loadedAd) {
                        // The load time is stored for isAdFresh, and loading is cleared before
                        // show, so the reload after dismissal is not blocked.
                        appOpenAd = loadedAd;
                        loadTime = (new Date()).getTime();
                        loading = false;

                        // A pending showAppOpen is served as soon as the ad arrives, ahead of its
                        // timeout.
                        if (waitingForAd) {
                            Log.d("AppOpenManager", "onAdLoaded(true), is waiting for ad, finished ");
                            show(closeListener);
                        } else {
                            Log.d("AppOpenManager", "onAdLoaded(true), not waiting, finished ");
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError e) {
                        loading = false;

                        // A waiting caller still gets show, which finds no ad and reports adShown
                        // false.
                        if (waitingForAd) {
                            Log.d("AppOpenManager", "onAdLoaded(false) [" + e.getResponseInfo() + "], is waiting for ad, finished ");
                            show(closeListener);
                        } else {
                            Log.d("AppOpenManager", "onAdLoaded(" + false + "), not waiting, finished ");
                        }
                    }
                };

        // The request comes from TestAdRequestFactory, and the unit ID from a string resource; the
        // ad is requested in portrait orientation.
        AdRequest request = TestAdRequestFactory.buildAdRequest(application);
        AppOpenAd.load(
                application, application.getString(R.string.fentavik_app_open_unit), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        return true;
    }


    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    public void onActivityStarted(@NonNull Activity activity) {
        this.activity = activity;
    }

    public void onActivityResumed(@NonNull Activity activity) {
        this.activity = activity;
    }

    public void onActivityStopped(@NonNull Activity activity) {
    }

    public void onActivityPaused(@NonNull Activity activity) {
    }

    public void onActivitySaveInstanceState(
            @NonNull Activity activity,@NonNull  Bundle outState) {
    }

    /**
     * Clears the reference only when the current activity is destroyed.
     */
    public void onActivityDestroyed(@NonNull Activity activity) {
        // An activity destroyed after a newer one has started leaves the newer reference in place.
        if (this.activity == activity) {
            this.activity = null;
        }
    }
}
