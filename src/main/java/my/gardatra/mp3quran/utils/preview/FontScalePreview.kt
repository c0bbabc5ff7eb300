package my.gardatra.mp3quran.utils.preview

import androidx.compose.ui.tooling.preview.Preview

/**
 *  It generates preview with 3 font scales :
 *  1.Scale-0.7f
 *  2.Scale-1.0f
 *  3.Scale-1.5f
 */
@Retention(AnnotationRetention.RUNTIME)
@Preview(name = "Scale-0.7f", fontScale = 0.7f)
@Preview(name = "Scale-1.0f", fontScale = 1.0f)
@Preview(name = "Scale-1.5f", fontScale = 1.5f)
annotation class FontScalePreview
