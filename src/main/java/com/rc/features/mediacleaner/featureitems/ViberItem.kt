/*
 * Singleton feature item that binds MediaCleaner.VIBER to the FeatureResource.VIBER texts, icons
 * and tile values. BaseMediaCleanerItem handles flag, status text, availability and opening
 * through mediaCleaner.
 */
package com.rc.features.mediacleaner.featureitems

import com.rc.features.common.featuremanager.helper.FeaturePermissionCode
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.MediaCleaner

object ViberItem : BaseMediaCleanerItem() {
    override val mediaCleaner: MediaCleaner = MediaCleaner.VIBER
    override val title: Int = FeatureResource.VIBER.titleResourceId
    override val actionName: Int = FeatureResource.VIBER.actionNameResourceId
    override val description: Int = FeatureResource.VIBER.descriptionResourceId
    override val id: String = FeatureResource.VIBER.id
    override val flag: Int = FeatureResource.VIBER.flagIcon
    /**
     * icon is nullable and mutable, while backgroundIcon is mutable but non-null, as FeatureCustom
     * requires.
     */
    override var icon: Int? = FeatureResource.VIBER.icon
    override val permissionRequestCode: Int = FeaturePermissionCode.VIBER.code
    override var backgroundIcon: Int = FeatureResource.VIBER.backgroundIcon
    override val featureRotationIcon: Int = FeatureResource.VIBER.featureRotationIcon

    override val tileColor: Int = FeatureResource.VIBER.tileColor
    override val tileFlag: Int = FeatureResource.VIBER.flagTileIcon
    override val tileIcon: Int = FeatureResource.VIBER.tileIcon
}
