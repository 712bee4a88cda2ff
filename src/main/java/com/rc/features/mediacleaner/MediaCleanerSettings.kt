/*
 * Reads and writes scan bookkeeping through the repository held by
 * MediaCleanerManager.mediaCleanerUI: a dedicated last-scan timestamp for MEDIA_FILES, per-app
 * timestamps for the other values, and first-scan flags. Values are stored as the current Date
 * when a setter is called.
 */
package com.rc.features.mediacleaner

import android.content.Context
import com.rc.features.mediacleaner.base.database.MediaRepositoryImpl
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * contains information pertaining to social media
 */

class MediaCleanerSettings(
    val context: Context
) {

    companion object {
        const val LAST_SCAN_OF =
            "last_scan_of_"
    }

    /**
     * Read once while the object is built, so mediaCleanerUI must already be initialized.
     */
    private var cache: MediaRepositoryImpl =
        MediaCleanerManager.mediaCleanerUI.dataRepository

    fun getLastScanMediaFilesCleaner(): Long {
        return this.cache.getLastScanMediaFilesCleaner()
    }

    fun isMediaFileCleanerRequired(): Boolean {
        val lastScanMediaFileCleaner =
            getLastScanMediaFilesCleaner()

        // Uses the same 24-hour rule as MediaCleanerManager.isFileMediaCleanRequired, with
        // truncated hours; a value of 0 or less means the clean is needed.
        return if (lastScanMediaFileCleaner > 0L) {
            val differenceDates =
                Date().time - lastScanMediaFileCleaner

            val diffHours =
                TimeUnit.MILLISECONDS.toHours(
                    differenceDates
                )

            diffHours >= 24
        } else {
            true
        }
    }

    fun setLastScanMediaFileCleaner() {
        val date =
            Date()

        this.cache
            .setLastScanMediaFileCleaner(
                date
            )
    }

    /**
     * returns weather scan of App Files is first or not
     */

    fun isFirstScanOf(
        mediaCleaner: MediaCleaner
    ): Boolean {
        return this.cache.isFirstScanOf(
            mediaCleaner
        )
    }

    /**
     * set scan of App Files is first or not
     */

    fun setFirstScanOf(
        mediaCleaner: MediaCleaner
    ) {
        return this.cache.setFirstScanOf(
            mediaCleaner
        )
    }


    fun getLastScanOf(
        mediaCleaner: MediaCleaner
    ): Long {

        // Comparing names gives the same result as comparing the enum constants; MEDIA_FILES reads
        // the dedicated timestamp.
        return if (mediaCleaner.name == MediaCleaner.MEDIA_FILES.name) {
            getLastScanMediaFilesCleaner()
        } else {
            cache.getLastScanOf(
                mediaCleaner
            )
        }

    }

    /**
     * sets the last scan of App Files
     */

    fun setLastScanOf(
        mediaCleaner: MediaCleaner
    ) {
        val date =
            Date()

        // The MEDIA_FILES branch records its own new Date through setLastScanMediaFileCleaner;
        // only the per-app branch uses the date from above.
        if (mediaCleaner.name == MediaCleaner.MEDIA_FILES.name)
            setLastScanMediaFileCleaner()
        else
            this.cache.setLastScanOf(
                mediaCleaner,
                date
            )
    }

}
