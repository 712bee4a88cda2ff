@file:JvmName("UtilsKt")

package com.rc.features.mediacleaner.base.utils

import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult

import java.io.File
import java.util.Locale

fun List<ScannedResult>.getTotalFileSize(): Long {
    // Returns 0 for an empty list. The Long sum wraps silently on overflow.
    return this.map { it.size }.sum()
}

fun List<ScannedResult>.getLastModifiedItem(n: Int): MutableList<String> {
    // Newest first. An n larger than the list returns every path; a negative n throws.
    return this.sortedByDescending { it.lastModified }
        .map { it.path }
        .take(n)
        .toMutableList()
}

fun File.isVideos(): Boolean {
    val validVideoExtensions = listOf("mkv", "mp4", "3gp")
    // The extension is the text after the last dot. Names without a dot give "" and match nothing.
    return validVideoExtensions.contains(this.extension.lowercase(Locale.getDefault()))
}

fun File.isImages(): Boolean {
    val validImagesExtensions = listOf("jpg", "jpeg", "png", "gif", "webp")
    return validImagesExtensions.contains(this.extension.lowercase(Locale.getDefault()))
}
