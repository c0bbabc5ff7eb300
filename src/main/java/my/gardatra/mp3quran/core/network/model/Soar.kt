/*
 * Holds one decoded item; keys sura_id and tafsir_id map to suraId and tafsirId, and no field has
 * a default.
 */
package my.gardatra.mp3quran.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Soar(
    val id: Long,
    val name: String,
    @SerialName("sura_id")
    val suraId: Long,
    @SerialName("tafsir_id")
    val tafsirId: Long,
    val url: String
)
