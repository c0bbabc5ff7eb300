/*
 * Decodes a JSON object holding a name string and a soar list of Soar entries.
 */
package my.gardatra.mp3quran.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Tafasir(
    @SerialName("name")
    val name: String,
    @SerialName("soar")
    val soar: List<Soar>
)
