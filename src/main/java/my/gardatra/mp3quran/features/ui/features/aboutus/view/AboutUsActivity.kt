/*
 * Shows an about screen built with Jetpack Compose inside the app theme. One full-screen layer
 * holds a stretched background image with a back button above it, and a second full-screen layer
 * centres a logo over Arabic and English about texts. The companion builds the launch Intent and
 * stores the caller's int under the key "from_where". Back presses go through the activity's back
 * dispatcher rather than calling finish directly.
 */
package my.gardatra.mp3quran.features.ui.features.aboutus.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.theme.MP3Quran_newTheme
import my.gardatra.mp3quran.theme.textColor

class AboutUsActivity : ComponentActivity() {
    companion object {
        private val TAG = ComponentActivity::class.simpleName
        /**
         * Builds an explicit Intent for this activity from any Context. The int is stored as the
         * "from_where" extra, so a caller passing 2 gets getIntExtra("from_where", default) == 2
         * on this activity's intent.
         */
        fun newInstance(mActivity: Context, fromWhere: Int): Intent {
            val intent = Intent(mActivity, AboutUsActivity::class.java)
            intent.putExtra("from_where", fromWhere)
            return intent
        }
    }
    /**
     * Content is set on each creation, including after a configuration change. Nothing from
     * savedInstanceState is restored, because the screen holds no state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MP3Quran_newTheme() {
                ScreenUi()
            }
        }
    }

    @Composable
    fun ScreenUi() {
        // This first layer is aligned to the top start, so the Row holding the back button sits in
        // the top-left corner.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Row(
                modifier = Modifier.zIndex(1f),
                horizontalArrangement = Arrangement.Start, // Aligns icon to the left
                verticalAlignment = Alignment.Top,         // Aligns icon to the top
            ) {
                // Going through onBackPressedDispatcher lets any registered back callbacks run
                // first. Only when none handles the press does the activity take its default back
                // action.
                IconButton(onClick = { onBackPressedDispatcher.onBackPressed() }) {
                    Icon(
                        painter = painterResource(id = R.drawable.img),
                        contentDescription = "Play button",
                        tint = Color.Unspecified  // Keep the drawable's own colors
                    )
                }

                Spacer(modifier = Modifier.height(25.dp))

            }
            // Declared after the Row; the Row's zIndex keeps the back button drawn above it.
            Image(
                painter = painterResource(id = R.drawable.ic_splash_bacground),
                contentDescription = null,  // Decorative background
                modifier = Modifier.matchParentSize(), // Make the image fill the entire Box
                contentScale = ContentScale.FillBounds   // Stretch to fill the Box, ignoring aspect ratio
            )
        }
        // This second full-screen layer is emitted after the first, so it is placed over it. It
        // only centres its Column and has no background of its own.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The two padding calls add up, giving 10 + 10 = 20dp of inset on every side of the
            // Column.
            Column(modifier = Modifier
                .padding(10.dp)
                .padding(10.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally){
                Image(
                    painter = painterResource(id = R.drawable.ic_logo),
                    contentDescription = null,  // Decorative logo
                )
                Spacer(modifier = Modifier.height(10.dp))
                // Both texts are read from the activity's string resources, so they follow the
                // device's resource configuration. They share the colour, the 15sp size and the
                // bold font.
                Text(text = getString(R.string.about_ar),
                    color = textColor,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.frutiger_lt_arabic_65_bold)))
                Spacer(modifier = Modifier.height(5.dp))
                Text(text = getString(R.string.about_en),
                    color = textColor,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.frutiger_lt_arabic_65_bold)))
            }
        }
    }
}
