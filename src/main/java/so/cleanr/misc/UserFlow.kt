/*
 * Forwards screen views and named events to the UserX SDK, and sends screens and logEventAll
 * events to a second tracker as well. Every logEvent call to UserX swallows exceptions and writes
 * them to a debug log. The calls in logScreen and the EventLogger call are not wrapped, so their
 * exceptions reach the caller.
 */
package so.cleanr.misc

import android.app.Activity
import android.content.Context
import android.util.Log
import org.fentavik.tracking.EventLogger
import pro.userx.UserX

object UserFlow {
    private val TAG = "UserX-Client"

    /**
     * Calls the other tracker first and UserX second, so an exception from the first call means
     * the screen name never reaches UserX.
     */
    fun logScreen(activity: Activity, screenName: String, flush: Boolean) {
        org.fentavik.tracking.UserFlow.logAction(activity, screenName, flush)

        UserX.addScreenName(screenName)
    }

    fun logEvent(eventName: String) {
        try {
            UserX.addEvent(eventName)
        } catch (e: Exception) {
            Log.d(TAG, "Error logging event: " + e.message)
        }
    }

    fun logEvent(eventName: String, paramName: String, paramValue: String) {
        try {
            UserX.addEvent(eventName, paramName, paramValue)
        } catch (e: Exception) {
            Log.d(TAG, "Error logging event: " + e.message)
        }
    }

    fun logEvent(eventName: String, paramName1: String, paramValue1: String, paramName2: String, paramValue2: String) {
        try {
            // The map is filled in an anonymous HashMap initializer, so equal parameter names
            // leave one entry holding the second value.
            UserX.addEvent(eventName, object : HashMap<String?, String?>() {
                init {
                    put(paramName1, paramValue1)
                    put(paramName2, paramValue2)
                }
            })
        } catch (e: Exception) {
            Log.d(TAG, "Error logging event: " + e.message)
        }
    }

    /**
     * A UserX failure is caught inside logEvent, so EventLogger still runs afterwards.
     */
    fun logEventAll(context: Context, eventName: String, paramName1: String, paramValue1: String, paramName2: String, paramValue2: String) {
        logEvent(eventName, paramName1, paramValue1, paramName2, paramValue2)

        EventLogger.log(context, eventName, paramName1, paramValue1, paramName2, paramValue2)
    }
}
