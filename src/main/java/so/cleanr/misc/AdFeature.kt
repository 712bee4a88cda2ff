/*
 * Screen-name string constants; several equal the preference keys DataRepositoryImpl uses, such as
 * "onboarding" and "exmedia".
 */
package so.cleanr.misc

class AdFeature {
    companion object {
        const val Launch = "launch"
        const val Home = "homemenu"
        const val OnBoarding = "onboarding"
        const val Subscribe = "subscribe"
        const val Permission = "permission"
        const val ExMedia = "exmedia"
    }
}
