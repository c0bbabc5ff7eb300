/*
 * Models one JSON object that kotlinx.serialization decodes into Suwar, with each SerialName
 * naming its key.
 */
package my.gardatra.mp3quran.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so a missing key fails decoding.
 */
@Serializable
data class Suwar(
    @SerialName("end_page")
    val endPage: Long,
    @SerialName("id")
    val id: Long,
    @SerialName("makkia")
    val makkia: Long,
    @SerialName("name")
    val name: String,
    @SerialName("start_page")
    val startPage: Long,
    @SerialName("type")
    val type: Long
)
