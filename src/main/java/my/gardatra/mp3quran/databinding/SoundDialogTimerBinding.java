/*
 * Maps the sound_dialog_timer layout, rooted in a CardView, onto a NumberPicker, two Buttons and a
 * TextView. Both inflate overloads end in bind, which looks up the four children by ID in order.
 * It either returns a fully filled binding or throws a NullPointerException naming the first
 * missing ID. The button and text IDs match those in RemainingDialogTimerBinding, so the two
 * bindings expose them under the same field names.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class SoundDialogTimerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NumberPicker npTimer;

  @NonNull
  public final Button timerDialogNegativeButton;

  @NonNull
  public final Button timerDialogPositiveButton;

  @NonNull
  public final TextView tvTimerText;

  /**
   * Private; bind creates every instance.
   */
  private SoundDialogTimerBinding(@NonNull CardView rootView, @NonNull NumberPicker npTimer,
      @NonNull Button timerDialogNegativeButton, @NonNull Button timerDialogPositiveButton,
      @NonNull TextView tvTimerText) {
    this.rootView = rootView;
    this.npTimer = npTimer;
    this.timerDialogNegativeButton = timerDialogNegativeButton;
    this.timerDialogPositiveButton = timerDialogPositiveButton;
    this.tvTimerText = tvTimerText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundDialogTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and its XML layout parameters are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundDialogTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sound_dialog_timer, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundDialogTimerBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still naming it. For example, a missing npTimer
    // stops the search before either button is looked up.
    missingId: {
      id = R.id.npTimer;
      NumberPicker npTimer = rootView.findViewById(id);
      if (npTimer == null) {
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

      id = R.id.tv_timer_text;
      TextView tvTimerText = rootView.findViewById(id);
      if (tvTimerText == null) {
        break missingId;
      }

      return new SoundDialogTimerBinding((CardView) rootView, npTimer, timerDialogNegativeButton,
          timerDialogPositiveButton, tvTimerText);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
