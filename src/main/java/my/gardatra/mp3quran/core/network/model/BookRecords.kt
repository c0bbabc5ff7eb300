/*
 * Serializable wrapper holding a numFound count and the BookDto list decoded alongside it.
 */
package my.gardatra.mp3quran.core.network.model

import io.bloco.core.data.models.BookDto
import kotlinx.serialization.Serializable

@Serializable
data class BookRecords (
    val numFound: Int,
    val docs: List<BookDto>,
)
