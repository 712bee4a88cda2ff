package com.rc.features.mediacleaner.filemediacleaner.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One media file found by a scan, a row of media_files. isChecked is stored as the 0/1 column
 * isSelect that MediaFilesDao reads and writes.
 */
@Entity(tableName = "media_files")
data class MediaFile(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var path: String,
    var uri: String,
    var name: String,
    var lastModified: Long,
    var size: Long,
    var extension: String,
    var category: String,
    @ColumnInfo(name = "isSelect") var isChecked: Boolean = false
)
