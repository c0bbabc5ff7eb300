package io.bloco.core.domain.models

/**
 * Holds one language's fields, all as Strings, copied positionally from the network model.
 */
data class Languages(
    val id: String,
    val language: String,
    val native: String,
    val radios: String,
    val reciters: String,
    val rewayah: String,
    val surah: String,
    val tafasir: String,
    val locale: String
)
