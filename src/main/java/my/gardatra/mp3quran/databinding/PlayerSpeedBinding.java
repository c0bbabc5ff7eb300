/*
 * Maps the playback-speed layout onto typed views: the root and six TextViews. Both inflate
 * overloads inflate player_speed and call bind. bind looks up the six TextViews in a fixed order
 * and throws a NullPointerException naming the first one that is missing. Unlike the other
 * children, llPlayerSpeedRoot is not looked up at all: it is the root itself, so rootView and
 * llPlayerSpeedRoot refer to the same LinearLayout.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class PlayerSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, exposed as a public field.
   */
  @NonNull
  public final LinearLayout llPlayerSpeedRoot;

  @NonNull
  public final TextView speedRecitation175X;

  @NonNull
  public final TextView speedRecitation1x;

  @NonNull
  public final TextView tvSpeedRecitation05X;

  @NonNull
  public final TextView tvSpeedRecitation075X;

  @NonNull
  public final TextView tvSpeedRecitation125X;

  @NonNull
  public final TextView tvSpeedRecitation2X;

  /**
   * Private; only bind builds an instance.
   */
  private PlayerSpeedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPlayerSpeedRoot, @NonNull TextView speedRecitation175X,
      @NonNull TextView speedRecitation1x, @NonNull TextView tvSpeedRecitation05X,
      @NonNull TextView tvSpeedRecitation075X, @NonNull TextView tvSpeedRecitation125X,
      @NonNull TextView tvSpeedRecitation2X) {
    this.rootView = rootView;
    this.llPlayerSpeedRoot = llPlayerSpeedRoot;
    this.speedRecitation175X = speedRecitation175X;
    this.speedRecitation1x = speedRecitation1x;
    this.tvSpeedRecitation05X = tvSpeedRecitation05X;
    this.tvSpeedRecitation075X = tvSpeedRecitation075X;
    this.tvSpeedRecitation125X = tvSpeedRecitation125X;
    this.tvSpeedRecitation2X = tvSpeedRecitation2X;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The parent only shapes the root's layout parameters, and the
    // add below happens only when attachToParent is set.
    View root = inflater.inflate(R.layout.player_speed, parent, false);
    // The parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerSpeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast, not searched for, so this step sets no id and cannot take the
      // missing-view path. A root of another type throws a ClassCastException here instead.
      LinearLayout llPlayerSpeedRoot = (LinearLayout) rootView;

      // Lookups run in this order. If both speed_recitation_1x and tv_speed_recitation_2_x are
      // missing, the exception names speed_recitation_1x, because it is searched first.
      id = R.id.speed_recitation_1_75_x;
      TextView speedRecitation175X = rootView.findViewById(id);
      if (speedRecitation175X == null) {
        break missingId;
      }

      id = R.id.speed_recitation_1x;
      TextView speedRecitation1x = rootView.findViewById(id);
      if (speedRecitation1x == null) {
        break missingId;
      }

      id = R.id.tv_speed_recitation_0_5_x;
      TextView tvSpeedRecitation05X = rootView.findViewById(id);
      if (tvSpeedRecitation05X == null) {
        break missingId;
      }

      id = R.id.tv_speed_recitation_0_75_x;
      TextView tvSpeedRecitation075X = rootView.findViewById(id);
      if (tvSpeedRecitation075X == null) {
        break missingId;
      }

      id = R.id.tv_speed_recitation_1_25_x;
      TextView tvSpeedRecitation125X = rootView.findViewById(id);
      if (tvSpeedRecitation125X == null) {
        break missingId;
      }

      id = R.id.tv_speed_recitation_2_x;
      TextView tvSpeedRecitation2X = rootView.findViewById(id);
      if (tvSpeedRecitation2X == null) {
        break missingId;
      }

      // rootView is cast again here, so both of the first two arguments receive the same object.
      return new PlayerSpeedBinding((LinearLayout) rootView, llPlayerSpeedRoot,
          speedRecitation175X, speedRecitation1x, tvSpeedRecitation05X, tvSpeedRecitation075X,
          tvSpeedRecitation125X, tvSpeedRecitation2X);
    }
    // The resource name of the last assigned id, which is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
