/*
 * Identifies one playable item by id and Uri, with optional clipping.
 */
package me.gardatra.audiomodule.model

import android.net.Uri

/**
 * The clipping pair is null unless a caller supplies one.
 */
data class MediaPlayback(val id: Long, val uri: Uri,val clipping: Pair<Long, Long>? = null)
