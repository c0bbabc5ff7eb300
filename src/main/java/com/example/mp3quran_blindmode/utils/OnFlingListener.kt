/*
 * Receives fling velocities from CustomGestureDetector; the Boolean result becomes onTouchEvent's
 * return value.
 */
package com.example.mp3quran_blindmode.utils

interface OnFlingListener {
    fun onOnePointerFling(vX: Float, vY: Float):Boolean
    fun onTwoPointersFling(vX: Float, vY: Float):Boolean
}
