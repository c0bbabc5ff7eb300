/*
 * Binds the view_list_item_downloaded_radio layout: a RelativeLayout root with two ImageViews and
 * a TextView. Both inflate overloads lead to bind, which resolves the three children in order and
 * stops at the first one that is absent. A successful bind yields final, non-null references to
 * the root and its three children.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class ViewListItemDownloadedRadioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMoshafIcon;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvRadioName;

  private ViewListItemDownloadedRadioBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMoshafIcon, @NonNull ImageView ivPlay, @NonNull TextView tvRadioName) {
    this.rootView = rootView;
    this.ivMoshafIcon = ivMoshafIcon;
    this.ivPlay = ivPlay;
    this.tvRadioName = tvRadioName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemDownloadedRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root is not attached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListItemDownloadedRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides layout params only; attaching here would make inflate return parent, and
    // bind would look up children in the wrong view.
    View root = inflater.inflate(R.layout.view_list_item_downloaded_radio, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemDownloadedRadioBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block skips the return, so id at the throw is the first ID whose lookup
    // returned null. For example, if ivMoshafIcon resolves but ivPlay does not, the message
    // reports ivPlay.
    missingId: {
      id = R.id.ivMoshafIcon;
      ImageView ivMoshafIcon = rootView.findViewById(id);
      if (ivMoshafIcon == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tvRadioName;
      TextView tvRadioName = rootView.findViewById(id);
      if (tvRadioName == null) {
        break missingId;
      }

      // Built only after all three lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ViewListItemDownloadedRadioBinding((RelativeLayout) rootView, ivMoshafIcon, ivPlay,
          tvRadioName);
    }
    // Maps the int ID to its package-qualified name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
