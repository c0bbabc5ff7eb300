/*
 * Binds the view_list_item_drawer_suras_playlist layout: a RelativeLayout root with two
 * ImageButtons, a LinearLayout and three TextViews. Both inflate overloads end in bind, which
 * resolves all six children by ID in declaration order. The binding is constructed only if every
 * lookup succeeds; otherwise bind throws, naming the first ID it could not find.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class ViewListItemDrawerSurasPlaylistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ibPlaylist;

  @NonNull
  public final ImageButton ibReorder;

  /**
   * Exposed as a container view, so callers can work on the LinearLayout under llReciterName as a
   * whole as well as on the text views.
   */
  @NonNull
  public final LinearLayout llReciterName;

  @NonNull
  public final TextView tvMoshafTitle;

  @NonNull
  public final TextView tvReciterTitle;

  @NonNull
  public final TextView tvSuraTitle;

  private ViewListItemDrawerSurasPlaylistBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ibPlaylist, @NonNull ImageButton ibReorder,
      @NonNull LinearLayout llReciterName, @NonNull TextView tvMoshafTitle,
      @NonNull TextView tvReciterTitle, @NonNull TextView tvSuraTitle) {
    this.rootView = rootView;
    this.ibPlaylist = ibPlaylist;
    this.ibReorder = ibReorder;
    this.llReciterName = llReciterName;
    this.tvMoshafTitle = tvMoshafTitle;
    this.tvReciterTitle = tvReciterTitle;
    this.tvSuraTitle = tvSuraTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemDrawerSurasPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListItemDrawerSurasPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the layout params here; attachment is handled below so that the view
    // passed to bind is this layout's root.
    View root = inflater.inflate(R.layout.view_list_item_drawer_suras_playlist, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemDrawerSurasPlaylistBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // id is set before each lookup, so breaking out leaves the failing ID in place for the code
    // after the block. For example, if ibPlaylist, ibReorder and llReciterName resolve but
    // tvMoshafTitle does not, the message names tvMoshafTitle and the last two lookups are
    // skipped.
    missingId: {
      id = R.id.ibPlaylist;
      ImageButton ibPlaylist = rootView.findViewById(id);
      if (ibPlaylist == null) {
        break missingId;
      }

      id = R.id.ibReorder;
      ImageButton ibReorder = rootView.findViewById(id);
      if (ibReorder == null) {
        break missingId;
      }

      id = R.id.llReciterName;
      // findViewById is generic, so a view under llReciterName that is not a LinearLayout throws
      // ClassCastException at this assignment.
      LinearLayout llReciterName = rootView.findViewById(id);
      if (llReciterName == null) {
        break missingId;
      }

      id = R.id.tvMoshafTitle;
      TextView tvMoshafTitle = rootView.findViewById(id);
      if (tvMoshafTitle == null) {
        break missingId;
      }

      id = R.id.tvReciterTitle;
      TextView tvReciterTitle = rootView.findViewById(id);
      if (tvReciterTitle == null) {
        break missingId;
      }

      id = R.id.tvSuraTitle;
      TextView tvSuraTitle = rootView.findViewById(id);
      if (tvSuraTitle == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; the root must be a RelativeLayout for the cast.
      return new ViewListItemDrawerSurasPlaylistBinding((RelativeLayout) rootView, ibPlaylist,
          ibReorder, llReciterName, tvMoshafTitle, tvReciterTitle, tvSuraTitle);
    }
    // Resolves the failing int ID to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
