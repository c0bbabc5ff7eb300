/*
 * Binds the fragment_my_mushaf_recently_viewed layout, a ConstraintLayout holding a RecyclerView
 * and two TextViews, to typed fields. FragmentMyMushafBinding also binds it to its recentlyViewed
 * section. bind checks rvMyMushaf, tvRecentlyViewedTitle and tvShowAll in that order and throws
 * naming the first absent one.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class FragmentMyMushafRecentlyViewedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMyMushaf;

  @NonNull
  public final TextView tvRecentlyViewedTitle;

  @NonNull
  public final TextView tvShowAll;

  private FragmentMyMushafRecentlyViewedBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMyMushaf, @NonNull TextView tvRecentlyViewedTitle,
      @NonNull TextView tvShowAll) {
    this.rootView = rootView;
    this.rvMyMushaf = rvMyMushaf;
    this.tvRecentlyViewedTitle = tvRecentlyViewedTitle;
    this.tvShowAll = tvShowAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyMushafRecentlyViewedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyMushafRecentlyViewedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching at inflate time keeps the returned view the ConstraintLayout root; the
    // optional addView attaches it after.
    View root = inflater.inflate(R.layout.fragment_my_mushaf_recently_viewed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyMushafRecentlyViewedBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Searching starts at rootView, which findViewById also matches itself against, and goes
      // down through its descendants only.
      id = R.id.rvMyMushaf;
      RecyclerView rvMyMushaf = rootView.findViewById(id);
      if (rvMyMushaf == null) {
        break missingId;
      }

      id = R.id.tvRecentlyViewedTitle;
      TextView tvRecentlyViewedTitle = rootView.findViewById(id);
      if (tvRecentlyViewedTitle == null) {
        break missingId;
      }

      id = R.id.tvShowAll;
      // The ID tvShowAll also appears in the playlist and recently-added layouts. This search is
      // confined to this section's subtree, so it finds this section's view.
      TextView tvShowAll = rootView.findViewById(id);
      if (tvShowAll == null) {
        break missingId;
      }

      // The section root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentMyMushafRecentlyViewedBinding((ConstraintLayout) rootView, rvMyMushaf,
          tvRecentlyViewedTitle, tvShowAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if tvRecentlyViewedTitle is absent, rvMyMushaf is found, the break leaves id at
    // that title's ID, and tvShowAll is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
