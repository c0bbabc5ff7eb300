/*
 * Defines the contract both tafsir row holders share: bind attaches a record and its callbacks,
 * and the three state methods let a caller switch the download display of a bound row without
 * rebinding it.
 */
package my.gardatra.mp3quran.ui.fragments.tafasir

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import my.gardatra.mp3quran.data.model.Tafsir

abstract class TafsirViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(
        tafsir: Tafsir,
        onItemClicked: (Tafsir) -> Unit,
        onAddToPlaylistClicked: (Tafsir) -> Unit,
        onProgressClicked: (Tafsir) -> Unit,
        onDownloadTafsirClicked: (Tafsir) -> Unit
    )

    abstract fun updateProgress(progress: Float)
    abstract fun setDownloaded()
    abstract fun setDefaultDownloadState()

}
