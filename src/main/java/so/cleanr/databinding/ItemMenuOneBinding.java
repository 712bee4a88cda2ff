/*
 * Binds the item_menu_one layout, a ConstraintLayout root with one ItemAcboxMediaButton child.
 * inflate builds the tree and calls bind, which looks up that single child by ID and either wraps
 * it with the root or throws with its resource name.
 */
package so.cleanr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import so.cleanr.R;
import so.cleanr.utils.ui.ItemAcboxMediaButton;

public final class ItemMenuOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemAcboxMediaButton acboxMedia;

  /**
   * Private; reached only from bind once acboxMedia was found.
   */
  private ItemMenuOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemAcboxMediaButton acboxMedia) {
    this.rootView = rootView;
    this.acboxMedia = acboxMedia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching keeps the returned view the new root; the optional attach follows below.
    View root = inflater.inflate(R.layout.item_menu_one, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuOneBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.acboxMedia;
      // A view with this ID of another class throws ClassCastException here.
      ItemAcboxMediaButton acboxMedia = rootView.findViewById(id);
      if (acboxMedia == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was given a view that is not a
      // ConstraintLayout.
      return new ItemMenuOneBinding((ConstraintLayout) rootView, acboxMedia);
    }
    // Reached only when acboxMedia is absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
