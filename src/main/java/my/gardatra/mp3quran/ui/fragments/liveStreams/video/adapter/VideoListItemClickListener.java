/*
 * Callback for a tapped video channel row, receiving the row's adapter position and the channel's
 * URL.
 */
package my.gardatra.mp3quran.ui.fragments.liveStreams.video.adapter;

public interface VideoListItemClickListener {
    void onClick(int position, String channelUrl);
}
