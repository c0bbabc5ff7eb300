package my.gardatra.mp3quran.data.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The DAO queries this table by its class name; id 0 lets Room generate it.
 */
@Entity
data class Verses(
    @PrimaryKey(true) val id: Long = 0L,
    val numberInSura: Long,
    val suraNumber: Long,
    val rewayaId: Long,
    val versesCleanText: String,
    val versesUthmaniText: String
)
