/*
 * Binds the tile-feature item layout, whose root is a ConstraintLayout, and exposes its button,
 * two image views, side view and two text views. inflate builds the tree, optionally adds it to a
 * parent, and calls bind. bind looks up each child by id in a fixed order. It builds the binding
 * only when all of them are found, and otherwise throws with the missing view's resource name.
 */
package com.rc.features.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rc.features.common.R;

public final class CommonItemTileFeatureBinding implements ViewBinding {
    public final View bgSide;
    public final Button btnInnerAction;
    public final AppCompatImageView ivCircle;
    public final AppCompatImageView ivFlag;
    private final ConstraintLayout rootView;
    public final ConstraintLayout tileFeature;
    public final TextView tvDescription;
    public final TextView tvTitle;

    private CommonItemTileFeatureBinding(ConstraintLayout rootView, View bgSide, Button btnInnerAction, AppCompatImageView ivCircle, AppCompatImageView ivFlag, ConstraintLayout tileFeature, TextView tvDescription, TextView tvTitle) {
        this.rootView = rootView;
        this.bgSide = bgSide;
        this.btnInnerAction = btnInnerAction;
        this.ivCircle = ivCircle;
        this.ivFlag = ivFlag;
        this.tileFeature = tileFeature;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static CommonItemTileFeatureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached with false, so the returned view is always the item root. When
     * attachToParent is true, parent must be non-null, or addView throws NullPointerException.
     */
    public static CommonItemTileFeatureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.common_item_tile_feature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CommonItemTileFeatureBinding bind(View rootView) {
        // id tracks the lookup in progress. On the first null result the nested checks fall
        // through to the throw with id still naming that view; for example, a missing iv_circle
        // leaves id at R.id.iv_circle.
        int id = R.id.bg_side;
        View bgSide = rootView.findViewById(id);
        if (bgSide != null) {
            id = R.id.btn_inner_action;
            Button btnInnerAction = (Button) rootView.findViewById(id);
            if (btnInnerAction != null) {
                id = R.id.iv_circle;
                AppCompatImageView ivCircle = (AppCompatImageView) rootView.findViewById(id);
                if (ivCircle != null) {
                    id = R.id.iv_flag;
                    AppCompatImageView ivFlag = (AppCompatImageView) rootView.findViewById(id);
                    if (ivFlag != null) {
                        // tileFeature is the root itself rather than a lookup, so it cannot be
                        // reported missing, and it is the same object getRoot returns. A root that
                        // is not a ConstraintLayout throws ClassCastException here.
                        ConstraintLayout tileFeature = (ConstraintLayout) rootView;
                        id = R.id.tv_description;
                        TextView tvDescription = (TextView) rootView.findViewById(id);
                        if (tvDescription != null) {
                            id = R.id.tv_title;
                            TextView tvTitle = (TextView) rootView.findViewById(id);
                            if (tvTitle != null) {
                                return new CommonItemTileFeatureBinding((ConstraintLayout) rootView, bgSide, btnInnerAction, ivCircle, ivFlag, tileFeature, tvDescription, tvTitle);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. getResourceName turns id into package:id/name text for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
