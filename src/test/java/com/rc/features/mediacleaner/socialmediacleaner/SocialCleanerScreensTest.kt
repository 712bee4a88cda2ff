/*
 * Robolectric tests for the social cleaner screens: each app cleaner, started the way
 * MediaCleanerManager starts it, opens in its scanning state; the detail and result screens open
 * from an intent carrying a "type" extra and finish with a toast when it is missing; and the
 * MediaCleanerUI look settings change what those screens show. setUp starts the shared test
 * support and sets the caller class, and tearDown stops it, so each test begins from the same
 * state. The look settings are set through fresh MediaCleanerUI objects yet still reach the
 * screens opened afterwards, so the last test puts the defaults back before it ends.
 */
package com.rc.features.mediacleaner.socialmediacleaner

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.rc.features.mediacleaner.MediaCleaner
import com.rc.features.mediacleaner.MediaCleanerManager
import com.rc.features.mediacleaner.MediaCleanerModule
import com.rc.features.mediacleaner.MediaCleanerTestSupport
import com.rc.features.mediacleaner.MediaCleanerTestSupport.waitFor
import com.rc.features.mediacleaner.MediaCleanerUI
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.detail.list.ListDetailActivity
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.detail.tile.TileDetailActivity
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.result.ResultActivity
import com.rc.features.mediacleaner.socialmediacleaner.whatsapp.ui.WhatsAppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocialCleanerScreensTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = MediaCleanerTestSupport.start()
        // As when the app opened a cleaner: the screens go back to this caller.
        MediaCleanerModule.CALLER_MAIN_ACTIVITY = Activity::class.java.name
    }

    @After
    fun tearDown() = MediaCleanerTestSupport.stop()

    /**
     * Builds the intent and runs setup, which takes the activity through create, start and resume.
     * A null type leaves the "type" extra out altogether, which is how the missing-extra case is
     * produced.
     */
    private fun <T : Activity> open(cls: Class<T>, type: String?) =
        Robolectric.buildActivity(cls, Intent(app, cls).apply { type?.let { putExtra("type", it) } }).setup()

    @Test
    fun eachAppCleanerOpensScanningFromItsIntent() {
        // MEDIA_FILES is filtered out, so the loop covers only the per-app cleaners.
        MediaCleaner.values().filter { it != MediaCleaner.MEDIA_FILES }.forEach { cleaner ->
            MediaCleanerManager(app).openCleaner(cleaner, Activity::class.java.name)
            // Takes the intent that openCleaner just started, so the test opens exactly the class
            // and extras the manager chose.
            val intent = shadowOf(app).nextStartedActivity
            val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            val screen = controller.get()
            // Right after setup a cleaner shows its progress layout and hides the main layout. The
            // cleaner's name is the assertion message, so a failure names the cleaner that broke.
            assertEquals(cleaner.name, View.VISIBLE, screen.findViewById<View>(R.id.progress_layout).visibility)
            assertEquals(View.GONE, screen.findViewById<View>(R.id.main_layout).visibility)
            // Each screen is torn down before the next cleaner is opened, so screens from earlier
            // loop turns do not pile up.
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun detailAndResultScreensOpenFromTheirIntents() {
        val list = open(ListDetailActivity::class.java, "WhatsApp_AUDIO").get()
        val tile = open(TileDetailActivity::class.java, "Telegram_IMAGES").get()
        // No scanned rows: both show their empty state.
        waitFor { list.findViewById<View>(R.id.empty_state_layout).visibility == View.VISIBLE }
        waitFor { tile.findViewById<View>(R.id.empty_state_layout).visibility == View.VISIBLE }
        val result = open(ResultActivity::class.java, "WhatsApp_AUDIO").get()
        assertFalse(result.isFinishing)

        // Without the type extra each screen says so and closes, and closing does not fail.
        listOf(ListDetailActivity::class.java, TileDetailActivity::class.java, ResultActivity::class.java).forEach {
            val controller = open(it, null)
            // With no type the screen finishes during setup. The toast text must match exactly.
            assertTrue(controller.get().isFinishing)
            assertEquals("Something wrong happen!", ShadowToast.getTextOfLatestToast())
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun lookSettingsAreReadByTheScreens() {
        // The settings are applied before the screens are opened because the screens read them
        // while they are being set up.
        MediaCleanerUI.UIDetailList().isStatusBarColorWhite(true)
        MediaCleanerUI.UIResult().isResultLayLoading(false)
        MediaCleanerUI.UIMain().setShowTypeMedia(true).setCleanerCancelIcon(R.drawable.media_cleaner_ic_back_navigation)

        val list = open(ListDetailActivity::class.java, "WhatsApp_AUDIO").get()
        assertEquals(app.getColor(R.color.common_white), list.window.statusBarColor)
        // The media-type line is shown only because of setShowTypeMedia(true). For the type
        // "WhatsApp_AUDIO" it reads "Audio".
        assertEquals("Audio", list.findViewById<android.widget.TextView>(R.id.tv_name_media).text.toString())
        val icon = list.findViewById<Toolbar>(R.id.toolbar).navigationIcon!!
        // createdFromResId shows that the toolbar's back icon was built from the drawable passed
        // to setCleanerCancelIcon.
        assertEquals(R.drawable.media_cleaner_ic_back_navigation, shadowOf(icon).createdFromResId)

        val result = open(ResultActivity::class.java, "WhatsApp_AUDIO").get()
        // isResultLayLoading(false) hides the loading layout.
        assertEquals(View.GONE, result.findViewById<View>(R.id.loading_layout).visibility)

        // The main screen, once it shows its results: white status bar, tinted icon, "number unit".
        MediaCleanerTestSupport.file("WhatsApp/Media/WhatsApp Images/a.jpg", 1000)
        MediaCleanerUI.UIMain().setColorTintIcon(R.color.mediaCleanerColorAccent)
        val main = open(WhatsAppActivity::class.java, null).get()
        // The main screen fills its adapter only after scanning finds the 1000-byte file, so the
        // test waits for a non-empty list.
        waitFor { main.compositeAdapter.currentList.isNotEmpty() }
        assertEquals(app.getColor(R.color.common_white), main.window.statusBarColor)
        assertNotNull(main.findViewById<ImageView>(R.id.iv_app_icon).colorFilter)
        // Both parts are built from the same 1000 bytes through Utils, so the test checks the
        // "number unit" layout without fixing the number format.
        assertEquals(Utils.byteToStringNumberOnly(1000) + " " + Utils.byteToStringType(1000),
            main.findViewById<android.widget.TextView>(R.id.tv_total_size_number).text.toString())

        // The defaults: coloured status bar, no media-type line, loading layout shown.
        MediaCleanerUI.UIDetailList().isStatusBarColorWhite(false)
        MediaCleanerUI.UIResult().isResultLayLoading(true)
        MediaCleanerUI.UIMain().setShowTypeMedia(false)
        val plainList = open(ListDetailActivity::class.java, "WhatsApp_AUDIO").get()
        assertTrue(plainList.window.statusBarColor != app.getColor(R.color.common_white))
        // With setShowTypeMedia(false) the media-type line is left empty.
        assertEquals("", plainList.findViewById<android.widget.TextView>(R.id.tv_name_media).text.toString())
        val plainResult = open(ResultActivity::class.java, "WhatsApp_AUDIO").get()
        assertEquals(View.VISIBLE, plainResult.findViewById<View>(R.id.loading_layout).visibility)
    }
}
