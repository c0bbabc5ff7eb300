/*
 * Binds the view_list_item_drawer_playlist layout: a RelativeLayout root with three ImageButtons
 * and a TextView. Inflation runs through the three-argument inflate, which passes the layout root
 * to bind. Bind resolves the four child IDs in a fixed order and either returns a binding holding
 * all four or throws for the first one that is absent. The fields are final, so each binding stays
 * tied to one inflated view tree.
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

public final class ViewListItemDrawerPlaylistBinding implements ViewBinding {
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

  private ViewListItemDrawerPlaylistBinding(@NonNull RelativeLayout rootView,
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
  public static ViewListItemDrawerPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListItemDrawerPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so it returns this layout's root; with true it would return
    // parent, and bind would search the container.
    View root = inflater.inflate(R.layout.view_list_item_drawer_playlist, parent, false);
    if (attachToParent) {
      // Callers requesting attachment must pass a non-null parent, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemDrawerPlaylistBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order play_item_btn_menu, playlist_item_btn_menu, playlist_item_icon,
    // then textView_listTitle, and a break leaves id on the one that failed. For example, if only
    // playlist_item_icon is absent, the first two lookups succeed, the third breaks out, and the
    // exception names playlist_item_icon.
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
      // The icon is typed as an ImageButton, so the view under this ID must be an ImageButton or
      // the assignment throws ClassCastException.
      ImageButton playlistItemIcon = rootView.findViewById(id);
      if (playlistItemIcon == null) {
        break missingId;
      }

      id = R.id.textView_listTitle;
      TextView textViewListTitle = rootView.findViewById(id);
      if (textViewListTitle == null) {
        break missingId;
      }

      // Reached only with all four children present; the root must be a RelativeLayout for the
      // cast to succeed.
      return new ViewListItemDrawerPlaylistBinding((RelativeLayout) rootView, playItemBtnMenu,
          playlistItemBtnMenu, playlistItemIcon, textViewListTitle);
    }
    // getResourceName gives the package-qualified name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
