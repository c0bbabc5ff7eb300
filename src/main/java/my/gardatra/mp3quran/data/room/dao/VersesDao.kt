/*
 * Reads one sura's verses for a rewaya and that sura's audio timings for a reciter; both reads
 * suspend, while getCount runs synchronously.
 */
package my.gardatra.mp3quran.data.room.dao

import androidx.room.Dao
import androidx.room.Query
import my.gardatra.mp3quran.data.room.entity.AudioTiming
import my.gardatra.mp3quran.data.room.entity.Verses

@Dao
interface VersesDao {

    @Query("SELECT * FROM Verses WHERE suraNumber = :suraNumber AND rewayaId = :rewayaId")
    suspend fun getSuraVersesBySuraId(suraNumber: Long, rewayaId: Long): List<Verses>

    @Query("SELECT * FROM AudioTiming WHERE surahNumber = :suraNumber AND reciterId = :reciterId")
    suspend fun getSuraAudioTimingByrReciterId(suraNumber: Long, reciterId: Long): List<AudioTiming>

    /**
     * Counts every verse row, across all suras and rewayas.
     */
    @Query("SELECT COUNT(*) FROM Verses")
    fun getCount(): Int?

}
