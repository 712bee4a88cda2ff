/*
 * Runs the result screen's cleanup step for one file type. It reads the selected scan results for
 * that type from a Room-backed repository, removes those rows and publishes the size through
 * deletedSize. While this happens it drives scanningProgressPercentage with a timed animation.
 * Both delete methods start one IO coroutine in viewModelScope and post their result only after a
 * minimum delay and the progress animation have both finished.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.ui.result

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.rc.features.mediacleaner.MediaCleanerManager
import com.rc.features.mediacleaner.base.database.MediaRepositoryImpl
import com.rc.features.mediacleaner.base.database.ScannedResultDatabase
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType
import com.rc.features.mediacleaner.socialmediacleaner.base.repositories.ScannedResultRepository
import com.rc.features.mediacleaner.socialmediacleaner.whatsapp.service.WhatsAppCleanerService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class ResultViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: ScannedResultRepository
    lateinit var scanResult: List<ScannedResult>
    private var showRealProgress = false
    private val cleanerService = WhatsAppCleanerService()
    /**
     * Holds null until a delete finishes, so observers can tell "no result yet" apart from a real
     * size, including 0.
     */
    var deletedSize: MutableLiveData<Long?> = MutableLiveData()
    var scanningProgressPercentage: MutableLiveData<Int?> = MutableLiveData()
    var cache: MediaRepositoryImpl = MediaCleanerManager.mediaCleanerUI.dataRepository

    /**
     * The repository must exist before any method runs, because each one reads the selected
     * results from it first.
     */
    init {
        val scannedResultDao = ScannedResultDatabase.getDatabase(application).scannedResultDao()
        repository = ScannedResultRepository(scannedResultDao)
        deletedSize.value = null
        scanningProgressPercentage.value = 0
    }

    /**
     * Runs on the caller's thread and returns the selected results whose scan type matches the
     * given type.
     */
    fun getDataFilter(type: BaseFilesType): List<ScannedResult> {
        return repository.getFilterSelected(type = type.scanType)
    }

    /**
     * Files are deleted in a background async while the repository rows are removed, the progress
     * runs and a 7 s floor passes; the size posted is what the service reports, not the summed
     * list.
     */
    fun deleteByType(type: BaseFilesType) {
        viewModelScope.launch(Dispatchers.IO) {

            val dataFilteredList = repository.getFilterSelected(type.scanType)
            // Used only to decide about real progress below, not as the reported result.
            val totalDeletedSize = dataFilteredList.map { it.size }.sum()


            val minimumDelay = async {
                delay(MINIMUM_DELAY)
            }

            // When the summed size is under 1000, the flag is cleared so the simulated progress
            // below runs.
            if (totalDeletedSize < MINIMUM_FILES_DELETING) {
                showRealProgress = false
            }
            val deletingFilesAsync = async {

                cleanerService.deleteFiles(dataFilteredList)
            }

            repository.deleteItems(
                dataFilteredList
            )

            val progressBarDeleting = async {
                if (!showRealProgress) {
                    // With an initial delay of 0 the first tick arrives at once, so 70 ticks span
                    // about 6.9 s.
                    val ticker = ticker(PROGRESS_STEP_DELAY, 0)
                    var progress = 0
                    val iterations =
                        (PROGRESS_TIME / PROGRESS_STEP_DELAY).toInt() // 7s / 0.1s = 70 steps

                    for (i in 0 until iterations) {
                        ticker.receive()
                        progress += 1

                        // Example: after tick 35 this gives 35 / 70 × 100 = 50; after tick 1 it
                        // gives 1.43, which rounds to 1.
                        val percentage = ((progress.toFloat() / iterations) * 100).roundToInt()

                        // Ensure that value is set on the main thread
                        withContext(Dispatchers.Main) {
                            scanningProgressPercentage.value = percentage
                        }
                    }
                    // Closes the ticker channel so its producer stops once the loop ends.
                    ticker.cancel()
                }
            }

            // Awaiting both here keeps the result from appearing before the animation and the
            // minimum wait are done.
            minimumDelay.await()
            progressBarDeleting.await()
            // What the files freed: a file that could not be deleted adds nothing.
            val freedSize = deletingFilesAsync.await()

            // postValue is needed because this coroutine runs on an IO thread, not the main
            // thread.
            deletedSize.postValue(freedSize)
        }
    }

    /**
     * Unlike deleteByType, this only removes repository rows and reports the summed sizes of the
     * listed items; it makes no cleanerService call.
     */
    fun deleteByTypeMediaStore(type: BaseFilesType) {
        viewModelScope.launch(Dispatchers.IO) {

            val dataFilteredList = repository.getFilterSelected(type.scanType)
            val totalDeletedSize = dataFilteredList.map { it.size }.sum()


            val minimumDelay = async {
                // The 3 s floor only sets the length when the animation is skipped, since the
                // animation itself takes about 7 s.
                delay(MINIMUM_DELAY_MEDIA_STORE)
            }



            repository.deleteItems(
                dataFilteredList
            )

            val progressBarDeleting = async {
                if (!showRealProgress) {
                    val ticker = ticker(PROGRESS_STEP_DELAY, 0)
                    var progress = 0
                    val iterations =
                        (PROGRESS_TIME / PROGRESS_STEP_DELAY).toInt() // 7s / 0.1s = 70 steps

                    for (i in 0 until iterations) {
                        ticker.receive()
                        progress += 1

                        val percentage = ((progress.toFloat() / iterations) * 100).roundToInt()

                        // Ensure that value is set on the main thread
                        withContext(Dispatchers.Main) {
                            scanningProgressPercentage.value = percentage
                        }
                    }
                    ticker.cancel()
                }
            }

            minimumDelay.await()
            progressBarDeleting.await()

            deletedSize.postValue(totalDeletedSize)
        }
    }

    companion object {
        private const val MINIMUM_FILES_DELETING = 1000
        private const val DELETING_DELAY = 1500L
        private const val PROGRESS_TIME = 7000L
        private const val MINIMUM_DELAY = 7000L
        private const val PROGRESS_STEP_DELAY = 100L
        private const val MINIMUM_DELAY_MEDIA_STORE = 3000L
    }
}
