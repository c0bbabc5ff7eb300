/*
 * Shows a list of app languages and applies the one the user taps. The view model's update state
 * is collected in composition, and a Success result is copied into the Compose state field `data`,
 * which LanguageList renders. Tapping an entry passes it to changeDefaultLanguage, which saves it
 * through the view model, switches the default locale and resource configuration, and then
 * navigates to the splash screen.
 */
package my.gardatra.mp3quran.features.ui.features.language.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dagger.hilt.android.AndroidEntryPoint
import io.bloco.core.domain.models.Languages
import java.util.Locale
import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.features.ui.features.language.viewmodel.LanguageViewModel
import my.gardatra.mp3quran.theme.LanguageScreenTheme
import my.gardatra.mp3quran.theme.textColor
import my.gardatra.mp3quran.utils.NavigationUtils

@AndroidEntryPoint
class LanguageActivity : Hilt_LanguageActivity() {

	private val viewModel by viewModels<LanguageViewModel>()
	/**
	 * Because this is Compose state, assigning a new list recomposes LanguageList. It starts
	 * empty, so no rows appear until a Success state arrives.
	 */
	var data: List<Languages> by mutableStateOf(arrayListOf())

	companion object {
		val TAG: String = LanguageActivity::class.java.simpleName

		// Stores fromWhere under the "from_where" extra key. Callers must use that exact key to
		// read it back.
		fun newInstance(mActivity: Context, fromWhere: Int): Intent {
			val intent = Intent(mActivity, LanguageActivity::class.java)
			intent.putExtra("from_where", fromWhere)
			return intent
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContent {
			LanguageScreenTheme {
				ScaffoldWithTopBar()
				// collectAsState re-runs this block on every emitted state. Only Success replaces
				// `data`; any other state leaves the last list on screen.
				when (val state = viewModel.updateState.collectAsState().value) {

					is LanguageUiState.Success -> {
						Log.e(TAG, "Success -> Lang: ${state.data.map { it.native }}")
						data = state.data
					}
					else -> {}
				}
			}
		}
	}

	@Composable
	internal fun ScaffoldWithTopBar() {
		Scaffold(
			topBar = {
				Row(
					horizontalArrangement = Arrangement.Start,
					verticalAlignment = Alignment.Top
				) {
					Row(
						Modifier.fillMaxWidth(),
						horizontalArrangement = Arrangement.Start,
						verticalAlignment = Alignment.Top
					) {
						// Goes through the dispatcher, so this button acts the same as the system
						// back action.
						IconButton(onClick = { onBackPressedDispatcher.onBackPressed() }) {
							Icon(Icons.Rounded.ArrowBack, contentDescription = null)
						}
						Text(
							text = getString(R.string.choose_language),
							modifier = Modifier.padding(top = 5.dp, bottom = 5.dp),
							color = textColor, fontSize = 20.sp,
							fontFamily = FontFamily(
								Font(my.gardatra.mp3quran.R.font.frutiger_lt_arabic_65_bold)
							)
						)
					}
				}
			},
			content = { paddingValues ->
				Column(
					modifier = Modifier
						.padding(paddingValues)
						.fillMaxSize(),
					verticalArrangement = Arrangement.Center,
					horizontalAlignment = Alignment.CenterHorizontally
				) {
					Box(
						modifier = Modifier.fillMaxSize(),
						contentAlignment = Alignment.TopStart
					) {
						// Drawn before LanguageList inside the Box, so the list is layered on top.
						// FillBounds stretches the image to the Box size, ignoring its aspect
						// ratio.
						Image(
							painterResource(id = my.gardatra.mp3quran.R.drawable.ic_splash_bacground),
							contentDescription = null,
							modifier = Modifier.matchParentSize(),
							contentScale = ContentScale.FillBounds
						)
						LanguageList()
					}
				}
			}
		)
	}

	@Composable
	fun LanguageList() {

		LazyColumn {
			// Each entry shows its native name; tapping anywhere in the padded text area selects
			// that language.
			items(data) { item ->
				Text(text = item.native,
					modifier = Modifier
						.padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
						.clickable {
							Log.e("clickable", item.toString())
							changeDefaultLanguage(item)
						},
					color = textColor

				)
			}
		}

	}

	/**
	 * Takes languages.locale as the language tag for a new Locale. The JVM default and this
	 * activity's resource configuration are both switched to it, so strings loaded afterwards
	 * resolve in the chosen language.
	 */
	internal fun changeDefaultLanguage(languages: Languages) {
		viewModel.saveSelectedAppLanguage(languages)
		Log.e("changeDefaultLanguage", languages.locale.toString())
		viewModel.saveSelectedAppLanguage(languages)
		val locale = Locale(languages.locale)
		Locale.setDefault(locale)
		val config =
			resources.configuration
		config.setLocale(locale)
		resources.updateConfiguration(
			config,
			resources.displayMetrics
		)
		// Runs last, after the configuration update, so the screens opened from the splash load
		// their text with the new locale.
		NavigationUtils.navToSplash(this)
	}

}
