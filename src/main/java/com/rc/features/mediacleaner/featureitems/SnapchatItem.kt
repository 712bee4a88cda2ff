package com.rc.features.mediacleaner.featureitems

import com.rc.features.common.featuremanager.helper.FeaturePermissionCode
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.MediaCleaner

/**
 * Singleton tile for the Snapchat cleaner. Resources come from FeatureResource.SNAPCHAT and the
 * permission code from FeaturePermissionCode.SNAPCHAT, and these must stay on the same entry as
 * mediaCleaner.
 */
object SnapchatItem : BaseMediaCleanerItem() {
    override val mediaCleaner: MediaCleaner = MediaCleaner.SNAPCHAT
    override val title: Int = FeatureResource.SNAPCHAT.getTitleResourceId()
    override val actionName: Int = FeatureResource.SNAPCHAT.getActionNameResourceId()
    override val description: Int = FeatureResource.SNAPCHAT.getDescriptionResourceId()
    override val id: String = FeatureResource.SNAPCHAT.getId()
    override val flag: Int = FeatureResource.SNAPCHAT.getFlagIcon()
    /**
     * icon and backgroundIcon are var, so they can be replaced at runtime.
     */
    override var icon: Int? = FeatureResource.SNAPCHAT.getIcon()
    override val permissionRequestCode: Int = FeaturePermissionCode.SNAPCHAT.getCode()
    override var backgroundIcon: Int = FeatureResource.SNAPCHAT.getBackgroundIcon()
    override val featureRotationIcon: Int = FeatureResource.SNAPCHAT.getFeatureRotationIcon()

    override val tileColor: Int = FeatureResource.SNAPCHAT.getTileColor()
    override val tileFlag: Int = FeatureResource.SNAPCHAT.getFlagTileIcon()
    override val tileIcon: Int = FeatureResource.SNAPCHAT.getTileIcon()
}
