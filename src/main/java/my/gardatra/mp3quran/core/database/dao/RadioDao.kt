/*
 * Room data access for the fav_radio table, with lookups by url. Reads are one-shot suspend calls,
 * and inserts replace a row with the same primary key.
 */
package my.gardatra.mp3quran.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import my.gardatra.mp3quran.core.database.entity.RadioEntity

@Dao
interface RadioDao {

    @Query("SELECT * FROM fav_radio")
    suspend fun getFavRadios(): List<RadioEntity>?

    @Query("SELECT * FROM fav_radio where url = :radioUrl")
    suspend fun getRadioByUrl(radioUrl: String): RadioEntity?

    // Most recently played radio
    @Query("SELECT * FROM fav_radio ORDER BY playedDate DESC LIMIT 1")
    suspend fun getFavRadio(): List<RadioEntity>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(radio: RadioEntity)

    /**
     * Saving an already stored radio again replaces it, so the same call both adds and updates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(radios: List<RadioEntity>)

    @Delete
    suspend fun delete(radio: RadioEntity)
}
