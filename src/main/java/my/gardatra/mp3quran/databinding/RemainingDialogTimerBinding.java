/*
 * Maps the remaining_dialog_timer layout, rooted in a CardView, onto typed views: a LinearLayout,
 * two Buttons and two TextViews. Both inflate overloads end in bind, which finds the five children
 * by ID in a fixed order. It throws a NullPointerException naming the first missing one, so a
 * returned binding always has every field set. The layout shares the timer_dialog_negative_button,
 * timer_dialog_positive_button and tv_timer_text IDs with SoundDialogTimerBinding.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class RemainingDialogTimerBinding implements ViewBinding {
  /**
   * The CardView that was passed to bind; getRoot returns this object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout llTimerCounter;

  @NonNull
  public final Button timerDialogNegativeButton;

  @NonNull
  public final Button timerDialogPositiveButton;

  @NonNull
  public final TextView tvStopAt;

  @NonNull
  public final TextView tvTimerText;

  /**
   * Private, and reached only after all five lookups have succeeded.
   */
  private RemainingDialogTimerBinding(@NonNull CardView rootView,
      @NonNull LinearLayout llTimerCounter, @NonNull Button timerDialogNegativeButton,
      @NonNull Button timerDialogPositiveButton, @NonNull TextView tvStopAt,
      @NonNull TextView tvTimerText) {
    this.rootView = rootView;
    this.llTimerCounter = llTimerCounter;
    this.timerDialogNegativeButton = timerDialogNegativeButton;
    this.timerDialogPositiveButton = timerDialogPositiveButton;
    this.tvStopAt = tvStopAt;
    this.tvTimerText = tvTimerText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RemainingDialogTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemainingDialogTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.remaining_dialog_timer, parent, false);
    // Needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemainingDialogTimerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it identifies the view that was null. For
    // example, if tvStopAt is absent, tv_timer_text is never searched and tvStopAt is the ID
    // reported.
    missingId: {
      id = R.id.llTimerCounter;
      LinearLayout llTimerCounter = rootView.findViewById(id);
      if (llTimerCounter == null) {
        break missingId;
      }

      id = R.id.timer_dialog_negative_button;
      Button timerDialogNegativeButton = rootView.findViewById(id);
      if (timerDialogNegativeButton == null) {
        break missingId;
      }

      id = R.id.timer_dialog_positive_button;
      Button timerDialogPositiveButton = rootView.findViewById(id);
      if (timerDialogPositiveButton == null) {
        break missingId;
      }

      id = R.id.tvStopAt;
      TextView tvStopAt = rootView.findViewById(id);
      if (tvStopAt == null) {
        break missingId;
      }

      id = R.id.tv_timer_text;
      TextView tvTimerText = rootView.findViewById(id);
      if (tvTimerText == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CardView.
      return new RemainingDialogTimerBinding((CardView) rootView, llTimerCounter,
          timerDialogNegativeButton, timerDialogPositiveButton, tvStopAt, tvTimerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
