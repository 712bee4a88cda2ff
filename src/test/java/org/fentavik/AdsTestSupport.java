package org.fentavik;

import android.app.Application;
import android.content.ComponentName;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.fentavik.ads.services.SmartInterstitialInternalService;
import org.fentavik.ads.services.SmartRewardedInternalService;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import static org.robolectric.util.reflector.Reflector.reflector;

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
        AppMetricaShadow.received.clear();
        FirebaseShadow.names.clear();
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

    /** The events that AppMetrica has received in this test, oldest first. */
    public static List<Event> events() {
        synchronized (AppMetricaShadow.received) {
            return new ArrayList<>(AppMetricaShadow.received);
        }
    }

    public static List<Event> events(String name) {
        List<Event> found = new ArrayList<>();
        for (Event e : events()) {
            if (e.name.equals(name)) found.add(e);
        }
        return found;
    }

    /** An event as AppMetrica received it, marked once a flush of its buffer has sent it. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> params;
        public boolean flushed;

        Event(String name, Map<String, Object> params) {
            this.name = name;
            this.params = params;
        }
    }

    /** Records what the app hands AppMetrica, which then gets it as well (robolectric.properties). */
    @Implements(YandexMetrica.class)
    public static class AppMetricaShadow {
        static final List<Event> received = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        protected static void reportEvent(String name, Map<String, Object> attributes) {
            received.add(new Event(name, attributes));
            reflector(AppMetricaCalls.class).reportEvent(name, attributes);
        }

        @Implementation
        protected static void sendEventsBuffer() {
            synchronized (received) {
                for (Event e : received) e.flushed = true;
            }
            reflector(AppMetricaCalls.class).sendEventsBuffer();
        }
    }

    @ForType(YandexMetrica.class)
    interface AppMetricaCalls {
        @Static @Direct void reportEvent(String name, Map<String, Object> attributes);

        @Static @Direct void sendEventsBuffer();
    }

    /** Records the event names that the app hands Firebase Analytics, which then gets them as well. */
    @Implements(FirebaseAnalytics.class)
    public static class FirebaseShadow {
        public static final List<String> names = Collections.synchronizedList(new ArrayList<>());
        @RealObject private FirebaseAnalytics real;

        @Implementation
        protected void logEvent(String name, Bundle params) {
            names.add(name);
            reflector(FirebaseCalls.class, real).logEvent(name, params);
        }
    }

    @ForType(FirebaseAnalytics.class)
    interface FirebaseCalls {
        @Direct void logEvent(String name, Bundle params);
    }
}
