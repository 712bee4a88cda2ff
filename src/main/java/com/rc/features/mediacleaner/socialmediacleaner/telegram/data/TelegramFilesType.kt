/*
 * Describes the four Telegram media categories the cleaner scans, one enum constant each. Every
 * constant carries its own extension list, reverse-scan flag, composite and detail layouts, a
 * standard resource bundle and an optional MediaStore collection. The package name, the two scan
 * roots, the feature id and all ad placement strings are the same for every constant. Title,
 * description, icon and confirmation texts are not stored here; each access reads them from the
 * constant's CleanerStandardResource.
 */
package com.rc.features.mediacleaner.socialmediacleaner.telegram.data

import android.net.Uri
import android.provider.MediaStore
import com.rc.features.common.featuremanager.helper.FeatureResource
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerComposite
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerDetail
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerStandardResource
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType

/**
 * standardResource stays private, so callers reach its values only through the four resource
 * getters further down.
 */
enum class TelegramFilesType(
    override val fileTypeList: List<String>,
    override val reverseScan: Boolean,
    override val cleanerCompositeType: CleanerComposite,
    override val cleanerDetailType: CleanerDetail,
    private val standardResource: CleanerStandardResource,
    override val mediaStoreUri: Uri?,
) : BaseFilesType {
    IMAGES(
        listOf("jpg", "jpeg", "png", "gif", "bmp", "tiff"),
        false,
        CleanerComposite.TILE,
        CleanerDetail.TILE,
        CleanerStandardResource.IMAGES,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    ),
    VIDEOS(
        listOf("mp4", "wmv", "3gp", "avi", "flv", "mov", "m4v"),
        false,
        CleanerComposite.TILE,
        CleanerDetail.TILE,
        CleanerStandardResource.VIDEOS,
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    ),
    /**
     * Audio uses the NORMAL composite and LIST detail layouts, whereas images and videos use TILE
     * for both.
     */
    AUDIO(
        listOf("3gp", "aac", "amr", "m4a", "mp3", "opus", "wav"),
        false,
        CleanerComposite.NORMAL,
        CleanerDetail.LIST,
        CleanerStandardResource.AUDIO,
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    ),
    /**
     * OTHERS repeats the extensions of the three constants above and is the only constant with
     * reverseScan set to true and no MediaStore collection.
     */
    OTHERS(
        listOf(
            "jpg", "jpeg", "png", "gif", "bmp", "tiff", "mp4", "wmv", "3gp", "avi", "flv", "mov", "m4v",
            "3gp", "aac", "amr", "m4a", "mp3", "opus", "wav"
        ),
        true,
        CleanerComposite.NORMAL,
        CleanerDetail.LIST,
        CleanerStandardResource.OTHER,
        null
    ),
    ;

    override val applicationPackageName = "org.telegram.messenger"

    override val featureId: String = FeatureResource.TELEGRAM.id
    /**
     * Computed on each read, so IMAGES yields Telegram_IMAGES and OTHERS yields Telegram_OTHERS.
     */
    override val scanType: String
        get() = "${applicationName}_${this.name}"

    /**
     * Both roots are relative, with no leading slash. The first is built from
     * applicationPackageName, so changing that value moves this root too.
     */
    override val path: List<String>
        get() = listOf(
            "Android/data/$applicationPackageName",
            "Telegram"
        )

    override val applicationName: String
        get() = "Telegram"

    override val descriptionResource: Int
        get() = standardResource.description

    override val titleResource: Int
        get() = standardResource.title

    override val iconResource: Int?
        get() = standardResource.icon

    override val confirmationResource: Int
        get() = standardResource.confirmation

    /**
     * These placement strings are identical for every constant, so all four categories share the
     * same ad slots.
     */
    override val featurePlacement: String get() = "telegram"
    override val listDetailPlacement: String get() = "TelegramCleanerListDetail_Banner"
    override val tileDetailPlacement: String get() = "TelegramCleanerTileDetail_Banner"
    override val finalScreenPlacement: String get() = "TelegramCleaner_FinalScreen"
    override val deleteResultBannerPlacement: String get() = "TelegramCleanerDeleteResult_Banner"
    override val deleteResultInterstitialPlacement: String get() = "TelegramCleanerDeleteResult_Interstitial"
}
