/*
 * Ties the shared main-screen view model to one cleaner. It creates one WhatsAppCleanerService per
 * view model and reports MediaCleaner.WHATSAPP as its kind; all other behaviour comes from
 * BaseMainViewModel.
 */
package com.rc.features.mediacleaner.socialmediacleaner.whatsapp.ui

import android.app.Application
import com.rc.features.mediacleaner.MediaCleaner
import com.rc.features.mediacleaner.socialmediacleaner.base.services.BaseCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.base.ui.main.BaseMainViewModel
import com.rc.features.mediacleaner.socialmediacleaner.whatsapp.service.WhatsAppCleanerService

/**
 * ViewModel for WhatsApp Cleaner
 */
class WhatsAppViewModel(application: Application) : BaseMainViewModel(application) {

    override val cleanerService: BaseCleanerService = WhatsAppCleanerService()

    override val mediaCleaner: MediaCleaner
        get() = MediaCleaner.WHATSAPP
}
