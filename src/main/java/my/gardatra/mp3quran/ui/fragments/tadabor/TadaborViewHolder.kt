/*
 * Common base for the Tadabor header and item rows, so one adapter can drive either: bind for full
 * content and click callbacks, bindPayload for partial updates.
 */
package my.gardatra.mp3quran.ui.fragments.tadabor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import my.gardatra.mp3quran.data.model.Tadabor

abstract class TadaborViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        val TAG: String = TadaborViewHolder::class.java.simpleName
        const val PAYLOAD_IS_LOADING = "PAYLOAD_IS_LOADING"
        const val PAYLOAD_IS_PLAYING = "PAYLOAD_IS_PLAYING"
    }

    abstract fun bind(
        tadabor: Tadabor,
        onPlayAudioClicked: (Tadabor) -> Unit,
        onPlayVideoClicked: (Tadabor) -> Unit,
        onShareClicked: (Tadabor) -> Unit
    )

    /**
     * Both shown implementations treat a null argument as no change for that part.
     */
    abstract fun bindPayload(isLoading: Boolean?, isPlaying: Boolean?)
}
