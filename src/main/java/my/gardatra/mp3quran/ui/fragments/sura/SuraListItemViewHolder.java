/*
 * Holds the views of one sura row and binds a track to them. The constructor looks up the buttons,
 * labels and circular progress view once and applies the surah font. setSura then fills the number
 * and name and picks one of two layouts from the adapter's downloads flag. Every tap is forwarded
 * to the SuraListItemClickListener given at construction, together with the track and the position
 * the adapter passed in.
 */
package my.gardatra.mp3quran.ui.fragments.sura;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import at.grabner.circleprogress.CircleProgressView;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.data.model.SoraLanguage;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.ui.utilities.AppFont;

public class SuraListItemViewHolder extends RecyclerView.ViewHolder {
    ImageButton ibDownload;
    ImageButton ibPlay;
    ImageButton ibPlaylist;
    TextView tvSuraNum;
    TextView tvSuraName;
    /**
     * Circular download indicator, shown only while a download is in progress.
     */
    CircleProgressView progressView;

    private SuraListItemClickListener suraListItemClickListener;

    public SuraListItemViewHolder(final View view, final SuraListItemClickListener suraListItemClickListener) {
        super(view);
        ibPlaylist = view.findViewById(R.id.ibPlaylist);
        ibDownload = view.findViewById(R.id.ibDownload);
        ibPlay = view.findViewById(R.id.ibPlay);
        tvSuraNum = view.findViewById(R.id.tvSuraNum);
        // Both labels get the surah-name font for the current app locale.
        tvSuraNum.setTypeface(AppFont.getFont(itemView.getContext(), AppFont.TypeOfFont.Sora_Name, Locale.getCurrent(itemView.getContext())));
        tvSuraName = view.findViewById(R.id.tvSuraName);
        tvSuraName.setTypeface(AppFont.getFont(itemView.getContext(), AppFont.TypeOfFont.Sora_Name, Locale.getCurrent(itemView.getContext())));
        progressView = itemView.findViewById(R.id.trackDownload_circleProgressView);
        this.suraListItemClickListener = suraListItemClickListener;
    }

    public void setSura(final Track track, final SoraLanguage soraLanguage, SparseArray<Float> progressArray, final int pos, boolean isDownloadsMoshaaf) {
        // Rows without an entry in the map get -1, meaning no download in progress. Example: with
        // the map holding {2: 40}, pos 2 gets 40 and pos 3 gets -1.
        Float progress = progressArray.get(pos, -1f);
        tvSuraNum.setText(String.format("%d", soraLanguage.getSoraId()));
        tvSuraName.setText(String.format("%s %s", itemView.getContext().getString(R.string.surah), soraLanguage.getSoraName()));
        // Downloaded mode: the background marks selection, taps and long presses go to the
        // listener, and only the play button is shown.
        if (isDownloadsMoshaaf) {
            if (track.isSelected())
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.light_grey));
            else
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.background));

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    suraListItemClickListener.onLongPress(itemView, track, pos);
                    return true;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    suraListItemClickListener.onItemClick(itemView, track, soraLanguage, track);

                }
            });

            ibPlaylist.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            ibDownload.setVisibility(View.GONE);
            ibPlay.setVisibility(View.VISIBLE);
        } else {
            ibPlay.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    suraListItemClickListener.onItemClick(v, track, soraLanguage, track);

                }
            });
            ibPlaylist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    suraListItemClickListener.addToPlaylist(track);
                }
            });

            // Downloaded tracks show the download-off icon with no click action, and this takes
            // priority over any stored progress.
            if (track.isDownloaded()) {
            ibDownload.setOnClickListener(null);
            ibDownload.setImageResource(R.drawable.ic_download_off_icon);
                ibDownload.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
            } else if (progress > -1) {
                // Swaps the download button for the progress circle only while the circle is
                // hidden, so repeated progress updates just change its value.
                if (progressView.getVisibility() != View.VISIBLE) {
                    progressView.setVisibility(View.VISIBLE);
                    ibDownload.setVisibility(View.GONE);
                }
                progressView.setValue(progress);
                progressView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        suraListItemClickListener.onProgressClick(v, track, pos);
                    }
                });
            } else {
                // Not downloaded and no progress: the button asks the listener to start a download
                // for this position.
                ibDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        suraListItemClickListener.onSoraDownloadClick(track, pos);
                    }
                });
                ibDownload.setImageResource(R.drawable.ic_download_icon);
                ibDownload.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
            }
        }
    }
}
