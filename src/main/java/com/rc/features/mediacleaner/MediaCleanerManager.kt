/*
 * Gives the rest of the app one entry point per MediaCleaner value: it opens that cleaner's
 * screen, checks whether its app is installed, reads its total media size, and answers scan-timing
 * questions. Each request goes through a `when` over the enum and creates a new cleaner service
 * for that one call, so no service state is shared between calls. MEDIA_FILES has no package of
 * its own and is handled apart from the eight messaging apps. The companion's initApplication must
 * run before any instance is built, because building the settings field reads the lateinit
 * mediaCleanerUI.
 */
package com.rc.features.mediacleaner

import android.content.Context
import android.content.Intent
import android.util.Log
import com.facebook.drawee.backends.pipeline.Fresco
import com.rc.features.mediacleaner.base.utils.FeatureUtils
import com.rc.features.mediacleaner.featureitems.BaseMediaCleanerItem
import com.rc.features.mediacleaner.featureitems.FacebookItem
import com.rc.features.mediacleaner.featureitems.InstagramItem
import com.rc.features.mediacleaner.featureitems.SkypeItem
import com.rc.features.mediacleaner.featureitems.SnapchatItem
import com.rc.features.mediacleaner.featureitems.TelegramItem
import com.rc.features.mediacleaner.featureitems.ViberItem
import com.rc.features.mediacleaner.featureitems.WhatsAppItem
import com.rc.features.mediacleaner.filemediacleaner.activities.main.MediaScanningActivity
import com.rc.features.mediacleaner.socialmediacleaner.base.services.BaseCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.facebook.service.FacebookCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.facebook.ui.FacebookActivity
import com.rc.features.mediacleaner.socialmediacleaner.instagram.service.InstagramCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.instagram.ui.InstagramActivity
import com.rc.features.mediacleaner.socialmediacleaner.messenger.service.MessengerCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.messenger.ui.MessengerActivity
import com.rc.features.mediacleaner.socialmediacleaner.skype.service.SkypeCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.skype.ui.SkypeActivity
import com.rc.features.mediacleaner.socialmediacleaner.snapchat.service.SnapchatCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.snapchat.ui.SnapchatCleanerActivity
import com.rc.features.mediacleaner.socialmediacleaner.telegram.service.TelegramCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.telegram.ui.TelegramActivity
import com.rc.features.mediacleaner.socialmediacleaner.viber.service.ViberCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.viber.ui.ViberCleanerActivity
import com.rc.features.mediacleaner.socialmediacleaner.whatsapp.service.WhatsAppCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.whatsapp.ui.WhatsAppActivity
import unnamed.MessengerItem
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Social Media Manager to get the information or Social module
 */

class MediaCleanerManager(val context: Context) {

    /**
     * Built together with the manager; MediaCleanerSettings reads
     * MediaCleanerManager.mediaCleanerUI while it is built, so creating a manager before
     * initApplication throws UninitializedPropertyAccessException.
     */
    private val mediaCleanerSettings =
        MediaCleanerSettings(
            context
        )

    /**
     * open cleaner
     */
    fun openCleaner(app: MediaCleaner) {
        Log.d(
            TAG,
            "Open Cleaner"
        )

        // A lambda that is only invoked just below; because its result must be an Intent, the
        // `when` has to cover every enum constant, so adding a MediaCleaner value means adding a
        // branch here.
        val intent = {
            when (app) {
                MediaCleaner.WHATSAPP -> Intent(
                    context,
                    WhatsAppActivity::class.java
                )
                MediaCleaner.TELEGRAM -> Intent(
                    context,
                    TelegramActivity::class.java
                )
                MediaCleaner.INSTAGRAM -> Intent(
                    context,
                    InstagramActivity::class.java
                )
                MediaCleaner.FACEBOOK -> Intent(
                    context,
                    FacebookActivity::class.java
                )
                MediaCleaner.SKYPE -> Intent(
                    context,
                    SkypeActivity::class.java
                )
                MediaCleaner.MESSENGER -> Intent(
                    context,
                    MessengerActivity::class.java
                )
                MediaCleaner.VIBER -> Intent(
                    context,
                    ViberCleanerActivity::class.java
                )
                MediaCleaner.SNAPCHAT -> Intent(
                    context,
                    SnapchatCleanerActivity::class.java
                )
                MediaCleaner.MEDIA_FILES -> Intent(
                    context,
                    MediaScanningActivity::class.java
                )
            }
        }

        intent().apply {
            // Assignment replaces any other flags; NEW_TASK lets startActivity work when context
            // is not an Activity, such as an application context.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }.also {
            context.startActivity(it)
        }
    }

    /**
     * opens cleaner
     */
    fun openCleaner(app: MediaCleaner, callerMainActivity: String) {
        Log.d(
            TAG,
            "Open Cleaner"
        )
        // Process-wide state shared by every caller, so the last call's value wins; it is written
        // before the launch so the opened screen can read it.
        MediaCleanerModule.CALLER_MAIN_ACTIVITY =
            callerMainActivity

        openCleaner(app)
    }

    /**
     * return boolean whether package is installed or not
     *
     * @param app MediaCleaner
     */
    fun isPackageInstalled(app: MediaCleaner): Boolean {


        // MEDIA_FILES has no app package behind it, so it always counts as installed.
        if (app == MediaCleaner.MEDIA_FILES) return true

        val packageManager =
            context.packageManager

        // The else branch can only be reached by MEDIA_FILES, which has already returned above.
        val service: BaseCleanerService =
            when (app) {
                MediaCleaner.WHATSAPP -> WhatsAppCleanerService()
                MediaCleaner.TELEGRAM -> TelegramCleanerService()
                MediaCleaner.INSTAGRAM -> InstagramCleanerService()
                MediaCleaner.FACEBOOK -> FacebookCleanerService()
                MediaCleaner.SKYPE -> SkypeCleanerService()
                MediaCleaner.MESSENGER -> MessengerCleanerService()
                MediaCleaner.VIBER -> ViberCleanerService()
                MediaCleaner.SNAPCHAT -> SnapchatCleanerService()
                else -> WhatsAppCleanerService()
            }

        return service.isPackageInstalled(packageManager)
    }

    /**
     * return boolean whether package is not installed
     *
     * @param app MediaCleaner
     */
    fun isPackageNotInstalled(
        app: MediaCleaner
    ): Boolean {
        // The mirror of isPackageInstalled: MEDIA_FILES is never reported as missing.
        if (app == MediaCleaner.MEDIA_FILES) return false

        val packageManager =
            context.packageManager

        val service: BaseCleanerService =
            when (app) {
                MediaCleaner.WHATSAPP -> WhatsAppCleanerService()
                MediaCleaner.TELEGRAM -> TelegramCleanerService()
                MediaCleaner.INSTAGRAM -> InstagramCleanerService()
                MediaCleaner.FACEBOOK -> FacebookCleanerService()
                MediaCleaner.SKYPE -> SkypeCleanerService()
                MediaCleaner.MESSENGER -> MessengerCleanerService()
                MediaCleaner.VIBER -> ViberCleanerService()
                MediaCleaner.SNAPCHAT -> SnapchatCleanerService()
                else -> WhatsAppCleanerService()
            }

        // Uses the service's own negative check instead of negating isPackageInstalled, so both
        // answers come from the service.
        return service.isPackageNotInstalled(packageManager)
    }

    /**
     * returns the total media size of the app corresponding to the MediaCleaner
     *
     * @param app MediaCleaner
     *
     */

    fun getTotalMediaSize(
        app: MediaCleaner,
        context: Context
    ): Long {

        // The context parameter hides the class's context field. On R and above, each total comes
        // from a MediaStore query; below R it comes from getSizeTotal with no context. In both
        // branches the else branch, reached only by MEDIA_FILES, returns the WhatsApp total.
        if (FeatureUtils.isAndroidRVersion()) {
            Log.d("getService", "R")
            return when (app) {
                MediaCleaner.WHATSAPP -> WhatsAppCleanerService().getSizeTotalbyMediaStore(context)
                MediaCleaner.TELEGRAM -> TelegramCleanerService().getSizeTotalbyMediaStore(context)
                MediaCleaner.INSTAGRAM -> InstagramCleanerService().getSizeTotalbyMediaStore(
                    context
                )
                MediaCleaner.FACEBOOK -> FacebookCleanerService().getSizeTotalbyMediaStore(context)
                MediaCleaner.SKYPE -> SkypeCleanerService().getSizeTotalbyMediaStore(context)
                MediaCleaner.MESSENGER -> MessengerCleanerService().getSizeTotalbyMediaStore(
                    context
                )
                MediaCleaner.VIBER -> ViberCleanerService().getSizeTotalbyMediaStore(context)
                MediaCleaner.SNAPCHAT -> SnapchatCleanerService().getSizeTotalbyMediaStore(context)
                else -> WhatsAppCleanerService().getSizeTotalbyMediaStore(context)
            }
        } else {
            Log.d("getService", "below R")

            return when (app) {
                MediaCleaner.WHATSAPP -> WhatsAppCleanerService().getSizeTotal()
                MediaCleaner.TELEGRAM -> TelegramCleanerService().getSizeTotal()
                MediaCleaner.INSTAGRAM -> InstagramCleanerService().getSizeTotal()
                MediaCleaner.FACEBOOK -> FacebookCleanerService().getSizeTotal()
                MediaCleaner.SKYPE -> SkypeCleanerService().getSizeTotal()
                MediaCleaner.MESSENGER -> MessengerCleanerService().getSizeTotal()
                MediaCleaner.VIBER -> ViberCleanerService().getSizeTotal()
                MediaCleaner.SNAPCHAT -> SnapchatCleanerService().getSizeTotal()
                else -> WhatsAppCleanerService().getSizeTotal()
            }
        }
    }

    /**
     * return boolean to tell whether mediaClean is required or not, it is required
     * only if time elapsed from last scan is at least 24 hours
     */
    fun isFileMediaCleanRequired(): Boolean {
        // A value of 0 or less means no scan is stored, so a clean is needed.
        val lastScanMediaFileCleaner =
            mediaCleanerSettings.getLastScanMediaFilesCleaner()

        return if (lastScanMediaFileCleaner > 0L) {
            val differenceDates =
                Date().time - lastScanMediaFileCleaner

            // toHours truncates. A scan 23h59m ago gives 23, so the result is false; a scan 30h
            // ago gives 30, so it is true. A timestamp in the future gives a negative value, so it
            // is false.
            val diffHours =
                TimeUnit.MILLISECONDS.toHours(
                    differenceDates
                )

            diffHours >= 24
        } else {
            true
        }
    }

    fun isFirstScanOf(mediaCleaner: MediaCleaner): Boolean =
        mediaCleanerSettings.isFirstScanOf(mediaCleaner)

    companion object {

        const val TAG = "SocialMediaManager"

        // Set only by initApplication; any read before that throws.
        lateinit var mediaCleanerUI: MediaCleanerComponent

        // Called from MediaCleanerModule.initModuleDependecies; calling it again replaces the
        // component and calls Fresco.initialize again.
        fun initApplication(context: Context) {

            Fresco.initialize(context)

            mediaCleanerUI = MediaCleanerComponent(context)

            Log.d(
                TAG,
                "Initialize image viewer"
            )
        }

        fun getList(): List<MediaCleaner> {
            Log.d(
                TAG,
                "Get List"
            )
            // Enum declaration order; each call makes a new list.
            return MediaCleaner.values().toList()
        }

        @Deprecated(
            "No Longer Supported"
        )
        fun getListRequestCode(): List<Int> {
            // One request code per value, in the same order as getList.
            return MediaCleaner.values()
                .map { it.requestCode }
        }

        fun getFeature(
            name: String
        ): BaseMediaCleanerItem {
            // Matching is exact and case-sensitive, so "whatsapp", "Media Files" or any unknown
            // name returns WhatsAppItem; no name leads to MediaCleanerItem.
            return when (name) {
                "Telegram" -> TelegramItem
                "Skype" -> SkypeItem
                "Viber" -> ViberItem
                "Snapchat" -> SnapchatItem
                "Facebook" -> FacebookItem
                "Messenger" -> MessengerItem
                "WhatsApp" -> WhatsAppItem
                "Instagram" ->
                    InstagramItem
                else -> WhatsAppItem
            }
        }
    }
}
