/*
 * Points the shared cleaner service at Skype: it supplies every SkypeFilesType entry, in
 * declaration order, and the Skype package name, and takes the rest of its behaviour from
 * BaseCleanerService.
 */
package com.rc.features.mediacleaner.socialmediacleaner.skype.service

import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType
import com.rc.features.mediacleaner.socialmediacleaner.base.services.BaseCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.skype.data.SkypeFilesType

class SkypeCleanerService : BaseCleanerService() {
    override val listPath: List<BaseFilesType>
        get() = SkypeFilesType.values().toList()
    override val applicationPackageName: String
        get() = "com.skype.raider"
}
