/*
 * Room data access for the track table, which holds play history keyed by reciter, moshaf and sora
 * ids. Reads are one-shot suspend calls, some sorted by playedDate. Writes either replace whole
 * rows or set only playedDate by id. Single-row and list lookups share the same filters, so the
 * caller chooses whether to expect one match or many.
 */
package my.gardatra.mp3quran.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import my.gardatra.mp3quran.core.database.entity.TrackEntity

@Dao
interface TrackDao {

    /**
     * Descending playedDate, while getAllTrack returns the same rows in ascending order.
     */
    @Query("SELECT * FROM track ORDER BY playedDate DESC")
    suspend fun getAllTracks(): List<TrackEntity>?

    @Query("SELECT * FROM track ORDER BY playedDate ASC")
    suspend fun getAllTrack(): List<TrackEntity>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllTrack(tracks: List<TrackEntity>)

    /**
     * If several rows match, Room returns the first one the query yields.
     */
    @Query("SELECT * FROM track where reciterId = :reciterId AND moshafId = :moshafId AND soraId = :soraId")
    suspend fun getTrack(reciterId: Int, moshafId: Int, soraId: Int): TrackEntity?

    @Query("SELECT * FROM track where reciterId = :reciterId AND moshafId = :moshafId AND soraId = :soraId")
    suspend fun getListTrack(reciterId: Int, moshafId: Int, soraId: Int): List<TrackEntity>?

    @Query("SELECT * FROM track where  moshafId = :moshafId AND soraId = :soraId")
    suspend fun getTrack(moshafId: Int, soraId: Int): TrackEntity?

    @Query("SELECT * FROM track where  moshafId = :moshafId")
    suspend fun getTracks(moshafId: Int): List<TrackEntity>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTrack(track: TrackEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(track: TrackEntity)

    /**
     * Returns the number of rows changed, which is 0 when no track has this id.
     */
    @Query("UPDATE track SET playedDate = :playDate WHERE id = :id ")
    suspend fun updatePlayedDate(id: Int, playDate: String): Int

    @Delete
    suspend fun delete(track: TrackEntity)

    /**
     * Removes all tracks of one reciter and returns how many were deleted.
     */
    @Query("DELETE  FROM track where reciterId = :reciterId")
    suspend fun delete(reciterId: Int): Int
}
