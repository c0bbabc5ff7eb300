/*
 * Adapts the bloco core Log.Logger interface to Android logcat by translating each Log.Level into
 * the matching android.util.Log priority before writing.
 */
package my.gardatra.mp3quran.utils

import io.bloco.core.commons.Log

class AndroidLogger : Log.Logger {
    override fun log(level: Log.Level, tag: String?, message: String, throwable: Throwable?) {
        val priority = when (level) {
            Log.Level.ERROR -> android.util.Log.ERROR
            Log.Level.WARN -> android.util.Log.WARN
            Log.Level.INFO -> android.util.Log.INFO
            Log.Level.DEBUG -> android.util.Log.DEBUG
            Log.Level.VERBOSE -> android.util.Log.VERBOSE
        }

        // Errors and warnings both go through Log.e, so warnings are written at error priority
        // with their throwable; every other level uses println, which drops the throwable.
        when (priority) {
            android.util.Log.ERROR, android.util.Log.WARN -> android.util.Log.e(tag, message, throwable)
            else -> android.util.Log.println(priority, tag, message)
        }


    }
}
