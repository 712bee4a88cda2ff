/*
 * Binds the generic BaseMainViewModel to Snapchat by supplying a SnapchatCleanerService and the
 * MediaCleaner.SNAPCHAT entry. The scanning and deleting that the activity calls come from the
 * base class.
 */
package com.rc.features.mediacleaner.socialmediacleaner.snapchat.ui

import android.app.Application
import com.rc.features.mediacleaner.MediaCleaner
import com.rc.features.mediacleaner.socialmediacleaner.base.services.BaseCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.main.BaseMainViewModel
import com.rc.features.mediacleaner.socialmediacleaner.snapchat.service.SnapchatCleanerService

class SnapchatCleanerViewModel(application: Application) : BaseMainViewModel(application) {
    /**
     * The service is created once per view model instance and kept for its lifetime, while
     * mediaCleaner is read through a getter on each access.
     */
    override val cleanerService: BaseCleanerService = SnapchatCleanerService()
    override val mediaCleaner: MediaCleaner
        get() = MediaCleaner.SNAPCHAT
}
