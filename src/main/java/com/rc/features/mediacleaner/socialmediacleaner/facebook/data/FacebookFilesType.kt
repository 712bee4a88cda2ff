package com.rc.features.mediacleaner.socialmediacleaner.facebook.data

import android.net.Uri
import android.provider.MediaStore
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerComposite
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerDetail
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerStandardResource
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType

/**
 * Each constant is one Facebook scan category. FacebookCleanerService lists all of them, so adding
 * a constant adds a category.
 */
enum class FacebookFilesType(
    override val path: List<String>,
    override val fileTypeList: List<String>,
    private val composite: CleanerComposite,
    private val detail: CleanerDetail,
    private val standardResource: CleanerStandardResource,
    override val mediaStoreUri: Uri?
) : BaseFilesType {
    /**
     * IMAGES and VIDEOS share one folder and are told apart only by extension. Extensions are
     * written without a leading dot.
     */
    IMAGES(
        listOf("DCIM/Facebook"),
        listOf("jpg", "jpeg", "png", "gif"),
        CleanerComposite.TILE,
        CleanerDetail.TILE,
        CleanerStandardResource.IMAGES,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    ),
    VIDEOS(
        listOf("DCIM/Facebook"),
        listOf("mp4", "wmv", "3gp", "avi", "flv", "mov", "m4v"),
        CleanerComposite.TILE,
        CleanerDetail.TILE,
        CleanerStandardResource.VIDEOS,
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    ),
    /**
     * Unlike the media categories, these paths begin with a slash, and there is no extension
     * filter and no MediaStore URI.
     */
    TRASH(
        listOf(
            "/Android/data/com.facebook.katana/files",
            "/Android/data/com.facebook.katana/cache"
        ),
        emptyList(),
        CleanerComposite.TRASH,
        CleanerDetail.NONE,
        CleanerStandardResource.TRASH,
        null
    );

    override val applicationName: String = "Facebook"
    /**
     * Must match applicationPackageName in FacebookCleanerService and the package in the TRASH
     * paths.
     */
    override val applicationPackageName: String = "com.facebook.katana"
    override val reverseScan: Boolean = false
    override val featureId: String = FeatureResource.FACEBOOK.id
    /**
     * Must match getFeaturePlacement() in FacebookActivity.
     */
    override val featurePlacement: String = "facebook"
    override val listDetailPlacement: String = "FacebookCleanerListDetail_Banner"
    override val tileDetailPlacement: String = "FacebookCleanerTileDetail_Banner"
    override val finalScreenPlacement: String = "FacebookCleaner_FinalScreen"
    override val deleteResultBannerPlacement: String = "FacebookCleanerDeleteResult_Banner"
    override val deleteResultInterstitialPlacement: String =
        "FacebookCleanerDeleteResult_Interstitial"

    /**
     * For example, VIDEOS gives "Facebook_VIDEOS". Renaming a constant changes this key.
     */
    override val scanType: String get() = "${applicationName}_$name"

    override val descriptionResource: Int
        get() = standardResource.description

    override val titleResource: Int
        get() = standardResource.title

    override val iconResource: Int?
        get() = standardResource.icon

    override val confirmationResource: Int
        get() = standardResource.confirmation

    override val cleanerCompositeType: CleanerComposite
        get() = composite

    override val cleanerDetailType: CleanerDetail
        get() = detail
}
