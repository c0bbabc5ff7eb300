/*
 * Maps the view_empty layout, with a ConstraintLayout root, onto a Button and a TextView. Both
 * inflate overloads delegate to bind, which finds btTryAgain and then empty_item_message. It
 * throws a NullPointerException naming the first missing one rather than returning a partial
 * binding.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class ViewEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btTryAgain;

  @NonNull
  public final TextView emptyItemMessage;

  /**
   * Private; bind is the only creator.
   */
  private ViewEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull Button btTryAgain,
      @NonNull TextView emptyItemMessage) {
    this.rootView = rootView;
    this.btTryAgain = btTryAgain;
    this.emptyItemMessage = emptyItemMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's XML layout parameters are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_empty, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being searched, so the throw below names whichever lookup broke out first.
    missingId: {
      id = R.id.btTryAgain;
      Button btTryAgain = rootView.findViewById(id);
      if (btTryAgain == null) {
        break missingId;
      }

      id = R.id.empty_item_message;
      TextView emptyItemMessage = rootView.findViewById(id);
      if (emptyItemMessage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ViewEmptyBinding((ConstraintLayout) rootView, btTryAgain, emptyItemMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
