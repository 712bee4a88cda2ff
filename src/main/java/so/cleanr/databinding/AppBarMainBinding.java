/*
 * Wraps the app_bar_main layout and exposes its six required child views as final fields. The
 * inflate methods build the view tree, and bind looks up each child by ID and hands the root and
 * all children to the private constructor, so an instance exists only when every field is
 * non-null. The root must be a CoordinatorLayout because bind casts it. A layout that lacks one of
 * the IDs makes bind throw a NullPointerException naming that ID, so the layout and this class
 * must change together.
 */
package so.cleanr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import so.cleanr.R;
import so.cleanr.utils.ui.ItemAcboxMenuButton;

public final class AppBarMainBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ItemAcboxMenuButton itemAcboxMenuButtonNoAds;

    @NonNull
    public final ImageView ivMenu;

    @NonNull
    public final LinearLayout layoutAds;

    @NonNull
    public final RelativeLayout rlToolbar;

    @NonNull
    public final Toolbar toolbar;

    private AppBarMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull ItemAcboxMenuButton itemAcboxMenuButtonNoAds, @NonNull ImageView ivMenu,
            @NonNull LinearLayout layoutAds, @NonNull RelativeLayout rlToolbar, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.itemAcboxMenuButtonNoAds = itemAcboxMenuButtonNoAds;
        this.ivMenu = ivMenu;
        this.layoutAds = layoutAds;
        this.rlToolbar = rlToolbar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the layout_ attributes on the layout's root get no
        // parent to resolve against and are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so the inflater returns the layout's own root rather than
        // parent. When parent is given it still supplies the root's layout params, and attaching
        // is done by hand below.
        View root = inflater.inflate(R.layout.app_bar_main, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent; with a null parent this line throws a
            // NullPointerException even though parent is marked nullable.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppBarMainBinding bind(@NonNull View rootView) {
        // Breaks out on the first required view that cannot be found.
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the ID that
        // was not found. Only reaching the return inside the block means all six views exist.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = rootView.findViewById(id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.itemAcboxMenuButtonNoAds;
            ItemAcboxMenuButton itemAcboxMenuButtonNoAds = rootView.findViewById(id);
            if (itemAcboxMenuButtonNoAds == null) {
                break missingId;
            }

            id = R.id.ivMenu;
            ImageView ivMenu = rootView.findViewById(id);
            if (ivMenu == null) {
                break missingId;
            }

            id = R.id.layoutAds;
            LinearLayout layoutAds = rootView.findViewById(id);
            if (layoutAds == null) {
                break missingId;
            }

            id = R.id.rlToolbar;
            RelativeLayout rlToolbar = rootView.findViewById(id);
            if (rlToolbar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // A root that is not a CoordinatorLayout fails here with ClassCastException, after
            // every child lookup has already succeeded.
            return new AppBarMainBinding((CoordinatorLayout) rootView, appBarLayout, itemAcboxMenuButtonNoAds,
                    ivMenu, layoutAds, rlToolbar, toolbar);
        }
        // getResourceName turns the int ID into its full package:type/name string so the message
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
