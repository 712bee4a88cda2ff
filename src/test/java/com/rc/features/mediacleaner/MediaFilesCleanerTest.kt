/*
 * Robolectric tests of the media-files cleaner's scanning, deleting and video-player screens, each
 * test on a fresh module and database from MediaCleanerTestSupport with storage read access
 * granted. The main test writes three files of known size and age and opens the cleaner from its
 * home item. It then drives, in order, the scan, the category and sort spinners, previews,
 * selection, the system delete request, the deleting screen and the final screen. Results arrive
 * off the main thread, so each step polls with waitFor. It also counts Picasso dispatcher threads
 * and rebinds rows by hand, to check that image loading is shared and does not draw onto rows
 * rebound to other files.
 */
package com.rc.features.mediacleaner

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Spinner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.rc.features.common.finalscreen.FinalScreenActivity
import com.rc.features.mediacleaner.MediaCleanerTestSupport.file
import com.rc.features.mediacleaner.MediaCleanerTestSupport.waitFor
import com.rc.features.mediacleaner.base.ui.videoplayer.VideoPlayerActivity
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.featureitems.MediaCleanerItem
import com.rc.features.mediacleaner.filemediacleaner.activities.delete.MediaDeletingActivity
import com.rc.features.mediacleaner.filemediacleaner.activities.delete.MediaDeletingViewModel
import com.rc.features.mediacleaner.filemediacleaner.activities.main.MediaScanningActivity
import com.rc.features.mediacleaner.filemediacleaner.adapaters.list.MediaCleanerListAdapter
import com.rc.features.mediacleaner.filemediacleaner.adapaters.tile.MediaCleanerTileAdapter
import com.rc.features.mediacleaner.filemediacleaner.models.enums.MediaCategory
import com.rc.features.mediacleaner.filemediacleaner.models.enums.MediaSorting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import kotlinx.coroutines.Job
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaFilesCleanerTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = MediaCleanerTestSupport.start()
        // Granted for every test, so opening the cleaner leads straight to the scanning screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() = MediaCleanerTestSupport.stop()

    @Test
    fun screensOpenFromTheirIntents() {
        MediaCleanerManager(app).openCleaner(MediaCleaner.MEDIA_FILES, Activity::class.java.name)
        // openCleaner only records the started intent; building the activity from it runs the real
        // screen, which must show its progress layout while scanning.
        val scanning = Robolectric.buildActivity(MediaScanningActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(View.VISIBLE, scanning.findViewById<View>(R.id.progress_layout).visibility)

        // Built with no intent extras, the deleting screen still comes up showing its loading
        // layout.
        val deleting = Robolectric.buildActivity(MediaDeletingActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, deleting.findViewById<View>(R.id.loading_layout).visibility)

        val video = file("Movies/clip.mp4", 10)
        // A path to an existing file under the "file_path" extra keeps the player open with a
        // player attached to its view.
        val player = Robolectric.buildActivity(
            VideoPlayerActivity::class.java,
            Intent(app, VideoPlayerActivity::class.java).putExtra("file_path", video.path)
        ).setup().get()
        assertFalse(player.isFinishing)
        assertNotNull(player.findViewById<PlayerView>(R.id.video_player).player)
    }

    @Test
    fun videoPlayerClosesWithAMessageWithoutPathOrFile() {
        // Without the "file_path" extra the player finishes at once with a toast; the second case
        // gives a path with no file behind it.
        val noPath = Robolectric.buildActivity(VideoPlayerActivity::class.java).setup().get()
        assertTrue(noPath.isFinishing)
        assertEquals("File Path not found!", ShadowToast.getTextOfLatestToast())

        val intent = Intent(app, VideoPlayerActivity::class.java).putExtra("file_path", "/nowhere/x.mp4")
        val noFile = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        assertTrue(noFile.isFinishing)
        assertEquals("File not found!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun mediaFilesCleanerScansFiltersSelectsAndDeletes() {
        // Sizes 1000, 3000 and 2000 bytes with ages of 1, 3 and 2 days fix both orders checked
        // below: newest first gives photo, song, video, and largest first gives video, song,
        // photo.
        val photo = file("DCIM/photo.jpg", 1000, ageDays = 1)
        val video = file("Movies/video.mp4", 3000, ageDays = 3)
        val song = file("Music/song.mp3", 2000, ageDays = 2)

        // The home tile opens the cleaner (the permission is granted).
        val picassoThreads = picassoThreads()
        // picassoThreads was read just before this, so only dispatchers started by the cleaner's
        // lists count against the limit of two checked after the sort.
        MediaCleanerItem.open(app, "home", Activity::class.java.name, null)
        val scanning = Robolectric.buildActivity(MediaScanningActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = scanning.findViewById<RecyclerView>(R.id.rv_data)
        // The list swaps between the list adapter and the tile adapter with the category, so names
        // are read from whichever adapter is current.
        fun names() = when (val a = list.adapter) {
            is MediaCleanerListAdapter -> a.itemList.map { it.name }
            is MediaCleanerTileAdapter -> a.itemList.map { it.name }
            else -> emptyList()
        }
        // Scanned, then (the interstitial closed) all files, newest first.
        waitFor { names().size == 3 }
        // Ages of 1, 2 and 3 days give this newest-first order.
        assertEquals(listOf("photo.jpg", "song.mp3", "video.mp4"), names())
        // The finished scan also clears the home item's flag.
        waitFor { !MediaCleanerItem.hasFlag(app) }

        scanning.findViewById<Spinner>(R.id.sp_category).setSelection(MediaCategory.VIDEOS.ordinal)
        // The videos category shows only video.mp4, and in the tile adapter.
        waitFor { list.adapter is MediaCleanerTileAdapter && names() == listOf("video.mp4") }
        scanning.findViewById<Spinner>(R.id.sp_category).setSelection(MediaCategory.ALL.ordinal)
        scanning.findViewById<Spinner>(R.id.sp_sorting).setSelection(MediaSorting.MAX_SIZE.ordinal)
        // 3000 > 2000 > 1000 bytes gives this largest-first order.
        waitFor { names() == listOf("video.mp4", "song.mp3", "photo.jpg") }
        // One Picasso for the list and one for the tiles, however many rows they made.
        assertTrue(picassoThreads() - picassoThreads <= 2)

        // Preview: a video plays, an image opens the viewer, another file opens in another app.
        waitFor { list.findViewHolderForAdapterPosition(2) != null }
        // After the size sort, position 0 is video.mp4, 1 is song.mp3 and 2 is photo.jpg: the
        // video starts the player with its path, and the photo shows a dialog.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(video.path, shadowOf(scanning).nextStartedActivity.getStringExtra("file_path"))
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        // A row whose video thumbnail still loads is rebound to the song: the load does not draw over its icon.
        val (videoRow, songRow) = (0..1).map { list.findViewHolderForAdapterPosition(it) as MediaCleanerListAdapter.ViewHolder }
        fun image(row: RecyclerView.ViewHolder) = row.itemView.findViewById<ImageView>(R.id.item_image)
        (list.adapter as MediaCleanerListAdapter).apply {
            // The song row is first bound to the video, which starts a thumbnail load for it, and
            // then rebound to the song; the video row then gets the video.
            onBindViewHolder(songRow, 0)
            onBindViewHolder(songRow, 1)
            onBindViewHolder(videoRow, 0)
        }
        // Picasso hands results over in batches 200 ms apart, on the clock that the looper moves on.
        fun batch() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)).also { Thread.sleep(50) }
        // Each batch() moves the main looper's clock on by 100 ms and sleeps 50 ms for background
        // threads; the video row's current drawable is kept to see when its thumbnail arrives.
        val loading = image(videoRow).drawable
        // After the video row's drawable changes, four more batches give a late result from the
        // earlier binding time to arrive.
        waitFor { batch(); image(videoRow).drawable !== loading }
        repeat(4) { batch() }
        // The song row still shows the mp3 icon resource, so the video load started on it never
        // drew over it.
        assertEquals(Utils.getIconByExtension("mp3"), shadowOf(image(songRow).drawable).createdFromResId)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val view = shadowOf(scanning).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The song is neither a video nor an image, so it goes to another app through ACTION_VIEW
        // with a content URI.
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.scheme, view.data!!.scheme)

        // Nothing selected: a message. Select all, then none, then the largest file.
        val delete = scanning.findViewById<Button>(R.id.btn_delete)
        delete.performClick()
        assertEquals(app.getString(R.string.media_cleaner_no_item_selected), ShadowToast.getTextOfLatestToast())
        val selectAll = scanning.findViewById<CheckBox>(R.id.cb_select_all)
        selectAll.performClick()
        // Select all sums 1000 + 3000 + 2000 = 6000 bytes into the button text.
        waitFor { delete.text == app.getString(R.string.media_cleaner_delete_with_size, Utils.byteToString(6000)) }
        selectAll.performClick()
        waitFor { delete.text == app.getString(R.string.media_cleaner_delete) }
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.checkbox).performClick()
        // Only row 0, video.mp4, is checked, so the button shows 3000 bytes.
        waitFor { delete.text == app.getString(R.string.media_cleaner_delete_with_size, Utils.byteToString(3000)) }

        // Delete: the system asks (here it agrees), then the deleting screen, then the final screen.
        delete.performClick()
        // Deleting goes through a system intent-sender request; answering it with RESULT_OK is the
        // user's agreement, after which the deleting screen is started.
        val request = shadowOf(scanning).lastIntentSenderRequest
        assertNotNull(request)
        shadowOf(scanning).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null)
        val deletingIntent = shadowOf(scanning).nextStartedActivity
        assertEquals(MediaDeletingActivity::class.java.name, deletingIntent.component!!.className)
        // The screen turns a second into the deletion: the files are deleted, and the size posted, once.
        val deletingScreen = Robolectric.buildActivity(MediaDeletingActivity::class.java, deletingIntent).setup()
        val deleteModel = ViewModelProvider(deletingScreen.get())[MediaDeletingViewModel::class.java]
        val sizes = ArrayList<Long>()
        deleteModel.deletedSize.observeForever { if (it != null) sizes += it }
        Thread.sleep(1000)
        val deleting = deletingScreen.recreate().get()
        // Done means the screen is finishing and the view model's scope has no child jobs left.
        waitFor { deleting.isFinishing && deleteModel.viewModelScope.coroutineContext[Job]!!.children.none() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(3000L), sizes)
        assertFalse(video.exists())
        assertTrue(photo.exists() && song.exists())
        // The scanning screen's list drops the deleted video and keeps the size order.
        waitFor { names() == listOf("song.mp3", "photo.jpg") }

        val finalScreen = shadowOf(app).nextStartedActivity
        assertEquals(FinalScreenActivity::class.java.name, finalScreen.component!!.className)
        // The final screen leaves out the media cleaner's own id and reports the 3000 bytes
        // gained.
        assertEquals(MediaCleanerItem.id, finalScreen.getStringExtra("excluded_feature_id"))
        assertEquals(
            app.getString(R.string.media_cleaner_you_have_gained) + " " + Utils.byteToString(3000),
            finalScreen.getStringExtra("description_text")
        )
    }

    /**
     * Counts live threads with Picasso's dispatcher name.
     */
    private fun picassoThreads() = Thread.getAllStackTraces().keys.count { it.name == "Picasso-Dispatcher" }
}
