/*
 * Gives the shared cleaner service Facebook's package name and every FacebookFilesType constant,
 * in declaration order, as the list of categories to scan.
 */
package com.rc.features.mediacleaner.socialmediacleaner.facebook.service

import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType
import com.rc.features.mediacleaner.socialmediacleaner.base.services.BaseCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.facebook.data.FacebookFilesType

class FacebookCleanerService : BaseCleanerService() {

    override val applicationPackageName: String = "com.facebook.katana"
    override val listPath: List<BaseFilesType>
        get() = FacebookFilesType.values().toList()
}
