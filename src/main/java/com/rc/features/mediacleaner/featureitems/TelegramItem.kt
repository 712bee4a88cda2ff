package com.rc.features.mediacleaner.featureitems

import com.rc.features.common.featuremanager.helper.FeaturePermissionCode
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.MediaCleaner

/**
 * Singleton tile for the Telegram cleaner. All resources and the permission code are read from the
 * TELEGRAM entries, and these must match mediaCleaner so status, availability and launch refer to
 * one app.
 */
object TelegramItem : BaseMediaCleanerItem() {
    override val mediaCleaner: MediaCleaner = MediaCleaner.TELEGRAM
    override val title: Int = FeatureResource.TELEGRAM.getTitleResourceId()
    override val actionName: Int = FeatureResource.TELEGRAM.getActionNameResourceId()
    override val description: Int = FeatureResource.TELEGRAM.getDescriptionResourceId()
    override val id: String = FeatureResource.TELEGRAM.getId()
    override val flag: Int = FeatureResource.TELEGRAM.getFlagIcon()
    /**
     * icon and backgroundIcon can be reassigned, while the other values stay fixed.
     */
    override var icon: Int? = FeatureResource.TELEGRAM.getIcon()
    override val permissionRequestCode: Int = FeaturePermissionCode.TELEGRAM.getCode()
    override var backgroundIcon: Int = FeatureResource.TELEGRAM.getBackgroundIcon()
    override val featureRotationIcon: Int = FeatureResource.TELEGRAM.getFeatureRotationIcon()

    override val tileColor: Int = FeatureResource.TELEGRAM.getTileColor()
    override val tileFlag: Int = FeatureResource.TELEGRAM.getFlagTileIcon()
    override val tileIcon: Int = FeatureResource.TELEGRAM.getTileIcon()
}
