/*
 * Binds the fragment_radio_channels_with_scroll layout, a LinearLayout holding an
 * IndexFastScrollRecyclerView and a SwipeRefreshLayout, to typed fields. inflate builds the tree
 * and passes it to bind. bind checks recyclerView then swipe and throws naming the first absent
 * ID.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import my.gardatra.mp3quran.R;

public final class FragmentRadioChannelsWithScrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndexFastScrollRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private FragmentRadioChannelsWithScrollBinding(@NonNull LinearLayout rootView,
      @NonNull IndexFastScrollRecyclerView recyclerView, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadioChannelsWithScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadioChannelsWithScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the LinearLayout root; addView attaches it only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_radio_channels_with_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadioChannelsWithScrollBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The view under recyclerView must be an IndexFastScrollRecyclerView. A plain RecyclerView
      // with that ID, as in the other layouts, throws ClassCastException at this assignment rather
      // than breaking out.
      id = R.id.recyclerView;
      IndexFastScrollRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = rootView.findViewById(id);
      if (swipe == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentRadioChannelsWithScrollBinding((LinearLayout) rootView, recyclerView,
          swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with recyclerView found and swipe absent, id is R.id.swipe at the break, giving a
    // message ending in a name of the form package:id/swipe.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
