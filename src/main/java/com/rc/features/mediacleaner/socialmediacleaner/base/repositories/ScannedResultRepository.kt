/*
 * Wraps ScannedResultDao for callers, mostly passing calls straight through. It turns Boolean
 * selection flags into the 0 or 1 the table stores, and it splits bulk id updates into fixed-size
 * batches. Reads that return LiveData can be observed. The plain list reads and the suspend writes
 * call blocking DAO methods on whatever thread or dispatcher the caller uses.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.repositories

import androidx.lifecycle.LiveData
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResultMinimal

class ScannedResultRepository(private val dao: ScannedResultDao) {

    suspend fun insert(result: ScannedResult) = dao.insert(result)

    /**
     * Built once when the repository is created, and shared by every observer.
     */
    val allData: LiveData<List<ScannedResult>?> = dao.getAll()

    /**
     * Runs a fresh query on each access.
     */
    val data: List<ScannedResult>
        get() = dao.getData()

    fun getFilterByDate(type: String): LiveData<List<ScannedResult>?> = dao.getOrderByDate(type)

    fun getFilterByDateMinimal(type: String): LiveData<List<ScannedResultMinimal>?> =
        dao.getOrderByDateMinimal(type)

    /**
     * Chooses between two separate queries because the sort direction cannot be bound as a query
     * parameter.
     */
    fun getFilterBySize(type: String, isAsc: Boolean): LiveData<List<ScannedResult>?> =
        if (isAsc) {
            dao.getOrderBySizeAsc(type)
        } else dao.getOrderBySizeDesc(type)


    fun getFilterBySizeMinimal(type: String, isAsc: Boolean): LiveData<List<ScannedResultMinimal>?> =
        if (isAsc) {
            dao.getOrderBySizeAscMinimal(type)
        } else dao.getOrderBySizeDescMinimal(type)


    fun getByType(type: String): List<ScannedResult> = dao.getByType(type)

    fun getFilterSelected(type: String): List<ScannedResult> = dao.getSelected(type)

    suspend fun update(result: ScannedResult?) {
        // A null argument throws NullPointerException here before the DAO is reached.
        dao.update(result!!)
    }

    suspend fun updateSelect(result: ScannedResult, isChecked: Boolean) {
        if (isChecked) {
            dao.updateSelect(result.id, 1)
        } else {
            dao.updateSelect(result.id, 0)
        }
    }

    /**
     * Updates the selection of the given items in chunks of 500 ids.
     */
    suspend fun updateSelectItems(resultItems: List<ScannedResult>, isChecked: Boolean) {
        // With 1,200 items this gives chunks of 500, 500 and 200, so three UPDATE statements run,
        // each independently.
        val listResult = resultItems.map { it.id }.chunked(500)
        listResult.forEach { dao.updateSelectItems(it, if (isChecked) 1 else 0) }
    }

    suspend fun updateSelectItemsMinimal(
        resultItems: List<ScannedResultMinimal>,
        isChecked: Boolean
    ) {
        // Batches the same way as updateSelectItems, but takes ids from the minimal rows.
        val listResult = resultItems.map { it.id }.chunked(500)
        listResult.forEach { dao.updateSelectItems(it, if (isChecked) 1 else 0) }
    }

    suspend fun clearSelection(type: String) {
        dao.clearSelection(type)
    }

    suspend fun insertAll(results: List<ScannedResult>) {
        // Spreads the list into the vararg, so the whole list goes to a single insert call.
        dao.insertAll(*results.toTypedArray())
    }

    suspend fun delete(result: ScannedResult?) {
        // A null argument throws NullPointerException before anything is deleted.
        dao.delete(result!!)
    }

    suspend fun deleteItems(result: List<ScannedResult>) {
        dao.deleteItems(*result.toTypedArray())
    }

    suspend fun deleteAll() {
        dao.deleteAll()
    }

    suspend fun updateSelectAll(type: String, checked: Boolean) {
        if (checked) {
            dao.updateSelectAll(type, 1)
        } else
            dao.updateSelectAll(type, 0)
    }

}
