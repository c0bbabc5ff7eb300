/*
 * Binds the playlist list-item layout to one holder with typed fields: a RelativeLayout root, two
 * menu ImageButtons, an icon ImageButton and a title TextView. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each child by id in a fixed order and builds
 * the holder only when all four are found. Otherwise it throws, naming the first id that was
 * missing. The fields are final, so a holder keeps the same views for its whole life.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class ViewListItemPlayerPlaylistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton playItemBtnMenu;

  @NonNull
  public final ImageButton playlistItemBtnMenu;

  @NonNull
  public final ImageButton playlistItemIcon;

  @NonNull
  public final TextView textViewListTitle;

  private ViewListItemPlayerPlaylistBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton playItemBtnMenu, @NonNull ImageButton playlistItemBtnMenu,
      @NonNull ImageButton playlistItemIcon, @NonNull TextView textViewListTitle) {
    this.rootView = rootView;
    this.playItemBtnMenu = playItemBtnMenu;
    this.playlistItemBtnMenu = playlistItemBtnMenu;
    this.playlistItemIcon = playlistItemIcon;
    this.textViewListTitle = textViewListTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemPlayerPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's XML layout parameters
    // against, and the new root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListItemPlayerPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters
    // here and the add happens just below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.view_list_item_player_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemPlayerPlaylistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.play_item_btn_menu;
      ImageButton playItemBtnMenu = rootView.findViewById(id);
      if (playItemBtnMenu == null) {
        break missingId;
      }

      id = R.id.playlist_item_btn_menu;
      ImageButton playlistItemBtnMenu = rootView.findViewById(id);
      if (playlistItemBtnMenu == null) {
        break missingId;
      }

      id = R.id.playlist_item_icon;
      ImageButton playlistItemIcon = rootView.findViewById(id);
      if (playlistItemIcon == null) {
        break missingId;
      }

      id = R.id.textView_listTitle;
      TextView textViewListTitle = rootView.findViewById(id);
      if (textViewListTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a RelativeLayout,
      // even when every lookup succeeded.
      return new ViewListItemPlayerPlaylistBinding((RelativeLayout) rootView, playItemBtnMenu,
          playlistItemBtnMenu, playlistItemIcon, textViewListTitle);
    }
    // Reached only through a break, so id still holds the lookup that returned null. Example: if
    // play_item_btn_menu is found but playlist_item_btn_menu is not, the message names
    // playlist_item_btn_menu, and the last two views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
