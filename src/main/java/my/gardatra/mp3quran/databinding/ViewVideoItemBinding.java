/*
 * Wraps the view_video_item layout as typed fields. The layout is a CardView with download and
 * share floating buttons, a thumbnail, a play icon overlay and a SpinKit loading indicator.
 * inflate produces the view tree and passes its root to bind. bind looks up each of the five
 * children by id, builds the binding only when every lookup succeeds, and otherwise throws with
 * the name of the first missing child.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import my.gardatra.mp3quran.R;

public final class ViewVideoItemBinding implements ViewBinding {
  @NonNull
  private final androidx.cardview.widget.CardView rootView;

  @NonNull
  public final FloatingActionButton fabDownload;

  @NonNull
  public final FloatingActionButton fabShare;

  @NonNull
  public final ImageView ivVideoPlayIcon;

  @NonNull
  public final ImageView ivVideoThumbnail;

  @NonNull
  public final com.github.ybq.android.spinkit.SpinKitView videoDownloadLoading;

  private ViewVideoItemBinding(@NonNull androidx.cardview.widget.CardView rootView,
      @NonNull FloatingActionButton fabDownload, @NonNull FloatingActionButton fabShare,
      @NonNull ImageView ivVideoPlayIcon, @NonNull ImageView ivVideoThumbnail,
      @NonNull com.github.ybq.android.spinkit.SpinKitView videoDownloadLoading) {
    this.rootView = rootView;
    this.fabDownload = fabDownload;
    this.fabShare = fabShare;
    this.ivVideoPlayIcon = ivVideoPlayIcon;
    this.ivVideoThumbnail = ivVideoThumbnail;
    this.videoDownloadLoading = videoDownloadLoading;
  }

  @Override
  @NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers without a parent: nothing is attached and no parent layout
    // params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the card itself is what bind receives. When attachToParent is true the
    // card is added to parent afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.view_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this labelled block skips the constructor; id keeps the last value assigned,
    // which is the id of the view that was not found.
    missingId: {
      id = R.id.fabDownload;
      FloatingActionButton fabDownload = rootView.findViewById(id);
      if (fabDownload == null) {
        break missingId;
      }

      id = R.id.fabShare;
      FloatingActionButton fabShare = rootView.findViewById(id);
      if (fabShare == null) {
        break missingId;
      }

      id = R.id.ivVideoPlayIcon;
      ImageView ivVideoPlayIcon = rootView.findViewById(id);
      if (ivVideoPlayIcon == null) {
        break missingId;
      }

      id = R.id.ivVideoThumbnail;
      ImageView ivVideoThumbnail = rootView.findViewById(id);
      if (ivVideoThumbnail == null) {
        break missingId;
      }

      id = R.id.videoDownloadLoading;
      com.github.ybq.android.spinkit.SpinKitView videoDownloadLoading = rootView.findViewById(id);
      if (videoDownloadLoading == null) {
        break missingId;
      }

      // Assumes the layout's root element is a CardView; any other root type fails this cast.
      return new ViewVideoItemBinding((androidx.cardview.widget.CardView) rootView, fabDownload,
          fabShare, ivVideoPlayIcon, ivVideoThumbnail, videoDownloadLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
