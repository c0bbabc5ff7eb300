/*
 * Holds typed references to the views of the fragment_sura_list layout: three ImageButtons, a
 * RecyclerView, an EditText and a TextView under a LinearLayout root. Both inflate overloads pass
 * the inflated root to bind. bind looks up the six views by id in order and stops at the first
 * absent one; otherwise it builds the instance through the private constructor, so no field of a
 * returned instance is null.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class FragmentSuraListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibDownloadAll;

  @NonNull
  public final ImageButton ibPlaylist;

  /**
   * Field and id share the spelling ibfav, and the lookup uses R.id.ibfav, so a rename has to
   * change both.
   */
  @NonNull
  public final ImageButton ibfav;

  /**
   * Bound from R.id.recyclerView_sura; the field name drops the underscore.
   */
  @NonNull
  public final RecyclerView recyclerViewSura;

  @NonNull
  public final EditText searchtext;

  @NonNull
  public final TextView tvReciterName;

  private FragmentSuraListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibDownloadAll, @NonNull ImageButton ibPlaylist,
      @NonNull ImageButton ibfav, @NonNull RecyclerView recyclerViewSura,
      @NonNull EditText searchtext, @NonNull TextView tvReciterName) {
    this.rootView = rootView;
    this.ibDownloadAll = ibDownloadAll;
    this.ibPlaylist = ibPlaylist;
    this.ibfav = ibfav;
    this.recyclerViewSura = recyclerViewSura;
    this.searchtext = searchtext;
    this.tvReciterName = tvReciterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuraListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A true attachToParent adds the root here and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_sura_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuraListBinding bind(@NonNull View rootView) {
    // The first missing required view is reported by the resource name of its id.
    int id;
    missingId: {
      // Example: if ibDownloadAll and ibPlaylist exist but ibfav does not, id holds R.id.ibfav at
      // the break. The last three lookups are skipped, and the message names ibfav.
      id = R.id.ibDownloadAll;
      ImageButton ibDownloadAll = rootView.findViewById(id);
      if (ibDownloadAll == null) {
        break missingId;
      }

      id = R.id.ibPlaylist;
      ImageButton ibPlaylist = rootView.findViewById(id);
      if (ibPlaylist == null) {
        break missingId;
      }

      id = R.id.ibfav;
      ImageButton ibfav = rootView.findViewById(id);
      if (ibfav == null) {
        break missingId;
      }

      id = R.id.recyclerView_sura;
      RecyclerView recyclerViewSura = rootView.findViewById(id);
      if (recyclerViewSura == null) {
        break missingId;
      }

      id = R.id.searchtext;
      // A view with this id that is not an EditText throws ClassCastException on assignment,
      // rather than reaching the missing-view report.
      EditText searchtext = rootView.findViewById(id);
      if (searchtext == null) {
        break missingId;
      }

      id = R.id.tvReciterName;
      TextView tvReciterName = rootView.findViewById(id);
      if (tvReciterName == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups succeed. A root that is not a LinearLayout
      // then throws ClassCastException.
      return new FragmentSuraListBinding((LinearLayout) rootView, ibDownloadAll, ibPlaylist, ibfav,
          recyclerViewSura, searchtext, tvReciterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
