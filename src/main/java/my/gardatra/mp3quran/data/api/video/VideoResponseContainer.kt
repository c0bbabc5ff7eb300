/*
 * Wraps the list of reciter video groups read from the videos field.
 */
package my.gardatra.mp3quran.data.api.video

import com.google.gson.annotations.SerializedName

data class VideoResponseContainer constructor(
    @SerializedName("videos")
    val videos: List<VideoContainer>
)
