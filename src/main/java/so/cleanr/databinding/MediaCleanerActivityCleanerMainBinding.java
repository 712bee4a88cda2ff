/*
 * Wraps the inflated media_cleaner_activity_cleaner_main layout in one object whose public final
 * fields point at its child views, with the top ConstraintLayout reachable through getRoot. Both
 * inflate overloads end in bind: the one-argument form passes no parent and no attaching, and the
 * three-argument form inflates the layout resource and may add it to the given parent. bind
 * resolves every child id in a fixed order inside one labeled block. It either builds the instance
 * through the private constructor or throws a NullPointerException naming the first id it could
 * not find. An instance keeps no state beyond the view references captured when it is built.
 */
package so.cleanr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.rc.features.mediacleaner.base.animations.ArcProgress;

import so.cleanr.R;

/**
 * Holds one reference per view that bind resolved; every field is final and set once in the
 * private constructor, so a binding never changes which views it points at after bind returns.
 */
public final class MediaCleanerActivityCleanerMainBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot; it is the same View that
   * was handed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adsBanner;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Guideline bottomCircleBgGuideline;

  @NonNull
  public final Guideline bottomCircleGuideline;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView btnPro;

  @NonNull
  public final ConstraintLayout emptyStateLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivEmptyState;

  @NonNull
  public final ImageView ivMessengerIcon;

  @NonNull
  public final FrameLayout layoutAds;

  /**
   * Typed as plain View, so only View methods are reachable through this field unless the caller
   * casts it.
   */
  @NonNull
  public final View layoutProcess;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final RecyclerView rvData;

  /**
   * findViewById infers its generic return type from this declaration, so a view of another class
   * under scan_progress fails with ClassCastException inside bind rather than later at use.
   */
  @NonNull
  public final ArcProgress scanProgress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Guideline topArchGuideline;

  @NonNull
  public final Guideline topCircleBgGuideline;

  @NonNull
  public final Guideline topCircleGuideline;

  @NonNull
  public final View totalSizeBackground;

  @NonNull
  public final TextView tvEmptyState;

  @NonNull
  public final TextView tvScanDescription;

  @NonNull
  public final TextView tvScannedSize;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalSizeNumber;

  @NonNull
  public final TextView tvTotalSizeType;

  /**
   * Private, so bind is the only path that creates an instance, and every argument has already
   * been checked non-null there.
   */
  private MediaCleanerActivityCleanerMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adsBanner, @NonNull AppBarLayout appBarLayout,
      @NonNull Guideline bottomCircleBgGuideline, @NonNull Guideline bottomCircleGuideline,
      @NonNull Button btnOk, @NonNull ImageView btnPro,
      @NonNull ConstraintLayout emptyStateLayout, @NonNull Guideline guideline,
      @NonNull ImageView ivAppIcon, @NonNull ImageView ivEmptyState,
      @NonNull ImageView ivMessengerIcon, @NonNull FrameLayout layoutAds,
      @NonNull View layoutProcess, @NonNull Guideline leftGuideline,
      @NonNull ConstraintLayout mainLayout, @NonNull Guideline middleGuideline,
      @NonNull ConstraintLayout progressLayout, @NonNull Guideline rightGuideline,
      @NonNull RecyclerView rvData, @NonNull ArcProgress scanProgress, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull Guideline topArchGuideline,
      @NonNull Guideline topCircleBgGuideline, @NonNull Guideline topCircleGuideline,
      @NonNull View totalSizeBackground, @NonNull TextView tvEmptyState,
      @NonNull TextView tvScanDescription, @NonNull TextView tvScannedSize,
      @NonNull TextView tvTotal, @NonNull TextView tvTotalSizeNumber,
      @NonNull TextView tvTotalSizeType) {
    this.rootView = rootView;
    this.adsBanner = adsBanner;
    this.appBarLayout = appBarLayout;
    this.bottomCircleBgGuideline = bottomCircleBgGuideline;
    this.bottomCircleGuideline = bottomCircleGuideline;
    this.btnOk = btnOk;
    this.btnPro = btnPro;
    this.emptyStateLayout = emptyStateLayout;
    this.guideline = guideline;
    this.ivAppIcon = ivAppIcon;
    this.ivEmptyState = ivEmptyState;
    this.ivMessengerIcon = ivMessengerIcon;
    this.layoutAds = layoutAds;
    this.layoutProcess = layoutProcess;
    this.leftGuideline = leftGuideline;
    this.mainLayout = mainLayout;
    this.middleGuideline = middleGuideline;
    this.progressLayout = progressLayout;
    this.rightGuideline = rightGuideline;
    this.rvData = rvData;
    this.scanProgress = scanProgress;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.topArchGuideline = topArchGuideline;
    this.topCircleBgGuideline = topCircleBgGuideline;
    this.topCircleGuideline = topCircleGuideline;
    this.totalSizeBackground = totalSizeBackground;
    this.tvEmptyState = tvEmptyState;
    this.tvScanDescription = tvScanDescription;
    this.tvScannedSize = tvScannedSize;
    this.tvTotal = tvTotal;
    this.tvTotalSizeNumber = tvTotalSizeNumber;
    this.tvTotalSizeType = tvTotalSizeType;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout; the object is the root passed to
   * bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaCleanerActivityCleanerMainBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, because it is dereferenced for
   * addView; when attachToParent is false the parent may be null and is only used during
   * inflation.
   */
  @NonNull
  public static MediaCleanerActivityCleanerMainBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so this call returns the inflated root
    // itself rather than the parent, while a non-null parent still supplies layout params;
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.media_cleaner_activity_cleaner_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required id is missing, bind throws after the root may already have been added to the
    // parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Looks up all 32 child ids in declaration order, searching rootView and its descendants, and
   * stops at the first one findViewById cannot find.
   */
  @NonNull
  public static MediaCleanerActivityCleanerMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return, so control reaches the throw below only with id
    // set to the lookup that failed. For example, if ads_banner is found but app_bar_layout is
    // not, id equals R.id.app_bar_layout at the break, and later missing views go unreported.
    missingId: {
      id = R.id.ads_banner;
      LinearLayout adsBanner = rootView.findViewById(id);
      if (adsBanner == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_circle_bg_guideline;
      Guideline bottomCircleBgGuideline = rootView.findViewById(id);
      if (bottomCircleBgGuideline == null) {
        break missingId;
      }

      id = R.id.bottom_circle_guideline;
      Guideline bottomCircleGuideline = rootView.findViewById(id);
      if (bottomCircleGuideline == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_pro;
      ImageView btnPro = rootView.findViewById(id);
      if (btnPro == null) {
        break missingId;
      }

      id = R.id.empty_state_layout;
      ConstraintLayout emptyStateLayout = rootView.findViewById(id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.iv_empty_state;
      ImageView ivEmptyState = rootView.findViewById(id);
      if (ivEmptyState == null) {
        break missingId;
      }

      id = R.id.iv_messenger_icon;
      ImageView ivMessengerIcon = rootView.findViewById(id);
      if (ivMessengerIcon == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      FrameLayout layoutAds = rootView.findViewById(id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.layout_process;
      View layoutProcess = rootView.findViewById(id);
      if (layoutProcess == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = rootView.findViewById(id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.middle_guideline;
      Guideline middleGuideline = rootView.findViewById(id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      ConstraintLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = rootView.findViewById(id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView rvData = rootView.findViewById(id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.scan_progress;
      ArcProgress scanProgress = rootView.findViewById(id);
      if (scanProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.top_arch_guideline;
      Guideline topArchGuideline = rootView.findViewById(id);
      if (topArchGuideline == null) {
        break missingId;
      }

      id = R.id.top_circle_bg_guideline;
      Guideline topCircleBgGuideline = rootView.findViewById(id);
      if (topCircleBgGuideline == null) {
        break missingId;
      }

      id = R.id.top_circle_guideline;
      Guideline topCircleGuideline = rootView.findViewById(id);
      if (topCircleGuideline == null) {
        break missingId;
      }

      id = R.id.total_size_background;
      View totalSizeBackground = rootView.findViewById(id);
      if (totalSizeBackground == null) {
        break missingId;
      }

      id = R.id.tv_empty_state;
      TextView tvEmptyState = rootView.findViewById(id);
      if (tvEmptyState == null) {
        break missingId;
      }

      id = R.id.tv_scan_description;
      TextView tvScanDescription = rootView.findViewById(id);
      if (tvScanDescription == null) {
        break missingId;
      }

      id = R.id.tv_scanned_size;
      TextView tvScannedSize = rootView.findViewById(id);
      if (tvScannedSize == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_total_size_number;
      TextView tvTotalSizeNumber = rootView.findViewById(id);
      if (tvTotalSizeNumber == null) {
        break missingId;
      }

      id = R.id.tv_total_size_type;
      TextView tvTotalSizeType = rootView.findViewById(id);
      if (tvTotalSizeType == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type
      // raises ClassCastException here, only after all 32 lookups have succeeded.
      return new MediaCleanerActivityCleanerMainBinding((ConstraintLayout) rootView, adsBanner,
          appBarLayout, bottomCircleBgGuideline, bottomCircleGuideline, btnOk, btnPro,
          emptyStateLayout, guideline, ivAppIcon, ivEmptyState, ivMessengerIcon, layoutAds,
          layoutProcess, leftGuideline, mainLayout, middleGuideline, progressLayout, rightGuideline,
          rvData, scanProgress, toolbar, toolbarTitle, topArchGuideline, topCircleBgGuideline,
          topCircleGuideline, totalSizeBackground, tvEmptyState, tvScanDescription, tvScannedSize,
          tvTotal, tvTotalSizeNumber, tvTotalSizeType);
    }
    // Converts the numeric id into its full package:type/entry resource name, so the message ends
    // in id/app_bar_layout instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind and both inflate overloads declare no throws
    // clause, and callers see the failure as a runtime crash unless they catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
