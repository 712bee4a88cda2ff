package com.rc.features.mediacleaner.featureitems

import com.rc.features.common.featuremanager.helper.FeaturePermissionCode
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.MediaCleaner

/**
 * Singleton tile for the Viber cleaner. Resources and the permission code come from the VIBER
 * entries, which must stay aligned with mediaCleaner for status and launch to target the same app.
 */
object ViberItem : BaseMediaCleanerItem() {
    override val mediaCleaner: MediaCleaner = MediaCleaner.VIBER
    override val title: Int = FeatureResource.VIBER.getTitleResourceId()
    override val actionName: Int = FeatureResource.VIBER.getActionNameResourceId()
    override val description: Int = FeatureResource.VIBER.getDescriptionResourceId()
    override val id: String = FeatureResource.VIBER.getId()
    override val flag: Int = FeatureResource.VIBER.getFlagIcon()
    /**
     * Only icon and backgroundIcon are mutable. The rest are set once at initialisation.
     */
    override var icon: Int? = FeatureResource.VIBER.getIcon()
    override val permissionRequestCode: Int = FeaturePermissionCode.VIBER.getCode()
    override var backgroundIcon: Int = FeatureResource.VIBER.getBackgroundIcon()
    override val featureRotationIcon: Int = FeatureResource.VIBER.getFeatureRotationIcon()

    override val tileColor: Int = FeatureResource.VIBER.getTileColor()
    override val tileFlag: Int = FeatureResource.VIBER.getFlagTileIcon()
    override val tileIcon: Int = FeatureResource.VIBER.getTileIcon()
}
