/*
 * Wraps the button_item_media_acbox layout and exposes seven child views, among them a
 * LottieAnimationView and two LinearLayouts. inflate requires a non-null parent, inflates the
 * layout into it, and binds against the parent, so the parent becomes the binding's root. bind
 * looks up each ID in a fixed order and stops at the first one missing, throwing a
 * NullPointerException that carries its resource name. Each found view is also cast to its
 * declared field type.
 */
package so.cleanr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import so.cleanr.R;

public final class ButtonItemMediaAcboxBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivIconMedia;

    @NonNull
    public final LottieAnimationView ivLoading;

    @NonNull
    public final ImageView ivMiniIcon;

    @NonNull
    public final LinearLayout llLabel;

    @NonNull
    public final TextView tvCache;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final LinearLayout vBtnCache;

    private ButtonItemMediaAcboxBinding(@NonNull View rootView, @NonNull ImageView ivIconMedia,
            @NonNull LottieAnimationView ivLoading, @NonNull ImageView ivMiniIcon,
            @NonNull LinearLayout llLabel, @NonNull TextView tvCache, @NonNull TextView tvLabel,
            @NonNull LinearLayout vBtnCache) {
        this.rootView = rootView;
        this.ivIconMedia = ivIconMedia;
        this.ivLoading = ivLoading;
        this.ivMiniIcon = ivMiniIcon;
        this.llLabel = llLabel;
        this.tvCache = tvCache;
        this.tvLabel = tvLabel;
        this.vBtnCache = vBtnCache;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonItemMediaAcboxBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is rejected here, because the annotation alone does not stop a null at run
        // time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout is attached to parent, and bind then searches all of parent. Views already in
        // parent that share these IDs can be picked up instead of the ones just inflated.
        inflater.inflate(R.layout.button_item_media_acbox, parent);
        return bind(parent);
    }

    @NonNull
    public static ButtonItemMediaAcboxBinding bind(@NonNull View rootView) {
        // Breaks out on the first required view that cannot be found.
        int id;
        // The first failed lookup breaks out of this block, leaving id set to the missing ID for
        // the message below. Reaching the return proves all seven views were found.
        missingId: {
            id = R.id.ivIconMedia;
            ImageView ivIconMedia = rootView.findViewById(id);
            if (ivIconMedia == null) {
                break missingId;
            }

            id = R.id.ivLoading;
            // The lookup result is cast to LottieAnimationView when it is assigned. A view with
            // this ID but of another type throws ClassCastException rather than the missing-view
            // error.
            LottieAnimationView ivLoading = rootView.findViewById(id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.ivMiniIcon;
            ImageView ivMiniIcon = rootView.findViewById(id);
            if (ivMiniIcon == null) {
                break missingId;
            }

            id = R.id.llLabel;
            LinearLayout llLabel = rootView.findViewById(id);
            if (llLabel == null) {
                break missingId;
            }

            id = R.id.tvCache;
            TextView tvCache = rootView.findViewById(id);
            if (tvCache == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            TextView tvLabel = rootView.findViewById(id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.vBtnCache;
            LinearLayout vBtnCache = rootView.findViewById(id);
            if (vBtnCache == null) {
                break missingId;
            }

            // The root is the plain View passed in, with no cast, and all seven found views are
            // passed in the constructor's parameter order.
            return new ButtonItemMediaAcboxBinding(rootView, ivIconMedia, ivLoading, ivMiniIcon,
                    llLabel, tvCache, tvLabel, vBtnCache);
        }
        // Reached only through a break, so id always holds the ID of the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
