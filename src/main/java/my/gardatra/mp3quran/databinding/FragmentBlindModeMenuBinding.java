/*
 * Collects the fragment_blind_mode_menu layout, a LinearLayout root with the TextViews
 * tvActivateMode and tvShowHelp, into final fields. bind finds both by id, tvActivateMode first,
 * and throws naming the first missing one. Otherwise it casts the root and builds the binding.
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

public final class FragmentBlindModeMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvActivateMode;

  @NonNull
  public final TextView tvShowHelp;

  private FragmentBlindModeMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvActivateMode, @NonNull TextView tvShowHelp) {
    this.rootView = rootView;
    this.tvActivateMode = tvActivateMode;
    this.tvShowHelp = tvShowHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlindModeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlindModeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the LinearLayout root, not the parent, reaches bind. addView then
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_blind_mode_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlindModeMenuBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tvActivateMode;
      TextView tvActivateMode = rootView.findViewById(id);
      if (tvActivateMode == null) {
        break missingId;
      }

      id = R.id.tvShowHelp;
      TextView tvShowHelp = rootView.findViewById(id);
      if (tvShowHelp == null) {
        break missingId;
      }

      // The cast runs after both lookups, so a root of another type gives ClassCastException only
      // when both text views exist.
      return new FragmentBlindModeMenuBinding((LinearLayout) rootView, tvActivateMode, tvShowHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
