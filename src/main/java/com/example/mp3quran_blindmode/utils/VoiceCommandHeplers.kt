/*
 * Top-level helpers: look up raw resource ids by name through reflection on R.raw, give a 250 ms
 * vibration with a permission check, and map SpeechRecognizer error codes to Arabic messages.
 */
package com.example.mp3quran_blindmode.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.speech.SpeechRecognizer
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.example.mp3quran_blindmode.R

const val voiceLang = "ar"

/**
 * The request code passed to requestPermissions, used to match the result callback for this
 * request.
 */
const val PERMISSIONS_REQUEST_VIBRATE = 30031

fun getResIdByName(rawFileName: String): Int {
    var resId = 0
    Log.d("RES-raw", "resId:$rawFileName")
    try {
        // The raw ids are static int fields, so getInt takes null. Any failure, such as an unknown
        // name, is printed and the function returns 0.
        resId = R.raw::class.java.getField(rawFileName).getInt(null)


    } catch (e: Exception) {
        e.printStackTrace()
    }
    return resId
}


fun vibrate(activity: Activity) {
    if (ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.VIBRATE
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        // When a rationale is due, only a dialog with no buttons is shown and no permission
        // request is made this time.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.VIBRATE
            )
        ) {
            AlertDialog.Builder(activity)
                .setTitle("تفعيل صلاحية الهزاز")
                .setMessage("مطلوب تفعيل الهزاز في نظام ضعيفي البصر من أجل سهولة الاستخدام")
                .show()
        } else {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.VIBRATE),
                PERMISSIONS_REQUEST_VIBRATE
            )
        }
    } else {
        val vibrator =
            activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(250, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator?.vibrate(250)
        }
    }
}

fun getRecognitionErrorMessage(error: Int): String {
    return when (error) {
        SpeechRecognizer.ERROR_AUDIO -> "خطأ في تسجيل الصوت"
        // ERROR_CLIENT shares its message with the else branch, so these client errors cannot be
        // told apart from unknown codes.
        SpeechRecognizer.ERROR_CLIENT -> "خطأ غير معروف"
        SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "لا يوجد صلاحيات"
        SpeechRecognizer.ERROR_NETWORK -> "خطأ في الشبكة"
        SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "خلل في الاتصال"
        SpeechRecognizer.ERROR_NO_MATCH -> "لم يتم العثور على كلمة مطابقة"
        SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "السيرفر مشغول"
        SpeechRecognizer.ERROR_SERVER -> "خلل في السيرفر"
        SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "لم يتم التقاط أي كلمة"
        else -> "خطأ غير معروف"
    }
}
