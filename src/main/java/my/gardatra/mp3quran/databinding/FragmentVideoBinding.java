/*
 * Holds typed references into the inflated video layout: a list of videos and the pull-to-refresh
 * layout that is also its root. inflate builds the views and hands them to bind, which looks up
 * the list and fails at once if it is absent.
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

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvVideos;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private FragmentVideoBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView rvVideos, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.rvVideos = rvVideos;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    int id;
    // A missing rvVideos breaks out with id still set to it, so the thrown message names that
    // resource.
    missingId: {
      id = R.id.rvVideos;
      RecyclerView rvVideos = rootView.findViewById(id);
      if (rvVideos == null) {
        break missingId;
      }
      // swipe is the root cast, not a separate child, so it and getRoot() are one object.
      SwipeRefreshLayout swipe = (SwipeRefreshLayout) rootView;

      return new FragmentVideoBinding((SwipeRefreshLayout) rootView, rvVideos, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
