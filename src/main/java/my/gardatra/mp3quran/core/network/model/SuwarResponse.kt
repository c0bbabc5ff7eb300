/*
 * Wraps the JSON object whose suwar key holds the list of Suwar entries.
 */
package my.gardatra.mp3quran.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SuwarResponse(
    @SerialName("suwar")
    val suwar: List<Suwar>
)
