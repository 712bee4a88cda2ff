/*
 * Binds a layout whose root is itself a TemplateView, so no child lookups happen. bind casts the
 * root and stores it twice, as the private root returned by getRoot and as the public nativeAd
 * field. inflate builds the layout detached, adds it to the parent only if asked, then calls bind.
 */
package com.rc.features.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.rc.features.common.R;
import com.rc.features.common.nativetemplate.TemplateView;

public final class CommonItemMediumNativeAdsBinding implements ViewBinding {
    public final TemplateView nativeAd;
    private final TemplateView rootView;

    private CommonItemMediumNativeAdsBinding(TemplateView rootView, TemplateView nativeAd) {
        this.rootView = rootView;
        this.nativeAd = nativeAd;
    }

    @Override // androidx.viewbinding.ViewBinding
    public TemplateView getRoot() {
        return this.rootView;
    }

    public static CommonItemMediumNativeAdsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CommonItemMediumNativeAdsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.common_item_medium_native_ads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CommonItemMediumNativeAdsBinding bind(View rootView) {
        // Needed because bind makes no call on rootView that would fail on null, and casting null
        // succeeds, so without this check a binding with null fields would be returned.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other class throws ClassCastException here.
        TemplateView nativeAd = (TemplateView) rootView;
        return new CommonItemMediumNativeAdsBinding((TemplateView) rootView, nativeAd);
    }
}
