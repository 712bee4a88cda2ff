/*
 * Keeps one process-wide ordered list of features, filled by register and reordered either from a
 * caller's priority list or from ids saved through PreferencesUtils. init hands the context to
 * PreferencesUtils.init and stores the paid-version controller. setInitialOrder applies the
 * caller's order only while the first-time flag is set and otherwise restores the saved order.
 * useFeature moves a feature to the end and saves the new order. Lookups and filtered lists read
 * the current order.
 */
package com.rc.features.common.featuremanager

import android.content.Context
import android.util.Log
import com.rc.features.common.paywall.PaidVersionController
import com.rc.features.common.utils.PreferencesUtils

object FeatureManager {

    private const val TAG = "Common_FeatureManager"

    /**
     * Duplicates are kept out by register's contains check, which uses the features' equals.
     */
    private var featureList: MutableList<Feature> = mutableListOf()
    var paidVersionController: PaidVersionController? = null

    fun init(context: Context, paidVersionController: PaidVersionController?) {
        PreferencesUtils.init(context)
        this.paidVersionController = paidVersionController
    }

    fun register(features: List<Feature>) {
        features.forEach {
            if (!featureList.contains(it)) {
                featureList.add(it)
            }
        }
    }

    /**
     * Set order of FeatureList by Feature.id list
     * @param featureIds Feature ids that sorted by priority
     */
    fun setInitialOrder(featureIds: List<String>) {
        // Once the first-time flag is cleared, later calls restore the saved order and ignore
        // featureIds.
        if (PreferencesUtils.isFirstTime()) {
            Log.d(TAG, "Set Order Manually")
            PreferencesUtils.setFirstTime(false)
            setOrderFeatureList(featureIds)
        } else {
            Log.d(TAG, "Order has been initialized")
            setOrderFeatureList(PreferencesUtils.getFeatureList())
        }
    }

    fun setAdsFinal(firstAds: Int, nextAds: Int) {
        PreferencesUtils.setFinalFirstAdsIndex(firstAds)
        PreferencesUtils.setFinalNextAdsItem(nextAds)
    }

    fun getList(): List<Feature> {
        return featureList
    }

    fun getFilteredList(context: Context, vararg excludeFeatureIds: String): List<Feature> {
        return featureList.filter {
            it.isAvailable(context)
        }.toMutableList().apply {
            excludeFeatureIds.forEach { excludeId ->
                val feature = firstOrNull { it.id == excludeId }
                feature?.let {
                    remove(it)
                }
            }
        }
    }

    fun getFilteredList(context: Context, excludeFeatureIds: List<String>): List<Feature> {
        return featureList.filter {
            it.isAvailable(context)
        }.toMutableList().apply {
            excludeFeatureIds.forEach { excludeId ->
                val feature = find { it.id == excludeId }
                feature?.let {
                    remove(it)
                }
            }
        }
    }

    /**
     * Throws NoSuchElementException when nothing is registered.
     */
    fun getFirstFeature(): Feature {
        return featureList.first()
    }

    fun get(featureId: String): Feature? {
        return featureList.find { it.id == featureId }
    }

    /**
     * Get Feature by Request Code
     * Request code is a value sent back with the ON_REQUEST_PERMISSIONS_RESULT callback into Activity.
     */
    fun getByRequestCode(requestCode: Int): Feature? {
        return featureList.find { it.permissionRequestCode == requestCode }
    }

    fun useFeature(featureId: String) {
        val feature = featureList.find { it.id == featureId }
        feature?.let {
            // Adding before removing at the old index moves the feature to the end: [A,B,C] using
            // A becomes [A,B,C,A], then [B,C,A].
            val index = featureList.indexOf(it)
            featureList.add(it)
            featureList.removeAt(index)
        }
        // The order is saved even when no feature matched the id.
        PreferencesUtils.saveFeatureList(featureList)
    }

    /**
     * Returns the first available feature in the current order, or null if none is available.
     */
    fun getFeatureRotation(context: Context): Feature? {
        featureList.forEach {
            if (it.isAvailable(context)) {
                return it
            }
        }
        return null
    }

    /**
     * Set order of FeatureList by Feature.id list
     * @param featureIds Feature ids that sorted by priority
     */
    private fun setOrderFeatureList(featureIds: List<String>) {
        // A size mismatch is only logged; the steps below still build a full list.
        if (featureIds.size != featureList.size) {
            Log.w(TAG, "FeatureIds count is not same with FeatureList")
        }

        val list = mutableListOf<Feature>()

        featureIds.forEach { featureId ->
            val feature = featureList.find { featureId == it.id }
            feature?.let {
                list.add(it)
            }
        }

        // Registered features not named in featureIds are appended in their current order, e.g.
        // ids [C,A] with [A,B,C] give [C,A,B].
        if (list.size != featureList.size) {
            featureList.forEach {
                if (list.none { member -> member.id == it.id }) {
                    list.add(it)
                }
            }
        }

        featureList = list
        PreferencesUtils.saveFeatureList(featureList)
    }
}
