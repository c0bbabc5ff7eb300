/*
 * Gson reads the "tadabor" object into Tadabor lists grouped under string keys.
 */
package my.gardatra.mp3quran.data.api.tadabor

import com.google.gson.annotations.SerializedName
import my.gardatra.mp3quran.data.model.Tadabor

data class TadaborResponseContainer(
    @SerializedName("tadabor")
    val results: Map<String, List<Tadabor>>
)
