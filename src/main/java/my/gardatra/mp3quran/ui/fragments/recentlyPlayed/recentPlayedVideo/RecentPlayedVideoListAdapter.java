/*
 * Shows a list of video channels, each row using the shared video list item layout with the
 * channel name and, for two channel ids, a fixed thumbnail. The list passed in is kept as given
 * and read on every bind. A click reports the row position and that channel's URL to a listener
 * set after construction.
 */
package my.gardatra.mp3quran.ui.fragments.recentlyPlayed.recentPlayedVideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.VideoChannel;
import my.gardatra.mp3quran.ui.fragments.liveStreams.video.adapter.VideoListItemClickListener;
import my.gardatra.mp3quran.ui.fragments.liveStreams.video.adapter.VideoListItemViewHolder;

public class RecentPlayedVideoListAdapter extends RecyclerView.Adapter<VideoListItemViewHolder> {
    /**
     * Read directly on bind and on click; a null list yields zero rows.
     */
    List<VideoChannel> videoChannels;

    /**
     * Null until setOnItemClickListener is called, so clicks made before then do nothing.
     */
    VideoListItemClickListener videoListItemClickListener;
    Context mContext;

    public RecentPlayedVideoListAdapter(Context context, List<VideoChannel> mVideoChannels) {
        videoChannels = mVideoChannels;
        mContext = context;
    }


    @Override
    public VideoListItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_list_item, viewGroup, false);
        return new VideoListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoListItemViewHolder holder, int i) {
        // Uses the holder's current adapter position rather than the bind argument.
        VideoChannel channel = videoChannels.get(holder.getAdapterPosition());
        holder.tvChanellName.setText(channel.getCannelName());
        // Only ids 1 and 2 get a thumbnail; other ids have their image cleared, so a reused holder
        // does not keep another channel's thumbnail.
        if (channel.getChannelId() == 1) {
            holder.imgChannelThumbnail.setImageResource(R.drawable.meccashot);

        } else if (channel.getChannelId() == 2) {
            holder.imgChannelThumbnail.setImageResource(R.drawable.madinashot);

        } else {
            holder.imgChannelThumbnail.setImageDrawable(null);
        }
        // A new listener is attached on each bind and reads the position when tapped, so after
        // items shift a click still reports the row's current index and URL.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListItemClickListener != null)
                    videoListItemClickListener.onClick(holder.getAdapterPosition(), videoChannels.get(holder.getAdapterPosition()).getChannelUrl());
            }
        });

    }

    @Override
    public int getItemCount() {
        return videoChannels == null ? 0 : videoChannels.size();
    }

    public List<VideoChannel> getVideoChannels() {
        return videoChannels;
    }

    public void setOnItemClickListener(VideoListItemClickListener videoListItemClickListener) {

        this.videoListItemClickListener = videoListItemClickListener;
    }


}
