/*
 * Serializable language record whose fields are all required non-null Strings, so decoding fails
 * on any missing or null key.
 */
package my.gardatra.mp3quran.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class Language(
    val id: String,
    val language: String,
    val native: String,
    val surah: String,
    val rewayah: String,
    val reciters: String,
    val radios: String,
    val tafasir: String,
    val locale: String
)
