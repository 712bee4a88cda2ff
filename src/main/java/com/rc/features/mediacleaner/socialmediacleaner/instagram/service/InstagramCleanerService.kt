/*
 * Gives the base cleaner service every InstagramFilesType constant as its categories to scan,
 * along with Instagram's package name.
 */
package com.rc.features.mediacleaner.socialmediacleaner.instagram.service

import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType
import com.rc.features.mediacleaner.socialmediacleaner.base.services.BaseCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.instagram.data.InstagramFilesType

class InstagramCleanerService: BaseCleanerService() {
    /**
     * A fresh list is built on each read, in enum declaration order.
     */
    override val listPath: List<BaseFilesType>
        get() = InstagramFilesType.values().toList()

    override val applicationPackageName: String = "com.instagram.android"
}
