/*
 * Runs a spoken menu over a fixed list of items. Navigation calls take a new position from
 * MenuIndexProvider and speak the item there, while speech results are matched against searchItems
 * by string similarity. A direct select and a voice match both end in validateSelection, which
 * asks the subclass whether the item ID is valid and then selects it or plays the failure message.
 * Each item is spoken from a raw clip named by the subclass, or from its text name when no clip
 * exists.
 */
package com.example.mp3quran_blindmode.modes

import android.content.Context
import android.util.Log
import android.util.SparseArray
import com.example.mp3quran_blindmode.ModeController
import com.example.mp3quran_blindmode.R
import com.example.mp3quran_blindmode.utils.MediaPlayerStatus
import com.example.mp3quran_blindmode.utils.StringSimilarity
import com.example.mp3quran_blindmode.utils.VoiceCallback
import com.example.mp3quran_blindmode.utils.getResIdByName
import java.util.TreeMap

abstract class VoiceMenu(
    context: Context,
    private val menuItems: SparseArray<String>, // SparseArray of menu items (ID, Name)
    open val searchItems: TreeMap<String, Int>, // TreeMap of search items (Name, ID)
    mediaPlayerStatus: MediaPlayerStatus,
    activityInteractionListener: ModeController.ActivityInteractionListener
) : VoiceMenuBase(context, mediaPlayerStatus, activityInteractionListener) {

    // Current item navigation index
    var currentItemIndex = 0
    /**
     * The provider gets only the item count at construction and keeps its own position, so
     * assigning currentItemIndex directly does not move it.
     */
    private val indexProvider = MenuIndexProvider(menuItems.size())

    /**
     * The log here shows the old index, while in pageUp and pageDown it shows the new one.
     */
    override fun nextItem() {
        Log.d("LOG_TAG", "nextItem: $currentItemIndex")
        currentItemIndex = indexProvider.nextItem()
        sayCurrentItemName()
    }

    override fun previousItem() {
        Log.d("LOG_TAG", "previousItem: $currentItemIndex")
        currentItemIndex = indexProvider.previousItem()
        sayCurrentItemName()
    }

    override fun pageUp() {
        currentItemIndex = indexProvider.previousPage()
        Log.d("LOG_TAG", "pageUp: $currentItemIndex")
        sayCurrentItemName()
    }

    override fun pageDown() {
        currentItemIndex = indexProvider.nextPage()
        Log.d("LOG_TAG", "pageDown: $currentItemIndex")
        sayCurrentItemName()
    }

    override fun selectCurrentItem() {
        // currentItemIndex is a position in menuItems, and keyAt turns it into the item ID that
        // the subclass hooks expect.
        validateSelection(menuItems.keyAt(currentItemIndex))
    }

    abstract fun getRawFileName(itemId: Int): String

    override fun sayCurrentItemName() {
        val rawFileName = getRawFileName(menuItems.keyAt(currentItemIndex))

        // Any non-null callback, even this empty one, makes VoiceMessage skip resuming the media
        // player when the name finishes.
        playVoiceForItem(
            rawFileName,
            menuItems.valueAt(currentItemIndex),
            voiceCallback = object : VoiceCallback {
                override fun onVoiceFinished() {}

                override fun onVoiceStarted() {}
            }
        )
    }

    abstract fun readSelectedItem(voiceCallback: VoiceCallback? = null)

    override fun validateVoiceResult(voiceResults: ArrayList<String>) {
        // Only the first recognizer result is used. maxByOrNull picks the entry whose key is most
        // similar to it, or gives null when searchItems is empty.
        val matchedEntry = if (voiceResults.size > 0) {
            voiceResults[0]?.let { result ->

                Log.d(
                    "VOICE",
                    "voice menu, validate result: $result, $searchItems"
                )

                val entry = searchItems.entries.maxByOrNull {
                    // get the most matched item with the voice result
                    StringSimilarity.similarity(
                        result,
                        it.key
                    )
                }

                Log.d(
                    "VOICE",
                    "voice menu, entry key: ${entry?.key}"
                )
                entry
            }
        } else {
            null
        }

        if (matchedEntry != null) {
            // The match must score strictly above ACCEPTED_PERCENT. A weaker best match replays the
            // menu's own prompt instead of selecting anything.
            if (StringSimilarity.similarity(voiceResults[0], matchedEntry.key) > StringSimilarity.ACCEPTED_PERCENT) {
                Log.d(
                    "VOICE",
                    "voice menu, validate selection: ${matchedEntry.value}"
                )
                validateSelection(matchedEntry.value)
            } else {
                playVoiceMessage(
                    messageResId = getMenuNameResId()
                )
            }
        } else {
            // This runs when the recognizer returned nothing or searchItems has no entries.
            playVoiceMessage(
                messageResId = R.raw.general_the_word_is_not_understanded
            )
        }
    }

    /**
     * selectItem runs before the success message. For an invalid ID, selectItem is not called, and
     * only the failure hook runs.
     */
    private fun validateSelection(selectedItemId: Int) {
        if (isValidSelection(selectedItemId)) {
            Log.d("VOICE", "selected item key:${menuItems.get(selectedItemId)} is valid")
            selectItem(selectedItemId)
            playSuccessMessage()
        } else makeFailedSelectionMessage()
    }

    abstract fun selectItem(value: Int)

    abstract fun makeSuccessMessage(itemName: String): String

    abstract fun isValidSelection(key: Int): Boolean

    abstract fun makeFailedSelectionMessage()

    abstract fun playSuccessMessage()

    abstract fun getSelected(): SelectedItem?

    fun playVoiceForItem(
        rawFileName: String,
        itemName: String,
        prefixResId: Int? = null,
        voiceCallback: VoiceCallback? = null
    ) {
        Log.d("VOICE-item", "file: $rawFileName")
        // A result of 0 means there is no raw clip by that name. It becomes null, so the item name
        // is spoken as text instead.
        var itemNameResId: Int? = getResIdByName(rawFileName)
        if (itemNameResId == 0) itemNameResId = null

        if (itemNameResId != null) {
            // With a prefix, the item clip is chained after the prefix clip through
            // combination2ResId. The text fallback ignores prefixResId.
            if (prefixResId != null)
                playVoiceMessage(
                    messageResId = prefixResId,
                    combination2ResId = itemNameResId,
                    voiceCallback = voiceCallback
                )
            else
                playVoiceMessage(
                    messageResId = itemNameResId,
                    voiceCallback = voiceCallback
                )
        } else {
            playVoiceMessage(
                txtMessage = itemName,
                voiceCallback = voiceCallback
            )
        }
    }

    abstract fun getMenuNameResId(): Int
}
