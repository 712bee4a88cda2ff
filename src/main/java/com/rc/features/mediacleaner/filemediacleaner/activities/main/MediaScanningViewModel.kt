/*
 * Finds media and document files on shared storage, stores them as scan results in a database
 * through the repository, and serves filtered, sorted views of those results to the UI. scanFiles
 * first clears the stored results. On Android R and later it reads files from
 * MediaFilesCleanerService; on older versions it walks the storage tree twice, once to count files
 * and once to collect matches. Three coroutines run together: a fixed minimum wait, the data
 * insert, and a timed fake progress bar. isScanned turns true only after all three finish.
 * setFilter drives allData and checkedData through switchMap, and the selection and delete calls
 * write back through the same repository.
 */
package com.rc.features.mediacleaner.filemediacleaner.activities.main

import android.app.Application
import android.util.Log
import androidx.core.net.toUri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.rc.features.mediacleaner.MediaCleanerSettings
import com.rc.features.mediacleaner.base.database.ScannedResultDatabase
import com.rc.features.mediacleaner.base.utils.FeatureUtils
import com.rc.features.mediacleaner.base.utils.getDistinct
import com.rc.features.mediacleaner.filemediacleaner.models.MediaFile
import com.rc.features.mediacleaner.filemediacleaner.models.MediaFileMinimal
import com.rc.features.mediacleaner.filemediacleaner.models.enums.MediaCategory
import com.rc.features.mediacleaner.filemediacleaner.models.enums.MediaSorting
import com.rc.features.mediacleaner.filemediacleaner.repositories.MediaFilesRepository
import com.rc.features.mediacleaner.filemediacleaner.services.MediaFilesCleanerService
import java.io.File
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaScanningViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Counts files whose extension matched during the storage walk; only getDeletableFiles raises
     * it, so on R and later it stays at 0.
     */
    var filesCounter = MutableLiveData<Int>()
    /**
     * Holds whole percentages from 0 to 100, taken from real file counts or from the ticker.
     */
    var scanningProgressPercentage = MutableLiveData<Int>()
    var isScanned = MutableLiveData<Boolean>()

    private val applicationContext = application
    private val mediaCleanerSettings: MediaCleanerSettings = MediaCleanerSettings(application)

    private val repository: MediaFilesRepository =
        MediaFilesRepository(ScannedResultDatabase.getDatabase(application).mediaFilesResultDao())

    /**
     * Holds the category and sorting pair. Until setFilter posts a value, switchMap has no source
     * value, so allData and checkedData emit nothing.
     */
    private val filter = MutableLiveData<Pair<String, String>>()
    /**
     * True when progress comes from scannedFiles over totalFiles; false when the ticker in
     * scanFiles fakes it.
     */
    private var showRealProgress = true
    private var totalFiles: Int = 0
    private var scannedFiles: Int = 0
    /**
     * Remembers the last published real percentage so repeated values are not sent to the main
     * thread again.
     */
    private var lastPercentage: Int = 0

    /**
     * Matching is exact and case-sensitive, so "JPG" is not found. "3gp" is in both the video and
     * audio lists, and getCategory checks video first.
     */
    private val imageCategory = listOf("jpg", "jpeg", "png", "gif", "webp")
    private val videoCategory = listOf("mkv", "mp4", "wmv", "3gp", "avi", "flv", "mov", "m4v")
    private val audioCategory = listOf("3gp", "aac", "amr", "m4a", "mp3", "opus", "wav")
    private val documentCategory = listOf("doc", "docx", "xls", "xlsx", "pdf", "htm", "html", "odt", "ods", "ppt")

    companion object {
        private const val TAG = "MediaCleaner_Scanning"
        // When progress is faked, the insert waits this long before starting.
        private const val SCANNING_DELAY = 1500L
        // Below this many files a real scan would end almost at once, so progress is faked
        // instead.
        private const val MINIMUM_FILES_SCANNING = 1000
        private const val PROGRESS_STEP_DELAY = 100L
        // 7000 / 100 gives 70 ticker steps for the fake progress bar.
        private const val PROGRESS_TIME = 7000L
        // Equal to PROGRESS_TIME, so a scan never reports completion in under 7 seconds.
        private const val MINIMUM_DELAY = PROGRESS_TIME
    }

    /**
     * Sets starting values so the non-null assertion on filesCounter.value in getDeletableFiles
     * holds.
     */
    init {
        filesCounter.value = 0
        scanningProgressPercentage.value = 0
        isScanned.value = false
    }

    /**
     * This sets LiveData values directly before launching, so it must be called on the main
     * thread.
     */
    fun scanFiles() {
        scannedFiles = 0
        totalFiles = 0
        showRealProgress = true
        filesCounter.value = 0
        viewModelScope.launch(Dispatchers.IO) {
            // Joining here makes sure the old rows are deleted before new rows are inserted.
            deleteAll().join()
            // On R and later no file count is taken, so progress is always faked.
            if (FeatureUtils.isAndroidRVersion()) {
                showRealProgress = false
            } else {
                val scanStartTime = System.currentTimeMillis()
                // Walks the whole tree once just to count files, so the walk in getDeletableFiles
                // repeats that work.
                totalFiles = getFileCount()

                Log.d(TAG, "total files: $totalFiles")
                Log.d(TAG, "scan time: ${System.currentTimeMillis() - scanStartTime}")
                //dummy scanning if less than the minimum number of files_scanned
                if (totalFiles < MINIMUM_FILES_SCANNING)
                    showRealProgress = false
            }

            // Sets the lower bound on total scan time whatever the other jobs do.
            val minimumTimeProcess = async { delay(MINIMUM_DELAY) }

            // Delayed only in fake mode, so the progress screen shows for a while before the data
            // arrives.
            val seedingDataProcess = async {
                /*insert scanned result
                * show minimal delay before start for scan progress show on screen if scanning is too fast
                */
                if (!showRealProgress) delay(SCANNING_DELAY)

                if (FeatureUtils.isAndroidRVersion()) {
                    val mediaFiles = MediaFilesCleanerService.getAllMediaFiles(applicationContext)
                    repository.insertAll(mediaFiles)
                } else {
                    val deletableFiles = getDeletableFiles()
                    repository.insertAll(deletableFiles)
                }
            }

            // Runs only in fake mode; in real mode updateProgress drives the percentage instead.
            val timeBasedProgressProcess = async {
                //show dummy scanning progress if data is not big scale
                if (showRealProgress) return@async

                val steps = PROGRESS_TIME / PROGRESS_STEP_DELAY
                // An initial delay of 0 makes the first tick arrive at once, so step 1 lands with
                // no wait.
                val tickerChannel = ticker(PROGRESS_STEP_DELAY, 0)
                var step = 0

                repeat(steps.toInt()) {
                    tickerChannel.receive()
                    ++step
                    // At step 35 this gives 35 / 70 * 100 = 50, and step 70 gives exactly 100.
                    val percentage = Math.round((step / steps.toFloat()) * 100)
                    withContext(Dispatchers.Main) {
                        scanningProgressPercentage.value = percentage
                    }
                }
                // Cancelling stops the ticker's producer, which would otherwise keep sending ticks
                // after the loop ends.
                tickerChannel.cancel()
            }

            // All three jobs must finish before isScanned is posted, whichever takes longest.
            minimumTimeProcess.await()
            timeBasedProgressProcess.await()
            seedingDataProcess.await()
            // postValue is used because this code runs on the IO dispatcher.
            isScanned.postValue(true)
            // The scan time is saved only after the results have been inserted.
            mediaCleanerSettings.setLastScanMediaFileCleaner()
        }
    }

    /**
     * Clearing every checkmark runs in its own coroutine and is not awaited before the new filter
     * is posted.
     */
    fun setFilter(category: String, orderBy: String) {
        clearSelection()
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed off the main thread; it then triggers both switchMap sources.
            filter.postValue(Pair(category, orderBy))
        }
    }

    /**
     * Each new filter pair swaps in a fresh repository query; the result passes through
     * getDistinct.
     */
    val allData: LiveData<List<MediaFileMinimal>> = Transformations.switchMap(filter) {
        doFilter(it).getDistinct()
    }

    /**
     * Uses the same category and sorting mapping as allData but returns full MediaFile rows.
     */
    val checkedData: LiveData<List<MediaFile>> = Transformations.switchMap(filter) {
        doFilterChecked(it)
    }

    // first = category, second = sorting
    private fun doFilter(params: Pair<String, String>): LiveData<List<MediaFileMinimal>> {
        val category = params.first
        val sorting = params.second
        // Category ALL queries every row; any other string is passed to the repository as a
        // category filter. Sorting strings that match no case fall back to a descending query by
        // date.
        return if (category == MediaCategory.ALL.toString()) {
            when (sorting) {
                MediaSorting.MAX_SIZE.toString() -> repository.getOrderByDescMinimal(MediaFilesRepository.BY_SIZE)
                MediaSorting.MIN_SIZE.toString() -> repository.getOrderByAscMinimal(MediaFilesRepository.BY_SIZE)
                MediaSorting.LATEST.toString() -> repository.getOrderByDescMinimal(MediaFilesRepository.BY_DATE)
                MediaSorting.OLDEST.toString() -> repository.getOrderByAscMinimal(MediaFilesRepository.BY_DATE)
                MediaSorting.FORMAT.toString() -> repository.getOrderByAscMinimal(MediaFilesRepository.BY_FORMAT)
                else -> repository.getOrderByDescMinimal(MediaFilesRepository.BY_DATE)
            }
        } else {
            when (sorting) {
                MediaSorting.MAX_SIZE.toString() -> repository.getOrderByDescMinimal(category, MediaFilesRepository.BY_SIZE)
                MediaSorting.MIN_SIZE.toString() -> repository.getOrderByAscMinimal(category, MediaFilesRepository.BY_SIZE)
                MediaSorting.LATEST.toString() -> repository.getOrderByDescMinimal(category, MediaFilesRepository.BY_DATE)
                MediaSorting.OLDEST.toString() -> repository.getOrderByAscMinimal(category, MediaFilesRepository.BY_DATE)
                MediaSorting.FORMAT.toString() -> repository.getOrderByAscMinimal(category, MediaFilesRepository.BY_FORMAT)
                else -> repository.getOrderByDescMinimal(MediaFilesRepository.BY_DATE)
            }
        }
    }

    /**
     * Mirrors doFilter case by case, but calls the non-Minimal repository queries.
     */
    private fun doFilterChecked(params: Pair<String, String>): LiveData<List<MediaFile>> {
        val category = params.first
        val sorting = params.second
        return if (category == MediaCategory.ALL.toString()) {
            when (sorting) {
                MediaSorting.MAX_SIZE.toString() -> repository.getOrderByDesc(MediaFilesRepository.BY_SIZE)
                MediaSorting.MIN_SIZE.toString() -> repository.getOrderByAsc(MediaFilesRepository.BY_SIZE)
                MediaSorting.LATEST.toString() -> repository.getOrderByDesc(MediaFilesRepository.BY_DATE)
                MediaSorting.OLDEST.toString() -> repository.getOrderByAsc(MediaFilesRepository.BY_DATE)
                MediaSorting.FORMAT.toString() -> repository.getOrderByAsc(MediaFilesRepository.BY_FORMAT)
                else -> repository.getOrderByDesc(MediaFilesRepository.BY_DATE)
            }
        } else {
            when (sorting) {
                MediaSorting.MAX_SIZE.toString() -> repository.getOrderByDesc(category, MediaFilesRepository.BY_SIZE)
                MediaSorting.MIN_SIZE.toString() -> repository.getOrderByAsc(category, MediaFilesRepository.BY_SIZE)
                MediaSorting.LATEST.toString() -> repository.getOrderByDesc(category, MediaFilesRepository.BY_DATE)
                MediaSorting.OLDEST.toString() -> repository.getOrderByAsc(category, MediaFilesRepository.BY_DATE)
                MediaSorting.FORMAT.toString() -> repository.getOrderByAsc(category, MediaFilesRepository.BY_FORMAT)
                else -> repository.getOrderByDesc(MediaFilesRepository.BY_DATE)
            }
        }
    }

    fun selectItem(item: MediaFileMinimal) {
        viewModelScope.launch(Dispatchers.IO) {
            // Stores whatever isChecked already holds on the item, so the caller sets the flag
            // before calling.
            repository.updateSelect(item, item.isChecked)
        }
    }

    fun selectAll(category: String, isChecked: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // ALL changes every row; any other value changes only rows in that category.
            if (category == MediaCategory.ALL.toString())
                repository.updateSelectAll(isChecked)
            else
                repository.updateSelectCategory(category, isChecked)
        }
    }

    /**
     * Returns the Job but setFilter does not wait for it.
     */
    private fun clearSelection() = viewModelScope.launch(Dispatchers.IO) {
        repository.updateSelectAll(false)
    }

    /**
     * Returns the Job so a caller can wait for the delete to finish.
     */
    fun deleteItems(items: List<MediaFile>) = viewModelScope.launch(Dispatchers.IO) {
        Log.d("MediaStore", "call delete items in ViewModel")
        repository.deleteItems(items)
    }

    /**
     * Returns a Job so scanFiles can join it before inserting.
     */
    private fun deleteAll() = viewModelScope.launch(Dispatchers.IO) {
        repository.deleteAll()
    }

    private suspend fun getDeletableFiles(): List<MediaFile> {
        // walk up from <storage>/Android/data/<package>/files to the storage root
        val androidSystemParentDir = applicationContext.getExternalFilesDir(null)?.parentFile?.parentFile
        // For example, /storage/emulated/0/Android/data/pkg/files goes up to .../Android/data and
        // then to /storage/emulated/0. It is null when getExternalFilesDir returns null.
        val baseStorageDir = androidSystemParentDir?.parentFile?.parentFile
        val totalDeletableFiles = mutableListOf<MediaFile>()
        if (baseStorageDir != null && baseStorageDir.isDirectory) {
            if (!baseStorageDir.exists()) return emptyList()
            if (!baseStorageDir.isDirectory) return emptyList()
            // Always removing from the front makes this a breadth-first walk.
            val queue: MutableList<File> = LinkedList()
            queue.add(baseStorageDir)
            while (queue.isNotEmpty()) {
                val child = queue.removeAt(0)
                if (!child.exists()) continue
                // Skips any path containing "/Android", which also drops folders whose name only
                // starts with that text.
                if (child.path.contains("/Android")) continue
                val fileList = child.listFiles()
                // listFiles returns null for folders that cannot be read; those, and empty
                // folders, are skipped.
                if (fileList.isNullOrEmpty()) continue
                for (file in fileList) {
                    // Only writable regular files count toward scannedFiles, and progress is
                    // recalculated for each one.
                    if (!file.isDirectory && file.canWrite()) {
                        scannedFiles++
                        updateProgress(calculateProgress())
                        if (isSafeExtension(file.extension)) {
                            withContext(Dispatchers.Main) {
                                // Raised on the main thread because setting value there is
                                // required, and it shows a live count during the walk.
                                filesCounter.value = filesCounter.value!! + 1
                            }
                            val category = getCategory(file.extension)
                            totalDeletableFiles += MediaFile(
                                0,
                                file.absolutePath,
                                file.toUri().toString(),
                                file.name,
                                file.lastModified(),
                                file.length(),
                                file.extension,
                                category
                            )
                        }
                    }
                    // Subfolders go to the back of the queue, which keeps the order breadth-first.
                    if (file.isDirectory) {
                        queue.add(file)
                    }
                }
            }
        }
        // Sorting ascending and then reversing puts the largest files first in the list given to
        // insertAll.
        return totalDeletableFiles
            .sortedBy { it.size }
            .reversed()
    }

    /**
     * Does nothing in fake mode. In real mode it switches threads only when the whole percentage
     * changes, so at most about 101 times and not once per file.
     */
    private suspend fun updateProgress(percentage: Int) {
        if (!showRealProgress) return
        if (lastPercentage != percentage) {
            lastPercentage = percentage
            withContext(Dispatchers.Main) {
                scanningProgressPercentage.value = percentage
            }
        }
    }

    /**
     * The first matching list wins, so "3gp" becomes VIDEOS. Extensions in no list map to the ALL
     * string.
     */
    private fun getCategory(extension: String): String {
        return if (imageCategory.contains(extension))
            MediaCategory.IMAGES.toString()
        else if (videoCategory.contains(extension))
            MediaCategory.VIDEOS.toString()
        else if (audioCategory.contains(extension))
            MediaCategory.AUDIO.toString()
        else if (documentCategory.contains(extension))
            MediaCategory.DOCUMENT.toString()
        else
            MediaCategory.ALL.toString()
    }

    /**
     * True if the extension is in any of the four lists, compared exactly and with case.
     */
    private fun isSafeExtension(extension: String): Boolean {
        return imageCategory.contains(extension) ||
                videoCategory.contains(extension) ||
                audioCategory.contains(extension) ||
                documentCategory.contains(extension)
    }

    /**
     * Uses the same start folder and "/Android" skip as getDeletableFiles, but counts every
     * regular file, writable or not.
     */
    private fun getFileCount(): Int {
        val androidSystemParentDir = applicationContext.getExternalFilesDir(null)?.parentFile?.parentFile
        val baseStorageDir = androidSystemParentDir?.parentFile?.parentFile
        var count = 0
        if (baseStorageDir != null && baseStorageDir.isDirectory) {
            if (!baseStorageDir.exists()) return 0
            if (!baseStorageDir.isDirectory) return 0
            val queue: MutableList<File> = LinkedList()
            queue.add(baseStorageDir)
            while (queue.isNotEmpty()) {
                val child = queue.removeAt(0)
                if (!child.exists()) continue
                if (child.path.contains("/Android")) continue
                val fileList = child.listFiles()
                if (fileList.isNullOrEmpty()) continue
                for (file in fileList) {
                    if (file.isDirectory)
                        queue.add(file)
                    else
                        count++
                }
            }
        }
        return count
    }

    private fun calculateProgress(): Int {
        // With scannedFiles 250 and totalFiles 1000 this gives 25. Only writable files raise
        // scannedFiles, so 2000 files of which 1500 are writable end at 75. If totalFiles is 0, 0
        // / 0f is NaN and Math.round turns it into 0.
        return Math.round((scannedFiles / totalFiles.toFloat()) * 100)
    }
}
