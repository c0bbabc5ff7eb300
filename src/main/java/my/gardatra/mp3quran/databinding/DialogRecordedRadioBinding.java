/*
 * Collects the dialog_recorded_radio layout, a CardView root with two Buttons and an EditText,
 * into final fields. Callers either inflate the layout or bind a view they already have. bind
 * finds the three children by id in the order negative button, positive button, edit text. It
 * builds the binding only when all three are present.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

/**
 * Field names are the snake_case ids turned into camel case, as record_dialog_negative_button
 * becomes recordDialogNegativeButton, so search for both forms when renaming a view.
 */
public final class DialogRecordedRadioBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button recordDialogNegativeButton;

  @NonNull
  public final Button recordDialogPositiveButton;

  @NonNull
  public final EditText recordedEditText;

  private DialogRecordedRadioBinding(@NonNull CardView rootView,
      @NonNull Button recordDialogNegativeButton, @NonNull Button recordDialogPositiveButton,
      @NonNull EditText recordedEditText) {
    this.rootView = rootView;
    this.recordDialogNegativeButton = recordDialogNegativeButton;
    this.recordDialogPositiveButton = recordDialogPositiveButton;
    this.recordedEditText = recordedEditText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecordedRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordedRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by addView, so bind gets the CardView itself rather than
    // the parent it was added to.
    View root = inflater.inflate(R.layout.dialog_recorded_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordedRadioBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.record_dialog_negative_button;
      Button recordDialogNegativeButton = rootView.findViewById(id);
      if (recordDialogNegativeButton == null) {
        break missingId;
      }

      id = R.id.record_dialog_positive_button;
      Button recordDialogPositiveButton = rootView.findViewById(id);
      if (recordDialogPositiveButton == null) {
        break missingId;
      }

      id = R.id.recorded_edit_text;
      EditText recordedEditText = rootView.findViewById(id);
      if (recordedEditText == null) {
        break missingId;
      }

      return new DialogRecordedRadioBinding((CardView) rootView, recordDialogNegativeButton,
          recordDialogPositiveButton, recordedEditText);
    }
    // Reached only by a break, with id holding the first missing view. For example, it is
    // recorded_edit_text when both buttons exist but the edit text does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
