package com.rc.features.mediacleaner.featureitems

import com.rc.features.common.featuremanager.helper.FeaturePermissionCode
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.MediaCleaner

/**
 * Singleton tile for the Skype cleaner. Every resource and the permission code come from the SKYPE
 * entries, which must stay aligned with mediaCleaner for status and launch to target the same app.
 */
object SkypeItem : BaseMediaCleanerItem() {
    override val mediaCleaner: MediaCleaner = MediaCleaner.SKYPE
    override val title: Int = FeatureResource.SKYPE.getTitleResourceId()
    override val actionName: Int = FeatureResource.SKYPE.getActionNameResourceId()
    override val description: Int = FeatureResource.SKYPE.getDescriptionResourceId()
    override val id: String = FeatureResource.SKYPE.getId()
    override val flag: Int = FeatureResource.SKYPE.getFlagIcon()
    /**
     * Only icon and backgroundIcon are mutable. The rest are fixed at first access.
     */
    override var icon: Int? = FeatureResource.SKYPE.getIcon()
    override val permissionRequestCode: Int = FeaturePermissionCode.SKYPE.getCode()
    override var backgroundIcon: Int = FeatureResource.SKYPE.getBackgroundIcon()
    override val featureRotationIcon: Int = FeatureResource.SKYPE.getFeatureRotationIcon()

    override val tileColor: Int = FeatureResource.SKYPE.getTileColor()
    override val tileFlag: Int = FeatureResource.SKYPE.getFlagTileIcon()
    override val tileIcon: Int = FeatureResource.SKYPE.getTileIcon()
}
