/*
 * Serializable book entry that pairs a key string with a title, for kotlinx.serialization.
 */
package io.bloco.core.data.models

import kotlinx.serialization.Serializable

@Serializable
data class BookDto(
    val key: String,
    val title: String,
)
