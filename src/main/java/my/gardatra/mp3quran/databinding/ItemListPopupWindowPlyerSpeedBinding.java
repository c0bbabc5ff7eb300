/*
 * Binds a row layout made of a linear-layout root that holds one text label. bind looks up the
 * label and casts the root. The inflate overloads create the row and pass it to bind.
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

public final class ItemListPopupWindowPlyerSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPlayerSpeedRoot;

  @NonNull
  public final TextView tvSpeedRecitation;

  private ItemListPopupWindowPlyerSpeedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPlayerSpeedRoot, @NonNull TextView tvSpeedRecitation) {
    this.rootView = rootView;
    this.llPlayerSpeedRoot = llPlayerSpeedRoot;
    this.tvSpeedRecitation = tvSpeedRecitation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListPopupWindowPlyerSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListPopupWindowPlyerSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches through the inflater; a true attachToParent adds the row afterwards
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_list_popup_window_plyer_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListPopupWindowPlyerSpeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llPlayerSpeedRoot is the root itself, so it needs no lookup, cannot be missing and is the
      // same object as getRoot().
      LinearLayout llPlayerSpeedRoot = (LinearLayout) rootView;

      // The label is the only child searched for, so any missing-view failure from this class
      // names tv_speed_recitation.
      id = R.id.tv_speed_recitation;
      TextView tvSpeedRecitation = rootView.findViewById(id);
      if (tvSpeedRecitation == null) {
        break missingId;
      }

      return new ItemListPopupWindowPlyerSpeedBinding((LinearLayout) rootView, llPlayerSpeedRoot,
          tvSpeedRecitation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
