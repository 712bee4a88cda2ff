/*
 * Sends each analytics event to both Firebase Analytics and AppMetrica. The five public log
 * overloads gather their parameters into an insertion-ordered map, and every one of them ends in
 * send. send logs the event to Logcat, turns the map into a Bundle for Firebase and a plain map
 * for AppMetrica, and adds the optional value to both. flush pushes AppMetrica's buffered events.
 * Every backend call is wrapped so that an exception is only logged and never reaches the caller.
 */
package org.fentavik.tracking;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends each event, with its parameters and an optional value (revenue or cost), to Firebase
 * Analytics and AppMetrica. AppMetrica buffers events; flush() sends its buffer.
 */
public class EventLogger {
    private static final String TAG = "TR@CK_Events";
    /** Firebase takes event names of at most 40 letters, digits and underscores. */
    private static final int FIREBASE_NAME_LENGTH = 40;

    public static void log(Context context, String name) {
        // A fresh empty map, so send never gets null parameters.
        send(context, name, new LinkedHashMap<String, Object>(), null);
    }

    public static void log(Context context, String name, String key, Object value) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(key, value);
        send(context, name, params, null);
    }

    public static void log(Context context, String name, String key1, Object value1, String key2, Object value2) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(key1, value1);
        params.put(key2, value2);
        send(context, name, params, null);
    }

    public static void log(Context context, String name, Map<String, Object> params) {
        // Copies the caller's map and keeps its iteration order. A null map throws here, before
        // anything is logged.
        send(context, name, new LinkedHashMap<>(params), null);
    }

    public static void log(Context context, String name, Map<String, Object> params, double value) {
        // The double is boxed to a non-null Double, so send adds it as the value parameter for
        // both backends.
        send(context, name, new LinkedHashMap<>(params), value);
    }

    public static void flush() {
        try {
            YandexMetrica.sendEventsBuffer();
        } catch (Exception e) {
            Log.d(TAG, "AppMetrica flush failed: " + e.getMessage());
        }
    }

    private static void send(Context context, String name, Map<String, Object> params, Double value) {
        Log.d(TAG, name + " " + params + (value != null ? " value " + value : ""));

        // Each backend is tried on its own, so one failing does not keep the event from the other.
        try {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object v = entry.getValue();
                // Integer and Long values become long parameters, and any other Number, such as a
                // Float or Double, becomes a double. Any other non-null value is sent as its
                // string, and null values are dropped. For example, {count=3, size=1.5, tab=home}
                // gives long 3, double 1.5 and string "home".
                if (v instanceof Integer || v instanceof Long) {
                    bundle.putLong(entry.getKey(), ((Number) v).longValue());
                } else if (v instanceof Number) {
                    bundle.putDouble(entry.getKey(), ((Number) v).doubleValue());
                } else if (v != null) {
                    bundle.putString(entry.getKey(), v.toString());
                }
            }
            if (value != null) {
                // Added after the loop, so it replaces a caller parameter stored under the same
                // key.
                bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
            }
            // Only Firebase gets the rewritten name; AppMetrica below gets the name unchanged.
            FirebaseAnalytics.getInstance(context).logEvent(firebaseName(name), bundle);
        } catch (Exception e) {
            Log.d(TAG, "Firebase event failed: " + e.getMessage());
        }

        try {
            // AppMetrica gets the raw values as a HashMap, nulls included, in no fixed order. The
            // value goes under the key "value" and replaces any caller entry with that key.
            Map<String, Object> attributes = new HashMap<>(params);
            if (value != null) {
                attributes.put("value", value);
            }
            YandexMetrica.reportEvent(name, attributes);
        } catch (Exception e) {
            Log.d(TAG, "AppMetrica event failed: " + e.getMessage());
        }
    }

    /** The name as Firebase takes it: other characters become '_', cut to 40; AppMetrica takes any. */
    private static String firebaseName(String name) {
        // For example, "screen-open.home" becomes "screen_open_home", and a 50-character name
        // keeps only its first 40.
        String valid = name.replaceAll("[^A-Za-z0-9_]", "_");
        return valid.length() > FIREBASE_NAME_LENGTH ? valid.substring(0, FIREBASE_NAME_LENGTH) : valid;
    }
}
