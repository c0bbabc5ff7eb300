/*
 * Models one moshaf decoded by kotlinx.serialization, mapping snake_case keys to camelCase
 * properties; the surah list stays a raw String.
 */
package my.gardatra.mp3quran.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Moshaf(
    val id: Int,
    @SerialName("moshaf_type")
    val moshafType: Int,
    val name: String,
    val server: String,
    @SerialName("surah_list")
    val surahList: String,
    @SerialName("surah_total")
    val surahTotal: Int
)
