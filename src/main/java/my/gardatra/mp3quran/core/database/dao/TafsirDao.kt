/*
 * Observes tafsir rows through Flows that Room re-runs whenever the tafsir table changes, and
 * writes them with REPLACE inserts. This DAO declares no delete.
 */
package my.gardatra.mp3quran.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import my.gardatra.mp3quran.core.database.entity.TafsirEntity

@Dao
interface TafsirDao {

    @Query("SELECT * FROM tafsir")
    fun getTafsirs(): Flow<List<TafsirEntity>>

    /**
     * Re-emits whenever tafsir changes, even if the rows for bookId did not.
     */
    @Query("SELECT * FROM tafsir WHERE tafsir_id = :bookId")
    fun getTafsirsByBookId(bookId: Int): Flow<List<TafsirEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(tafsir: TafsirEntity)

    /**
     * Rows whose primary key already exists are overwritten rather than failing the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(tafsirs: List<TafsirEntity>)
}
