/*
 * Room entity for the Track table: each row ties a sora, reciter and moshaf to a play time, a
 * downloaded flag and a progress value, with column names kept as companion constants shared by
 * the annotations.
 */
package my.gardatra.mp3quran.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = TrackEntity.TABLE_NAME
)
/**
 * Leaving relationId at 0 lets Room generate the key on insert; progress defaults to -1 both here
 * and as the column's SQL default.
 */
data class TrackEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = TrackEntity.RELATION_ID)
    val relationId: Int = 0,

    @ColumnInfo(name = TrackEntity.SORA_ID)
    val soraId: String,

    @ColumnInfo(name = TrackEntity.RECITER_ID)
    val reciterId: Int,

    @ColumnInfo(name = TrackEntity.MOSHAF_ID)
    val moshafId: Int,

    @ColumnInfo(name = TrackEntity.PLAY_DATE)
    val playDate: Long,

    @ColumnInfo(name = TrackEntity.IS_DOWNLOADED)
    val isDownloaded: Boolean = false,

    @ColumnInfo(name = TrackEntity.PROGRESS, defaultValue = "-1")
    val progress: Int = -1,
) {
    companion object{
        const val TABLE_NAME = "Track"
        const val RELATION_ID = "relationId"
        const val SORA_ID = "soraId"
        const val RECITER_ID = "reciterId"
        const val MOSHAF_ID = "moshafId"
        const val PLAY_DATE = "playDate"
        const val IS_DOWNLOADED = "isDownloaded"
        const val PROGRESS = "progress"

        val TAG: String = TrackEntity::class.java.name
    }
}
