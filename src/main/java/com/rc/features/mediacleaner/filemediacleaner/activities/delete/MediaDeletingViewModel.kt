/*
 * Deletes the user's selected files, removes their rows from the scan database and reports the
 * total freed size through deletedSize. One deleteItems call runs on an IO coroutine, overlaps
 * file and row deletion, and holds the result back until MINIMUM_DELAY has passed.
 */
package com.rc.features.mediacleaner.filemediacleaner.activities.delete

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.rc.features.mediacleaner.base.database.ScannedResultDatabase
import com.rc.features.mediacleaner.filemediacleaner.repositories.MediaFilesRepository
import com.rc.features.mediacleaner.filemediacleaner.services.MediaFilesCleanerService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MediaDeletingViewModel(application: Application) : AndroidViewModel(application) {

    private val service: MediaFilesCleanerService = MediaFilesCleanerService()
    var deletedSize: MutableLiveData<Long?> = MutableLiveData()
    private val repository: MediaFilesRepository
    private var deleting = false

    companion object {
        private const val MINIMUM_DELAY =  7000L
    }

    init {
        val mediaFilesDao = ScannedResultDatabase.getDatabase(application).mediaFilesResultDao()
        repository = MediaFilesRepository(mediaFilesDao)
        // Stays null until deletion finishes, so observers see the size only afterwards.
        deletedSize.value = null
    }

    fun deleteItems() {
        // A screen recreated (rotated) calls this again on the same view model: it deletes once.
        if (deleting) return
        deleting = true
        viewModelScope.launch(Dispatchers.IO) {
            // Started first, so the result never posts sooner than 7 s: a 2 s deletion still
            // reports at about 7 s, and a 10 s one at about 10 s.
            val minimumTimeProcess = async { delay(MINIMUM_DELAY) }
            val selectedItems = repository.getSelectedItems()
            val deletingProcess = async { service.deleteFiles(selectedItems) }
            repository.deleteItems(selectedItems)
            // Sums the same list that both deletions use, so items of 300 and 700 bytes give 1000.
            val size = selectedItems.map { it.size }.sum()
            deletingProcess.await()
            minimumTimeProcess.await()
            // Uses postValue because this runs off the main thread.
            deletedSize.postValue(size)
        }
    }

}
