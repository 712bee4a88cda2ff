/*
 * View binding for the drawer screen. inflate always inflates without attaching, adds the root to
 * the parent afterwards if asked, and then calls bind. bind looks up the ad container, navigation
 * view and toolbar by id and wraps them together with the root. If any id is missing, bind throws
 * a NullPointerException that names that resource, so a mismatched layout fails on the first
 * inflation.
 */
package so.cleanr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;

import so.cleanr.R;

/**
 * Holds the views of activity_main: the drawer (the root), its navigation view, and the toolbar and
 * ad container of the included app bar.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    /**
     * The same object as the root, exposed under its own field.
     */
    @NonNull
    public final DrawerLayout drawer;

    @NonNull
    public final LinearLayout layoutAds;

    @NonNull
    public final NavigationView navigationView;

    @NonNull
    public final Toolbar toolbar;

    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer,
            @NonNull LinearLayout layoutAds, @NonNull NavigationView navigationView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.drawer = drawer;
        this.layoutAds = layoutAds;
        this.navigationView = navigationView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than the parent, and
        // bind needs that root to cast to DrawerLayout.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so when a lookup fails, the break leaves id
        // naming the missing view for the message below.
        missingId: {
            // The root is itself the drawer. A root of any other type throws ClassCastException
            // here.
            DrawerLayout drawer = (DrawerLayout) rootView;

            id = R.id.layoutAds;
            LinearLayout layoutAds = rootView.findViewById(id);
            if (layoutAds == null) {
                break missingId;
            }

            id = R.id.navigationView;
            NavigationView navigationView = rootView.findViewById(id);
            if (navigationView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityMainBinding((DrawerLayout) rootView, drawer, layoutAds, navigationView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
