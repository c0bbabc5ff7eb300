/*
 * Holds the five TextViews of the fragment_more layout under a LinearLayout root, so a caller can
 * reach each one without its own lookup. inflate creates the tree and delegates to bind. bind
 * checks the five IDs in field order and stops at the first one the tree lacks.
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

public final class FragmentMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvLastPlayed;

  @NonNull
  public final TextView tvRecentlyAdded;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvSimpleMode;

  private FragmentMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAbout,
      @NonNull TextView tvLastPlayed, @NonNull TextView tvRecentlyAdded,
      @NonNull TextView tvSettings, @NonNull TextView tvSimpleMode) {
    this.rootView = rootView;
    this.tvAbout = tvAbout;
    this.tvLastPlayed = tvLastPlayed;
    this.tvRecentlyAdded = tvRecentlyAdded;
    this.tvSettings = tvSettings;
    this.tvSimpleMode = tvSimpleMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the LinearLayout root itself, which bind needs. When attaching
    // is asked for, addView appends the root as the parent's last child.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run tvAbout, tvLastPlayed, tvRecentlyAdded, tvSettings, tvSimpleMode, and nothing
      // after the first absent view is searched.
      id = R.id.tvAbout;
      TextView tvAbout = rootView.findViewById(id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvLastPlayed;
      TextView tvLastPlayed = rootView.findViewById(id);
      if (tvLastPlayed == null) {
        break missingId;
      }

      id = R.id.tvRecentlyAdded;
      TextView tvRecentlyAdded = rootView.findViewById(id);
      if (tvRecentlyAdded == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      TextView tvSettings = rootView.findViewById(id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tvSimpleMode;
      TextView tvSimpleMode = rootView.findViewById(id);
      if (tvSimpleMode == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new FragmentMoreBinding((LinearLayout) rootView, tvAbout, tvLastPlayed,
          tvRecentlyAdded, tvSettings, tvSimpleMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only tvSettings is absent, the first three lookups pass, the break leaves id =
    // R.id.tvSettings, and the message names that ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
