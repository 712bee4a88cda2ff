/*
 * Gives the shared cleaner service Messenger's package name and the full MessengerFilesType list
 * to work through.
 */
package com.rc.features.mediacleaner.socialmediacleaner.messenger.service

import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType
import com.rc.features.mediacleaner.socialmediacleaner.base.services.BaseCleanerService
import com.rc.features.mediacleaner.socialmediacleaner.messenger.data.MessengerFilesType

internal class MessengerCleanerService : BaseCleanerService() {
    override val applicationPackageName = "com.facebook.orca"
    /**
     * values() is called on each read, so this returns a new list in declaration order: IMAGES,
     * VIDEOS, TRASH.
     */
    override val listPath: List<BaseFilesType>
        get() = MessengerFilesType.values().toList()
}
