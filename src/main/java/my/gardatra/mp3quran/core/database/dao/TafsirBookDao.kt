/*
 * Room data access for tafsir_book with one-shot reads of all books or of one by id, REPLACE
 * inserts, and deletes matched by primary key.
 */
package my.gardatra.mp3quran.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import my.gardatra.mp3quran.core.database.entity.TafsirBookEntity

@Dao
interface TafsirBookDao {

    @Query("SELECT * FROM tafsir_book")
    suspend fun getBooks(): List<TafsirBookEntity>

    /**
     * Returns null when no book has this id.
     */
    @Query("SELECT * FROM tafsir_book where id = :id")
    suspend fun getBookById(id: Int): TafsirBookEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(book: TafsirBookEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(books: List<TafsirBookEntity>)

    @Delete
    suspend fun delete(book: TafsirBookEntity)
}
