/*
 * Pause, resume and stop commands that a player implementation must provide.
 */
package com.example.mp3quran_blindmode.utils

interface MediaPlayerStatus {
    fun pausePlayer()
    fun resumePlayer()
    fun stopPlayer()
}
