/*
 * Reads a surah's verses or its audio timings through the Room DAO and maps each entity to its
 * domain model. Both methods are suspend functions, and a null DAO result stays null rather than
 * turning into an empty list.
 */
package my.gardatra.mp3quran.data.room.repository

import my.gardatra.mp3quran.business.app.BaseApplication
import my.gardatra.mp3quran.data.room.dao.VersesDao
import my.gardatra.mp3quran.data.room.model.AudioTiming
import my.gardatra.mp3quran.data.room.model.Verses
import my.gardatra.mp3quran.data.room.model.toDomainModel

class VersesAudioRepository {
    /**
     * This is resolved at construction, so the application database must already be reachable.
     */
    var dao: VersesDao = BaseApplication.getVersesDataBase().versesDao()


    suspend fun getSuraVersesBySuraId(suraNumber:Long,rewayaId:Long ): List<Verses>? {
        return dao.getSuraVersesBySuraId(suraNumber,rewayaId)?.map { it.toDomainModel() }
    }

    suspend fun getSuraAudioTimingByrReciterId(suraNumber:Long,reciterId:Long): List<AudioTiming>?{
        return dao.getSuraAudioTimingByrReciterId(suraNumber,reciterId)?.map { it.toDomainModel() }
    }

}
