/* A stand-in for Google Mobile Ads (not served here): only the members this app calls. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.regex.Pattern;

/**
 * The stand-in's own rules, shared by its ad types: a unit id of the form
 * ca-app-pub-&lt;digits&gt;/&lt;digits&gt; loads, any other fails, and results arrive on the main thread.
 */
public final class StandInAds {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_ALREADY_SHOWN = 2;
    public static final int ERROR_CODE_NO_ACTIVITY = 3;

    private static final Pattern UNIT_ID = Pattern.compile("ca-app-pub-\\d+/\\d+");
    private static int responseCounter;

    private StandInAds() {
    }

    public static boolean isWellFormed(String adUnitId) {
        return adUnitId != null && UNIT_ID.matcher(adUnitId).matches();
    }

    public static LoadAdError malformedUnitError(String adUnitId) {
        return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id: " + adUnitId,
                new ResponseInfo("standin-" + (++responseCounter)));
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * Runs one full-screen show: shown, then the reward (if any), then dismissed. An ad that was
     * shown before, or a missing or finishing activity, fails to show instead.
     */
    public static void showFullScreen(final boolean alreadyShown, Activity activity, final FullScreenContentCallback callback, final Runnable reward) {
        if (alreadyShown || activity == null || activity.isFinishing()) {
            final AdError error = alreadyShown ? new AdError(ERROR_CODE_ALREADY_SHOWN, "The ad has already been shown")
                    : new AdError(ERROR_CODE_NO_ACTIVITY, "No activity to show the ad on");
            post(() -> {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(error);
            });
            return;
        }
        post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
            if (reward != null) reward.run();
            post(() -> {
                if (callback != null) callback.onAdDismissedFullScreenContent();
            });
        });
    }
}
