/*
 * Binds the small native-ad template layout into a caller-supplied parent, which becomes the
 * binding's root. inflate rejects a null parent, inflates the layout into it, and calls bind on
 * that parent. bind then finds fourteen views by id, the native ad container, media view, icon,
 * headline row, text views, call-to-action button and rating bar, in the same order and with the
 * same checks as the medium-template binding, which differs only in the layout resource. A binding
 * exists only when every view was found; otherwise a NullPointerException names the first one that
 * is missing.
 */
package com.rc.features.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.rc.features.common.R;

public final class CommonSmallTemplateViewBinding implements ViewBinding {
    public final TextView adNotificationView;
    public final ConstraintLayout background;
    public final TextView body;
    public final ConstraintLayout content;
    public final Button cta;
    public final LinearLayout headline;
    public final ImageView icon;
    public final MediaView mediaView;
    public final ConstraintLayout middle;
    public final NativeAdView nativeAdView;
    public final TextView primary;
    public final RatingBar ratingBar;
    public final LinearLayout rowTwo;
    /**
     * Held as a plain View because it is the object given to bind, which for inflate is the parent
     * container rather than a view from this layout.
     */
    private final View rootView;
    public final TextView secondary;

    private CommonSmallTemplateViewBinding(View rootView, TextView adNotificationView, ConstraintLayout background, TextView body, ConstraintLayout content, Button cta, LinearLayout headline, ImageView icon, MediaView mediaView, ConstraintLayout middle, NativeAdView nativeAdView, TextView primary, RatingBar ratingBar, LinearLayout rowTwo, TextView secondary) {
        this.rootView = rootView;
        this.adNotificationView = adNotificationView;
        this.background = background;
        this.body = body;
        this.content = content;
        this.cta = cta;
        this.headline = headline;
        this.icon = icon;
        this.mediaView = mediaView;
        this.middle = middle;
        this.nativeAdView = nativeAdView;
        this.primary = primary;
        this.ratingBar = ratingBar;
        this.rowTwo = rowTwo;
        this.secondary = secondary;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The layout is always inflated into parent, with no detached form, so a null parent is
     * refused up front.
     */
    public static CommonSmallTemplateViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this inflate overload adds the inflated views to parent and
        // returns parent, so bind is called on parent and the return value is not needed.
        inflater.inflate(R.layout.common_small_template_view, parent);
        // The search covers everything already inside parent, so views in it that reuse these ids
        // can be returned instead of the newly inflated ones.
        return bind(parent);
    }

    /**
     * A lookup that finds a view of another class throws ClassCastException at its cast instead of
     * reaching the missing-view message. Passing null fails on the first findViewById call.
     */
    public static CommonSmallTemplateViewBinding bind(View rootView) {
        // Before each lookup, id is set to the view being sought, so on a null result it still
        // names that view. Example: without a cta view, four lookups succeed, the fifth returns
        // null, and the message names cta.
        int id = R.id.ad_notification_view;
        TextView adNotificationView = (TextView) rootView.findViewById(id);
        if (adNotificationView != null) {
            id = R.id.background;
            ConstraintLayout background = (ConstraintLayout) rootView.findViewById(id);
            if (background != null) {
                id = R.id.body;
                TextView body = (TextView) rootView.findViewById(id);
                if (body != null) {
                    id = R.id.content;
                    ConstraintLayout content = (ConstraintLayout) rootView.findViewById(id);
                    if (content != null) {
                        id = R.id.cta;
                        Button cta = (Button) rootView.findViewById(id);
                        if (cta != null) {
                            id = R.id.headline;
                            LinearLayout headline = (LinearLayout) rootView.findViewById(id);
                            if (headline != null) {
                                id = R.id.icon;
                                ImageView icon = (ImageView) rootView.findViewById(id);
                                if (icon != null) {
                                    id = R.id.media_view;
                                    MediaView mediaView = (MediaView) rootView.findViewById(id);
                                    if (mediaView != null) {
                                        id = R.id.middle;
                                        ConstraintLayout middle = (ConstraintLayout) rootView.findViewById(id);
                                        if (middle != null) {
                                            id = R.id.native_ad_view;
                                            NativeAdView nativeAdView = (NativeAdView) rootView.findViewById(id);
                                            if (nativeAdView != null) {
                                                id = R.id.primary;
                                                TextView primary = (TextView) rootView.findViewById(id);
                                                if (primary != null) {
                                                    id = R.id.rating_bar;
                                                    RatingBar ratingBar = (RatingBar) rootView.findViewById(id);
                                                    if (ratingBar != null) {
                                                        id = R.id.row_two;
                                                        LinearLayout rowTwo = (LinearLayout) rootView.findViewById(id);
                                                        if (rowTwo != null) {
                                                            id = R.id.secondary;
                                                            TextView secondary = (TextView) rootView.findViewById(id);
                                                            if (secondary != null) {
                                                                // The root is kept uncast, as whatever View was
                                                                // supplied.
                                                                return new CommonSmallTemplateViewBinding(rootView, adNotificationView, background, body, content, cta, headline, icon, mediaView, middle, nativeAdView, primary, ratingBar, rowTwo, secondary);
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
            }
        }
        // Only a failed lookup gets here. getResourceName turns the stored id into package:id/name
        // text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
