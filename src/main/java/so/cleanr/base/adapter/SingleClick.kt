package so.cleanr.base.adapter

import android.os.SystemClock
import android.view.View

/** Repeat taps within this many milliseconds of the last handled one are ignored. */
const val SINGLE_CLICK_INTERVAL = 600L

fun View.setOnSingleClickListener(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= SINGLE_CLICK_INTERVAL) {
            lastClick = now
            action(it)
        }
    }
}
