/*
 * Collects the fragment_downloads layout, a ConstraintLayout root holding a RecyclerView, two
 * TextViews and a nested ConstraintLayout, into final fields. inflate builds the layout and passes
 * its root to bind. bind finds the four children by id and throws on the first missing one before
 * any binding exists.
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

public final class FragmentDownloadsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout downloadsShowAllLayout;

  /**
   * Bound from the id rec_ReciterList; the underscore is dropped in the field name, so search for
   * both spellings when renaming.
   */
  @NonNull
  public final RecyclerView recReciterList;

  @NonNull
  public final TextView tvDownloadsTitle;

  @NonNull
  public final TextView tvShowAll;

  private FragmentDownloadsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout downloadsShowAllLayout, @NonNull RecyclerView recReciterList,
      @NonNull TextView tvDownloadsTitle, @NonNull TextView tvShowAll) {
    this.rootView = rootView;
    this.downloadsShowAllLayout = downloadsShowAllLayout;
    this.recReciterList = recReciterList;
    this.tvDownloadsTitle = tvDownloadsTitle;
    this.tvShowAll = tvShowAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent, if given, only supplies layout parameters for the root,
    // and addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadsBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.downloadsShowAllLayout;
      ConstraintLayout downloadsShowAllLayout = rootView.findViewById(id);
      if (downloadsShowAllLayout == null) {
        break missingId;
      }

      id = R.id.rec_ReciterList;
      RecyclerView recReciterList = rootView.findViewById(id);
      if (recReciterList == null) {
        break missingId;
      }

      id = R.id.tvDownloadsTitle;
      TextView tvDownloadsTitle = rootView.findViewById(id);
      if (tvDownloadsTitle == null) {
        break missingId;
      }

      id = R.id.tvShowAll;
      TextView tvShowAll = rootView.findViewById(id);
      if (tvShowAll == null) {
        break missingId;
      }

      // The cast runs last, so a missing child is reported ahead of a root that is not a
      // ConstraintLayout.
      return new FragmentDownloadsBinding((ConstraintLayout) rootView, downloadsShowAllLayout,
          recReciterList, tvDownloadsTitle, tvShowAll);
    }
    // Example: a layout without tvShowAll passes the first three lookups, id ends as
    // R.id.tvShowAll, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
