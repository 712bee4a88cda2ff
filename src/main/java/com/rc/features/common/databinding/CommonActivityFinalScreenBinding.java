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

/**
 * Binding for the final-screen activity layout. Every field is a required view, so bind either
 * returns a fully populated binding or throws; no field is ever null.
 */
public final class CommonActivityFinalScreenBinding implements ViewBinding {
    public final LottieAnimationView aniComplete;
    public final AppBarLayout appBarLayout;
    public final ImageView btnPro;
    public final ConstraintLayout completeLayout;
    public final ConstraintLayout mainLayout;
    public final RecyclerView recommendFeatureList;
    /**
     * This field and the public rootView below always hold the same ConstraintLayout, because bind
     * passes rootView2 for both. getRoot returns this one.
     */
    private final ConstraintLayout rootView_;
    public final ConstraintLayout rootView;
    public final View spacer;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final TextView tvComplete;
    public final TextView tvDescription;
    public final TextView tvRecommendFeatures;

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

    public static CommonActivityFinalScreenBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the XML layout params of the root are not resolved against any
        // container. The caller sets them when adding the view.
        return inflate(inflater, null, false);
    }

    public static CommonActivityFinalScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view afterwards, so layout params are still
        // generated from parent. If attachToParent is true, parent must be non-null or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.common_activity_final_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CommonActivityFinalScreenBinding bind(View rootView) {
        // i holds the id of the lookup in progress. If a lookup returns null, the thrown message
        // names exactly that view. The order of the checks decides which missing view is reported
        // first.
        int i = R.id.ani_complete;
        LottieAnimationView aniComplete = (LottieAnimationView) rootView.findViewById(i);
        if (aniComplete != null) {
            i = R.id.app_bar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(i);
            if (appBarLayout != null) {
                i = R.id.btn_pro;
                ImageView btnPro = (ImageView) rootView.findViewById(i);
                if (btnPro != null) {
                    i = R.id.complete_layout;
                    ConstraintLayout completeLayout = (ConstraintLayout) rootView.findViewById(i);
                    if (completeLayout != null) {
                        i = R.id.main_layout;
                        ConstraintLayout mainLayout = (ConstraintLayout) rootView.findViewById(i);
                        if (mainLayout != null) {
                            i = R.id.recommend_feature_list;
                            RecyclerView recommendFeatureList = (RecyclerView) rootView.findViewById(i);
                            if (recommendFeatureList != null) {
                                // The root is cast rather than looked up. A root that is not a
                                // ConstraintLayout fails here with ClassCastException, not with
                                // the missing-view message.
                                ConstraintLayout rootView2 = (ConstraintLayout) rootView;
                                i = R.id.spacer;
                                View spacer = rootView.findViewById(i);
                                if (spacer != null) {
                                    i = R.id.toolbar;
                                    Toolbar toolbar = (Toolbar) rootView.findViewById(i);
                                    if (toolbar != null) {
                                        i = R.id.toolbar_title;
                                        TextView toolbarTitle = (TextView) rootView.findViewById(i);
                                        if (toolbarTitle != null) {
                                            i = R.id.tv_complete;
                                            TextView tvComplete = (TextView) rootView.findViewById(i);
                                            if (tvComplete != null) {
                                                i = R.id.tv_description;
                                                TextView tvDescription = (TextView) rootView.findViewById(i);
                                                if (tvDescription != null) {
                                                    i = R.id.tv_recommend_features;
                                                    TextView tvRecommendFeatures = (TextView) rootView.findViewById(i);
                                                    if (tvRecommendFeatures != null) {
                                                        return new CommonActivityFinalScreenBinding(rootView2, aniComplete, appBarLayout, btnPro, completeLayout, mainLayout, recommendFeatureList, rootView2, spacer, toolbar, toolbarTitle, tvComplete, tvDescription, tvRecommendFeatures);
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
        // Reached only when a lookup returned null. i still holds that lookup's id, which is
        // turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
