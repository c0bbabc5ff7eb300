/*
 * Voice menu of reciters whose selection also drives the narration menu. Validating a reciter
 * looks up that reciter's narrations, and the first is tested with the current sura. On success,
 * that validation already writes preferences.narratorId and refills the shared Narrator list,
 * before selectItem stores the reciter id. The id itself is kept in preferences.reciterId, and
 * confirmations use the reciter's own clip when it exists.
 */
package com.example.mp3quran_blindmode.modes

import android.content.Context
import android.util.Log
import android.util.SparseArray
import com.example.mp3quran_blindmode.BlindModePlayerInteraction
import com.example.mp3quran_blindmode.ModeController
import com.example.mp3quran_blindmode.R
import com.example.mp3quran_blindmode.UserPreferences
import com.example.mp3quran_blindmode.utils.InputCheck
import com.example.mp3quran_blindmode.utils.MediaPlayerStatus
import com.example.mp3quran_blindmode.utils.VoiceCallback
import com.example.mp3quran_blindmode.utils.getResIdByName
import java.util.TreeMap

class Reciter(context: Context, private val narrator: Narrator,
              private val menuItems: SparseArray<String>,
              override val searchItems: TreeMap<String, Int>,
              private val preferences: UserPreferences,
              private val mediaPlayerStatus: MediaPlayerStatus,
              private val inputCheck: InputCheck, private val blindModePlayerInteraction: BlindModePlayerInteraction,
              activityInteractionListener: ModeController.ActivityInteractionListener
): VoiceMenu(context, menuItems, searchItems, mediaPlayerStatus, activityInteractionListener) {

    companion object {
        fun getRawFileName(itemId: Int): String = "reciter_$itemId"
    }

    override fun getRawFileName(itemId: Int): String = "reciter_$itemId"

    override fun makeFailedSelectionMessage() {
        playVoiceMessage(prefixMsgResID = R.raw.general_reciter_not_available, itemResId = R.raw.general_of_recitation)
    }

    override fun isValidSelection(key: Int): Boolean {
        // An empty narration list is turned into null so that the reciter is rejected below
        // without any lookup.
        val rewayaList = blindModePlayerInteraction.getRewayaListForReciter(key).let {
            if (it.size() > 0)
                it
            else
                null
        }

        if (rewayaList != null) {
            Log.d("TAG", "reciter #${key}, rewaya list size: ${rewayaList.size()}")
            // SparseArray keeps keys sorted, so keyAt(0) is the lowest narration id. For example,
            // with narrations {1, 3} for reciter 5, the check is existed(5, 1, suraId).
            val existed = inputCheck.existed(key, rewayaList.keyAt(0), preferences.suraId)
            if (existed) {
                // Side effect of validation: the narrator preference and menu are switched now, so
                // the reciter and narrator agree as soon as the reciter is accepted.
                preferences.narratorId = rewayaList.keyAt(0)
                narrator.updateItems(rewayaList)
            }
            return existed
        }
        // Reached when the reciter has no narrations at all.
        return false
    }

    override fun getSelected(): SelectedItem {
        // Empty name when the stored reciter id is not among the menu keys.
        return SelectedItem(preferences.reciterId, menuItems.get(preferences.reciterId, ""))
    }

    override fun readSelectedItem(voiceCallback: VoiceCallback?) {
        Log.d("LOG_TAG", "readSelectedItem:")
        playVoiceForItem(getRawFileName(preferences.reciterId), getSelected().name, R.raw.general_by_voice, voiceCallback)
    }

    override fun selectItem(value: Int) {
        preferences.reciterId = value
        // Stops the current recitation so it does not continue under the newly chosen reciter.
        mediaPlayerStatus.stopPlayer()
        Log.d("TAG", "selected Reciter $value-${menuItems[value]}")
    }

    override fun playSuccessMessage() {
        val prefixMsg = R.raw.general_choice_has_been_saved
        // A result of 0 is treated as no clip for this reciter, so only the saved-choice prefix is
        // played.
        val suffixMsgResID = getResIdByName(getRawFileName(preferences.reciterId))
        playVoiceMessage(prefixMsgResID = prefixMsg, itemResId =  if (suffixMsgResID != 0) suffixMsgResID else null)
    }

    override fun getMenuNameResId(): Int  = R.raw.general_re_enter_reciter
    override fun makeSuccessMessage(itemName: String): String = " تم اختيار القارئ $itemName "
    override fun toString(): String = "Reciter"

    override fun getCurrentModeMessage(): String {
        return "قائمة القراء\n-الاستماع للتلاوة\n-ضغطة طويلة لاختيار القارئ الحالي "
    }

}
