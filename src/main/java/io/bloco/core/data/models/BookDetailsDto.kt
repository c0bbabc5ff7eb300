/*
 * Serializable model that carries only a book's title, for kotlinx.serialization.
 */
package io.bloco.core.data.models

import kotlinx.serialization.Serializable

@Serializable
data class BookDetailsDto(
    val title: String,
)
