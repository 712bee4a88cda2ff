/*
 * Wraps the final-screen layout and exposes its child views as final fields, so callers reach them
 * without their own lookups. Either inflate method builds the view tree from the layout resource,
 * attaches it to a parent only if asked, and passes the root to bind; bind can also be called
 * directly on an existing tree. bind finds each required child by id in a fixed order. It returns
 * a binding only when every lookup succeeded, and otherwise throws, naming the first view it could
 * not find. The object holds nothing beyond these view references.
 */
package com.rc.features.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.rc.features.common.R;

public final class CommonActivityFinalScreenBinding implements ViewBinding {
    public final LottieAnimationView aniComplete;
    public final AppBarLayout appBarLayout;
    public final ImageView btnPro;
    public final ConstraintLayout completeLayout;
    public final ConstraintLayout mainLayout;
    public final RecyclerView recommendFeatureList;
    /**
     * This field and the public rootView below always hold the same ConstraintLayout, because bind
     * passes rootView_ for both. getRoot returns this one.
     */
    private final ConstraintLayout rootView_;
    public final ConstraintLayout rootView;
    public final View spacer;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final TextView tvComplete;
    public final TextView tvDescription;
    public final TextView tvRecommendFeatures;

    /**
     * Private, so instances come only from bind, which passes a non-null view for every argument.
     */
    private CommonActivityFinalScreenBinding(ConstraintLayout rootView_, LottieAnimationView aniComplete, AppBarLayout appBarLayout, ImageView btnPro, ConstraintLayout completeLayout, ConstraintLayout mainLayout, RecyclerView recommendFeatureList, ConstraintLayout rootView, View spacer, Toolbar toolbar, TextView toolbarTitle, TextView tvComplete, TextView tvDescription, TextView tvRecommendFeatures) {
        this.rootView_ = rootView_;
        this.aniComplete = aniComplete;
        this.appBarLayout = appBarLayout;
        this.btnPro = btnPro;
        this.completeLayout = completeLayout;
        this.mainLayout = mainLayout;
        this.recommendFeatureList = recommendFeatureList;
        this.rootView = rootView;
        this.spacer = spacer;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.tvComplete = tvComplete;
        this.tvDescription = tvDescription;
        this.tvRecommendFeatures = tvRecommendFeatures;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView_;
    }

    /**
     * With no parent, the root's layout parameters from the layout file are not applied, and the
     * caller must attach getRoot() itself.
     */
    public static CommonActivityFinalScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CommonActivityFinalScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so root is always the inflated layout root
        // rather than the parent. A non-null parent only supplies layout parameters, and any
        // attaching happens through addView below.
        View root = inflater.inflate(R.layout.common_activity_final_screen, parent, false);
        // When attachToParent is true, parent must be non-null, or addView fails with
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the outer ConstraintLayout of this layout, since the cast below throws
     * ClassCastException otherwise. Each lookup result is also cast to its declared type, so a
     * view that has the right id but another class throws ClassCastException instead of the
     * missing-view exception. A null rootView fails at the first findViewById.
     */
    public static CommonActivityFinalScreenBinding bind(View rootView) {
        // id holds the id of the lookup in progress. If a lookup returns null, the thrown message
        // names exactly that view. The order of the checks decides which missing view is reported
        // first.
        int id = R.id.ani_complete;
        LottieAnimationView aniComplete = (LottieAnimationView) rootView.findViewById(id);
        if (aniComplete != null) {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
            if (appBarLayout != null) {
                id = R.id.btn_pro;
                ImageView btnPro = (ImageView) rootView.findViewById(id);
                if (btnPro != null) {
                    id = R.id.complete_layout;
                    ConstraintLayout completeLayout = (ConstraintLayout) rootView.findViewById(id);
                    if (completeLayout != null) {
                        id = R.id.main_layout;
                        ConstraintLayout mainLayout = (ConstraintLayout) rootView.findViewById(id);
                        if (mainLayout != null) {
                            id = R.id.recommend_feature_list;
                            RecyclerView recommendFeatureList = (RecyclerView) rootView.findViewById(id);
                            if (recommendFeatureList != null) {
                                // The root itself becomes rootView_ without a lookup, and id is
                                // not reassigned here, so the root can never be the view reported
                                // as missing.
                                ConstraintLayout rootView_ = (ConstraintLayout) rootView;
                                id = R.id.spacer;
                                View spacer = rootView.findViewById(id);
                                if (spacer != null) {
                                    id = R.id.toolbar;
                                    Toolbar toolbar = (Toolbar) rootView.findViewById(id);
                                    if (toolbar != null) {
                                        id = R.id.toolbar_title;
                                        TextView toolbarTitle = (TextView) rootView.findViewById(id);
                                        if (toolbarTitle != null) {
                                            id = R.id.tv_complete;
                                            TextView tvComplete = (TextView) rootView.findViewById(id);
                                            if (tvComplete != null) {
                                                id = R.id.tv_description;
                                                TextView tvDescription = (TextView) rootView.findViewById(id);
                                                if (tvDescription != null) {
                                                    id = R.id.tv_recommend_features;
                                                    TextView tvRecommendFeatures = (TextView) rootView.findViewById(id);
                                                    if (tvRecommendFeatures != null) {
                                                        // rootView_ is passed twice, filling both the
                                                        // private root and the public rootView field.
                                                        return new CommonActivityFinalScreenBinding(rootView_, aniComplete, appBarLayout, btnPro, completeLayout, mainLayout, recommendFeatureList, rootView_, spacer, toolbar, toolbarTitle, tvComplete, tvDescription, tvRecommendFeatures);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id still holds that lookup's id, which is
        // turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if the toolbar lookup returned null, id still equals R.id.toolbar, and the
        // message is the prefix followed by the resource name in package:id/toolbar form. The
        // exception reports a layout that lacks a view, not a null argument.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
