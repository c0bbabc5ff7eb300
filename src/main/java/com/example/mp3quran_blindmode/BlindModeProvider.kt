/*
 * Registers or clears a PlayerStateLister and supplies a BlindModePlayerInteraction.
 */
package com.example.mp3quran_blindmode

interface BlindModeProvider {
    fun setPlayerStateListener(playerStateLister: PlayerStateLister)
    fun removePlayerStateListener()
    fun providePlayerInteraction(): BlindModePlayerInteraction
}
