/*
 * Supplies the Snapchat-specific inputs of BaseCleanerService: the app package name and the list
 * of file types to scan.
 */
package com.rc.features.mediacleaner.socialmediacleaner.snapchat.service

import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType
import com.rc.features.mediacleaner.socialmediacleaner.base.services.BaseCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.snapchat.data.SnapchatFilesType

class SnapchatCleanerService : BaseCleanerService() {

    override val applicationPackageName: String
        get() ="com.snapchat.android"

    /**
     * values() returns a fresh array on each call, so every read builds a new list holding IMAGES
     * then VIDEOS in declaration order.
     */
    override val listPath: List<BaseFilesType>
        get() = SnapchatFilesType.values().toList()

}
