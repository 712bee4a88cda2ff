/*
 * Robolectric tests of the cleaners built on BaseMainActivity, covering scan cards, the list and
 * tile detail screens, thumbnails, the video player, restore after process death and deletion.
 * Each test writes files into the shadow external storage, opens a cleaner through
 * MediaCleanerManager, and follows the screens through the intents they record, building each one
 * with start(). Two tests lower Build.VERSION.SDK_INT to Q for the paths taken below Android R. On
 * those paths an in-app confirmation dialog replaces the system delete request, and files open
 * through the app's FileProvider. row() measures and lays a list out before a view holder is read,
 * and waitFor polls for each background result.
 */
package com.rc.features.mediacleaner.socialmediacleaner

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.rc.features.common.finalscreen.FinalScreenActivity
import com.rc.features.mediacleaner.MediaCleaner
import com.rc.features.mediacleaner.MediaCleanerManager
import com.rc.features.mediacleaner.MediaCleanerTestSupport
import com.rc.features.mediacleaner.MediaCleanerTestSupport.file
import com.rc.features.mediacleaner.MediaCleanerTestSupport.waitFor
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.database.ScannedResultDatabase
import com.rc.features.mediacleaner.base.ui.videoplayer.VideoPlayerActivity
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.featureitems.WhatsAppItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.normal.NormalViewItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.tile.TileViewItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base.CustomExpandableRecyclerViewAdapter
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.detail.list.ListDetailActivity
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.detail.tile.TileDetailActivity
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.main.BaseMainActivity
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.result.ResultActivity
import com.buildware.widget.indeterm.IndeterminateCheckBox
import com.google.android.exoplayer2.ui.PlayerView
import com.squareup.picasso.Picasso
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocialCleanerJobsTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        // SDK_INT is not set here, so the tests that change it set it back themselves.
        app = MediaCleanerTestSupport.start()
    }

    @After
    fun tearDown() = MediaCleanerTestSupport.stop()

    /** Opens the cleaner as the app does and waits for its cards (the interstitial closes at once). */
    private fun scan(cleaner: MediaCleaner): BaseMainActivity<*> {
        MediaCleanerManager(app).openCleaner(cleaner, Activity::class.java.name)
        // The screen is built from the intent that openCleaner recorded; it must show its progress
        // layout first, and the wait ends only when the main layout is visible with at least one
        // card.
        val screen = start(shadowOf(app).nextStartedActivity) as BaseMainActivity<*>
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.progress_layout).visibility)
        waitFor { screen.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE && screen.compositeAdapter.currentList.isNotEmpty() }
        return screen
    }

    /**
     * Builds whichever activity class the intent names, so a test can follow any screen that a
     * click started.
     */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** The row at a position, laid out. */
    private fun row(list: RecyclerView, position: Int): View {
        // Measuring at exactly 1080 by 4000 and laying out lets the RecyclerView bind rows before
        // the holder is looked up; a position still without a holder fails at the !!.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Picasso instances alive, each with its own dispatcher thread (Picasso.get()'s made first, not to count as new). */
    private fun picassos(): Int {
        // Touching the shared instance first means its dispatcher thread already exists and is
        // counted in both the before and the after readings.
        Picasso.get()
        return Thread.getAllStackTraces().keys.count { it.name == "Picasso-Dispatcher" }
    }

    @Test
    fun whatsAppScanShowsItsCategoriesWithTheTotal() {
        file("WhatsApp/Media/WhatsApp Images/a.jpg", 1000)
        file("WhatsApp/Media/WhatsApp Video/v.mp4", 3000)
        file("WhatsApp/Media/WhatsApp Audio/s.mp3", 2000)
        file("Music/other.mp3", 4000)
        // b.JPG has an upper-case extension, and Music/other.mp3 lies outside the scanned folders,
        // so the total is 1000 + 3000 + 2000 + 500 = 6500 bytes.
        file("WhatsApp/Media/WhatsApp Images/b.JPG", 500)
        // The size the home screen shows counts an upper-case extension as well.
        assertEquals(6500L, MediaCleanerManager(app).getTotalMediaSize(MediaCleaner.WHATSAPP, app))

        val screen = scan(MediaCleaner.WHATSAPP)
        val cards = screen.compositeAdapter.currentList
        // Cards come in images, videos, audio order; images and videos use tiles, and audio a
        // normal row.
        assertEquals(listOf("WhatsApp_IMAGES", "WhatsApp_VIDEOS", "WhatsApp_AUDIO"), cards.map { it.scanType() })
        assertEquals(listOf(TileViewItem::class, TileViewItem::class, NormalViewItem::class), cards.map { it::class })
        // The same 6500 bytes appears in megabytes, and split into a number and a unit.
        assertEquals(Utils.byteToStringMb(6500), text(screen, R.id.tv_scanned_size))
        assertEquals(Utils.byteToStringNumberOnly(6500), text(screen, R.id.tv_total_size_number))
        assertEquals(Utils.byteToStringType(6500), text(screen, R.id.tv_total_size_type))
        val audio = row(screen.findViewById(R.id.rv_data), 2)
        // Only s.mp3 is in the audio folder, so the description counts "1".
        assertEquals(app.getString(R.string.media_cleaner_audio_saved_in_albums, "1"), audio.findViewById<TextView>(R.id.tv_description).text.toString())
        // The first scan is recorded: the feature is no longer flagged.
        assertFalse(WhatsAppItem.hasFlag(app))
    }

    @Test
    fun belowAndroidRFacebookFindsItsTrashAndCleansItOnConfirm() {
        // Lowered to Q for this test only; the finally block sets it to 35 so that later tests in
        // the same sandbox do not run at Q.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.Q)
        try {
            file("DCIM/Facebook/p.jpg", 1000)
            // The 500-byte file under the app's Android/data cache is what the trash card counts,
            // and that card is listed before the images card.
            val junk = file("Android/data/com.facebook.katana/cache/junk.bin", 500)
            val screen = scan(MediaCleaner.FACEBOOK)
            assertEquals(listOf("Facebook_TRASH", "Facebook_IMAGES"), screen.compositeAdapter.currentList.map { it.scanType() })
            val trash = row(screen.findViewById(R.id.rv_data), 0)
            assertEquals(Utils.byteToString(500), trash.findViewById<TextView>(R.id.tv_junk_size).text.toString())

            // Confirming the dialog cleans the trash: its card goes and the junk file is deleted.
            trash.findViewById<Button>(R.id.btn_junk_clean).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            waitFor { screen.compositeAdapter.currentList.map { it.scanType() } == listOf("Facebook_IMAGES") }
            assertFalse(junk.exists())
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    @Test
    fun thumbnailsOpenTheImageViewerOrTheVideoPlayer() {
        val image = file("WhatsApp/Media/WhatsApp Images/a.jpg", 1000)
        val video = file("WhatsApp/Media/WhatsApp Video/v.mp4", 3000)
        // Read before the scan so that only the Picasso instances the screen creates are counted.
        val before = picassos()
        val screen = scan(MediaCleaner.WHATSAPP)
        val cards = screen.findViewById<RecyclerView>(R.id.rv_data)
        val imageThumb = row(row(cards, 0).findViewById(R.id.rv_tile_thumbnail), 0)
        // An image thumbnail opens a viewer dialog.
        imageThumb.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // The video card's first thumbnail starts the player with the video's path.
        row(row(cards, 1).findViewById(R.id.rv_tile_thumbnail), 0).performClick()
        // The two tiles load their video thumbnails through one Picasso.
        assertEquals(before + 1, picassos())
        val player = shadowOf(screen).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, player.component!!.className)
        assertEquals(video.path, player.getStringExtra("file_path"))
        // Paused and resumed, the video goes on from where it was.
        val playing = Robolectric.buildActivity(VideoPlayerActivity::class.java, player).setup()
        fun videoPlayer() = playing.get().findViewById<PlayerView>(R.id.video_player).player!!
        // Seeks to 1500 ms and then pauses and resumes the activity; the position must survive
        // that round trip.
        videoPlayer().seekTo(1500)
        playing.pause().resume()
        assertEquals(1500L, videoPlayer().currentPosition)
        // The player is taken through to destroy before the last check.
        playing.pause().stop().destroy()

        image.delete()
        // Clicking the thumbnail of a deleted image shows a toast instead of the viewer.
        imageThumb.performClick()
        assertEquals("File Not Found!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun listDetailGroupsSelectsAndOpensFiles() {
        file("WhatsApp/Media/WhatsApp Audio/a.mp3", 1000)
        // 2,000,000 bytes aged 10 days beside a 1000-byte file from today gives two date groups
        // and two size groups.
        val big = file("WhatsApp/Media/WhatsApp Audio/b.mp3", 2_000_000, ageDays = 10)
        val screen = scan(MediaCleaner.WHATSAPP)
        // The file walk (the scan below Android R) groups by the same dates here.
        val walk = Executors.newSingleThreadExecutor().submit<List<String>> {
            runBlocking { screen.viewModel.internalScanning.scan(screen.viewModel.cleanerService.listPath) }
                .flatMap { it.items }.map { it.dateGroupType }
        }
        waitFor { walk.isDone }
        assertEquals(setOf("WITHIN_ONE_MONTH", "TODAY"), walk.get().toSet())
        val picassosBefore = picassos()
        row(screen.findViewById(R.id.rv_data), 0).findViewById<Button>(R.id.btn_handle).performClick()
        val detail = start(shadowOf(screen).nextStartedActivity) as ListDetailActivity
        val list = detail.findViewById<RecyclerView>(R.id.rv_data)
        val adapter = list.adapter as CustomExpandableRecyclerViewAdapter<*, *>
        fun groups() = adapter.groups.map { it.title }
        // Older group first, with b.mp3 under WITHIN_ONE_MONTH and a.mp3 under TODAY; the total is
        // 2,000,000 + 1000 = 2,001,000 bytes.
        waitFor { groups() == listOf("WITHIN_ONE_MONTH", "TODAY") }
        assertEquals(Utils.byteToString(2_001_000), text(detail, R.id.tv_total_size))

        // Nothing selected: a message.
        val delete = detail.findViewById<Button>(R.id.btn_delete)
        delete.performClick()
        assertEquals(app.getString(R.string.media_cleaner_no_item_selected), ShadowToast.getTextOfLatestToast())

        // One item: its size on the button, the top checkbox indeterminate.
        row(list, 0).performClick()
        // The click above expanded the WITHIN_ONE_MONTH group at row 0, so row 1 is b.mp3 and row
        // 2 is the TODAY header.
        row(list, 1).findViewById<CheckBox>(R.id.checkbox).performClick()
        val selectAll = detail.findViewById<IndeterminateCheckBox>(R.id.cb_select_all)
        waitFor { delete.text == app.getString(R.string.media_cleaner_delete_with_size, Utils.byteToString(2_000_000)) }
        // One of the two files selected leaves the select-all box indeterminate.
        waitFor { selectAll.isIndeterminate }
        // Its group as well: everything is selected.
        row(list, 2).findViewById<CheckBox>(R.id.header_checkbox).performClick()
        // The TODAY header's checkbox adds a.mp3, which makes 2,001,000 bytes and a fully checked
        // select-all.
        waitFor { delete.text == app.getString(R.string.media_cleaner_delete_with_size, Utils.byteToString(2_001_000)) }
        waitFor { selectAll.isChecked && !selectAll.isIndeterminate }
        // All off.
        selectAll.performClick()
        waitFor { delete.text == app.getString(R.string.media_cleaner_delete) }

        // An audio file opens in another app through its content uri.
        row(list, 1).performClick()
        // Row 1 is still b.mp3; an audio file goes to another app through ACTION_VIEW with a
        // content URI.
        val view = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("content", view.data!!.scheme)

        // Grouped by size, largest group first.
        detail.findViewById<Spinner>(R.id.sp_filter).setSelection(1)
        // Spinner index 1 regroups by size, and the 2,000,000-byte file is the first item of the
        // first group.
        waitFor { groups() == listOf("TWENTY_MB", "ONE_MB") }
        assertEquals(big.name, (adapter.groups[0].items[0] as com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResultMinimal).name)
        // Both groups open: their rows load through one Picasso.
        row(list, 2).performClick()
        // With the first group open, row 2 is the second group's header, and opening it puts a row
        // at position 3.
        assertNotNull(row(list, 3))
        assertEquals(picassosBefore + 1, picassos())
    }

    @Test
    fun aScreenRestoredAfterItsProcessDiedScansAgain() {
        file("WhatsApp/Media/WhatsApp Images/a.jpg", 1000)
        MediaCleanerManager(app).openCleaner(MediaCleaner.WHATSAPP, Activity::class.java.name)
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val first = Robolectric.buildActivity(cls, intent).setup()
        // The state is saved from the first instance before it is destroyed; the restored instance
        // gets it through setup(state) but not the old view model.
        val state = Bundle().also { first.saveInstanceState(it) }
        // Killed mid-scan: the view model goes with the process; the system restores the screen.
        first.pause().stop().destroy()
        val screen = Robolectric.buildActivity(cls, intent).setup(state).get() as BaseMainActivity<*>
        // The restored screen must reach its cards by scanning again.
        waitFor { screen.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE && screen.compositeAdapter.currentList.isNotEmpty() }
    }

    @Test
    fun tileDetailDeletesTheSelectionThenOpensTheFinalScreen() {
        val a = file("WhatsApp/Media/WhatsApp Images/a.jpg", 1000)
        val b = file("WhatsApp/Media/WhatsApp Images/b.jpg", 2000)
        val screen = scan(MediaCleaner.WHATSAPP)
        row(screen.findViewById(R.id.rv_data), 0).findViewById<Button>(R.id.btn_tile_handle).performClick()
        val detail = start(shadowOf(screen).nextStartedActivity) as TileDetailActivity
        val delete = detail.findViewById<Button>(R.id.btn_delete)
        val list = detail.findViewById<RecyclerView>(R.id.rv_data)
        // Finds the tile whose size text matches, or null while the list has not bound that tile
        // yet.
        fun tile(size: Long) = (0 until (list.adapter?.itemCount ?: 0)).map { row(list, it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_file_size)?.text == Utils.byteToString(size) }

        // Two deletes in a row: a's tile, then all that is left (b). The system deletes just the
        // files selected for each.
        for ((selected, size) in listOf(a to 1000L, b to 2000L)) {
            // The first round opens the images group and checks a.jpg's 1000-byte tile; the second
            // waits until only b.jpg's 2000 bytes remain and uses select-all.
            if (selected == a) {
                waitFor { (list.adapter?.itemCount ?: 0) > 0 }
                row(list, 0).performClick() // the group opens
                waitFor { tile(size) != null }
                tile(size)!!.findViewById<CheckBox>(R.id.checkbox).performClick()
            } else {
                waitFor { text(detail, R.id.tv_total_size) == Utils.byteToString(size) }
                detail.findViewById<IndeterminateCheckBox>(R.id.cb_select_all).performClick()
            }
            waitFor { delete.text == app.getString(R.string.media_cleaner_delete_with_size, Utils.byteToString(size)) }
            delete.performClick()
            val request = shadowOf(detail).lastIntentSenderRequest
            assertNotNull(request)
            // Carries out the delete that the request holds; after round one b.jpg must still
            // exist, after round two it must be gone.
            MediaCleanerTestSupport.agreeToDelete(request)
            assertFalse(selected.exists())
            assertEquals(selected == a, b.exists())
            // RESULT_OK starts the result screen, which finishes by opening the final screen with
            // the bytes gained in that round.
            shadowOf(detail).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null)
            val result = start(shadowOf(detail).nextStartedActivity) as ResultActivity
            waitFor { result.isFinishing }
            val finalScreen = shadowOf(result).nextStartedActivity
            assertEquals(FinalScreenActivity::class.java.name, finalScreen.component!!.className)
            assertEquals(
                app.getString(R.string.media_cleaner_you_have_gained) + " " + Utils.byteToString(size),
                finalScreen.getStringExtra("description_text")
            )
        }
        val dao = ScannedResultDatabase.getDatabase(app).scannedResultDao()
        // Queried on a separate thread and awaited; both deletions must have emptied the stored
        // images results.
        assertTrue(Executors.newSingleThreadExecutor().submit<Boolean> { dao.getByType("WhatsApp_IMAGES").isEmpty() }.get())
    }

    @Test
    fun belowAndroidRListDetailOpensFilesThroughTheFileProviderAndDeletesAfterConfirm() {
        // Lowered to Q for this test; the finally block sets it to 35.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.Q)
        try {
            val note = file("WhatsApp/Media/WhatsApp Voice Notes/n.opus", 700)
            val screen = scan(MediaCleaner.WHATSAPP)
            row(screen.findViewById(R.id.rv_data), 0).findViewById<Button>(R.id.btn_handle).performClick()
            val detail = start(shadowOf(screen).nextStartedActivity) as ListDetailActivity
            val list = detail.findViewById<RecyclerView>(R.id.rv_data)
            waitFor { (list.adapter?.itemCount ?: 0) > 0 }
            // Row 0 expands the voice-note group, so row 1 is n.opus, which must open through a
            // content URI on the app's "<package>.provider" authority.
            row(list, 0).performClick()
            row(list, 1).performClick()
            val view = shadowOf(detail).nextStartedActivity
            assertEquals("content://${app.packageName}.provider", "${view.data!!.scheme}://${view.data!!.authority}")

            detail.findViewById<IndeterminateCheckBox>(R.id.cb_select_all).performClick()
            val delete = detail.findViewById<Button>(R.id.btn_delete)
            waitFor { delete.text == app.getString(R.string.media_cleaner_delete_with_size, Utils.byteToString(700)) }
            // Below R the delete asks in an app dialog; confirming it and idling the main looper
            // starts the result screen.
            delete.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val result = start(shadowOf(detail).nextStartedActivity) as ResultActivity
            waitFor { result.isFinishing }
            // The note is gone, and the result screen has moved on to the final screen.
            assertFalse(note.exists())
            assertEquals(FinalScreenActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }
}
