/*
 * Decodes a JSON object whose "tafasir" key holds a Tafasir value.
 */
package my.gardatra.mp3quran.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if "tafasir" is absent, since it has no default.
 */
@Serializable
data class TafasirResponse(
    @SerialName("tafasir")
    val tafasir: Tafasir
)
