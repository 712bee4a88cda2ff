package org.fentavik.tracking;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends each event, with its parameters and an optional value (revenue or cost), to Firebase
 * Analytics and AppMetrica. AppMetrica buffers events; flush() sends its buffer. The last events
 * are also kept in memory, each marked once a flush has sent it.
 */
public class EventLogger {
    private static final String TAG = "TR@CK_Events";
    private static final int KEPT_EVENTS = 500;

    private static final List<Event> events = new ArrayList<>();

    public static final class Event {
        public final String name;
        public final Map<String, Object> params;
        public final Double value;
        public boolean flushed;

        Event(String name, Map<String, Object> params, Double value) {
            this.name = name;
            this.params = params;
            this.value = value;
        }
    }

    public static void log(Context context, String name) {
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
        send(context, name, new LinkedHashMap<>(params), null);
    }

    public static void log(Context context, String name, Map<String, Object> params, double value) {
        send(context, name, new LinkedHashMap<>(params), value);
    }

    public static void flush() {
        synchronized (events) {
            for (Event event : events) {
                event.flushed = true;
            }
        }
        try {
            YandexMetrica.sendEventsBuffer();
        } catch (Exception e) {
            Log.d(TAG, "AppMetrica flush failed: " + e.getMessage());
        }
    }

    /** The events logged so far in this process (the last 500), oldest first. */
    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private static void send(Context context, String name, Map<String, Object> params, Double value) {
        synchronized (events) {
            if (events.size() >= KEPT_EVENTS) {
                events.remove(0);
            }
            events.add(new Event(name, params, value));
        }
        Log.d(TAG, name + " " + params + (value != null ? " value " + value : ""));

        // Each backend is tried on its own, so one failing does not keep the event from the other.
        try {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object v = entry.getValue();
                if (v instanceof Integer || v instanceof Long) {
                    bundle.putLong(entry.getKey(), ((Number) v).longValue());
                } else if (v instanceof Number) {
                    bundle.putDouble(entry.getKey(), ((Number) v).doubleValue());
                } else if (v != null) {
                    bundle.putString(entry.getKey(), v.toString());
                }
            }
            if (value != null) {
                bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
            }
            FirebaseAnalytics.getInstance(context).logEvent(name, bundle);
        } catch (Exception e) {
            Log.d(TAG, "Firebase event failed: " + e.getMessage());
        }

        try {
            Map<String, Object> attributes = new HashMap<>(params);
            if (value != null) {
                attributes.put("value", value);
            }
            YandexMetrica.reportEvent(name, attributes);
        } catch (Exception e) {
            Log.d(TAG, "AppMetrica event failed: " + e.getMessage());
        }
    }
}
