/*
 * A full-screen confirmation asks the user whether to leave the app, and its content is drawn with
 * Jetpack Compose. onCreate hands the whole window to ScreenUi, which stacks an icon, a title, a
 * question and two wide pill-shaped buttons in the middle of a textColor background. The first
 * button passes this activity to NavigationUtils.navToReciters. The second finishes the activity
 * and then ends the whole process. Callers get the launching Intent from newInstance, which
 * attaches an Int under the "from_where" key.
 */
package my.gardatra.mp3quran.features.ui.features.reciters.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.system.exitProcess
import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.theme.textColor
import my.gardatra.mp3quran.theme.white
import my.gardatra.mp3quran.utils.NavigationUtils

class CloseAppConfirmation : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setContent replaces any view-based layout with the ScreenUi composition, so it is the
        // only content this activity shows.
        setContent {
            ScreenUi()
        }
    }

    @Composable
    private fun ScreenUi() {
        // Centering on both axes keeps the icon, texts and buttons grouped in the middle of the
        // screen whatever its size.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(textColor),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A null contentDescription makes accessibility services skip the icon and treat it as
            // decoration only.
            Image(
                painter = painterResource(id = R.drawable.ic_logout),
                contentDescription = null,
                modifier = Modifier.width(120.dp).height(120.dp)
            )

            Spacer(modifier = Modifier.height(10.dp))

            // getString resolves against the activity's current configuration, so the title
            // follows the device locale's string resources.
            Text(
                text = getString(R.string.exit_mp3_quran),
                color = white,
                fontSize = 25.sp,
                fontFamily = FontFamily(Font(R.font.frutiger_lt_arabic_65_bold)),
            )

            Spacer(modifier = Modifier.height(10.dp))

            // The question uses the same font as the title at 20sp instead of 25sp, so it reads as
            // secondary.
            Text(
                text = getString(R.string.exit_mp3_quran_sure),
                color = white,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.frutiger_lt_arabic_65_bold)),
            )

            // Go to Reciters Screen
            Button(
                onClick = {
                    NavigationUtils.navToReciters(this@CloseAppConfirmation)
                },
                modifier = Modifier
                    .width(800.dp)
                    .height(100.dp),
                shape = RoundedCornerShape(50.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = white,
                    contentColor =    white,
                ),
                elevation = ButtonDefaults.buttonElevation(
                    defaultElevation = 10.dp,
                    pressedElevation = 6.dp
                ),
                border = BorderStroke(
                    width = 2.dp,
                    color = white
                )
            ) {
                // The explicit color here overrides the button's contentColor, so the label
                // appears in textColor on the white fill, the reverse of the exit button.
                Text(
                    text = getString(R.string.go_back),
                    color = textColor,
                    fontSize = 50.sp,
                    fontFamily = FontFamily(Font(R.font.frutiger_lt_arabic_65_bold)),
                )
            }

            // This 15dp gap is the only spacing between the two buttons.
            Spacer(modifier = Modifier.height(15.dp))

            // The exit button inverts the first button's scheme, with a textColor fill and border
            // and white text.
            Button(
                onClick = {
                    finish()
                    exitProcess(0) // Close the app
                },
                modifier = Modifier
                    .width(800.dp)
                    .height(100.dp),
                shape = RoundedCornerShape(50.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = textColor,
                    contentColor = white,
                ),
                elevation = ButtonDefaults.buttonElevation(
                    defaultElevation = 10.dp,
                    pressedElevation = 6.dp
                ),
                border = BorderStroke(
                    width = 2.dp,
                    color = textColor
                )
            ) {
                // The label reuses the title string, so the button repeats the action named at the
                // top of the screen.
                Text(
                    text = getString(R.string.exit_mp3_quran),
                    color = white,
                    fontSize = 50.sp,
                    fontFamily = FontFamily(Font(R.font.frutiger_lt_arabic_65_bold))
                )
            }
        }
    }

    companion object {
        /**
         * simpleName returns null for anonymous classes, which is why TAG is typed String?.
         */
        private val TAG: String? = CloseAppConfirmation::class.simpleName

        /**
         * Only builds the Intent, so the caller still has to pass it to startActivity. Whoever
         * reads fromWhere must use the same "from_where" key and read it as an Int, for example
         * with getIntExtra and a default.
         */
        fun newInstance(mActivity: Context, fromWhere: Int): Intent {
            val intent = Intent(mActivity, CloseAppConfirmation::class.java)
            intent.putExtra("from_where", fromWhere)
            return intent
        }
    }
}
