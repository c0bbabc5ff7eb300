/*
 * Wraps the fragment_my_radio layout, whose root is a RecyclerView with no child views held.
 * inflate creates it and bind checks it for null and casts it.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import my.gardatra.mp3quran.R;

public final class FragmentMyRadioBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private FragmentMyRadioBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the RecyclerView itself; addView attaches it
    // only when asked.
    View root = inflater.inflate(R.layout.fragment_my_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyRadioBinding bind(@NonNull View rootView) {
    // No child lookups are made, so the only failures are this NullPointerException with message
    // "rootView" and a wrong root type.
    Objects.requireNonNull(rootView, "rootView");

    // The root must be a RecyclerView, or the cast throws ClassCastException.
    return new FragmentMyRadioBinding((RecyclerView) rootView);
  }
}
