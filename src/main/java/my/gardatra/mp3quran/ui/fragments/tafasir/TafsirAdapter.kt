/*
 * Shows Tafsir records in a RecyclerView, starting a header row wherever the suraId changes from
 * the previous record and using plain item rows otherwise. submitList compares the held list with
 * the new one through TafsirDiffCallback before swapping it in. Each bind hands the record and the
 * four click callbacks to the view holder.
 */
package my.gardatra.mp3quran.ui.fragments.tafasir

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.data.model.Tafsir

class TafsirAdapter(
    private val onItemClicked: (Tafsir) -> Unit,
    private val onAddToPlaylistClicked: (Tafsir) -> Unit,
    private val onProgressClicked: (Tafsir) -> Unit,
    private val onDownloadTafsirClicked: (Tafsir) -> Unit
) : RecyclerView.Adapter<TafsirViewHolder>() {

    /**
     * Replaced only by submitList, and read by every position lookup.
     */
    private var tafsirs = listOf<Tafsir>()

    companion object {
        val TAG = TafsirAdapter::class.java.simpleName
        const val ITEM_VIEW_TYPE_ITEM = 0
        const val ITEM_VIEW_TYPE_HEADER = 1
    }

    /**
     * For suraIds [1, 1, 2], positions 0 and 2 get headers and position 1 an item; since the type
     * depends on the neighbour, records of one sura must sit next to each other to share one
     * header.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            ITEM_VIEW_TYPE_HEADER
        } else {
            if (tafsirs[position].suraId == tafsirs[position - 1].suraId) ITEM_VIEW_TYPE_ITEM else ITEM_VIEW_TYPE_HEADER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TafsirViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ITEM_VIEW_TYPE_ITEM -> {
                val view = inflater.inflate(R.layout.view_list_tafsir_sura_item, parent, false)
                TafsirItemViewHolder(view)
            }
            ITEM_VIEW_TYPE_HEADER -> {
                val view = inflater.inflate(R.layout.view_list_tafsir_header, parent, false)
                TafsirHeaderViewHolder(view)
            }
            else -> throw IllegalStateException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: TafsirViewHolder, position: Int) {
        holder.bind(tafsirs[position], onItemClicked, onAddToPlaylistClicked, onProgressClicked, onDownloadTafsirClicked)
        }

    override fun getItemCount(): Int {
        return tafsirs.size
    }

    /**
     * The diff must be computed while tafsirs still holds the old list, and the field must change
     * before dispatching so the rows that are rebound read the new data.
     */
    fun submitList(newList: List<Tafsir>) {
        val diffResult = DiffUtil.calculateDiff(TafsirDiffCallback(tafsirs, newList))
        this.tafsirs = newList
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Matches with equals and returns -1 when the record is not in the list.
     */
    fun getAdapterPosition(tafsir: Tafsir): Int {
        return tafsirs.indexOf(tafsir)
    }

}
