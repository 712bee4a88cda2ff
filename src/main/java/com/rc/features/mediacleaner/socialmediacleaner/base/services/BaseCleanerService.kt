/*
 * Scans external storage for each file category a subclass lists in listPath, and builds one
 * SummaryScanResult per category in list order. There are two routes. scan and getSizeTotal walk
 * folders under the storage root. scanbyMediaStore and getSizeTotalbyMediaStore query MediaStore
 * with a path pattern. Both routes label every ScannedResult with a date group and a size group,
 * and deleteFiles later removes chosen files by path.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.services

import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.core.net.toUri
import com.rc.features.mediacleaner.filemediacleaner.enums.FileMediaCleanerUri
import com.rc.features.mediacleaner.filemediacleaner.services.MediaFilesCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.SummaryScanResult
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.FilterGroup
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType
import org.joda.time.DateTime
import org.joda.time.Days
import java.io.File
import java.util.Locale

abstract class BaseCleanerService {
    abstract val applicationPackageName: String
    /**
     * The order of this list decides the order of the results from scan and scanbyMediaStore.
     */
    abstract val listPath: List<BaseFilesType>


    /**
     * Read once when the service is created. Every category path is appended to it.
     */
    private val basePath = Environment.getExternalStorageDirectory().absolutePath

    /**
     * Each category triggers a full recursive walk, so this call blocks until all folders are
     * read.
     */
    fun scan(): List<SummaryScanResult> {
        val summaryScanList = mutableListOf<SummaryScanResult>()
        for (filesType in listPath) {
            summaryScanList.add(scanType(filesType))
        }
        return summaryScanList
    }


    /**
     * Only files that exist are counted, and their size is read before deletion. A file is counted
     * only when delete() returns true, so the total is what was actually freed.
     */
    fun deleteFiles(items: List<ScannedResult>): Long {
        var deleteSize = 0L
        for (item in items) {
            val file = File(item.path)
            if (file.exists()) {
                val length = file.length()
                if (file.delete()) deleteSize += length
            }
        }
        return deleteSize
    }

    /**
     * Uses the same three filter modes as getSize, so totals from both agree. A file reachable
     * through two overlapping paths is counted once per path.
     */
    private fun scanType(type: BaseFilesType): SummaryScanResult {
        var totalSize = 0L
        var countItem = 0

        val dataList = mutableListOf<ScannedResult>()
        for (path in type.path) {
            // A path such as "App/Media" resolves to the storage root followed by "/App/Media".
            val file = File(basePath + File.separator + path)
            // Only regular files are counted here, so directories add nothing.
            if (type.fileTypeList.isEmpty()) {
                file.walk().forEach {
                    if (it.isFile) {
                        totalSize += it.length()
                        countItem += 1
                        dataList.add(getFileInformation(it, type))
                    }
                }
            } else {
                if (!type.reverseScan) {
                    file.walk().forEach {
                        // Lowercasing the extension lets "JPG" match a "jpg" entry.
                        if (type.fileTypeList.contains(it.extension.lowercase(Locale.getDefault()))) {
                            totalSize += it.length()
                            countItem += 1
                            dataList.add(getFileInformation(it, type))
                        }
                    }
                } else {
                    file.walk().forEach {
                        // In reverse mode, any regular file whose extension is not listed is
                        // counted.
                        if (it.extension.lowercase(Locale.getDefault()) !in type.fileTypeList && it.isFile) {
                            totalSize += it.length()
                            countItem += 1
                            dataList.add(getFileInformation(it, type))
                        }
                    }
                }
            }
        }

        return SummaryScanResult(type, countItem, totalSize, dataList)
    }

    fun scanbyMediaStore(context: Context) : List<SummaryScanResult> {
        val summaryScanList = mutableListOf<SummaryScanResult>()
        for (filesType in listPath) {
            summaryScanList.add(scanTypeByMediaStore(context,filesType))
        }
        return summaryScanList
    }

    /**
     * Collects matching MediaStore rows for one category and drops repeated rows. Any exception is
     * caught. Because countItem is assigned only after the loop, an early failure returns a count
     * of 0 along with whatever items and size were gathered up to that point.
     */
    fun scanTypeByMediaStore(context: Context,type : BaseFilesType) : SummaryScanResult {
        var totalSize = 0L
        var countItem = 0

        val dataList = mutableListOf<ScannedResult>()

        try {
            val mediaStoreUri = type.mediaStoreUri
            if (mediaStoreUri == null){
                return SummaryScanResult(type, countItem, totalSize, dataList)
            }

            // IMAGES column order is used for every category. The query reads the positions as
            // path, size, modification seconds and row id.
            val mediaStoreItems = scanType(context,mediaStoreUri,FileMediaCleanerUri.IMAGES.columns,type)
            Log.d("MediaStoreSummary","FileMediaCleanerUri.IMAGES : "+mediaStoreItems.size)
            for (item in mediaStoreItems) {
                // contains relies on ScannedResult equality. If a row was added three times by the
                // scanType loop, only the first copy is kept and its size is counted once.
                if (!dataList.contains(item)){
                    dataList.add(item)
                    totalSize += item.size
                }else{
                    Log.d("MediaStore","Found Duplicate: "+item)
                }
            }


            // Set from the deduplicated list, so the count matches totalSize.
            countItem = dataList.count()
            Log.d("MediaStoreSummaryCount","Total: "+dataList.size)
            Log.d("MediaStoreSummaryLenght","Total: "+totalSize)

        }catch (e : Exception){
            e.printStackTrace()
        }


        return SummaryScanResult(type, countItem, totalSize, dataList)    }

    /**
     * Runs one query per category path and keeps only rows whose extension is listed. Rows found
     * through several paths are all returned, and the caller removes the repeats.
     */
    private fun scanType(context: Context,uriExternal : Uri,columns : Array<String>,type: BaseFilesType) : MutableList<ScannedResult> {
        val MediaStoreDataList = mutableListOf<ScannedResult>()
        MediaStoreDataList.clear()

        for (path in type.path) {
            val dataList = mutableListOf<ScannedResult>()
            // With "%path%", the path may appear anywhere in the stored string, so "Media" matches
            // any location containing that text.
            val selection = columns[0] + " like ? "

            Log.d("MediaStore path",path+"%")

            var cursor: Cursor? = context.contentResolver.query(
                uriExternal,columns, selection, arrayOf("%${path}%"),null
            )
            if (cursor != null) cursor.use {
                // On an empty result, moveToFirst leaves the cursor after the last row, so the
                // loop body never runs.
                cursor.moveToFirst()
                dataList.clear()
                while(!cursor.isAfterLast) {
                    val fullPath: String = cursor.getString(cursor.getColumnIndex(columns[0]))
                    val size: String = cursor.getString(cursor.getColumnIndex(columns[1]))
                    // MediaStore gives the modification time in seconds.
                    val date = cursor.getString(cursor.getColumnIndex(columns[2])).toLong() * 1000
                    val extension = File(fullPath).extension
                    Log.d("MediaStore extension",extension)
                    // The category here comes from the extension, whereas file-walk results store
                    // type.scanType.
                    val mimeType = MediaFilesCleanerService.getCategory(extension)
                    Log.d("MediaStore extension",mimeType)

                    // Builds a content URI by appending the row id to the collection URI.
                    val mediaPath = Uri.withAppendedPath(uriExternal,""+ cursor.getString(cursor.getColumnIndex(columns[3])))
                    val uripart: String = mediaPath.toString()
                    val scannedResult = ScannedResult(
                        path = fullPath,
                        uri = uripart,
                        name = File(fullPath).name,
                        lastModified = date,
                        size = size.toLong(),
                        type = mimeType,
                        dateGroupType = checkDateGroupType(date).name,
                        sizeGroupType = checkSizeGroupType(size.toLong()).name
                    )
                    // When the lowercased extension is listed, the row is added once per character
                    // of scanType. The caller drops the repeated rows.
                    for (ch in type.scanType) {
                        if (type.fileTypeList.contains(extension.lowercase(Locale.getDefault()))) {
                            dataList.add(scannedResult)
                        }
                    }
                    Log.d("MediaStore scan type",type.fileTypeList.toString())
                    Log.d("MediaStore",scannedResult.toString())
                    cursor.moveToNext()
                }
                MediaStoreDataList.addAll(dataList)
            }
            cursor?.close()
        }


      return MediaStoreDataList
    }

    /**
     * lastModified and length are each read twice, once for the stored value and once for its
     * group.
     */
    private fun getFileInformation(file: File, type: BaseFilesType): ScannedResult {
        return ScannedResult(
            path = file.path,
            uri = file.toUri().toString(),
            name = file.name,
            lastModified = file.lastModified(),
            size = file.length(),
            type = type.scanType,
            dateGroupType = checkDateGroupType(file.lastModified()).name,
            sizeGroupType = checkSizeGroupType(file.length()).name
        )
    }

    /**
     * Counts whole days from the modification time to now. For example, a file modified 10 days
     * ago gets WITHIN_ONE_MONTH. A time in the future gives a negative count, which falls to
     * MORE_THAN_HALF_A_YEAR.
     */
    private fun checkDateGroupType(date: Long): FilterGroup {
        val lastModifiedDate = DateTime(date)
        val currentDate = DateTime()
        val days = Days.daysBetween(lastModifiedDate, currentDate).days

        return when (days) {
            0 -> FilterGroup.TODAY
            in 1..7 -> FilterGroup.WITHIN_A_WEEK
            in 8..30 -> FilterGroup.WITHIN_ONE_MONTH
            in 31..182 -> FilterGroup.WITHIN_HALF_A_YEAR
            else -> FilterGroup.MORE_THAN_HALF_A_YEAR
        }
    }

    private fun checkSizeGroupType(size: Long): FilterGroup {
        // Converts bytes to mebibytes. 1,048,576 bytes gives exactly 1.0, which is ONE_MB because
        // each bound is inclusive, while one byte more gives TWENTY_MB.
        val compareSize = size.toDouble() / 1024.0 / 1024.0
        return when {
            compareSize <= 1 -> FilterGroup.ONE_MB
            compareSize <= 20 -> FilterGroup.TWENTY_MB
            compareSize <= 50 -> FilterGroup.FIFTY_MB
            compareSize <= 100 -> FilterGroup.A_HUNDRED_MB
            else -> FilterGroup.MORE_THAN_A_HUNDRED_MB
        }
    }

    fun isPackageInstalled(packageManager: PackageManager): Boolean {
        return try {
            // An installed but disabled app is reported as not installed. An unknown package
            // returns false.
            packageManager.getApplicationInfo(applicationPackageName, 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun isPackageNotInstalled(packageManager: PackageManager): Boolean {
       return !isPackageInstalled(packageManager)
    }

    /**
     * Sums the same categories as scan, without building result lists.
     */
    fun getSizeTotal(): Long {
        var sizeTotal = 0L
        for (filesType in listPath) {
            sizeTotal += getSize(filesType)
        }
        return sizeTotal
    }

    /**
     * Runs the full MediaStore scan for every category and keeps only the totals, so it costs as
     * much as scanbyMediaStore.
     */
    fun getSizeTotalbyMediaStore(context: Context): Long {
        var sizeTotal = 0L
        for (filesType in listPath) {
            Log.d("MediaStore path",filesType.toString())
            val summery = scanTypeByMediaStore(context,filesType)

            sizeTotal += summery.totalSize
        }
        return sizeTotal
    }

    /**
     * Uses the same three filter modes as the private file-walk scanType, so both give the same
     * total for a category.
     */
    fun getSize(type: BaseFilesType): Long {
        var totalSize = 0L
        for (path in type.path) {
            val file = File(basePath + File.separator + path)
            if (type.fileTypeList.isEmpty()) {
                file.walk().forEach {
                    if (it.isFile) {
                        totalSize += it.length()
                    }
                }
            } else {
                if (!type.reverseScan) {
                    file.walk().forEach {
                        if (type.fileTypeList.contains(it.extension.lowercase(Locale.getDefault()))) {
                            totalSize += it.length()
                        }
                    }
                } else {
                    file.walk().forEach {
                        if (it.extension.lowercase(Locale.getDefault()) !in type.fileTypeList && it.isFile) {
                            totalSize += it.length()
                        }
                    }
                }
            }
        }
        return totalSize
    }

}
