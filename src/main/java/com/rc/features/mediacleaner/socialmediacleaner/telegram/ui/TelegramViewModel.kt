/*
 * Binds the shared main view model to Telegram: scanning goes through a TelegramCleanerService
 * created with each view model instance, and results are tied to MediaCleaner.TELEGRAM.
 */
package com.rc.features.mediacleaner.socialmediacleaner.telegram.ui

import android.app.Application
import com.rc.features.mediacleaner.MediaCleaner
import com.rc.features.mediacleaner.socialmediacleaner.base.services.BaseCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.main.BaseMainViewModel
import com.rc.features.mediacleaner.socialmediacleaner.telegram.service.TelegramCleanerService

class TelegramViewModel(application: Application) : BaseMainViewModel(application) {
    override val cleanerService: BaseCleanerService = TelegramCleanerService()
    override val mediaCleaner: MediaCleaner = MediaCleaner.TELEGRAM
}
