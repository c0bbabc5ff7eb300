/*
 * Wraps the more-item layout, a ConstraintLayout root holding one icon ImageView, in a holder with
 * a typed field. inflate creates the tree and bind checks that the icon exists before it builds
 * the holder; otherwise bind throws naming the missing id.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class ViewMoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMoreIcon;

  private ViewMoreItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMoreIcon) {
    this.rootView = rootView;
    this.ivMoreIcon = ivMoreIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed at construction, so callers get the concrete root type
    // without casting.
    return rootView;
  }

  @NonNull
  public static ViewMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, the addView below does it and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoreItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivMoreIcon;
      ImageView ivMoreIcon = rootView.findViewById(id);
      if (ivMoreIcon == null) {
        break missingId;
      }

      // bind must be given a ConstraintLayout root. Any other root type throws ClassCastException
      // after the icon lookup has succeeded.
      return new ViewMoreItemBinding((ConstraintLayout) rootView, ivMoreIcon);
    }
    // There is only one lookup, so this path always names ivMoreIcon in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
