/*
 * Binds the view_list_item_radio_with_scroll layout to a holder with the same three views as the
 * plain radio item binding: a RelativeLayout root, ivFavourite and tvRadioName. Each view is
 * looked up once and kept in a final field. Instances come only from inflate or bind. bind fails
 * at once with an exception if either child id is missing from the tree.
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

public final class ViewListItemRadioWithScrollBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFavourite;

  @NonNull
  public final TextView tvRadioName;

  private ViewListItemRadioWithScrollBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFavourite, @NonNull TextView tvRadioName) {
    this.rootView = rootView;
    this.ivFavourite = ivFavourite;
    this.tvRadioName = tvRadioName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemRadioWithScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListItemRadioWithScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater read the parent's layout
    // parameters without adding the view. The explicit addView below attaches it only when the
    // caller asks for that.
    View root = inflater.inflate(R.layout.view_list_item_radio_with_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemRadioWithScrollBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivFavourite;
      ImageView ivFavourite = rootView.findViewById(id);
      if (ivFavourite == null) {
        break missingId;
      }

      id = R.id.tvRadioName;
      // This line is reached only after ivFavourite was found, so a missing name view makes the
      // exception report tvRadioName.
      TextView tvRadioName = rootView.findViewById(id);
      if (tvRadioName == null) {
        break missingId;
      }

      return new ViewListItemRadioWithScrollBinding((RelativeLayout) rootView, ivFavourite,
          tvRadioName);
    }
    // getResourceName turns the int id into its package:type/entry name, which makes the message
    // readable instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
