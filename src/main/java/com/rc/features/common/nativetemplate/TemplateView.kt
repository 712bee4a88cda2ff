package com.rc.features.common.nativetemplate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.rc.features.common.R
import com.rc.features.common.databinding.CommonMediumTemplateViewBinding
import com.rc.features.common.databinding.CommonSmallTemplateViewBinding

/**
 * Shows a native ad in a small or medium template. The attribute gnt_template_type picks the
 * layout (common_small_template_view or common_medium_template_view, the default).
 */
class TemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val nativeAdView: NativeAdView
    private val primaryView: TextView
    private val bodyView: TextView
    private var styles: NativeTemplateStyle? = null

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.TemplateView)
        val templateType = attributes.getResourceId(
            R.styleable.TemplateView_gnt_template_type, R.layout.common_medium_template_view
        )
        attributes.recycle()

        val inflater = LayoutInflater.from(context)
        if (templateType == R.layout.common_small_template_view) {
            val binding = CommonSmallTemplateViewBinding.inflate(inflater, this)
            nativeAdView = binding.nativeAdView
            primaryView = binding.primary
            bodyView = binding.body
        } else {
            val binding = CommonMediumTemplateViewBinding.inflate(inflater, this)
            nativeAdView = binding.nativeAdView
            primaryView = binding.primary
            bodyView = binding.body
        }
    }

    fun setStyles(styles: NativeTemplateStyle) {
        this.styles = styles
        invalidate()
    }

    /**
     * Shows the ad's headline and body. A null ad clears the texts.
     */
    fun setNativeAd(nativeAd: NativeAd?) {
        primaryView.text = nativeAd?.headline
        bodyView.text = nativeAd?.body
        nativeAd?.let { nativeAdView.setNativeAd(it) }
    }
}
