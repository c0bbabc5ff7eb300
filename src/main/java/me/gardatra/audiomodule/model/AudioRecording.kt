/*
 * Wraps a single Uri that points to an audio recording.
 */
package me.gardatra.audiomodule.model

import android.net.Uri

data class AudioRecording(val uri: Uri)
