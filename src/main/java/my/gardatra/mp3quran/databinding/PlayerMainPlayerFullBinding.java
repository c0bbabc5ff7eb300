/*
 * Binds the full player screen: a relative-layout root that also serves as dragView, nine directly
 * typed children, and two included sub-layouts that get their own binding objects. bind checks
 * each id in a fixed order. It then hands the views found for vMainPlayerControls and vMiniPlayer
 * to the bind methods of PlayerMainPlayerControlsBinding and PlayerMiniPlayerBinding, so a single
 * call checks the outer tree and the controls tree together. The inflate overloads only create the
 * tree and delegate to bind.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class PlayerMainPlayerFullBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dragView;

  @NonNull
  public final FrameLayout flPlayerBackground;

  @NonNull
  public final ImageView ivCollapsePlayer;

  @NonNull
  public final LinearLayout llPlayerTheme;

  @NonNull
  public final RelativeLayout rlPlayer;

  @NonNull
  public final NestedScrollView svVersesText;

  @NonNull
  public final TextView tvCurrentTrackInfo;

  @NonNull
  public final TextView tvMushafName;

  @NonNull
  public final TextView tvSuraName;

  @NonNull
  public final TextView tvVersesText;

  /**
   * Holds a nested binding rather than a view, so callers reach the controls as
   * vMainPlayerControls.tvTimeTotal and the like.
   */
  @NonNull
  public final PlayerMainPlayerControlsBinding vMainPlayerControls;

  @NonNull
  public final PlayerMiniPlayerBinding vMiniPlayer;

  private PlayerMainPlayerFullBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dragView, @NonNull FrameLayout flPlayerBackground,
      @NonNull ImageView ivCollapsePlayer, @NonNull LinearLayout llPlayerTheme,
      @NonNull RelativeLayout rlPlayer, @NonNull NestedScrollView svVersesText,
      @NonNull TextView tvCurrentTrackInfo, @NonNull TextView tvMushafName,
      @NonNull TextView tvSuraName, @NonNull TextView tvVersesText,
      @NonNull PlayerMainPlayerControlsBinding vMainPlayerControls,
      @NonNull PlayerMiniPlayerBinding vMiniPlayer) {
    this.rootView = rootView;
    this.dragView = dragView;
    this.flPlayerBackground = flPlayerBackground;
    this.ivCollapsePlayer = ivCollapsePlayer;
    this.llPlayerTheme = llPlayerTheme;
    this.rlPlayer = rlPlayer;
    this.svVersesText = svVersesText;
    this.tvCurrentTrackInfo = tvCurrentTrackInfo;
    this.tvMushafName = tvMushafName;
    this.tvSuraName = tvSuraName;
    this.tvVersesText = tvVersesText;
    this.vMainPlayerControls = vMainPlayerControls;
    this.vMiniPlayer = vMiniPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerMainPlayerFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerMainPlayerFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attachToParent is applied through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.player_main_player_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerMainPlayerFullBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // dragView is the root itself, so it needs no lookup and is the same object as getRoot();
      // the cast throws if the root is not a RelativeLayout.
      RelativeLayout dragView = (RelativeLayout) rootView;

      // From here on, each id is recorded before its search, so the exception after the block
      // names the first absent view in the order shown.
      id = R.id.flPlayerBackground;
      FrameLayout flPlayerBackground = rootView.findViewById(id);
      if (flPlayerBackground == null) {
        break missingId;
      }

      id = R.id.ivCollapsePlayer;
      ImageView ivCollapsePlayer = rootView.findViewById(id);
      if (ivCollapsePlayer == null) {
        break missingId;
      }

      id = R.id.llPlayerTheme;
      LinearLayout llPlayerTheme = rootView.findViewById(id);
      if (llPlayerTheme == null) {
        break missingId;
      }

      id = R.id.rlPlayer;
      RelativeLayout rlPlayer = rootView.findViewById(id);
      if (rlPlayer == null) {
        break missingId;
      }

      id = R.id.sv_verses_text;
      NestedScrollView svVersesText = rootView.findViewById(id);
      if (svVersesText == null) {
        break missingId;
      }

      id = R.id.tv_CurrentTrack_Info;
      TextView tvCurrentTrackInfo = rootView.findViewById(id);
      if (tvCurrentTrackInfo == null) {
        break missingId;
      }

      id = R.id.tv_Mushaf_Name;
      TextView tvMushafName = rootView.findViewById(id);
      if (tvMushafName == null) {
        break missingId;
      }

      id = R.id.tv_Sura_Name;
      TextView tvSuraName = rootView.findViewById(id);
      if (tvSuraName == null) {
        break missingId;
      }

      id = R.id.tv_verses_text;
      TextView tvVersesText = rootView.findViewById(id);
      if (tvVersesText == null) {
        break missingId;
      }

      id = R.id.vMainPlayerControls;
      // The included layout's root is fetched as a plain View because the nested binding, not this
      // class, casts it to its type.
      View vMainPlayerControls = rootView.findViewById(id);
      if (vMainPlayerControls == null) {
        break missingId;
      }
      // A child missing inside the controls layout throws from
      // PlayerMainPlayerControlsBinding.bind with that inner id, before vMiniPlayer is checked;
      // the controls root must be a LinearLayout for that bind's cast.
      PlayerMainPlayerControlsBinding binding_vMainPlayerControls = PlayerMainPlayerControlsBinding.bind(vMainPlayerControls);

      id = R.id.vMiniPlayer;
      View vMiniPlayer = rootView.findViewById(id);
      if (vMiniPlayer == null) {
        break missingId;
      }
      // PlayerMiniPlayerBinding.bind receives the found view, and its checks run only after every
      // earlier lookup and the controls binding have succeeded.
      PlayerMiniPlayerBinding binding_vMiniPlayer = PlayerMiniPlayerBinding.bind(vMiniPlayer);

      // Both nested bindings are built from views inside this same tree, so they share views with
      // it rather than holding separate copies.
      return new PlayerMainPlayerFullBinding((RelativeLayout) rootView, dragView,
          flPlayerBackground, ivCollapsePlayer, llPlayerTheme, rlPlayer, svVersesText,
          tvCurrentTrackInfo, tvMushafName, tvSuraName, tvVersesText,
          binding_vMainPlayerControls, binding_vMiniPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
