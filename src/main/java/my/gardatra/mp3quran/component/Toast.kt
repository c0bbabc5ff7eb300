/*
 * Shows a long Android toast with text resolved from a string resource id, using the current
 * composition's context.
 */
package my.gardatra.mp3quran.component

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

@Composable
fun Toast(stringId: Int) {
    val context = LocalContext.current
    // This runs each time the composable executes, so every recomposition shows the toast again.
    Toast.makeText(context, stringResource(stringId), Toast.LENGTH_LONG).show()

}
