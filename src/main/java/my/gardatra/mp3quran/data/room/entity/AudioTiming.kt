package my.gardatra.mp3quran.data.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The class name is the table name used in the DAO queries; id 0 lets Room generate it.
 */
@Entity
data class AudioTiming(
    @PrimaryKey(true) val id: Long = 0L,
    val surahNumber: Long,
    val timeOfEnding: Long,
    val verseId: Long?,
    val reciterId: Long?,
)
