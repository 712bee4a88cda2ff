/*
 * Holds typed references to the three image views of the navigation header layout, whose root is a
 * RelativeLayout. inflate() creates the layout, optionally adds it to a parent, and passes the
 * root to bind(), which throws a NullPointerException naming the first ID it cannot find.
 */
package so.cleanr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import so.cleanr.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView titleView;

  private NavHeaderMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeView,
      @NonNull ImageView imageView, @NonNull ImageView titleView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so layout params come from the parent; addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each sets id first, so the exception reports the first
    // missing ID; a missing titleView is reported only once closeView and imageView were found.
    missingId: {
      id = R.id.closeView;
      ImageView closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.titleView;
      ImageView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      return new NavHeaderMainBinding((RelativeLayout) rootView, closeView, imageView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
