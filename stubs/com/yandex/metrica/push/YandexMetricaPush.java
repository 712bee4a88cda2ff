/* A stand-in for AppMetrica Push (com.yandex.metrica.push, not served here): only init is called. */
package com.yandex.metrica.push;

import android.content.Context;

/** Without Firebase messaging no push token can be had, so init only records that it ran. */
public final class YandexMetricaPush {
    private static boolean initialized;

    private YandexMetricaPush() {
    }

    public static void init(Context context) {
        initialized = context != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
