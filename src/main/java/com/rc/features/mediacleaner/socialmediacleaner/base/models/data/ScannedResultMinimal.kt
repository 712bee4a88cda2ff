/*
 * Holds one scanned file's id, name, path, uri, size, scan type and date and size group labels,
 * and carries it between Android components as a Parcel. writeToParcel and the Parcel constructor
 * must keep the same field order, because fields are read back by position, not by name.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.models.data

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo

data class ScannedResultMinimal(
    var id: Int = 0,
    var name: String,
    var path: String,
    var uri: String,
    var size: Long,
    @ColumnInfo(name = "scan_type")
    var type: String,
    var dateGroupType: String,
    var sizeGroupType: String
) : Parcelable {
    /**
     * Declared in the body, not the constructor, so it is left out of equals, hashCode, copy and
     * the Parcel, and an unparcelled object starts unchecked.
     */
    @ColumnInfo(name = "is_checked")
    var isChecked: Boolean = false
    /**
     * Reads fields in exactly the order writeToParcel writes them; a null string throws at its !!
     * assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(id)
            writeString(name)
            writeString(path)
            writeString(uri)
            writeLong(size)
            writeString(type)
            writeString(dateGroupType)
            writeString(sizeGroupType)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScannedResultMinimal> {
            override fun createFromParcel(parcel: Parcel): ScannedResultMinimal {
                return ScannedResultMinimal(parcel)
            }

            override fun newArray(size: Int): Array<ScannedResultMinimal?> {
                return arrayOfNulls(size)
            }
        }
    }
}
