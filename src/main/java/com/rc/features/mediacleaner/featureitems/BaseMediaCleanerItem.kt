/*
 * Shared behaviour for the media cleaner feature items. Each subclass supplies one MediaCleaner
 * value, and every method here passes it to a MediaCleanerSettings or MediaCleanerManager built
 * from the given context on each call. Those helpers supply the tile flag, the status text and the
 * installed check, and open either launches the cleaner or asks for storage permissions first.
 */
package com.rc.features.mediacleaner.featureitems

import android.Manifest
import android.content.Context
import com.rc.features.common.featuremanager.helper.FeatureSource
import com.rc.features.common.permissions.PermissionManager
import com.rc.features.mediacleaner.MediaCleaner
import com.rc.features.mediacleaner.MediaCleanerManager
import com.rc.features.mediacleaner.MediaCleanerSettings
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.utils.FeatureUtils
import com.rc.features.mediacleaner.base.utils.Utils

abstract class BaseMediaCleanerItem : FeatureCustom {
    /**
     * Key for the settings lookups, the installed-package check and the cleaner launch; open also
     * uses its requestCode for permission requests.
     */
    abstract val mediaCleaner: MediaCleaner

    /**
     * Only the item whose id equals MediaCleanerItem.id asks whether a media file clean is
     * required; every other item shows its flag based on whether the first scan of its cleaner is
     * still pending.
     */
    override fun hasFlag(context: Context?): Boolean {
        return if (id == MediaCleanerItem.id) {
            MediaCleanerSettings(context!!).isMediaFileCleanerRequired()
        } else {
            MediaCleanerSettings(context!!).isFirstScanOf(mediaCleaner)
        }
    }

    /**
     * A stored last-scan value above 0 means a scan was recorded, and the day difference fills the
     * status string, so a difference of 3 becomes the argument "3". At 0 or below, the item's
     * description is shown instead.
     */
    override fun getFeatureRotationStatus(context: Context?): String {
        val lastDate = MediaCleanerSettings(context!!).getLastScanOf(mediaCleaner)
        return if (lastDate > 0L) {
            val diff = Utils.getLastTimeDifferenceDays(lastDate)
            context.getString(R.string.media_cleaner_status_last_scan, diff.toString())
        } else {
            context.getString(description)
        }
    }

    /**
     * Availability depends only on whether the package for mediaCleaner is installed.
     */
    override fun isAvailable(context: Context?): Boolean {
        return MediaCleanerManager(context!!).isPackageInstalled(mediaCleaner)
    }

    /**
     * FeatureSource is set before either launching or requesting, so the source is recorded on
     * both paths. source must be non-null on every path, callerActivity only when launching and
     * fragmentOrActivity only when requesting.
     */
    override fun open(context: Context?, source: String?, callerActivity: String?, fragmentOrActivity: Any?) {
        // When isAndroidRVersion is true, only READ_EXTERNAL_STORAGE is checked and requested;
        // otherwise WRITE_EXTERNAL_STORAGE is required as well.
        if (FeatureUtils.isAndroidRVersion()) {
            if (PermissionManager.hasPermissions(context!!, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                FeatureSource.set(source!!)
                MediaCleanerManager(context).openCleaner(mediaCleaner, callerActivity!!)
            } else {
                FeatureSource.set(source!!)
                PermissionManager.requestPermissions(
                    fragmentOrActivity!!,
                    null,
                    mediaCleaner.requestCode,
                    *arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                )
            }
        } else {
            if (PermissionManager.hasPermissions(
                    context!!,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                FeatureSource.set(source!!)
                MediaCleanerManager(context).openCleaner(mediaCleaner, callerActivity!!)
            } else {
                FeatureSource.set(source!!)
                PermissionManager.requestPermissions(
                    fragmentOrActivity!!,
                    null,
                    mediaCleaner.requestCode,
                    *arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            }
        }
    }
}
