/*
 * Domain copy of the network Suwar, in which every numeric field is a Long.
 */
package io.bloco.core.domain.models

data class Suwar(
    val endPage: Long,
    val id: Long,
    val makkia: Long,
    val name: String,
    val startPage: Long,
    val type: Long
)
