/*
 * Describes a JSON shape for kotlinx.serialization: a root "tafasir" object holding a name and a
 * "soar" list, where each entry links a sura and a tafsir to a url.
 */
package my.gardatra.mp3quran.core.network.model

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class Test(
    val tafasir: Tafasir
) {
    @kotlinx.serialization.Serializable
    data class Tafasir(
        val name: String,
        val soar: List<Soar>
    ) {
        @kotlinx.serialization.Serializable
        data class Soar(
            val id: Int,
            val name: String,
            @SerialName("sura_id")
            val suraId: Int,
            @SerialName("tafsir_id")
            val tafsirId: Int,
            val url: String
        )
    }
}
