package com.rc.features.mediacleaner.filemediacleaner.models

import androidx.room.ColumnInfo

/**
 * The columns of a media_files row that the result lists show. isChecked takes part in equals, so
 * getDistinct passes a change of selection on.
 */
data class MediaFileMinimal(
    var id: Int,
    var uri: String,
    var path: String,
    var name: String,
    var size: Long,
    @ColumnInfo(name = "isSelect") var isChecked: Boolean
)
