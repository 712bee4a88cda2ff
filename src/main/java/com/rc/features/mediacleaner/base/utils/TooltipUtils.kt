/*
 * Builds tooltip balloons in one fixed style: white text on the accent colour, a bottom arrow
 * centred on the balloon, padding 12 on each side, rounded corners and a fade animation.
 */
package com.rc.features.mediacleaner.base.utils

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.rc.features.mediacleaner.R
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation

object TooltipUtils {

    /**
     * Returns the balloon unshown and bound to lifecycleOwner; once shown, it closes after 1500
     * ms, on a touch outside, or when shown again, and it takes no focus.
     */
    fun init(context: Context, lifecycleOwner: LifecycleOwner, text: String): Balloon {
        return Balloon.Builder(context)
            .setText(text)
            .setTextSize(15f)
            .setLifecycleOwner(lifecycleOwner)
            .setArrowSize(12)
            .setArrowOrientation(ArrowOrientation.BOTTOM)
            .setArrowVisible(true)
            .setArrowPosition(0.5f)
            .setHeight(60)
            .setPaddingRight(12)
            .setPaddingLeft(12)
            .setCornerRadius(6f)
            .setAutoDismissDuration(1500L)
            .setDismissWhenShowAgain(true)
            .setDismissWhenTouchOutside(true)
            .setFocusable(false)
            .setTextColor(ContextCompat.getColor(context, R.color.mediaCleanerWhite))
            .setBackgroundColor(ContextCompat.getColor(context, R.color.mediaCleanerColorAccent))
            .setBalloonAnimation(BalloonAnimation.FADE)
            .build()
    }
}
