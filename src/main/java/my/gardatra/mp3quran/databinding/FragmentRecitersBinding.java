/*
 * Holds typed references to the views of the fragment_reciters layout, whose list is an
 * IndexFastScrollRecyclerView. Either inflate overload hands the inflated root to bind. bind
 * requires the list, casts the root and builds the instance through the private constructor. The
 * root SwipeRefreshLayout is exposed twice, through getRoot and as swipe.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import my.gardatra.mp3quran.R;

public final class FragmentRecitersBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final IndexFastScrollRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private FragmentRecitersBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull IndexFastScrollRecyclerView recyclerView, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecitersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecitersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A true attachToParent adds the root itself and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_reciters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecitersBinding bind(@NonNull View rootView) {
    // A missing required view is reported by the resource name of its id.
    int id;
    missingId: {
      id = R.id.recyclerView;
      // Because the result is typed as IndexFastScrollRecyclerView, a plain RecyclerView under
      // this id throws ClassCastException instead of being reported as missing.
      IndexFastScrollRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root of any other type makes this cast throw ClassCastException.
      SwipeRefreshLayout swipe = (SwipeRefreshLayout) rootView;

      return new FragmentRecitersBinding((SwipeRefreshLayout) rootView, recyclerView, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
