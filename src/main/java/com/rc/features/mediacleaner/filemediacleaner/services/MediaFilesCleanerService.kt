/*
 * Builds a list of MediaFile records from the device's MediaStore image, video and audio
 * collections, and deletes a given list of files while adding up their sizes. getAllMediaFiles
 * queries each collection in turn through getMediaFiles and keeps only the first of any entries
 * that are equal. getCategory sorts each entry by file extension, so the category comes from the
 * file name and not from the collection it was found in. The instance method works on its own and
 * needs no earlier call.
 */
package com.rc.features.mediacleaner.filemediacleaner.services

import android.content.Context
import android.net.Uri
import android.util.Log
import com.rc.features.mediacleaner.filemediacleaner.enums.FileMediaCleanerUri
import com.rc.features.mediacleaner.filemediacleaner.models.MediaFile
import com.rc.features.mediacleaner.filemediacleaner.models.enums.MediaCategory
import java.io.File

class MediaFilesCleanerService {
    /**
     * Returns the total bytes of the listed paths that existed. The length is read before delete
     * because a removed file reports 0. A missing path adds nothing, and every existing file is
     * counted whether or not delete succeeds.
     */
    fun deleteFiles(items: List<MediaFile>): Long {
        var sizeCalc: Long = 0
        for (item in items) {
            val toDelete = File(item.path)
            if (toDelete.exists()) {
                sizeCalc += toDelete.length()
                toDelete.delete()
            }
        }
        return sizeCalc
    }

    companion object {
        private val imageCategory = listOf("jpg", "jpeg", "png", "gif", "webp")
        private val videoCategory = listOf("mkv", "mp4", "wmv", "3gp", "avi", "flv", "mov", "m4v")
        private val audioCategory = listOf("3gp", "aac", "amr", "m4a", "mp3", "opus", "wav")
        private val documentCategory = listOf("doc", "docx", "xls", "xlsx", "pdf", "htm", "html", "odt", "ods", "ppt")
        /**
         * Collects the images, then the videos, then the audio, so when two entries are equal the
         * one from the earlier collection is kept. Any exception returns an empty list and drops
         * whatever was already gathered.
         */
        fun getAllMediaFiles(context: Context): List<MediaFile> {
            val mediaFiles: MutableList<MediaFile> = ArrayList()
            try {
                for (uri in arrayOf(FileMediaCleanerUri.IMAGES, FileMediaCleanerUri.VIDEOS, FileMediaCleanerUri.AUDIO)) {
                    val data = getMediaFiles(context, uri.uri, uri.columns)
                    Log.d("MediaStoreSummary", "$uri: ${data.size}")
                    data.forEach {
                        // contains relies on MediaFile equality, so a file is skipped only when it
                        // matches one already listed.
                        if (! mediaFiles.contains(it)) {
                            mediaFiles.add(it)
                        } else {
                            Log.d("MediaStore", "Found Duplicate: $it")
                        }
                    }
                }
                Log.d("MediaStoreSummary", "Images: ${mediaFiles.count { it.category == MediaCategory.IMAGES.toString() }}")
                Log.d("MediaStoreSummary", "Videos: ${mediaFiles.count { it.category == MediaCategory.VIDEOS.toString() }}")
                Log.d("MediaStoreSummary", "Audio: ${mediaFiles.count { it.category == MediaCategory.AUDIO.toString() }}")
                Log.d("MediaStoreSummary", "Document: ${mediaFiles.count { it.category == MediaCategory.DOCUMENT.toString() }}")
                Log.d("MediaStoreSummary", "Total: ${mediaFiles.size}")
                return mediaFiles
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ArrayList()
        }

        /**
         * Columns are read by position: path, size, last-updated, id. MediaStore gives the time in
         * seconds; it is kept in milliseconds like File.lastModified. A null cursor gives an empty
         * list.
         */
        private fun getMediaFiles(context: Context, uriExternal: Uri, columns: Array<String>): List<MediaFile> {
            val mediaFiles: MutableList<MediaFile> = ArrayList()
            val cursor = context.contentResolver.query(uriExternal, columns, null, null, null)
            // use closes the cursor however the loop ends.
            if (cursor != null) cursor.use {
                // On an empty cursor, moveToFirst fails and isAfterLast is already true, so the
                // loop never runs and the list stays empty.
                cursor.moveToFirst()
                mediaFiles.clear()
                while (! cursor.isAfterLast) {
                    val path = cursor.getString(cursor.getColumnIndex(columns[0]))
                    val size = cursor.getString(cursor.getColumnIndex(columns[1]))
                    val lastUpdated = cursor.getString(cursor.getColumnIndex(columns[2]))
                    // The extension keeps its case, so "IMG.JPG" gives "JPG", which is in no list
                    // and falls through to ALL.
                    val ext = File(path).extension
                    mediaFiles.add(
                        MediaFile(
                            0,
                            path,
                            Uri.withAppendedPath(uriExternal, "" + cursor.getString(cursor.getColumnIndex(columns[3]))).toString(),
                            File(path).name,
                            (lastUpdated?.toLong() ?: 0L) * 1000,
                            size?.toLong() ?: 0L,
                            ext,
                            getCategory(ext)
                        )
                    )
                    Log.d("MediaStore", mediaFiles.last().toString())
                    cursor.moveToNext()
                }
            }
            return mediaFiles
        }

        /**
         * The lists are checked in order and the first match wins. For example, "3gp" is in both
         * the video and audio lists, so it always gives VIDEOS. "txt" matches no list and gives
         * ALL.
         */
        fun getCategory(extension: String): String {
            return when {
                imageCategory.contains(extension) -> {
                    MediaCategory.IMAGES.toString()
                }
                videoCategory.contains(extension) -> {
                    MediaCategory.VIDEOS.toString()
                }
                audioCategory.contains(extension) -> {
                    MediaCategory.AUDIO.toString()
                }
                documentCategory.contains(extension) -> {
                    MediaCategory.DOCUMENT.toString()
                }
                else -> {
                    MediaCategory.ALL.toString()
                }
            }
        }
    }
}
