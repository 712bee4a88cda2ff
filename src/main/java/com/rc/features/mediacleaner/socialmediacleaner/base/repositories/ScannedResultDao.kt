/*
 * Defines the Room queries over result_table that store and query scanned files. Rows are split by
 * scan_type, and selection is kept in the integer is_checked column, where 1 means checked and 0
 * means unchecked. Queries that return LiveData are observable and re-emit when the table changes.
 * Queries that return plain lists or nothing run as blocking calls. The Minimal variants read only
 * a subset of columns into ScannedResultMinimal.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.repositories

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResultMinimal

@Dao
interface ScannedResultDao {

    @Insert
    fun insert(scannedResult: ScannedResult)

    @Insert
    fun insertAll(vararg scannedResult: ScannedResult)

    /**
     * DESC applies only to size, so rows run from oldest date to newest, with larger files first
     * within the same date.
     */
    @Query("SELECT * FROM result_table ORDER BY date, size DESC")
    fun getAll(): LiveData<List<ScannedResult>?>

    @Query("SELECT * FROM result_table ORDER BY date, size DESC")
    fun getData(): List<ScannedResult>

    /**
     * No direction is given, so the order is ascending, with the oldest first, unlike getByType.
     */
    @Query("SELECT * from result_table WHERE scan_type = :dataType ORDER BY date ")
    fun getOrderByDate(dataType: String): LiveData<List<ScannedResult>?>

    @Query("SELECT * from result_table WHERE scan_type = :dataType ORDER BY date ")
    fun getOrderByDateMinimal(dataType: String): LiveData<List<ScannedResultMinimal>?>

    @Query("SELECT * from result_table WHERE scan_type = :dataType ORDER BY size ASC")
    fun getOrderBySizeAsc(dataType: String): LiveData<List<ScannedResult>?>

    @Query("SELECT * from result_table WHERE scan_type = :dataType ORDER BY size DESC")
    fun getOrderBySizeDesc(dataType: String): LiveData<List<ScannedResult>?>

    /**
     * The column list must match the fields of ScannedResultMinimal for Room to map each row.
     */
    @Query("SELECT id, is_checked, path, name,date, size, uri, scan_type, dateGroupType, sizeGroupType from result_table WHERE scan_type = :dataType ORDER BY size DESC")
    fun getOrderBySizeDescMinimal(dataType: String): LiveData<List<ScannedResultMinimal>?>

    @Query("SELECT id, is_checked, path, name,date, size, uri, scan_type, dateGroupType, sizeGroupType from result_table WHERE scan_type = :dataType ORDER BY size ASC")
    fun getOrderBySizeAscMinimal(dataType: String): LiveData<List<ScannedResultMinimal>?>


    /**
     * Returns only rows of this type whose is_checked is 1.
     */
    @Query("SELECT * from result_table WHERE scan_type = :dataType and is_checked = 1")
    fun getSelected(dataType: String): List<ScannedResult>

    @Query("UPDATE result_table SET is_checked = :isChecked WHERE id = :id")
    fun updateSelect(id: Int, isChecked: Int)

    @Query("UPDATE result_table SET is_checked = :isChecked WHERE scan_type = :type")
    fun updateSelectAll(type: String, isChecked: Int)

    /**
     * Each id becomes one bound parameter of the IN list, so callers keep the list bounded.
     */
    @Query("UPDATE result_table SET is_checked = :isChecked WHERE id in (:ids)")
    fun updateSelectItems(ids: List<Int?>, isChecked: Int)

    /**
     * Has the same effect as updateSelectAll with 0.
     */
    @Query("UPDATE result_table SET is_checked = 0 WHERE scan_type = :type")
    fun clearSelection(type: String)

    @Update
    fun update(item: ScannedResult)

    /**
     * Orders newest first, unlike getOrderByDate.
     */
    @Query("SELECT * from result_table WHERE scan_type = :dataType ORDER BY date DESC")
    fun getByType(dataType: String): List<ScannedResult>

    @Delete
    fun delete(scannedResult: ScannedResult)

    @Delete
    fun deleteItems(vararg scannedResult: ScannedResult)

    /**
     * Clears every scan type at once, not just one.
     */
    @Query("DELETE FROM result_table")
    fun deleteAll()

}
