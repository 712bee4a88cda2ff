/*
 * Describes the three Skype file categories the media cleaner scans, as enum entries that
 * implement BaseFilesType. Each entry carries its scan folders, accepted file extensions, list and
 * detail display kinds, a standard resource bundle and an optional MediaStore URI. The shared
 * getters derive names, titles, icons and ad placements from that data or return fixed Skype
 * values. SkypeCleanerService lists every entry through values(), so a new entry here becomes a
 * new scan category there.
 */
package com.rc.features.mediacleaner.socialmediacleaner.skype.data

import android.net.Uri
import android.provider.MediaStore

import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerComposite
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerDetail
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerStandardResource
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType

/**
 * standardResource stays private; only its title, description, icon and confirmation reach
 * callers, through the getters below.
 */
enum class SkypeFilesType(
    override val path: List<String>,
    override val fileTypeList: List<String>,
    override val cleanerCompositeType: CleanerComposite,
    override val cleanerDetailType: CleanerDetail,
    private val standardResource: CleanerStandardResource,
    override val mediaStoreUri: Uri?
) :
    BaseFilesType {
    /**
     * IMAGES and VIDEOS scan the same folder and are told apart here only by their extension
     * lists, which do not overlap.
     */
    IMAGES(
        listOf("Pictures/Skype"),
        listOf("jpg", "jpeg", "png", "gif"),
        CleanerComposite.TILE,
        CleanerDetail.TILE,
        CleanerStandardResource.IMAGES,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
    ),
    VIDEOS(
        listOf("Pictures/Skype"),
        listOf("mp4", "wmv", "3gp", "avi", "flv", "mov", "m4v"),
        CleanerComposite.TILE,
        CleanerDetail.TILE,
        CleanerStandardResource.VIDEOS,
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
    ),
    /**
     * TRASH targets the Skype app cache and, unlike the other two entries, gives no extensions and
     * no MediaStore URI, and uses CleanerDetail.NONE.
     */
    TRASH(
        listOf(
            "/Android/data/com.skype.raider/cache",
        ),
        emptyList(),
        CleanerComposite.TRASH,
        CleanerDetail.NONE,
        CleanerStandardResource.TRASH,
        null,
    ),
    ;

    override val applicationName: String
        get() = "Skype"
    override val applicationPackageName: String
        get() = "com.skype.raider"
    /**
     * Joins the app name and the entry name, so VIDEOS gives "Skype_VIDEOS" and TRASH gives
     * "Skype_TRASH".
     */
    override val scanType: String
        get() = "${applicationName}_${this.name}"
    override val titleResource: Int
        get() = standardResource.title
    override val descriptionResource: Int
        get() = standardResource.description
    override val iconResource: Int?
        get() = standardResource.icon
    override val confirmationResource: Int
        get() = standardResource.confirmation
    /**
     * False for every entry.
     */
    override val reverseScan: Boolean
        get() = false
    override val featureId: String
        get() = FeatureResource.SKYPE.id
    override val featurePlacement: String
        get() = "skype"
    override val finalScreenPlacement: String
        get() = "SkypeCleaner_FinalScreen"
    override val listDetailPlacement: String
        get() = "SkypeCleanerListDetail_Banner"
    override val tileDetailPlacement: String
        get() = "SkypeCleanerTileDetail_Banner"
    override val deleteResultBannerPlacement: String
        get() = "SkypeCleanerDeleteResult_Banner"
    override val deleteResultInterstitialPlacement: String
        get() = "SkypeCleanerDeleteResult_Interstitial"
}
