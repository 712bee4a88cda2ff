/*
 * Connects Telegram to the shared cleaner service by supplying its package name and, as scan
 * targets, every TelegramFilesType constant in declaration order.
 */
package com.rc.features.mediacleaner.socialmediacleaner.telegram.service

import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType
import com.rc.features.mediacleaner.socialmediacleaner.base.services.BaseCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.telegram.data.TelegramFilesType

class TelegramCleanerService : BaseCleanerService() {
    override val applicationPackageName = "org.telegram.messenger"

    override val listPath: List<BaseFilesType>
        get() = TelegramFilesType.values().toList()
}
