/*
 * Room entity for the TrackPlaylist table, linking a sora and moshaf to a playlist by id and
 * recording the track's position in it through trackPlaylistIndex.
 */
package my.gardatra.mp3quran.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = TrackPlaylistEntity.TABLE_NAME
)
/**
 * A relationId of 0 makes Room assign a new key on insert, and no unique index is declared, so the
 * same sora and moshaf can sit in one playlist as separate rows.
 */
data class TrackPlaylistEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = TrackPlaylistEntity.RELATION_ID)
    val relationId: Int = 0,

    @ColumnInfo(name = TrackPlaylistEntity.SORA_ID)
    val soraId: Int,

    @ColumnInfo(name = TrackPlaylistEntity.MOSHAF_ID)
    val moshafId: Int,

    @ColumnInfo(name = TrackPlaylistEntity.PLAYLIST_ID)
    val playlistId: Int,

    @ColumnInfo(name = TrackPlaylistEntity.TRACK_PLAYLIST_INDEX)
    val trackPlaylistIndex: Int,
) {
    companion object{
        const val TABLE_NAME = "TrackPlaylist"
        const val RELATION_ID = "relationId"
        const val SORA_ID = "soraId"
        const val MOSHAF_ID = "moshafId"
        const val PLAYLIST_ID = "playlistId"
        const val TRACK_PLAYLIST_INDEX = "trackPlaylistIndex"
        val TAG: String = TrackPlaylistEntity::class.java.name
    }
}
