/*
 * Room data access for sora_list: one-shot reads of all rows or of one by id, REPLACE inserts that
 * overwrite a row with the same primary key, and deletes matched by primary key.
 */
package my.gardatra.mp3quran.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import my.gardatra.mp3quran.core.database.entity.SoraEntity

@Dao
interface SoraDao {

    @Query("SELECT * FROM sora_list")
    suspend fun getSoraEntitys(): List<SoraEntity>?

    @Query("SELECT * FROM sora_list where id = :id")
    suspend fun getSoraEntity(id: Int): SoraEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(sora: SoraEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(soraList: List<SoraEntity>)

    @Delete
    suspend fun delete(sora: SoraEntity)
}
