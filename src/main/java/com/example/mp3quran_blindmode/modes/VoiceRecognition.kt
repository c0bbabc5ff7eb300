package com.example.mp3quran_blindmode.modes

import android.os.Bundle
import android.speech.RecognitionListener

/**
 * RecognitionListener with empty bodies for the callbacks nobody handles; subclasses implement
 * onError and onResults.
 */
abstract class VoiceRecognition : RecognitionListener {
    override fun onReadyForSpeech(params: Bundle?) {}
    override fun onBeginningOfSpeech() {}
    override fun onRmsChanged(rmsdB: Float) {}
    override fun onBufferReceived(buffer: ByteArray?) {}
    override fun onEndOfSpeech() {}
    override fun onPartialResults(partialResults: Bundle?) {}
    override fun onEvent(eventType: Int, params: Bundle?) {}
}
