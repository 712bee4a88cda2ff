/*
 * Describes the two kinds of Snapchat media the cleaner looks for, images and videos, as an enum
 * that implements BaseFilesType. Each constant carries its folder list, its lowercase extensions
 * without dots, its composite and detail layout kinds, a resource bundle and the MediaStore
 * collection to query. The overrides either expose those values or derive from them. Title,
 * description, icon and confirmation all come from the constant's CleanerStandardResource. App
 * name, package, feature id and placement names are the same for both constants.
 */
package com.rc.features.mediacleaner.socialmediacleaner.snapchat.data

import android.net.Uri
import android.provider.MediaStore
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerComposite
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerDetail
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerStandardResource
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType

enum class SnapchatFilesType(
    private val pathList: List<String>,
    private val fileTypes: List<String>,
    private val composite: CleanerComposite,
    private val detail: CleanerDetail,
    private val standardResource: CleanerStandardResource,
    private val uri: Uri,
) : BaseFilesType {

    /**
     * Both constants point at the same /Snapchat folder, so only their extension lists, resource
     * bundles and MediaStore collections tell them apart.
     */
    IMAGES(
        pathList = listOf("/Snapchat"),
        fileTypes = listOf("jpg", "jpeg", "png", "gif", "webp"),
        composite = CleanerComposite.TILE,
        detail = CleanerDetail.TILE,
        standardResource = CleanerStandardResource.IMAGES,
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    ),
    VIDEOS(
        pathList = listOf("/Snapchat"),
        fileTypes = listOf("mp4", "wmv", "3gp", "avi", "flv", "mov", "m4v"),
        composite = CleanerComposite.TILE,
        detail = CleanerDetail.TILE,
        standardResource = CleanerStandardResource.VIDEOS,
        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    );

    override val applicationName: String = "Snapchat"
    /**
     * The same package string is written again in SnapchatCleanerService, so changing one means
     * changing the other to keep them equal.
     */
    override val applicationPackageName: String = "com.snapchat.android"

    override val path: List<String>
        get() = pathList

    override val fileTypeList: List<String>
        get() = fileTypes

    override val reverseScan: Boolean
        get() = false

    override val mediaStoreUri: Uri
        get() = uri

    override val cleanerCompositeType: CleanerComposite
        get() = composite

    override val cleanerDetailType: CleanerDetail
        get() = detail

    /**
     * Built from the app name and the constant name, so IMAGES yields "Snapchat_IMAGES". Both
     * constants share the app name, which leaves the constant name to keep the two values
     * distinct.
     */
    override val scanType: String
        get() = applicationName + "_" + this.name

    /**
     * Each resource id is read from the constant's bundle on every access, so IMAGES and VIDEOS
     * show their own texts and icon.
     */
    override val descriptionResource: Int
        get() = standardResource.description

    override val titleResource: Int
        get() = standardResource.title

    override val iconResource: Int?
        get() = standardResource.icon

    override val confirmationResource: Int
        get() = standardResource.confirmation

    /**
     * The feature id is read once from FeatureResource.SNAPCHAT when each constant is created; the
     * placement strings below are instead fixed literals returned by getters.
     */
    override val featureId: String = FeatureResource.SNAPCHAT.id

    /**
     * Every placement string is identical for both constants, so ads and placements do not vary
     * between images and videos.
     */
    override val featurePlacement: String
        get() = "snapchat"

    override val listDetailPlacement: String
        get() = "SnapchatCleanerListDetail_Banner"

    override val tileDetailPlacement: String
        get() = "SnapchatCleanerTileDetail_Banner"

    override val finalScreenPlacement: String
        get() = "SnapchatCleaner_FinalScreen"

    override val deleteResultBannerPlacement: String
        get() = "SnapchatCleanerDeleteResult_Banner"

    override val deleteResultInterstitialPlacement: String
        get() = "SnapchatCleanerDeleteResult_Interstitial"
}
