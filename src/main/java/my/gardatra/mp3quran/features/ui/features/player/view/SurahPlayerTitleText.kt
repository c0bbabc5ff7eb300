package my.gardatra.mp3quran.features.ui.features.player.view

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import my.gardatra.mp3quran.theme.white

// Animated content showing the current surah name
internal fun SurahPlayerTitleText(
    surahName: MutableState<String?>
): @Composable AnimatedContentScope.(Int) -> Unit = {
    androidx.compose.material3.Text(
        text = surahName.value.toString(),
        color = white,
        fontSize = 20.sp,
        style = TextStyle(
            fontWeight = FontWeight.Bold
        )
    )
}
