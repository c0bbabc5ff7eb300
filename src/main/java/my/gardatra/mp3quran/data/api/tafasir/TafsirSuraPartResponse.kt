/*
 * Holds one tafsir entry that Gson reads from the "soar" list.
 */
package my.gardatra.mp3quran.data.api.tafasir

import com.google.gson.annotations.SerializedName

data class TafsirSuraPartResponse(
    @SerializedName("id")
    val id : Int,

    @SerializedName("sura_id")
    val suraId : Int?,

    @SerializedName("tafsir_id")
    val tafsirId : Int,

    @SerializedName("url")
    val url : String,

    @SerializedName("name")
    val name : String,
)
