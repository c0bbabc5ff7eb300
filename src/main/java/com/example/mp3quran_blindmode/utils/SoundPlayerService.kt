package com.example.mp3quran_blindmode.utils

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.Locale

/**
 * Bound service that speaks one prompt at a time: a raw clip through MediaPlayer or text through
 * TextToSpeech. A new prompt or stopSound cuts the current one off without calling its callback.
 */
class SoundPlayerService : Service() {

    inner class LocalBinder : Binder() {
        val service: SoundPlayerService get() = this@SoundPlayerService
    }

    private val binder = LocalBinder()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var mediaPlayer: MediaPlayer? = null
    private var textToSpeech: TextToSpeech? = null
    private var utteranceCount = 0

    // Callback of the utterance now speaking, keyed by its id; cleared when it is cut off.
    private val utteranceCallbacks = HashMap<String, VoiceCallback>()

    override fun onCreate() {
        super.onCreate()
        textToSpeech = TextToSpeech(this) { status ->
            if (status == TextToSpeech.SUCCESS) textToSpeech?.language = Locale(voiceLang)
        }
        // Progress arrives on a TTS thread; callbacks run on the main thread like MediaPlayer's.
        textToSpeech?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {
                mainHandler.post { utteranceCallbacks[utteranceId]?.onVoiceStarted() }
            }

            override fun onDone(utteranceId: String) {
                mainHandler.post { utteranceCallbacks.remove(utteranceId)?.onVoiceFinished() }
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String) = onDone(utteranceId)
        })
    }

    override fun onBind(intent: Intent): IBinder = binder

    fun playSound(context: Context, text: String, voiceCallback: VoiceCallback) {
        stopSound()
        val utteranceId = "prompt_${++utteranceCount}"
        utteranceCallbacks[utteranceId] = voiceCallback
        // When the engine refuses the text, the chain goes on as if it had been spoken.
        if (textToSpeech?.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId) != TextToSpeech.SUCCESS) {
            utteranceCallbacks.remove(utteranceId)
            voiceCallback.onVoiceFinished()
        }
    }

    fun playSound(context: Context, resId: Int, voiceCallback: VoiceCallback) {
        stopSound()
        // A clip that cannot be opened is skipped, so the chain still goes on.
        val player = MediaPlayer.create(context, resId)
        if (player == null) {
            voiceCallback.onVoiceFinished()
            return
        }
        mediaPlayer = player
        player.setOnCompletionListener {
            stopSound()
            voiceCallback.onVoiceFinished()
        }
        voiceCallback.onVoiceStarted()
        player.start()
    }

    fun stopSound() {
        mediaPlayer?.release()
        mediaPlayer = null
        utteranceCallbacks.clear()
        textToSpeech?.stop()
    }

    override fun onDestroy() {
        stopSound()
        textToSpeech?.shutdown()
        super.onDestroy()
    }
}
