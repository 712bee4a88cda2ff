/*
 * Wraps the media_cleaner_item_composite_normal layout in one object holding its button, icon, two
 * spacer views and three text views, with the top ConstraintLayout returned by getRoot. Both
 * inflate overloads inflate the layout without attaching, add it to the parent only on request,
 * and pass the root to bind. bind either finds all seven child ids or throws a
 * NullPointerException naming the first one it could not find.
 */
package so.cleanr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import so.cleanr.R;

public final class MediaCleanerItemCompositeNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnHandle;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Typed as plain View; callers get only View methods here without casting.
   */
  @NonNull
  public final View spacer;

  @NonNull
  public final View spacer2;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTitle;

  private MediaCleanerItemCompositeNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnHandle, @NonNull ImageView ivIcon, @NonNull View spacer,
      @NonNull View spacer2, @NonNull TextView tvDescription, @NonNull TextView tvSize,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnHandle = btnHandle;
    this.ivIcon = ivIcon;
    this.spacer = spacer;
    this.spacer2 = spacer2;
    this.tvDescription = tvDescription;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaCleanerItemCompositeNormalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is accepted only when attachToParent is false, because addView is called on it
   * otherwise.
   */
  @NonNull
  public static MediaCleanerItemCompositeNormalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_cleaner_item_composite_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order and stop at the first missing id; if btn_handle is absent,
   * the error names it even when tv_title is missing too.
   */
  @NonNull
  public static MediaCleanerItemCompositeNormalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_handle;
      Button btnHandle = rootView.findViewById(id);
      if (btnHandle == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.spacer2;
      View spacer2 = rootView.findViewById(id);
      if (spacer2 == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another type raises ClassCastException here, after
      // all seven lookups have succeeded.
      return new MediaCleanerItemCompositeNormalBinding((ConstraintLayout) rootView, btnHandle,
          ivIcon, spacer, spacer2, tvDescription, tvSize, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
