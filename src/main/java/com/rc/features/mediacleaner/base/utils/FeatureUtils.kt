/*
 * Reports whether the device runs Android 11 (API level R) or newer.
 */
package com.rc.features.mediacleaner.base.utils

import android.os.Build

class FeatureUtils {
    companion object {
        fun isAndroidRVersion(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        }
    }
}
