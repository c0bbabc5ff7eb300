/*
 * Room data access for reciters_list, read one-shot either alone, filtered by isFav, or joined to
 * track or moshaf_list. Joins with track return only reciters with play history, ordered by latest
 * playedDate, while joins with moshaf_list filter by moshaf type and sort by name.
 */
package my.gardatra.mp3quran.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import my.gardatra.mp3quran.core.database.entity.ReciterEntity

@Dao
interface ReciterDao {

    /**
     * isFav is compared with 1, the stored form of true.
     */
    @Query("SELECT * FROM reciters_list where isFav = 1")
    suspend fun getRecitersWithFavMoshaf(): List<ReciterEntity>?

    @Query("SELECT * FROM reciters_list where id = :id")
    suspend fun getReciter(id: Int): ReciterEntity?

    @Query("SELECT * FROM reciters_list ORDER BY reciters_list.name")
    suspend fun getReciters(): List<ReciterEntity>?

    @Query(
        "SELECT reciters_list.* FROM reciters_list " +
                "INNER JOIN track ON track.reciterId = reciters_list.id " +
                "GROUP BY track.reciterId " +
                "ORDER BY MAX(track.playedDate) DESC"
    )
    /**
     * GROUP BY track.reciterId yields one row per reciter however many tracks it has, ordered by
     * that reciter's largest playedDate.
     */
    suspend fun getRecitersWithPlayedTracks(): List<ReciterEntity>?

    @Query("SELECT reciters_list.* FROM moshaf_list INNER JOIN reciters_list ON moshaf_list.reciterId = reciters_list.id where type = :moshafTypeId ORDER BY reciters_list.name")
    suspend fun getRecitersWithMoshafType(moshafTypeId: Int): List<ReciterEntity>?

    @Query("SELECT reciters_list.* FROM moshaf_list INNER JOIN reciters_list ON moshaf_list.reciterId = reciters_list.id where isFav = 1 AND type = :moshafTypeId ORDER BY reciters_list.name")
    suspend fun getRecitersWithFavAndMoshafType(moshafTypeId: Int): List<ReciterEntity>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(reciter: ReciterEntity)

    /**
     * Reciters whose primary key is already stored are replaced, so a fresh list refreshes
     * existing rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(reciters: List<ReciterEntity>)

    @Delete
    suspend fun delete(reciter: ReciterEntity)
}
