/*
 * Room data access for sora_language, where each row pairs a sora id with a language key. Reads
 * and the bulk delete are scoped by that key, and inserts replace a row with the same primary key.
 */
package my.gardatra.mp3quran.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import my.gardatra.mp3quran.core.database.entity.SoraLanguageEntity

@Dao
interface SoraLanguageDao {

    @Query("SELECT * FROM sora_language where language = :languageKey")
    suspend fun getSoraLanguages(languageKey: String): List<SoraLanguageEntity>?

    @Query("SELECT * FROM sora_language where id = :soraId and language = :languageKey")
    suspend fun getSoraLanguage(soraId: Int, languageKey: String): SoraLanguageEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(soraLanguage: SoraLanguageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(soraLanguageList: List<SoraLanguageEntity>)

    @Delete
    suspend fun delete(soraLanguage: SoraLanguageEntity)

    /**
     * Removes every row of one language at once and returns how many were deleted, which is 0 when
     * that language has none.
     */
    @Query("DELETE  FROM sora_language where language = :languageKey")
    suspend fun delete(languageKey: String): Int
}
