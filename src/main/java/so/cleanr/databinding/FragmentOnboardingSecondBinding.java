/*
 * Gives typed access to the fragment_onboarding_second layout: a back button, two image views and
 * a next button under a ConstraintLayout root. The inflate overloads build the tree and delegate
 * to bind. bind checks the four children by ID, starting with backBtn, and either returns a
 * binding holding all four or throws with the name of the first missing ID.
 */
package so.cleanr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import so.cleanr.R;

public final class FragmentOnboardingSecondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageButton nextBtn;

  /**
   * Private; bind calls it only after backBtn, both images and nextBtn were all found.
   */
  private FragmentOnboardingSecondBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backBtn, @NonNull ImageView imageView5, @NonNull ImageView imageView6,
      @NonNull ImageButton nextBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.nextBtn = nextBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with false so it returns the new root rather than parent, which bind needs
    // as its search root.
    View root = inflater.inflate(R.layout.fragment_onboarding_second, parent, false);
    // When this flag is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingSecondBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Checked first, so a layout missing both backBtn and nextBtn reports backBtn.
      id = R.id.backBtn;
      // If the view with this ID is not an ImageButton, the cast throws ClassCastException before
      // any null check.
      ImageButton backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      ImageButton nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException once all
      // lookups have passed.
      return new FragmentOnboardingSecondBinding((ConstraintLayout) rootView, backBtn, imageView5,
          imageView6, nextBtn);
    }
    // id is the ID whose lookup returned null, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
