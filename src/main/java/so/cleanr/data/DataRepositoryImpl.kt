/*
 * Stores onboarding, subscribe and permission flags plus one string in a SharedPreferences
 * instance passed in by the caller. Getters default to false when a flag was never written.
 * Setters can only write true, so this class has no way to clear a flag once set.
 */
package so.cleanr.data

import android.content.SharedPreferences

class DataRepositoryImpl(private val cache: SharedPreferences) {

    fun getIsOnboarding(): Boolean {
        return cache.getBoolean("onboarding", false)
    }

    fun setIsOnBoarding() {
        val editor = cache.edit()
        editor.putBoolean("onboarding", true)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a get right after the set already sees true.
        editor.apply()
    }


    fun getIsSubscribe() : Boolean {
        return cache.getBoolean("subscribe", false)
    }

    fun setIsSubsribe() {
        val editor = cache.edit()
        editor.putBoolean("subscribe", true)
        editor.apply()
    }


    fun getIsPermission() : Boolean {
        return cache.getBoolean("permission", false)
    }

    fun setIsPermission() {
        val editor = cache.edit()
        editor.putBoolean("permission", true)
        editor.apply()
    }


    fun setExSocialMedia(value: String) {
        val editor = cache.edit()
        editor.putString("exmedia", value)
        editor.apply()
    }

    fun getExSocialMedia(): String? {
        // Falls back to an empty string rather than null when the key was never written.
        return cache.getString("exmedia", "")
    }

}
