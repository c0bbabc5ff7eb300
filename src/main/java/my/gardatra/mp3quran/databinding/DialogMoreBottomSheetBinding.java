/*
 * Collects the views of the dialog_more_bottom_sheet layout, whose root is a GridLayout, into one
 * object of final fields. Either inflate overload builds the layout and passes its root to bind.
 * bind can also be called directly on a view that is already inflated. It looks up each required
 * child by id and passes them all to the private constructor. The fields are set once and never
 * reassigned, so a binding stays tied to the view tree it was built from. A missing child or a
 * root of another type makes bind throw instead of returning a partial binding.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

/**
 * Implementing ViewBinding lets generic callers reach the root through getRoot; the covariant
 * return type gives callers of this class a GridLayout without a cast.
 */
public final class DialogMoreBottomSheetBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot; it holds the same object as moreGridLayout.
   */
  @NonNull
  private final GridLayout rootView;

  /**
   * This and the other public view fields are children found by id inside the root, and each is
   * non-null once bind has returned.
   */
  @NonNull
  public final ConstraintLayout blindModeLayout;

  @NonNull
  public final ConstraintLayout downloadsLayout;

  @NonNull
  public final ImageView ivDownloadsIcon;

  @NonNull
  public final ImageView ivMoreBlindIcon;

  @NonNull
  public final ImageView ivPlaylistIcon;

  @NonNull
  public final ImageView ivRecentlyAddedIcon;

  @NonNull
  public final ImageView ivRecentlyPlayedIcon;

  @NonNull
  public final ImageView ivSettingsIcon;

  @NonNull
  public final ImageView ivTadaborIcon;

  @NonNull
  public final ImageView ivVideosIcon;

  /**
   * Not looked up by id: bind stores the root view itself here, so this field and getRoot return
   * one object.
   */
  @NonNull
  public final GridLayout moreGridLayout;

  @NonNull
  public final ConstraintLayout playlistLayout;

  /**
   * Spelled exactly like its id R.id.recenltyPlayedLayout in bind, while the matching text and
   * icon fields use "Recently", so search for both spellings when renaming.
   */
  @NonNull
  public final ConstraintLayout recenltyPlayedLayout;

  @NonNull
  public final ConstraintLayout recentlyAddedLayout;

  @NonNull
  public final ConstraintLayout settingsLayout;

  @NonNull
  public final ConstraintLayout tadaborLayout;

  @NonNull
  public final TextView tvDownloads;

  @NonNull
  public final TextView tvMoreBlind;

  @NonNull
  public final TextView tvPlaylist;

  @NonNull
  public final TextView tvRecentlyAdded;

  @NonNull
  public final TextView tvRecentlyPlayed;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvTadabor;

  @NonNull
  public final TextView tvVideos;

  @NonNull
  public final ConstraintLayout videosLayout;

  /**
   * Only bind calls this, after it has checked every argument; it just stores the references.
   */
  private DialogMoreBottomSheetBinding(@NonNull GridLayout rootView,
      @NonNull ConstraintLayout blindModeLayout, @NonNull ConstraintLayout downloadsLayout,
      @NonNull ImageView ivDownloadsIcon, @NonNull ImageView ivMoreBlindIcon,
      @NonNull ImageView ivPlaylistIcon, @NonNull ImageView ivRecentlyAddedIcon,
      @NonNull ImageView ivRecentlyPlayedIcon, @NonNull ImageView ivSettingsIcon,
      @NonNull ImageView ivTadaborIcon, @NonNull ImageView ivVideosIcon,
      @NonNull GridLayout moreGridLayout, @NonNull ConstraintLayout playlistLayout,
      @NonNull ConstraintLayout recenltyPlayedLayout,
      @NonNull ConstraintLayout recentlyAddedLayout, @NonNull ConstraintLayout settingsLayout,
      @NonNull ConstraintLayout tadaborLayout, @NonNull TextView tvDownloads,
      @NonNull TextView tvMoreBlind, @NonNull TextView tvPlaylist, @NonNull TextView tvRecentlyAdded,
      @NonNull TextView tvRecentlyPlayed, @NonNull TextView tvSettings,
      @NonNull TextView tvTadabor, @NonNull TextView tvVideos,
      @NonNull ConstraintLayout videosLayout) {
    this.rootView = rootView;
    this.blindModeLayout = blindModeLayout;
    this.downloadsLayout = downloadsLayout;
    this.ivDownloadsIcon = ivDownloadsIcon;
    this.ivMoreBlindIcon = ivMoreBlindIcon;
    this.ivPlaylistIcon = ivPlaylistIcon;
    this.ivRecentlyAddedIcon = ivRecentlyAddedIcon;
    this.ivRecentlyPlayedIcon = ivRecentlyPlayedIcon;
    this.ivSettingsIcon = ivSettingsIcon;
    this.ivTadaborIcon = ivTadaborIcon;
    this.ivVideosIcon = ivVideosIcon;
    this.moreGridLayout = moreGridLayout;
    this.playlistLayout = playlistLayout;
    this.recenltyPlayedLayout = recenltyPlayedLayout;
    this.recentlyAddedLayout = recentlyAddedLayout;
    this.settingsLayout = settingsLayout;
    this.tadaborLayout = tadaborLayout;
    this.tvDownloads = tvDownloads;
    this.tvMoreBlind = tvMoreBlind;
    this.tvPlaylist = tvPlaylist;
    this.tvRecentlyAdded = tvRecentlyAdded;
    this.tvRecentlyPlayed = tvRecentlyPlayed;
    this.tvSettings = tvSettings;
    this.tvTadabor = tvTadabor;
    this.tvVideos = tvVideos;
    this.videosLayout = videosLayout;
  }

  /**
   * After either inflate overload with attachToParent false the root has no parent, so the caller
   * must add it somewhere before it can be shown.
   */
  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build the root's layout parameters from,
   * and nothing is attached.
   */
  @NonNull
  public static DialogMoreBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, because inflating with attach set returns
    // the parent rather than the layout root, and bind needs the root; parent still supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.dialog_more_bottom_sheet, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first absent view. Example: if ivDownloadsIcon
   * and tvVideos were both missing, the block is left at ivDownloadsIcon, and only that id appears
   * in the exception.
   */
  @NonNull
  public static DialogMoreBottomSheetBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.blindModeLayout;
      ConstraintLayout blindModeLayout = rootView.findViewById(id);
      if (blindModeLayout == null) {
        break missingId;
      }

      id = R.id.downloadsLayout;
      ConstraintLayout downloadsLayout = rootView.findViewById(id);
      if (downloadsLayout == null) {
        break missingId;
      }

      id = R.id.ivDownloadsIcon;
      ImageView ivDownloadsIcon = rootView.findViewById(id);
      if (ivDownloadsIcon == null) {
        break missingId;
      }

      id = R.id.ivMoreBlindIcon;
      ImageView ivMoreBlindIcon = rootView.findViewById(id);
      if (ivMoreBlindIcon == null) {
        break missingId;
      }

      id = R.id.ivPlaylistIcon;
      ImageView ivPlaylistIcon = rootView.findViewById(id);
      if (ivPlaylistIcon == null) {
        break missingId;
      }

      id = R.id.ivRecentlyAddedIcon;
      ImageView ivRecentlyAddedIcon = rootView.findViewById(id);
      if (ivRecentlyAddedIcon == null) {
        break missingId;
      }

      id = R.id.ivRecentlyPlayedIcon;
      ImageView ivRecentlyPlayedIcon = rootView.findViewById(id);
      if (ivRecentlyPlayedIcon == null) {
        break missingId;
      }

      id = R.id.ivSettingsIcon;
      ImageView ivSettingsIcon = rootView.findViewById(id);
      if (ivSettingsIcon == null) {
        break missingId;
      }

      id = R.id.ivTadaborIcon;
      ImageView ivTadaborIcon = rootView.findViewById(id);
      if (ivTadaborIcon == null) {
        break missingId;
      }

      id = R.id.ivVideosIcon;
      ImageView ivVideosIcon = rootView.findViewById(id);
      if (ivVideosIcon == null) {
        break missingId;
      }

      // The root is the grid itself, so no lookup is done; the cast throws ClassCastException for
      // any other root type. It runs only after the ten lookups above succeeded, so a missing
      // earlier view is reported before a wrong root type.
      GridLayout moreGridLayout = (GridLayout) rootView;

      id = R.id.playlistLayout;
      ConstraintLayout playlistLayout = rootView.findViewById(id);
      if (playlistLayout == null) {
        break missingId;
      }

      id = R.id.recenltyPlayedLayout;
      ConstraintLayout recenltyPlayedLayout = rootView.findViewById(id);
      if (recenltyPlayedLayout == null) {
        break missingId;
      }

      id = R.id.recentlyAddedLayout;
      ConstraintLayout recentlyAddedLayout = rootView.findViewById(id);
      if (recentlyAddedLayout == null) {
        break missingId;
      }

      id = R.id.settingsLayout;
      ConstraintLayout settingsLayout = rootView.findViewById(id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.tadaborLayout;
      ConstraintLayout tadaborLayout = rootView.findViewById(id);
      if (tadaborLayout == null) {
        break missingId;
      }

      id = R.id.tvDownloads;
      TextView tvDownloads = rootView.findViewById(id);
      if (tvDownloads == null) {
        break missingId;
      }

      id = R.id.tvMoreBlind;
      TextView tvMoreBlind = rootView.findViewById(id);
      if (tvMoreBlind == null) {
        break missingId;
      }

      id = R.id.tvPlaylist;
      TextView tvPlaylist = rootView.findViewById(id);
      if (tvPlaylist == null) {
        break missingId;
      }

      id = R.id.tvRecentlyAdded;
      TextView tvRecentlyAdded = rootView.findViewById(id);
      if (tvRecentlyAdded == null) {
        break missingId;
      }

      id = R.id.tvRecentlyPlayed;
      TextView tvRecentlyPlayed = rootView.findViewById(id);
      if (tvRecentlyPlayed == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      TextView tvSettings = rootView.findViewById(id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tvTadabor;
      TextView tvTadabor = rootView.findViewById(id);
      if (tvTadabor == null) {
        break missingId;
      }

      id = R.id.tvVideos;
      TextView tvVideos = rootView.findViewById(id);
      if (tvVideos == null) {
        break missingId;
      }

      id = R.id.videosLayout;
      ConstraintLayout videosLayout = rootView.findViewById(id);
      if (videosLayout == null) {
        break missingId;
      }

      return new DialogMoreBottomSheetBinding((GridLayout) rootView, blindModeLayout,
          downloadsLayout, ivDownloadsIcon, ivMoreBlindIcon, ivPlaylistIcon, ivRecentlyAddedIcon,
          ivRecentlyPlayedIcon, ivSettingsIcon, ivTadaborIcon, ivVideosIcon, moreGridLayout,
          playlistLayout, recenltyPlayedLayout, recentlyAddedLayout, settingsLayout, tadaborLayout,
          tvDownloads, tvMoreBlind, tvPlaylist, tvRecentlyAdded, tvRecentlyPlayed, tvSettings,
          tvTadabor, tvVideos, videosLayout);
    }
    // Turns the numeric id held at the break into its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
