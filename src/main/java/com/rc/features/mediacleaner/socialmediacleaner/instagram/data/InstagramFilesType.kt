/*
 * Describes the four kinds of Instagram data the cleaner handles. Images, videos and audio live in
 * shared-storage folders, and trash lives in the app's own files and cache directories. Each
 * constant bundles its folders, accepted extensions, layout kinds, standard resources and
 * MediaStore collection, and the overriding getters expose these through BaseFilesType. The
 * application name, package and placement strings are the same for every constant.
 */
package com.rc.features.mediacleaner.socialmediacleaner.instagram.data

import android.net.Uri
import android.provider.MediaStore
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerComposite
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerDetail
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerStandardResource
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType

/**
 * Only path is overridden directly. The other constructor values stay private and reach callers
 * only through the getters below.
 */
enum class InstagramFilesType(
        override val path: List<String>,
        private val fileTypes: List<String>,
        private val composite: CleanerComposite,
        private val detail: CleanerDetail,
        private val standardResource: CleanerStandardResource,
        private val uri: Uri?): BaseFilesType {

    IMAGES(
            listOf("Pictures/Instagram"),
            listOf("jpg","jpeg","png","gif"),
            CleanerComposite.TILE,
            CleanerDetail.TILE,
            CleanerStandardResource.IMAGES,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI),

    VIDEOS(
            listOf("Movies/Instagram"),
            listOf("mp4", "wmv", "3gp", "avi", "flv", "mov", "m4v"),
            CleanerComposite.TILE,
            CleanerDetail.TILE,
            CleanerStandardResource.VIDEOS,
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI),

    /**
     * 3gp is also in the VIDEOS list, so a file with that extension matches both categories'
     * extension lists.
     */
    AUDIO(
            listOf("Music/Instagram"),
            listOf("3gp", "aac", "amr", "m4a", "mp3", "opus", "wav"),
            CleanerComposite.NORMAL,
            CleanerDetail.LIST,
            CleanerStandardResource.AUDIO,
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI),

    /**
     * TRASH has an empty extension list and a null MediaStore URI. Unlike the media folders, its
     * paths start with a slash.
     */
    TRASH(
            listOf("/Android/data/com.instagram.android/files",
                    "/Android/data/com.instagram.android/cache"),
            emptyList(),
            CleanerComposite.TRASH,
            CleanerDetail.NONE,
            CleanerStandardResource.TRASH,
            null);

    override val reverseScan: Boolean = false
    override val applicationName: String = "Instagram"
    override val applicationPackageName: String = "com.instagram.android"
    /**
     * Built per constant: for example, VIDEOS gives "Instagram_VIDEOS" and TRASH gives
     * "Instagram_TRASH".
     */
    override val scanType: String
        get() = applicationName + "_" + this.name

    override val cleanerCompositeType: CleanerComposite
        get() = this.composite
    override val cleanerDetailType: CleanerDetail
        get() = this.detail

    /**
     * The four resource getters delegate to the constant's CleanerStandardResource, so texts and
     * icons come from that shared entry. Only iconResource may be null.
     */
    override val descriptionResource: Int
        get() = this.standardResource.description
    override val titleResource: Int
        get() = this.standardResource.title
    override val iconResource: Int?
        get() = this.standardResource.icon
    override val confirmationResource: Int
        get() = this.standardResource.confirmation
    override val fileTypeList: List<String>
        get() = this.fileTypes
    override val mediaStoreUri: Uri?
        get() = uri

    /**
     * The placement strings and featureId are plain values, identical for all four constants.
     */
    override val deleteResultInterstitialPlacement: String = "InstagramCleanerDeleteResult_Interstitial"
    override val deleteResultBannerPlacement: String = "InstagramCleanerDeleteResult_Banner"
    override val finalScreenPlacement: String = "InstagramCleaner_FinalScreen"
    override val tileDetailPlacement: String = "InstagramCleanerTileDetail_Banner"
    override val listDetailPlacement: String = "InstagramCleanerListDetail_Banner"
    override val featurePlacement: String = "instagram"
    override val featureId: String = FeatureResource.INSTAGRAM.id
}
