/*
 * Resolves a scan-type string to one of 27 per-app file categories covering eight messaging and
 * social apps. The lookup walks a fixed list in order and returns the first category whose
 * scanType matches the string. If nothing matches, it returns null.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.models

import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces.BaseFilesType
import com.rc.features.mediacleaner.socialmediacleaner.facebook.data.FacebookFilesType
import com.rc.features.mediacleaner.socialmediacleaner.instagram.data.InstagramFilesType
import com.rc.features.mediacleaner.socialmediacleaner.messenger.data.MessengerFilesType
import com.rc.features.mediacleaner.socialmediacleaner.skype.data.SkypeFilesType
import com.rc.features.mediacleaner.socialmediacleaner.snapchat.data.SnapchatFilesType
import com.rc.features.mediacleaner.socialmediacleaner.telegram.data.TelegramFilesType
import com.rc.features.mediacleaner.socialmediacleaner.viber.data.ViberFilesType
import com.rc.features.mediacleaner.socialmediacleaner.whatsapp.data.WhatsAppFilesType

object MediaCleanerType {
    /**
     * Order decides priority. If two categories shared a scanType, getType would return only the
     * earlier one, so inserting entries above others can change lookups.
     */
    private val items: List<BaseFilesType> = listOf(
        WhatsAppFilesType.TRASH,
        WhatsAppFilesType.IMAGES,
        WhatsAppFilesType.VIDEOS,
        WhatsAppFilesType.DOCUMENT,
        WhatsAppFilesType.AUDIO,
        WhatsAppFilesType.VOICE_NOTES,

        TelegramFilesType.IMAGES,
        TelegramFilesType.VIDEOS,
        TelegramFilesType.AUDIO,
        TelegramFilesType.OTHERS,

        InstagramFilesType.IMAGES,
        InstagramFilesType.VIDEOS,
        InstagramFilesType.AUDIO,
        InstagramFilesType.TRASH,

        FacebookFilesType.IMAGES,
        FacebookFilesType.VIDEOS,
        FacebookFilesType.TRASH,

        SkypeFilesType.IMAGES,
        SkypeFilesType.VIDEOS,
        SkypeFilesType.TRASH,

        MessengerFilesType.IMAGES,
        MessengerFilesType.VIDEOS,
        MessengerFilesType.TRASH,

        ViberFilesType.IMAGES,
        ViberFilesType.TRASH,

        SnapchatFilesType.IMAGES,
        SnapchatFilesType.VIDEOS
    )

    /**
     * This is a linear scan of 27 entries with an exact, case-sensitive string comparison. An
     * unknown or empty string falls through to null, so callers must handle a missing category.
     */
    fun getType(scanType: String): BaseFilesType? {
        for (item in items) {
            if (item.scanType == scanType) {
                return item
            }
        }
        return null
    }
}
