/*
 * Shows a tafseer screen in Compose, with a side navigation column on the left and, on the right,
 * content driven by TafseerViewModel's UI state. When that state is Success, its surah list is
 * drawn as a titled adaptive grid, and the same data is passed to AudiosViewModel to build the
 * audio list. The two view models are lateinit fields assigned inside the composable
 * initObservers, so they may only be read after that function has composed at least once. Every
 * side entry except the tafsier row opens another screen through NavigationUtils, passing this
 * activity as the context.
 */
package my.gardatra.mp3quran.features.ui.features.tafsier.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import io.bloco.core.domain.models.Soar
import io.bloco.core.domain.models.Tafasir
import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.component.Toast
import my.gardatra.mp3quran.features.ui.features.tafsier.viewmodel.TafseerViewModel
import my.gardatra.mp3quran.theme.LoadingAnimation
import my.gardatra.mp3quran.theme.blue_01
import my.gardatra.mp3quran.theme.yellow
import my.gardatra.mp3quran.utils.NavigationUtils
import my.gardatra.mp3quran.utils.player.AudiosViewModel

/**
 * Hilt-enabled activity. Hilt_TafseerActivity is the generated base class that performs injection
 * before onCreate continues.
 */
@AndroidEntryPoint
class TafseerActivity: Hilt_TafseerActivity(){

    /**
     * Assigned only in initObservers. Reading it from anywhere that runs before that composable
     * has composed throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: TafseerViewModel
    private lateinit var audiosViewModel: AudiosViewModel

    companion object {
        private val TAG = TafseerActivity::class.simpleName

        /**
         * Builds the launch intent, putting fromWhere under the key "from_where". Nothing in this
         * activity reads that extra back.
         */
        fun newInstance(mActivity: Context, fromWhere: Int): Intent {
            return Intent(mActivity, TafseerActivity::class.java).apply {
                putExtra("from_where", fromWhere)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // OnCreateSetContent(this) returns a composable lambda, and the trailing () calls it
        // inside setContent, so its result becomes the whole window content.
        setContent { OnCreateSetContent(this)() }
    }

    @Composable
    private fun initObservers() {
        // ViewModelProvider(this) is scoped to the activity's ViewModelStore. Each recomposition
        // reassigns the field, but it gets back the same instance, which also survives
        // configuration changes.
        viewModel = ViewModelProvider(this).get(TafseerViewModel::class.java)
        audiosViewModel = ViewModelProvider(this).get(AudiosViewModel::class.java)
        // LaunchedEffect keyed on Unit makes this call once when initObservers enters the
        // composition, not on each recomposition triggered by a new updateUiState value.
        LaunchedEffect(Unit) {
            viewModel.getTafseerData()
        }
        // collectAsState subscribes to the flow, so each new state recomposes this function and
        // the when picks a single branch to draw. Any state not matched here falls into else and
        // draws nothing.
        when (val state = viewModel.updateUiState.collectAsState().value) {
            is TafseerUiState.LoadingFromAPI -> {
                LoadingAnimation(color = yellow)
            }
            is TafseerUiState.ErrorFromAPI -> {
                // Uses the project's Toast composable with a string resource. Because it is
                // emitted during composition, it reappears whenever this branch recomposes while
                // the state stays ErrorFromAPI.
                Toast(R.string.api_error)
            }
            is TafseerUiState.Success -> {
                Log.e("getTafseerData", "Success -> Tafseer: ${state.data.soar}")
                // The grid title comes from tafasir.name, and state.data.soar supplies the grid
                // items.
                screenContent(tafasir = state.data, soar = state.data.soar)
                // This call runs as part of composition, after screenContent has been emitted. It
                // therefore runs again every time this Success branch recomposes, not just when
                // the state first arrives.
                audiosViewModel.mapTafserAudioList(state.data.soar , state.data)
            }
            else -> {}
        }

    }


    /**
     * Lays the screen out as a full-size background image with a Row on top, split by weight. For
     * example, with weights 1f and 3f on a 1000dp row, the navigation column gets 250dp and the
     * content column gets 750dp.
     */
    @Composable
    fun screenUi() {
        Box(modifier = Modifier.fillMaxSize()) {
            // matchParentSize sizes the image to the Box after the other children are measured, so
            // the background never enlarges the screen. FillBounds stretches it without keeping
            // its aspect ratio.
            Image(
                modifier = Modifier.matchParentSize(),
                painter = painterResource(id = R.drawable.ic_splash_bacground),
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )

            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 15.dp, top = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier,
                ) {
                    // verticalScroll lets the navigation entries scroll when they are taller than
                    // the screen. rememberScrollState keeps the scroll position across
                    // recompositions.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState(0)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        sideNavigationBar()
                    }


                    Column(
                        modifier = Modifier.weight(3f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The loading animation, the error toast and the success content all
                        // render inside this weighted column, so they take up only the right-hand
                        // share of the row.
                        initObservers()
                    }
                }
            }
        }
    }

    /**
     * Shows the tafseer name above a lazy grid of surahs. The caller's modifier is applied to the
     * outer Column and is also handed to the grid builder.
     */
    @Composable
    fun screenContent(modifier: Modifier = Modifier, tafasir: Tafasir, soar: List<Soar>) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = tafasir.name,
                color = my.gardatra.mp3quran.theme.textColor,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.frutiger_lt_arabic_65_bold)),
            )
            // GridCells.Adaptive fits as many columns as the width allows, each at least 180dp,
            // and shares the leftover width equally among them. For example, 600dp gives 3 columns
            // of 200dp each, and anything under 360dp gives 1 column.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(minSize = 180.dp),
                content = ScreenContentGridBuilder(soar, this@TafseerActivity, tafasir, modifier)
            )
        }

    }

    /**
     * Emits its children straight into the caller's Column: the app logo followed by five entries.
     * Each entry is followed by an empty full-width Row whose drawBehind lambda draws the divider
     * beneath it.
     */
    @Composable
    private fun sideNavigationBar() {
        Row(modifier = Modifier) {
            Image(
                painter = painterResource(R.drawable.ic_app_slag),
                contentDescription = null,
                modifier = Modifier.padding(start = 10.dp, end = 5.dp)
            )
        }
        // Each Spacer sets the vertical gap before the next entry or divider.
        Spacer(modifier = Modifier.height(25.dp))
        //reciters button
        Row(modifier = Modifier) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp)
                    .clickable {
                        // Clicks anywhere on the full-width row, covering both the icon and the
                        // label, start navigation, with this activity as the source context.
                        NavigationUtils.navToReciters(this@TafseerActivity)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_chose_reciters),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 10.dp, end = 5.dp)
                        .width(30.dp)
                        .height(30.dp)
                )
                Text(
                    text = getString(R.string.reciters),
                    color = my.gardatra.mp3quran.theme.textColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.frutiger_lt_arabic_65_bold)),
                )
            }
        }
        Spacer(modifier = Modifier.height(15.dp))
        // The Row has no children, so its height comes only from its content, which is none. It
        // exists as a surface for the SideNavigationBarDivider3 drawing.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind(SideNavigationBarDivider3)
        ) {

        }

        //Tafsier Button
        Row(modifier = Modifier) {
            // Unlike the other entries, this row has no click handler. It is drawn with a blue_01
            // rounded background and white text, while the others use textColor.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = blue_01, shape = RoundedCornerShape(10.dp))
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_tafsier),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 10.dp, top = 5.dp, end = 5.dp, bottom = 5.dp)
                        .width(30.dp)
                        .height(30.dp)
                )
                Text(
                    text = getString(R.string.tafsier),
                    modifier = Modifier.padding(top = 5.dp, bottom = 5.dp),
                    color = my.gardatra.mp3quran.theme.white,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.frutiger_lt_arabic_65_bold)),
                )
            }
        }

        Spacer(modifier = Modifier.height(10.dp))

        // This divider row also centres its children vertically, but since it has none, the layout
        // matches the other divider rows.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind(SideNavigationBarDivider6),
            verticalAlignment = Alignment.CenterVertically
        ) {

        }

        //Language Button
        Row(modifier = Modifier) {
            // Follows the same pattern as the reciters entry, but a click opens the language
            // screen through NavigationUtils.navToLanguage.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp)
                    .clickable {
                        NavigationUtils.navToLanguage(this@TafseerActivity)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_lang),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 10.dp, end = 5.dp)
                        .width(30.dp)
                        .height(30.dp)
                )
                Text(
                    text = getString(R.string.change_lang),
                    color = my.gardatra.mp3quran.theme.textColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.frutiger_lt_arabic_65_bold)),
                )
            }
        }
        Spacer(modifier = Modifier.height(15.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind(SideNavigationBarDivider9)
        ) {

        }

        //Search Button
        Row(modifier = Modifier) {
            // Same full-width clickable pattern, routed to NavigationUtils.navToSearch.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp)
                    .clickable {
                        NavigationUtils.navToSearch(this@TafseerActivity)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_seach),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 10.dp, end = 5.dp)
                        .width(30.dp)
                        .height(30.dp)
                )
                Text(
                    text = getString(R.string.search),
                    color = my.gardatra.mp3quran.theme.textColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.frutiger_lt_arabic_65_bold)),
                )
            }
        }
        Spacer(modifier = Modifier.height(15.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind(SideNavigationBarDivider12)
        ) {

        }

        //About us Button
        Row(modifier = Modifier) {
            // Same full-width clickable pattern, routed to NavigationUtils.navToAboutUs. It is the
            // last entry before the final divider.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp)
                    .clickable {
                        NavigationUtils.navToAboutUs(this@TafseerActivity)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_about_us),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 10.dp, end = 5.dp)
                        .width(30.dp)
                        .height(30.dp)
                )
                Text(
                    text = getString(R.string.about_us),
                    color = my.gardatra.mp3quran.theme.textColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.frutiger_lt_arabic_65_bold)),
                )
            }
        }
        Spacer(modifier = Modifier.height(15.dp))
        // Closes the list with SideNavigationBarDivider15, so a divider follows every entry,
        // including this last one.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind(SideNavigationBarDivider15)
        ) {

        }
    }

}
