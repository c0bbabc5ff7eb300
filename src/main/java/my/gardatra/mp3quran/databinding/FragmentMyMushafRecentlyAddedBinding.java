/*
 * Binds the fragment_my_mushaf_recently_added layout: a ConstraintLayout root holding two inner
 * ConstraintLayouts, two RecyclerViews and two TextViews. It can be inflated on its own, or bound
 * to an existing subtree, as FragmentMyMushafBinding does with its recentlyAdded view. In either
 * case bind checks the six IDs in field order and throws naming the first one absent.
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

public final class FragmentMyMushafRecentlyAddedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout reciterLayout;

  @NonNull
  public final RecyclerView rvRecentlyAddedHorizontal;

  @NonNull
  public final RecyclerView rvRecentlyAddedReciters;

  @NonNull
  public final TextView tvRecentlyAddedTitle;

  @NonNull
  public final TextView tvShowAll;

  @NonNull
  public final ConstraintLayout videoStreamsLayout;

  private FragmentMyMushafRecentlyAddedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout reciterLayout, @NonNull RecyclerView rvRecentlyAddedHorizontal,
      @NonNull RecyclerView rvRecentlyAddedReciters, @NonNull TextView tvRecentlyAddedTitle,
      @NonNull TextView tvShowAll, @NonNull ConstraintLayout videoStreamsLayout) {
    this.rootView = rootView;
    this.reciterLayout = reciterLayout;
    this.rvRecentlyAddedHorizontal = rvRecentlyAddedHorizontal;
    this.rvRecentlyAddedReciters = rvRecentlyAddedReciters;
    this.tvRecentlyAddedTitle = tvRecentlyAddedTitle;
    this.tvShowAll = tvShowAll;
    this.videoStreamsLayout = videoStreamsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyMushafRecentlyAddedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyMushafRecentlyAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's ConstraintLayout root. A given parent still
    // provides layout params and addView attaches the root afterwards.
    View root = inflater.inflate(R.layout.fragment_my_mushaf_recently_added, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyMushafRecentlyAddedBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // reciterLayout and videoStreamsLayout must be ConstraintLayouts. findViewById returns the
      // declared type, so a view of another class under either ID throws ClassCastException at the
      // assignment rather than breaking out.
      id = R.id.reciterLayout;
      ConstraintLayout reciterLayout = rootView.findViewById(id);
      if (reciterLayout == null) {
        break missingId;
      }

      // The two RecyclerViews are looked up separately, horizontal first, so if both are absent
      // only rvRecentlyAddedHorizontal is reported.
      id = R.id.rvRecentlyAddedHorizontal;
      RecyclerView rvRecentlyAddedHorizontal = rootView.findViewById(id);
      if (rvRecentlyAddedHorizontal == null) {
        break missingId;
      }

      id = R.id.rvRecentlyAddedReciters;
      RecyclerView rvRecentlyAddedReciters = rootView.findViewById(id);
      if (rvRecentlyAddedReciters == null) {
        break missingId;
      }

      id = R.id.tvRecentlyAddedTitle;
      TextView tvRecentlyAddedTitle = rootView.findViewById(id);
      if (tvRecentlyAddedTitle == null) {
        break missingId;
      }

      id = R.id.tvShowAll;
      // tvShowAll is searched only under rootView. When this binding wraps an included section,
      // another tvShowAll elsewhere in the screen is not picked up.
      TextView tvShowAll = rootView.findViewById(id);
      if (tvShowAll == null) {
        break missingId;
      }

      id = R.id.videoStreamsLayout;
      ConstraintLayout videoStreamsLayout = rootView.findViewById(id);
      if (videoStreamsLayout == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. When bound through FragmentMyMushafBinding,
      // that is the included view with ID recentlyAdded.
      return new FragmentMyMushafRecentlyAddedBinding((ConstraintLayout) rootView, reciterLayout,
          rvRecentlyAddedHorizontal, rvRecentlyAddedReciters, tvRecentlyAddedTitle, tvShowAll,
          videoStreamsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with every view present except videoStreamsLayout, five lookups pass and the
    // message names videoStreamsLayout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
