/*
 * Host callbacks for checking that a track exists and starting playback.
 */
package com.example.mp3quran_blindmode

interface PlayerInteractionListener {
    fun isExisted(moshafId: Int, suraId: Int, reciterId: Int): Boolean
    fun onPlayPressed(moshafId: Int, reciterId: Int, soraId: Int)
}
