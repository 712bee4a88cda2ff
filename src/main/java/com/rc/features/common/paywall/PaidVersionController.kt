package com.rc.features.common.paywall

import android.app.Activity
import android.content.Context

/**
 * Implementations report later purchase changes through the listener passed to
 * setPaidStatusChangeCallback.
 */
interface PaidVersionController {

    /**
     * Check if the user has purchased the app
     */
    fun isPaidVersion(context: Context): Boolean

    /**
     * Show paywall activity and on user success, payment do "callback"
     */
    fun showPaywall(activity: Activity, callback: Runnable)

    /**
     * Set while the paid status has been changed
     */
    fun setPaidStatusChangeCallback(listener: PaidStatusChangeListener)
}
