package pro.userx;

import android.util.Log;

import java.util.Map;

/**
 * A stand-in for the UserX session-analytics SDK, which no registry here serves: it records the
 * screen names and events the app reports to the log.
 */
public final class UserX {
    private static final String TAG = "UserX";

    private UserX() {
    }

    public static void addScreenName(String screenName) {
        Log.d(TAG, "screen " + screenName);
    }

    public static void addEvent(String eventName) {
        Log.d(TAG, "event " + eventName);
    }

    public static void addEvent(String eventName, String paramName, String paramValue) {
        Log.d(TAG, "event " + eventName + " {" + paramName + "=" + paramValue + "}");
    }

    public static void addEvent(String eventName, Map<String, String> params) {
        Log.d(TAG, "event " + eventName + " " + params);
    }
}
