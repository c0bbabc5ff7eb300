/*
 * Binds a coordinator-rooted screen holding an app bar, a collapsing toolbar, a toolbar, a
 * relative-layout fragment holder and a placeholder view. bind searches for those five children in
 * a fixed order and throws on the first absent one. The inflate overloads create the view tree and
 * route it through bind, and getRoot() returns the coordinator itself.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import my.gardatra.mp3quran.R;

public final class PlayerBackViewHolderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final RelativeLayout fragmentHolder;

  @NonNull
  public final View miniPlayerPlaceholder;

  @NonNull
  public final Toolbar toolbar;

  private PlayerBackViewHolderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull RelativeLayout fragmentHolder, @NonNull View miniPlayerPlaceholder,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.fragmentHolder = fragmentHolder;
    this.miniPlayerPlaceholder = miniPlayerPlaceholder;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBackViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerBackViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from that container without being
    // attached; if attachment is requested, addView does it right after.
    View root = inflater.inflate(R.layout.player_back_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBackViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // The search order is appBar, collapsing_toolbar_layout, fragmentHolder,
    // mini_player_placeholder, toolbar; if fragmentHolder and toolbar are both absent, for
    // example, the message names fragmentHolder.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.fragmentHolder;
      RelativeLayout fragmentHolder = rootView.findViewById(id);
      if (fragmentHolder == null) {
        break missingId;
      }

      id = R.id.mini_player_placeholder;
      // Fetched as a plain View, so any widget type with this id passes the check.
      View miniPlayerPlaceholder = rootView.findViewById(id);
      if (miniPlayerPlaceholder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // All five children are non-null here, so every @NonNull field holds; the root cast throws
      // if the root is not a CoordinatorLayout.
      return new PlayerBackViewHolderBinding((CoordinatorLayout) rootView, appBar,
          collapsingToolbarLayout, fragmentHolder, miniPlayerPlaceholder, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
