/*
 * The fixed choices of playback speed, each holding its rate multiplier.
 */
package my.gardatra.mp3quran.data.room.model

enum class PlayerSpeed(val speed: Float) {
    SPEED_0_5X(0.5f),
    SPEED_0_75X(0.75f),
    SPEED_1X(1.0f),
    SPEED_1_25_X(1.25f),
    SPEED_1_75_X(1.75f),
    SPEED_2X(2.0f)
}
