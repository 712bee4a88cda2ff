/*
 * Skype view model: it reuses BaseMainViewModel and plugs in a SkypeCleanerService and the
 * MediaCleaner.SKYPE identifier for the base class to work from.
 */
package com.rc.features.mediacleaner.socialmediacleaner.skype.ui

import android.app.Application

import com.rc.features.mediacleaner.MediaCleaner
import com.rc.features.mediacleaner.socialmediacleaner.base.services.BaseCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.main.BaseMainViewModel
import com.rc.features.mediacleaner.socialmediacleaner.skype.service.SkypeCleanerService

class SkypeViewModel(application: Application) : BaseMainViewModel(application) {
    /**
     * Created once per view model instance, so it lives as long as the view model.
     */
    override val cleanerService: BaseCleanerService = SkypeCleanerService()
    override val mediaCleaner: MediaCleaner
        get() = MediaCleaner.SKYPE
}
