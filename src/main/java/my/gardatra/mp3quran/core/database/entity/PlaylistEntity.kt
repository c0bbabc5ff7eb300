/*
 * Defines the Room row for the Playlist table, holding a playlist's id and name.
 */
package my.gardatra.mp3quran.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import my.gardatra.mp3quran.core.database.entity.PlaylistEntity.Companion.TABLE_NAME

@Entity(tableName = TABLE_NAME)
data class PlaylistEntity (
    @PrimaryKey @ColumnInfo(name = PLAYLIST_ID) val playlistId: Int,
    @ColumnInfo(name = PLAYLIST_NAME)val playlistName: String,
)
{
    companion object {
        val TAG: String = PlaylistEntity::class.java.name
        const val TABLE_NAME = "Playlist"

        const val PLAYLIST_NAME = "playlistName"
        const val PLAYLIST_ID = "playlistId"

    }
}
