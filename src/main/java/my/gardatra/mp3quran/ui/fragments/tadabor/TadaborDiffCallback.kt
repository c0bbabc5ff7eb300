/*
 * Compares two Tadabor lists for DiffUtil. Rows match by id and count as unchanged when Tadabor's
 * equals holds.
 */
package my.gardatra.mp3quran.ui.fragments.tadabor

import androidx.recyclerview.widget.DiffUtil
import my.gardatra.mp3quran.data.model.Tadabor

class TadaborDiffCallback(
    private val oldList: List<Tadabor>,
    private val newList: List<Tadabor>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldTadabor = oldList[oldItemPosition]
        val newTadabor = newList[newItemPosition]

        return oldTadabor.id == newTadabor.id
    }

    /**
     * There is no getChangePayload override, so a content change is sent without a payload and the
     * adapter does a full rebind.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
