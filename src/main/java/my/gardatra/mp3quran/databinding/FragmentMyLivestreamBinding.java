/*
 * Wraps the fragment_my_livestream layout, whose root is a single TextView with no child views
 * held. inflate creates it and bind only checks and casts it.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import my.gardatra.mp3quran.R;

public final class FragmentMyLivestreamBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private FragmentMyLivestreamBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyLivestreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLivestreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the returned view is the TextView itself; addView
    // attaches it only on request.
    View root = inflater.inflate(R.layout.fragment_my_livestream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLivestreamBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-ID path. A null root throws NullPointerException
    // with the message "rootView".
    Objects.requireNonNull(rootView, "rootView");

    // The root must be a TextView, or the cast throws ClassCastException.
    return new FragmentMyLivestreamBinding((TextView) rootView);
  }
}
