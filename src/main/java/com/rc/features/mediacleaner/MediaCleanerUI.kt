/*
 * Chainable builders that write media cleaner UI settings straight into the shared preferences
 * repository. Each builder reads the repository from MediaCleanerManager when it is constructed.
 * Each setter passes its argument to the matching repository setter, then returns the builder
 * through apply so calls can be chained.
 */
package com.rc.features.mediacleaner

import com.rc.features.mediacleaner.base.database.MediaRepositoryImpl

class MediaCleanerUI(val isResultLayLoading: Boolean?) {

    data class UIResult(var isResultLayLoading: Boolean = true) {
        /**
         * Resolved once at construction, so the manager's repository must be available before any
         * builder is created.
         */
        var cache: MediaRepositoryImpl = MediaCleanerManager.mediaCleanerUI.dataRepository

        fun isResultLayLoading(isResultLayLoading: Boolean) = apply {
            this.cache.setResultActivityLayoutLoading(isResultLayLoading)

        }

    }

    data class UIDetailList(var isStatusBarColorWhite: Boolean = false) {
        var cache: MediaRepositoryImpl = MediaCleanerManager.mediaCleanerUI.dataRepository

        fun isStatusBarColorWhite(isStatusBarColorWhite: Boolean) = apply {
            this.cache.setDetailListStatusBarWhite(isStatusBarColorWhite)
        }

    }

    data class UIMain(var issetColorTintIcon: Boolean = false) {
        var cache: MediaRepositoryImpl = MediaCleanerManager.mediaCleanerUI.dataRepository

        fun setColorTintIcon(colorTintIcon: Int) = apply {
            this.cache.setColorTintIcon(colorTintIcon)
        }

        fun setCleanerCancelIcon(cleanerCancel: Int) = apply {
            this.cache.setCleanerCancelIcon(cleanerCancel)
        }

        fun setShowTypeMedia(isShowsFileType: Boolean) = apply {
            this.cache.setShowTypeMedia(isShowsFileType)
        }
    }

}
