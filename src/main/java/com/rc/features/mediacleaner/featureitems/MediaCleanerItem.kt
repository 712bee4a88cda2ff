package com.rc.features.mediacleaner.featureitems

import com.rc.features.common.featuremanager.helper.FeaturePermissionCode
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.MediaCleaner

/**
 * Its id is the one BaseMediaCleanerItem.hasFlag checks, so this tile is flagged by
 * isMediaFileCleanerRequired instead of the first-scan state.
 */
object MediaCleanerItem : BaseMediaCleanerItem() {
    /**
     * The cleaner is MEDIA_FILES while resources and the permission code use the MEDIA_CLEANER
     * entries.
     */
    override val mediaCleaner: MediaCleaner = MediaCleaner.MEDIA_FILES
    override val title: Int = FeatureResource.MEDIA_CLEANER.getTitleResourceId()
    override val actionName: Int = FeatureResource.MEDIA_CLEANER.getActionNameResourceId()
    override val description: Int = FeatureResource.MEDIA_CLEANER.getDescriptionResourceId()
    override val id: String = FeatureResource.MEDIA_CLEANER.getId()
    override val flag: Int = FeatureResource.MEDIA_CLEANER.getFlagIcon()
    /**
     * icon and backgroundIcon are var, so they can be changed at runtime.
     */
    override var icon: Int? = FeatureResource.MEDIA_CLEANER.getIcon()
    override val permissionRequestCode: Int = FeaturePermissionCode.MEDIA_CLEANER.getCode()
    override var backgroundIcon: Int = FeatureResource.MEDIA_CLEANER.getBackgroundIcon()
    override val featureRotationIcon: Int = FeatureResource.MEDIA_CLEANER.getFeatureRotationIcon()

    override val tileColor: Int = FeatureResource.MEDIA_CLEANER.getTileColor()
    override val tileFlag: Int = FeatureResource.MEDIA_CLEANER.getFlagTileIcon()
    override val tileIcon: Int = FeatureResource.MEDIA_CLEANER.getTileIcon()
}
