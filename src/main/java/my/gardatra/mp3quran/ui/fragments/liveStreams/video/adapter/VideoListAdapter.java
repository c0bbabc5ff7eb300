/*
 * Shows a list of video channels as rows built from video_list_item, filling each row with the
 * channel name and a thumbnail, and reports row taps with the channel URL. A click listener is
 * optional and is attached after construction through setOnItemClickListener. Taps made before it
 * is set, or after it is set to null, do nothing.
 */
package my.gardatra.mp3quran.ui.fragments.liveStreams.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.VideoChannel;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListItemViewHolder> {


    /**
     * Held as passed in. It may be null, and then getItemCount reports no rows, so no binding ever
     * reads it.
     */
    List<VideoChannel> videoChannels;
    /**
     * Null until setOnItemClickListener is called. The row click handler checks it on every tap,
     * so it can be set or swapped after rows are bound.
     */
    VideoListItemClickListener videoListItemClickListener;
    Context mContext;

    public VideoListAdapter(final Context context, final List<VideoChannel> mVideoChannels) {
       videoChannels=mVideoChannels ;
       mContext=context;
    }

    @Override
    public VideoListItemViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int itemType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.video_list_item, viewGroup, false);
        return new VideoListItemViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final VideoListItemViewHolder holder, final int position) {

        holder.tvChanellName.setText(videoChannels.get(holder.getAdapterPosition()).getCannelName());
        // Only positions 0 and 1 get a fixed thumbnail here. Other rows have their image cleared
        // so a recycled holder does not show another channel's thumbnail.
        if(holder.getAdapterPosition()==0) {
            holder.imgChannelThumbnail.setImageResource(R.drawable.meccashot);
        }else if(holder.getAdapterPosition()==1){
            holder.imgChannelThumbnail.setImageResource(R.drawable.madinashot);
        }else{
            holder.imgChannelThumbnail.setImageDrawable(null);
        }


        // A new handler is attached on every bind and replaces the one left from the holder's
        // previous row. It reads getAdapterPosition at tap time, so a row that moved since binding
        // reports its current position and URL.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (videoListItemClickListener != null) {
                    videoListItemClickListener.onClick(holder.getAdapterPosition(),videoChannels.get(holder.getAdapterPosition()).getChannelUrl());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return videoChannels == null ? 0 : videoChannels.size();
    }

    /**
     * Replaces any earlier listener; passing null turns row taps back into no-ops.
     */
    public void setOnItemClickListener(VideoListItemClickListener itemClickListener) {
        this.videoListItemClickListener = itemClickListener;
    }

}
