/*
 * A pair of notifications for when a voice starts and when it finishes.
 */
package com.example.mp3quran_blindmode.utils

interface VoiceCallback {
    fun onVoiceStarted()
    fun onVoiceFinished()
}
