/*
 * Turns touch gestures into spoken-menu navigation and player commands. It builds the sura,
 * narrator, reciter and favourite menus around one shared UserPreferences and passes the
 * controller itself to them as a callback. currentMode holds the open menu, or null for the main
 * screen, and currentVoiceMode holds the menu awaiting a voice search. Corner long presses open a
 * menu, corner short presses start a voice search, and swipes move through the open menu. The
 * center press plays the stored selection or confirms a menu item. Every change of menu goes
 * through onModeChanged.
 */
package com.example.mp3quran_blindmode

import android.content.Context
import android.util.Log
import com.example.mp3quran_blindmode.modes.Favourite
import com.example.mp3quran_blindmode.modes.FavouriteItem
import com.example.mp3quran_blindmode.modes.Narrator
import com.example.mp3quran_blindmode.modes.Reciter
import com.example.mp3quran_blindmode.modes.Sura
import com.example.mp3quran_blindmode.modes.VoiceInputRequest
import com.example.mp3quran_blindmode.modes.VoiceMenuBase
import com.example.mp3quran_blindmode.modes.VoiceMessage
import com.example.mp3quran_blindmode.utils.BlindModeDataParser
import com.example.mp3quran_blindmode.utils.InputCheck
import com.example.mp3quran_blindmode.utils.MediaPlayerStatus
import com.example.mp3quran_blindmode.utils.MenuNavigation
import com.example.mp3quran_blindmode.utils.TouchListener
import com.example.mp3quran_blindmode.utils.VoiceCallback
import com.example.mp3quran_blindmode.utils.VoiceInput
import java.util.ArrayList

class ModeController(
    val context: Context,
    blindModeData: BlindModeDataParser,
    private val blindModePlayerInteraction: BlindModePlayerInteraction,
    private val activityInteractionListener: ActivityInteractionListener
) :
    TouchListener, MediaPlayerStatus, InputCheck {
    private val preferences = UserPreferences(context)
    private val sura = Sura(
        context,
        blindModeData.suraMenuList,
        blindModeData.suraSearchList,
        preferences,
        this,
        this,
        activityInteractionListener
    )
    /**
     * The rewaya list is fetched once, at construction, for the reciterId stored at that moment.
     */
    private val narrator = Narrator(
        context,
        blindModePlayerInteraction.getRewayaListForReciter(preferences.reciterId),
        blindModeData.rewayaSearchList,
        preferences,
        this,
        this,
        activityInteractionListener
    )
    private val reciter = Reciter(
        context,
        narrator,
        blindModeData.reciterMenuList,
        blindModeData.reciterSearchList,
        preferences,
        this,
        this,
        blindModePlayerInteraction,
        activityInteractionListener
    )
    /**
     * Refreshes the on-screen mode text whenever the favourite menu enters or leaves its deletion
     * state.
     */
    private val favourite = Favourite(
        context, preferences,
        object : Favourite.DeletionStateListener {
            override fun onDeletionStateChanged() {
                updateCurrentModeText(currentMode)
            }
        },
        this,
        activityInteractionListener
    )

    private val helpMessage = VoiceMessage(
        context,
        this
    )

    /**
     * Set by pausePlayer and cleared by resumePlayer and stopPlayer. While it is true,
     * onShortPressCenter does nothing.
     */
    private var isPlayerPaused = false
    /**
     * Null means the main screen. There, swipes do nothing and a long center press adds a
     * favourite.
     */
    private var currentMode: MenuNavigation? = null
    private var currentVoiceMode: VoiceInputRequest? = null

    /**
     * Pauses playback if a menu was open, switches to the new menu (null for the main screen),
     * clears the favourite menu's pending delete, updates the mode text and speaks the new menu's
     * current item. Any non-null menu passed here must also implement MenuNavigation, or the cast
     * throws.
     */
    private fun onModeChanged(menu: VoiceMenuBase?) {
        if (currentMode != null) {
            blindModePlayerInteraction.onPause()
        }
        Log.d("TAG", "opened ${currentMode?.javaClass?.simpleName} menu")
        currentMode = menu as MenuNavigation?
        favourite.waitingForLongPressToDelete = false
        updateCurrentModeText(currentMode)
        if (menu != null) {
            menu.sayCurrentItemName()
        }
    }

    override fun existed(reciterId: Int, rewayaId: Int, suraId: Int): Boolean {
        return blindModePlayerInteraction.isExisted(reciterId, rewayaId, suraId)
    }


    //Media player

    override fun pausePlayer() {
        // Besides pausing, this cancels all four menus' voice recognizers, so no search finishes
        // while paused.
        isPlayerPaused = true
        blindModePlayerInteraction.onPause()
        sura.cancelVoiceRecognizer()
        reciter.cancelVoiceRecognizer()
        narrator.cancelVoiceRecognizer()
        favourite.cancelVoiceRecognizer()
        Log.d("VOICE", "pausePlayer")
    }

    override fun resumePlayer() {
        blindModePlayerInteraction.onResume()
        isPlayerPaused = false
        Log.d("VOICE", "resumePlayer")
    }

    override fun stopPlayer() {
        blindModePlayerInteraction.onStop()
        isPlayerPaused = false
    }

    override fun onSwipeUp() {
        Log.d("TAG", "onSwipeUp, currentMode: $currentMode")
        currentMode?.nextItem()
    }

    override fun onSwipeTwoFingersUp() {
        currentMode?.pageDown()
    }

    override fun onSwipeDown() {
        Log.d("TAG", "onSwipeDown, currentMode: $currentMode")
        currentMode?.previousItem()
    }

    override fun onSwipeTwoFingersDown() {
        currentMode?.pageUp()
    }

    /**
     * Returns to the main screen. It cancels any pending voice search and stops the open
     * VoiceMessage, falling back to helpMessage when the open mode is not a VoiceMessage.
     */
    override fun onSwipeRight() {
        currentVoiceMode?.cancelVoiceRecognizer()
        (currentMode as? VoiceMessage)?.stopVoiceMessage() ?: helpMessage.stopVoiceMessage()
        onModeChanged(null)
    }

    override fun onSwipeLeft() {
        currentMode?.sayCurrentItemName()
    }

    /**
     * With no menu open, the current sura, reciter and narrator selections are added to
     * favourites; afterwards the controller always returns to the main screen.
     */
    override fun onLongPressCenter() {
        activityInteractionListener.onVibrate()
        Log.d("TAG", "onLongPressCenter")
        currentMode?.selectCurrentItem()
            ?: favourite.add(FavouriteItem(sura.getSelected(), reciter.getSelected(), narrator.getSelected()))
        onModeChanged(null)
    }

    /**
     * The four corner long presses share a pattern: TL opens reciter, TR sura, BL narrator and BR
     * favourite. Each clears currentVoiceMode.
     */
    override fun onLongPressTL() {
        activityInteractionListener.onVibrate()
        Log.d("TAG", "onLongPressTL")
        onModeChanged(reciter)
        currentVoiceMode = null
    }

    override fun onLongPressTR() {
        activityInteractionListener.onVibrate()
        Log.d("TAG", "onLongPressTR")
        onModeChanged(sura)
        currentVoiceMode = null
    }

    override fun onLongPressBL() {
        activityInteractionListener.onVibrate()
        onModeChanged(narrator)
        Log.d("TAG", "onLongPressBL")
        currentVoiceMode = null
    }

    override fun onLongPressBR() {
        activityInteractionListener.onVibrate()
        Log.d("TAG", "onLongPressBR")
        onModeChanged(favourite)
        currentVoiceMode = null
    }

    /**
     * Plays the stored selection, with narratorId filling the moshafType slot, and leaves any open
     * menu. The press is ignored while the player is paused.
     */
    override fun onShortPressCenter() {
        Log.d("TAG", "onShortPressCenter")
        if (!isPlayerPaused) {
            onModeChanged(null)
            blindModePlayerInteraction.onPlayPressed(
                preferences.narratorId,
                preferences.reciterId,
                preferences.suraId
            )
        }
    }

    /**
     * Corner short presses play a spoken prompt, remember which menu awaits the search and return
     * to the main screen. TL is for reciter, TR for sura and BL for narrator.
     */
    override fun onShortPressTL() {
        Log.d("TAG", "onShortPressTL")
        reciter.requestVoiceInput(
            R.raw.general_enter_name_reciter
        )
        currentVoiceMode = (reciter)
        onModeChanged(null)
    }

    override fun onShortPressTR() {
        Log.d("TAG", "onShortPressTR")
        sura.requestVoiceInput(
            R.raw.general_enter_name_surah
        )
        currentVoiceMode = (sura)
        onModeChanged(null)
    }

    override fun onShortPressBL() {
        Log.d("TAG", "onShortPressBL")
        narrator.requestVoiceInput(
            R.raw.general_enter_name_recittion
        )
        currentVoiceMode = (narrator)
        onModeChanged(null)
    }

    /**
     * Reads the sura, then the reciter, then the narrator. Each read starts from the previous
     * one's onVoiceFinished, so the names never overlap.
     */
    override fun onShortPressBR() {
        Log.d("TAG", "onShortPressBR")
        sura.readSelectedItem(object : VoiceCallback {
            override fun onVoiceStarted() {

            }

            override fun onVoiceFinished() {
                Log.d("TAG", "finished reading sura name")
                reciter.readSelectedItem(object : VoiceCallback {
                    override fun onVoiceStarted() {

                    }

                    override fun onVoiceFinished() {
                        Log.d("TAG", "finished reading reciter name")
                        narrator.readSelectedItem()
                    }

                })
            }
        })
        currentVoiceMode = null
        onModeChanged(null)
    }

    /**
     * Without an open menu, this shows the fixed main-screen text.
     */
    private fun updateCurrentModeText(currentMode: MenuNavigation?) {
        activityInteractionListener.onModeChanged(currentMode?.getCurrentModeMessage()
            ?: "الرئيسية\n-الاستماع للتلاوة\n-ضغطة طويلة لإضافة الملف الحالي للمفضلة")
    }

    fun destroy() {
        sura.destroy()
        reciter.destroy()
        narrator.destroy()
        favourite.destroy()
    }

    /**
     * Writes only the stored preference; the menus are not told here.
     */
    fun setSura(suraId: Int) {
        preferences.suraId = suraId
    }

    /**
     * Callbacks the hosting screen supplies for recognized speech, mode text and vibration.
     */
    interface ActivityInteractionListener {
        fun onVoiceRecognized(results: ArrayList<String>?)
        fun onModeChanged(modeName: String)
        fun onVibrate()
    }
}
