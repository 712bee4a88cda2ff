/*
 * Wraps the dialog_permission layout, whose root is a RelativeLayout, and exposes a Button, a
 * nested RelativeLayout and four TextViews. The inflate overloads build the tree, detached or
 * attached to a parent. bind then finds the six children by ID and passes them with the cast root
 * to the private constructor. If any ID is absent, bind throws a NullPointerException naming it,
 * so every field of a built instance is non-null.
 */
package so.cleanr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import so.cleanr.R;

public final class DialogPermissionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnStart;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvStartTitle;

    @NonNull
    public final TextView tvTitleWarning;

    private DialogPermissionBinding(@NonNull RelativeLayout rootView, @NonNull Button btnStart,
            @NonNull RelativeLayout rlTop, @NonNull TextView tvAgreement, @NonNull TextView tvDesc,
            @NonNull TextView tvStartTitle, @NonNull TextView tvTitleWarning) {
        this.rootView = rootView;
        this.btnStart = btnStart;
        this.rlTop = rlTop;
        this.tvAgreement = tvAgreement;
        this.tvDesc = tvDesc;
        this.tvStartTitle = tvStartTitle;
        this.tvTitleWarning = tvTitleWarning;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach. The caller receives a detached tree whose root
        // layout params come from no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root even when
        // parent is given. parent then only supplies layout params.
        View root = inflater.inflate(R.layout.dialog_permission, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws a NullPointerException on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionBinding bind(@NonNull View rootView) {
        // Breaks out on the first required view that cannot be found.
        int id;
        // The labelled block lets any failed lookup jump to the error path with id naming the
        // missing view. The six lookups run in the order the views are declared.
        missingId: {
            id = R.id.btnStart;
            // A view with this ID that is not a Button fails with ClassCastException on
            // assignment, not with the missing-view error.
            Button btnStart = rootView.findViewById(id);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.rlTop;
            RelativeLayout rlTop = rootView.findViewById(id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.tvAgreement;
            TextView tvAgreement = rootView.findViewById(id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvStartTitle;
            TextView tvStartTitle = rootView.findViewById(id);
            if (tvStartTitle == null) {
                break missingId;
            }

            id = R.id.tvTitleWarning;
            TextView tvTitleWarning = rootView.findViewById(id);
            if (tvTitleWarning == null) {
                break missingId;
            }

            // The root is cast only after all six children were found, so a non-RelativeLayout
            // root fails here with ClassCastException.
            return new DialogPermissionBinding((RelativeLayout) rootView, btnStart, rlTop, tvAgreement, tvDesc,
                    tvStartTitle, tvTitleWarning);
        }
        // Reached only through a break, so id holds the ID of the first view that could not be
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
