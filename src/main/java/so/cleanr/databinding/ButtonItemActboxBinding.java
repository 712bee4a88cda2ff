/*
 * Wraps the button_item_actbox layout, whose views are inflated straight into a caller-supplied
 * parent, and exposes its two ImageViews and one TextView. inflate attaches the layout to the
 * parent and then binds against the parent itself, so getRoot returns that parent and not a new
 * view. bind walks the three IDs in order and throws a NullPointerException naming the first one
 * it cannot find.
 */
package so.cleanr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import so.cleanr.R;

public final class ButtonItemActboxBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivIconBack;

    @NonNull
    public final ImageView ivIconFront;

    @NonNull
    public final TextView tvLabel;

    private ButtonItemActboxBinding(@NonNull View rootView, @NonNull ImageView ivIconBack,
            @NonNull ImageView ivIconFront, @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.ivIconBack = ivIconBack;
        this.ivIconFront = ivIconFront;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonItemActboxBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The NonNull annotation is not enforced at run time, so a null parent is rejected here
        // with a named exception before inflation starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent and returns parent. bind therefore searches
        // the whole parent, and if the parent already holds a view with one of these IDs, the
        // lookup may return that older view instead of the new one.
        inflater.inflate(R.layout.button_item_actbox, parent);
        return bind(parent);
    }

    @NonNull
    public static ButtonItemActboxBinding bind(@NonNull View rootView) {
        // Breaks out on the first required view that cannot be found.
        int id;
        // The labelled block works as in the other bindings: the first missing ID breaks out to
        // the throw with id still set, and the return runs only if all three lookups succeed.
        missingId: {
            id = R.id.ivIconBack;
            ImageView ivIconBack = rootView.findViewById(id);
            if (ivIconBack == null) {
                break missingId;
            }

            id = R.id.ivIconFront;
            ImageView ivIconFront = rootView.findViewById(id);
            if (ivIconFront == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            TextView tvLabel = rootView.findViewById(id);
            if (tvLabel == null) {
                break missingId;
            }

            // The root is kept as the plain View that was passed in, with no cast, so a parent of
            // any ViewGroup type is accepted.
            return new ButtonItemActboxBinding(rootView, ivIconBack, ivIconFront, tvLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
