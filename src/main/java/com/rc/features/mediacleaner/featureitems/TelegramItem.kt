/*
 * Singleton feature item that binds MediaCleaner.TELEGRAM to the FeatureResource.TELEGRAM resource
 * ids and tile values. Its behaviour is inherited from BaseMediaCleanerItem and keyed by
 * mediaCleaner.
 */
package com.rc.features.mediacleaner.featureitems

import com.rc.features.common.featuremanager.helper.FeaturePermissionCode
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.MediaCleaner

object TelegramItem : BaseMediaCleanerItem() {
    override val mediaCleaner: MediaCleaner = MediaCleaner.TELEGRAM
    override val title: Int = FeatureResource.TELEGRAM.titleResourceId
    override val actionName: Int = FeatureResource.TELEGRAM.actionNameResourceId
    override val description: Int = FeatureResource.TELEGRAM.descriptionResourceId
    /**
     * hasFlag in the base class compares this id with MediaCleanerItem.id to choose between the
     * first-scan check and the required-clean check.
     */
    override val id: String = FeatureResource.TELEGRAM.id
    override val flag: Int = FeatureResource.TELEGRAM.flagIcon
    override var icon: Int? = FeatureResource.TELEGRAM.icon
    override val permissionRequestCode: Int = FeaturePermissionCode.TELEGRAM.code
    override var backgroundIcon: Int = FeatureResource.TELEGRAM.backgroundIcon
    override val featureRotationIcon: Int = FeatureResource.TELEGRAM.featureRotationIcon

    override val tileColor: Int = FeatureResource.TELEGRAM.tileColor
    override val tileFlag: Int = FeatureResource.TELEGRAM.flagTileIcon
    override val tileIcon: Int = FeatureResource.TELEGRAM.tileIcon
}
