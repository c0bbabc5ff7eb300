/*
 * Binds the tafsir sura list-item layout to a holder with typed fields. The layout has a
 * RelativeLayout root with download and playlist ImageButtons, an inner RelativeLayout, a
 * CircleProgressView and two TextViews for the sura name and number. Both inflate overloads feed
 * the inflated root into bind. bind resolves the six children in declaration order and constructs
 * the holder only if none is missing; otherwise it throws naming the first absent id. The fields
 * are final, so each holder keeps exactly the views found at bind time.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.grabner.circleprogress.CircleProgressView;

import my.gardatra.mp3quran.R;

public final class ViewListTafsirSuraItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ibDownload;

  @NonNull
  public final ImageButton ibPlaylist;

  @NonNull
  public final RelativeLayout iconsLayout;

  @NonNull
  public final CircleProgressView trackDownloadCircleProgressView;

  @NonNull
  public final TextView tvSuraName;

  @NonNull
  public final TextView tvSuraNum;

  private ViewListTafsirSuraItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ibDownload, @NonNull ImageButton ibPlaylist,
      @NonNull RelativeLayout iconsLayout,
      @NonNull CircleProgressView trackDownloadCircleProgressView, @NonNull TextView tvSuraName,
      @NonNull TextView tvSuraNum) {
    this.rootView = rootView;
    this.ibDownload = ibDownload;
    this.ibPlaylist = ibPlaylist;
    this.iconsLayout = iconsLayout;
    this.trackDownloadCircleProgressView = trackDownloadCircleProgressView;
    this.tvSuraName = tvSuraName;
    this.tvSuraNum = tvSuraNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListTafsirSuraItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListTafsirSuraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters. The conditional addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_list_tafsir_sura_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListTafsirSuraItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every break in this block jumps past the return to the shared error path. At that point id
    // holds whichever lookup just failed.
    missingId: {
      id = R.id.ibDownload;
      ImageButton ibDownload = rootView.findViewById(id);
      if (ibDownload == null) {
        break missingId;
      }

      id = R.id.ibPlaylist;
      ImageButton ibPlaylist = rootView.findViewById(id);
      if (ibPlaylist == null) {
        break missingId;
      }

      id = R.id.iconsLayout;
      // This nested RelativeLayout is a child found by its own id and is a separate view from the
      // root. The root is never returned by this lookup unless the root itself carries
      // R.id.iconsLayout.
      RelativeLayout iconsLayout = rootView.findViewById(id);
      if (iconsLayout == null) {
        break missingId;
      }

      id = R.id.trackDownload_circleProgressView;
      // CircleProgressView comes from an external library. A view of another class at this id
      // makes the assignment throw ClassCastException rather than reach the null check.
      CircleProgressView trackDownloadCircleProgressView = rootView.findViewById(id);
      if (trackDownloadCircleProgressView == null) {
        break missingId;
      }

      id = R.id.tvSuraName;
      TextView tvSuraName = rootView.findViewById(id);
      if (tvSuraName == null) {
        break missingId;
      }

      id = R.id.tvSuraNum;
      TextView tvSuraNum = rootView.findViewById(id);
      if (tvSuraNum == null) {
        break missingId;
      }

      // The cast requires the bound tree's root to be a RelativeLayout, as in this layout. Any
      // other root type throws ClassCastException.
      return new ViewListTafsirSuraItemBinding((RelativeLayout) rootView, ibDownload, ibPlaylist,
          iconsLayout, trackDownloadCircleProgressView, tvSuraName, tvSuraNum);
    }
    // Example: if ibDownload, ibPlaylist and iconsLayout are found but
    // trackDownload_circleProgressView is not, id holds that entry. The message names it, and
    // tvSuraName and tvSuraNum are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
