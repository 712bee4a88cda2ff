/*
 * Singleton feature item that binds MediaCleaner.SKYPE to the FeatureResource.SKYPE texts, icons
 * and tile values. BaseMediaCleanerItem supplies the flag, status, availability and opening, all
 * keyed by mediaCleaner.
 */
package com.rc.features.mediacleaner.featureitems

import com.rc.features.common.featuremanager.helper.FeaturePermissionCode
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.MediaCleaner

object SkypeItem : BaseMediaCleanerItem() {
    override val mediaCleaner: MediaCleaner = MediaCleaner.SKYPE
    override val title: Int = FeatureResource.SKYPE.titleResourceId
    override val actionName: Int = FeatureResource.SKYPE.actionNameResourceId
    override val description: Int = FeatureResource.SKYPE.descriptionResourceId
    override val id: String = FeatureResource.SKYPE.id
    override val flag: Int = FeatureResource.SKYPE.flagIcon
    override var icon: Int? = FeatureResource.SKYPE.icon
    /**
     * This code comes from FeaturePermissionCode.SKYPE, separate from the mediaCleaner.requestCode
     * that the inherited open uses.
     */
    override val permissionRequestCode: Int = FeaturePermissionCode.SKYPE.code
    override var backgroundIcon: Int = FeatureResource.SKYPE.backgroundIcon
    override val featureRotationIcon: Int = FeatureResource.SKYPE.featureRotationIcon

    override val tileColor: Int = FeatureResource.SKYPE.tileColor
    override val tileFlag: Int = FeatureResource.SKYPE.flagTileIcon
    override val tileIcon: Int = FeatureResource.SKYPE.tileIcon
}
