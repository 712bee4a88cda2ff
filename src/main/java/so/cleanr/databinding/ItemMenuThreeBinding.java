/*
 * Binds the item_menu_three layout: a LinearLayout root holding three ItemAcboxMediaButton
 * children, labelled left, mid and right. The inflate overloads build the tree and pass the root
 * to bind. bind looks up the three children in that order and either builds the binding with all
 * of them or throws, naming the first one missing.
 */
package so.cleanr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import so.cleanr.R;
import so.cleanr.utils.ui.ItemAcboxMediaButton;

public final class ItemMenuThreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemAcboxMediaButton acboxMediaLeft;

  @NonNull
  public final ItemAcboxMediaButton acboxMediaMid;

  @NonNull
  public final ItemAcboxMediaButton acboxMediaRight;

  /**
   * Private, so instances come only from bind. The three buttons share a type, so swapping these
   * arguments would still compile and would put each button in the wrong field.
   */
  private ItemMenuThreeBinding(@NonNull LinearLayout rootView,
      @NonNull ItemAcboxMediaButton acboxMediaLeft, @NonNull ItemAcboxMediaButton acboxMediaMid,
      @NonNull ItemAcboxMediaButton acboxMediaRight) {
    this.rootView = rootView;
    this.acboxMediaLeft = acboxMediaLeft;
    this.acboxMediaMid = acboxMediaMid;
    this.acboxMediaRight = acboxMediaRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root, which bind needs as its search root.
    View root = inflater.inflate(R.layout.item_menu_three, parent, false);
    // Requires a non-null parent when true; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuThreeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Lookups run left, mid, right. If mid and right are both missing, the exception names
      // acboxMediaMid, because the lookup stops at the first null.
      id = R.id.acboxMediaLeft;
      ItemAcboxMediaButton acboxMediaLeft = rootView.findViewById(id);
      if (acboxMediaLeft == null) {
        break missingId;
      }

      id = R.id.acboxMediaMid;
      ItemAcboxMediaButton acboxMediaMid = rootView.findViewById(id);
      if (acboxMediaMid == null) {
        break missingId;
      }

      id = R.id.acboxMediaRight;
      ItemAcboxMediaButton acboxMediaRight = rootView.findViewById(id);
      if (acboxMediaRight == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; this is reached only when all
      // three buttons were found.
      return new ItemMenuThreeBinding((LinearLayout) rootView, acboxMediaLeft, acboxMediaMid,
          acboxMediaRight);
    }
    // id holds the ID of the button whose lookup returned null, turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
