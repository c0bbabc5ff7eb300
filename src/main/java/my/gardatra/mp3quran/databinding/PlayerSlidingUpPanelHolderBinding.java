/*
 * Wraps the player_sliding_up_panel_holder layout, whose root must be a LinearLayout. It exposes a
 * single child: the app's SlidingUpPanelLayout, found by the ID sliding_layout. Both inflate
 * overloads go through bind, which throws a NullPointerException naming that ID if it is absent.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.ui.player.slidingUpPanelHelper.SlidingUpPanelLayout;

public final class PlayerSlidingUpPanelHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  /**
   * Private; bind is the only caller.
   */
  private PlayerSlidingUpPanelHolderBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingUpPanelLayout slidingLayout) {
    this.rootView = rootView;
    this.slidingLayout = slidingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerSlidingUpPanelHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerSlidingUpPanelHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The parent only supplies layout parameters, and attaching
    // happens below if requested.
    View root = inflater.inflate(R.layout.player_sliding_up_panel_holder, parent, false);
    // A null parent with attachToParent set to true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerSlidingUpPanelHolderBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the failure path can only report sliding_layout.
    missingId: {
      id = R.id.sliding_layout;
      SlidingUpPanelLayout slidingLayout = rootView.findViewById(id);
      if (slidingLayout == null) {
        break missingId;
      }

      return new PlayerSlidingUpPanelHolderBinding((LinearLayout) rootView, slidingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
