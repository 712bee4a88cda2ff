/*
 * Bundles the scanned items of one file type with a count and total size, both supplied by the
 * caller rather than computed here.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.models.data

import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType

data class SummaryScanResult(
    val type: BaseFilesType,
    val totalCount: Int,
    val totalSize: Long,
    val items: List<ScannedResult>
)
