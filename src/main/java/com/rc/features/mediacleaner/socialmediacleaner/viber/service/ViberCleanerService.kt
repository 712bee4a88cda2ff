/*
 * Scans Viber storage by supplying the Viber package name and all ViberFilesType entries, in
 * declaration order, as a freshly built list on each read.
 */
package com.rc.features.mediacleaner.socialmediacleaner.viber.service

import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType
import com.rc.features.mediacleaner.socialmediacleaner.base.services.BaseCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.viber.data.ViberFilesType

class ViberCleanerService: BaseCleanerService() {

    override val applicationPackageName = "com.viber.voip"

    override val listPath: List<BaseFilesType> get() = ViberFilesType.values().toList()

}
