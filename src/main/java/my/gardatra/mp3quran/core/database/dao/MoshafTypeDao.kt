/*
 * Reads moshaf types through a join with the Moshaf table, so a type is returned only when at
 * least one Moshaf row references it. DISTINCT keeps a type shared by several moshafs from
 * repeating. Inserts replace rows with the same primary key.
 */
package my.gardatra.mp3quran.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import my.gardatra.mp3quran.core.database.entity.MoshafTypeEntity

@Dao
interface MoshafTypeDao {

    /**
     * Narrows the join to the moshafs of one reciter.
     */
    @Query("SELECT DISTINCT Moshaf_type.id, Moshaf_type.name FROM Moshaf_type INNER JOIN Moshaf ON Moshaf_type.id = Moshaf.moshafTypeId WHERE Moshaf.reciterId = :reciterId")
    suspend fun getMoshafTypesForReciter(reciterId: Int): List<MoshafTypeEntity>?

    @Query("SELECT DISTINCT Moshaf_type.id, Moshaf_type.name FROM Moshaf_type INNER JOIN Moshaf ON Moshaf_type.id = Moshaf.moshafTypeId")
    suspend fun getMoshafTypesForAvailableMoshafs(): List<MoshafTypeEntity>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(moshafType: MoshafTypeEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(moshafTypes: List<MoshafTypeEntity>)

    @Delete
    suspend fun delete(moshafType: MoshafTypeEntity)
}
