/*
 * Holds a list of video types under the property name Videos_Type.
 */
package my.gardatra.mp3quran.data.api.video

import my.gardatra.mp3quran.data.model.VideoType

data class VideoTypeResponseContainer constructor(
    val Videos_Type: List<VideoType>
)
