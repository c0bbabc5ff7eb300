/*
 * Room data access for track_playlist_list, where each row places a track, identified by moshafId
 * and soraId, in a playlist at the position held in index. A playlist's rows are read sorted by
 * index, and updateIndex rewrites that position for one entry, so reordering means updating every
 * moved entry. Deletes can target one entry, a batch, or a whole playlist by id.
 */
package my.gardatra.mp3quran.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import my.gardatra.mp3quran.core.database.entity.TrackPlaylistEntity

@Dao
interface TrackPlaylistDao {

    /**
     * index is bracketed because it is an SQL keyword.
     */
    @Query("SELECT * FROM track_playlist_list where playlistId = :playlistId order by [index] ASC")
    suspend fun getTrackPlaylists(playlistId: Int): List<TrackPlaylistEntity>?

    @Query("SELECT * FROM track_playlist_list where moshafId = :moshafId AND soraId = :soraId AND playlistId = :playlistId")
    suspend fun getTrackPlaylist(moshafId: Int, soraId: Int, playlistId: Int): TrackPlaylistEntity?

    @Query("SELECT EXISTS(SELECT * FROM track_playlist_list WHERE moshafId = :moshafId AND soraId = :soraId AND playlistId = :playlistId)")
    suspend fun isExist(moshafId: Int, soraId: Int, playlistId: Int): Boolean

    /**
     * Backticks quote the index column for the same reason. Every row matching the playlist,
     * moshaf and sora gets the new value.
     */
    @Query("UPDATE track_playlist_list SET `index` = :trackPlaylistIndex WHERE playlistId = :playlistId and moshafId = :moshafId and soraId = :soraId ")
    suspend fun updateIndex(
        trackPlaylistIndex: Int,
        playlistId: Int,
        moshafId: Int,
        soraId: Int
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addTrackToPlaylist(trackPlaylist: TrackPlaylistEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(trackPlaylist: TrackPlaylistEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(trackPlaylistList: List<TrackPlaylistEntity>)

    @Delete
    suspend fun delete(trackPlaylist: TrackPlaylistEntity)

    @Delete
    suspend fun delete(trackPlaylists: List<TrackPlaylistEntity>)

    @Query("DELETE FROM track_playlist_list where playlistId = :playlistId")
    suspend fun delete(playlistId: Int)
}
