/*
 * Starts the app's analytics, push, ad, Facebook and attribution SDKs from one static entry point,
 * and exposes the app-open ad flow. init runs each SDK step in its own try block. A
 * NoClassDefFoundError is logged through EventLogger and rethrown. Any other exception is logged,
 * and the next step still runs. The public static flags and listeners are process-wide state
 * shared with the rest of the program. loadAppOpen and showAppOpen act only on the AppOpenManager
 * that init builds, so before init they load nothing, and showAppOpen reports the ad as not shown.
 */
package org.fentavik;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.push.YandexMetricaPush;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;

import org.fentavik.ads.AdLifecycleListener;
import org.fentavik.ads.AppOpenManager;
import org.fentavik.ads.InterstitialClosedListener;
import org.fentavik.ads.InterstitialClosedParams;
import org.fentavik.ads.services.InterstitialService;
import org.fentavik.tracking.EventLogger;
import org.fentavik.tracking.InstallReferrerListener;
import org.fentavik.tracking.UserFlow;

import unnamed.AdIdentity;
import unnamed.AttributionManager;
import unnamed.ReferrerReceiver;

public class SmartManager {
    public static boolean XPromoEnabled;

    public static InstallReferrerListener InstallReferrerListener;

    public static AdLifecycleListener AdLifecycleListener;

    public static boolean AdPaidEnabled;

    public static boolean AdsDisabled;

    /**
     * Read once, inside init, so it must be set before init runs. When false, init skips
     * MobileAds.initialize but still creates the AppOpenManager.
     */
    public static boolean AutoInitAds = true;

    /** Base URL of the tracker server (Install.php, RegisterActions.php); read when AttributionManager is created. */
    public static String TrackerServerUrl = "http://install-attribution.example/";

    /** Base URL of the report server (send_report.php). */
    public static String ReportServerUrl = "https://reports.example/";

    /**
     * Stays null before init, or when the ad step throws before the manager is built. In that case
     * loadAppOpen does nothing and showAppOpen reports the ad as not shown.
     */
    private static AppOpenManager appOpenManager;

    /**
     * Private, so the class serves only as a holder of static members.
     */
    private SmartManager() {
    }

    /**
     * Records an event named "FentaVik_init_failed_" plus the tag, carrying the throwable's
     * message and its stack trace joined into one string. It then calls EventLogger.flush before
     * returning, which matters because some callers rethrow right after.
     */
    private static void logInitFailure(Context ctx, Throwable e, String tag) {
        EventLogger.log(ctx, "FentaVik_init_failed_" + tag,
                "message", e.getMessage(),
                "stackTrace", Arrays.toString(e.getStackTrace()));
        EventLogger.flush();
    }

    /**
     * Steps run in a fixed order: Metrika and push, the referrer receiver, AdMob and the app-open
     * manager, Facebook, the advertising identity, the install check, activity tracking, then the
     * signing-key log. Because each step has its own try block, an ordinary exception in one step
     * still lets the later steps run.
     */
    public static void init(Application app) {
        Log.d("TR@CK_App", "Starting FentaVik 33");

        // metrika
        // wrap all SDK init calls in try blocks
        try {
            // The Metrika key comes from a string resource. Push is set up only after activation
            // succeeds, since both calls share this try block.
            YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(app.getString(R.string.yandex_metrica_api_key)).build();
            YandexMetrica.activate(app.getApplicationContext(), config);
            YandexMetrica.enableActivityAutoTracking(app);

            YandexMetricaPush.init(app.getApplicationContext());
        } catch (NoClassDefFoundError e) {
            logInitFailure(app, e, "Metrika_no_class");
            throw e;
        } catch (Exception e) {
            logInitFailure(app, e, "Metrika");
        }

        try {
            // Kept in a separate try block, so a failure here does not skip the AdMob and later
            // steps.
            YandexMetrica.registerReferrerBroadcastReceivers(new ReferrerReceiver());
        } catch (NoClassDefFoundError e) {
            logInitFailure(app, e, "Metrika_referrer_no_class");
            throw e;
        } catch (Exception e) {
            logInitFailure(app, e, "Metrika_referrer");
        }

        // admob
        try {
            if (AutoInitAds) {
                // The completion listener only logs each adapter's name, description, latency and
                // state. Nothing in init waits for it.
                MobileAds.initialize(app, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                        for (String adapterClass : statusMap.keySet()) {
                            AdapterStatus status = statusMap.get(adapterClass);
                            Log.d("TR@CK_App", String.format(
                                    "Adapter name: %s, Description: %s, Latency: %d, State: %s",
                                    adapterClass, status.getDescription(), status.getLatency(),
                                    status.getInitializationState()));
                        }
                    }
                });
            }
            // Built even when AutoInitAds is false. Its constructor registers it for activity and
            // process lifecycle callbacks.
            appOpenManager = new AppOpenManager(app);
        } catch (NoClassDefFoundError e) {
            logInitFailure(app, e, "AdMob_no_class");
            throw e;
        } catch (Exception e) {
            logInitFailure(app, e, "AdMob");
        }

        // FB
        try {
            // Facebook's automatic app-event logging is turned off, while its automatic SDK
            // initialisation is turned on.
            FacebookSdk.setAutoLogAppEventsEnabled(false);
            FacebookSdk.setAutoInitEnabled(true);
        } catch (NoClassDefFoundError e) {
            logInitFailure(app, e, "Facebook_no_class");
            throw e;
        } catch (Exception e) {
            logInitFailure(app, e, "Facebook");
        }

        try {
            AdIdentity.init(app);
        } catch (NoClassDefFoundError e) {
            logInitFailure(app, e, "AdvertisingID_no_class");
            throw e;
        } catch (Exception e) {
            logInitFailure(app, e, "AdvertisingID");
        }

        try {
            // The install check starts here, on every call to init, after the advertising identity
            // step has run.
            AttributionManager.getInstance(app, false).startInstallCheck(app);
        } catch (NoClassDefFoundError e) {
            logInitFailure(app, e, "Attribution_no_class");
            throw e;
        } catch (Exception e) {
            logInitFailure(app, e, "Attribution");
        }

        try {
            // Only Exception is caught in this step, so unlike the steps above, a
            // NoClassDefFoundError here is neither logged nor handled.
            app.registerActivityLifecycleCallbacks(new UserFlow(app));
        } catch (Exception e) {
            logInitFailure(app, e, "ActivityLifecycle");
        }

        // hack to print key hash
        try {
            // Logs a Base64 SHA digest of each signing certificate under the tag AppKeyHash. Both
            // checked exceptions are swallowed, so this step never makes init fail.
            PackageInfo info = app.getPackageManager().getPackageInfo(
                    app.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("AppKeyHash", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    /**
     * True only when the process lifecycle state is exactly CREATED. The two methods are not
     * complements: in INITIALIZED both return false, while STARTED or RESUMED makes only
     * isAppInForeground true.
     */
    public static boolean isAppInBackground() {
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState() == Lifecycle.State.CREATED;
    }

    public static boolean isAppInForeground() {
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * Use in the following scenario: during onCreate() of the splash screen, call this to load ad in advance.
     * Later when you need showing the AppOpen ad (say right when splash screen may close), call showAppOpen().
     * If ad is not yet ready at that time, it will wait until InterstitialService.DefaultInterstitialTimeoutMs,
     * so you must set ad loading DefaultInterstitialTimeoutMs to be a bit shorter than your actual splash screen timeout.
     */
    public static void loadAppOpen() {
        if (appOpenManager != null) {
            appOpenManager.loadAd();
        }
    }

    /**
     * Copies the tags into the manager, then either shows a ready ad or waits for one. To wait, it
     * sets waitingForAd, stores the listener, posts the timeout and starts a load. The load
     * callback or the timeout, whichever comes first, calls show. show clears the flag and removes
     * the timeout, so the later event does not show again.
     */
    public static void showAppOpen(String feature, String sourceName, String presentation, @Nullable InterstitialClosedListener listener) {
        if (appOpenManager != null) {
            appOpenManager.feature = feature;
            appOpenManager.featureSource = sourceName;
            appOpenManager.placement = presentation;
            if (AppOpenManager.adShowing || !appOpenManager.isAdAvailable()) {
                Log.d("AppOpenManager", "Can not show ad.");
                appOpenManager.waitingForAd = true;
                appOpenManager.closeListener = listener;
                appOpenManager.handler.postDelayed(appOpenManager.timeoutRunnable, InterstitialService.DefaultInterstitialTimeoutMs);
                appOpenManager.loadAd();
            } else {
                Log.d("AppOpenManager", "Will show ad.");
                appOpenManager.show(listener);
            }
        } else {
            // With no manager, the caller hears at once that no ad was shown, so a splash flow can
            // carry on.
            if (listener != null) {
                listener.onInterstitialClosed(new InterstitialClosedParams(feature, sourceName, presentation, false));
            }
        }
    }
}
