/*
 * Keeps one RecyclerView list that mixes Feature tiles and NativeAd items, and picks each row's
 * view type from the class of its entry. updateData pulls the filtered feature list from
 * FeatureManager and chooses how to update. It may fill an empty list, only refresh flags, swap
 * features in place, or rebuild the list and put the existing ads back. While the list holds no ad
 * yet, it asks NativeAdsManager for the number of ads that NativeAdsHelper computes. Each load
 * callback then pops one ad and inserts it at adsFirstIndex, or nextAdsItemCount items after the
 * previous ad. The counters below carry the ad-placement state between these callbacks, and
 * FLAG_PAYLOAD lets a feature row redraw only its flag.
 */
package com.rc.features.common.featuremanager.adapter

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.rc.features.common.databinding.CommonItemMediumNativeAdsBinding
import com.rc.features.common.databinding.CommonItemTileFeatureBinding
import com.rc.features.common.featuremanager.Feature
import com.rc.features.common.featuremanager.FeatureManager
import com.rc.features.common.featuremanager.adapter.viewholder.FeatureViewHolder
import com.rc.features.common.featuremanager.adapter.viewholder.NativeAdsViewHolder
import com.rc.features.common.finalscreen.AdPlacement
import com.rc.features.common.finalscreen.OpenTriggers
import org.fentavik.ads.NativeAdListener
import org.fentavik.ads.NativeAdsManager

/**
 * FeatureBigTileAdapter
 * Display big tile feature items.
 */
class FeatureBigTileAdapter(
    var activity: Activity,
    var source: String,
    val callerActivity: String,
    val adsFirstIndex: Int,
    val nextAdsItemCount: Int,
    val excludedFeatureIds: List<String>?,
    val featurePlacement: String,
    val adsPlacement: String,
    val fragmentOrActivity: Any
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds only Feature and NativeAd instances; getItemViewType and both bind methods cast
     * entries based on that.
     */
    private var data: ArrayList<Any> = arrayListOf()
    private var nativeAdsManager: NativeAdsManager = NativeAdsManager(activity)
    /**
     * Position of the most recently inserted ad, which later ads are spaced from; -1 until the
     * first ad is placed.
     */
    private var currentAdsIndex = -1
    private var adsShown = 0
    /**
     * Cap on how many ads popAds will take; set from the feature count in updateData.
     */
    private var totalAdsNeeded = 0
    /**
     * Number of ads popped so far; popAds uses it as a cap check, and displayAds uses it for the
     * placement suffix.
     */
    private var initializedAdsCount = 0

    /**
     * Update data to display the change
     */
    fun updateData() {

        val newFeatureList = if (excludedFeatureIds != null) {
            // display a list that does not contain excluded ids
            FeatureManager.getFilteredList(activity, excludedFeatureIds)
        } else {
            FeatureManager.getFilteredList(activity)
        }

        // On the first call the list is empty, so the features are copied in whole and one full
        // refresh is sent.
        if (data.isEmpty()) {
            data = arrayListOf()
            data.addAll(newFeatureList)
            notifyDataSetChanged()
        } else {
            // update modified or new feature items - without update ads items
            if (compareList(newFeatureList)) {
                // compareList returned true, meaning the same ids in the same order, so only flags
                // can have changed.
                checkFlags()
            } else {
                // With the same count, the positions of ads are left untouched. cnt walks
                // newFeatureList only over Feature entries, so the i-th Feature in data is matched
                // with newFeatureList[i].
                if (data.count() { it is Feature } == newFeatureList.size) {
                    var cnt = 0
                    data.forEachIndexed { index, item ->
                        if (item is Feature) {
                            if (item.id != newFeatureList[cnt].id) {
                                // Update new item
                                data[index] = newFeatureList[cnt]
                                notifyItemChanged(index)
                            } else {
                                // Refresh the item's flag
                                notifyItemChanged(index, FLAG_PAYLOAD)
                            }
                            cnt++
                        }
                    }
                } else {
                    // Features were added or removed: the features are laid out anew and each ad
                    // goes back to its position, or to the end when the list got shorter.
                    val ads = data.withIndex().filter { it.value is NativeAd }
                    data = ArrayList<Any>(newFeatureList)
                    ads.forEach { data.add(minOf(it.index, data.size), it.value) }
                    notifyDataSetChanged()
                }
            }
        }

        // Loading is requested only while no NativeAd is in data, so once an ad is shown, later
        // updateData calls load no more.
        if (!hasNativeAdsInitialized()) {
            totalAdsNeeded = NativeAdsHelper.getAdsCount(
                newFeatureList.size,
                adsFirstIndex,
                nextAdsItemCount
            )
            Log.d(TAG, "Ads needed: $totalAdsNeeded")

            if (totalAdsNeeded > 0) {
                // Each onNativeAdLoaded event leads to at most one popped ad through displayAds.
                nativeAdsManager.loadAds(totalAdsNeeded,
                    object : NativeAdListener {
                        override fun onNativeAdLoaded() {
                            displayAds()
                        }
                    })
            }
        }
    }

    private fun hasNativeAdsInitialized(): Boolean {
        val totalAds = data.count() { it is NativeAd }
        return totalAds > 0
    }

    private fun displayAds() {
        // Example: with one ad already popped, the placement ends in 2, after adsPlacement and
        // AdPlacement.Native.
        val placement = "${adsPlacement}${AdPlacement.Native}${initializedAdsCount + 1}"
        popAds(featurePlacement, placement)

    }

    private fun popAds(feature: String, placement: String) {
        try {
            val availableCount = nativeAdsManager.getAvailableAdsCount()
            Log.d(TAG, "call displayAds:$availableCount")

            // An ad must be ready and the cap must not be reached, otherwise the callback does
            // nothing.
            if (availableCount > 0 &&
                initializedAdsCount < totalAdsNeeded
            ) {
                Log.d(
                    TAG, "feature: $feature, event: CrossPromoTile, placement: $placement"
                )
                val item = nativeAdsManager.popAd(
                    feature,
                    OpenTriggers.CrossPromoTile,
                    placement
                )

                Log.d(TAG, "title:${item.headline}- body: ${item.body}")

                addNativeAds(item)
                // The count rises once an ad is popped, whether or not addNativeAds found a slot
                // for it.
                initializedAdsCount += 1
            }
        } catch (e: NullPointerException) {
            // The exception is only logged, and neither data nor the counter changes.
            Log.d(TAG, "Caught the NullPointerException")
        }
    }

    private fun addNativeAds(ad: NativeAd) {
        if (adsShown == 0) {
            // Only insert one ad for the first time
            if (data.size >= adsFirstIndex) {
                data.add(adsFirstIndex, ad)
                notifyItemInserted(adsFirstIndex)
            } else {
                // The first index could out of range data range, so add to end instead
                data.add(ad)
                notifyItemInserted(data.size - 1)
            }

            // Later spacing counts from adsFirstIndex even when the first ad was appended at the
            // end.
            currentAdsIndex = adsFirstIndex
            adsShown += 1
        } else if (adsShown >= 1) {
            // Only show ads every [nextAds] items
            val nextAds = currentAdsIndex + nextAdsItemCount

            // If the list is too short or the slot is not a Feature, the ad is not inserted and
            // adsShown stays the same.
            if (data.size > nextAds) {
                if (data[nextAds] is Feature) {
                    currentAdsIndex = nextAds + 1
                    data.add(currentAdsIndex, ad)
                    adsShown += 1
                    notifyItemInserted(currentAdsIndex)
                }
            }
        }
    }

    /**
     * Check flags
     */
    fun checkFlags() {
        // Only features whose hasFlag returns false get a flag payload; the others are not
        // redrawn.
        data.forEachIndexed { index, item ->
            if (item is Feature) {
                if (!item.hasFlag(activity)) {
                    notifyItemChanged(index, FLAG_PAYLOAD)
                }
            }
        }
    }

    /**
     * Returns true only when the Feature entries of data, with ads skipped, match newFeatureList
     * in count and in id at each position.
     */
    private fun compareList(newFeatureList: List<Feature>): Boolean {
        if (data.count() { it is Feature } == newFeatureList.size) {

            var cnt = 0
             data.forEach { item ->
                if (item is Feature) {
                    val newItem = newFeatureList[cnt]
                    if (item.id != newItem.id) {
                        return false
                    }
                    cnt++
                }
            }
        } else {
            return false
        }

        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_ADS) {
            val itemBinding = CommonItemMediumNativeAdsBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            NativeAdsViewHolder(itemBinding)
        } else {
            val itemBinding = CommonItemTileFeatureBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            FeatureViewHolder(itemBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_ADS) {
            // onBind with the native ad
            (holder as NativeAdsViewHolder).setNativeAdsView(data[position] as NativeAd)
        } else {
            // onBind with normal Feature data
            (holder as FeatureViewHolder).bind(
                data[position] as Feature, source, callerActivity, fragmentOrActivity
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        // The base implementation calls the two-argument overload, so every row, ads included,
        // gets a full bind before the payload handling below.
        super.onBindViewHolder(holder, position, payloads)
        if (getItemViewType(position) == TYPE_NORMAL) {
            // An empty payload list means a full rebind was requested, such as after
            // notifyItemChanged(index) without a payload.
            if (payloads.isEmpty()) {
                // onBind with normal Feature data with no payloads
                (holder as FeatureViewHolder).bind(
                    data[position] as Feature, source, callerActivity,
                    fragmentOrActivity
                )
            } else {
                // onBind here with payloads
                (holder as FeatureViewHolder).bindPayload(data[position] as Feature, payloads)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    companion object {
        private const val TAG = "FeatureBigTileAdapter"
        private const val TYPE_NORMAL = 0
        private const val TYPE_ADS = 1

        /**
         * Sent through notifyItemChanged and passed on to FeatureViewHolder.bindPayload in the
         * payload list.
         */
        const val FLAG_PAYLOAD = "flag_payload"
    }

    override fun getItemViewType(position: Int): Int {
        return if (data[position] is NativeAd) {
            TYPE_ADS
        } else {
            TYPE_NORMAL
        }
    }

}
