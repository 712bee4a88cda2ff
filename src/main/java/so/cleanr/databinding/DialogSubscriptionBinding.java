/*
 * Wraps the dialog_subscription layout and exposes seventeen views: one button container, six
 * ImageViews, eight RelativeLayouts and two TextViews. inflate builds the tree, and bind looks up
 * sixteen of them by ID. rlBannerSubscribe is not looked up; it is taken to be the root itself, so
 * the root and that field are one object. The private constructor therefore receives the root
 * twice, once as rootView and once as rlBannerSubscribe. A missing ID makes bind throw a
 * NullPointerException naming it, and a root that is not a RelativeLayout fails with
 * ClassCastException.
 */
package so.cleanr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import so.cleanr.R;

public final class DialogSubscriptionBinding implements ViewBinding {
    /**
     * This is the same object as rlBannerSubscribe once bind has run.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout btnSub;

    @NonNull
    public final ImageView ivAds;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivFunctionality;

    @NonNull
    public final ImageView ivOr;

    @NonNull
    public final ImageView ivTrash;

    @NonNull
    public final ImageView ivVideo;

    /**
     * Never found by ID; bind assigns the cast root here, so changes made to this view are changes
     * to getRoot().
     */
    @NonNull
    public final RelativeLayout rlBannerSubscribe;

    @NonNull
    public final RelativeLayout rlFour;

    @NonNull
    public final RelativeLayout rlFreeTestSub;

    @NonNull
    public final RelativeLayout rlListMedia;

    @NonNull
    public final RelativeLayout rlOne;

    @NonNull
    public final RelativeLayout rlThree;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final RelativeLayout rlTwo;

    @NonNull
    public final TextView tvFreeTest;

    @NonNull
    public final TextView tvTitleMedia;

    private DialogSubscriptionBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnSub,
            @NonNull ImageView ivAds, @NonNull ImageView ivClose, @NonNull ImageView ivFunctionality,
            @NonNull ImageView ivOr, @NonNull ImageView ivTrash, @NonNull ImageView ivVideo,
            @NonNull RelativeLayout rlBannerSubscribe, @NonNull RelativeLayout rlFour,
            @NonNull RelativeLayout rlFreeTestSub, @NonNull RelativeLayout rlListMedia,
            @NonNull RelativeLayout rlOne, @NonNull RelativeLayout rlThree, @NonNull RelativeLayout rlTop,
            @NonNull RelativeLayout rlTwo, @NonNull TextView tvFreeTest, @NonNull TextView tvTitleMedia) {
        this.rootView = rootView;
        this.btnSub = btnSub;
        this.ivAds = ivAds;
        this.ivClose = ivClose;
        this.ivFunctionality = ivFunctionality;
        this.ivOr = ivOr;
        this.ivTrash = ivTrash;
        this.ivVideo = ivVideo;
        this.rlBannerSubscribe = rlBannerSubscribe;
        this.rlFour = rlFour;
        this.rlFreeTestSub = rlFreeTestSub;
        this.rlListMedia = rlListMedia;
        this.rlOne = rlOne;
        this.rlThree = rlThree;
        this.rlTop = rlTop;
        this.rlTwo = rlTwo;
        this.tvFreeTest = tvFreeTest;
        this.tvTitleMedia = tvTitleMedia;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached tree with no parent to resolve the root's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's root, which bind needs to
        // cast as rlBannerSubscribe.
        View root = inflater.inflate(R.layout.dialog_subscription, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSubscriptionBinding bind(@NonNull View rootView) {
        // Breaks out on the first required view that cannot be found.
        int id;
        // Each failed lookup breaks out with id set to that view's ID. The return is reached only
        // when all sixteen lookups succeed.
        missingId: {
            id = R.id.btnSub;
            // btnSub is a RelativeLayout, not a Button. A view with this ID of another type throws
            // ClassCastException at this assignment.
            RelativeLayout btnSub = rootView.findViewById(id);
            if (btnSub == null) {
                break missingId;
            }

            id = R.id.ivAds;
            ImageView ivAds = rootView.findViewById(id);
            if (ivAds == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivFunctionality;
            ImageView ivFunctionality = rootView.findViewById(id);
            if (ivFunctionality == null) {
                break missingId;
            }

            id = R.id.ivOr;
            ImageView ivOr = rootView.findViewById(id);
            if (ivOr == null) {
                break missingId;
            }

            id = R.id.ivTrash;
            ImageView ivTrash = rootView.findViewById(id);
            if (ivTrash == null) {
                break missingId;
            }

            id = R.id.ivVideo;
            ImageView ivVideo = rootView.findViewById(id);
            if (ivVideo == null) {
                break missingId;
            }

            // The root stands in for rlBannerSubscribe with no lookup and no null check. The cast
            // sits between the lookups, so a root that is not a RelativeLayout throws
            // ClassCastException here, after ivVideo is found and before rlFour is searched.
            RelativeLayout rlBannerSubscribe = (RelativeLayout) rootView;

            // The lookups go on after the root cast, so an earlier missing ImageView is reported
            // before any root type problem shows up.
            id = R.id.rlFour;
            RelativeLayout rlFour = rootView.findViewById(id);
            if (rlFour == null) {
                break missingId;
            }

            id = R.id.rlFreeTestSub;
            RelativeLayout rlFreeTestSub = rootView.findViewById(id);
            if (rlFreeTestSub == null) {
                break missingId;
            }

            id = R.id.rlListMedia;
            RelativeLayout rlListMedia = rootView.findViewById(id);
            if (rlListMedia == null) {
                break missingId;
            }

            id = R.id.rlOne;
            RelativeLayout rlOne = rootView.findViewById(id);
            if (rlOne == null) {
                break missingId;
            }

            id = R.id.rlThree;
            RelativeLayout rlThree = rootView.findViewById(id);
            if (rlThree == null) {
                break missingId;
            }

            // rlTop is searched like the other children. findViewById also tests the root's own
            // ID, so a root carrying this ID would be returned for it.
            id = R.id.rlTop;
            RelativeLayout rlTop = rootView.findViewById(id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.rlTwo;
            RelativeLayout rlTwo = rootView.findViewById(id);
            if (rlTwo == null) {
                break missingId;
            }

            id = R.id.tvFreeTest;
            TextView tvFreeTest = rootView.findViewById(id);
            if (tvFreeTest == null) {
                break missingId;
            }

            id = R.id.tvTitleMedia;
            TextView tvTitleMedia = rootView.findViewById(id);
            if (tvTitleMedia == null) {
                break missingId;
            }

            // The cast root is passed twice, as rootView and as rlBannerSubscribe. The remaining
            // arguments must follow the constructor's parameter order, because many of them share
            // the type RelativeLayout or ImageView.
            return new DialogSubscriptionBinding(rlBannerSubscribe, btnSub, ivAds, ivClose, ivFunctionality, ivOr, ivTrash,
                    ivVideo, rlBannerSubscribe, rlFour, rlFreeTestSub, rlListMedia, rlOne, rlThree, rlTop,
                    rlTwo, tvFreeTest, tvTitleMedia);
        }
        // Only a break reaches this line. id then names the first missing view in lookup order,
        // which may come after the root cast has already succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
