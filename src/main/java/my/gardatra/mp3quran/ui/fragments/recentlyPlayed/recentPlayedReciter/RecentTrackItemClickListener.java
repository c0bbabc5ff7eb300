/*
 * Callbacks from a recently played row: a tap with its index, or a playlist press with its track.
 */
package my.gardatra.mp3quran.ui.fragments.recentlyPlayed.recentPlayedReciter;

import my.gardatra.mp3quran.data.model.Track;

public interface RecentTrackItemClickListener {
    void onTrackClick(int selectedReciterIndex);

    void onPlaylist( Track track);
}
