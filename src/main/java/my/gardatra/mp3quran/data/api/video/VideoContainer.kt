/*
 * Groups one reciter's id and name with that reciter's videos.
 */
package my.gardatra.mp3quran.data.api.video

import my.gardatra.mp3quran.data.model.Video

data class VideoContainer(
    val id :Int,
    val reciter_name:String,
    val videos:List<Video>
)
