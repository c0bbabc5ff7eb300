/*
 * Holds a tafsir's name and its "soar" list of per-sura parts.
 */
package my.gardatra.mp3quran.data.api.tafasir

import com.google.gson.annotations.SerializedName

data class TafsirSuraResponse(
    @SerializedName("name")
    val name : String,
    @SerializedName("soar")
    val soar : List<TafsirSuraPartResponse>
)
