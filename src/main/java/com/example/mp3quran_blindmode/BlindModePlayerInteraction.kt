/*
 * Player operations that ModeController calls: track existence check, a reciter's rewaya names,
 * play, pause, resume and stop.
 */
package com.example.mp3quran_blindmode

import android.util.SparseArray

interface BlindModePlayerInteraction {
    fun isExisted(reciterId: Int, moshafType: Int, suraId: Int): Boolean
    fun getRewayaListForReciter(reciterId: Int): SparseArray<String>
    fun onPlayPressed(moshafType: Int, reciterId: Int, soraId: Int)
    fun onPause()
    fun onResume()
    fun onStop()
}
