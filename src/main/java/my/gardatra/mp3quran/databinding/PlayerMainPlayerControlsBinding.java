/*
 * Binds a control panel whose linear-layout root carries a seek bar, two image views, two inner
 * linear layouts and four text labels. bind resolves nine children by id, treats the root as
 * llControl, and throws as soon as one id has no view. PlayerMainPlayerFullBinding also calls this
 * bind on a view it found itself, so bind has to work on a tree that was inflated elsewhere.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class PlayerMainPlayerControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar audioProgressControl;

  @NonNull
  public final ImageView btnTheme;

  @NonNull
  public final ImageView btnTimer;

  @NonNull
  public final LinearLayout layoutLoader;

  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final LinearLayout llVersesSpeed;

  @NonNull
  public final TextView tvReaderName;

  @NonNull
  public final TextView tvSpeedRecitation;

  @NonNull
  public final TextView tvTimeProgress;

  @NonNull
  public final TextView tvTimeTotal;

  private PlayerMainPlayerControlsBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar audioProgressControl, @NonNull ImageView btnTheme,
      @NonNull ImageView btnTimer, @NonNull LinearLayout layoutLoader,
      @NonNull LinearLayout llControl, @NonNull LinearLayout llVersesSpeed,
      @NonNull TextView tvReaderName, @NonNull TextView tvSpeedRecitation,
      @NonNull TextView tvTimeProgress, @NonNull TextView tvTimeTotal) {
    this.rootView = rootView;
    this.audioProgressControl = audioProgressControl;
    this.btnTheme = btnTheme;
    this.btnTimer = btnTimer;
    this.layoutLoader = layoutLoader;
    this.llControl = llControl;
    this.llVersesSpeed = llVersesSpeed;
    this.tvReaderName = tvReaderName;
    this.tvSpeedRecitation = tvSpeedRecitation;
    this.tvTimeProgress = tvTimeProgress;
    this.tvTimeTotal = tvTimeTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerMainPlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerMainPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps bind as the single place that
    // checks the tree; parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.player_main_player_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerMainPlayerControlsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow this order: audioProgressControl, btnTheme, btnTimer, layoutLoader,
    // ll_verses_speed, tv_Reader_Name, tv_speed_recitation, tvTimeProgress, tvTimeTotal; only the
    // first absent id is reported.
    missingId: {
      id = R.id.audioProgressControl;
      // findViewById returns its generic type cast to the variable's type, so a view with this id
      // but another class throws ClassCastException instead of reaching the null check.
      SeekBar audioProgressControl = rootView.findViewById(id);
      if (audioProgressControl == null) {
        break missingId;
      }

      id = R.id.btnTheme;
      ImageView btnTheme = rootView.findViewById(id);
      if (btnTheme == null) {
        break missingId;
      }

      id = R.id.btnTimer;
      ImageView btnTimer = rootView.findViewById(id);
      if (btnTimer == null) {
        break missingId;
      }

      id = R.id.layoutLoader;
      LinearLayout layoutLoader = rootView.findViewById(id);
      if (layoutLoader == null) {
        break missingId;
      }

      // llControl is the root, not a child, so no search is made for it and it is the same object
      // as getRoot().
      LinearLayout llControl = (LinearLayout) rootView;

      id = R.id.ll_verses_speed;
      LinearLayout llVersesSpeed = rootView.findViewById(id);
      if (llVersesSpeed == null) {
        break missingId;
      }

      id = R.id.tv_Reader_Name;
      TextView tvReaderName = rootView.findViewById(id);
      if (tvReaderName == null) {
        break missingId;
      }

      id = R.id.tv_speed_recitation;
      TextView tvSpeedRecitation = rootView.findViewById(id);
      if (tvSpeedRecitation == null) {
        break missingId;
      }

      id = R.id.tvTimeProgress;
      TextView tvTimeProgress = rootView.findViewById(id);
      if (tvTimeProgress == null) {
        break missingId;
      }

      id = R.id.tvTimeTotal;
      TextView tvTimeTotal = rootView.findViewById(id);
      if (tvTimeTotal == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views, which keeps every @NonNull field
      // filled.
      return new PlayerMainPlayerControlsBinding((LinearLayout) rootView, audioProgressControl,
          btnTheme, btnTimer, layoutLoader, llControl, llVersesSpeed, tvReaderName,
          tvSpeedRecitation, tvTimeProgress, tvTimeTotal);
    }
    // getResourceName converts the numeric id left in id into a readable resource name, and the
    // failure surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
