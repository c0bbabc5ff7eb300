package my.gardatra.mp3quran.utils.preview

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.content.res.Configuration.UI_MODE_TYPE_NORMAL
import androidx.compose.ui.tooling.preview.Preview

/**
 *  It generates previews for below 2 themes:
 *  1.Light theme
 *  2.Dark theme
 */
@Preview(name = "Dark Mode", uiMode = UI_MODE_NIGHT_YES or UI_MODE_TYPE_NORMAL, showBackground = true)
@Preview(name = "Light Mode", uiMode = UI_MODE_NIGHT_NO or UI_MODE_TYPE_NORMAL, showBackground = true)
@Retention(AnnotationRetention.RUNTIME)
annotation class ThemeModePreview
