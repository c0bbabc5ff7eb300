/*
 * Gson maps the response's "livetv" array onto a list of VideoChannel models.
 */
package my.gardatra.mp3quran.data.api.VideoChannel

import com.google.gson.annotations.SerializedName
import my.gardatra.mp3quran.data.model.VideoChannel

data class VideoChannelResposeConatiner(
    @SerializedName("livetv")
    val liveTv: List<VideoChannel>
)
