/*
 * Binds the view_list_item_download_sura_moshaflist layout: a RelativeLayout root with two
 * ImageButtons, an ImageView, a CircleProgressView and two TextViews. Inflation goes through the
 * three-argument inflate, which hands the layout root to bind. Bind looks up the six children in a
 * fixed order and stops at the first one that is absent. It builds the binding only when all six
 * are present, so every public field is non-null once construction succeeds.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.grabner.circleprogress.CircleProgressView;

import my.gardatra.mp3quran.R;

public final class ViewListItemDownloadSuraMoshaflistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ibPlay;

  @NonNull
  public final ImageButton ibPlayMoshaf;

  @NonNull
  public final ImageView ivMoshafIcon;

  /**
   * Progress view from the circleprogress library, found under the
   * trackDownload_circleProgressView ID.
   */
  @NonNull
  public final CircleProgressView trackDownloadCircleProgressView;

  @NonNull
  public final TextView tvMoshafName;

  @NonNull
  public final TextView tvTrackName;

  private ViewListItemDownloadSuraMoshaflistBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ibPlay, @NonNull ImageButton ibPlayMoshaf,
      @NonNull ImageView ivMoshafIcon,
      @NonNull CircleProgressView trackDownloadCircleProgressView, @NonNull TextView tvMoshafName,
      @NonNull TextView tvTrackName) {
    this.rootView = rootView;
    this.ibPlay = ibPlay;
    this.ibPlayMoshaf = ibPlayMoshaf;
    this.ivMoshafIcon = ivMoshafIcon;
    this.trackDownloadCircleProgressView = trackDownloadCircleProgressView;
    this.tvMoshafName = tvMoshafName;
    this.tvTrackName = tvTrackName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemDownloadSuraMoshaflistBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is neither attached nor given parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListItemDownloadSuraMoshaflistBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching here would return parent, and bind would
    // then be given the container instead of this layout's root.
    View root = inflater.inflate(R.layout.view_list_item_download_sura_moshaflist, parent, false);
    if (attachToParent) {
      // The caller must pass a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemDownloadSuraMoshaflistBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out to the code after this block, and id still holds the ID that
    // was not found. For example, if ibPlay and ibPlayMoshaf resolve but ivMoshafIcon does not,
    // the message names ivMoshafIcon and the later lookups never run.
    missingId: {
      id = R.id.ibPlay;
      // findViewById searches rootView and its descendants, so a child nested at any depth is
      // found.
      ImageButton ibPlay = rootView.findViewById(id);
      if (ibPlay == null) {
        break missingId;
      }

      id = R.id.ibPlayMoshaf;
      ImageButton ibPlayMoshaf = rootView.findViewById(id);
      if (ibPlayMoshaf == null) {
        break missingId;
      }

      id = R.id.ivMoshafIcon;
      ImageView ivMoshafIcon = rootView.findViewById(id);
      if (ivMoshafIcon == null) {
        break missingId;
      }

      id = R.id.trackDownload_circleProgressView;
      CircleProgressView trackDownloadCircleProgressView = rootView.findViewById(id);
      if (trackDownloadCircleProgressView == null) {
        break missingId;
      }

      id = R.id.tvMoshafName;
      TextView tvMoshafName = rootView.findViewById(id);
      if (tvMoshafName == null) {
        break missingId;
      }

      id = R.id.tvTrackName;
      TextView tvTrackName = rootView.findViewById(id);
      if (tvTrackName == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new ViewListItemDownloadSuraMoshaflistBinding((RelativeLayout) rootView, ibPlay,
          ibPlayMoshaf, ivMoshafIcon, trackDownloadCircleProgressView, tvMoshafName, tvTrackName);
    }
    // getResourceName turns the int ID into its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
