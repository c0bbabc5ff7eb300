/*
 * Binds the fragment_my_mushaf layout, a NestedScrollView holding a ProgressBar and four included
 * sections. Each section is wrapped in its own binding rather than kept as a raw view. bind looks
 * up each top-level ID in field order. As soon as a section is found it runs that section's bind,
 * so a fault inside a section surfaces before later top-level IDs are checked. The result gives
 * callers nested access such as playlistLayout.tvShowAll.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class FragmentMyMushafBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FragmentDownloadsBinding downloadedLayout;

  @NonNull
  public final ProgressBar myMushafProgressBar;

  @NonNull
  public final FragmentPlaylistBinding playlistLayout;

  @NonNull
  public final FragmentMyMushafRecentlyAddedBinding recentlyAdded;

  @NonNull
  public final FragmentMyMushafRecentlyViewedBinding recentlyViewed;

  private FragmentMyMushafBinding(@NonNull NestedScrollView rootView,
      @NonNull FragmentDownloadsBinding downloadedLayout,
      @NonNull ProgressBar myMushafProgressBar, @NonNull FragmentPlaylistBinding playlistLayout,
      @NonNull FragmentMyMushafRecentlyAddedBinding recentlyAdded,
      @NonNull FragmentMyMushafRecentlyViewedBinding recentlyViewed) {
    this.rootView = rootView;
    this.downloadedLayout = downloadedLayout;
    this.myMushafProgressBar = myMushafProgressBar;
    this.playlistLayout = playlistLayout;
    this.recentlyAdded = recentlyAdded;
    this.recentlyViewed = recentlyViewed;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyMushafBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyMushafBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is the NestedScrollView the cast in bind expects.
    View root = inflater.inflate(R.layout.fragment_my_mushaf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyMushafBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Order is downloadedLayout, myMushafProgressBar, playlistLayout, recentlyAdded,
      // recentlyViewed. The first absent top-level view ends the search.
      id = R.id.downloadedLayout;
      View downloadedLayout = rootView.findViewById(id);
      if (downloadedLayout == null) {
        break missingId;
      }
      // The result of FragmentDownloadsBinding.bind is kept in place of the raw view, and it is
      // called before myMushafProgressBar is searched.
      FragmentDownloadsBinding binding_downloadedLayout = FragmentDownloadsBinding.bind(downloadedLayout);

      id = R.id.myMushafProgressBar;
      ProgressBar myMushafProgressBar = rootView.findViewById(id);
      if (myMushafProgressBar == null) {
        break missingId;
      }

      id = R.id.playlistLayout;
      View playlistLayout = rootView.findViewById(id);
      if (playlistLayout == null) {
        break missingId;
      }
      // This view must be a ConstraintLayout holding recyclerView_playLists, tvPlaylistsTitle and
      // tvShowAll. If one is absent, the exception comes from inside this call and names the inner
      // ID, before recentlyAdded is looked for.
      FragmentPlaylistBinding binding_playlistLayout = FragmentPlaylistBinding.bind(playlistLayout);

      id = R.id.recentlyAdded;
      View recentlyAdded = rootView.findViewById(id);
      if (recentlyAdded == null) {
        break missingId;
      }
      // The nested bind searches only this subtree. The tvShowAll ID shared by the recently-added,
      // recently-viewed and playlist sections therefore resolves to each section's own view.
      FragmentMyMushafRecentlyAddedBinding binding_recentlyAdded = FragmentMyMushafRecentlyAddedBinding.bind(recentlyAdded);

      id = R.id.recentlyViewed;
      View recentlyViewed = rootView.findViewById(id);
      if (recentlyViewed == null) {
        break missingId;
      }
      FragmentMyMushafRecentlyViewedBinding binding_recentlyViewed = FragmentMyMushafRecentlyViewedBinding.bind(recentlyViewed);

      // The layout root must be a NestedScrollView, or the cast throws ClassCastException.
      return new FragmentMyMushafBinding((NestedScrollView) rootView, binding_downloadedLayout,
          myMushafProgressBar, binding_playlistLayout, binding_recentlyAdded, binding_recentlyViewed);
    }
    // id here is always one of the five top-level IDs; absent views inside sections are reported
    // by the nested bind calls instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
