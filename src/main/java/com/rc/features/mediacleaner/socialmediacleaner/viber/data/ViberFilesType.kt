/*
 * Describes the two Viber categories the cleaner scans: gallery images, and the app's own files
 * and cache folders as trash. Unlike the Telegram enum, each constant passes its own scan paths,
 * and reverseScan is fixed to false for both. The app name, package name, feature id and ad
 * placements are shared by both constants. Display texts and the icon are read from each
 * constant's CleanerStandardResource on access.
 */
package com.rc.features.mediacleaner.socialmediacleaner.viber.data

import android.net.Uri
import android.provider.MediaStore
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerComposite
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerDetail
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerStandardResource
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType

enum class ViberFilesType(
    override val path: List<String>,
    override val fileTypeList: List<String>,
    override val cleanerCompositeType: CleanerComposite,
    override val cleanerDetailType: CleanerDetail,
    private val standardResource: CleanerStandardResource,
    override val mediaStoreUri: Uri?
) : BaseFilesType {
    /**
     * Images are searched under Pictures/Viber and, unlike the Telegram image list, include webp.
     */
    IMAGES(
        listOf("/Pictures/Viber"),
        listOf("jpg", "jpeg", "png", "gif", "webp"),
        CleanerComposite.TILE,
        CleanerDetail.TILE,
        CleanerStandardResource.IMAGES,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    ),
    /**
     * TRASH names no extensions, uses the TRASH composite with no detail screen and has no
     * MediaStore collection. Its paths are the app's files and cache folders under Android/data.
     */
    TRASH(
        listOf(
            "/Android/data/com.viber.voip/files",
            "/Android/data/com.viber.voip/cache",
        ),
        listOf(),
        CleanerComposite.TRASH,
        CleanerDetail.NONE,
        CleanerStandardResource.TRASH,
        null
    ),
    ;

    override val applicationName: String = "Viber"

    override val applicationPackageName = "com.viber.voip"

    override val featureId: String = FeatureResource.VIBER.id

    /**
     * Computed on each read, so IMAGES yields Viber_IMAGES and TRASH yields Viber_TRASH.
     */
    override val scanType: String
        get() = "${applicationName}_${this.name}"

    override val reverseScan: Boolean
        get() = false

    override val descriptionResource: Int
        get() = standardResource.description

    override val titleResource: Int
        get() = standardResource.title

    override val iconResource: Int?
        get() = standardResource.icon

    override val confirmationResource: Int
        get() = standardResource.confirmation

    /**
     * These placement strings are the same for both constants.
     */
    override val featurePlacement: String get() = "viber"
    override val listDetailPlacement: String get() = "ViberCleanerListDetail_Banner"
    override val tileDetailPlacement: String get() = "ViberCleanerTileDetail_Banner"
    override val finalScreenPlacement: String get() = "ViberCleaner_FinalScreen"
    override val deleteResultBannerPlacement: String get() = "ViberCleanerDeleteResult_Banner"
    override val deleteResultInterstitialPlacement: String get() = "ViberCleanerDeleteResult_Interstitial"
}
