/*
 * Backs a detail list of scanned results for one type. One filter LiveData holding a (type, order)
 * pair drives two switchMap queries: a minimal list made distinct by getDistinct, and a full list.
 * filterByType sets that pair. The select methods and getData run repository work on the IO
 * dispatcher and return before it completes.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.ui.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.rc.features.mediacleaner.MediaCleanerManager
import com.rc.features.mediacleaner.base.database.MediaRepositoryImpl
import com.rc.features.mediacleaner.base.database.ScannedResultDatabase
import com.rc.features.mediacleaner.base.utils.getDistinct
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResultMinimal
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType
import com.rc.features.mediacleaner.socialmediacleaner.base.repositories.ScannedResultRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DetailViewModel(application: Application) : AndroidViewModel(application) {
    var cache: MediaRepositoryImpl = MediaCleanerManager.mediaCleanerUI.dataRepository

    /**
     * lateinit, and set only inside getData's coroutine, so reading it before that coroutine
     * finishes throws.
     */
    lateinit var filterStateData: List<ScannedResult>
    var allData: LiveData<List<ScannedResultMinimal>>
    var checkedStateData: LiveData<List<ScannedResult>>

    private val repository: ScannedResultRepository
    /**
     * first is the type and second the order key; until filterByType posts a pair, neither
     * switchMap output emits anything.
     */
    private var filter = MutableLiveData<Pair<String, String>>()

    init {
        val scannedResultDao = ScannedResultDatabase.getDatabase(application).scannedResultDao()
        repository = ScannedResultRepository(scannedResultDao)

        checkedStateData = Transformations.switchMap(filter) { doFilterChecked(it) }
        allData = Transformations.switchMap(filter) { doFilter(it).getDistinct() }
    }

    /**
     * Only "bigFirst" sorts by size (passing false); "date" and any other key fall back to date
     * order, e.g. ("x", "name") gives getFilterByDateMinimal("x").
     */
    private fun doFilter(it: Pair<String, String>) = when {
        it.second.equals("bigFirst") -> repository.getFilterBySizeMinimal(it.first, false)
        it.second.equals("date") -> repository.getFilterByDateMinimal(it.first)
        else -> repository.getFilterByDateMinimal(it.first)
    }

    private fun doFilterChecked(it: Pair<String, String>) = when {
        it.second.equals("bigFirst") -> repository.getFilterBySize(it.first, false)
        it.second.equals("date") -> repository.getFilterByDate(it.first)
        else -> repository.getFilterByDate(it.first)
    }

    fun filterByType(type: String, orderBy: String) {
        // clearSelection starts its own coroutine, so nothing here orders the clearing before or
        // after the new filter is posted.
        clearSelection(type)
        viewModelScope.launch(Dispatchers.IO) {
            // postValue rather than setValue, because this runs on an IO thread, not the main
            // thread.
            filter.postValue(Pair(type, orderBy))
        }
    }

    fun selectItem(item: ScannedResultMinimal) {
        viewModelScope.launch(Dispatchers.IO) {
            // Writes the item's current isChecked, so the caller must set it to the new state
            // before calling.
            repository.updateSelectItemsMinimal(listOf(item), item.isChecked)
        }
    }

    fun selectGroup(items: List<ScannedResultMinimal>, isChecked: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateSelectItemsMinimal(items, isChecked)
        }
    }

    fun selectAll(type: String, isChecked: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateSelectAll(type, isChecked)
        }
    }

    private fun clearSelection(type: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.clearSelection(type)
        }
    }

    fun getData(type: BaseFilesType) {
        viewModelScope.launch(Dispatchers.IO) {
            filterStateData = repository.getFilterSelected(type.scanType)
        }
    }


}
