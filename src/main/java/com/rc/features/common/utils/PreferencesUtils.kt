/*
 * Keeps small app-wide settings in the "common" SharedPreferences file: a first-run flag, two
 * ad-related integers and a saved feature order. Every getter and setter reads the lateinit
 * sharedPreferences, so init must run first or the call throws
 * UninitializedPropertyAccessException. Setters use apply, so new values are visible to later
 * reads at once while the disk write happens in the background.
 */
package com.rc.features.common.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rc.features.common.featuremanager.Feature

object PreferencesUtils {

    private const val SAVED_LIST_KEY = "saved_feature_list"
    private const val IS_FIRST_TIME_KEY = "is_first_time"
    private const val IS_FINAL_FIRST_ADS_INDEX = "is_final_first_ads_index"
    private const val IS_FINAL_NEXT_ADS_ITEM_COUNT = "is_final_next_ads_item_count"
    private const val TAG = "FeatureManager_Utils"

    private lateinit var sharedPreferences: SharedPreferences

    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences("common", Context.MODE_PRIVATE)
    }

    /**
     * Returns true until setFirstTime stores a value, so a fresh install reads as the first run.
     */
    fun isFirstTime(): Boolean {
        return sharedPreferences.getBoolean(IS_FIRST_TIME_KEY, true)
    }
    /**
     * Returns 2 until setFinalFirstAdsIndex stores a value.
     */
    fun getFinalFirstAdsIndex(): Int {
        return sharedPreferences.getInt(IS_FINAL_FIRST_ADS_INDEX, 2)
    }

    fun setFinalFirstAdsIndex(value: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(IS_FINAL_FIRST_ADS_INDEX, value)
        editor.apply()
    }
    /**
     * Returns 3 until setFinalNextAdsItem stores a value.
     */
    fun getFinalNextAdsItem(): Int {
        return sharedPreferences.getInt(IS_FINAL_NEXT_ADS_ITEM_COUNT, 3)
    }

    fun setFinalNextAdsItem(value: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(IS_FINAL_NEXT_ADS_ITEM_COUNT, value)
        editor.apply()
    }

    fun setFirstTime(value : Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(IS_FIRST_TIME_KEY, value)
        editor.apply()
    }

    /**
     * Only the ids are stored, as one JSON array in list order, replacing any earlier list.
     */
    fun saveFeatureList(featureList: List<Feature>) {
        val idsList = featureList.map { it.id }
        val jsonString = Gson().toJson(idsList)
        val editor = sharedPreferences.edit()
        Log.d(TAG, "Saved Feature List: $jsonString")
        editor.putString(SAVED_LIST_KEY, jsonString)
        editor.apply()
    }

    fun getFeatureList(): List<String> {
        val jsonString = sharedPreferences.getString(SAVED_LIST_KEY, null)
        Log.d(TAG, "Retrieve Feature List: $jsonString")
        // The TypeToken keeps the generic element type, so Gson builds a list of strings.
        val type = object : TypeToken<ArrayList<String?>?>() {}.type
        // With nothing stored yet, jsonString is null and Gson gives null: no saved order.
        return Gson().fromJson<List<String>?>(jsonString, type) ?: emptyList()
    }
}
