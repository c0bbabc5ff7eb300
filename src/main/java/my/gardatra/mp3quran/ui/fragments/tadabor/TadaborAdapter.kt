/*
 * Shows a list of Tadabor entries in a RecyclerView, choosing a header or item layout for each row
 * and passing the three click callbacks to each view holder on bind. Lists are swapped through
 * submitList, which diffs old against new with TadaborDiffCallback and sends only the changes.
 * Partial updates arrive as Bundle payloads carrying loading and playing flags.
 */
package my.gardatra.mp3quran.ui.fragments.tadabor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.data.model.Tadabor

/**
 * The three callbacks are handed unchanged to every holder on each full bind; the adapter keeps no
 * click state of its own.
 */
class TadaborAdapter(
    private val onPlayAudioClicked: (tadabor: Tadabor) -> Unit,
    private val onPlayVideoClicked: (tadabor: Tadabor) -> Unit,
    private val onShareClicked: (tadabor: Tadabor) -> Unit
) : RecyclerView.Adapter<TadaborViewHolder>() {

    companion object {
        val TAG: String = TadaborAdapter::class.java.simpleName

        /**
         * Returned by getItemViewType and matched in onCreateViewHolder; any other value makes
         * onCreateViewHolder throw.
         */
        const val ITEM_VIEW_TYPE_ITEM = 0
        const val ITEM_VIEW_TYPE_HEADER = 1
    }

    /**
     * Changed only by submitList. Each row, header or not, is one element here, so header rows are
     * Tadabor entries themselves, not extra rows, and the item count equals the list size.
     */
    private var tadabors: List<Tadabor> = emptyList()

    // A header starts the list and every new sora.
    override fun getItemViewType(position: Int): Int {
        // Position 0 is tested first, so position - 1 is never -1. Example: soraIds [1, 1, 2] give
        // header, item, header.
        return if (position == 0) {
            ITEM_VIEW_TYPE_HEADER
        } else if (tadabors[position].soraId == tadabors[position - 1].soraId) {
            ITEM_VIEW_TYPE_ITEM
        } else {
            ITEM_VIEW_TYPE_HEADER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TadaborViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ITEM_VIEW_TYPE_ITEM -> {
                val itemView = layoutInflater.inflate(R.layout.view_tadabor_item, parent, false)
                TadaborItemViewHolder(itemView)
            }
            ITEM_VIEW_TYPE_HEADER -> {
                val headerView = layoutInflater.inflate(R.layout.view_list_tadabor_header, parent, false)
                TadaborHeaderViewHolder(headerView)
            }
            else -> {
                throw IllegalStateException("Unknown view type: $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: TadaborViewHolder, position: Int) {
        val item = tadabors[position]
        holder.bind(
            tadabor = item,
            onPlayAudioClicked = onPlayAudioClicked,
            onPlayVideoClicked = onPlayVideoClicked,
            onShareClicked = onShareClicked
        )
    }

    /**
     * Only payloads[0] is read, and it must be a Bundle. A missing key maps to null so bindPayload
     * can tell "not sent" from false. If neither key is present, the row is left as it is.
     */
    override fun onBindViewHolder(holder: TadaborViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            val bundle = payloads[0] as Bundle
            val isLoading = if (bundle.containsKey("PAYLOAD_IS_LOADING")) {
                bundle.getBoolean("PAYLOAD_IS_LOADING")
            } else {
                null
            }
            val isPlaying = if (bundle.containsKey("PAYLOAD_IS_PLAYING")) {
                bundle.getBoolean("PAYLOAD_IS_PLAYING")
            } else {
                null
            }

            if (isLoading != null || isPlaying != null) {
                holder.bindPayload(isLoading, isPlaying)
            }

        } else {
            // Empty payloads mean a full bind; the base implementation forwards to the
            // two-argument onBindViewHolder.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int {
        return tadabors.size
    }

    fun submitList(newList: List<Tadabor>) {
        // The diff is computed against the old list before it is replaced. The field must be set
        // before dispatch so that rows rebound during dispatch read the new list.
        val diffUtil = TadaborDiffCallback(tadabors, newList)
        val diffUtilResult = DiffUtil.calculateDiff(diffUtil)
        tadabors = newList
        diffUtilResult.dispatchUpdatesTo(this)
    }

}
