/*
 * Lists video types in a bottom sheet with an extra show-all row at the top and reports the tapped
 * choice through onItemClicked, where null means no filter.
 */
package my.gardatra.mp3quran.ui.fragments.video

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.data.model.VideoType

class VideoTypeFilterAdapter(
    val types: List<VideoType>,
    val onItemClicked: (type: VideoType?) -> Unit
) : RecyclerView.Adapter<VideoTypeFilterViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoTypeFilterViewHolder {
        return VideoTypeFilterViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_videos_filter_bottom_sheet_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: VideoTypeFilterViewHolder, position: Int) {
        // Row 0 is filled in place rather than through the holder, and the other rows shift by
        // one, so with 3 types there are 4 rows and position 2 binds types[1].
        if (position == 0) { // SHOW ALL
            val tvTitle = holder.itemView.findViewById<TextView>(R.id.tvFilterName)
            tvTitle.text = holder.itemView.context.getString(R.string.show_all)
            holder.itemView.setOnClickListener {
                onItemClicked(null)
            }
        } else {
            holder.bind(types[position - 1], onItemClicked)
        }
    }

    override fun getItemCount(): Int = types.size + 1
}
