/*
 * Maps the player's main control layout onto typed, final view references, so callers reach each
 * control without their own lookups. Both inflate overloads build the view tree from
 * player_main_player_main_controls and pass it to bind. bind looks up fourteen child views by ID
 * in a fixed order and builds the object only once all of them are found. If any lookup returns
 * null, no instance is made and a NullPointerException names the first missing ID. Every field is
 * set once in the private constructor and never changes.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.ui.player.uiComponent.PlayPauseView;

public final class PlayerMainPlayerMainControlsBinding implements ViewBinding {
  /**
   * The top-level view of the layout. bind casts the given root to LinearLayout, so a layout whose
   * root has another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAddToPlaylist;

  @NonNull
  public final ImageView btnBackward;

  @NonNull
  public final ImageView btnBackwardTime;

  /**
   * Typed as the AndroidX MediaRouteButton rather than ImageView, so the view with this ID in the
   * layout must be of that class or the assignment in bind fails.
   */
  @NonNull
  public final MediaRouteButton btnCast;

  @NonNull
  public final ImageView btnDownload;

  @NonNull
  public final ImageView btnForward;

  @NonNull
  public final ImageView btnForwardTime;

  /**
   * Typed as the app's PlayPauseView, not ImageView, so callers can use that class's own methods;
   * the layout must declare this ID with that class.
   */
  @NonNull
  public final PlayPauseView btnPlay;

  @NonNull
  public final ImageView btnRepeat;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView btnShuffle;

  @NonNull
  public final FrameLayout framDownload;

  @NonNull
  public final ProgressBar indicatorDownload;

  @NonNull
  public final LinearLayout lnrBottonLayer;

  /**
   * Private, so bind is the only way to create an instance, and every field has passed the null
   * checks there.
   */
  private PlayerMainPlayerMainControlsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnAddToPlaylist, @NonNull ImageView btnBackward,
      @NonNull ImageView btnBackwardTime, @NonNull MediaRouteButton btnCast,
      @NonNull ImageView btnDownload, @NonNull ImageView btnForward,
      @NonNull ImageView btnForwardTime, @NonNull PlayPauseView btnPlay,
      @NonNull ImageView btnRepeat, @NonNull ImageView btnShare, @NonNull ImageView btnShuffle,
      @NonNull FrameLayout framDownload, @NonNull ProgressBar indicatorDownload,
      @NonNull LinearLayout lnrBottonLayer) {
    this.rootView = rootView;
    this.btnAddToPlaylist = btnAddToPlaylist;
    this.btnBackward = btnBackward;
    this.btnBackwardTime = btnBackwardTime;
    this.btnCast = btnCast;
    this.btnDownload = btnDownload;
    this.btnForward = btnForward;
    this.btnForwardTime = btnForwardTime;
    this.btnPlay = btnPlay;
    this.btnRepeat = btnRepeat;
    this.btnShare = btnShare;
    this.btnShuffle = btnShuffle;
    this.framDownload = framDownload;
    this.indicatorDownload = indicatorDownload;
    this.lnrBottonLayer = lnrBottonLayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object that was passed to bind, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static PlayerMainPlayerMainControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerMainPlayerMainControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always false here, and the add below happens only when attachToParent is set.
    View root = inflater.inflate(R.layout.player_main_player_main_controls, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is then called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerMainPlayerMainControlsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that returned null.
    int id;
    // Each lookup sets id first and breaks out of this block on null, so searching stops at the
    // first missing view. For example, if btnCast is absent, btnDownload and the later IDs are
    // never searched.
    missingId: {
      id = R.id.btnAddToPlaylist;
      ImageView btnAddToPlaylist = rootView.findViewById(id);
      if (btnAddToPlaylist == null) {
        break missingId;
      }

      id = R.id.btnBackward;
      ImageView btnBackward = rootView.findViewById(id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnBackwardTime;
      ImageView btnBackwardTime = rootView.findViewById(id);
      if (btnBackwardTime == null) {
        break missingId;
      }

      id = R.id.btnCast;
      MediaRouteButton btnCast = rootView.findViewById(id);
      if (btnCast == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      ImageView btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnForward;
      ImageView btnForward = rootView.findViewById(id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btnForwardTime;
      ImageView btnForwardTime = rootView.findViewById(id);
      if (btnForwardTime == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      PlayPauseView btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnRepeat;
      ImageView btnRepeat = rootView.findViewById(id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnShuffle;
      ImageView btnShuffle = rootView.findViewById(id);
      if (btnShuffle == null) {
        break missingId;
      }

      id = R.id.framDownload;
      FrameLayout framDownload = rootView.findViewById(id);
      if (framDownload == null) {
        break missingId;
      }

      id = R.id.indicatorDownload;
      ProgressBar indicatorDownload = rootView.findViewById(id);
      if (indicatorDownload == null) {
        break missingId;
      }

      id = R.id.lnr_bottonLayer;
      LinearLayout lnrBottonLayer = rootView.findViewById(id);
      if (lnrBottonLayer == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have succeeded. The root itself is not searched
      // for; it is cast directly.
      return new PlayerMainPlayerMainControlsBinding((LinearLayout) rootView, btnAddToPlaylist,
          btnBackward, btnBackwardTime, btnCast, btnDownload, btnForward, btnForwardTime, btnPlay,
          btnRepeat, btnShare, btnShuffle, framDownload, indicatorDownload, lnrBottonLayer);
    }
    // Turns the numeric ID of the failed lookup into its resource name, so the exception message
    // names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
