/*
 * Counts how often each activity class starts and logs screen events through EventLogger. The
 * counts live in a private preferences file keyed by the activity's simple class name. As activity
 * lifecycle callbacks, each start increments and saves the count, logs a start event with it and
 * flushes. The pre-stop hook logs a stop event with the stored count. logAction reads the same
 * file for custom action events.
 */
package org.fentavik.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public class UserFlow implements Application.ActivityLifecycleCallbacks {

    private SharedPreferences prefs;

    public UserFlow(Application application) {
        super();
        prefs = application.getSharedPreferences("ActivityUsageStats", Context.MODE_PRIVATE);
    }

    public static void logAction(Activity activity, String action, boolean flush) {
        String name = activity.getClass().getSimpleName();
        EventLogger.log(activity, "SCR_" + name + "__" + action, "usage",
                activity.getSharedPreferences("ActivityUsageStats", Context.MODE_PRIVATE).getInt(name, 1));
        if (flush)
            EventLogger.flush();
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
        String name = activity.getClass().getSimpleName();
        String eventName = "SCR_" + name + "_start";
        int visits = prefs.getInt(name, 0) + 1;
        prefs.edit().putInt(name, visits).apply();
        EventLogger.log(activity, eventName, "usage", visits);
        EventLogger.flush();
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    /**
     * The platform calls this hook only on API 29 and later, so earlier versions log no stop
     * event.
     */
    public void onActivityPreStopped(Activity activity) {
        String name = activity.getClass().getSimpleName();
        EventLogger.log(activity, "SCR_" + name + "_stop", "usage", prefs.getInt(name, 0));
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
