/*
 * Callbacks for short and long presses at TL, TR, center, BL and BR, plus swipes in four
 * directions and two-finger swipes down and up.
 */
package com.example.mp3quran_blindmode.utils

interface TouchListener {
    fun onShortPressTL()
    fun onShortPressTR()
    fun onShortPressCenter()
    fun onShortPressBL()
    fun onShortPressBR()

    fun onLongPressTL()
    fun onLongPressTR()
    fun onLongPressCenter()
    fun onLongPressBL()
    fun onLongPressBR()
    fun onSwipeUp()
    fun onSwipeDown()
    fun onSwipeRight()
    fun onSwipeLeft()
    fun onSwipeTwoFingersDown()
    fun onSwipeTwoFingersUp()

}
