/*
 * Room data access for the media_files table, which holds scanned files and a per-row isSelect
 * flag. Reads come in pairs: one takes a category pattern, and one ignores category. Each read has
 * a full MediaFile form and a lighter MediaFileMinimal form, and each is ordered by date, size or
 * extension. Methods that return LiveData give lists that Room re-queries when the table changes.
 * The other methods run on the calling thread and write or clear isSelect by id, by category or
 * for every row.
 */
package com.rc.features.mediacleaner.filemediacleaner.repositories

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.rc.features.mediacleaner.filemediacleaner.models.MediaFile
import com.rc.features.mediacleaner.filemediacleaner.models.MediaFileMinimal

@Dao
interface MediaFilesDao {
    /*Get*/
    @Query("SELECT * FROM media_files")
    fun getAll(): LiveData<List<MediaFile>>

    /**
     * Runs on the caller's thread, so with Room's default settings it must not be called from the
     * main thread.
     */
    @Query("SELECT * FROM media_files")
    fun getData(): List<MediaFile>

    /**
     * If the bound value is NULL, the CASE falls back to the row's own category, so every row with
     * a non-null category matches. LIKE is case-insensitive for ASCII in SQLite and treats % and _
     * as wildcards, so passing "%" returns every category.
     */
    @Query("SELECT * FROM media_files WHERE category like (SELECT CASE WHEN :category IS NOT NULL THEN :category ELSE category END) order by lastModified desc")
    fun getByCategory(category: String): LiveData<List<MediaFile>>

    /**
     * Uses the same filter and newest-first order as getByCategory.
     */
    @Query("SELECT * FROM media_files WHERE category like (SELECT CASE WHEN :category IS NOT NULL THEN :category ELSE category END) ORDER BY lastModified DESC")
    fun getOrderByDateDesc(category: String): LiveData<List<MediaFile>>

    /**
     * Returns the unfiltered list, newest first by lastModified.
     */
    @Query("SELECT * FROM media_files ORDER BY lastModified DESC")
    fun getOrderByDateDesc(): LiveData<List<MediaFile>>

    @Query("SELECT * FROM media_files WHERE category like (SELECT CASE WHEN :category IS NOT NULL THEN :category ELSE category END) ORDER BY lastModified ASC")
    fun getOrderByDateAsc(category: String): LiveData<List<MediaFile>>

    @Query("SELECT * FROM media_files ORDER BY lastModified ASC")
    fun getOrderByDateAsc(): LiveData<List<MediaFile>>

    /**
     * Only the columns the result lists show are read. Room maps them by name onto
     * MediaFileMinimal, so this column list must stay in step with its fields.
     */
    @Query("SELECT id, uri, path, name, size, isSelect FROM media_files WHERE category like (SELECT CASE WHEN :category IS NOT NULL THEN :category ELSE category END) ORDER BY lastModified DESC")
    fun getOrderByDateDescMinimal(category: String): LiveData<List<MediaFileMinimal>>

    @Query("SELECT id, uri, path, name, size, isSelect FROM media_files ORDER BY lastModified DESC")
    fun getOrderByDateDescMinimal(): LiveData<List<MediaFileMinimal>>

    @Query("SELECT id, uri, path, name, size, isSelect FROM media_files WHERE category like (SELECT CASE WHEN :category IS NOT NULL THEN :category ELSE category END) ORDER BY lastModified ASC")
    fun getOrderByDateAscMinimal(category: String): LiveData<List<MediaFileMinimal>>

    @Query("SELECT id, uri, path, name, size, isSelect FROM media_files ORDER BY lastModified ASC")
    fun getOrderByDateAscMinimal(): LiveData<List<MediaFileMinimal>>

    @Query("SELECT * FROM media_files WHERE category like (SELECT CASE WHEN :category IS NOT NULL THEN :category ELSE category END) ORDER BY size DESC")
    fun getOrderBySizeDesc(category: String): LiveData<List<MediaFile>>

    @Query("SELECT * FROM media_files ORDER BY size DESC")
    fun getOrderBySizeDesc(): LiveData<List<MediaFile>>

    @Query("SELECT * FROM media_files WHERE category like (SELECT CASE WHEN :category IS NOT NULL THEN :category ELSE category END) ORDER BY size ASC")
    fun getOrderBySizeAsc(category: String): LiveData<List<MediaFile>>

    @Query("SELECT * FROM media_files ORDER BY size ASC")
    fun getOrderBySizeAsc(): LiveData<List<MediaFile>>

    @Query("SELECT id, uri, path, name, size, isSelect FROM media_files WHERE category like (SELECT CASE WHEN :category IS NOT NULL THEN :category ELSE category END) ORDER BY size DESC")
    fun getOrderBySizeDescMinimal(category: String): LiveData<List<MediaFileMinimal>>

    @Query("SELECT id, uri, path, name, size, isSelect FROM media_files ORDER BY size DESC")
    fun getOrderBySizeDescMinimal(): LiveData<List<MediaFileMinimal>>

    @Query("SELECT id, uri, path, name, size, isSelect FROM media_files WHERE category like (SELECT CASE WHEN :category IS NOT NULL THEN :category ELSE category END) ORDER BY size ASC")
    fun getOrderBySizeAscMinimal(category: String): LiveData<List<MediaFileMinimal>>

    @Query("SELECT id, uri, path, name, size, isSelect FROM media_files ORDER BY size ASC")
    fun getOrderBySizeAscMinimal(): LiveData<List<MediaFileMinimal>>

    /**
     * Sorts by extension text only, so rows that share an extension come back in no set order.
     */
    @Query("SELECT * FROM media_files WHERE category like (SELECT CASE WHEN :category IS NOT NULL THEN :category ELSE category END) ORDER BY extension ASC")
    fun getOrderByFormatAsc(category: String): LiveData<List<MediaFile>>

    @Query("SELECT * FROM media_files ORDER BY extension ASC")
    fun getOrderByFormatAsc(): LiveData<List<MediaFile>>

    @Query("SELECT id, uri, path, name, size, isSelect FROM media_files WHERE category like (SELECT CASE WHEN :category IS NOT NULL THEN :category ELSE category END) ORDER BY extension ASC")
    fun getOrderByFormatAscMinimal(category: String): LiveData<List<MediaFileMinimal>>

    @Query("SELECT id, uri, path, name, size, isSelect FROM media_files ORDER BY extension ASC")
    fun getOrderByFormatAscMinimal(): LiveData<List<MediaFileMinimal>>

    /**
     * isSelect is stored as 0 or 1, so only rows flagged 1 are returned. The call runs on the
     * caller's thread.
     */
    @Query("SELECT * FROM media_files WHERE isSelect = 1")
    fun getSelectedItems(): List<MediaFile>

    /**
     * With IGNORE, a file whose key is already stored is skipped. The existing row, including its
     * isSelect flag, stays as it is, so inserting a rescan does not clear selections.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(vararg mediaFiles: MediaFile)

    /**
     * Uses Room's default ABORT strategy, so a conflicting key throws instead of being skipped.
     */
    @Insert
    fun insert(mediaFile: MediaFile)

    /**
     * Matches the row by primary key and overwrites every column. If no row has that key, nothing
     * changes.
     */
    @Update
    fun update(item: MediaFile)

    @Delete
    fun delete(mediaFile: MediaFile)

    @Delete
    fun deleteItems(vararg mediaFile: MediaFile)

    /**
     * isChecked is written as given, and the repository passes only 1 or 0.
     */
    @Query("UPDATE media_files set isSelect = :isChecked WHERE id = :id")
    fun updateSelect(id: Int, isChecked: Int)

    @Query("UPDATE media_files set isSelect = :isChecked WHERE id IN (:ids)")
    fun updateSelectItems(ids: List<Int>, isChecked: Int)

    @Query("UPDATE media_files set isSelect = :isChecked")
    fun updateSelectAll(isChecked: Int)

    /**
     * Matches category with =, not LIKE, so case matters here and % is taken literally, unlike in
     * the read queries.
     */
    @Query("UPDATE media_files set isSelect = :isChecked WHERE category = :category ")
    fun updateSelectCategory(category: String, isChecked: Int)

    @Query("UPDATE media_files set isSelect = 0")
    fun clearSelectionAll()

    /**
     * Resets selection only for rows whose category equals the argument exactly.
     */
    @Query("UPDATE media_files set isSelect = 0 WHERE category = :category")
    fun clearSelection(category: String)

    @Query("DELETE FROM media_files")
    fun deleteAll()

}
