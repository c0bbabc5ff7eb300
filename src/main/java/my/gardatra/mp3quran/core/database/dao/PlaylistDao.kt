/*
 * Room data access for playlist rows, read one-shot by id or as a full list, written with REPLACE
 * inserts and removed by primary key.
 */
package my.gardatra.mp3quran.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import my.gardatra.mp3quran.core.database.entity.PlaylistEntity

@Dao
interface PlaylistDao {

    /**
     * Returns null when no playlist has this id.
     */
    @Query("SELECT * FROM playlist where id = :id")
    suspend fun getPlaylistTemp(id: Int): PlaylistEntity?

    // The playlist with id -1 comes first
    @Query("SELECT * FROM playlist ORDER BY CASE WHEN id = -1 THEN 0 ELSE 1 END")
    suspend fun getPlaylistTemps(): List<PlaylistEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(playlist: PlaylistEntity)

    /**
     * A playlist in the list whose id is already stored overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(playlistList: List<PlaylistEntity>)

    @Delete
    suspend fun delete(playlist: PlaylistEntity)
}
