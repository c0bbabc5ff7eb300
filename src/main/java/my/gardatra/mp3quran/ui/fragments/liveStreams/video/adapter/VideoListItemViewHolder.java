/*
 * Caches the thumbnail, date and channel-name views of one video channel row so the adapter can
 * fill them without repeated lookups. It also sets the name's font once, when the holder is
 * created.
 */
package my.gardatra.mp3quran.ui.fragments.liveStreams.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.ui.utilities.AppFont;

public class VideoListItemViewHolder extends RecyclerView.ViewHolder {

    public TextView tvChanellName, tvDate;
    public ImageView imgChannelThumbnail;

    public VideoListItemViewHolder(View itemView) {
        super(itemView);
        imgChannelThumbnail = itemView.findViewById(R.id.thumbnail_channel);
        tvDate = itemView.findViewById(R.id.tvDate);
        tvChanellName = itemView.findViewById(R.id.tv_channelName);
        // The font depends on the locale current when the holder is made, so holders created
        // before a language change keep the old font until new ones are inflated.
        tvChanellName.setTypeface(AppFont.getFont(itemView.getContext(), AppFont.TypeOfFont.Screan_Title, Locale.getCurrent(itemView.getContext())));
    }
}
