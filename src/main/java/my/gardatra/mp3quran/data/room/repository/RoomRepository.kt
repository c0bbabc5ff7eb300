/*
 * Gives out one VersesAudioRepository for the whole process through the companion's room holder.
 */
package my.gardatra.mp3quran.data.room.repository

class RoomRepository {

    companion object {
        /**
         * This is created once, when the companion is initialised, so all callers share it.
         */
        val room: Room = Room()
    }

    class Room() {
        private val versesAudioRepository: VersesAudioRepository = VersesAudioRepository()

        val getVersesAudioRepository: VersesAudioRepository
            get() = versesAudioRepository
    }

}
