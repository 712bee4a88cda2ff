package org.fentavik;

import java.util.ArrayList;
import java.util.List;

import org.fentavik.ads.services.SmartInterstitialInternalService;
import org.fentavik.ads.services.SmartRewardedInternalService;
import org.fentavik.tracking.EventLogger;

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
        SmartManager.AdsDisabled = false;
        SmartManager.XPromoEnabled = false;
        SmartManager.AdPaidEnabled = false;
        SmartManager.InstallReferrerListener = null;
        SmartManager.AdLifecycleListener = null;
        EventLogger.getEvents();
    }

    public static List<EventLogger.Event> events(String name) {
        List<EventLogger.Event> found = new ArrayList<>();
        for (EventLogger.Event e : EventLogger.getEvents()) {
            if (e.name.equals(name)) found.add(e);
        }
        return found;
    }
}
