/*
 * Declares a composable MainScreen whose body emits no UI.
 */
package my.gardatra.mp3quran.features.ui.features.search.view

import androidx.compose.runtime.Composable

@Composable
fun MainScreen() {
}
