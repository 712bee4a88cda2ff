/*
 * A file found during a scan, stored as a row in the Room table result_table and passed between
 * Android components as a Parcelable. Room stores the constructor fields plus the body property
 * isChecked. Parcelling writes and reads the nine constructor fields in one fixed order, so both
 * methods must change together.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.models.data

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "result_table")
data class ScannedResult(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var path: String,
    var uri: String,
    var name: String,
    @ColumnInfo(name = "date")
    var lastModified: Long,
    var size: Long,
    @ColumnInfo(name = "scan_type")
    var type: String,
    var dateGroupType: String,
    var sizeGroupType: String
        ) : Parcelable {

    /**
     * This is declared outside the constructor, so the data class copy and componentN functions
     * ignore it. It is also not parcelled, so an unparcelled instance always comes back with
     * isChecked false.
     */
    @ColumnInfo(name = "is_checked")
    var isChecked = false

    /**
     * Equality checks the checked flag, path, name, size, date and both group labels. It ignores
     * id and uri, so a saved row with id 5 and an unsaved copy with id 0 compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ScannedResult) {
            if (isChecked != other.isChecked) {
                return false
            }
            if (path != other.path) {
                return false
            }
            if (name != other.name) {
                return false
            }
            if (size != other.size) {
                return false
            }
            if (lastModified != other.lastModified) {
                return false
            }
            if (type != other.type) {
                return false
            }

            if (dateGroupType != other.dateGroupType) {
                return false
            }

            if (sizeGroupType != other.sizeGroupType) {
                return false
            }
            return true
        }
        return false
    }

    companion object CREATOR : Parcelable.Creator<ScannedResult> {
        /**
         * Values are read in exactly the order writeToParcel writes them: an int, three strings,
         * two longs, then three strings. Each string read uses !!, so a null string in the parcel
         * throws instead of producing an object.
         */
        override fun createFromParcel(parcel: Parcel): ScannedResult {
            return ScannedResult(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ScannedResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Keep this order in step with createFromParcel, because reordering or adding a field on one
     * side only would shift every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(path)
        parcel.writeString(uri)
        parcel.writeString(name)
        parcel.writeLong(lastModified)
        parcel.writeLong(size)
        parcel.writeString(type)
        parcel.writeString(dateGroupType)
        parcel.writeString(sizeGroupType)
    }
}
