/*
 * Shared intent extra key and values recording which screen started an activity.
 */
package my.gardatra.mp3quran.utils

object ConstantApp {

    const val FROM_WHERE = "from_where"

    const val FROM_OTHERS = 0
    const val FROM_SPLASH = 1
}
