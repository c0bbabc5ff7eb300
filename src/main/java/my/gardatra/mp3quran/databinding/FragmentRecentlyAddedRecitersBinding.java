/*
 * Holds typed references to the views of the fragment_recently_added_reciters layout. Both inflate
 * overloads pass the inflated root to bind. bind finds the one required child, casts the root and
 * calls the private constructor, so no field of a returned instance is null. The root doubles as
 * swipe.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class FragmentRecentlyAddedRecitersBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private FragmentRecentlyAddedRecitersBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipe) {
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
  public static FragmentRecentlyAddedRecitersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentlyAddedRecitersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params here. Attaching
    // happens below, which means attachToParent true with a null parent throws
    // NullPointerException in addView.
    View root = inflater.inflate(R.layout.fragment_recently_added_reciters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentlyAddedRecitersBinding bind(@NonNull View rootView) {
    // A missing required view is reported by the resource name of its id.
    int id;
    missingId: {
      id = R.id.recyclerView;
      // A view with this id but of another type throws ClassCastException on assignment, rather
      // than reaching the missing-view report.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // swipe is the same object as the root, so the layout's root must be a SwipeRefreshLayout or
      // this cast throws ClassCastException.
      SwipeRefreshLayout swipe = (SwipeRefreshLayout) rootView;

      return new FragmentRecentlyAddedRecitersBinding((SwipeRefreshLayout) rootView, recyclerView,
          swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
