/*
 * Room data access for the language_list table: a Flow that re-emits the whole list whenever the
 * table changes, one-shot lookups by ISO code or by id, and REPLACE inserts that overwrite any row
 * with the same primary key.
 */
package my.gardatra.mp3quran.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import my.gardatra.mp3quran.core.database.entity.LanguageEntity

@Dao
interface LanguageDao {

    @Query("SELECT * FROM language_list")
    fun getLanguages(): Flow<List<LanguageEntity>>

    @Query("SELECT * FROM language_list where ISO = :key")
    suspend fun getLanguageByISO(key: String): LanguageEntity

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM language_list where id = :id")
    suspend fun getLanguageById(id: Int): LanguageEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLanguage(language: LanguageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(languages: List<LanguageEntity>)

    @Delete
    suspend fun deleteLanguage(language: LanguageEntity)
}
