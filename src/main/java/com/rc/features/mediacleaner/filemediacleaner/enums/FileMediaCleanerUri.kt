package com.rc.features.mediacleaner.filemediacleaner.enums

import android.net.Uri
import android.provider.BaseColumns
import android.provider.MediaStore

/**
 * The MediaStore tables the cleaners query. Callers read the columns by index: 0 the file path,
 * 1 the size in bytes, 2 the last modification time (MediaStore gives seconds), 3 the row id.
 */
enum class FileMediaCleanerUri(val uri: Uri, val columns: Array<String>) {
    IMAGES(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaColumns()),
    VIDEOS(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns()),
    AUDIO(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaColumns());
}

@Suppress("DEPRECATION")
private fun mediaColumns() = arrayOf(
    MediaStore.MediaColumns.DATA,
    MediaStore.MediaColumns.SIZE,
    MediaStore.MediaColumns.DATE_MODIFIED,
    BaseColumns._ID
)
