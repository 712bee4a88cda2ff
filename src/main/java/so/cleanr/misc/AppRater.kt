/*
 * Counts calls to tryShow in a private "apprate" preferences file and opens FiveStarsDialog on
 * every third call. Once the "disabled" flag is true, tryShow returns early and stops counting.
 * Calling show directly skips the counter. The dialog reports back through a listener, which logs
 * RatedOK or RatedBad through EventLogger.
 */
package so.cleanr.misc

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import org.fentavik.tracking.EventLogger
import so.cleanr.R
import so.cleanr.misc.ui.FiveStarsDialog

object AppRater {
    const val TAG = "VShieldAppRate"

    /**
     * Zero is added unscaled to a millisecond timestamp, so the time check only requires the clock
     * to be at or past the stored first-launch time.
     */
    private const val DAYS_UNTIL_PROMPT = 0
    private const val LAUNCHES_UNTIL_PROMPT = 3


    fun tryShow(mContext: Context) {
        Log.d(TAG, "Try show")
        val prefs = mContext.getSharedPreferences("apprate", Context.MODE_PRIVATE)

        // Returns before the increment, so the launch count stays frozen while disabled is true.
        if (prefs.getBoolean("disabled", false)) {
            Log.d(TAG, "Never ask again")
            return
        }

        val editor: SharedPreferences.Editor = prefs.edit()


        var launch_count: Long = prefs.getLong("launch_count", 0)
        launch_count++;
        editor.putLong("launch_count", launch_count)

        var date_firstLaunch: Long = prefs.getLong("date_firstlaunch", 0)
        // Zero means no first launch has been recorded yet, so the current time is stored once on
        // the first call.
        if (date_firstLaunch == 0L) {
            date_firstLaunch = System.currentTimeMillis()
            editor.putLong("date_firstlaunch", date_firstLaunch)
            Log.d(TAG, "Is first try")
        }

        // For example, counts 1 and 2 skip, 3 shows the dialog, 4 and 5 skip, and 6 shows it
        // again.
        if (launch_count % LAUNCHES_UNTIL_PROMPT == 0L) {
            Log.d(TAG, "Launch count OK, $launch_count")
            if (System.currentTimeMillis() >= date_firstLaunch + DAYS_UNTIL_PROMPT) {
                Log.d(TAG, "Call show")
                show(mContext, true)
            }
        } else {
            Log.d(TAG, "Skip show, count $launch_count")
        }

        // commit() writes synchronously after show() is called, so the new count and first-launch
        // time are saved whether or not the dialog appeared.
        editor.commit()

    }


    fun show(mContext: Context, checkForDisabledState: Boolean) {
        Log.d(TAG, "Show")

        val fiveStarsDialog: FiveStarsDialog =
            FiveStarsDialog(mContext, mContext.getString(R.string.rate_support_email))
                .setUpperBound(4)
                .setReviewListener(object : FiveStarsDialog.ReviewListener {
                    override fun onReview(rateAmount: Int, rated: Boolean) {
                        if (rated) {
                            EventLogger.log(mContext , CleanerEvents.RatedOK)
                        } else {
                            EventLogger.log(mContext  , CleanerEvents.RatedBad)
                        }
                    }

                })
        fiveStarsDialog.showAfter(checkForDisabledState, 0)
    }


}
