/*
 * Wraps the tafsir header layout, a LinearLayout root with one title TextView named
 * tvtafsirItemTitle, in a holder with a typed field. inflate builds the tree and passes it to
 * bind. bind verifies the title view before it calls the private constructor and throws with the
 * id's name if the view is absent.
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

public final class ViewListTafsirHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvtafsirItemTitle;

  private ViewListTafsirHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvtafsirItemTitle) {
    this.rootView = rootView;
    this.tvtafsirItemTitle = tvtafsirItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListTafsirHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against a container and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListTafsirHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_list_tafsir_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListTafsirHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvtafsirItemTitle;
      // findViewById also matches the root itself. If the view at this id is not a TextView, the
      // assignment throws ClassCastException.
      TextView tvtafsirItemTitle = rootView.findViewById(id);
      if (tvtafsirItemTitle == null) {
        break missingId;
      }

      return new ViewListTafsirHeaderBinding((LinearLayout) rootView, tvtafsirItemTitle);
    }
    // There is only one lookup, so reaching this line always means tvtafsirItemTitle was missing
    // from the tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
