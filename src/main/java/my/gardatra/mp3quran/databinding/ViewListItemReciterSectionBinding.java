/*
 * Binds the reciter section row layout to one holder. The layout has a RelativeLayout root holding
 * a play FrameLayout, a HorizontalScrollView, favourite and play ImageViews, a SpinKitView and a
 * name TextView. inflate produces the tree, and bind resolves the six children in declaration
 * order, stopping at the first absent one. The holder is built only when every lookup succeeds.
 * The fields are public and final, so callers can read and style the views directly but cannot
 * replace them.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;

import my.gardatra.mp3quran.R;

public final class ViewListItemReciterSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flPlay;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageView ivMoshafFavourite;

  @NonNull
  public final ImageView ivPlayMoshaf;

  @NonNull
  public final SpinKitView spinPlaying;

  @NonNull
  public final TextView tvMoshafName;

  private ViewListItemReciterSectionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flPlay, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull ImageView ivMoshafFavourite, @NonNull ImageView ivPlayMoshaf,
      @NonNull SpinKitView spinPlaying, @NonNull TextView tvMoshafName) {
    this.rootView = rootView;
    this.flPlay = flPlay;
    this.horizontalScrollView = horizontalScrollView;
    this.ivMoshafFavourite = ivMoshafFavourite;
    this.ivPlayMoshaf = ivPlayMoshaf;
    this.spinPlaying = spinPlaying;
    this.tvMoshafName = tvMoshafName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemReciterSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no container and no attachment, so the caller must add getRoot to a parent
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListItemReciterSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent is required, because the manual addView below
    // dereferences it.
    View root = inflater.inflate(R.layout.view_list_item_reciter_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemReciterSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block sends every failed lookup to one shared error path after it. The block
    // ends in a return, so normal control flow never falls through into the throw.
    missingId: {
      id = R.id.flPlay;
      FrameLayout flPlay = rootView.findViewById(id);
      if (flPlay == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = rootView.findViewById(id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.ivMoshafFavourite;
      ImageView ivMoshafFavourite = rootView.findViewById(id);
      if (ivMoshafFavourite == null) {
        break missingId;
      }

      id = R.id.ivPlayMoshaf;
      ImageView ivPlayMoshaf = rootView.findViewById(id);
      if (ivPlayMoshaf == null) {
        break missingId;
      }

      id = R.id.spinPlaying;
      // SpinKitView comes from an external library. If the view at this id is of another class,
      // the assignment throws ClassCastException instead of reaching the null check.
      SpinKitView spinPlaying = rootView.findViewById(id);
      if (spinPlaying == null) {
        break missingId;
      }

      id = R.id.tvMoshafName;
      TextView tvMoshafName = rootView.findViewById(id);
      if (tvMoshafName == null) {
        break missingId;
      }

      return new ViewListItemReciterSectionBinding((RelativeLayout) rootView, flPlay,
          horizontalScrollView, ivMoshafFavourite, ivPlayMoshaf, spinPlaying, tvMoshafName);
    }
    // Example: if flPlay through ivPlayMoshaf are present but spinPlaying is not, id was last set
    // to R.id.spinPlaying. The message therefore names that entry, and tvMoshafName is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
