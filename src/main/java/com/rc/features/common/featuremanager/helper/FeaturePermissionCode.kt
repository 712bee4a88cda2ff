/*
 * Gives each feature a fixed integer code. The main features step by 100 up to MEDIA_CLEANER at
 * 900, and the social-app entries and WIFI_BOOSTER continue from 901 to 909, so every code is
 * distinct.
 */
package com.rc.features.common.featuremanager.helper

@Suppress("unused")
enum class FeaturePermissionCode(val code: Int) {
    ANTIVIRUS(100),
    APPLOCK(200),
    APP_MANAGER(300),
    BATTERY_SAVER(400),
    CPU_COOLER(500),
    DUPLICATE_REMOVER(600),
    GAME_BOOSTER(700),
    JUNK_CLEANER(800),
    MEDIA_CLEANER(900),
    FACEBOOK(901),
    INSTAGRAM(902),
    MESSENGER(903),
    SKYPE(904),
    SNAPCHAT(905),
    TELEGRAM(906),
    VIBER(907),
    WHATSAPP(908),
    WIFI_BOOSTER(909),

}
