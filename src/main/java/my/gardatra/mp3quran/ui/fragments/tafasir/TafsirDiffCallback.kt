/*
 * Tells DiffUtil how two Tafsir lists differ: rows are the same record when their id matches, and
 * unchanged when the records are equal by the class's equals, which decides whether a row is
 * rebound.
 */
package my.gardatra.mp3quran.ui.fragments.tafasir

import androidx.recyclerview.widget.DiffUtil
import my.gardatra.mp3quran.data.model.Tafsir

class TafsirDiffCallback(
    private val oldList: List<Tafsir>,
    private val newList: List<Tafsir>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return old.id == new.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

}
