/*
 * Lists each cleanable media source with a display title, a permission request code from
 * FeaturePermissionCode, and the preference key for its scan state. Every entry except MEDIA_FILES
 * uses a first-scan key; MEDIA_FILES instead uses a key for its last scan time.
 */
package com.rc.features.mediacleaner

import com.rc.features.common.featuremanager.helper.FeaturePermissionCode

enum class MediaCleaner(
    val title: String,
    val requestCode: Int,
    val preferenceKey: String,
) {
    WHATSAPP("WhatsApp", FeaturePermissionCode.WHATSAPP.code, "whats_app_first_scan"),
    TELEGRAM("Telegram", FeaturePermissionCode.TELEGRAM.code, "telegram_first_scan"),
    INSTAGRAM("Instagram", FeaturePermissionCode.INSTAGRAM.code, "instagram_first_scan"),
    FACEBOOK("Facebook", FeaturePermissionCode.FACEBOOK.code, "facebook_first_scan"),
    SKYPE("Skype", FeaturePermissionCode.SKYPE.code, "skype_first_scan"),
    MESSENGER("Messenger", FeaturePermissionCode.MESSENGER.code, "messenger_first_scan"),
    VIBER("Viber", FeaturePermissionCode.VIBER.code, "viber_first_scan"),
    SNAPCHAT("Snapchat", FeaturePermissionCode.SNAPCHAT.code, "snap_chat_first_scan"),
    MEDIA_FILES(
        "Media Files",
        FeaturePermissionCode.MEDIA_CLEANER.code,
        "media_files_last_scan_time"
    ),
}
