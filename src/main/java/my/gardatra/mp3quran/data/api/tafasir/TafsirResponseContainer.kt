/*
 * Wraps the "tafasir" object of a tafsir response for Gson parsing.
 */
package my.gardatra.mp3quran.data.api.tafasir

import com.google.gson.annotations.SerializedName

data class TafsirResponseContainer(
    @SerializedName("tafasir")
    val tafasir: TafsirSuraResponse
)
