/*
 * Holds typed references to the views of the fragment_home layout, whose root is a MotionLayout,
 * so callers reach them without their own lookups. Either inflate overload builds the view tree
 * and hands the root to bind. bind finds each required child by ID in a fixed order and passes
 * them all to the private constructor, and getRoot returns that same root. If a required view is
 * absent, bind throws instead of returning a partly filled object, so every public field is
 * non-null once an instance exists. The fields are final and are set only in the constructor.
 */
package so.cleanr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import so.cleanr.R;
import so.cleanr.utils.ui.ItemActboxButton;
import so.cleanr.utils.ui.LockableNestedScrollView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root given to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final RelativeLayout btnScanNow;

  @NonNull
  public final View btnSpacebelow;

  @NonNull
  public final View decorView;

  @NonNull
  public final ItemActboxButton itemActboxButtonMediaScroll;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivTitleIconMedia;

  @NonNull
  public final ConstraintLayout layoutFloatingPanel;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final RelativeLayout rlNoInstalledApp;

  @NonNull
  public final RelativeLayout rlStatus;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Same object as rootView. bind gets it by casting the root, not by an ID lookup, so the layout
   * needs no child with this ID.
   */
  @NonNull
  public final MotionLayout rootLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final LockableNestedScrollView scrollLayout;

  @NonNull
  public final TextView titleNoInstalled;

  @NonNull
  public final TextView tvClean;

  @NonNull
  public final TextView tvMb;

  @NonNull
  public final TextView tvScanning;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSizeMini;

  @NonNull
  public final TextView tvSizeSign;

  @NonNull
  public final TextView tvStatusTitle;

  @NonNull
  public final TextView tvTitleTextMedia;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. The
   * parameter order must match the argument list in bind's return statement, because several
   * parameters share a type and a swap would still compile.
   */
  private FragmentHomeBinding(@NonNull MotionLayout rootView, @NonNull RelativeLayout btnScanNow,
      @NonNull View btnSpacebelow, @NonNull View decorView,
      @NonNull ItemActboxButton itemActboxButtonMediaScroll, @NonNull ImageView ivClean,
      @NonNull ImageView ivTitleIconMedia, @NonNull ConstraintLayout layoutFloatingPanel,
      @NonNull LottieAnimationView progressBar, @NonNull RelativeLayout rlNoInstalledApp,
      @NonNull RelativeLayout rlStatus, @NonNull RelativeLayout rlTitle,
      @NonNull MotionLayout rootLayout, @NonNull RecyclerView rvList,
      @NonNull LockableNestedScrollView scrollLayout, @NonNull TextView titleNoInstalled,
      @NonNull TextView tvClean, @NonNull TextView tvMb, @NonNull TextView tvScanning,
      @NonNull TextView tvSize, @NonNull TextView tvSizeMini, @NonNull TextView tvSizeSign,
      @NonNull TextView tvStatusTitle, @NonNull TextView tvTitleTextMedia) {
    this.rootView = rootView;
    this.btnScanNow = btnScanNow;
    this.btnSpacebelow = btnSpacebelow;
    this.decorView = decorView;
    this.itemActboxButtonMediaScroll = itemActboxButtonMediaScroll;
    this.ivClean = ivClean;
    this.ivTitleIconMedia = ivTitleIconMedia;
    this.layoutFloatingPanel = layoutFloatingPanel;
    this.progressBar = progressBar;
    this.rlNoInstalledApp = rlNoInstalledApp;
    this.rlStatus = rlStatus;
    this.rlTitle = rlTitle;
    this.rootLayout = rootLayout;
    this.rvList = rvList;
    this.scrollLayout = scrollLayout;
    this.titleNoInstalled = titleNoInstalled;
    this.tvClean = tvClean;
    this.tvMb = tvMb;
    this.tvScanning = tvScanning;
    this.tvSize = tvSize;
    this.tvSizeMini = tvSizeMini;
    this.tvSizeSign = tvSizeSign;
    this.tvStatusTitle = tvStatusTitle;
    this.tvTitleTextMedia = tvTitleTextMedia;
  }

  /**
   * Narrows the ViewBinding return type to MotionLayout and returns the field set in the
   * constructor.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters suited to parent. When
    // attachToRoot is true, inflate returns parent instead of the new root, and bind would then
    // search the wrong tree; attaching by hand below avoids that.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the required IDs, including one inflated elsewhere, because
   * findViewById searches the root and all its descendants.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labelled block to the shared error path after it. At
    // that point id still holds the ID whose lookup returned null.
    missingId: {
      id = R.id.btnScanNow;
      // findViewById's generic result is cast to the variable's type. A view with this ID but an
      // unrelated class therefore throws ClassCastException here, and the null check never sees
      // it.
      RelativeLayout btnScanNow = rootView.findViewById(id);
      if (btnScanNow == null) {
        break missingId;
      }

      id = R.id.btnSpacebelow;
      View btnSpacebelow = rootView.findViewById(id);
      if (btnSpacebelow == null) {
        break missingId;
      }

      id = R.id.decor_view;
      View decorView = rootView.findViewById(id);
      if (decorView == null) {
        break missingId;
      }

      id = R.id.itemActboxButtonMediaScroll;
      ItemActboxButton itemActboxButtonMediaScroll = rootView.findViewById(id);
      if (itemActboxButtonMediaScroll == null) {
        break missingId;
      }

      id = R.id.ivClean;
      ImageView ivClean = rootView.findViewById(id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.ivTitleIconMedia;
      ImageView ivTitleIconMedia = rootView.findViewById(id);
      if (ivTitleIconMedia == null) {
        break missingId;
      }

      id = R.id.layout_floating_panel;
      ConstraintLayout layoutFloatingPanel = rootView.findViewById(id);
      if (layoutFloatingPanel == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LottieAnimationView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlNoInstalledApp;
      RelativeLayout rlNoInstalledApp = rootView.findViewById(id);
      if (rlNoInstalledApp == null) {
        break missingId;
      }

      id = R.id.rlStatus;
      RelativeLayout rlStatus = rootView.findViewById(id);
      if (rlStatus == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      // This cast runs before the rvList lookup. A root that is not a MotionLayout fails with
      // ClassCastException, even if views checked later are also missing.
      MotionLayout rootLayout = (MotionLayout) rootView;

      id = R.id.rvList;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      LockableNestedScrollView scrollLayout = rootView.findViewById(id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.titleNoInstalled;
      TextView titleNoInstalled = rootView.findViewById(id);
      if (titleNoInstalled == null) {
        break missingId;
      }

      id = R.id.tvClean;
      TextView tvClean = rootView.findViewById(id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tv_mb;
      TextView tvMb = rootView.findViewById(id);
      if (tvMb == null) {
        break missingId;
      }

      id = R.id.tv_scanning;
      TextView tvScanning = rootView.findViewById(id);
      if (tvScanning == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_size_mini;
      TextView tvSizeMini = rootView.findViewById(id);
      if (tvSizeMini == null) {
        break missingId;
      }

      id = R.id.tv_size_sign;
      TextView tvSizeSign = rootView.findViewById(id);
      if (tvSizeSign == null) {
        break missingId;
      }

      id = R.id.tvStatusTitle;
      TextView tvStatusTitle = rootView.findViewById(id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleTextMedia;
      TextView tvTitleTextMedia = rootView.findViewById(id);
      if (tvTitleTextMedia == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for rootView, so rootView
      // and rootLayout hold the same object.
      return new FragmentHomeBinding((MotionLayout) rootView, btnScanNow, btnSpacebelow, decorView,
          itemActboxButtonMediaScroll, ivClean, ivTitleIconMedia, layoutFloatingPanel, progressBar,
          rlNoInstalledApp, rlStatus, rlTitle, rootLayout, rvList, scrollLayout, titleNoInstalled,
          tvClean, tvMb, tvScanning, tvSize, tvSizeMini, tvSizeSign, tvStatusTitle,
          tvTitleTextMedia);
    }
    // Turns the numeric ID into its full resource name, which ends in the ID entry. For example, a
    // missing tv_size gives a name ending in id/tv_size, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException, and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
