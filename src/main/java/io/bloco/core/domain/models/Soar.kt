/*
 * Domain Soar tying a suraId and a tafsirId to a url.
 */
package io.bloco.core.domain.models

data class Soar(
    val id: Long,
    val name: String,
    val suraId: Long,
    val tafsirId: Long,
    val url: String
)
