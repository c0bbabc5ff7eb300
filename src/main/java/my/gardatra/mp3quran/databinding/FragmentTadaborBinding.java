/*
 * Holds typed references to the views of the fragment_tadabor layout. Either inflate overload
 * inflates the layout and passes its root to bind. bind requires rvTadabor, casts the root and
 * calls the private constructor, so both fields of a returned instance are non-null. The root
 * SwipeRefreshLayout serves as both getRoot and swipe.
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

public final class FragmentTadaborBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvTadabor;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private FragmentTadaborBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView rvTadabor, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.rvTadabor = rvTadabor;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTadaborBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTadaborBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. attachToParent true adds the root itself and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_tadabor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTadaborBinding bind(@NonNull View rootView) {
    // A missing required view is reported by the resource name of its id.
    int id;
    missingId: {
      id = R.id.rvTadabor;
      // findViewById searches all descendants, so rvTadabor may sit at any depth under the swipe
      // root.
      RecyclerView rvTadabor = rootView.findViewById(id);
      if (rvTadabor == null) {
        break missingId;
      }

      // swipe is the root object itself, so a root of another type makes this cast throw
      // ClassCastException.
      SwipeRefreshLayout swipe = (SwipeRefreshLayout) rootView;

      return new FragmentTadaborBinding((SwipeRefreshLayout) rootView, rvTadabor, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
