package io.bloco.core.domain.models

/**
 * surahList is kept as the single String received; nothing here parses or counts it against
 * surahTotal.
 */
data class Moshaf(
    val id: Int,
    val moshafType: Int,
    val name: String,
    val server: String,
    val surahList: String,
    val surahTotal: Int
)
