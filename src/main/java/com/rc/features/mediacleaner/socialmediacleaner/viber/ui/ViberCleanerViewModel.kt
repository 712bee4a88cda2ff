package com.rc.features.mediacleaner.socialmediacleaner.viber.ui

import android.app.Application
import com.rc.features.mediacleaner.MediaCleaner
import com.rc.features.mediacleaner.socialmediacleaner.base.services.BaseCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.main.BaseMainViewModel
import com.rc.features.mediacleaner.socialmediacleaner.viber.service.ViberCleanerService

class ViberCleanerViewModel(application : Application) : BaseMainViewModel(application) {

    /**
     * Created once per view model, so cleanerService is the same instance on every read.
     */
    override val cleanerService: BaseCleanerService = ViberCleanerService()

    /**
     * Must match the Viber service above so scans and results refer to the same app.
     */
    override val mediaCleaner: MediaCleaner = MediaCleaner.VIBER


}
