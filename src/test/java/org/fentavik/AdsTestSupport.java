package org.fentavik;

import android.app.Application;
import android.content.ComponentName;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.fentavik.ads.services.SmartInterstitialInternalService;
import org.fentavik.ads.services.SmartRewardedInternalService;
import org.fentavik.tracking.EventLogger;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import unnamed.AttributionManager;

/** Clears the layer's process-wide singletons, which outlive one Robolectric test. */
public final class AdsTestSupport {
    private AdsTestSupport() {
    }

    public static void reset() throws Exception {
        Object[][] nulled = {
                {AttributionManager.class, "instance"},
                {SmartInterstitialInternalService.class, "instance"},
                {SmartInterstitialInternalService.class, "activity"},
                {SmartRewardedInternalService.class, "instance"},
                {SmartRewardedInternalService.class, "currentActivity"},
                {SmartManager.class, "appOpenManager"},
        };
        for (Object[] f : nulled) {
            java.lang.reflect.Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        java.lang.reflect.Field events = EventLogger.class.getDeclaredField("events");
        events.setAccessible(true);
        ((List<?>) events.get(null)).clear();
        SmartManager.AdsDisabled = false;
        SmartManager.XPromoEnabled = false;
        SmartManager.AdPaidEnabled = false;
        SmartManager.InstallReferrerListener = null;
        SmartManager.AdLifecycleListener = null;
    }

    /** Lets bindService reach the layer's two internal services, as the system would. */
    public static void registerServices(Application app) {
        register(app, SmartInterstitialInternalService.class);
        register(app, SmartRewardedInternalService.class);
    }

    private static void register(Application app, Class<? extends Service> service) {
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
                new ComponentName(app, service), Robolectric.setupService(service).onBind(null));
    }

    /** Signs the app's package, as an installed app is (SmartManager.init logs the key hash). */
    public static void signPackage(Application app) {
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature("0102")};
    }

    /** Stores ad params as the referrer's ad_params would have. */
    public static void setAdParams(Context context, String json) {
        context.getSharedPreferences("attribution", Context.MODE_PRIVATE).edit().putString("AdParams", json).commit();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads), at most 10 s. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        org.junit.Assert.assertTrue("timed out", condition.getAsBoolean());
    }

    public static List<EventLogger.Event> events(String name) {
        List<EventLogger.Event> found = new ArrayList<>();
        for (EventLogger.Event e : EventLogger.getEvents()) {
            if (e.name.equals(name)) found.add(e);
        }
        return found;
    }
}
