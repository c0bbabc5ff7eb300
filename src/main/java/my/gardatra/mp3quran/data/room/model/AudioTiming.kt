/*
 * A record of one audio timing: surah, ending time, optional verse and reciter.
 */
package my.gardatra.mp3quran.data.room.model

data class AudioTiming(
    val id: Long = 0,
    val surahNumber: Long,
    val timeOfEnding: Long,
    val verseId: Long?,
    val reciterId: Long?
)
