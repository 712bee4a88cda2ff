package com.rc.features.mediacleaner.socialmediacleaner.whatsapp.service

import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType
import com.rc.features.mediacleaner.socialmediacleaner.base.services.BaseCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.whatsapp.data.WhatsAppFilesType

class WhatsAppCleanerService : BaseCleanerService() {
    /**
     * Every WhatsAppFilesType entry is scanned, in declaration order.
     */
    override val listPath: List<BaseFilesType>
        get() = WhatsAppFilesType.values().toList()

    override val applicationPackageName: String = "com.whatsapp"
}
