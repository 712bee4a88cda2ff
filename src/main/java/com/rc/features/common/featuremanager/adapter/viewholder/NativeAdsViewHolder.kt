/*
 * Holds one medium native-ad row. The template view gets a default NativeTemplateStyle once, when
 * the holder is created, and setNativeAdsView then gives it the ad on each bind.
 */
package com.rc.features.common.featuremanager.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.rc.features.common.databinding.CommonItemMediumNativeAdsBinding
import com.rc.features.common.nativetemplate.NativeTemplateStyle

@Suppress("unused")
class NativeAdsViewHolder(private val itemBinding: CommonItemMediumNativeAdsBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    init {
        val styles = NativeTemplateStyle.Builder().build()
        itemBinding.nativeAd.setStyles(styles)
    }

    /**
     * Passes the nullable ad straight to the template view, with no null check here.
     */
    fun setNativeAdsView(nativeAd: NativeAd?) {
        itemBinding.nativeAd.setNativeAd(nativeAd)
    }
}
