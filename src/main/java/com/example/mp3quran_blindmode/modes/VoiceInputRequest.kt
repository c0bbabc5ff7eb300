/*
 * Base for voice-driven menus that speaks a prompt and then listens for Arabic speech. One
 * SpeechRecognizer is created per instance and configured in init with a free-form, Arabic,
 * partial-results intent. requestVoiceInput plays the prompt, pausing the media player when the
 * prompt starts, and starts listening when it ends. Recognized text goes first to the activity
 * listener and then to validateVoiceResult. Errors play a not-understood message unless muted, and
 * the player is resumed when that message ends. Callers use cancelVoiceRecognizer to stop
 * listening and destroy to release the recognizer.
 */
package com.example.mp3quran_blindmode.modes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import com.example.mp3quran_blindmode.ModeController
import com.example.mp3quran_blindmode.R
import com.example.mp3quran_blindmode.utils.MediaPlayerStatus
import com.example.mp3quran_blindmode.utils.VoiceCallback
import com.example.mp3quran_blindmode.utils.VoiceInput

abstract class VoiceInputRequest(context: Context, private val mediaPlayerStatus: MediaPlayerStatus, activityInteractionListener: ModeController.ActivityInteractionListener): VoiceInput,
    VoiceMessage(context, mediaPlayerStatus) {

    /**
     * Set by each requestVoiceInput and read in onError; it stays in effect until the next
     * request.
     */
    private var mSilentErrorMessage = false
    private val recognizerIntent: Intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    private val speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)

    init {
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ar")
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)

        // Shared by the error and no-results messages: once either message finishes, the paused
        // recitation resumes.
        val voiceListener = object : VoiceCallback {
            override fun onVoiceFinished() {
                mediaPlayerStatus.resumePlayer()
            }
            override fun onVoiceStarted() {}

        }
        speechRecognizer.setRecognitionListener(object: VoiceRecognition() {
            override fun onError(error: Int) {
                if (!mSilentErrorMessage) {
                    playVoiceMessage(prefixMsgResID = R.raw.general_the_word_is_not_understanded, voiceCallback = voiceListener, includeBeepSound = true)
                }
            }

            override fun onResults(results: Bundle?) {
                // A null bundle or a missing result key both give null here. The null list is
                // still passed to the activity first, then handled by the no-choices message
                // below.
                val resultsList = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                activityInteractionListener.onVoiceRecognized(resultsList)
                Log.d("VOICE", "validate resultsList: $resultsList")
                if (resultsList != null) {
                    validateVoiceResult(resultsList)
                } else {
                    playVoiceMessage(prefixMsgResID = R.raw.general_choices_list_does_not_exists, voiceCallback = voiceListener, includeBeepSound = true)
                }
            }
        })
    }

    override fun requestVoiceInput(messageResId: Int?, withMessageResId: Int?, silentErrorMessage: Boolean) {
        mSilentErrorMessage = silentErrorMessage
        // Created anew for each request, so the paused flag starts false every time.
        val voiceResponseListener = object : VoiceCallback {
            var paused = false
            override fun onVoiceStarted() {
                // The flag makes pausePlayer run at most once per request, even if the start
                // callback fires again.
                if (!paused) {
                    mediaPlayerStatus.pausePlayer()
                    paused = true
                }
            }

            override fun onVoiceFinished() {
                Log.d("VOICE", "[${speechRecognizer.hashCode()}] voice finished, listening with: ${recognizerIntent}, ${speechRecognizer}")
                // Listening starts only after the prompt finishes, so the recognizer does not hear
                // the app's own prompt.
                speechRecognizer.startListening(recognizerIntent)
            }
        }
        if (messageResId != null) {
            playVoiceMessage(prefixMsgResID = messageResId,
                itemResId = withMessageResId,  includeBeepSound = true, voiceCallback = voiceResponseListener)
        } else
            voiceResponseListener.onVoiceFinished()
    }
    fun cancelVoiceRecognizer() {
        speechRecognizer.cancel()
    }

    fun destroy() {
        speechRecognizer.destroy()
        Log.d("VOICE", "[${speechRecognizer.hashCode()}] destroyed")
    }
}
