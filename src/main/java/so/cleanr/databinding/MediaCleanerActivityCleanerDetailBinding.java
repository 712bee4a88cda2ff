/*
 * Binds the media_cleaner_activity_cleaner_detail layout, a ConstraintLayout screen with an app
 * bar, toolbar, filter spinner, select-all checkbox, a RecyclerView list, an empty-state panel, an
 * ads container and action buttons, to one typed field per view. inflate creates the view tree and
 * passes it to bind, which looks up twenty children by ID in a fixed order and constructs the
 * binding only when every lookup succeeds. The first missing ID stops the lookups and is reported
 * in a NullPointerException, so callers get either a fully populated binding or none.
 */
package so.cleanr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.buildware.widget.indeterm.IndeterminateCheckBox;
import com.google.android.material.appbar.AppBarLayout;

import so.cleanr.R;

public final class MediaCleanerActivityCleanerDetailBinding implements ViewBinding {
  /**
   * The inflated root; mainLayout comes from a separate lookup and is the same object only if the
   * root itself carries the main_layout ID, since findViewById also checks the view it is called
   * on.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnOk;

  /**
   * Declared as ImageView, so the element at btn_pro must be an ImageView or a subclass of it for
   * the cast in bind to pass.
   */
  @NonNull
  public final ImageView btnPro;

  @NonNull
  public final IndeterminateCheckBox cbSelectAll;

  /**
   * Typed as plain View, so any widget at cl_header is accepted without a cast failure; callers
   * that need layout-specific methods must cast it themselves.
   */
  @NonNull
  public final View clHeader;

  @NonNull
  public final ConstraintLayout emptyStateLayout;

  @NonNull
  public final ImageView ivEmptyState;

  @NonNull
  public final LinearLayout layoutAds;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final Spinner spFilter;

  @NonNull
  public final View spacer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvEmptyState;

  @NonNull
  public final TextView tvNameMedia;

  @NonNull
  public final TextView tvTitleSelectAll;

  @NonNull
  public final TextView tvTotalSize;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   */
  private MediaCleanerActivityCleanerDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnDelete, @NonNull Button btnOk,
      @NonNull ImageView btnPro, @NonNull IndeterminateCheckBox cbSelectAll, @NonNull View clHeader,
      @NonNull ConstraintLayout emptyStateLayout, @NonNull ImageView ivEmptyState,
      @NonNull LinearLayout layoutAds, @NonNull ConstraintLayout mainLayout,
      @NonNull RelativeLayout relativeLayout, @NonNull RecyclerView rvData,
      @NonNull Spinner spFilter, @NonNull View spacer, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvEmptyState, @NonNull TextView tvNameMedia,
      @NonNull TextView tvTitleSelectAll, @NonNull TextView tvTotalSize) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnDelete = btnDelete;
    this.btnOk = btnOk;
    this.btnPro = btnPro;
    this.cbSelectAll = cbSelectAll;
    this.clHeader = clHeader;
    this.emptyStateLayout = emptyStateLayout;
    this.ivEmptyState = ivEmptyState;
    this.layoutAds = layoutAds;
    this.mainLayout = mainLayout;
    this.relativeLayout = relativeLayout;
    this.rvData = rvData;
    this.spFilter = spFilter;
    this.spacer = spacer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvEmptyState = tvEmptyState;
    this.tvNameMedia = tvNameMedia;
    this.tvTitleSelectAll = tvTitleSelectAll;
    this.tvTotalSize = tvTotalSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaCleanerActivityCleanerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaCleanerActivityCleanerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is attached by addView below, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.media_cleaner_activity_cleaner_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaCleanerActivityCleanerDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order and each writes id first, so a break leaves id naming the
    // view that was not found; e.g. if rv_data is absent, appBarLayout through relativeLayout
    // succeed, the message names rv_data, and the views after it are never searched.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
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

      id = R.id.cb_select_all;
      // The generic findViewById result is cast to the declared type on assignment, so a view of
      // another class at this ID throws ClassCastException rather than breaking out to the
      // missing-ID message.
      IndeterminateCheckBox cbSelectAll = rootView.findViewById(id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.cl_header;
      View clHeader = rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.empty_state_layout;
      ConstraintLayout emptyStateLayout = rootView.findViewById(id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.iv_empty_state;
      ImageView ivEmptyState = rootView.findViewById(id);
      if (ivEmptyState == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      LinearLayout layoutAds = rootView.findViewById(id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView rvData = rootView.findViewById(id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.sp_filter;
      Spinner spFilter = rootView.findViewById(id);
      if (spFilter == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      // toolbar and toolbar_title share their IDs with the toolbar layout binding, but here they
      // are searched anywhere under this root.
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

      id = R.id.tv_empty_state;
      TextView tvEmptyState = rootView.findViewById(id);
      if (tvEmptyState == null) {
        break missingId;
      }

      id = R.id.tv_name_media;
      TextView tvNameMedia = rootView.findViewById(id);
      if (tvNameMedia == null) {
        break missingId;
      }

      id = R.id.tv_title_select_all;
      TextView tvTitleSelectAll = rootView.findViewById(id);
      if (tvTitleSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_total_size;
      TextView tvTotalSize = rootView.findViewById(id);
      if (tvTotalSize == null) {
        break missingId;
      }

      // All twenty children are non-null at this point; the root cast requires a ConstraintLayout
      // root and throws ClassCastException otherwise.
      return new MediaCleanerActivityCleanerDetailBinding((ConstraintLayout) rootView, appBarLayout,
          btnDelete, btnOk, btnPro, cbSelectAll, clHeader, emptyStateLayout, ivEmptyState,
          layoutAds, mainLayout, relativeLayout, rvData, spFilter, spacer, toolbar, toolbarTitle,
          tvEmptyState, tvNameMedia, tvTitleSelectAll, tvTotalSize);
    }
    // getResourceName gives a package:id/name string, e.g. one ending in id/tv_total_size when
    // only the last lookup fails, and that string is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
