package com.rc.features.mediacleaner.socialmediacleaner.whatsapp.data

import android.net.Uri
import android.provider.MediaStore
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerComposite
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerDetail
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerStandardResource
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType

/**
 * Each constant is one scan category with one directory, an extension filter, presentation types,
 * string resources and an optional MediaStore URI.
 */
enum class WhatsAppFilesType(
    private val folder: String,
    private val fileTypes: List<String>,
    private val composite: CleanerComposite,
    private val detail: CleanerDetail,
    private val standardResource: CleanerStandardResource,
    private val uri: Uri?
) : BaseFilesType {

    IMAGES(
        "WhatsApp/Media/WhatsApp Images",
        listOf("jpg", "jpeg", "png"),
        CleanerComposite.TILE,
        CleanerDetail.TILE,
        CleanerStandardResource.IMAGES,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
    VIDEOS(
        "WhatsApp/Media/WhatsApp Video",
        listOf("mp4"),
        CleanerComposite.TILE,
        CleanerDetail.TILE,
        CleanerStandardResource.VIDEOS,
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI),
    /**
     * "opus" is also listed under VOICE_NOTES; the two categories differ by directory.
     */
    AUDIO(
        "WhatsApp/Media/WhatsApp Audio",
        listOf("3gp", "aac", "amr", "m4a", "mp3", "opus"),
        CleanerComposite.NORMAL,
        CleanerDetail.LIST,
        CleanerStandardResource.AUDIO,
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI),
    /**
     * TRASH and DOCUMENT have an empty extension list and no MediaStore URI.
     */
    TRASH(
        "WhatsApp/.Shared",
        listOf(),
        CleanerComposite.TRASH,
        CleanerDetail.NONE,
        CleanerStandardResource.TRASH,
        null),

    DOCUMENT(
        "WhatsApp/Media/WhatsApp Documents",
        listOf(),
        CleanerComposite.NORMAL,
        CleanerDetail.LIST,
        CleanerStandardResource.DOCUMENT,
        null),
    /**
     * This category has an extension filter but no MediaStore URI.
     */
    VOICE_NOTES(
        "WhatsApp/Media/WhatsApp Voice Notes",
        listOf("opus"),
        CleanerComposite.NORMAL,
        CleanerDetail.LIST,
        CleanerStandardResource.VOICE_NOTES,
        null), ;

    /**
     * Part of every scan type string, so changing it changes all keys built by getScanType.
     */
    override val applicationName = "WhatsApp"
    override val applicationPackageName = "com.whatsapp"
    override val featureId = FeatureResource.WHATSAPP.id

    /**
     * For example, VOICE_NOTES gives "WhatsApp_VOICE_NOTES"; renaming a constant changes its key.
     */
    override val scanType: String get() = "${applicationName}_$name"

    override val descriptionResource: Int get() = standardResource.description

    override val titleResource: Int get() = standardResource.title

    override val iconResource: Int? get() = standardResource.icon

    override val confirmationResource: Int get() = standardResource.confirmation

    override val cleanerCompositeType: CleanerComposite get() = composite

    override val cleanerDetailType: CleanerDetail get() = detail

    /**
     * Always a single-element list built from the one constructor path.
     */
    override val path: List<String> get() = listOf(folder)

    override val fileTypeList: List<String> get() = fileTypes

    override val mediaStoreUri: Uri? get() = uri

    /**
     * False for every constant in this enum.
     */
    override val reverseScan: Boolean get() = false

    override val deleteResultBannerPlacement: String get() = "WhatsAppCleanerDeleteResult_Banner"

    override val deleteResultInterstitialPlacement: String get() = "WhatsAppCleanerDeleteResult_Interstitial"

    override val featurePlacement: String get() = "whatsapp"

    override val finalScreenPlacement: String get() = "WhatsAppCleaner_FinalScreen"

    override val listDetailPlacement: String get() = "WhatsAppCleanerScanningListDetail_Banner"

    override val tileDetailPlacement: String get() = "WhatsAppCleanerScanningTileDetail_Banner"

}
