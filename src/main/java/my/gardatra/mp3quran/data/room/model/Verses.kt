/*
 * The domain form of one verse: its position, surah, rewaya and two texts.
 */
package my.gardatra.mp3quran.data.room.model

data class Verses(
    val id: Long =0,
    val numberInSura: Long,
    val suraNumber: Long,
    val rewayaId: Long,
    val versesCleanText: String,
    val versesUthmaniText: String
)
