/*
 * Runs a media scan as three concurrent coroutines in the caller's scope: a minimum-duration
 * timer, the scan that stores each result's items in the repository, and a simulated progress bar
 * used when real progress is off. Stored items are cleared first, and the scanned flag and scan
 * settings are written only after all three jobs finish.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.ui.main

import android.util.Log
import com.rc.features.mediacleaner.base.utils.FeatureUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun BaseMainViewModel.scanFiles(scope: CoroutineScope) {
    deleteAll()

    // On Android R the file count is skipped and progress is always simulated; older versions
    // count the paths first.
    if(FeatureUtils.isAndroidRVersion()) {
        showRealProgress = false
    }else{
        val scanCountTime = System.currentTimeMillis()
         internalScanning.scanProgressCount(cleanerService.listPath)
        Log.d("SocialMedia_Scanning", "total files: ${internalScanning.internalTotalProgress}")
        Log.d("SocialMedia_Scanning", "scan time: ${System.currentTimeMillis() - scanCountTime}")

        if (internalScanning.internalTotalProgress < BaseMainViewModel.MINIMUM_FILES_SCANNING)
            showRealProgress = false
    }


    val deferredsTimeedProcess = scope.async {
        minimumTimeProcess()
    }

    val deferredsScanProcess = scope.async {

        if (!showRealProgress)
            delay(BaseMainViewModel.SCANNING_DELAY)

       // Older versions walk the listed paths directly, while Android R queries MediaStore through
       // the application context.
       val scanResults = if(!FeatureUtils.isAndroidRVersion()) {
           internalScanning.scan(cleanerService.listPath)
        }else{
           internalScanning.scanbyMediaStore(applicationContext, cleanerService.listPath)
       }

        for (scanResult in scanResults) {
            repository.insertAll(scanResult.items.toList())
        }
    }

    val deferredsAnimateProcess = scope.async {

        // Without real progress, advance the percentage on a fixed 100 ms tick
        if (!showRealProgress) {
            var countProgress = 0
            val totalProgress = 70
            val ticker = ticker(BaseMainViewModel.PROGRESS_STEP_DELAY, 0)
            repeat(totalProgress) {
                ticker.receive()
                countProgress++

                val calculatePercentage = (countProgress / totalProgress.toFloat()) * 100
                val percentageValue = Math.round(calculatePercentage)

                withContext(Dispatchers.Main) {
                    scanningProgressPercentage.value = percentageValue
                }
            }
            // Cancelling stops the ticker channel, which would otherwise keep producing ticks.
            ticker.cancel()

        } else
            return@async
    }

    // Awaiting all three posts isScanned only after the scan, animation and minimum time have all
    // completed.
    deferredsTimeedProcess.await()
    deferredsAnimateProcess.await()
    deferredsScanProcess.await()

    isScanned.postValue(true)
    mediaCleanerSettings.setFirstScanOf(mediaCleaner)
    mediaCleanerSettings.setLastScanOf(mediaCleaner)
}

/**
 * The scan launched by [BaseMainViewModel.scanFiles]: runs [scanFiles] in the caller's scope.
 */
suspend fun CoroutineScope.scanFilesTask(vm: BaseMainViewModel) = vm.scanFiles(this)

/**
 * Deletes the files of one scan type from storage, then their rows, so the type's card disappears
 * on the next allData emission.
 */
suspend fun deleteTrashTask(vm: BaseMainViewModel, type: String) {
    // One fetched list feeds both deletions, so storage and the repository lose the same items.
    val items = vm.repository.getByType(type)
    vm.cleanerService.deleteFiles(items)
    vm.repository.deleteItems(items)
}
