/*
 * Wraps the queue list-item layout, a RelativeLayout root with one title TextView, in a holder
 * with a typed field. Either inflate overload produces the root and hands it to bind. bind checks
 * that the title view exists before it calls the private constructor, which is the only way to
 * create an instance.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class ViewListItemQueueSurasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textViewListTitle;

  private ViewListItemQueueSurasBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textViewListTitle) {
    this.rootView = rootView;
    this.textViewListTitle = textViewListTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemQueueSurasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListItemQueueSurasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand below rather than by the inflater. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_list_item_queue_suras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemQueueSurasBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.textView_listTitle;
      // findViewById searches the root and all its descendants. If the view at this id is not a
      // TextView, the generic assignment throws ClassCastException before the null check runs.
      TextView textViewListTitle = rootView.findViewById(id);
      if (textViewListTitle == null) {
        break missingId;
      }

      return new ViewListItemQueueSurasBinding((RelativeLayout) rootView, textViewListTitle);
    }
    // There is only one lookup, so reaching this line always means textView_listTitle was absent.
    // The exception message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
