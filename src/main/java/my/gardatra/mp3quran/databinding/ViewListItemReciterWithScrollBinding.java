/*
 * Binds the view_list_item_reciter_with_scroll layout to a holder with the same CardView root and
 * the same rvMoshaf and tvReciterName children as the plain reciter binding. An instance can be
 * created only through inflate or bind. bind checks both ids in order and throws a
 * NullPointerException naming the first one that is missing.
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

public final class ViewListItemReciterWithScrollBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView rvMoshaf;

  @NonNull
  public final TextView tvReciterName;

  private ViewListItemReciterWithScrollBinding(@NonNull CardView rootView,
      @NonNull RecyclerView rvMoshaf, @NonNull TextView tvReciterName) {
    this.rootView = rootView;
    this.rvMoshaf = rvMoshaf;
    this.tvReciterName = tvReciterName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemReciterWithScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no container and no attachment. The root is returned detached, and
    // the caller must add it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListItemReciterWithScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters at this step. Attachment is
    // decided separately just below.
    View root = inflater.inflate(R.layout.view_list_item_reciter_with_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemReciterWithScrollBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rvMoshaf;
      RecyclerView rvMoshaf = rootView.findViewById(id);
      if (rvMoshaf == null) {
        break missingId;
      }

      id = R.id.tvReciterName;
      // The name view is looked up only after the RecyclerView was found. A missing name view is
      // therefore reported by its own id.
      TextView tvReciterName = rootView.findViewById(id);
      if (tvReciterName == null) {
        break missingId;
      }

      // The cast requires a CardView root. A tree from another layout that happens to contain both
      // ids but has a different root type throws ClassCastException here.
      return new ViewListItemReciterWithScrollBinding((CardView) rootView, rvMoshaf, tvReciterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
