/*
 * Event name strings passed to EventLogger.log, as AppRater does with RatedOK and RatedBad. The
 * others name scans, feature screens, final screens, purchase choices and location permission
 * outcomes.
 */
package so.cleanr.misc

object CleanerEvents {
    const val ContinueWithPro = "ON_ContinueWithPro"
    const val ContinueWithAds = "ON_ContinueWithAds"

    /**
     * Coarse location request, grant and deny outcomes each get their own event name.
     */
    const val CoarseLocationRequested = "ON_CoarseLocation_Requested"
    const val CoarseLocationGranted = "ON_CoarseLocation_Granted"
    const val CoarseLocationDenied = "ON_CoarseLocation_Denied"

    const val Scan = "Scan"
    const val PowerSaving = "PowerSaving"
    const val PowerNormal = "PowerNormal"
    const val Cooldown = "Cooldown"
    const val Boost = "Boost"
    const val CleanJunk = "CleanJunk"
    const val ActionsDialogJunk = "ActionsDialog_Junk"
    const val ActionsDialogBoost = "ActionsDialog_Boost"
    const val ActionsDialogCooldown = "ActionsDialog_Cooldown"
    const val DeviceInfo = "DeviceInfo"
    const val OpenMenaceDetails = "OpenMenaceDetails"
    const val AppManagerOpen = "AppManagerOpen"
    const val AppManager_Uninstall = "AppManager_Uninstall"
    const val BoostFinalScreen = "BoostFinalScreen"
    const val CleanJunkFinalScreen = "CleanJunkFinalScreen"
    const val CooldownFinalScreen = "CooldownFinalScreen"
    const val PowerSaverFinalScreen = "PowerSaverFinalScreen"
    const val NoThreats = "NoThreats"
    const val FeatureOpen = "FeatureOpen"
    const val FeatureName = "name"

    //    OPEN triggers
    const val OpenTrigger = "trigger"
    /**
     * Each OpenTrigger_ value names a place in the UI, such as a home tile or the feature list.
     */
    const val OpenTrigger_HomeTopArea = "HomeTopArea"
    const val OpenTrigger_HomeTile = "HomeTile"
    const val OpenTrigger_HomeIcon = "HomeIcon"
    const val OpenTrigger_FeatureList = "FeatureList"
    const val OpenTrigger_FeatureListTile = "FeatureListTile"
    const val OpenTrigger_CrossPromoTile = "CrossPromoTile"

    /**
     * AppRater's review listener logs one of these two, depending on the rated flag.
     */
    const val RatedOK = "rated_ok"
    const val RatedBad = "rated_bad"

    /**
     * A plain val rather than const, so it is read through a getter and cannot be used in
     * annotations or other constant expressions.
     */
    @Deprecated(message = "Used for navigation 2.0")
    val OpenTrigger_Medium = "medium"
}
