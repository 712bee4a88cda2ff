/*
 * Backs a cleaner screen for one messaging app: subclasses supply cleanerService, whose package
 * name and listPath of file types drive everything, plus mediaCleaner. InternalScanning finds
 * matching files either by walking folders under external storage or by querying MediaStore, and
 * returns one SummaryScanResult per type. Saved results come back from the database through the
 * repository as allData, and convertListToComposite groups them into adapter items with a byte
 * total. A walk scan needs scanProgressCount before scan, because the percentage divides by the
 * count it stores. Scan work runs on Dispatchers.IO, and progress and size are posted to LiveData
 * on Dispatchers.Main.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.ui.main

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.rc.features.mediacleaner.MediaCleaner
import com.rc.features.mediacleaner.MediaCleanerSettings
import com.rc.features.mediacleaner.base.database.ScannedResultDatabase
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.base.utils.getTotalFileSize
import com.rc.features.mediacleaner.filemediacleaner.enums.FileMediaCleanerUri
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base.DelegateAdapterItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.normal.NormalViewItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.tile.TileViewItem
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.trash.TrashViewItem
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.SummaryScanResult
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerComposite
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.FilterGroup
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType
import com.rc.features.mediacleaner.socialmediacleaner.base.repositories.ScannedResultRepository
import com.rc.features.mediacleaner.socialmediacleaner.base.services.BaseCleanerService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.Days
import java.io.File
import java.util.Locale

abstract class BaseMainViewModel(application: Application) : AndroidViewModel(application) {


    /**
     * One instance lives as long as the view model, so its counters carry over from one scan to
     * the next unless scan or scanProgressCount resets them.
     */
    internal val internalScanning: InternalScanning = InternalScanning()

    /**
     * The three LiveData values start as false, "0 KB" and 0 in init; during a scan
     * InternalScanning writes sizeCounter and scanningProgressPercentage through
     * withContext(Dispatchers.Main).
     */
    var isScanned = MutableLiveData<Boolean>()
    var sizeCounter = MutableLiveData<String>()
    var scanningProgressPercentage = MutableLiveData<Int>()

    /**
     * When false, updateProgress still counts walked entries but posts no percentage, so
     * scanningProgressPercentage keeps its last value.
     */
    internal var showRealProgress = true


    internal val mediaCleanerSettings = MediaCleanerSettings(application)

    internal val applicationContext: Context = application

    internal val repository: ScannedResultRepository

    /**
     * Exposes repository.allData as it is; the list type is nullable, so observers must handle
     * null.
     */
    val allData: LiveData<List<ScannedResult>?>

    abstract val cleanerService: BaseCleanerService
    abstract val mediaCleaner: MediaCleaner


    /**
     * The repository is built first because allData is read from it, and the abstract members are
     * not touched here since a subclass has not set them yet.
     */
    init {
        val dao = ScannedResultDatabase.getDatabase(application).scannedResultDao()
        repository = ScannedResultRepository(dao)
        allData = repository.allData
        sizeCounter.value = "0 KB"
        scanningProgressPercentage.value = 0
        isScanned.value = false
    }

    fun messengerPackageName(): String = cleanerService.applicationPackageName


    /**
     * Initial scanning state of files
     */
    fun scanFiles() {
        // The scan runs on the IO dispatcher; scanFilesTask receives this view model and so can
        // reach internalScanning and the LiveData fields.
        viewModelScope.launch(Dispatchers.IO) {
            scanFilesTask(this@BaseMainViewModel)
        }
    }



    /**
     * Group scanned files into composite items by type and count their total size
     * @param items list of scanned files
     */
    fun convertListToComposite(items: List<ScannedResult>): Pair<List<DelegateAdapterItem>, Long> {
        val listData = ArrayList<DelegateAdapterItem>()
        var totalSize = 0L
        // Items follow the order set by CompositeOrderComparator, not the order of listPath.
        val sorted: List<BaseFilesType> = cleanerService.listPath.sortedWith(CompositeOrderComparator())

        for (item in sorted) {
            // Files are matched to a type by scanType; a type with no files gets no item and adds
            // nothing to the total.
            val filtered = items.filter { it.type == item.scanType }
            if (filtered.isNotEmpty()) {
                val size = filtered.getTotalFileSize()
                val title: String = applicationContext.resources.getString(item.titleResource)
                try {
                    listData.add(
                        when (item.cleanerCompositeType!!) {
                            CleanerComposite.NORMAL -> NormalViewItem(
                                title,
                                item.descriptionResource,
                                filtered,
                                item.scanType,
                                item.cleanerDetailType,
                                item.iconResource!!
                            )
                            // A TRASH item gets only the byte total, not the file list, unlike
                            // NORMAL and TILE.
                            CleanerComposite.TRASH -> TrashViewItem(
                                title,
                                item.descriptionResource,
                                item.scanType,
                                item.iconResource!!,
                                size
                            )
                            CleanerComposite.TILE -> TileViewItem(
                                title,
                                item.descriptionResource,
                                filtered,
                                item.scanType,
                                item.cleanerDetailType
                            )
                        }
                    )
                    // A null icon or composite type makes !! throw before this line. The catch then leaves that type
                    // out of both the list and the total, so the two stay consistent.
                    totalSize += size
                } catch (e: java.lang.Exception) {

                }
            }
        }
        // For example, type A with files of 10 and 20 bytes and type B with none give one item and
        // a total of 30.
        return Pair(listData, totalSize)
    }

    /**
     * Remove scanned files from database
     * @param result removing item
     */
    fun delete(result: ScannedResult) = viewModelScope.launch(Dispatchers.IO) {
        // Removes only the database row, on the IO dispatcher; the returned Job lets callers wait
        // for it.
        repository.delete(result)
    }


    /**
     * Delete files by type
     * @param type scan type of files
     */
    fun deleteTrash(type: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The work runs on the IO dispatcher, and deleteTrashTask receives this view model and
            // the scan type.
            deleteTrashTask(this@BaseMainViewModel, type)
        }
    }

    /**
     * Clears every stored result on the IO dispatcher and returns the Job.
     */
    internal fun deleteAll() = viewModelScope.launch(Dispatchers.IO) {
        repository.deleteAll()
    }

    /**
     * The scan lasts at least this long, whatever the number of files.
     */
    internal suspend fun minimumTimeProcess() = delay(MINIMUM_DELAY)

    /**
     * An inner class, so it can write the outer LiveData fields and read showRealProgress.
     */
    inner class InternalScanning {

        // Each type's relative path is joined to this external storage root with File.separator.
        private val basePath: String = Environment.getExternalStorageDirectory().absolutePath

        @VisibleForTesting
        var internalScannedSize: Long = 0

        // The last percentage posted; a new value is posted only when the rounded percentage
        // changes. scan does not reset it.
        var tempPercentage: Int = 0

        @VisibleForTesting
        var internalTotalProgress: Int = 0

        @VisibleForTesting
        var internalScannedProgress: Int = 0


        // Resets the scanned count and size but keeps internalTotalProgress from
        // scanProgressCount. Types are scanned one after another in list order.
        suspend fun scan(listPath: List<BaseFilesType>): List<SummaryScanResult> {
            internalScannedProgress = 0
            internalScannedSize = 0
            return listPath.map { it -> scanType(it) }
        }

        /**
         * Scan files by type
         * @param type type of files
         */
        private suspend fun scanType(type: BaseFilesType): SummaryScanResult {

            // len adds up file bytes and size counts the files that matched; both feed
            // SummaryScanResult.
            val result: ArrayList<ScannedResult> = arrayListOf()
            var len = 0L
            var size = 0
            // A type whose path is null yields an empty summary with zero count and size.
            type.path?.let { path ->
                path.forEach { currentPath ->
                    val filePath = File("$basePath${File.separator}${currentPath}")
                    // An empty fileTypeList keeps every regular file; otherwise the lowercased
                    // extension must be in the list, or, with reverseScan, must not be in it.
                    if (type.fileTypeList.isEmpty()) {
                        // walk goes top-down and yields the root and its directories as well as
                        // files; updateProgress runs for each entry, which matches countType, so a
                        // full pass reaches 100 percent.
                        filePath.walk().forEach {
                            updateProgress()
                            if (it.isFile) {
                                len += (it.length())
                                size++
                                val newResult = getFileInformation(it, type)
                                updateScannedSize(newResult.size)
                                result.add(newResult)
                            }
                        }
                    } else if (!type.reverseScan) {
                        filePath
                            .walk()
                            .forEach {
                                updateProgress()
                                // This branch does not check isFile, so any walked entry whose
                                // extension is in the list is taken.
                                if (type.fileTypeList.contains(it.extension.lowercase(Locale.getDefault()))) {
                                    len += (it.length())
                                    size++
                                    val newResult = getFileInformation(it, type)
                                    updateScannedSize(newResult.size)
                                    result.add(newResult)
                                }
                            }
                    } else {
                        filePath
                            .walk()
                            .forEach {
                                updateProgress()
                                if (!type.fileTypeList.contains(it.extension.lowercase(Locale.getDefault())) && it.isFile) {
                                    len += (it.length())
                                    size++
                                    val newResult = getFileInformation(it, type)
                                    updateScannedSize(newResult.size)
                                    result.add(newResult)
                                }
                            }
                    }
                }
            }

            return SummaryScanResult(
                type,
                size,
                len,
                result
            )
        }


        // Counts every entry the walk will visit, for all types, whatever the extension filter,
        // and stores it as the divisor for calculateProgress.
        fun scanProgressCount(listPath: List<BaseFilesType>): Int {
            internalTotalProgress = 0
            internalTotalProgress = listPath.sumOf { countType(it) }
            return internalTotalProgress
        }

        // The total runs across every type in one scan; the formatted string is made on the IO
        // thread and only the LiveData write moves to the main thread.
        private suspend fun updateScannedSize(scannedSize: Long) {
            internalScannedSize += scannedSize
            val byteToStringMb: String = Utils.byteToStringMb(internalScannedSize)
            withContext(Dispatchers.Main) {
                sizeCounter.value = byteToStringMb
            }
        }

        // Counts each walked entry, then posts the rounded percentage only if showRealProgress is
        // on and the value changed. For example, entries 1 to 5 of 1000 all round to 0 or 1, so at
        // most one post happens for them.
        private suspend fun updateProgress() {
            internalScannedProgress++
            val progress = calculateProgress()
            if (showRealProgress) {
                if (tempPercentage != progress) {
                    tempPercentage = progress
                    withContext(Dispatchers.Main) {
                        scanningProgressPercentage.value = progress
                    }
                }
            }
        }

        /**
         * Count number of existing files
         * @param type type of files
         */
        private fun countType(type: BaseFilesType): Int {
            // The walk is not filtered, so directories and the root itself count too.
            var count = 0
            type.path?.let { path ->
                path.forEach { currentPath ->
                    File("$basePath${File.separator}${currentPath}").walk().forEach {
                        count++
                    }
                }
            }
            return count
        }

        /**
         * Scanned files as a rounded percentage of all counted files
         */
        private fun calculateProgress(): Int =
            Math.round(((internalScannedProgress.toFloat()) / (internalTotalProgress.toFloat())) * 100)

        /**
         * Collect information of the file and convert it to [ScannedResult]
         * @param file existing file
         * @param type type of the file
         */
        private fun getFileInformation(file: File, type: BaseFilesType): ScannedResult {
            val len: Long = file.length()
            val dateGroup = checkDateGroupType(file.lastModified())
            val sizeGroup = checkSizeGroupType(len)

            return ScannedResult(
                0,
                path = file.path,
                uri = Uri.fromFile(file).toString(),
                name = file.name,
                lastModified = file.lastModified(),
                size = len,
                type = type.scanType,
                dateGroupType = dateGroup.name,
                sizeGroupType = sizeGroup.name
            )
        }

        /**
         * Create [FilterGroup.TODAY], [FilterGroup.WITHIN_A_WEEK], [FilterGroup.WITHIN_ONE_MONTH] ...
         * @param lastModifiedTime last modified time of the file
         * @return [FilterGroup] instance
         */
        private fun checkDateGroupType(lastModifiedTime: Long): FilterGroup {
            // The time is in milliseconds, as File.lastModified gives it; the MediaStore scan
            // scales its seconds before calling.
            val lastModifiedDate: DateTime = DateTime(lastModifiedTime)
            val currentDate: DateTime = DateTime()
            // Days.daysBetween counts whole days. Three days ago gives WITHIN_A_WEEK and 200 days
            // gives MORE_THAN_HALF_A_YEAR. A future time gives a negative count, which falls to
            // MORE_THAN_HALF_A_YEAR.
            val days: Int = Days.daysBetween(lastModifiedDate, currentDate).days
            return when (days) {
                0 -> {
                    FilterGroup.TODAY
                }
                in 1..7 -> {
                    FilterGroup.WITHIN_A_WEEK
                }
                in 8..30 -> {
                    FilterGroup.WITHIN_ONE_MONTH
                }
                in 31..182 -> {
                    FilterGroup.WITHIN_HALF_A_YEAR
                }
                else -> {
                    FilterGroup.MORE_THAN_HALF_A_YEAR
                }
            }
        }

        /**
         * Create [FilterGroup.ONE_MB], [FilterGroup.TWENTY_MB], [FilterGroup.FIFTY_MB] ...
         * @param fileSize size of file
         * @return [FilterGroup] instance
         */
        private fun checkSizeGroupType(fileSize: Long): FilterGroup {
            // Bytes are converted to MiB as a double, and each bound is inclusive: exactly
            // 1,048,576 bytes is ONE_MB, 5,242,880 bytes (5.0) is TWENTY_MB, and 0 bytes is
            // ONE_MB.
            val sizeInMb = (fileSize / 1024.0 / 1024.0)
            return when {
                sizeInMb <= 1 -> {
                    FilterGroup.ONE_MB
                }
                sizeInMb <= 20 -> {
                    FilterGroup.TWENTY_MB
                }
                sizeInMb <= 50 -> {
                    FilterGroup.FIFTY_MB
                }
                sizeInMb <= 100 -> {
                    FilterGroup.A_HUNDRED_MB
                }
                else -> {
                    FilterGroup.MORE_THAN_A_HUNDRED_MB
                }
            }
        }


        /**
         * Scan files by type using media store
         * @param listPath types of files
         */
        suspend fun scanbyMediaStore(
            context: Context,
            listPath: List<BaseFilesType>
        ): List<SummaryScanResult> {
            // Types are queried one after another. internalScannedSize is not reset here, so
            // sizeCounter goes on from its earlier value.
            return listPath.map { it -> scanTypeByMediaStore(context, it) }
        }

        /**
         * Scan files by type using media store
         * @param type type of files
         */
        suspend fun scanTypeByMediaStore(
            context: Context,
            type: BaseFilesType
        ): SummaryScanResult {

            val completeResult = ArrayList<ScannedResult>()

            var distinctCount = 0
            var totalScanSize = 0L
            // A type without a MediaStore uri yields an empty summary.
            type.mediaStoreUri?.let { contentUri ->

                try {

                    // The IMAGES columns are used for every type; the code reads them in the order
                    // path, size, date, id.
                    FileMediaCleanerUri.IMAGES.columns.let { fileColumns ->

                        val currentResult = context.scanType(
                            contentUri,
                            fileColumns,
                            type
                        )

                        Log.d(
                            "MediaStoreSummary",
                            "FileMediaCleanerUri.IMAGES : " + currentResult.size
                        )


                        currentResult.forEach {

                                // Relies on ScannedResult equality and keeps the first of any
                                // equal results, so only distinct results add to totalScanSize. A
                                // row can come back for more than one path pattern.
                                if (!completeResult.contains(it)) {

                                    completeResult.add(it)
                                    totalScanSize += it.size
                                } else {
                                    Log.d("MediaStore", "Found Duplicate: " + it)
                                }


                        }
                        distinctCount = completeResult.size

                        // Adds the whole type's total at once, unlike the walk scan, which adds
                        // file by file.
                        updateScannedSize(totalScanSize)

                        try {
                            Log.d("MediaStoreSummaryCount", "Total: " + completeResult.size)
                            Log.d("MediaStoreSummaryLength", "Total: " + totalScanSize)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }

            val data = SummaryScanResult(
                type,
                distinctCount,
                totalScanSize,
                completeResult
            )
            Log.d("MediaStoreSummaryResult", ": " + data)
            return data
        }


        // getColumnIndex can return -1 for a missing column, which lint flags; the annotation
        // hides that warning.
        @SuppressLint("Range")
        private fun Context.scanType(
            contentUri: Uri,
            fileColumns: Array<String>,
            type: BaseFilesType
        ): List<ScannedResult> {
            val allResult = ArrayList<ScannedResult>()
            allResult.clear()

            type.path?.let { path ->

                path.forEach { currentPath ->

                    val currentResult = ArrayList<ScannedResult>()
                    Log.d("MediaStore path", "$currentPath%")
                    // The selection matches the path column containing currentPath anywhere,
                    // through the % wildcards on both sides, with no sort order.
                    val cursor = this.contentResolver.query(
                        contentUri,
                        fileColumns,
                        fileColumns[0] + " like ? ",
                        arrayOf("%$currentPath%"),
                        null
                    )

                    // use closes the cursor when the block ends. On an empty cursor moveToFirst
                    // leaves isAfterLast true, so the loop does not run.
                    if (cursor != null) cursor.use {
                        cursor.moveToFirst()
                        currentResult.clear()

                        while (!cursor.isAfterLast()) {

                            // Path, size and date are read as strings; a null or non-numeric size
                            // or date makes toLong throw, which the catch in scanTypeByMediaStore
                            // handles.
                            val filePath =
                                cursor.getString(cursor.getColumnIndex(fileColumns[0]));

                            val size =
                                cursor.getString(cursor.getColumnIndex(fileColumns[1]));

                            val date =
                                cursor.getString(cursor.getColumnIndex(fileColumns[2]));

                            val extension: String = File(filePath).extension
                            Log.d("MediaStore extension", extension)
                            // The item uri is the content uri with the row's id column appended as
                            // a path segment.
                            val itemUri = Uri.withAppendedPath(
                                contentUri,
                                "" + cursor.getString(cursor.getColumnIndex(fileColumns[3]))
                            )


                            // lastModified keeps the column's raw value in seconds, while the
                            // file-walk scan stores milliseconds; only the date group uses the
                            // scaled time.
                            val result = ScannedResult(
                                0,
                                path = filePath,
                                uri = itemUri.toString(),
                                name = File(filePath).name,
                                lastModified = date.toLong(),
                                size = size.toLong(),
                                type = type.scanType,
                                dateGroupType = checkDateGroupType(date.toLong() * 1000).name,
                                sizeGroupType = checkSizeGroupType(size.toLong()).name

                            )


                            //Filter extension
                            for (elementType in type.scanType) {
                                // The extension is compared lowercased, as in the file-walk
                                // scan.
                                if (type.fileTypeList.contains(extension.lowercase(Locale.getDefault()))) {
                                    // Unlike the walk scan, an empty fileTypeList keeps nothing
                                    // here, because contains is then always false.
                                    currentResult.add(result)
                                }
                            }

                            Log.d("MediaStore scan type", type.fileTypeList.toString())
                            Log.d("MediaStore", result.toString());
                            cursor.moveToNext()
                        }
                        // Results are added per path pattern, so one row can come back once for
                        // each pattern it matches.
                        allResult.addAll(currentResult)
                    }
                    cursor?.close()

                }


            }
            return allResult
        }


    }

    companion object {
        internal const val SCANNING_DELAY: Long = 1500
        /**
         * Seven seconds, the fixed wait in minimumTimeProcess; PROGRESS_TIME uses the same value.
         */
        private const val MINIMUM_DELAY: Long = 7000
        internal const val MINIMUM_FILES_SCANNING: Int = 1000
        internal const val PROGRESS_STEP_DELAY: Long = 100
        private const val PROGRESS_TIME: Long = MINIMUM_DELAY
        private const val TAG: String = "SocialMedia_Scanning"
    }
}
