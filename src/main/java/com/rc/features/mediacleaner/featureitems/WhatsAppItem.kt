/*
 * Binds the WhatsApp media-cleaner entry to its fixed resources. Most members return the matching
 * field of FeatureResource.WHATSAPP, mediaCleaner returns MediaCleaner.WHATSAPP, and
 * permissionRequestCode comes from FeaturePermissionCode.WHATSAPP.
 */
package com.rc.features.mediacleaner.featureitems

import com.rc.features.common.featuremanager.helper.FeaturePermissionCode
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.MediaCleaner

object WhatsAppItem : BaseMediaCleanerItem() {

    override val mediaCleaner: MediaCleaner
        get() = MediaCleaner.WHATSAPP

    /**
     * The getters re-read FeatureResource.WHATSAPP on every access, so they always reflect that
     * entry.
     */
    override val flag: Int
        get() = FeatureResource.WHATSAPP.flagIcon

    /**
     * Unlike the getters, icon and backgroundIcon are vars copied once when the object is first
     * initialised, so a caller may reassign them and later reads return the new value.
     */
    override var icon: Int? = FeatureResource.WHATSAPP.icon
    override var backgroundIcon: Int = FeatureResource.WHATSAPP.backgroundIcon

    override val id: String
        get() = FeatureResource.WHATSAPP.id

    override val permissionRequestCode: Int
        get() = FeaturePermissionCode.WHATSAPP.code

    override val tileColor: Int
        get() = FeatureResource.WHATSAPP.tileColor

    override val tileFlag: Int
        get() = FeatureResource.WHATSAPP.flagTileIcon

    override val tileIcon: Int
        get() = FeatureResource.WHATSAPP.tileIcon

    override val featureRotationIcon: Int
        get() = FeatureResource.WHATSAPP.featureRotationIcon

    override val actionName: Int get() = FeatureResource.WHATSAPP.actionNameResourceId
    override val description: Int get() = FeatureResource.WHATSAPP.descriptionResourceId
    override val title: Int get() = FeatureResource.WHATSAPP.titleResourceId
}
