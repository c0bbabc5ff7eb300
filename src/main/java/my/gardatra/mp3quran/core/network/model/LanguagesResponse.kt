/*
 * Models a decoded reply whose `language` key holds a list of `Language` entries.
 */
package my.gardatra.mp3quran.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class LanguagesResponse(
    val language: List<Language>
)
