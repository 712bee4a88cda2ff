/*
 * Keeps one shared string in a singleton that starts empty. set replaces it, get returns it, and
 * both write a debug log.
 */
package com.rc.features.common.featuremanager.helper

import android.util.Log

@Suppress("unused")
object FeatureSource {
    private var value: String = ""
    private const val TAG = "FeatureSource"

    fun get(): String {
        Log.d(TAG, "GET: $value")
        return value
    }

    fun set(value: String) {
        FeatureSource.value = value
        Log.d(TAG, "SET: ${FeatureSource.value}")
    }
}
