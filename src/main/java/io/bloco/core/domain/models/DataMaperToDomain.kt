/*
 * Extension functions copy network model fields by position into the domain data classes; the
 * Reciter and Tafasir mappers also convert their nested Moshaf and Soar lists element by element.
 */
package io.bloco.core.domain.models

import my.gardatra.mp3quran.core.network.model.Language

/**
 * Arguments are positional, so reordering the nine String fields of Languages would silently swap
 * values instead of failing to compile.
 */
fun Language.toDomain() = Languages(id, language, native, radios, reciters, rewayah, surah, tafasir, locale)
fun my.gardatra.mp3quran.core.network.model.Reciter.toDomain() = Reciter(
    id,
    letter,
    moshaf.map { it.toDomain() },
    name
)

fun my.gardatra.mp3quran.core.network.model.Moshaf.toDomain() = Moshaf(
    id,
    moshafType,
    name,
    server,
    surahList,
    surahTotal
)

fun my.gardatra.mp3quran.core.network.model.Suwar.toDomain() = Suwar(
    endPage,
    id,
    makkia,
    name,
    startPage,
    type
)

fun my.gardatra.mp3quran.core.network.model.Tafasir.toDomain() = Tafasir(
    name,
    soar.map { it.toDomain() }
)

fun my.gardatra.mp3quran.core.network.model.Soar.toDomain() = Soar(
    id,
    name,
    suraId,
    tafsirId,
    url
)
