/*
 * Singleton feature item that binds MediaCleaner.INSTAGRAM to the FeatureResource.INSTAGRAM
 * resource ids and tile values. BaseMediaCleanerItem supplies all behaviour, keyed by
 * mediaCleaner, including its settings lookups, its package check and the storage permission flow.
 */
package com.rc.features.mediacleaner.featureitems

import com.rc.features.common.featuremanager.helper.FeaturePermissionCode
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.MediaCleaner

object InstagramItem : BaseMediaCleanerItem() {
    override val mediaCleaner: MediaCleaner = MediaCleaner.INSTAGRAM
    override val title: Int = FeatureResource.INSTAGRAM.titleResourceId
    override val actionName: Int = FeatureResource.INSTAGRAM.actionNameResourceId
    override val description: Int = FeatureResource.INSTAGRAM.descriptionResourceId
    override val id: String = FeatureResource.INSTAGRAM.id
    override val flag: Int = FeatureResource.INSTAGRAM.flagIcon
    /**
     * icon and backgroundIcon are vars, so their initial resource values here can be replaced at
     * runtime.
     */
    override var icon: Int? = FeatureResource.INSTAGRAM.icon
    override val permissionRequestCode: Int = FeaturePermissionCode.INSTAGRAM.code
    override var backgroundIcon: Int = FeatureResource.INSTAGRAM.backgroundIcon
    override val featureRotationIcon: Int = FeatureResource.INSTAGRAM.featureRotationIcon

    override val tileColor: Int = FeatureResource.INSTAGRAM.tileColor
    override val tileFlag: Int = FeatureResource.INSTAGRAM.flagTileIcon
    override val tileIcon: Int = FeatureResource.INSTAGRAM.tileIcon
}
