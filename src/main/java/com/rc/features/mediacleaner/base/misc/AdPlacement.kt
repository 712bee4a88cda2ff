/*
 * String identifiers for ad placements, grouped by cleaner: the general media cleaner first, then
 * one block per messaging app. Each app block has the same seven slots: scanning, scanning
 * summary, tile detail, list detail and delete result banners, then scanning and delete result
 * interstitials, then a final screen. All are const vals in a companion object, so the compiler
 * inlines the text into each caller, and changing a value means recompiling those callers.
 */
package com.rc.features.mediacleaner.base.misc

class AdPlacement {

  companion object {

    /**
     * The media cleaner banners put their size in the value, Medium for scanning and Small for
     * scan result, while the delete banner has no size suffix; this block has no summary, tile
     * detail or list detail slots.
     */
    const val MediaCleanerScanningBanner: String = "MediaCleanerScanning_BannerMedium"
    const val MediaCleanerScanResultBanner: String = "MediaCleanerScanResult_BannerSmall"
    const val MediaCleanerDeleteBanner: String = "MediaCleanerDelete_Banner"

    const val MediaCleanerScanningInterstitial: String = "MediaCleanerScanning_Interstitial"
    const val MediaCleanerDeleteInterstitial: String = "MediaCleanerDelete_Interstitial"

    /**
     * Final screen values end in _FinalScreen with no _Banner or _Interstitial format suffix, and
     * every block below keeps that form.
     */
    const val MediaCleanerFinalScreen: String = "MediaCleaner_FinalScreen"

    /**
     * WhatsApp Cleaner
     */
    // whatsapp
    const val WhatsAppCleanerScanningBanner: String = "WhatsAppCleanerScan_Banner"
    /**
     * In the WhatsApp values the constant name and the text differ: ScanningBanner maps to
     * Scan_Banner, while the summary value keeps ScanningSummary.
     */
    const val WhatsAppCleanerScanningSummaryBanner: String = "WhatsAppCleanerScanningSummary_Banner"
    /**
     * Only the WhatsApp tile and list detail values contain the word Scanning; every other app
     * block uses plain TileDetail and ListDetail.
     */
    const val WhatsAppCleanerTileDetailBanner: String = "WhatsAppCleanerScanningTileDetail_Banner"
    const val WhatsAppCleanerListDetailBanner: String = "WhatsAppCleanerScanningListDetail_Banner"
    const val WhatsAppCleanerDeleteResultBanner: String = "WhatsAppCleanerDeleteResult_Banner"

    /**
     * The interstitial names follow the banner names, again shortening Scanning to Scan in the
     * value.
     */
    const val WhatsAppCleanerScanningInterstitial: String = "WhatsAppCleanerScan_Interstitial"
    const val WhatsAppCleanerDeleteResultInterstitial: String = "WhatsAppCleanerDeleteResult_Interstitial"

    const val WhatsAppCleanerFinalScreen: String = "WhatsAppCleaner_FinalScreen"

    /**
     * Instagram Cleaner
     */

    // instagram
    const val InstagramCleanerScanningBanner: String = "InstagramCleanerScan_Banner"
    /**
     * From Instagram on, values follow one template: the app prefix plus CleanerScan_Banner,
     * CleanerScanningSummary_Banner, CleanerTileDetail_Banner, CleanerListDetail_Banner and
     * CleanerDeleteResult_Banner.
     */
    const val InstagramCleanerScanningSummaryBanner: String = "InstagramCleanerScanningSummary_Banner"
    const val InstagramCleanerTileDetailBanner: String = "InstagramCleanerTileDetail_Banner"
    const val InstagramCleanerListDetailBanner: String = "InstagramCleanerListDetail_Banner"
    const val InstagramCleanerDeleteResultBanner: String = "InstagramCleanerDeleteResult_Banner"

    const val InstagramCleanerScanningInterstitial: String = "InstagramCleanerScan_Interstitial"
    const val InstagramCleanerDeleteResultInterstitial: String = "InstagramCleanerDeleteResult_Interstitial"

    const val InstagramCleanerFinalScreen: String = "InstagramCleaner_FinalScreen"

    /**
     * Snapchat Cleaner
     */

    // Snapchat
    const val SnapchatCleanerScanningBanner: String = "SnapchatCleanerScan_Banner"
    /**
     * The Snapchat values match the Instagram block, with only the app prefix changed.
     */
    const val SnapchatCleanerScanningSummaryBanner: String = "SnapchatCleanerScanningSummary_Banner"
    const val SnapchatCleanerTileDetailBanner: String = "SnapchatCleanerTileDetail_Banner"
    const val SnapchatCleanerListDetailBanner: String = "SnapchatCleanerListDetail_Banner"
    const val SnapchatCleanerDeleteResultBanner: String = "SnapchatCleanerDeleteResult_Banner"

    const val SnapchatCleanerScanningInterstitial: String = "SnapchatCleanerScan_Interstitial"
    const val SnapchatCleanerDeleteResultInterstitial: String = "SnapchatCleanerDeleteResult_Interstitial"

    const val SnapchatCleanerFinalScreen: String = "SnapchatCleaner_FinalScreen"

    /**
     * Viber Cleaner
     */

    // Viber
    const val ViberCleanerScanningBanner: String = "ViberCleanerScan_Banner"
    /**
     * The Viber block repeats the template, so a new app can be added by copying a block and
     * changing the prefix in both the names and the values.
     */
    const val ViberCleanerScanningSummaryBanner: String = "ViberCleanerScanningSummary_Banner"
    const val ViberCleanerTileDetailBanner: String = "ViberCleanerTileDetail_Banner"
    const val ViberCleanerListDetailBanner: String = "ViberCleanerListDetail_Banner"
    const val ViberCleanerDeleteResultBanner: String = "ViberCleanerDeleteResult_Banner"

    const val ViberCleanerScanningInterstitial: String = "ViberCleanerScan_Interstitial"
    const val ViberCleanerDeleteResultInterstitial: String = "ViberCleanerDeleteResult_Interstitial"

    const val ViberCleanerFinalScreen: String = "ViberCleaner_FinalScreen"

    /**
     * Telegram Cleaner
     */

    // Telegram
    const val TelegramCleanerScanningBanner: String = "TelegramCleanerScan_Banner"
    /**
     * Telegram keeps the same seven slots and the same value pattern.
     */
    const val TelegramCleanerScanningSummaryBanner: String = "TelegramCleanerScanningSummary_Banner"
    const val TelegramCleanerTileDetailBanner: String = "TelegramCleanerTileDetail_Banner"
    const val TelegramCleanerListDetailBanner: String = "TelegramCleanerListDetail_Banner"
    const val TelegramCleanerDeleteResultBanner: String = "TelegramCleanerDeleteResult_Banner"

    const val TelegramCleanerScanningInterstitial: String = "TelegramCleanerScan_Interstitial"
    const val TelegramCleanerDeleteResultInterstitial: String = "TelegramCleanerDeleteResult_Interstitial"

    const val TelegramCleanerFinalScreen: String = "TelegramCleaner_FinalScreen"

    /**
     * Facebook Cleaner
     */

    // Facebook
    const val FacebookCleanerScanningBanner: String = "FacebookCleanerScan_Banner"
    /**
     * The Facebook values use the plain Facebook prefix, while Messenger below has its own longer
     * prefix, so no value is shared between the two blocks.
     */
    const val FacebookCleanerScanningSummaryBanner: String = "FacebookCleanerScanningSummary_Banner"
    const val FacebookCleanerTileDetailBanner: String = "FacebookCleanerTileDetail_Banner"
    const val FacebookCleanerListDetailBanner: String = "FacebookCleanerListDetail_Banner"
    const val FacebookCleanerDeleteResultBanner: String = "FacebookCleanerDeleteResult_Banner"

    const val FacebookCleanerScanningInterstitial: String = "FacebookCleanerScan_Interstitial"
    const val FacebookCleanerDeleteResultInterstitial: String = "FacebookCleanerDeleteResult_Interstitial"

    const val FacebookCleanerFinalScreen: String = "FacebookCleaner_FinalScreen"

    /**
     * Facebook Messenger Cleaner
     */

    // Messenger
    const val MessengerCleanerScanningBanner: String = "FacebookMessengerCleanerScan_Banner"
    /**
     * Messenger constant names start with Messenger, but their values start with
     * FacebookMessenger, in line with the facebook_messenger feature key.
     */
    const val MessengerCleanerScanningSummaryBanner: String = "FacebookMessengerCleanerScanningSummary_Banner"
    const val MessengerCleanerTileDetailBanner: String = "FacebookMessengerCleanerTileDetail_Banner"
    const val MessengerCleanerListDetailBanner: String = "FacebookMessengerCleanerListDetail_Banner"
    const val MessengerCleanerDeleteResultBanner: String = "FacebookMessengerCleanerDeleteResult_Banner"

    const val MessengerCleanerScanningInterstitial: String = "FacebookMessengerCleanerScan_Interstitial"
    const val MessengerCleanerDeleteResultInterstitial: String = "FacebookMessengerCleanerDeleteResult_Interstitial"

    const val MessengerCleanerFinalScreen: String = "FacebookMessengerCleaner_FinalScreen"


    /**
     * Skype Cleaner
     */

    // Skype
    const val SkypeCleanerScanningBanner: String = "SkypeCleanerScan_Banner"
    /**
     * The Skype values follow the same template as the other app blocks.
     */
    const val SkypeCleanerScanningSummaryBanner: String = "SkypeCleanerScanningSummary_Banner"
    const val SkypeCleanerTileDetailBanner: String = "SkypeCleanerTileDetail_Banner"
    const val SkypeCleanerListDetailBanner: String = "SkypeCleanerListDetail_Banner"
    const val SkypeCleanerDeleteResultBanner: String = "SkypeCleanerDeleteResult_Banner"

    const val SkypeCleanerScanningInterstitial: String = "SkypeCleanerScan_Interstitial"
    const val SkypeCleanerDeleteResultInterstitial: String = "SkypeCleanerDeleteResult_Interstitial"

    /**
     * Each of the eight app blocks ends with one final screen constant, and the media cleaner has
     * one more, for nine in all.
     */
    const val SkypeCleanerFinalScreen: String = "SkypeCleaner_FinalScreen"
  }
}
