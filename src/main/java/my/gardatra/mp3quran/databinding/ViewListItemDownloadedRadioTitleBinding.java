/*
 * Binds the view_list_item_downloaded_radio_title layout: a CardView root holding a RecyclerView
 * and a TextView. Both inflate overloads feed the inflated root to bind, which checks the two
 * child IDs in order and builds the binding only when both exist.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class ViewListItemDownloadedRadioTitleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Nested list inside this item; the binding only exposes the view, and adapters and layout
   * managers are set elsewhere.
   */
  @NonNull
  public final RecyclerView rvRecordedRadioItems;

  @NonNull
  public final TextView tvRadioName;

  private ViewListItemDownloadedRadioTitleBinding(@NonNull CardView rootView,
      @NonNull RecyclerView rvRecordedRadioItems, @NonNull TextView tvRadioName) {
    this.rootView = rootView;
    this.rvRecordedRadioItems = rvRecordedRadioItems;
    this.tvRadioName = tvRadioName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemDownloadedRadioTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container to attach to or take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListItemDownloadedRadioTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params without attachment, so the returned view is the CardView root
    // that bind expects.
    View root = inflater.inflate(R.layout.view_list_item_downloaded_radio_title, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemDownloadedRadioTitleBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // The rvRecordedRadioItems lookup runs first, so if both children are absent the exception
    // names that ID. id is updated before each lookup so that a break leaves it on the ID that
    // failed.
    missingId: {
      id = R.id.rvRecordedRadioItems;
      RecyclerView rvRecordedRadioItems = rootView.findViewById(id);
      if (rvRecordedRadioItems == null) {
        break missingId;
      }

      id = R.id.tvRadioName;
      TextView tvRadioName = rootView.findViewById(id);
      if (tvRadioName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other type throws
      // ClassCastException.
      return new ViewListItemDownloadedRadioTitleBinding((CardView) rootView, rvRecordedRadioItems,
          tvRadioName);
    }
    // Turns the failing ID into a resource name so the error identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
