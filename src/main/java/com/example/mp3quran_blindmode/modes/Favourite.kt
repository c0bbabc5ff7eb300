/*
 * Keeps a voice-driven list of favourite sura, reciter and narrator combinations, read once from a
 * JSON string in UserPreferences and written back through DataPersister after every change.
 * Navigation moves an index through MenuIndexProvider and announces the item as a chain of clips
 * that ends in a voice prompt. Recognising the deletion word arms deletion mode, and the next
 * selectCurrentItem then removes the current item instead of activating it. Messages played with
 * this class as callback clear that mode when they finish.
 */
package com.example.mp3quran_blindmode.modes

import android.content.Context
import android.util.Log
import com.example.mp3quran_blindmode.ModeController
import com.example.mp3quran_blindmode.R
import com.example.mp3quran_blindmode.UserPreferences
import com.example.mp3quran_blindmode.utils.MediaPlayerStatus
import com.example.mp3quran_blindmode.utils.StringSimilarity
import com.example.mp3quran_blindmode.utils.VoiceCallback
import com.example.mp3quran_blindmode.utils.getResIdByName
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class Favourite(
    context: Context,
    private val preferences: UserPreferences,
    private val deletionStateListener: DeletionStateListener,
    private val mediaPlayerStatus: MediaPlayerStatus,
    activityInteractionListener: ModeController.ActivityInteractionListener
) : VoiceMenuBase(context, mediaPlayerStatus, activityInteractionListener),
    VoiceCallback {
    companion object{
        /**
         * Spoken word that validateVoiceResult compares recognised phrases against to decide
         * whether the user asked to delete the current favourite.
         */
        const val DELETION_COMMAND: String = "حذف"
    }

    /**
     * Every later add or remove changes this list in place and then saves the whole list back to
     * preferences.
     */
    private val menuItems: ArrayList<FavouriteItem>  = DataPersister.getFavourites(preferences.favourites)

    /**
     * Built with the initial size, so add and removeItem call updateSize afterwards to keep the
     * wrap-around in range.
     */
    private val indexProvider = MenuIndexProvider(menuItems.size)

    var waitingForLongPressToDelete: Boolean = false
        set(value){
            field = value
            deletionStateListener.onDeletionStateChanged()
        }

    private var currentIndex: Int = 0

    // Announces sura, then reciter, then narrator, then asks whether to delete the item.
    private fun playFavouriteVoice(itemIndex: Int){
        // A lookup result of 0 means there is no recorded clip for that id, and the matching step
        // then speaks the stored name instead.
        val suraVoiceId = getResIdByName(Sura.getRawFileName(menuItems[itemIndex].sura.id))
        val reciterVoiceId = getResIdByName(Reciter.getRawFileName(menuItems[itemIndex].reciter.id))
        val narratorVoiceId = getResIdByName(Narrator.getRawFileName(menuItems[itemIndex].rewaya.id))
        // The callbacks are declared in reverse order because each one names the next. The sura
        // clip finishes into playSura, which plays the reciter and continues in playReciter, which
        // plays the narrator and ends in playRewaya, which asks for voice input.
        val playRewaya: VoiceCallback = object: VoiceCallback{
            override fun onVoiceStarted() {}
            override fun onVoiceFinished() {
                askToRemoveItem()
            }
        }
        val playReciter: VoiceCallback = object: VoiceCallback{
            override fun onVoiceStarted() {}
            override fun onVoiceFinished() {
                val narratorName: Int? = if (narratorVoiceId != 0) narratorVoiceId else null
                if (narratorName != null) {
                    playVoiceMessage(
                        pre2 = R.raw.general_by_reciter_2,
                        text = narratorName,
                        callback = playRewaya
                    )
                } else {
                    playVoiceMessage(
                        pre1 = menuItems[itemIndex].rewaya.name,
                        callback = playRewaya
                    )
                }
            }
        }
        val playSura: VoiceCallback = object: VoiceCallback{
            override fun onVoiceStarted() {}
            override fun onVoiceFinished() {
                val reciterName = if (reciterVoiceId != 0) reciterVoiceId else null
                if (reciterName != null) {
                    playVoiceMessage(
                        pre2 = R.raw.general_by_voice,
                        text = reciterName,
                        callback = playReciter
                    )
                } else {
                    playVoiceMessage(
                        pre1 = menuItems[itemIndex].reciter.name,
                        callback = playReciter
                    )
                }
            }

        }
        // Starts the chain; the remaining announcements and the prompt run from the callbacks as
        // each clip finishes.
        val suraName = if (suraVoiceId != 0) suraVoiceId else null
        if (suraName != null) {
            playVoiceMessage(
                pre2 = suraName,
                callback = playSura
            )
        } else {
            playVoiceMessage(
                pre1 = menuItems[itemIndex].sura.name,
                callback = playSura
            )
        }
    }

    override fun sayCurrentItemName() {
        // With an empty list a single message is played with this as callback, so when it ends it
        // also clears deletion mode.
        if (menuItems.size > 0) {
            playFavouriteVoice(currentIndex)
        } else {
            playVoiceMessage(pre2 = R.raw.general_choices_list_does_not_exists, callback = this)
            Log.d("LOG_TAG", "No Favourite Items!")
        }
    }

    fun askToRemoveItem(){
        // Runs after the narrator clip, so every announced item ends with a chance to speak the
        // deletion word.
        requestVoiceInput(null, null, true)
    }

    override fun previousItem(){
        // While deletion is pending this gesture does nothing, whereas nextItem first cancels
        // deletion and then moves on.
        val deletionModeEnabled = waitingForLongPressToDelete
        if (!deletionModeEnabled) {
            Log.d("FAV", "prev, i:$currentIndex, s:${menuItems.size}")
            if (menuItems.size > 0) {
                currentIndex = indexProvider.previousItem()
                playFavouriteVoice(currentIndex)
            }
        }
    }

    override fun pageUp(){
        if (menuItems.size > 0) {
            currentIndex = indexProvider.previousPage()
            playFavouriteVoice(currentIndex)
        }
    }

    override fun nextItem(){
        waitingForLongPressToDelete = false
        Log.d("FAV", "next, i:$currentIndex, s:${menuItems.size}")
        if (menuItems.size > 0) {
            currentIndex = indexProvider.nextItem()
            playFavouriteVoice(currentIndex)
        }
    }

    override fun pageDown(){
        if (menuItems.size > 0) {
            currentIndex = indexProvider.nextPage()
            playFavouriteVoice(currentIndex)
        }
    }

    override fun selectCurrentItem(){
        if (waitingForLongPressToDelete){
            // In deletion mode a long press confirms the removal. An empty list speaks the
            // no-choices clip, a successful removal speaks general_removed, and an index past the
            // end speaks general_favourites.
            val audioTextId: Int? = if (menuItems.size == 0) {
                R.raw.general_choices_list_does_not_exists
            } else {
                if (removeItem(currentIndex)) R.raw.general_removed else R.raw.general_favourites
            }
            playVoiceMessage(pre2 = audioTextId, callback = this)
        } else {
            if (currentIndex < menuItems.size) {
                // Destructures by position, so the field order sura, reciter, rewaya in
                // FavouriteItem decides which id goes to which preference.
                val (sura1, reciter1, rewaya1) = menuItems[currentIndex]
                preferences.suraId = sura1.id
                preferences.reciterId  = reciter1.id
                preferences.narratorId = rewaya1.id
                playVoiceMessage(
                    pre2 = R.raw.general_the_choise_has_been_activated,
                    callback = this
                )
            }
        }
    }

    private fun removeItem(itemIndex: Int): Boolean{
        // Returns false when the index is past the end, which leaves both the list and the stored
        // JSON unchanged.
        if (menuItems.size > itemIndex) {
            Log.d("LOG_TAG", "Favourite: remove: ${menuItems[itemIndex]}")
            menuItems.removeAt(itemIndex)
            indexProvider.updateSize(menuItems.size)
            preferences.favourites = DataPersister.saveFavourites(menuItems)
            // After a removal, the next long press targets the first item. For example, removing
            // index 3 of 5 leaves 4 items with currentIndex 0.
            currentIndex = 0
            return true
        }
        return false
    }

    override fun validateVoiceResult(voiceResults: ArrayList<String>){
        // Picks the one phrase closest to the deletion word, so a single good match among several
        // recogniser guesses is enough. An empty list gives null and falls through to the
        // not-understood clip.
        val bestVoiceResult = voiceResults.maxByOrNull { StringSimilarity.similarity(it ?: "", DELETION_COMMAND) }
        if (bestVoiceResult != null) {
            Log.d("VOICE", "favourite, validate result: $bestVoiceResult")
            val deleteCommandMatch = StringSimilarity.similarity(bestVoiceResult, DELETION_COMMAND)
            if (deleteCommandMatch > StringSimilarity.ACCEPTED_PERCENT) {
                waitingForLongPressToDelete = true
                val firstInstructionId = R.raw.general_long_press_center_to_confirm
                val secondInstructionsId = R.raw.general_or_press_any_other_position_for_another_choice
                // Deletion mode is now armed, and the next selectCurrentItem removes the current
                // item instead of activating it.
                playVoiceMessage(pre2 = firstInstructionId, text = secondInstructionsId)
                return
            }
        }
        playVoiceMessage(pre2 = R.raw.general_the_word_is_not_understanded)
    }

    fun add(favouriteItem: FavouriteItem){
        Log.d("LOG_TAG", "Favourite: added ${favouriteItem.sura.name}-${favouriteItem.reciter.name}-${favouriteItem.rewaya.name}")
        // Uses the data-class equals of FavouriteItem, which compares its three fields, so a
        // duplicate is neither added nor announced.
        if (!menuItems.contains(favouriteItem)) {
            menuItems.add(favouriteItem)
            indexProvider.updateSize(menuItems.size)
            preferences.favourites = DataPersister.saveFavourites(menuItems)
            playVoiceMessage(pre2 = R.raw.general_has_been_added, text = R.raw.general_for_favourites, callback = this)
        }
        Log.d("FAV", "prefs: ${preferences.favourites}")
    }

    override fun onVoiceStarted() {}

    override fun onVoiceFinished() {
        // Runs at the end of every message played with this as callback, so those messages also
        // leave deletion mode.
        mediaPlayerStatus.stopPlayer()
        waitingForLongPressToDelete = false
    }

    override fun getCurrentModeMessage(): String {
        return if (waitingForLongPressToDelete)
            "قائمة المفضلة\n-الاستماع للتلاوة\n-ضغطة طويلة لحذف العنصر الحالي"
        else
            "قائمة المفضلة\n-الاستماع للتلاوة\n-ضغطة طويلة لاختيار العنصر الحالي"
    }

    override fun toString(): String {
        return "Favourite"
    }

    class DataPersister {
        companion object {
            fun getFavourites(json: String): ArrayList<FavouriteItem>{
                // Reads the string as a list of FavouriteItem through a TypeToken, because the
                // generic element type cannot be passed as a plain class.
                return Gson().fromJson(
                    json,
                    object : TypeToken<List<FavouriteItem>>() {}.type
                )
            }

            fun saveFavourites(items: ArrayList<FavouriteItem>): String{
                return Gson().toJson(items)
            }
        }
    }

    /**
     * Takes no arguments, so an implementer that needs the new state reads
     * waitingForLongPressToDelete itself.
     */
    interface DeletionStateListener{
        fun onDeletionStateChanged()
    }


}
