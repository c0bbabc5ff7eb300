/*
 * Writes the position from a PLAYING status into the current-position state. Any other status type
 * throws ClassCastException at the cast.
 */
package my.gardatra.mp3quran.features.ui.features.player.view

import androidx.compose.runtime.MutableLongState
import me.gardatra.audiomodule.model.PlayerStatus

fun updateCurrentPosition(
    currentPosition: MutableLongState,
    state: Any,
) {
    (state as PlayerStatus.PLAYING).run {
        currentPosition.longValue = position
    }
}
