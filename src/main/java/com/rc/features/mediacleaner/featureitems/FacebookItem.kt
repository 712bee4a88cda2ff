package com.rc.features.mediacleaner.featureitems

import com.rc.features.common.featuremanager.helper.FeaturePermissionCode
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.MediaCleaner

/**
 * Singleton tile for the Facebook cleaner. Every resource comes from FeatureResource.FACEBOOK and
 * the permission code from FeaturePermissionCode.FACEBOOK, so these must stay on the same entry as
 * mediaCleaner.
 */
object FacebookItem : BaseMediaCleanerItem() {
    override val mediaCleaner: MediaCleaner = MediaCleaner.FACEBOOK
    override val title: Int = FeatureResource.FACEBOOK.getTitleResourceId()
    override val actionName: Int = FeatureResource.FACEBOOK.getActionNameResourceId()
    override val description: Int = FeatureResource.FACEBOOK.getDescriptionResourceId()
    override val id: String = FeatureResource.FACEBOOK.getId()
    override val flag: Int = FeatureResource.FACEBOOK.getFlagIcon()
    /**
     * icon and backgroundIcon are var, so they can be replaced at runtime. All other values are
     * fixed when the object is first used.
     */
    override var icon: Int? = FeatureResource.FACEBOOK.getIcon()
    override val permissionRequestCode: Int = FeaturePermissionCode.FACEBOOK.getCode()
    override var backgroundIcon: Int = FeatureResource.FACEBOOK.getBackgroundIcon()
    override val featureRotationIcon: Int = FeatureResource.FACEBOOK.getFeatureRotationIcon()

    override val tileColor: Int = FeatureResource.FACEBOOK.getTileColor()
    override val tileFlag: Int = FeatureResource.FACEBOOK.getFlagTileIcon()
    override val tileIcon: Int = FeatureResource.FACEBOOK.getTileIcon()
}
