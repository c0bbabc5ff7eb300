/*
 * Moves through menu items and pages, selects or announces items, and reports the mode.
 */
package com.example.mp3quran_blindmode.utils

interface MenuNavigation {
    fun getCurrentModeMessage(): String
    fun previousItem()
    fun nextItem()
    fun pageUp()
    fun pageDown()
    fun selectCurrentItem()
    fun sayCurrentItemName()
}
