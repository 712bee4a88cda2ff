/*
 * Describes the three Messenger categories the shared social-media cleaner can scan, as enum
 * constants behind BaseFilesType. Each constant pairs its folder paths and file extensions with
 * list and detail display modes, an optional MediaStore collection and a standard resource set.
 * The title, description, icon and confirmation text are read through from that resource set. The
 * app name, package, feature id and ad placement strings are the same for every constant. scanType
 * combines the app name with the constant name, which gives each category its own key.
 */
package com.rc.features.mediacleaner.socialmediacleaner.messenger.data

import android.net.Uri
import android.provider.MediaStore
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerComposite
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerDetail
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerStandardResource
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType

internal enum class MessengerFilesType(
    override val path: List<String>,
    override val fileTypeList: List<String>,
    override val cleanerCompositeType: CleanerComposite,
    override val cleanerDetailType: CleanerDetail,
    private val standardResource: CleanerStandardResource,
    override val mediaStoreUri: Uri?
) : BaseFilesType {
    /**
     * Media entries use relative shared-storage folders and also name a MediaStore collection, so
     * the extension list limits which files count.
     */
    IMAGES(
        path = listOf("Pictures/Messenger"),
        fileTypeList = listOf("jpg", "jpeg", "png", "gif", "webp"),
        cleanerCompositeType = CleanerComposite.TILE,
        cleanerDetailType = CleanerDetail.TILE,
        standardResource = CleanerStandardResource.IMAGES,
        mediaStoreUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    ),
    VIDEOS(
        path = listOf("Movies/Messenger"),
        fileTypeList = listOf("mp4", "wmv", "3gp", "avi", "flv", "mov", "m4v"),
        cleanerCompositeType = CleanerComposite.TILE,
        cleanerDetailType = CleanerDetail.TILE,
        standardResource = CleanerStandardResource.VIDEOS,
        mediaStoreUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    ),
    /**
     * Unlike the media entries, these paths start with a slash and point into Messenger's own data
     * and cache folders, with no extensions and no MediaStore collection.
     */
    TRASH(
        path = listOf("/Android/data/com.facebook.orca/files", "/Android/data/com.facebook.orca/cache"),
        fileTypeList = listOf(),
        cleanerCompositeType = CleanerComposite.TRASH,
        cleanerDetailType = CleanerDetail.NONE,
        standardResource = CleanerStandardResource.TRASH,
        mediaStoreUri = null
    );

    override val applicationName = "Messenger"
    /**
     * Must match the package inside the TRASH paths and the one in MessengerCleanerService.
     */
    override val applicationPackageName = "com.facebook.orca"
    override val featureId = FeatureResource.MESSENGER.id
    /**
     * Computed per constant, for example "Messenger_IMAGES" or "Messenger_TRASH", so renaming a
     * constant changes the key that deleteTrash receives.
     */
    override val scanType: String
        get() = "${applicationName}_${this.name}"
    override val descriptionResource: Int
        get() = standardResource.description
    override val titleResource: Int
        get() = standardResource.title
    override val iconResource: Int?
        get() = standardResource.icon
    override val confirmationResource: Int
        get() = standardResource.confirmation
    override val reverseScan = false
    /**
     * The same value as MessengerActivity.featurePlacement; the two need to stay in step.
     */
    override val featurePlacement = "facebook_messenger"
    override val listDetailPlacement = "FacebookMessengerCleanerListDetail_Banner"
    override val deleteResultBannerPlacement = "FacebookMessengerCleanerDeleteResult_Banner"
    override val deleteResultInterstitialPlacement = "FacebookMessengerCleanerDeleteResult_Interstitial"
    override val tileDetailPlacement = "FacebookMessengerCleanerTileDetail_Banner"
    override val finalScreenPlacement = "FacebookMessengerCleaner_FinalScreen"
}
