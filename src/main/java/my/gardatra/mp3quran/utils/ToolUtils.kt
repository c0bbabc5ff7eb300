/*
 * Formatting helpers that turn numbers and playback times into display text.
 */
package my.gardatra.mp3quran.utils

object ToolUtils {



    /**
     * Left-pads to three digits: 7 gives "007", 42 gives "042", and 123 or larger stays unchanged.
     */
    fun getNumberAsString(number: Long): String {
        return (if (number < 10) {
            "00"
        } else if (number < 100) {
            "0"
        } else {
            ""
        }) + number
    }


    /**
     * Converts milliseconds to mm:ss, e.g. 125000 gives "02:05"; minutes never roll into hours, so
     * 3700000 gives "61:40".
     */
    fun convertToText(time: Long): String {
        val min = (time / 1000) / 60
        val sec = (time / 1000) % 60
        return "${if (min < 10) {
            "0$min"
        } else {
            min.toString()
        }}:${if (sec < 10) {
            "0$sec"
        } else {
            sec.toString()
        }}"
    }

}
