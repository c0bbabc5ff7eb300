/*
 * Declares view operations for toggling full screen and attaching a player.
 */
package me.gardatra.audiomodule.ui.components

interface VideoViewerControls {

    fun enableFullScreen(isFullScreen: Boolean)

    /**
     * The generic player type lets an implementation choose which player class it accepts.
     */
    fun <T> initializePlayer(player: T)

}
