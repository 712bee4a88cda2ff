/*
 * Ties the shared main view model to Instagram by supplying a new InstagramCleanerService and the
 * INSTAGRAM MediaCleaner entry.
 */
package com.rc.features.mediacleaner.socialmediacleaner.instagram.ui

import android.app.Application
import com.rc.features.mediacleaner.MediaCleaner
import com.rc.features.mediacleaner.socialmediacleaner.base.services.BaseCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.main.BaseMainViewModel
import com.rc.features.mediacleaner.socialmediacleaner.instagram.service.InstagramCleanerService

/**
 * ViewModel for Instagram Cleaner
 */

class InstagramViewModel(application: Application) : BaseMainViewModel(application) {

    /**
     * Created once per view model instance, so the service lasts as long as this view model.
     */
    override val cleanerService: BaseCleanerService = InstagramCleanerService()

    override val mediaCleaner: MediaCleaner
        get() = MediaCleaner.INSTAGRAM
}
