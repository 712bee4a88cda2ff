/*
 * Formats byte counts and elapsed days for display, maps file extensions to icon drawables, and
 * adds helpers over scanned results and files. The byte formatters share one threshold rule, so
 * the number from byteToStringNumberOnly and the unit from byteToStringType match for the same
 * input.
 */
package com.rc.features.mediacleaner.base.utils

import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult

import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object Utils {
    /**
     * Divides by 1024 at each step but switches unit only above 1000, so 1,030,000 bytes is
     * 1005.86 KB, past 1000, and prints "0.98 MB"; 1,000,000 bytes gives "976.56 KB".
     */
    fun byteToString(bytes: Long): String {
        val kb = bytes / 1024.0
        if (kb <= 1000) {
            return "${roundDouble(kb)} KB"
        }
        val mb = kb / 1024.0
        if (mb <= 1000) {
            return "${roundDouble(mb)} MB"
        }
        val gb = mb / 1024.0
        return "${roundDouble(gb)} GB"
    }

    /**
     * Same rule as byteToString but caps at MB, so 2,147,483,648 bytes prints "2048.00 MB".
     */
    fun byteToStringMb(bytes: Long): String {
        val kb = bytes / 1024.0
        if (kb <= 1000) {
            return "${roundDouble(kb)} KB"
        }
        val mb = kb / 1024.0
        return "${roundDouble(mb)} MB"
    }

    fun byteToStringNumberOnly(bytes: Long): String {
        val kb = bytes / 1024.0
        if (kb <= 1000) {
            return "${roundDouble(kb)}"
        }
        val mb = kb / 1024.0
        if (mb <= 1000) {
            return "${roundDouble(mb)}"
        }
        val gb = mb / 1024.0
        return "${roundDouble(gb)}"
    }

    /**
     * Returns the unit byteToStringNumberOnly picks for the same bytes; the thresholds in both
     * must stay in step.
     */
    fun byteToStringType(bytes: Long): String {
        val kb = bytes / 1024.0
        if (kb <= 1000) {
            return "KB"
        }
        val mb = kb / 1024.0
        if (mb <= 1000) {
            return "MB"
        }
        return "GB"
    }

    /**
     * BigDecimal(value) keeps the double's exact binary value and then rounds to two places; the
     * fixed scale makes 0 print as "0.00" and 0.125 as "0.12" (tie to even).
     */
    private fun roundDouble(value: Double): BigDecimal {
        var bd = BigDecimal(value)
        bd = bd.setScale(2, RoundingMode.HALF_EVEN)
        return bd
    }

    /**
     * TimeUnit.convert truncates toward zero, so 47 hours gives 1; a lastScanTime in the future
     * gives 0 or a negative count.
     */
    fun getLastTimeDifferenceDays(lastScanTime: Long): Long {
        val past = Date(lastScanTime)
        val now = Date()
        val days: Long = TimeUnit.DAYS.convert(now.time - past.time, TimeUnit.MILLISECONDS)

        return days
    }

    /**
     * Matching ignores case, so "PDF" gets the pdf icon; any unlisted value gets the unknown icon.
     */
    fun getIconByExtension(extension: String): Int {
        return when (extension.lowercase(Locale.getDefault())) {
            "doc", "docx", "docm" -> R.drawable.media_cleaner_ic_file_docx
            "xls", "xlsx", "gsheet", "csv" -> R.drawable.media_cleaner_ic_file_xlsx
            "3gp" -> R.drawable.media_cleaner_ic_file_3gp
            "aac" -> R.drawable.media_cleaner_ic_file_aac
            "amr" -> R.drawable.media_cleaner_ic_file_amr
            "avi" -> R.drawable.media_cleaner_ic_file_avi
            "flv" -> R.drawable.media_cleaner_ic_file_flv
            "gif" -> R.drawable.media_cleaner_ic_file_gif
            "html" -> R.drawable.media_cleaner_ic_file_html
            "m4a" -> R.drawable.media_cleaner_ic_file_m4a
            "m4v" -> R.drawable.media_cleaner_ic_file_m4v
            "mkv" -> R.drawable.media_cleaner_ic_file_mkv
            "mov" -> R.drawable.media_cleaner_ic_file_mov
            "mp3" -> R.drawable.media_cleaner_ic_file_mp3
            "ods" -> R.drawable.media_cleaner_ic_file_ods
            "odt" -> R.drawable.media_cleaner_ic_file_odt
            "opus" -> R.drawable.media_cleaner_ic_file_opus
            "pdf" -> R.drawable.media_cleaner_ic_file_pdf
            "wav" -> R.drawable.media_cleaner_ic_file_wav
            "wmv" -> R.drawable.media_cleaner_ic_file_wmv
            else -> R.drawable.media_cleaner_ic_file_unknown
        }
    }
}

/**
 * Adds each result's size; an empty list gives 0.
 */
fun List<ScannedResult>.getTotalFileSize(): Long {
    return this.map { it.size }.sum()
}

/**
 * Paths of the n most recently modified results, newest first; fewer if the list is shorter, and a
 * negative n throws.
 */
fun List<ScannedResult>.getLastModifiedItem(n: Int): MutableList<String> {
    return this.sortedByDescending { it.lastModified }
        .map { it.path }
        .take(n)
        .toMutableList()
}

/**
 * Compares the text after the last dot, ignoring case; a name without a dot never matches.
 */
fun File.isVideos(): Boolean {
    val validVideoExtensions = listOf("mkv", "mp4", "3gp")
    return validVideoExtensions.contains(this.extension.lowercase(Locale.getDefault()))
}

fun File.isImages(): Boolean {
    val validImagesExtensions = listOf("jpg", "jpeg", "png", "gif", "webp")
    return validImagesExtensions.contains(this.extension.lowercase(Locale.getDefault()))
}
