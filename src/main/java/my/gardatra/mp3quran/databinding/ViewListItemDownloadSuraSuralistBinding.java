/*
 * Binds the view_list_item_download_sura_suralist layout: a RelativeLayout root with three
 * ImageButtons, a CircleProgressView and two TextViews. Inflation goes through the three-argument
 * inflate, which passes the inflated root to bind. Bind checks the six child IDs one after another
 * and returns a binding only when every one is found. The ibPlay and
 * trackDownload_circleProgressView IDs are the same ones the moshaflist binding looks up, within a
 * different layout.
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

public final class ViewListItemDownloadSuraSuralistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ibDownload;

  @NonNull
  public final ImageButton ibPlay;

  @NonNull
  public final ImageButton ibPlaylist;

  @NonNull
  public final CircleProgressView trackDownloadCircleProgressView;

  @NonNull
  public final TextView tvSuraName;

  @NonNull
  public final TextView tvSuraNum;

  private ViewListItemDownloadSuraSuralistBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ibDownload, @NonNull ImageButton ibPlay, @NonNull ImageButton ibPlaylist,
      @NonNull CircleProgressView trackDownloadCircleProgressView, @NonNull TextView tvSuraName,
      @NonNull TextView tvSuraNum) {
    this.rootView = rootView;
    this.ibDownload = ibDownload;
    this.ibPlay = ibPlay;
    this.ibPlaylist = ibPlaylist;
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
  public static ViewListItemDownloadSuraSuralistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the root is not added to any container and gets no layout params from
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListItemDownloadSuraSuralistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to create layout params; attaching is left to the next
    // step so that bind gets the layout root and not parent.
    View root = inflater.inflate(R.layout.view_list_item_download_sura_suralist, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemDownloadSuraSuralistBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // A break exits this block with id set to the lookup that just failed. For example, a layout
    // missing ibPlaylist fails at the third check, so the exception names ibPlaylist even if later
    // views are also absent.
    missingId: {
      id = R.id.ibDownload;
      ImageButton ibDownload = rootView.findViewById(id);
      if (ibDownload == null) {
        break missingId;
      }

      id = R.id.ibPlay;
      ImageButton ibPlay = rootView.findViewById(id);
      if (ibPlay == null) {
        break missingId;
      }

      id = R.id.ibPlaylist;
      ImageButton ibPlaylist = rootView.findViewById(id);
      if (ibPlaylist == null) {
        break missingId;
      }

      id = R.id.trackDownload_circleProgressView;
      // The declared type must match the view found under this ID; otherwise the assignment from
      // the generic findViewById throws ClassCastException.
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

      // Runs only if all six lookups succeeded; the root must be a RelativeLayout for the cast to
      // hold.
      return new ViewListItemDownloadSuraSuralistBinding((RelativeLayout) rootView, ibDownload,
          ibPlay, ibPlaylist, trackDownloadCircleProgressView, tvSuraName, tvSuraNum);
    }
    // Resolves the failing numeric ID to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
