/*
 * Wraps the tadabor header layout, a LinearLayout root with one title TextView, in a holder with a
 * typed field. inflate builds the tree and bind checks that the title view exists before it
 * constructs the holder. If the title is missing, bind throws with the id's resource name.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class ViewListTadaborHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTadaborItemTitle;

  private ViewListTadaborHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTadaborItemTitle) {
    this.rootView = rootView;
    this.tvTadaborItemTitle = tvTadaborItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListTadaborHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListTadaborHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that both overloads share one path through
    // bind. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_list_tadabor_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListTadaborHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvTadaborItemTitle;
      TextView tvTadaborItemTitle = rootView.findViewById(id);
      if (tvTadaborItemTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so handing bind a root of a different type throws
      // ClassCastException even though the title lookup succeeded.
      return new ViewListTadaborHeaderBinding((LinearLayout) rootView, tvTadaborItemTitle);
    }
    // There is only one lookup, so this path always reports tvTadaborItemTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
