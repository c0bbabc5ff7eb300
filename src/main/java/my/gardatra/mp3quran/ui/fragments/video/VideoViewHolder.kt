/*
 * Binds one Video to a list row. Glide loads the thumbnail, and click listeners send taps back to
 * callbacks supplied by the caller. Tapping the whole row or the play icon both call
 * onPlayClicked, while share and download each have their own callback.
 */
package my.gardatra.mp3quran.ui.fragments.video

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.github.ybq.android.spinkit.SpinKitView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.data.model.Video

class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object{
        val TAG = VideoViewHolder::class.java.simpleName
    }

    private  val ivVideoThumbnail: ImageView  =  itemView.findViewById(R.id.ivVideoThumbnail)
    private  val ivVideoPlayIcon: ImageView   =  itemView.findViewById(R.id.ivVideoPlayIcon)
    private  val fabDownload: FloatingActionButton   =  itemView.findViewById(R.id.fabDownload)
    private  val videoDownloadLoading: SpinKitView   =  itemView.findViewById(R.id.videoDownloadLoading)
    private  val fabShare: FloatingActionButton      =  itemView.findViewById(R.id.fabShare)

    fun bind(video : Video, onPlayClicked : (video : Video)->Unit, onShareClicked :(video:Video)->Unit, onDownloadClicked: (video: Video) -> Unit){
        // The download button and its spinner are hidden again on every bind, so a recycled row
        // does not keep the visibility it had for an earlier item.
        fabDownload.visibility = View.GONE
        videoDownloadLoading.visibility = View.GONE
        loadImage(ivVideoThumbnail,video.thumbUrl)
        itemView.setOnClickListener {
            onPlayClicked.invoke(video)
        }
        ivVideoPlayIcon.setOnClickListener {
            onPlayClicked.invoke(video)
        }
        fabShare.setOnClickListener {
            onShareClicked.invoke(video)
        }
        fabDownload.setOnClickListener {
            onDownloadClicked.invoke(video)
        }

    }


    /**
     * The same drawable is shown while the image loads and if loading fails. DiskCacheStrategy.ALL
     * keeps both the fetched source and the decoded result on disk, so binding the same thumbUrl
     * again can skip the network.
     */
    private fun loadImage(view: ImageView, url: String) {
        val options: RequestOptions = RequestOptions()
            .placeholder(R.drawable.ic_error_loading_image)
            .error(R.drawable.ic_error_loading_image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        // Glide.with(view.context) ties the request to that context's lifecycle, and into(view)
        // replaces any earlier request on this reused ImageView.
        Glide.with(view.context)
            .load(url)
            .apply(options)
            .into(view)
    }

}
