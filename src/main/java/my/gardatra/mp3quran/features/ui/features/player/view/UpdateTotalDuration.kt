/*
 * Stores the duration from a PLAYING status as the total. A non-PLAYING status throws on the cast.
 */
package my.gardatra.mp3quran.features.ui.features.player.view

import androidx.compose.runtime.MutableLongState
import me.gardatra.audiomodule.model.PlayerStatus

fun updateTotalDuration(
    totalDuration: MutableLongState,
    state: Any,
) {
    (state as PlayerStatus.PLAYING).let {
        // A zero or negative duration is skipped, so the previous total stays.
        if (it.duration > 0)
            totalDuration.longValue = it.duration
    }
}
