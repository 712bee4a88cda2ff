/*
 * Binds the fragment_new_home layout, whose root is a ConstraintLayout, to six typed view fields.
 * The inflate overloads build the view tree and call bind. bind looks up each child by ID and
 * builds the binding only if all six are found; otherwise it throws, naming the first ID whose
 * lookup failed. Callers read the public fields directly and use getRoot for the top view.
 */
package so.cleanr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import so.cleanr.R;
import so.cleanr.utils.ui.ItemActboxButton;

public final class FragmentNewHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ItemActboxButton itemActboxButton;

  @NonNull
  public final LinearLayout layoutAds;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvBigMb;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private FragmentNewHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView3, @NonNull ItemActboxButton itemActboxButton,
      @NonNull LinearLayout layoutAds, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull TextView tvBigMb) {
    this.rootView = rootView;
    this.imageView3 = imageView3;
    this.itemActboxButton = itemActboxButton;
    this.layoutAds = layoutAds;
    this.textView = textView;
    this.textView2 = textView2;
    this.tvBigMb = tvBigMb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root carries no layout parameters from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. With attaching, it would return parent instead of the
    // new root, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_new_home, parent, false);
    // Needs a non-null parent whenever attachToParent is true; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewHomeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.imageView3;
      // If the view with this ID is not an ImageView, the implicit cast throws ClassCastException
      // instead of taking the missing-view path.
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.itemActboxButton;
      ItemActboxButton itemActboxButton = rootView.findViewById(id);
      if (itemActboxButton == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      LinearLayout layoutAds = rootView.findViewById(id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvBigMb;
      TextView tvBigMb = rootView.findViewById(id);
      if (tvBigMb == null) {
        break missingId;
      }

      // This cast runs only after all six lookups pass. It throws ClassCastException if bind was
      // handed a root that is not a ConstraintLayout.
      return new FragmentNewHomeBinding((ConstraintLayout) rootView, imageView3, itemActboxButton,
          layoutAds, textView, textView2, tvBigMb);
    }
    // id holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
