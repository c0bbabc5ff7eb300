/*
 * Plays a voice from text or from a resource id, each with a VoiceCallback, and stops it.
 */
package com.example.mp3quran_blindmode.utils

interface VoicePlayerCallback {
    fun onPlayVoice(txtToSpeech: String, voiceCallback: VoiceCallback)
    fun onPlayVoice(resId: Int, voiceCallback: VoiceCallback)
    fun stopVoice()

}
