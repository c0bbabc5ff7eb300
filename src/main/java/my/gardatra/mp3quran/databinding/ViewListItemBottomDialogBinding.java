/*
 * Binds the view_list_item_bottom_dialog layout: a LinearLayout root holding an ImageView and a
 * TextView, exposed as final fields. Each inflate overload inflates the layout, optionally
 * attaches it, and hands the root to bind. Bind resolves both children by ID before any binding
 * object exists, so a binding is never built with a missing child.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class ViewListItemBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMoshaf;

  @NonNull
  public final TextView tvMoshafName;

  private ViewListItemBottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMoshaf, @NonNull TextView tvMoshafName) {
    this.rootView = rootView;
    this.ivMoshaf = ivMoshaf;
    this.tvMoshafName = tvMoshafName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListItemBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only supplies layout params; attaching here instead would make
    // inflate return parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.view_list_item_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemBottomDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Leaving this block with break skips the return, so the code below runs with id still set to
    // the lookup that failed. For example, if iv_moshaf is found but tvMoshafName is not, id
    // equals R.id.tvMoshafName when the exception is built.
    missingId: {
      id = R.id.iv_moshaf;
      ImageView ivMoshaf = rootView.findViewById(id);
      if (ivMoshaf == null) {
        break missingId;
      }

      id = R.id.tvMoshafName;
      TextView tvMoshafName = rootView.findViewById(id);
      if (tvMoshafName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ViewListItemBottomDialogBinding((LinearLayout) rootView, ivMoshaf, tvMoshafName);
    }
    // Converts the numeric ID into its full resource name so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
