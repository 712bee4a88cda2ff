/*
 * Robolectric tests of the media cleaner's home-screen items and of the final screen, on an app
 * started fresh by MediaCleanerTestSupport before each test and stopped after it. The first test
 * drives availability, flags and the rotating status text through installed packages,
 * MediaCleanerSettings and the data repository's scan dates. The second starts FinalScreenManager,
 * builds the FinalScreenActivity it launched, and reads the recommendation list by collecting the
 * texts of each tile.
 */
package com.rc.features.mediacleaner

import android.Manifest
import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rc.features.common.finalscreen.FinalScreenActivity
import com.rc.features.common.finalscreen.FinalScreenManager
import com.rc.features.mediacleaner.MediaCleanerTestSupport.install
import com.rc.features.mediacleaner.MediaCleanerTestSupport.waitFor
import com.rc.features.mediacleaner.featureitems.MediaCleanerItem
import com.rc.features.mediacleaner.featureitems.TelegramItem
import com.rc.features.mediacleaner.featureitems.WhatsAppItem
import com.rc.features.mediacleaner.socialmediacleaner.telegram.ui.TelegramActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaCleanerFeatureTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = MediaCleanerTestSupport.start()
    }

    @After
    fun tearDown() = MediaCleanerTestSupport.stop()

    @Test
    fun featureStateFollowsInstallAndScans() {
        assertFalse(WhatsAppItem.isAvailable(app))
        // Availability follows the package manager: the shadow install alone turns WhatsAppItem
        // from unavailable to available.
        install(app, "com.whatsapp")
        assertTrue(WhatsAppItem.isAvailable(app))
        assertTrue(MediaCleanerItem.isAvailable(app))

        // Flagged until the first scan.
        assertTrue(WhatsAppItem.hasFlag(app))
        // Recording the first scan of MediaCleaner.WHATSAPP is what clears the item's flag.
        MediaCleanerSettings(app).setFirstScanOf(MediaCleaner.WHATSAPP)
        assertFalse(WhatsAppItem.hasFlag(app))

        // The media-files item: flagged when never scanned or scanned 24 hours ago or more.
        val repository = MediaCleanerManager.mediaCleanerUI.dataRepository
        assertTrue(MediaCleanerItem.hasFlag(app))
        // 23 hours ago is inside the 24-hour window, so no flag; 25 hours ago on the next lines is
        // past it, so the flag returns.
        repository.setLastScanMediaFileCleaner(Date(System.currentTimeMillis() - 23 * HOUR))
        assertFalse(MediaCleanerItem.hasFlag(app))
        repository.setLastScanMediaFileCleaner(Date(System.currentTimeMillis() - 25 * HOUR))
        assertTrue(MediaCleanerItem.hasFlag(app))

        // The status: the description until a scan, then the days since it.
        assertEquals(app.getString(TelegramItem.description), TelegramItem.getFeatureRotationStatus(app))
        repository.setLastScanOf(MediaCleaner.TELEGRAM, Date(System.currentTimeMillis() - 3 * 24 * HOUR))
        // Three days back, built as 3 * 24 * HOUR, shows as "3" in the last-scan text.
        assertEquals(app.getString(R.string.media_cleaner_status_last_scan, "3"), TelegramItem.getFeatureRotationStatus(app))
        // The media-files scan was last set to 25 hours ago, which the status must show as "1"
        // day.
        assertEquals(app.getString(R.string.media_cleaner_status_last_scan, "1"), MediaCleanerItem.getFeatureRotationStatus(app))
    }

    @Test
    fun finalScreenRecommendsTheOtherAvailableFeatures() {
        install(app, "com.whatsapp")
        install(app, "org.telegram.messenger")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The media cleaner's own id goes in as the feature to leave out of the recommendations.
        FinalScreenManager(
            app, Activity::class.java.name, MediaCleanerItem.id, "Media Cleaner", "Complete",
            "media_cleaner", "MediaCleaner_FinalScreen"
        ).start()
        // start() only recorded an intent; the screen is built from it so that its list is a real
        // one.
        val screen = Robolectric.buildActivity(FinalScreenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(com.rc.features.common.R.id.recommend_feature_list)
        // The recommendation list fills in asynchronously, so the test waits until it has rows.
        waitFor { list.childCount > 0 }
        val texts = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
        assertTrue(texts.contains(app.getString(TelegramItem.title)))
        assertTrue(texts.contains(app.getString(WhatsAppItem.title)))
        // Left out because its id was passed as the excluded one; SkypeItem, whose package was
        // never installed, must not appear either.
        assertFalse(texts.contains(app.getString(MediaCleanerItem.title)))
        assertFalse(texts.contains(app.getString(com.rc.features.mediacleaner.featureitems.SkypeItem.title)))

        // A tile opens its feature.
        val tile = (0 until list.childCount).map { list.getChildAt(it) }
            .first { texts(it).contains(app.getString(TelegramItem.title)) }
        // The tile click must start TelegramActivity through the application.
        tile.performClick()
        assertEquals(TelegramActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /**
     * Collects the text of every TextView under a view, depth first, so a tile's title is found
     * however deep its layout nests it.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        /**
         * Milliseconds in an hour, 60 * 60 * 1000, for building scan dates relative to now.
         */
        private const val HOUR = 3_600_000L
    }
}
