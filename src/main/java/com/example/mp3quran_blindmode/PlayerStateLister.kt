/*
 * Receives the player's play, pause and stop events and sura changes.
 */
package com.example.mp3quran_blindmode

interface PlayerStateLister {
    fun onPlay()
    fun onPause()
    fun onStop()
    fun onSuraChanged(suraId: Int)
}
