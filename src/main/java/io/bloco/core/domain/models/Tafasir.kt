package io.bloco.core.domain.models

/**
 * One tafsir book with its recorded suras, in the order the network model listed them.
 */
data class Tafasir(
    val name: String,
    val soar: List<Soar>
)
