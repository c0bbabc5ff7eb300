/*
 * Plays spoken prompts through the context's VoicePlayerCallback and pauses and resumes the shared
 * media player around them. Nothing plays when the context is not a VoicePlayerCallback. Resource
 * clips are chained: when a clip finishes, the next of up to three IDs starts through a call back
 * into the main method with the IDs shifted one place. The other overloads only map their
 * arguments onto it, and stopVoiceMessage ends speech and resumes the player.
 */
package com.example.mp3quran_blindmode.modes

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.example.mp3quran_blindmode.utils.MediaPlayerStatus
import com.example.mp3quran_blindmode.utils.VoiceCallback
import com.example.mp3quran_blindmode.utils.VoicePlayerCallback

// speaks messages through the context when it is a VoicePlayerCallback.
open class VoiceMessage(

    val context: Context,
    private val mediaPlayerStatus: MediaPlayerStatus
) {

    fun playVoiceMessage(
        txtMessage: String? = null,
        messageResId: Int? = null,
        combination2ResId: Int? = null,
        combination3ResId: Int? = null,
        voiceCallback: VoiceCallback? = null,
        forceProvidedVoiceCallback: Boolean = false
    ) {
        Log.d("VOICE", "message: $txtMessage, forceProvidedCallback: $forceProvidedVoiceCallback")
        val voicePlayerCallback = (context as? VoicePlayerCallback) ?: return
        // It pauses the player on start. On finish it resumes the player only when the caller gave
        // no callback; otherwise resuming is left to the caller.
        val voiceCallback1 = object: VoiceCallback {
            override fun onVoiceStarted() {
                voiceCallback?.onVoiceStarted()
                mediaPlayerStatus.pausePlayer()
            }

            override fun onVoiceFinished() {
                if(voiceCallback == null) {
                    Log.d("VOICE", "voice finished.")
                    mediaPlayerStatus.resumePlayer()
                } else voiceCallback.onVoiceFinished()
            }

        }
        // plays the remaining combination parts one after another
        val voiceCallback2 = object: VoiceCallback {
            // With the force flag, the caller's start hook runs and the player is not paused.
            // Without it, the player is paused instead.
            override fun onVoiceStarted() {
                if(forceProvidedVoiceCallback) voiceCallback?.onVoiceStarted()
                else mediaPlayerStatus.pausePlayer()
            }

            override fun onVoiceFinished() {
                // For IDs A, B and C, A plays, then B with C, then C alone, and that last end goes
                // to voiceCallback1 unless forced. combination3ResId plays only when
                // combination2ResId is set.
                if(combination2ResId != null && combination3ResId != null)
                    playVoiceMessage(
                        messageResId = combination2ResId,
                        combination2ResId = combination3ResId,
                        voiceCallback = voiceCallback,
                        forceProvidedVoiceCallback = forceProvidedVoiceCallback
                    )
                else if(combination2ResId != null) {
                    playVoiceMessage(
                        messageResId = combination2ResId,
                        voiceCallback = voiceCallback,
                        forceProvidedVoiceCallback = forceProvidedVoiceCallback
                    )
                } else {
                    if(forceProvidedVoiceCallback)voiceCallback?.onVoiceFinished()
                    else voiceCallback1.onVoiceFinished()
                }
            }
        }
        // A resource ID takes priority, so txtMessage is spoken only when messageResId is null,
        // and spoken text chains no clips.
        if(messageResId != null)
            voicePlayerCallback.onPlayVoice(messageResId, voiceCallback2)
        else if(txtMessage != null)
            voicePlayerCallback.onPlayVoice(txtMessage, voiceCallback1)
        else
            voicePlayerCallback.onPlayVoice(" مدخلات خاطئة", voiceCallback1)
    }

    /**
     * Favourites' names: pre1 is spoken text, pre2 then text are clips played in turn.
     */
    fun playVoiceMessage(pre1: String? = null, pre2: Int? = null, text: Int? = null, callback: VoiceCallback? = null) =
        playVoiceMessage(txtMessage = pre1, messageResId = pre2, combination2ResId = text, voiceCallback = callback)

    /**
     * The prefix clip then the item clip; the beep tells the user that a prompt is coming.
     */
    fun playVoiceMessage(prefixMsgResID: Int, itemResId: Int? = null, includeBeepSound: Boolean = false, voiceCallback: VoiceCallback? = null) {
        if (includeBeepSound) {
            // The beep plays for 150 ms at volume 80 on the music stream, and the generator is
            // released after that on the main thread. The clip request is sent at once, not after
            // the beep.
            val toneGenerator = ToneGenerator(AudioManager.STREAM_MUSIC, 80)
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150)
            Handler(Looper.getMainLooper()).postDelayed({ toneGenerator.release() }, 150)
        }
        playVoiceMessage(messageResId = prefixMsgResID, combination2ResId = itemResId, voiceCallback = voiceCallback)
    }

    fun stopVoiceMessage() {
        val voicePlayerCallback = (context as? VoicePlayerCallback) ?: return

        voicePlayerCallback.stopVoice()
        // The player resumes here whatever callback the stopped message carried.
        mediaPlayerStatus.resumePlayer()
    }
}
