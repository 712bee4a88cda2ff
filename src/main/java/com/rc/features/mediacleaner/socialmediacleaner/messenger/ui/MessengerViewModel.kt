/*
 * Connects the shared main view model to Messenger. Each instance creates its own
 * MessengerCleanerService for scanning and is marked with the MediaCleaner.MESSENGER entry.
 */
package com.rc.features.mediacleaner.socialmediacleaner.messenger.ui

import android.app.Application
import com.rc.features.mediacleaner.MediaCleaner
import com.rc.features.mediacleaner.socialmediacleaner.base.services.BaseCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.main.BaseMainViewModel
import com.rc.features.mediacleaner.socialmediacleaner.messenger.service.MessengerCleanerService

internal class MessengerViewModel(
    application: Application
) : BaseMainViewModel(application) {
    override val cleanerService: BaseCleanerService = MessengerCleanerService()

    override val mediaCleaner = MediaCleaner.MESSENGER
}
