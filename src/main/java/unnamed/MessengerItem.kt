/*
 * Singleton media-cleaner item that ties the messenger cleaner to its display resources, taking
 * nearly every value from the MESSENGER entry of FeatureResource and its permission request code
 * from FeaturePermissionCode.
 */
package unnamed

import com.rc.features.common.featuremanager.helper.FeaturePermissionCode
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.MediaCleaner
import com.rc.features.mediacleaner.featureitems.BaseMediaCleanerItem

object MessengerItem : BaseMediaCleanerItem() {
    override val mediaCleaner: MediaCleaner = MediaCleaner.MESSENGER
    override val flag: Int = FeatureResource.MESSENGER.flagIcon
    /**
     * Unlike the other properties here, icon and backgroundIcon are var, so other code can replace
     * them after initialization; icon is also nullable.
     */
    override var icon: Int? = FeatureResource.MESSENGER.icon
    override var backgroundIcon: Int = FeatureResource.MESSENGER.backgroundIcon
    override val id: String = FeatureResource.MESSENGER.id
    override val permissionRequestCode: Int = FeaturePermissionCode.MESSENGER.code
    override val tileColor: Int = FeatureResource.MESSENGER.tileColor
    override val tileFlag: Int = FeatureResource.MESSENGER.flagTileIcon
    override val tileIcon: Int = FeatureResource.MESSENGER.tileIcon
    override val featureRotationIcon: Int = FeatureResource.MESSENGER.featureRotationIcon

    /**
     * These three are getters, so each access reads the resource id from FeatureResource again
     * instead of storing it once at initialization.
     */
    override val actionName: Int
        get() = FeatureResource.MESSENGER.actionNameResourceId

    override val description: Int
        get() = FeatureResource.MESSENGER.descriptionResourceId

    override val title: Int
        get() = FeatureResource.MESSENGER.titleResourceId
}
