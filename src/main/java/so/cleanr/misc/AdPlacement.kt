/*
 * Ad placement name strings for the home screen's medium banner and its interstitial.
 */
package so.cleanr.misc

class AdPlacement {
    companion object {
        const val HomeBanner = "Home_BannerMedium"
        const val HomeInterstitial = "Home_Interstitial"
    }
}
