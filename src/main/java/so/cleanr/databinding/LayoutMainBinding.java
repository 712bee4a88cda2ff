/*
 * Wraps the layout_main layout, whose RelativeLayout root is the only view this binding exposes;
 * both inflate overloads build the view tree and end in bind.
 */
package so.cleanr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import so.cleanr.R;

public final class LayoutMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LayoutMainBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching with addView afterwards lets parent supply layout params;
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.layout_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView instead of a failure at the
    // cast below; a root that is not a RelativeLayout throws ClassCastException there.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutMainBinding((RelativeLayout) rootView);
  }
}
