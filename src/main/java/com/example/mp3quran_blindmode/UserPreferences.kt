/*
 * Exposes the default SharedPreferences as typed properties. Each getter reads with a fixed
 * default, and each setter writes through apply, which commits asynchronously. The properties
 * store the selected reciter, sura and narrator ids, the favourites JSON, a first-run flag and the
 * player speed.
 */
package com.example.mp3quran_blindmode

import android.content.Context
import android.preference.PreferenceManager

class UserPreferences(context: Context) {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Reciter in reciter menu
     * */
    var reciterId
        get() = preferences.getInt(RECITER_ID, 1)
        set(value) = preferences.edit().putInt(RECITER_ID, value).apply()

    /**
     * Selected sura id
     * */
    var suraId
        get() = preferences.getInt(SURA_ID, 1)
        set(value) = preferences.edit().putInt(SURA_ID, value).apply()

    /**
     * Narrator in both reciter and narrator menu
     * */
    var narratorId
        get() = preferences.getInt(NARRATOR_ID, 11)
        set(value) = preferences.edit().putInt(NARRATOR_ID, value).apply()

    /**
     * Favourite tracks JsonString
     * */
    var favourites
        get() = preferences.getString(FAVOURITE_TRACKS, "[]") ?: "[]"
        set(value) = preferences.edit().putString(FAVOURITE_TRACKS, value).apply()

    /**
     * True until something stores false. Its key is a literal, not one of the companion constants.
     */
    var isFirstRun: Boolean
        get() = preferences.getBoolean("is_first_run", true)
        set(value) =
            preferences.edit().putBoolean("is_first_run", value).apply()

    /**
     * Defaults to normal speed, 1f.
     */
    var playerSpeed
        get() = preferences.getFloat("player_speed", 1f)
        set(value) =
            preferences.edit().putFloat("player_speed", value).apply()

    /**
     * Stored values are looked up by these key strings, so renaming one loses the value already
     * saved under it.
     */
    companion object {
        private const val USER_PREFS_FILE = "user.preferences.file"
        private const val RECITER_ID = "reciter_id"
        private const val SURA_ID = "sura_id"
        private const val NARRATOR_ID = "narrator_id"
        private const val FAVOURITE_TRACKS = "favourite_tracks"
    }
}
