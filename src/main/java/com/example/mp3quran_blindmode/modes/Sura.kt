/*
 * Voice menu of suras, with the chosen id kept in preferences.suraId. A candidate sura is accepted
 * only if it exists for the stored reciter and narration. When the sura is read back, no extra
 * prefix sound is passed, unlike the reciter and narrator menus.
 */
package com.example.mp3quran_blindmode.modes

import android.content.Context
import android.util.Log
import android.util.SparseArray
import com.example.mp3quran_blindmode.ModeController
import com.example.mp3quran_blindmode.R
import com.example.mp3quran_blindmode.UserPreferences
import com.example.mp3quran_blindmode.utils.InputCheck
import com.example.mp3quran_blindmode.utils.MediaPlayerStatus
import com.example.mp3quran_blindmode.utils.VoiceCallback
import com.example.mp3quran_blindmode.utils.getResIdByName
import java.util.TreeMap

class Sura(context: Context,
           private val menuItems: SparseArray<String>,
           searchItems: TreeMap<String, Int>,
           private val preferences: UserPreferences,
           private val mediaPlayerStatus: MediaPlayerStatus,
           private val inputCheck: InputCheck, activityInteractionListener: ModeController.ActivityInteractionListener):
    VoiceMenu(context, menuItems, searchItems, mediaPlayerStatus, activityInteractionListener) {

    companion object {
        /**
         * Static form of the raw audio name, for example 2 gives "sura_2", usable without a Sura
         * instance.
         */
        fun getRawFileName(itemId: Int): String = "sura_$itemId"
    }

    /**
     * Only the sura varies here; reciter and narration come from the saved preferences, so they
     * must already be chosen.
     */
    override fun isValidSelection(key: Int): Boolean = inputCheck.existed(preferences.reciterId, preferences.narratorId, key)

    override fun makeFailedSelectionMessage() {
        playVoiceMessage(prefixMsgResID = R.raw.general_surah_not_available, itemResId = R.raw.general_for_reciter)
    }

    override fun getSelected(): SelectedItem {
        // Empty name when the stored sura id is missing from the menu items.
        return SelectedItem(preferences.suraId, menuItems.get(preferences.suraId, ""))
    }

    override fun getRawFileName(itemId: Int): String = "sura_$itemId"

    override fun readSelectedItem(voiceCallback: VoiceCallback?) {
        Log.d("LOG_TAG", "readSelectedItem:")

        // The third argument is left at its default, so no introductory clip is passed.
        playVoiceForItem(getRawFileName(preferences.suraId), getSelected().name, voiceCallback = voiceCallback )
    }

    override fun selectItem(value: Int) {
        preferences.suraId = value
        // Stops playback so the previous sura does not keep playing once a new one is chosen.
        mediaPlayerStatus.stopPlayer()
        Log.d("TAG", "selected Sura $value-${menuItems[value]}")
    }

    override fun playSuccessMessage() {
        val prefixMsg = R.raw.general_choice_has_been_saved
        // A result of 0 is treated as no clip for this sura, so only the saved-choice prefix
        // plays.
        val suffixMsgResId = getResIdByName(getRawFileName(preferences.suraId))

        playVoiceMessage(prefixMsgResID = prefixMsg, itemResId = if (suffixMsgResId != 0) suffixMsgResId else null)
    }

    override fun getMenuNameResId(): Int  = R.raw.general_re_enter_sura
    override fun makeSuccessMessage(itemName: String): String = "تم اختيار سورة $itemName "
    override fun toString(): String = "Sura"

    override fun getCurrentModeMessage(): String {
        return "قائمة السور\n-الاستماع للتلاوة\n-ضغطة طويلة لاختيار السورة الحالية "
    }

}
