/*
 * Joins VoiceInputRequest's voice input behaviour with the MenuNavigation contract, so menus get
 * both from a single parent class.
 */
package com.example.mp3quran_blindmode.modes

import android.content.Context
import com.example.mp3quran_blindmode.ModeController
import com.example.mp3quran_blindmode.utils.MediaPlayerStatus
import com.example.mp3quran_blindmode.utils.MenuNavigation

abstract class VoiceMenuBase(
    context: Context,
    mediaPlayerStatus: MediaPlayerStatus,
    activityInteractionListener: ModeController.ActivityInteractionListener
) : VoiceInputRequest (
    context,
    mediaPlayerStatus,
    activityInteractionListener
), MenuNavigation
