/*
 * Converts Room entity types into domain model types of the same name by copying their fields.
 */
package my.gardatra.mp3quran.data.room.model

/**
 * Arguments are passed by position, so their order must match the constructor of the domain
 * Verses.
 */
fun my.gardatra.mp3quran.data.room.entity.Verses.toDomainModel(): my.gardatra.mp3quran.data.room.model.Verses = my.gardatra.mp3quran.data.room.model.Verses(
    id, numberInSura, suraNumber, rewayaId, versesCleanText, versesUthmaniText
)
fun my.gardatra.mp3quran.data.room.entity.AudioTiming.toDomainModel(): my.gardatra.mp3quran.data.room.model.AudioTiming =
    my.gardatra.mp3quran.data.room.model.AudioTiming(id,surahNumber,timeOfEnding, verseId, reciterId)
