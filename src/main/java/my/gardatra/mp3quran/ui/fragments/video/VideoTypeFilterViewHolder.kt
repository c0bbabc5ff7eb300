/*
 * Shows one VideoType's videoType text in a filter row and passes that same type to the caller's
 * callback when the row is tapped.
 */
package my.gardatra.mp3quran.ui.fragments.video

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.data.model.VideoType

class VideoTypeFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object{
        val TAG = VideoTypeFilterViewHolder::class.java.simpleName
    }

    private val tvFilterName: TextView = itemView.findViewById(R.id.tvFilterName)


    fun bind(type : VideoType,onItemClicked :(type:VideoType)->Unit){
        tvFilterName.text=type.videoType
        // Each bind replaces the previous listener, so a recycled row reports only its latest
        // type.
        itemView.setOnClickListener {
            onItemClicked.invoke(type)
        }
    }


}
