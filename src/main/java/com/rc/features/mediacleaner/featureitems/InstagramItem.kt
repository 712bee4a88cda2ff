package com.rc.features.mediacleaner.featureitems

import com.rc.features.common.featuremanager.helper.FeaturePermissionCode
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.MediaCleaner

/**
 * Singleton tile for the Instagram cleaner. Resources and the permission code are all read from
 * the INSTAGRAM entries, and they must match mediaCleaner so status, availability and launch refer
 * to one app.
 */
object InstagramItem : BaseMediaCleanerItem() {
    override val mediaCleaner: MediaCleaner = MediaCleaner.INSTAGRAM
    override val title: Int = FeatureResource.INSTAGRAM.getTitleResourceId()
    override val actionName: Int = FeatureResource.INSTAGRAM.getActionNameResourceId()
    override val description: Int = FeatureResource.INSTAGRAM.getDescriptionResourceId()
    override val id: String = FeatureResource.INSTAGRAM.getId()
    override val flag: Int = FeatureResource.INSTAGRAM.getFlagIcon()
    /**
     * Unlike the other values, icon and backgroundIcon can be reassigned after initialisation.
     */
    override var icon: Int? = FeatureResource.INSTAGRAM.getIcon()
    override val permissionRequestCode: Int = FeaturePermissionCode.INSTAGRAM.getCode()
    override var backgroundIcon: Int = FeatureResource.INSTAGRAM.getBackgroundIcon()
    override val featureRotationIcon: Int = FeatureResource.INSTAGRAM.getFeatureRotationIcon()

    override val tileColor: Int = FeatureResource.INSTAGRAM.getTileColor()
    override val tileFlag: Int = FeatureResource.INSTAGRAM.getFlagTileIcon()
    override val tileIcon: Int = FeatureResource.INSTAGRAM.getTileIcon()
}
