/*
 * Singleton feature item that pairs MediaCleaner.MEDIA_FILES with the
 * FeatureResource.MEDIA_CLEANER resources. Its id is the one BaseMediaCleanerItem.hasFlag checks
 * for, so this item's flag follows isMediaFileCleanerRequired rather than the first-scan check
 * used by the other items. Status text, availability and opening behave as in the base class.
 */
package com.rc.features.mediacleaner.featureitems

import com.rc.features.common.featuremanager.helper.FeaturePermissionCode
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.MediaCleaner

object MediaCleanerItem : BaseMediaCleanerItem() {
    override val mediaCleaner: MediaCleaner = MediaCleaner.MEDIA_FILES
    override val title: Int = FeatureResource.MEDIA_CLEANER.titleResourceId
    override val actionName: Int = FeatureResource.MEDIA_CLEANER.actionNameResourceId
    override val description: Int = FeatureResource.MEDIA_CLEANER.descriptionResourceId
    /**
     * Changing this id changes which item hasFlag treats as the media files cleaner.
     */
    override val id: String = FeatureResource.MEDIA_CLEANER.id
    override val flag: Int = FeatureResource.MEDIA_CLEANER.flagIcon
    override var icon: Int? = FeatureResource.MEDIA_CLEANER.icon
    override val permissionRequestCode: Int = FeaturePermissionCode.MEDIA_CLEANER.code
    override var backgroundIcon: Int = FeatureResource.MEDIA_CLEANER.backgroundIcon
    override val featureRotationIcon: Int = FeatureResource.MEDIA_CLEANER.featureRotationIcon

    override val tileColor: Int = FeatureResource.MEDIA_CLEANER.tileColor
    override val tileFlag: Int = FeatureResource.MEDIA_CLEANER.flagTileIcon
    override val tileIcon: Int = FeatureResource.MEDIA_CLEANER.tileIcon
}
