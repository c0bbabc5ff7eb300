/*
 * Binds the fragment_playlist layout, a ConstraintLayout with a RecyclerView and two TextViews, to
 * typed fields. It is inflated directly or bound to the playlistLayout section of
 * FragmentMyMushafBinding. bind looks up the three IDs in order and throws naming the first one
 * absent.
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

public final class FragmentPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewPlayLists;

  @NonNull
  public final TextView tvPlaylistsTitle;

  @NonNull
  public final TextView tvShowAll;

  private FragmentPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewPlayLists, @NonNull TextView tvPlaylistsTitle,
      @NonNull TextView tvShowAll) {
    this.rootView = rootView;
    this.recyclerViewPlayLists = recyclerViewPlayLists;
    this.tvPlaylistsTitle = tvPlaylistsTitle;
    this.tvShowAll = tvShowAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the ConstraintLayout root that bind casts. A supplied parent
    // only shapes layout params until addView runs.
    View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The field is recyclerViewPlayLists but the ID is recyclerView_playLists, and an exception
      // message uses the ID's name.
      id = R.id.recyclerView_playLists;
      RecyclerView recyclerViewPlayLists = rootView.findViewById(id);
      if (recyclerViewPlayLists == null) {
        break missingId;
      }

      id = R.id.tvPlaylistsTitle;
      TextView tvPlaylistsTitle = rootView.findViewById(id);
      if (tvPlaylistsTitle == null) {
        break missingId;
      }

      // Found only within this section's subtree, so tvShowAll in sibling sections of the same
      // screen does not interfere.
      id = R.id.tvShowAll;
      TextView tvShowAll = rootView.findViewById(id);
      if (tvShowAll == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentPlaylistBinding((ConstraintLayout) rootView, recyclerViewPlayLists,
          tvPlaylistsTitle, tvShowAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with recyclerView_playLists present and tvPlaylistsTitle absent, the message names
    // tvPlaylistsTitle and tvShowAll is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
