/*
 * Domain Reciter holding the Moshaf list mapped from its network counterpart.
 */
package io.bloco.core.domain.models

data class Reciter(
    val id: Int,
    val letter: String,
    val moshaf: List<Moshaf>,
    val name: String
)
