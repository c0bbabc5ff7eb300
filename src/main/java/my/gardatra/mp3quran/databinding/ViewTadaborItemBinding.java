/*
 * Holds typed references into the view_tadabor_item layout. Its root is a CardView holding a
 * play/pause control inside a frame, a share button, an image, a video play icon, a SpinKit
 * loading indicator and a text view. Callers get an instance through inflate, which creates the
 * hierarchy detached and can add it to a parent, or through bind on an existing root. Both paths
 * end in bind, which requires all seven children to be found.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.ui.player.uiComponent.PlayPauseView;

public final class ViewTadaborItemBinding implements ViewBinding {
  @NonNull
  private final androidx.cardview.widget.CardView rootView;

  @NonNull
  public final PlayPauseView btPlayTadaborItem;

  @NonNull
  public final FloatingActionButton btShareTadaborItem;

  @NonNull
  public final ImageView ivTadaborImageItem;

  @NonNull
  public final ImageView ivVideoPlayIcon;

  @NonNull
  public final com.github.ybq.android.spinkit.SpinKitView loadingTdaborItem;

  @NonNull
  public final FrameLayout playPauseFrame;

  @NonNull
  public final TextView tvTadaborItem;

  private ViewTadaborItemBinding(@NonNull androidx.cardview.widget.CardView rootView,
      @NonNull PlayPauseView btPlayTadaborItem,
      @NonNull FloatingActionButton btShareTadaborItem, @NonNull ImageView ivTadaborImageItem,
      @NonNull ImageView ivVideoPlayIcon,
      @NonNull com.github.ybq.android.spinkit.SpinKitView loadingTdaborItem,
      @NonNull FrameLayout playPauseFrame, @NonNull TextView tvTadaborItem) {
    this.rootView = rootView;
    this.btPlayTadaborItem = btPlayTadaborItem;
    this.btShareTadaborItem = btShareTadaborItem;
    this.ivTadaborImageItem = ivTadaborImageItem;
    this.ivVideoPlayIcon = ivVideoPlayIcon;
    this.loadingTdaborItem = loadingTdaborItem;
    this.playPauseFrame = playPauseFrame;
    this.tvTadaborItem = tvTadaborItem;
  }

  @Override
  @NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTadaborItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the card's layout params from the XML root
    // are dropped until the card is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTadaborItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, because inflate would otherwise return
    // the parent instead of the card; addView below does the attaching. A null parent with
    // attachToParent true cannot be added to.
    View root = inflater.inflate(R.layout.view_tadabor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTadaborItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and stop at the first null, and id still holds that child's id.
    // For example, if ivVideoPlayIcon is absent, btPlayTadaborItem through ivTadaborImageItem are
    // found and the exception names ivVideoPlayIcon.
    missingId: {
      id = R.id.btPlayTadaborItem;
      PlayPauseView btPlayTadaborItem = rootView.findViewById(id);
      if (btPlayTadaborItem == null) {
        break missingId;
      }

      id = R.id.btShareTadaborItem;
      FloatingActionButton btShareTadaborItem = rootView.findViewById(id);
      if (btShareTadaborItem == null) {
        break missingId;
      }

      id = R.id.ivTadaborImageItem;
      ImageView ivTadaborImageItem = rootView.findViewById(id);
      if (ivTadaborImageItem == null) {
        break missingId;
      }

      id = R.id.ivVideoPlayIcon;
      ImageView ivVideoPlayIcon = rootView.findViewById(id);
      if (ivVideoPlayIcon == null) {
        break missingId;
      }

      id = R.id.loadingTdaborItem;
      com.github.ybq.android.spinkit.SpinKitView loadingTdaborItem = rootView.findViewById(id);
      if (loadingTdaborItem == null) {
        break missingId;
      }

      id = R.id.playPauseFrame;
      FrameLayout playPauseFrame = rootView.findViewById(id);
      if (playPauseFrame == null) {
        break missingId;
      }

      id = R.id.tvTadaborItem;
      TextView tvTadaborItem = rootView.findViewById(id);
      if (tvTadaborItem == null) {
        break missingId;
      }

      // Casts the root to CardView, the same type getRoot returns, so a layout with a different
      // root element fails here.
      return new ViewTadaborItemBinding((androidx.cardview.widget.CardView) rootView,
          btPlayTadaborItem, btShareTadaborItem, ivTadaborImageItem, ivVideoPlayIcon,
          loadingTdaborItem, playPauseFrame, tvTadaborItem);
    }
    // Reached only through a break out of the labelled block, never after the successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
