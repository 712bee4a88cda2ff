/*
 * Wraps the button_item_menu_actbox layout and exposes two ImageViews, ivIcon and ivLabel. The
 * only inflate method needs a non-null parent. It inflates the layout into that parent and binds
 * against the parent, which becomes the root. bind throws a NullPointerException naming the first
 * of the two IDs it cannot find.
 */
package so.cleanr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import so.cleanr.R;

public final class ButtonItemMenuActboxBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivLabel;

    private ButtonItemMenuActboxBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
            @NonNull ImageView ivLabel) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivLabel = ivLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonItemMenuActboxBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            // This guard runs before inflation, so a null parent never reaches the inflater.
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.button_item_menu_actbox, parent);
        // Because inflation attaches to parent, the lookups below search everything under parent,
        // not just the views this layout added.
        return bind(parent);
    }

    @NonNull
    public static ButtonItemMenuActboxBinding bind(@NonNull View rootView) {
        // Breaks out on the first required view that cannot be found.
        int id;
        // A missing ivIcon breaks out before ivLabel is looked up, so the error always names the
        // first ID missing in this order.
        missingId: {
            id = R.id.ivIcon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ivLabel;
            ImageView ivLabel = rootView.findViewById(id);
            if (ivLabel == null) {
                break missingId;
            }

            // No cast is applied to the root, so any View passed to bind is accepted as the root.
            return new ButtonItemMenuActboxBinding(rootView, ivIcon, ivLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
