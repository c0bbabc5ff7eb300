/*
 * Shows a list of videos in a RecyclerView, inflating one item layout per row and passing each row
 * its video and the three click callbacks given at construction.
 */
package my.gardatra.mp3quran.ui.fragments.video

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.data.model.Video

class VideoAdapter(
    private val onPlayClicked: (video: Video) -> Unit,
    private val onShareClicked: (video: Video) -> Unit,
    private val onDownloadClicked: (video: Video) -> Unit
) : RecyclerView.Adapter<VideoViewHolder>() {

    private var videos = emptyList<Video>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        return VideoViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_video_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.bind(videos[position], onPlayClicked, onShareClicked, onDownloadClicked)
    }

    override fun getItemCount(): Int = videos.size

    /**
     * Replaces the whole list, which starts out empty, and redraws every row because no per-item
     * diff is computed.
     */
    fun submitList(newList: List<Video>) {
        videos = newList
        notifyDataSetChanged()
    }

}
