/*
 * Shows a searchable list of reciters in Compose, driven entirely by state flows from
 * SearchViewModel. onCreate installs the Compose content, and initObservers picks what to draw
 * from updateUiState: the search screen on Success, or a loading animation while loading from the
 * API. The search bar reads the query, active flag and reciter list from the view model and sends
 * edits and toggles back to it. Tapping a reciter opens the surah player, and newInstance builds
 * the Intent other screens use to launch this activity.
 */
package my.gardatra.mp3quran.features.ui.features.search.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SearchBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dagger.hilt.android.AndroidEntryPoint
import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.features.ui.features.reciters.view.RecitersUiState
import my.gardatra.mp3quran.features.ui.features.search.viewmodel.SearchViewModel
import my.gardatra.mp3quran.theme.LoadingAnimation
import my.gardatra.mp3quran.theme.yellow
import my.gardatra.mp3quran.utils.NavigationUtils

/**
 * The annotation and the Hilt_SearchActivity superclass work as a pair, so both must change
 * together.
 */
@AndroidEntryPoint
class SearchActivity : Hilt_SearchActivity() {

    /**
     * viewModels() ties the view model to this activity, so its state survives configuration
     * changes such as rotation.
     */
    val viewModel: SearchViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initObservers is composable, so it can only run inside setContent.
        setContent {
            initObservers()
        }
    }

    @Composable
    private fun initObservers() {
        // collectAsState subscribes to the flow, and each new emission recomposes this function
        // and re-runs the when.
        when (viewModel.updateUiState.collectAsState().value) {
            is RecitersUiState.Success -> {
                searchScreenUi()
            }

            is RecitersUiState.LoadingFromAPI -> {
                LoadingAnimation(color = yellow)
            }

            is RecitersUiState.ErrorFromAPI -> {

            }
        }
    }


    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun searchScreenUi() {

        // Each flow is collected separately, so a change to any one of them recomposes the search
        // bar.
        val searchText by viewModel.searchText.collectAsState()
        val isSearching by viewModel.isSearching.collectAsState()
        val reciterList by viewModel.reciterList.collectAsState()

        // onSearch reuses onSearchTextChange, so pressing search resubmits the current text.
        // onActiveChange ignores the Boolean it receives and lets onToogleSearch flip the active
        // state.
        Scaffold(topBar = {
            SearchBar(
                query = searchText,
                onQueryChange = viewModel::onSearchTextChange,
                onSearch = viewModel::onSearchTextChange,
                active = isSearching,
                onActiveChange = {
                    viewModel.onToogleSearch()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                placeholder = {
                    Text(text = getString(R.string.placeholder_search))
                },
                leadingIcon = {
                    Icon(imageVector = Icons.Default.Search, contentDescription = null)
                },
                content = {
                    LazyColumn {
                        items(reciterList) { reciter ->
                            Text(text = reciter.name,
                                modifier = Modifier
                                    .padding(8.dp, 4.dp, 8.dp, 4.dp)
                                    .clickable {
                                        // The qualified this passes the activity as the Context,
                                        // because the enclosing lambdas have receivers of their
                                        // own.
                                        NavigationUtils.navToSurahPlayer(this@SearchActivity, reciter)
                                    })
                        }
                    }
                }
            )
        },
            content = {
            })
    }


    companion object {

        private val TAG = SearchActivity::class.simpleName

        /**
         * The caller must start the returned Intent itself. Whoever reads fromWhere must use the
         * same "from_where" key.
         */
        fun newInstance(mActivity: Context, fromWhere: Int): Intent {
            val intent = Intent(mActivity, SearchActivity::class.java)
            intent.putExtra("from_where", fromWhere)
            return intent
        }
    }

}
