/*
 * Holds a decoded response whose reciters key becomes a list of Reciter values.
 */
package my.gardatra.mp3quran.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class RecitersResponse(
    val reciters: List<Reciter>
)
