/*
 * Records a radio's live stream to a file on a background thread, then offers the result in a
 * dialog. doInBackground creates a folder for each station under the app's local path and picks
 * the first free numbered name. It then copies the stream byte by byte until the stream ends or
 * the record preference is switched off. onPostExecute receives the file, which is never null even
 * when opening or copying failed. It shows that file in RecordRadioDialog and closes the keyboard
 * shortly after the dialog is dismissed.
 */
package my.gardatra.mp3quran.ui.fragments.liveStreams.radio;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Locale;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.Radio;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.ui.player.dialog.RecordRadioDialog;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;
import my.gardatra.mp3quran.ui.utilities.Keyboard;

public class RecordAudioStreamAsync extends AsyncTask<String, Void, File> {

    /**
     * The hosting activity supplies paths, string resources, preferences and the dialog's window.
     * The task holds it for its whole run, so onPostExecute checks that it is still alive.
     */
    Activity mContext;
    Radio radio;

    public  RecordAudioStreamAsync(Radio mRadio, Activity context) {
        radio = mRadio;
        mContext = context;
    }

    @Override
    protected File doInBackground(String... strings) {
        Date date = new Date() ;

        // Both folder levels are created with mkdirs, and its result is ignored. The station
        // folder takes radio.getRadioName() as it stands.
        File radioRootDir = new File(TrackPersistor.getLocalPath(mContext) + File.separator + "Radio");
        if (!radioRootDir.exists()) {
            radioRootDir.mkdirs();
        }
        File dir = new File(TrackPersistor.getLocalPath(mContext) + File.separator + "Radio" + File.separator + radio.getRadioName());
        if (!dir.exists()) {
            dir.mkdirs();
        }


        // The format pads the counter to three digits, so 1 becomes 001 and the first candidate
        // ends in " 001.mp3".
        String fileName
                = String.format(Locale.US,
                "%s%s%s %03d.mp3",
                dir.getAbsolutePath(),
                File.separator,
                mContext.getString(R.string.radio_record_name),
                1);

        File file = new File(fileName);
        int i = 1;
        // Finds the first .mp3 name that is not on disk. The first pass rebuilds the 001 name with
        // i = 1, so with 001 and 002 present the loop tests 001, then 002, and stops at 003.
        while (file.exists()) {
            fileName
                    = String.format(Locale.US,
                    "%s%s%s %03d.mp3",
                    dir.getAbsolutePath(),
                    File.separator,
                    mContext.getString(R.string.radio_record_name),
                    i);
            file = new File(fileName);
            i++;
        }


        // The recording is written without the ".mp3" extension
        File recordFile = new File(dir.getAbsolutePath(), file.getName().substring(0, file.getName().length() - 4));
        if(!dir.exists()) {
            dir.mkdir();
        }
        try {
            // createNewFile returns false without error when the file already exists. An
            // IOException is only printed, and the copy is still attempted.
            recordFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            URL url = new URL(radio.getRadioUrl());
            InputStream input = null;
            try {
                // If the URL or the output file cannot be opened, that stream stays null and the
                // copy loop below is skipped. The file is still returned.
                input = url.openStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileOutputStream output = null;
            try {
                output = new FileOutputStream(recordFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // Copy the stream until it ends or recording is switched off in the preferences
            int bytesRead = 0;
            try {
                while (input!= null && output != null) {
                    int b = input.read();
                    // The record preference is read again for every byte, so switching it off
                    // elsewhere stops the copy at the next byte. A value of -1 marks the end of
                    // the stream.
                    if((b==-1) || (!ApiPreferences.getInstance(mContext).getBoolean(mContext.getString(R.string.radio_record_key))) )
                        break;
                    output.write(b);
                    bytesRead++;

                    Log.e("bytesRead", bytesRead + "");
                }
            } finally {
                // Both streams are closed even when a read or write throws. That IOException then
                // reaches the catch below.
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returned on every path, including failures, so the dialog may receive an empty file.
        return recordFile;

    }


    @Override
    protected void onPostExecute(File recordFile) {
        super.onPostExecute(recordFile);
        // The task can outlive the activity, so no dialog is shown on a finishing activity.
        if (mContext == null || mContext.isFinishing())
            return;

        RecordRadioDialog dialog = new RecordRadioDialog(mContext,recordFile );
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The keyboard is closed 200 ms after dismissal, through a Handler on the main
                // thread where onDismiss runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Keyboard.close(mContext);
                    }
                }, 200);
            }
        });

        dialog.show();
    }
}
