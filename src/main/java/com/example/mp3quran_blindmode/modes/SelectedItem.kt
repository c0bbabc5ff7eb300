package com.example.mp3quran_blindmode.modes

/**
 * The chosen menu item as its id and display name; stored in favourites through Gson.
 */
data class SelectedItem(val id: Int, val name: String)
