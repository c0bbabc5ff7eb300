/*
 * Deletes the recorded radio files for a list of Radio entries on a background thread, then tells
 * the owning fragment on the main thread so it can reset its selection and reload. The fragment
 * passes in its own selection list, so that list is read while the task runs.
 */
package my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedRadio;

import android.os.AsyncTask;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.Radio;
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter.DownloadsFragment;

public class DeleteRecordedRadioAsyncTask extends AsyncTask<String,Void,String> {

    List<Radio> downloadsToBeRemoved ;
    FragmentActivity mContext;
    Fragment fragment;

    public DeleteRecordedRadioAsyncTask(Fragment fragment, List<Radio> downloadsTracks, FragmentActivity context) {
        this.downloadsToBeRemoved = downloadsTracks;
        this.mContext = context;
        this.fragment = fragment;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        // Every file is tried even if an earlier delete fails, because a failure is only logged.
        // An empty list deletes nothing but still triggers the callback.
        for (int cnt = 0;cnt < downloadsToBeRemoved.size();cnt++){
            Radio radio = downloadsToBeRemoved.get(cnt);
            // The radio URL is used as a local file path here.
            File file = new File(radio.getRadioUrl());

            if (file.delete()) {
                Log.v(DownloadsFragment.TAG, "deleted radio: "+radio.getSoraId());
            } else {
                Log.e(DownloadsFragment.TAG, "delete error! ");
            }
        }
        return mContext.getString(R.string.dialog_action_ok);
    }

    @Override
    protected void onPostExecute(String thisString) {
        // Only a DownloadedRadioFragment gets the completion call, so any other fragment passed in
        // gets no notice.
        if (fragment instanceof DownloadedRadioFragment)
            ((DownloadedRadioFragment)fragment).deleteListDone();

    }

}
