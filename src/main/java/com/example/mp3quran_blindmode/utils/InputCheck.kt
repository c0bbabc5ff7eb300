/*
 * Single query: does this combination of reciter, rewaya and sura ids exist.
 */
package com.example.mp3quran_blindmode.utils

interface InputCheck {
    fun existed(reciterId:Int, rewayaId:Int, suraId:Int):Boolean

}
