/*
 * Holds one audio item's id, language, title, file URL and reciter name.
 */
package my.gardatra.mp3quran.utils.player.model

/**
 * Every field has a default, so AudiosView() builds zero ids and null strings.
 */
data class AudiosView(
    val id: Long = 0,
    val languageId: Int = 0,
    val title: String? = null,
    val fileUrl: String? = null,
    val reciterName: String? = null
)
