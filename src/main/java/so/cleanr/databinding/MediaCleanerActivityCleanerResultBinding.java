/*
 * Wraps the inflated media_cleaner_activity_cleaner_result layout in one object whose public final
 * fields reference its child views. The inflate overloads inflate the layout, optionally add it to
 * a parent, and hand the root to bind. bind resolves 20 ids in a fixed order and reports the first
 * missing one by resource name in a NullPointerException. layoutConstrain is not looked up at all:
 * it is the root itself, so it and getRoot return the same object.
 */
package so.cleanr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.google.android.material.appbar.AppBarLayout;
import com.rc.features.mediacleaner.base.animations.ArcProgress;

import so.cleanr.R;

/**
 * Every field is final and filled once by the private constructor, which only bind calls, so all
 * references are non-null for the life of the instance.
 */
public final class MediaCleanerActivityCleanerResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Guideline bottomCircleBgGuideline;

  @NonNull
  public final Guideline bottomCircleGuideline;

  @NonNull
  public final ImageView btnPro;

  @NonNull
  public final Guideline guideLineAds;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final FrameLayout layoutAds;

  /**
   * Same object as rootView; bind assigns it from the root rather than searching by id.
   */
  @NonNull
  public final ConstraintLayout layoutConstrain;

  @NonNull
  public final View layoutProcess;

  @NonNull
  public final Guideline leftGuideline;

  /**
   * A LazyLoader view from the dotsloader library; bind treats it as required like every other id
   * here.
   */
  @NonNull
  public final LazyLoader loadingLayout;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final Guideline rightGuideline;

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
  public final TextView tvDeletingFiles;

  /**
   * Receives the root twice, once as rootView and once as layoutConstrain, because bind passes the
   * same cast view for both.
   */
  private MediaCleanerActivityCleanerResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Guideline bottomCircleBgGuideline,
      @NonNull Guideline bottomCircleGuideline, @NonNull ImageView btnPro,
      @NonNull Guideline guideLineAds, @NonNull ImageView ivAppIcon,
      @NonNull FrameLayout layoutAds, @NonNull ConstraintLayout layoutConstrain,
      @NonNull View layoutProcess, @NonNull Guideline leftGuideline,
      @NonNull LazyLoader loadingLayout, @NonNull Guideline middleGuideline,
      @NonNull ConstraintLayout progressLayout, @NonNull Guideline rightGuideline,
      @NonNull ArcProgress scanProgress, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull Guideline topArchGuideline, @NonNull Guideline topCircleBgGuideline,
      @NonNull Guideline topCircleGuideline, @NonNull TextView tvDeletingFiles) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomCircleBgGuideline = bottomCircleBgGuideline;
    this.bottomCircleGuideline = bottomCircleGuideline;
    this.btnPro = btnPro;
    this.guideLineAds = guideLineAds;
    this.ivAppIcon = ivAppIcon;
    this.layoutAds = layoutAds;
    this.layoutConstrain = layoutConstrain;
    this.layoutProcess = layoutProcess;
    this.leftGuideline = leftGuideline;
    this.loadingLayout = loadingLayout;
    this.middleGuideline = middleGuideline;
    this.progressLayout = progressLayout;
    this.rightGuideline = rightGuideline;
    this.scanProgress = scanProgress;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.topArchGuideline = topArchGuideline;
    this.topCircleBgGuideline = topCircleBgGuideline;
    this.topCircleGuideline = topCircleGuideline;
    this.tvDeletingFiles = tvDeletingFiles;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaCleanerActivityCleanerResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must not be null, since addView is called on it;
   * otherwise it is only used for layout params during inflation.
   */
  @NonNull
  public static MediaCleanerActivityCleanerResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root instead of the parent, which bind needs
    // in order to search the right subtree and cast it.
    View root = inflater.inflate(R.layout.media_cleaner_activity_cleaner_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns id before calling findViewById, so a break leaves id naming exactly the
   * view that was absent.
   */
  @NonNull
  public static MediaCleanerActivityCleanerResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving this block by break is the only way to reach the throw below; completing every
    // lookup ends in return.
    missingId: {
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

      id = R.id.btn_pro;
      ImageView btnPro = rootView.findViewById(id);
      if (btnPro == null) {
        break missingId;
      }

      id = R.id.guide_line_ads;
      Guideline guideLineAds = rootView.findViewById(id);
      if (guideLineAds == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      FrameLayout layoutAds = rootView.findViewById(id);
      if (layoutAds == null) {
        break missingId;
      }

      // The cast runs after seven lookups, so a root that is not a ConstraintLayout fails here
      // with ClassCastException, unless one of the first seven ids was already missing, in which
      // case the missing-view error wins.
      ConstraintLayout layoutConstrain = (ConstraintLayout) rootView;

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

      id = R.id.loading_layout;
      LazyLoader loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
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

      id = R.id.tv_deleting_files;
      TextView tvDeletingFiles = rootView.findViewById(id);
      if (tvDeletingFiles == null) {
        break missingId;
      }

      // The cast repeats the one made for layoutConstrain, so by this point it cannot fail.
      return new MediaCleanerActivityCleanerResultBinding((ConstraintLayout) rootView, appBarLayout,
          bottomCircleBgGuideline, bottomCircleGuideline, btnPro, guideLineAds, ivAppIcon,
          layoutAds, layoutConstrain, layoutProcess, leftGuideline, loadingLayout, middleGuideline,
          progressLayout, rightGuideline, scanProgress, toolbar, toolbarTitle, topArchGuideline,
          topCircleBgGuideline, topCircleGuideline, tvDeletingFiles);
    }
    // getResourceName yields the full package:type/entry name, so a missing tv_deleting_files is
    // reported as id/tv_deleting_files rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
