package com.example.mp3quran_blindmode.utils

/**
 * messageResId and withMessageResId default to null; silentErrorMessage defaults to false.
 */
interface VoiceInput {
    /**
     * Requests voice input from the user
     *
     * @param silentErrorMessage Disable showing error message
     */
    fun requestVoiceInput(messageResId: Int?=null,withMessageResId:Int? =null, silentErrorMessage:Boolean = false)

    /**
     * Verify the voice input contents
     *
     * @param voiceResults recognized results
     */
    fun validateVoiceResult(voiceResults: ArrayList<String>)


}
