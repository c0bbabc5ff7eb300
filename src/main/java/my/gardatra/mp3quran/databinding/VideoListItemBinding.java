/*
 * Maps the video_list_item layout, a LinearLayout root holding an ImageView and a TextView, onto
 * typed fields. Both inflate overloads call bind, which looks up thumbnail_channel and then
 * tv_channelName. It throws a NullPointerException naming the first one it cannot find.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class VideoListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView thumbnailChannel;

  @NonNull
  public final TextView tvChannelName;

  /**
   * Private; only bind creates instances.
   */
  private VideoListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView thumbnailChannel,
      @NonNull TextView tvChannelName) {
    this.rootView = rootView;
    this.thumbnailChannel = thumbnailChannel;
    this.tvChannelName = tvChannelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root takes no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_list_item, parent, false);
    // The parent must be non-null here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListItemBinding bind(@NonNull View rootView) {
    int id;
    // If thumbnail_channel is missing, the break happens before tv_channelName is searched, so
    // only the first missing ID is reported.
    missingId: {
      id = R.id.thumbnail_channel;
      ImageView thumbnailChannel = rootView.findViewById(id);
      if (thumbnailChannel == null) {
        break missingId;
      }

      id = R.id.tv_channelName;
      TextView tvChannelName = rootView.findViewById(id);
      if (tvChannelName == null) {
        break missingId;
      }

      return new VideoListItemBinding((LinearLayout) rootView, thumbnailChannel, tvChannelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
