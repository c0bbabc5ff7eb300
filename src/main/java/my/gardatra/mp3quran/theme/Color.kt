/*
 * Named colours for the Compose screens; LoadingAnimation uses yellow as its default.
 */
package my.gardatra.mp3quran.theme

import androidx.compose.ui.graphics.Color

val black = Color(0xFF000000)
val white = Color(0xFFFFFFFF)
val yellow = Color(0xFFF9A825)
val textColor = Color(0xFF0B2545)
val paleGrey = Color(0xFFE0E0E0)
val blue_01 = Color(0xFF1565C0)
val blue_95 = Color(0xFF1E88E5)
val blue_100 = Color(0xFF0D47A1)
