/*
 * Converts one parsed tafsir sura part into the Tafsir model.
 */
package my.gardatra.mp3quran.data.api.tafasir

import my.gardatra.mp3quran.data.model.Tafsir

object TafsirResponseToModelMapper {

    fun toTafsirModel(reponse: TafsirSuraPartResponse): Tafsir {
        return Tafsir(reponse)
    }
}
