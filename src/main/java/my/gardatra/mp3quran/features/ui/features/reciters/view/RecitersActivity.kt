/*
 * Shows the reciters screen: a full-screen background image under a row split into a scrolling
 * side menu and a grid of reciter cards. onCreate composes screenUi, which places
 * sideNavigationBar beside screenContent; screenContent reads the view model's UI state and shows
 * either a loading animation or the grid of reciters. Tapping a card or a menu entry passes this
 * activity to NavigationUtils to open another screen. The back key is sent to a close-app
 * confirmation, and the companion's newInstance builds the Intent that opens this activity.
 */
package my.gardatra.mp3quran.features.ui.features.reciters.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dagger.hilt.android.AndroidEntryPoint
import io.bloco.core.domain.models.Reciter
import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.features.ui.features.reciters.viewmodel.RecitersViewModel
import my.gardatra.mp3quran.theme.LoadingAnimation
import my.gardatra.mp3quran.theme.blue_01
import my.gardatra.mp3quran.theme.textColor
import my.gardatra.mp3quran.theme.white
import my.gardatra.mp3quran.theme.yellow
import my.gardatra.mp3quran.utils.NavigationUtils

/**
 * Marked for Hilt so that the view model below can be built with its injected dependencies; every
 * piece of data shown on screen is read from that view model while composing.
 */
@AndroidEntryPoint
class RecitersActivity : Hilt_RecitersActivity() {

    /**
     * Created lazily on first access through the activity's ViewModelStore, so the same instance
     * and its state outlive configuration changes such as rotation.
     */
    private val viewModel: RecitersViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The outer content replaces itself with the screen once composed
        setContent {
            setContent {
                screenUi()
            }
        }
    }

    @Composable
    fun screenUi() {
        // Box stacks its children in order, so the background image declared first is drawn
        // beneath the menu and content.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // matchParentSize takes the Box's size after the other children are measured, so the
            // image never enlarges the screen; FillBounds stretches it to that size without
            // keeping its aspect ratio.
            Image(
                painter = painterResource(id = R.drawable.ic_splash_bacground),
                modifier = Modifier.matchParentSize(),
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )
            // Only start and top padding are set, so the content reaches the right and bottom
            // edges of the screen.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 15.dp, top = 15.dp)
            ) {
                Row() {
                    // The weights 1 and 3 split the row's width into quarters: with 400dp
                    // available, the menu gets 100dp and the content 300dp. The menu scrolls on
                    // its own when its entries are taller than the screen.
                    Column(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .weight(weight = 1f)
                            .verticalScroll(rememberScrollState())
                    ) {
                        sideNavigationBar()
                    }
                    Column(modifier = Modifier.weight(weight = 3f)) {
                        screenContent()
                    }
                }

            }

        }

    }

    @Composable
    fun screenContent(modifier: Modifier = Modifier) {

        // collectAsState turns the view model's stream into Compose state, so each new value
        // recomposes this function and the when picks the matching branch again.
        when (val state = viewModel.updateUiState.collectAsState().value) {
            is RecitersUiState.LoadingFromAPI -> {
                // Shown for the whole content area while the reciters are being fetched.
                LoadingAnimation(
                    circleColor = yellow
                )

            }

            is RecitersUiState.Success -> {
                // Runs each time this branch composes, writing the list of reciter names to the
                // error log level.
                Log.e(
                    "getAllReciters",
                    "Success -> Lang: " + state.data.map { reciter -> reciter.name }
                )

                // Adaptive(180.dp) fits as many columns as whole 180dp slots allow, with at least
                // one, and shares the width equally: 300dp gives one 300dp column, 600dp gives
                // three 200dp columns.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(180.dp),
                ) {
                    // Every card receives the same modifier passed into screenContent, which
                    // defaults to an empty Modifier.
                    items(state.data) { reciter ->
                        this@RecitersActivity.ReciterCard(reciter, modifier)
                    }
                }
            }

            is RecitersUiState.ErrorFromAPI -> {}
            else -> {}
        }


    }

    @Composable
    private fun sideNavigationBar() {
        Row() {
            Image(
                painter = painterResource(id = R.drawable.ic_app_slag),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 10.dp, end = 5.dp)
            )
        }
        Spacer(modifier = Modifier.height(25.dp))
        Row() {
            // The Reciters entry is highlighted with a blue_01 background and white text and has
            // no click handler, marking it as the screen already shown.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(blue_01, RoundedCornerShape(10.dp))
            ) {

                Image(
                    painter = painterResource(id = R.drawable.ic_reciters),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 10.dp, top = 5.dp, bottom = 5.dp, end = 5.dp)
                        .width(30.dp)
                        .height(30.dp)
                )
                Text(
                    modifier = Modifier.padding(top = 5.dp, bottom = 5.dp),
                    text = getString(R.string.reciters),
                    color = white,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.frutiger_lt_arabic_65_bold))
                )
            }
        }

        Spacer(modifier = Modifier.height(10.dp))
        // Empty rows act as separator lines between the menu entries
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind {
                    // Draws along the row's bottom edge; since the row has no content its height
                    // is zero, so the line sits where the row starts and spans its full width, one
                    // dp thick after conversion to pixels for the screen density.
                    drawLine(
                        color = textColor,
                        start = Offset(0f, size.height),
                        end = Offset(size.width, size.height),
                        strokeWidth = 1.dp.toPx()
                    )
                }
        ) {}
        Row() {
            // clickable comes after padding in the chain, so the 5dp gap above the entry does not
            // react to taps.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(top = 5.dp)
                    .fillMaxWidth()
                    .clickable {
                        // Opens the tafseer screen; this activity stays in place underneath unless
                        // NavigationUtils does otherwise.
                        NavigationUtils.navToTafseer(this@RecitersActivity)
                    }
            ) {

                Image(
                    painter = painterResource(id = R.drawable.ic_tafsier),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 10.dp, end = 5.dp).width(30.dp).height(30.dp)

                )
                Text(
                    text = getString(R.string.tafsier),
                    color = textColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.frutiger_lt_arabic_65_bold))
                )
            }
        }

        Spacer(modifier = Modifier.height(15.dp))
        Row(modifier = Modifier
            .fillMaxWidth()
            .drawBehind {
                drawLine(
                    color = textColor,
                    start = Offset(0f, size.height),
                    end = Offset(size.width, size.height),
                    strokeWidth = 1.dp.toPx()
                )
            }) {}
        Row() {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(top = 5.dp)
                    .fillMaxWidth()
                    .clickable {
                        // Opens the language screen, passing this activity as the context.
                        NavigationUtils.navToLanguage(this@RecitersActivity)
                    },
            ) {

                Image(
                    painter = painterResource(id = R.drawable.ic_lang),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 10.dp, end = 5.dp).width(30.dp).height(30.dp)
                )
                Text(
                    text = getString(R.string.change_lang),
                    color = textColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.frutiger_lt_arabic_65_bold))
                )
            }
        }

        Spacer(modifier = Modifier.height(15.dp))
        Row(modifier = Modifier
            .fillMaxWidth()
            .drawBehind {
                drawLine(
                    color = textColor,
                    start = Offset(0f, size.height),
                    end = Offset(size.width, size.height),
                    strokeWidth = 1.dp.toPx()
                )
            }) {}
        Row() {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(top = 5.dp)
                    .fillMaxWidth()
                    .clickable {
                        // Opens the search screen, passing this activity as the context.
                        NavigationUtils.navToSearch(this@RecitersActivity)
                    },
            ) {

                Image(
                    painter = painterResource(id = R.drawable.ic_seach),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 10.dp, end = 5.dp)
                        .width(30.dp)
                        .height(30.dp)
                )
                Text(
                    text = getString(R.string.search),
                    color = textColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.frutiger_lt_arabic_65_bold))
                )
            }
        }

        Spacer(modifier = Modifier.height(15.dp))
        Row(modifier = Modifier
            .fillMaxWidth()
            .drawBehind {
                drawLine(
                    color = textColor,
                    start = Offset(0f, size.height),
                    end = Offset(size.width, size.height),
                    strokeWidth = 1.dp.toPx()
                )
            }) {}
        Row() {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(top = 5.dp)
                    .fillMaxWidth()
                    .clickable {
                        // Opens the about-us screen, passing this activity as the context.
                        NavigationUtils.navToAboutUs(this@RecitersActivity)
                    },
            ) {

                Image(
                    painter = painterResource(id = R.drawable.ic_about_us),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 10.dp, end = 5.dp)
                        .width(30.dp)
                        .height(30.dp)
                )
                Text(
                    text = getString(R.string.about_us),
                    color = textColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.frutiger_lt_arabic_65_bold))
                )
            }
        }

        Spacer(modifier = Modifier.height(15.dp))
        Row(modifier = Modifier
            .fillMaxWidth()
            .drawBehind {
                drawLine(
                    color = textColor,
                    start = Offset(0f, size.height),
                    end = Offset(size.width, size.height),
                    strokeWidth = 1.dp.toPx()
                )
            }) {}

    }

    @Composable
    fun ReciterCard(reciter: Reciter, modifier: Modifier) {
        Card(
            modifier
                .wrapContentHeight(Alignment.CenterVertically)
                .padding(10.dp)
                .clickable(
                    onClick = {
                        NavigationUtils.navToSurahPlayer(this@RecitersActivity, reciter)
                    }
                ),
            elevation = CardDefaults.cardElevation(10.dp),
            content = {
                Text(
                    text = reciter.name,
                    modifier = Modifier.padding(10.dp)
                )
            }
        )
    }

    /**
     * super is not called, so pressing back never finishes the activity by itself; the user is
     * sent to the close-app confirmation instead.
     */
    override fun onBackPressed() {
        Log.e("onBackPressed", "onBackPressed")

        NavigationUtils.navToCloseAppConfirmation(this@RecitersActivity)

    }

    companion object {
        private val TAG = RecitersActivity::class.simpleName;

        /**
         * Builds an explicit Intent for this activity with the caller's fromWhere value stored
         * under the "from_where" key; the caller still has to start it.
         */
        fun newInstance(mActivity: Context, fromWhere: Int): Intent {
            val profileActivity = Intent(mActivity, RecitersActivity::class.java)
            profileActivity.putExtra("from_where", fromWhere)
            return profileActivity
        }

    }
}
