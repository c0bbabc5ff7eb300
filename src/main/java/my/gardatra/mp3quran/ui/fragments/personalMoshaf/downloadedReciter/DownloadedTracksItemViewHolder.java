/*
 * Binds one row of a reciter's downloads, where the row is either a single Track or a whole
 * Moshaf. A moshaf row shows the moshaf name, a count of its downloaded suras and the moshaf play
 * button. A track row shows the localized sura name, its moshaf's name and the track play button,
 * and while the track is still downloading the row is disabled and shows a progress circle.
 * Tapping a track builds a flat playlist from the whole list, with each moshaf expanded into its
 * downloaded tracks, and passes the tapped track's index. Moshaf taps and all long presses go
 * straight to the TrackItemClickListener.
 */
package my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import at.grabner.circleprogress.CircleProgressView;

import java.util.ArrayList;
import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.model.SoraLanguage;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.MoshafPersistor;
import my.gardatra.mp3quran.data.persistor.SoraLanguagePersistor;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;

public class DownloadedTracksItemViewHolder extends RecyclerView.ViewHolder {
    public DownloadedTracksItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * All data is read through holder.getAdapterPosition(), so this must run while the holder has
     * a valid position.
     */
    protected void setHolder(
            @NonNull final DownloadedTracksItemViewHolder holder,
            final List<DownloadType> downloadedTracks,
            final TrackItemClickListener trackItemClickListener
    ) {
        /* Row subviews. */
        TextView trackNameView = holder.itemView.findViewById(R.id.tvTrackName);
        TextView reciterNameView = holder.itemView.findViewById(R.id.tvMoshafName);
        ImageButton ibPlayMoshaf = holder.itemView.findViewById(R.id.ibPlayMoshaf);
        ImageButton ibPlayTrack = holder.itemView.findViewById(R.id.ibPlay);

        /* Highlight selected rows. */

        if (downloadedTracks
                .get(holder.getAdapterPosition())
                .isSelected()) {
            holder
                    .itemView
                    .setBackgroundColor(ContextCompat
                            .getColor(
                                    this.itemView.getContext(),
                                    R.color.light_grey
                            ));
        } else {
            holder
                    .itemView
                    .setBackgroundColor(ContextCompat
                            .getColor(
                                    this.itemView.getContext(),
                                    R.color.white
                            ));
        }
        // This stays null for moshaf rows, which sends them to the enabled, no-progress branch
        // further down.
        Track track = null;
        if (downloadedTracks.get(holder.getAdapterPosition()).getType() == DownloadType.TYPE_MOSHAF) {
            Moshaf moshaf = (Moshaf) downloadedTracks.get(holder.getAdapterPosition());
            // Holders are recycled, so each branch sets the visibility of both buttons; otherwise
            // a reused row could keep the other type's button.
            ibPlayTrack.setVisibility(View.GONE);
            ibPlayMoshaf.setVisibility(View.VISIBLE);

            reciterNameView.setText(moshaf.getMoshafName());
            // The count is fetched from storage on every bind; a moshaf with 3 downloaded tracks
            // shows "(3) " followed by the surah string.
            trackNameView.setText(String.format("(%d) %s",
                    TrackPersistor.getDownloadedTracksForMoshaf(this.itemView.getContext(), moshaf.getMoshafId()).size(),
                    this.itemView.getContext().getString(R.string.surah)));

        } else {
            track = (Track) downloadedTracks.get(holder.getAdapterPosition());
            Moshaf moshaf = MoshafPersistor.getMoshaf(this.itemView.getContext(), track.getMoshafId());

            // getTitle returns an empty string when the sura has no name in the current locale.
            trackNameView.setText(getTitle(this.itemView.getContext(), track));
            reciterNameView.setText(moshaf.getMoshafName());

            ibPlayTrack.setVisibility(View.VISIBLE);
            ibPlayMoshaf.setVisibility(View.GONE);
        }
        /* Download track subviews. */

        CircleProgressView prgBar = holder.itemView.findViewById(R.id.trackDownload_circleProgressView);

        // If this track is still being downloaded, disable the row and show its progress.
        if (track != null && track.getProgress() > -1 && !track.isDownloaded()) {
            holder.itemView.setEnabled(false);
            if (prgBar.getVisibility() != View.VISIBLE) {
                prgBar.setVisibility(View.VISIBLE);
            }
            // Only -1 means idle, so a track at progress 0 that is not yet downloaded still counts
            // as in progress and shows a value of 0.
            prgBar.setValue(track.getProgress());
        }
        // Otherwise enable the row and hide the progress bar.
        else {
            holder.itemView.setEnabled(true);
            // This branch covers moshaf rows, finished tracks and idle tracks, and it re-enables
            // rows that were disabled while recycled.
            prgBar.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The playlist is rebuilt from storage on every tap, so it reflects downloads that
                // finished after the row was bound.
                List<Track> tracks = new ArrayList<>();
                if (downloadedTracks.get(holder.getAdapterPosition()).getType() == DownloadType.TYPE_TRACK) {
                    // The playlist keeps list order, with each moshaf's tracks inserted in its
                    // place; for example [Track A, Moshaf M with B and C, Track D] becomes [A, B,
                    // C, D], and tapping D passes index 3.
                    for (DownloadType downloadType : downloadedTracks) {
                        if (downloadType.getType() == DownloadType.TYPE_TRACK) {
                            tracks.add((Track) downloadType);
                        } else {
                            Moshaf moshaf = (Moshaf) downloadType;
                            List<Track> moshafTracks = TrackPersistor.getDownloadedTracksForMoshaf(holder.itemView.getContext(), moshaf.getMoshafId());
                            tracks.addAll(moshafTracks);
                        }
                    }
                    // indexOf returns the first match under Track.equals, or -1 if the tapped
                    // track is not found.
                    trackItemClickListener.onTrackClick(
                            holder.itemView,
                            tracks,
                            tracks.indexOf(downloadedTracks.get(holder.getAdapterPosition()))
                    );
                } else {
                    trackItemClickListener.onMoshafClick(
                            holder.itemView,
                            (Moshaf) downloadedTracks.get(holder.getAdapterPosition())
                    );
                }

            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return true;
                }
                // Long presses pass the raw item and its position for both tracks and moshafs,
                // without building a playlist.
                trackItemClickListener.onLongPress(
                        v,
                        downloadedTracks.get(holder.getAdapterPosition()),
                        holder.getAdapterPosition()
                );
                return true;
            }
        });

    }

    /**
     * Looks up the sura's name in the app's current locale and returns an empty string when there
     * is no entry.
     */
    private String getTitle(Context context, Track track) {
        String trackTilte;
        SoraLanguage soraLanguage = SoraLanguagePersistor
                .getSoraLanguage(context, track.getSoraId(),
                        Locale.getCurrent(context));

        if (soraLanguage == null)
            trackTilte = "";
        else
            trackTilte = soraLanguage.getSoraName();

        return trackTilte;
    }
}
