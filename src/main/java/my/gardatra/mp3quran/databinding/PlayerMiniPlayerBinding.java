/*
 * Maps the mini-player layout onto typed view references: a PlayPauseView, an ImageView, a
 * LinearLayout and a TextView. Both inflate overloads inflate player_mini_player and delegate to
 * bind. bind finds the four children by ID in declaration order and throws a NullPointerException
 * naming the first one it cannot find. The root must be a RelativeLayout, because bind casts it.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.ui.player.uiComponent.PlayPauseView;

public final class PlayerMiniPlayerBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PlayPauseView btnPlayMiniPlayer;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final LinearLayout layoutLoaderMini;

  @NonNull
  public final TextView tvPersonNameMiniPlayer;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private PlayerMiniPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull PlayPauseView btnPlayMiniPlayer, @NonNull ImageView ivRecord,
      @NonNull LinearLayout layoutLoaderMini, @NonNull TextView tvPersonNameMiniPlayer) {
    this.rootView = rootView;
    this.btnPlayMiniPlayer = btnPlayMiniPlayer;
    this.ivRecord = ivRecord;
    this.layoutLoaderMini = layoutLoaderMini;
    this.tvPersonNameMiniPlayer = tvPersonNameMiniPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerMiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters from the XML are not applied and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerMiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_mini_player, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerMiniPlayerBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the break skips construction and falls through with id naming that
    // view. For example, a missing ivRecord stops the search before layoutLoaderMini is looked up.
    missingId: {
      id = R.id.btnPlayMiniPlayer;
      PlayPauseView btnPlayMiniPlayer = rootView.findViewById(id);
      if (btnPlayMiniPlayer == null) {
        break missingId;
      }

      id = R.id.ivRecord;
      ImageView ivRecord = rootView.findViewById(id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.layoutLoaderMini;
      LinearLayout layoutLoaderMini = rootView.findViewById(id);
      if (layoutLoaderMini == null) {
        break missingId;
      }

      id = R.id.tvPersonNameMiniPlayer;
      TextView tvPersonNameMiniPlayer = rootView.findViewById(id);
      if (tvPersonNameMiniPlayer == null) {
        break missingId;
      }

      return new PlayerMiniPlayerBinding((RelativeLayout) rootView, btnPlayMiniPlayer, ivRecord,
          layoutLoaderMini, tvPersonNameMiniPlayer);
    }
    // The resource name of the failed ID, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
