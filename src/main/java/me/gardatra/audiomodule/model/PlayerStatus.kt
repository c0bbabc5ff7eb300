/*
 * Models the player's state as a closed set of cases, each carrying a nullable item id; cases with
 * progress also carry position and duration.
 */
package me.gardatra.audiomodule.model

sealed class PlayerStatus(val itemId: Long?) {
    class PREPARING(itemId: Long?) : PlayerStatus(itemId)

    /**
     * previousItemId defaults to null when no earlier item is given.
     */
    class PLAYING(
        itemId: Long?,
        val position: Long,
        val duration: Long,
        val previousItemId: Long? = null,

        ) : PlayerStatus(itemId)

    class PAUSED(itemId: Long?, val position: Long, val duration: Long) : PlayerStatus(itemId)

    class STOPPED(itemId: Long?) : PlayerStatus(itemId)
}
