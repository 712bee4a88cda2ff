/*
 * Singleton feature item that binds MediaCleaner.FACEBOOK to the FeatureResource.FACEBOOK texts,
 * icons and tile values. All behaviour comes from BaseMediaCleanerItem: flag, status text,
 * availability and opening are driven by mediaCleaner. Because its id is not compared to
 * MediaCleanerItem.id here, hasFlag takes the first-scan branch unless the two ids match.
 */
package com.rc.features.mediacleaner.featureitems

import com.rc.features.common.featuremanager.helper.FeaturePermissionCode
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.MediaCleaner

object FacebookItem : BaseMediaCleanerItem() {
    override val mediaCleaner: MediaCleaner = MediaCleaner.FACEBOOK
    override val title: Int = FeatureResource.FACEBOOK.titleResourceId
    override val actionName: Int = FeatureResource.FACEBOOK.actionNameResourceId
    override val description: Int = FeatureResource.FACEBOOK.descriptionResourceId
    override val id: String = FeatureResource.FACEBOOK.id
    override val flag: Int = FeatureResource.FACEBOOK.flagIcon
    override var icon: Int? = FeatureResource.FACEBOOK.icon
    /**
     * Taken from FeaturePermissionCode.FACEBOOK; open in the base class requests permissions with
     * mediaCleaner.requestCode instead.
     */
    override val permissionRequestCode: Int = FeaturePermissionCode.FACEBOOK.code
    override var backgroundIcon: Int = FeatureResource.FACEBOOK.backgroundIcon
    override val featureRotationIcon: Int = FeatureResource.FACEBOOK.featureRotationIcon

    override val tileColor: Int = FeatureResource.FACEBOOK.tileColor
    override val tileFlag: Int = FeatureResource.FACEBOOK.flagTileIcon
    override val tileIcon: Int = FeatureResource.FACEBOOK.tileIcon
}
