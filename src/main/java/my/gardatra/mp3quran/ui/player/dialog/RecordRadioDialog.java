/*
 * Asks the user to name a just-recorded file, then renames or deletes it. The current name is
 * shown preselected with the keyboard open. The positive button builds a new .mp3 path in the same
 * folder and renames the file; the negative button deletes it. Both buttons close the keyboard and
 * dismiss the dialog.
 */
package my.gardatra.mp3quran.ui.player.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.ui.utilities.AppFont;
import my.gardatra.mp3quran.ui.utilities.Keyboard;

public class RecordRadioDialog extends Dialog {

    private Activity mContext;
    /**
     * The recorded file, renamed or deleted by the buttons.
     */
    private File mFile;

    public RecordRadioDialog(Activity context, File file) {
        super(context);
        mContext = context;
        mFile = file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_recorded_radio);
        // Not cancelable, so the dialog closes only through one of the two buttons.
        setCancelable(false);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initializeViews();
    }

    private void initializeViews() {
        Button positiveButton = findViewById(R.id.record_dialog_positive_button);
        positiveButton.setTypeface(AppFont.getFont(mContext, AppFont.TypeOfFont.Sora_Name, Locale.getCurrent(mContext)));

        final EditText dialogTimerText = findViewById(R.id.recorded_edit_text);
        // Shows the file's full current name, selected on focus so typing replaces it.
        dialogTimerText.setText(mFile.getName());
        dialogTimerText.setSelectAllOnFocus(true);
        dialogTimerText.requestFocus();
        Keyboard.open(mContext);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty name shows a toast and leaves the dialog open.
                if (dialogTimerText.getText().toString().isEmpty())
                    Toast.makeText(mContext, mContext.getString(R.string.dialog_warning_empty), Toast.LENGTH_LONG).show();
                else {
                    // The new path is the old file's folder, a separator, the typed text and
                    // ".mp3". Example: typing dawn for a file in folder rec gives rec/dawn.mp3.
                    File file = new File(mFile.getParent() +
                            File.separator + dialogTimerText.getText().toString() + ".mp3");
                    // Another existing file with that name blocks the rename with an inline error;
                    // a path equal to the file's own is allowed through.
                    if (file.exists() && !file.equals(mFile))
                        dialogTimerText.setError(mContext.getString(R.string.message_file_exists));
                    else {
                        Keyboard.close(mContext);
                        dialogTimerText.setError(null);
                        mFile.renameTo(file);
                        dismiss();
                    }
                }
            }
        });

        Button negativeButton = findViewById(R.id.record_dialog_negative_button);
        negativeButton.setTypeface(AppFont.getFont(mContext, AppFont.TypeOfFont.Sora_Name, Locale.getCurrent(mContext)));
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Keyboard.close(mContext);
                // Cancel discards the recording entirely.
                mFile.delete();
                dismiss();
            }
        });
    }
}
