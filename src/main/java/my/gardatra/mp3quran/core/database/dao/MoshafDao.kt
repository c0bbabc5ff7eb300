/*
 * Room data access for moshaf_list, with some queries joined to track so that only moshafs with
 * play history come back. Flow-returning queries re-emit whenever a table they read changes, while
 * suspend ones run once. The favourite filters default isFav to true, so callers pass only reciter
 * or type ids unless they want non-favourites. Inserts replace a row with the same primary key,
 * which is how a stored moshaf's fields such as isFav get rewritten.
 */
package my.gardatra.mp3quran.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import my.gardatra.mp3quran.core.database.entity.MoshafEntity

@Dao
interface MoshafDao {

    @Query("SELECT * FROM moshaf_list ")
    fun getMoshafs(): Flow<List<MoshafEntity>>

    @Query("SELECT * FROM moshaf_list where id = :id")
    suspend fun getMoshafById(id: Int): MoshafEntity

    // Moshafs of the reciter that have played tracks, most recently played first
    @Query(
        "SELECT moshaf_list.* FROM moshaf_list " +
                "INNER JOIN track ON track.moshafId = moshaf_list.id " +
                "where  moshaf_list.reciterId = :reciterId " +
                "GROUP BY track.moshafId " +
                "ORDER BY MAX(track.playedDate) DESC"
    )
    /**
     * INNER JOIN drops moshafs with no track rows, and GROUP BY collapses each moshaf's many
     * tracks into one row. That row is ordered by its largest playedDate, so a moshaf with tracks
     * played at two times sorts by the later one.
     */
    suspend fun getMoshafsWithReciterIdWithPlayedTracks(reciterId: Int): List<MoshafEntity>?

    @Query(
        "SELECT moshaf_list.* FROM moshaf_list " +
                "INNER JOIN track ON track.moshafId = moshaf_list.id " +
                "where  moshaf_list.reciterId = :reciterId " +
                "AND moshaf_list.type = :moshafTypeId " +
                "GROUP BY track.moshafId " +
                "ORDER BY MAX(track.playedDate) DESC"
    )
    /**
     * Same join as the suspend overload with an added type filter, but observed as a Flow that
     * re-emits on changes to moshaf_list or track.
     */
    fun getMoshafsWithReciterIdWithPlayedTracks(
        reciterId: Int,
        moshafTypeId: Int
    ): Flow<List<MoshafEntity>?>

    @Query("SELECT * FROM moshaf_list where type = :moshafTypeId")
    fun getMoshafsWithMoshafType(moshafTypeId: Int): Flow<List<MoshafEntity>>

    @Query("SELECT * FROM moshaf_list where isFav = :isFavorite AND moshaf_list.reciterId = :reciterId")
    fun getFavMoshafsWithReciter(reciterId: Int, isFavorite: Boolean = true): Flow<List<MoshafEntity>>

    @Query("SELECT * FROM moshaf_list where isFav = :isFav AND moshaf_list.type = :moshafTypeId")
    fun getFavMoshafsWithMoshafType(
        moshafTypeId: Int,
        isFav: Boolean = true,
    ): Flow<List<MoshafEntity>>

    @Query("SELECT * FROM moshaf_list where isFav = :isFav AND moshaf_list.reciterId = :reciterId AND moshaf_list.type = :moshafTypeId")
    fun getFavMoshafsWithMoshafTypeAndReciterId(
        reciterId: Int,
        moshafTypeId: Int,
        isFav: Boolean = true,
    ): Flow<List<MoshafEntity>>

    /**
     * True when at least one row matches reciterId, type and sora_count together; EXISTS stops at
     * the first match.
     */
    @Query("SELECT EXISTS(SELECT * FROM moshaf_list WHERE reciterId = :reciterId AND type = :moshafType AND sora_count = :soraId)")
    suspend fun isExists(reciterId: Int, moshafType: Int, soraId: Int): Boolean


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMoshaf(userMoshaf: MoshafEntity)

    @Delete
    suspend fun deleteMoshaf(userMoshaf: MoshafEntity)
}
