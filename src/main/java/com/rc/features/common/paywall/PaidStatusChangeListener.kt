package com.rc.features.common.paywall

/**
 * Used to notify the app when the user state has changed from paid to unpaid and vice versa
 */
interface PaidStatusChangeListener {
    /**
     * Receives the new state: true once paid, false once unpaid.
     */
    fun paidStatusUpdated(isPaidVersion: Boolean)
}
