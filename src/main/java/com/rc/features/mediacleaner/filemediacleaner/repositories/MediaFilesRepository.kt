/*
 * Wraps MediaFilesDao so callers pick a query by a sort key string and pass selection as a
 * Boolean. Each getOrderBy method maps a key to one DAO query, and any key it does not recognise
 * falls back to lastModified. Descending order has no format query, so BY_FORMAT falls back to
 * date there. Selection writers turn true and false into the 1 and 0 the DAO stores. List-taking
 * writers spread the list into the DAO's vararg methods.
 */
package com.rc.features.mediacleaner.filemediacleaner.repositories

import androidx.lifecycle.LiveData
import com.rc.features.mediacleaner.filemediacleaner.models.MediaFile
import com.rc.features.mediacleaner.filemediacleaner.models.MediaFileMinimal

class MediaFilesRepository(
    private val dao: MediaFilesDao
) {
    /**
     * These values are only compared in the when branches and are never bound into SQL. Other
     * strings are accepted, but they select date order.
     */
    companion object {
        //sort by
        const val BY_DATE = "lastModified"
        const val BY_FORMAT = "extension"
        const val BY_SIZE = "size"
    }

    /**
     * Built once, when the repository is constructed. Room re-emits this LiveData after each
     * change to media_files.
     */
    val allData: LiveData<List<MediaFile>> = dao.getAll()

    fun getData(): List<MediaFile> = dao.getData()

    fun getByCategory(category: String): LiveData<List<MediaFile>> = dao.getByCategory(category)

    fun getOrderByAsc(orderBy: String): LiveData<List<MediaFile>> {
        return when (orderBy) {
            BY_SIZE -> dao.getOrderBySizeAsc()
            BY_FORMAT -> dao.getOrderByFormatAsc()
            else -> dao.getOrderByDateAsc()
        }
    }

    /**
     * No descending format query exists, so BY_FORMAT reaches the else branch and returns
     * newest-first by date.
     */
    fun getOrderByDesc(orderBy: String): LiveData<List<MediaFile>> {
        return when (orderBy) {
            BY_SIZE -> dao.getOrderBySizeDesc()
            else -> dao.getOrderByDateDesc()
        }
    }

    fun getOrderByAsc(category: String, orderBy: String): LiveData<List<MediaFile>> {
        return when (orderBy) {
            BY_SIZE -> dao.getOrderBySizeAsc(category)
            BY_FORMAT -> dao.getOrderByFormatAsc(category)
            else -> dao.getOrderByDateAsc(category)
        }
    }

    /**
     * As in the uncategorised form, BY_FORMAT falls through to date descending.
     */
    fun getOrderByDesc(category: String, orderBy: String): LiveData<List<MediaFile>> {
        return when (orderBy) {
            BY_SIZE -> dao.getOrderBySizeDesc(category)
            else -> dao.getOrderByDateDesc(category)
        }
    }

    fun getOrderByAscMinimal(orderBy: String): LiveData<List<MediaFileMinimal>> {
        return when (orderBy) {
            BY_SIZE -> dao.getOrderBySizeAscMinimal()
            BY_FORMAT -> dao.getOrderByFormatAscMinimal()
            else -> dao.getOrderByDateAscMinimal()
        }
    }

    /**
     * Here too, BY_FORMAT gets newest-first date order.
     */
    fun getOrderByDescMinimal(orderBy: String): LiveData<List<MediaFileMinimal>> {
        return when (orderBy) {
            BY_SIZE -> dao.getOrderBySizeDescMinimal()
            else -> dao.getOrderByDateDescMinimal()
        }
    }

    fun getOrderByAscMinimal(
        category: String,
        orderBy: String
    ): LiveData<List<MediaFileMinimal>> {
        return when (orderBy) {
            BY_SIZE -> dao.getOrderBySizeAscMinimal(category)
            BY_FORMAT -> dao.getOrderByFormatAscMinimal(category)
            else -> dao.getOrderByDateAscMinimal(category)
        }
    }

    fun getOrderByDescMinimal(
        category: String,
        orderBy: String
    ): LiveData<List<MediaFileMinimal>> {
        return when (orderBy) {
            BY_SIZE -> dao.getOrderBySizeDescMinimal(category)
            else -> dao.getOrderByDateDescMinimal(category)
        }
    }

    fun getSelectedItems(): List<MediaFile> {
        return dao.getSelectedItems()
    }

    /**
     * Converts the list to an array so it can fill the DAO's vararg parameter. Rows with keys that
     * are already stored are skipped.
     */
    fun insertAll(items: List<MediaFile>) {
        dao.insertAll(*items.toTypedArray())
    }

    /**
     * Only result.id is used, and true is stored as 1, false as 0.
     */
    fun updateSelect(result: MediaFileMinimal, isChecked: Boolean) {
        if (isChecked) {
            dao.updateSelect(result.id, 1)
        } else {
            dao.updateSelect(result.id, 0)
        }
    }

    /**
     * The category must match exactly, because the DAO compares it with = here.
     */
    fun updateSelectCategory(category: String, checked: Boolean) {
        if (checked) {
            dao.updateSelectCategory(category, 1)
        } else {
            dao.updateSelectCategory(category, 0)
        }
    }

    fun updateSelectAll(checked: Boolean) {
        if (checked) {
            dao.updateSelectAll(1)
        } else {
            dao.updateSelectAll(0)
        }
    }

    fun clearSelection(category: String) {
        dao.clearSelection(category)
    }

    fun clearSelectionAll() {
        dao.clearSelectionAll()
    }

    fun delete(item: MediaFile) {
        dao.delete(item)
    }

    /**
     * Each entity is matched by primary key. Entities with no matching row are passed over.
     */
    fun deleteItems(results: List<MediaFile>) {
        dao.deleteItems(*results.toTypedArray())
    }

    fun deleteAll() {
        dao.deleteAll()
    }
}
