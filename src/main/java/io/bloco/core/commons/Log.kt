package io.bloco.core.commons

/**
 * Hands messages to the installed logger; with none installed they are dropped.
 */
object Log {

    var logger: Logger? = null

    interface Logger {
        fun log(level: Level, tag: String?, message: String, throwable: Throwable?)
    }

    enum class Level { ERROR, WARN, INFO, DEBUG, VERBOSE }
}

fun loge(message: String, throwable: Throwable) {
    Log.logger?.log(Log.Level.ERROR, null, message, throwable)
}
