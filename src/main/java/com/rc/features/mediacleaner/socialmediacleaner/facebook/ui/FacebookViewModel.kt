/*
 * Connects the shared main view model to Facebook. A FacebookCleanerService instance serves as the
 * cleaner service, and MediaCleaner.FACEBOOK identifies the feature. The converting and deleting
 * calls used by FacebookActivity come from BaseMainViewModel.
 */
package com.rc.features.mediacleaner.socialmediacleaner.facebook.ui

import android.app.Application
import com.rc.features.mediacleaner.MediaCleaner
import com.rc.features.mediacleaner.socialmediacleaner.base.services.BaseCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.main.BaseMainViewModel
import com.rc.features.mediacleaner.socialmediacleaner.facebook.service.FacebookCleanerService

class FacebookViewModel(application: Application) : BaseMainViewModel(application) {

    /**
     * Each view model instance creates its own service object.
     */
    override val cleanerService: BaseCleanerService = FacebookCleanerService()

    override val mediaCleaner: MediaCleaner = MediaCleaner.FACEBOOK
}
