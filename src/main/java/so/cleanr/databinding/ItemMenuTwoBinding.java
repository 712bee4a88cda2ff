/*
 * Binds the item_menu_two layout, a LinearLayout root with two ItemAcboxMediaButton children, to
 * typed fields. Both inflate overloads end in bind, which looks up each child by ID and returns a
 * binding only if both are found.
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

public final class ItemMenuTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemAcboxMediaButton acboxMediaLeft;

  @NonNull
  public final ItemAcboxMediaButton acboxMediaRight;

  private ItemMenuTwoBinding(@NonNull LinearLayout rootView,
      @NonNull ItemAcboxMediaButton acboxMediaLeft,
      @NonNull ItemAcboxMediaButton acboxMediaRight) {
    this.rootView = rootView;
    this.acboxMediaLeft = acboxMediaLeft;
    this.acboxMediaRight = acboxMediaRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout params and is left
   * detached.
   */
  @NonNull
  public static ItemMenuTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent only shapes the layout params, and
    // addView attaches when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_menu_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuTwoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the ID just searched, so the
    // throw names that view, e.g. a name ending in id/acboxMediaRight when only the right button
    // is missing.
    missingId: {
      id = R.id.acboxMediaLeft;
      ItemAcboxMediaButton acboxMediaLeft = rootView.findViewById(id);
      if (acboxMediaLeft == null) {
        break missingId;
      }

      id = R.id.acboxMediaRight;
      ItemAcboxMediaButton acboxMediaRight = rootView.findViewById(id);
      if (acboxMediaRight == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new ItemMenuTwoBinding((LinearLayout) rootView, acboxMediaLeft, acboxMediaRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
