/*
 * Stores media cleaner display settings and scan bookkeeping as key-value pairs in one
 * SharedPreferences instance. Each getter reads a fixed or derived key, with a default that holds
 * until the paired setter writes it. Setters use the edit extension, which applies changes
 * asynchronously by default.
 */
package com.rc.features.mediacleaner.base.database

import android.content.SharedPreferences

import androidx.core.content.edit

import com.rc.features.mediacleaner.MediaCleaner
import com.rc.features.mediacleaner.R

import java.util.Date

class MediaRepositoryImpl(
    private val cache: SharedPreferences
) {

    fun isResultActivityLayoutLoading(): Boolean =
        cache.getBoolean("result_layout_loading", true)

    fun setResultActivityLayoutLoading(isLoading: Boolean) {
        cache.edit {
            putBoolean("result_layout_loading", isLoading)
        }
    }

    fun isDetailListStatusBarWhite(): Boolean =
        cache.getBoolean("detail_status_bar", false)

    fun setDetailListStatusBarWhite(isWhite: Boolean) {
        cache.edit {
            putBoolean("detail_status_bar", isWhite)
        }
    }

    /**
     * Holds a resource id; with nothing saved, the common_white colour id is returned.
     */
    fun getColorTintIcon(): Int =
        cache.getInt("main_icon_color_tint", R.color.common_white)

    fun setColorTintIcon(colorTintIcon: Int) {
        cache.edit {
            putInt("main_icon_color_tint", colorTintIcon)
        }
    }

    fun getCleanerCancelIcon(): Int =
        cache.getInt("main_icon_cancel", R.drawable.media_cleaner_ic_cancel_default)

    fun setCleanerCancelIcon(cleanerCancelIcon: Int) {
        cache.edit {
            putInt("main_icon_cancel", cleanerCancelIcon)
        }
    }

    fun isShowTypeMedia(): Boolean =
        cache.getBoolean("main_show_type_media", false)

    fun setShowTypeMedia(isShowsFileType: Boolean) {
        cache.edit {
            putBoolean("main_show_type_media", isShowsFileType)
        }
    }


    /**
     * Returns the epoch milliseconds of the last saved scan, or 0 when none has been recorded.
     */
    fun getLastScanMediaFilesCleaner(): Long {
        return cache.getLong(MediaCleaner.MEDIA_FILES.preferenceKey, 0L)
    }

    fun setLastScanMediaFileCleaner(currentTime: Date) {
        cache.edit {
            putLong(MediaCleaner.MEDIA_FILES.preferenceKey, currentTime.time)
        }
    }

    /**
     * Returns true until setFirstScanOf marks this cleaner, because the flag is only ever written
     * as false.
     */
    fun isFirstScanOf(mediaCleaner: MediaCleaner): Boolean {
        return cache.getBoolean(mediaCleaner.preferenceKey, true)
    }

    fun setFirstScanOf(mediaCleaner: MediaCleaner) {
        cache.edit {
            putBoolean(mediaCleaner.preferenceKey, false)
        }
    }

    /**
     * The key is the cleaner's name after the prefix last_scan_of_, so each cleaner keeps its own
     * timestamp; Date.time stores milliseconds since the epoch.
     */
    fun getLastScanOf(mediaCleaner: MediaCleaner): Long {
        return cache.getLong("last_scan_of_${mediaCleaner.name}", 0L)
    }


    fun setLastScanOf(mediaCleaner: MediaCleaner, currentTime: Date) {
        cache.edit {
            putLong("last_scan_of_${mediaCleaner.name}", currentTime.time)
        }
    }
}
