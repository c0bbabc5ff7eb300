/*
 * Voice menu of narrations for the current reciter, with the chosen id kept in
 * preferences.narratorId. Reciter refills its list through updateItems, which edits in place the
 * same SparseArray that was handed to VoiceMenu, so the base menu sees the new items without being
 * rebuilt. A selection is valid only if the reciter, the candidate narration and the current sura
 * form an existing combination. After a selection is saved, playSuccessMessage voices a
 * confirmation, adding the narration's own clip when one is found.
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

class Narrator(context: Context,
               private val menuItems: SparseArray<String>,
               override var searchItems: TreeMap<String, Int>,
               private val preferences: UserPreferences,
               private val mediaPlayerStatus: MediaPlayerStatus,
               private val inputCheck: InputCheck,
               activityInteractionListener: ModeController.ActivityInteractionListener): VoiceMenu(context, menuItems, searchItems, mediaPlayerStatus, activityInteractionListener) {
    override fun getRawFileName(itemId: Int): String = Companion.getRawFileName(itemId)

    override fun getSelected(): SelectedItem {
        // Falls back to an empty name when the stored id is not in the current list, for example
        // after updateItems replaced it.
        return SelectedItem(preferences.narratorId, menuItems.get(preferences.narratorId, ""))
    }

    companion object {
        /**
         * Builds the raw audio name from the id, for example 4 gives "rewaya_4".
         * Reciter-independent, so it is also reachable without an instance.
         */
        fun getRawFileName(itemId: Int): String {
            val fileName = "rewaya_$itemId"
            Log.d("DATA", fileName)
            return fileName
        }
    }
    override fun readSelectedItem(voiceCallback: VoiceCallback?) {
        Log.d("LOG_TAG", "readSelectedItem: ${getSelected().name}")
        playVoiceForItem(getRawFileName(preferences.narratorId), getSelected().name, R.raw.general_by_reciter_2, voiceCallback)
    }

    override fun selectItem(value: Int) {
        preferences.narratorId = value
        // Stops playback so the old recitation does not keep playing under the new narration.
        mediaPlayerStatus.stopPlayer()
        Log.d("TAG", "selected Narrator ${menuItems[value, "null"]}")
    }

    override fun makeSuccessMessage(itemName: String): String = " تم اختيار  $itemName"

    override fun playSuccessMessage() {
        val prefixMsg = R.raw.general_choice_has_been_saved
        // A result of 0 is treated as no clip for this narration, so only the saved-choice prefix
        // is played.
        val suffixMsgResID = getResIdByName(getRawFileName(preferences.narratorId))
        playVoiceMessage(prefixMsgResID = prefixMsg, itemResId = if (suffixMsgResID != 0) suffixMsgResID else null)

    }

    override fun getMenuNameResId(): Int = R.raw.general_re_enter_rewaya
    override fun makeFailedSelectionMessage() {
        playVoiceMessage(prefixMsgResID = R.raw.general_recitation_not_available, itemResId = R.raw.general_for_reciter)
    }

    /**
     * The index check keeps the menu cursor inside the list, since updateItems can shrink it.
     * Existence is checked against the stored reciter and sura with the candidate narration key.
     */
    override fun isValidSelection(key: Int): Boolean = currentItemIndex < menuItems.size() && inputCheck.existed(preferences.reciterId,
        key, preferences.suraId)

    override fun toString(): String = "Narrator"

    /**
     * Copies entries one by one into the existing array rather than replacing the reference,
     * because the base class holds that same object.
     */
    fun updateItems(items: SparseArray<String>) {
        menuItems.clear()
        for (index in 0 until items.size()) {
            menuItems.put(items.keyAt(index), items.valueAt(index))
        }
        // Reset so the cursor cannot point past the end of a shorter new list.
        currentItemIndex = 0
    }
    override fun getCurrentModeMessage(): String {
        return "قائمة الروايات\n-الاستماع للتلاوة\n-ضغطة طويلة لاختيار الرواية الحالية "
    }
}
