/*
 * Maps each feature to its fixed set of Android resources: a lowercase string id, string ids for
 * title, description, action label and rotation status, and drawable ids for the icons, tile badge
 * and flags. Each constant is built from twelve positional arguments, so a value placed in the
 * wrong Int slot still compiles. The constants have the same names, in the same order, as
 * FeaturePermissionCode, so one feature can be looked up in either enum by name.
 */
package com.rc.features.common.featuremanager.helper

import com.rc.features.common.R

/**
 * All eleven Int fields hold R ids. titleResourceId, descriptionResourceId, actionNameResourceId
 * and featureRotationDescription come from R.string in every entry, and the rest come from
 * R.drawable. tileColor holds a side-badge drawable, not a color value. All eighteen entries use
 * the same backgroundIcon and the same featureRotationDescription, so changing either one means
 * editing every constant.
 */
@Suppress("unused")
enum class FeatureResource(
    val id: String,
    val titleResourceId: Int,
    val descriptionResourceId: Int,
    val actionNameResourceId: Int,
    val icon: Int,
    val backgroundIcon: Int,
    val tileColor: Int,
    val tileIcon: Int,
    val flagIcon: Int,
    val flagTileIcon: Int,
    val featureRotationIcon: Int,
    val featureRotationDescription: Int

) {

    /**
     * As in every entry, the id is the constant name in lowercase. flagIcon takes the small flag
     * drawable, and flagTileIcon takes the big common_ic_big_flag_* one.
     */
    ANTIVIRUS(
        "antivirus",
        R.string.common_feature_antivirus,
        R.string.common_feature_description_antivirus,
        R.string.common_scan_now,
        R.drawable.common_ic_home_antivirus_white,
        R.drawable.common_circle_background_primary_blue,
        R.drawable.common_side_badge_antivirus,
        R.drawable.common_ic_home_circle_antivirus,
        R.drawable.common_ic_flag_antivirus,
        R.drawable.common_ic_big_flag_antivirus,
        R.drawable.common_ic_rotation_antivirus,
        R.string.common_status_last_scan
    ),
    /**
     * The id "applock" has no underscore, matching the constant, while its resources are named
     * app_locker, or applocker for the small flag. The action label is common_protect_now.
     */
    APPLOCK(
        "applock",
        R.string.common_feature_applock,
        R.string.common_feature_description_app_locker,
        R.string.common_protect_now,
        R.drawable.common_ic_home_app_locker_white,
        R.drawable.common_circle_background_primary_blue,
        R.drawable.common_side_badge_app_locker,
        R.drawable.common_ic_home_circle_app_locker,
        R.drawable.common_ic_flag_applocker,
        R.drawable.common_ic_big_flag_app_locker,
        R.drawable.common_ic_rotation_app_locker,
        R.string.common_status_last_scan
    ),
    /**
     * Uses common_manage_now as its action label, with the app_manager badge, circle, big-flag and
     * rotation drawables.
     */
    APP_MANAGER(
        "app_manager",
        R.string.common_feature_app_manager,
        R.string.common_feature_description_app_manager,
        R.string.common_manage_now,
        R.drawable.common_ic_home_app_mananger_white,
        R.drawable.common_circle_background_primary_blue,
        R.drawable.common_side_badge_app_manager,
        R.drawable.common_ic_home_circle_app_manager,
        R.drawable.common_ic_flag_antivirus,
        R.drawable.common_ic_big_flag_app_manager,
        R.drawable.common_ic_rotation_app_manager,
        R.string.common_status_last_scan
    ),
    /**
     * The circle and small-flag drawables use the shorter name battery, while the badge, big flag
     * and rotation use battery_saver. The action label is common_optimize_now.
     */
    BATTERY_SAVER(
        "battery_saver",
        R.string.common_feature_battery_saver,
        R.string.common_feature_description_battery_saver,
        R.string.common_optimize_now,
        R.drawable.common_ic_home_battery_white,
        R.drawable.common_circle_background_primary_blue,
        R.drawable.common_side_badge_battery_saver,
        R.drawable.common_ic_home_circle_battery,
        R.drawable.common_ic_flag_battery,
        R.drawable.common_ic_big_flag_battery_saver,
        R.drawable.common_ic_rotation_battery_saver,
        R.string.common_status_last_scan
    ),
    /**
     * The home, circle and small-flag drawables are named cooler, and the badge, big flag and
     * rotation are named cpu_cooler. The action label is common_cool_now.
     */
    CPU_COOLER(
        "cpu_cooler",
        R.string.common_feature_cpu_cooler,
        R.string.common_feature_description_cpu_cooler,
        R.string.common_cool_now,
        R.drawable.common_ic_home_cooler_white,
        R.drawable.common_circle_background_primary_blue,
        R.drawable.common_side_badge_cpu_cooler,
        R.drawable.common_ic_home_circle_cooler,
        R.drawable.common_ic_flag_cooler,
        R.drawable.common_ic_big_flag_cpu_cooler,
        R.drawable.common_ic_rotation_cpu_cooler,
        R.string.common_status_last_scan
    ),
    /**
     * Every drawable here carries the duplicate_remover name, and the action label is
     * common_delete_now.
     */
    DUPLICATE_REMOVER(
        "duplicate_remover",
        R.string.common_feature_duplicate_remover,
        R.string.common_feature_description_duplicate_remover,
        R.string.common_delete_now,
        R.drawable.common_ic_home_duplicate_remover_white,
        R.drawable.common_circle_background_primary_blue,
        R.drawable.common_side_badge_duplicate_remover,
        R.drawable.common_ic_home_circle_duplicate_remover,
        R.drawable.common_ic_flag_duplicate_remover,
        R.drawable.common_ic_big_flag_duplicate_remover,
        R.drawable.common_ic_rotation_duplicate_remover,
        R.string.common_status_last_scan
    ),
    /**
     * Shares the action label common_speed_up with WIFI_BOOSTER, so editing that string changes
     * both buttons.
     */
    GAME_BOOSTER(
        "game_booster",
        R.string.common_feature_game_booster,
        R.string.common_feature_description_game_booster,
        R.string.common_speed_up,
        R.drawable.common_ic_home_game_booster_white,
        R.drawable.common_circle_background_primary_blue,
        R.drawable.common_side_badge_game_booster,
        R.drawable.common_ic_home_circle_game_booster,
        R.drawable.common_ic_flag_game_booster,
        R.drawable.common_ic_big_flag_game_booster,
        R.drawable.common_ic_rotation_game_booster,
        R.string.common_status_last_scan
    ),
    /**
     * The small flag is the generic common_ic_flag_exclamation, not a junk-cleaner drawable. The
     * action label common_clean_now is shared with MEDIA_CLEANER.
     */
    JUNK_CLEANER(
        "junk_cleaner",
        R.string.common_feature_junk_cleaner,
        R.string.common_feature_description_junk_cleaner,
        R.string.common_clean_now,
        R.drawable.common_ic_home_junk_cleaner_white,
        R.drawable.common_circle_background_primary_blue,
        R.drawable.common_side_badge_junk_cleaner,
        R.drawable.common_ic_home_circle_junk_cleaner,
        R.drawable.common_ic_flag_exclamation,
        R.drawable.common_ic_big_flag_junk_cleaner,
        R.drawable.common_ic_rotation_junk_cleaner,
        R.string.common_status_last_scan
    ),
    /**
     * The small flag common_ic_flag_trash is the same drawable that each social-app entry below
     * uses.
     */
    MEDIA_CLEANER(
        "media_cleaner",
        R.string.common_feature_media_cleaner,
        R.string.common_feature_description_media_cleaner,
        R.string.common_clean_now,
        R.drawable.common_ic_home_media_cleaner_white,
        R.drawable.common_circle_background_primary_blue,
        R.drawable.common_side_badge_media_cleaner,
        R.drawable.common_ic_home_circle_media_cleaner,
        R.drawable.common_ic_flag_trash,
        R.drawable.common_ic_big_flag_media_cleaner,
        R.drawable.common_ic_rotation_media_cleaner,
        R.string.common_status_last_scan
    ),

    // social media
    FACEBOOK(
        "facebook",
        R.string.common_feature_facebook,
        R.string.common_feature_description_facebook,
        R.string.common_browse_and_delete,
        R.drawable.common_ic_home_facebook_white,
        R.drawable.common_circle_background_primary_blue,
        R.drawable.common_side_badge_social_media_cleaner,
        R.drawable.common_ic_home_circle_facebook,
        R.drawable.common_ic_flag_trash,
        R.drawable.common_ic_big_flag_social_media_cleaner,
        R.drawable.common_ic_rotation_facebook,
        R.string.common_status_last_scan
    ),
    /**
     * This entry and the other seven social-app entries, from FACEBOOK to WHATSAPP, share the
     * action label common_browse_and_delete, the social-media-cleaner side badge and big flag, and
     * the trash flag. Only the id, title, description, white home icon, circle icon and rotation
     * icon differ between them.
     */
    INSTAGRAM(
        "instagram",
        R.string.common_feature_instagram,
        R.string.common_feature_description_instagram,
        R.string.common_browse_and_delete,
        R.drawable.common_ic_home_instagram_white,
        R.drawable.common_circle_background_primary_blue,
        R.drawable.common_side_badge_social_media_cleaner,
        R.drawable.common_ic_home_circle_instagram,
        R.drawable.common_ic_flag_trash,
        R.drawable.common_ic_big_flag_social_media_cleaner,
        R.drawable.common_ic_rotation_instagram,
        R.string.common_status_last_scan
    ),
    /**
     * Changing a shared social drawable such as common_side_badge_social_media_cleaner changes the
     * tile for all eight social entries at once.
     */
    MESSENGER(
        "messenger",
        R.string.common_feature_messenger,
        R.string.common_feature_description_messenger,
        R.string.common_browse_and_delete,
        R.drawable.common_ic_home_messenger_white,
        R.drawable.common_circle_background_primary_blue,
        R.drawable.common_side_badge_social_media_cleaner,
        R.drawable.common_ic_home_circle_messenger,
        R.drawable.common_ic_flag_trash,
        R.drawable.common_ic_big_flag_social_media_cleaner,
        R.drawable.common_ic_rotation_messenger,
        R.string.common_status_last_scan
    ),
    /**
     * Its per-app resources follow the same common_*_skype naming pattern that each social entry
     * uses for its own app.
     */
    SKYPE(
        "skype",
        R.string.common_feature_skype,
        R.string.common_feature_description_skype,
        R.string.common_browse_and_delete,
        R.drawable.common_ic_home_skype_white,
        R.drawable.common_circle_background_primary_blue,
        R.drawable.common_side_badge_social_media_cleaner,
        R.drawable.common_ic_home_circle_skype,
        R.drawable.common_ic_flag_trash,
        R.drawable.common_ic_big_flag_social_media_cleaner,
        R.drawable.common_ic_rotation_skype,
        R.string.common_status_last_scan
    ),
    /**
     * Differs from the other social entries only in its snapchat title, description, home, circle
     * and rotation resources.
     */
    SNAPCHAT(
        "snapchat",
        R.string.common_feature_snapchat,
        R.string.common_feature_description_snapchat,
        R.string.common_browse_and_delete,
        R.drawable.common_ic_home_snapchat_white,
        R.drawable.common_circle_background_primary_blue,
        R.drawable.common_side_badge_social_media_cleaner,
        R.drawable.common_ic_home_circle_snapchat,
        R.drawable.common_ic_flag_trash,
        R.drawable.common_ic_big_flag_social_media_cleaner,
        R.drawable.common_ic_rotation_snapchat,
        R.string.common_status_last_scan
    ),
    TELEGRAM(
        "telegram",
        R.string.common_feature_telegram,
        R.string.common_feature_description_telegram,
        R.string.common_browse_and_delete,
        R.drawable.common_ic_home_telegram_white,
        R.drawable.common_circle_background_primary_blue,
        R.drawable.common_side_badge_social_media_cleaner,
        R.drawable.common_ic_home_circle_telegram,
        R.drawable.common_ic_flag_trash,
        R.drawable.common_ic_big_flag_social_media_cleaner,
        R.drawable.common_ic_rotation_telegram,
        R.string.common_status_last_scan
    ),
    /**
     * Like the other social entries, it keeps the shared last-scan string as its rotation
     * description.
     */
    VIBER(
        "viber",
        R.string.common_feature_viber,
        R.string.common_feature_description_viber,
        R.string.common_browse_and_delete,
        R.drawable.common_ic_home_viber_white,
        R.drawable.common_circle_background_primary_blue,
        R.drawable.common_side_badge_social_media_cleaner,
        R.drawable.common_ic_home_circle_viber,
        R.drawable.common_ic_flag_trash,
        R.drawable.common_ic_big_flag_social_media_cleaner,
        R.drawable.common_ic_rotation_viber,
        R.string.common_status_last_scan
    ),
    WHATSAPP(
        "whatsapp",
        R.string.common_feature_whatsapp,
        R.string.common_feature_description_whatsapp,
        R.string.common_browse_and_delete,
        R.drawable.common_ic_home_whatsapp_white,
        R.drawable.common_circle_background_primary_blue,
        R.drawable.common_side_badge_social_media_cleaner,
        R.drawable.common_ic_home_circle_whatsapp,
        R.drawable.common_ic_flag_trash,
        R.drawable.common_ic_big_flag_social_media_cleaner,
        R.drawable.common_ic_rotation_whatsapp,
        R.string.common_status_last_scan
    ),
    /**
     * The rotation drawable is named common_ic_rotation_wifi rather than wifi_booster. The action
     * label common_speed_up is shared with GAME_BOOSTER.
     */
    WIFI_BOOSTER(
        "wifi_booster",
        R.string.common_feature_wifi_booster,
        R.string.common_feature_description_wifi_booster,
        R.string.common_speed_up,
        R.drawable.common_ic_home_wifi_booster,
        R.drawable.common_circle_background_primary_blue,
        R.drawable.common_side_badge_wifi_booster,
        R.drawable.common_ic_home_circle_wifi_booster,
        R.drawable.common_ic_flag_wifi_booster,
        R.drawable.common_ic_big_flag_wifi_booster,
        R.drawable.common_ic_rotation_wifi,
        R.string.common_status_last_scan
    ),
}
