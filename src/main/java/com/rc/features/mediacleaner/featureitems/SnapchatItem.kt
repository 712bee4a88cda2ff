/*
 * Singleton feature item that binds MediaCleaner.SNAPCHAT to the FeatureResource.SNAPCHAT resource
 * ids. BaseMediaCleanerItem supplies all behaviour: the tile flag, the last-scan status text, the
 * installed check and the permission-guarded launch use mediaCleaner.
 */
package com.rc.features.mediacleaner.featureitems

import com.rc.features.common.featuremanager.helper.FeaturePermissionCode
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.MediaCleaner

object SnapchatItem : BaseMediaCleanerItem() {
    /**
     * The base class status shows the last-scan day count once a scan of this cleaner is stored;
     * before that, it shows the description below.
     */
    override val mediaCleaner: MediaCleaner = MediaCleaner.SNAPCHAT
    override val title: Int = FeatureResource.SNAPCHAT.titleResourceId
    override val actionName: Int = FeatureResource.SNAPCHAT.actionNameResourceId
    override val description: Int = FeatureResource.SNAPCHAT.descriptionResourceId
    override val id: String = FeatureResource.SNAPCHAT.id
    override val flag: Int = FeatureResource.SNAPCHAT.flagIcon
    override var icon: Int? = FeatureResource.SNAPCHAT.icon
    override val permissionRequestCode: Int = FeaturePermissionCode.SNAPCHAT.code
    override var backgroundIcon: Int = FeatureResource.SNAPCHAT.backgroundIcon
    override val featureRotationIcon: Int = FeatureResource.SNAPCHAT.featureRotationIcon

    override val tileColor: Int = FeatureResource.SNAPCHAT.tileColor
    override val tileFlag: Int = FeatureResource.SNAPCHAT.flagTileIcon
    override val tileIcon: Int = FeatureResource.SNAPCHAT.tileIcon
}
