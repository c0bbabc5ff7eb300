package my.gardatra.mp3quran.core.network.model

import kotlinx.serialization.Serializable

/**
 * One entry of "reciters"; keys the app does not read (such as date) are skipped by the client.
 */
@Serializable
data class Reciter(
    val id: Int,
    val letter: String,
    val moshaf: List<Moshaf>,
    val name: String
)
