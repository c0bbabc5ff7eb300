/*
 * Holds the sura, reciter and rewaya that together make up one favourite.
 */
package com.example.mp3quran_blindmode.modes

data class FavouriteItem(
    val sura: SelectedItem,
    val reciter: SelectedItem,
    val rewaya: SelectedItem
)
