/*
 * Binds the views of the composite media-cleaner tile layout to typed fields. inflate() builds the
 * layout and hands its root to bind(), which looks up the handle button, thumbnail list, spacer
 * and three text views by ID and wraps them with the root in one immutable holder. Callers then
 * reach each child through the public fields instead of repeated lookups, and getRoot() gives the
 * view to attach or return from an adapter.
 */
package so.cleanr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import so.cleanr.R;

public final class MediaCleanerItemCompositeTileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnTileHandle;

  @NonNull
  public final RecyclerView rvTileThumbnail;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextView tvTileDescription;

  @NonNull
  public final TextView tvTileSize;

  @NonNull
  public final TextView tvTileTitle;

  private MediaCleanerItemCompositeTileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnTileHandle, @NonNull RecyclerView rvTileThumbnail, @NonNull View spacer,
      @NonNull TextView tvTileDescription, @NonNull TextView tvTileSize,
      @NonNull TextView tvTileTitle) {
    this.rootView = rootView;
    this.btnTileHandle = btnTileHandle;
    this.rvTileThumbnail = rvTileThumbnail;
    this.spacer = spacer;
    this.tvTileDescription = tvTileDescription;
    this.tvTileSize = tvTileSize;
    this.tvTileTitle = tvTileTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaCleanerItemCompositeTileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaCleanerItemCompositeTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated from it; attaching
    // happens separately below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.media_cleaner_item_composite_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaCleanerItemCompositeTileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labelled block
    // leaves the ID of the first view not found for the error below.
    missingId: {
      id = R.id.btn_tile_handle;
      Button btnTileHandle = rootView.findViewById(id);
      if (btnTileHandle == null) {
        break missingId;
      }

      id = R.id.rv_tile_thumbnail;
      RecyclerView rvTileThumbnail = rootView.findViewById(id);
      if (rvTileThumbnail == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tv_tile_description;
      TextView tvTileDescription = rootView.findViewById(id);
      if (tvTileDescription == null) {
        break missingId;
      }

      id = R.id.tv_tile_size;
      TextView tvTileSize = rootView.findViewById(id);
      if (tvTileSize == null) {
        break missingId;
      }

      id = R.id.tv_tile_title;
      TextView tvTileTitle = rootView.findViewById(id);
      if (tvTileTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a root of another view type throws
      // ClassCastException.
      return new MediaCleanerItemCompositeTileBinding((ConstraintLayout) rootView, btnTileHandle,
          rvTileThumbnail, spacer, tvTileDescription, tvTileSize, tvTileTitle);
    }
    // Turns the numeric ID into its resource name so the exception names the missing view; a
    // layout without the spacer, for example, fails here naming that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
