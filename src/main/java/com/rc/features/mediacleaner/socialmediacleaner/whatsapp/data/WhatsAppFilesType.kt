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
    private val path: String,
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
    private val applicationName = "WhatsApp"
    private val applicationPackageName = "com.whatsapp"
    private val featureId = FeatureResource.WHATSAPP.id

    override fun getApplicationName(): String = applicationName

    override fun getApplicationPackageName(): String = applicationPackageName

    override fun getFeatureId(): String = featureId

    /**
     * For example, VOICE_NOTES gives "WhatsApp_VOICE_NOTES"; renaming a constant changes its key.
     */
    override fun getScanType(): String = "${getApplicationName()}_$name"

    override fun getDescriptionResource(): Int = standardResource.description

    override fun getTitleResource(): Int = standardResource.title

    override fun getIconResource(): Int? = standardResource.icon

    override fun getConfirmationResource(): Int = standardResource.confirmation

    override fun getCleanerCompositeType(): CleanerComposite = composite

    override fun getCleanerDetailType(): CleanerDetail = detail

    /**
     * Always a single-element list built from the one constructor path.
     */
    override fun getPath(): List<String> = listOf(path)

    override fun getFileTypeList(): List<String> = fileTypes

    override fun getMediaStoreUri(): Uri? = uri

    /**
     * False for every constant in this enum.
     */
    override fun getReverseScan(): Boolean = false

    override fun getDeleteResultBannerPlacement(): String = "WhatsAppCleanerDeleteResult_Banner"

    override fun getDeleteResultInterstitialPlacement(): String = "WhatsAppCleanerDeleteResult_Interstitial"

    override fun getFeaturePlacement(): String = "whatsapp"

    override fun getFinalScreenPlacement(): String = "WhatsAppCleaner_FinalScreen"

    override fun getListDetailPlacement(): String = "WhatsAppCleanerScanningListDetail_Banner"

    override fun getTileDetailPlacement(): String = "WhatsAppCleanerScanningTileDetail_Banner"

}
