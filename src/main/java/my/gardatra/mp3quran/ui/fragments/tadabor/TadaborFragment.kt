/*
 * Shows a searchable list of tadabor items whose audio, video and share actions are handled right
 * here in the fragment. Rows come from the activity-scoped TadaborViewModel's filtered list, and
 * text typed in the toolbar search view is pushed back into that model. Audio plays in one
 * MediaPlayer that all rows share. Two fields, currentPlayingUrl and preparingUrl, track which row
 * is playing and which is still loading. Row spinners and play icons change through
 * notifyItemChanged payloads, located by viewModel.getPositionByUrl. Video opens WebViewActivity,
 * and sharing sends a text chooser intent.
 */
package my.gardatra.mp3quran.ui.fragments.tadabor

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SearchView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.CollapsingToolbarLayout

import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.business.InternetChecker
import my.gardatra.mp3quran.business.app.BaseApplication
import my.gardatra.mp3quran.data.model.Tadabor
import my.gardatra.mp3quran.databinding.FragmentTadaborBinding
import my.gardatra.mp3quran.ui.fragments.liveStreams.video.WebViewActivity
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.UIState
import my.gardatra.mp3quran.ui.player.manager.MusicPlayerManager
import my.gardatra.mp3quran.ui.player.manager.MusicPlayerService
import my.gardatra.mp3quran.ui.utilities.Keyboard

class TadaborFragment : Fragment() {

    companion object {
        val TAG: String = TadaborFragment::class.java.simpleName

        fun newInstance() = TadaborFragment()
    }

    private lateinit var binding: FragmentTadaborBinding

    private lateinit var viewModel: TadaborViewModel

    private lateinit var swipeView: SwipeRefreshLayout

    /**
     * The three callbacks handle audio, video and share, in that order. A null or blank URL is
     * ignored, so such a row never reaches the player or WebViewActivity.
     */
    private val tadaborAdapter: TadaborAdapter by lazy {
        TadaborAdapter({ tadabor ->
            tadabor.audioUrl?.let {
                if (it.isNotBlank()) {
                    playAudio(it)
                }
            }
        }, { tadabor ->
            tadabor.videoUrl?.let {
                if (it.isNotBlank()) {
                    playVideo(it)
                }
            }
        }, { tadabor ->
            shareTadabor(tadabor)
        })
    }

    /**
     * One player serves every row, so starting a new item must first reset whatever the previous
     * item left loaded.
     */
    private val mediaPlayer: MediaPlayer by lazy {
        MediaPlayer()
    }

    /**
     * This is the URL that finished preparing and was started. It is cleared on completion, when a
     * playing track is stopped, and in onDestroyView. Tapping the same URL again toggles pause and
     * resume instead of reloading.
     */
    private var currentPlayingUrl: String? = null

    /**
     * This is the URL whose prepareAsync has not finished yet. It is kept so the row's spinner can
     * be hidden if another row is tapped first.
     */
    private var preparingUrl: String? = null

    private val musicPlayerManager: MusicPlayerManager? by lazy {
        BaseApplication.getMusicPlayerManager()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTadaborBinding.inflate(inflater, container, false)

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The model is scoped to the activity, so its search filter outlives this view;
        // onDestroyView clears it for that reason.
        viewModel = ViewModelProvider(requireActivity()).get(TadaborViewModel::class.java)
        setUpAppBar()
        setUpViews(view)
        subscribeObservers()
    }

    private fun setUpAppBar() {
        // Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called for this
        // fragment.
        setHasOptionsMenu(true)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        requireActivity().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout).title =
            getString(R.string.more_tadabor_title)
    }

    private fun setUpViews(mainView: View) {
        swipeView = mainView.findViewById(R.id.swipe)
        swipeView.setColorSchemeResources(
            R.color.dark_yellow,
            R.color.blue,
            R.color.dark_yellow,
            R.color.blue
        )
        // Pull-to-refresh is turned off; the layout serves only to show the spinner driven by
        // isFetchDataInProgress.
        swipeView.isEnabled = false
        binding.rvTadabor.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTadabor.adapter = tadaborAdapter
    }

    private fun subscribeObservers() {
        // When a track ends, the finished row goes back to its non-playing icon. Clearing
        // currentPlayingUrl makes the next tap on it prepare the track afresh instead of toggling.
        mediaPlayer.setOnCompletionListener {
            updatePlayPauseIcon(currentPlayingUrl, false)
            currentPlayingUrl = null
        }

        // Loading and Error only log; the list shown changes only on Success.
        viewModel.tadaborListFilter.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                // LOADING ...
                UIState.Loading -> {
                    Log.d(TAG, "subscribeObservers: LOADING")
                }
                // ERROR ...
                is UIState.Error -> {
                    Log.d(TAG, "subscribeObservers: ERROR")
                }
                // SUCCESS ...
                is UIState.Success -> {
                    Log.d(TAG, "subscribeObservers: SUCESS --> Size = ${uiState.data.size}")
                    setDataToAdapter(uiState.data)
                }
            }
        }

        viewModel.isFetchDataInProgress.observe(viewLifecycleOwner) { isFetchingData ->
            Log.d(TAG, "subscribeObservers: isFetchDataInProgress = $isFetchingData")
            // A null value counts as not fetching.
            swipeView.isRefreshing = isFetchingData == true
        }

    }

    private fun setDataToAdapter(tadaborList: List<Tadabor>) {
        tadaborAdapter.submitList(tadaborList)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        inflater.inflate(R.menu.menu_tafasir, menu)

        val searchManager =
            requireContext().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        (menu.findItem(R.id.action_search).actionView as SearchView).apply {
            // Search configuration is taken from the host activity's searchable entry.
            setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
            this.requestFocus()
            // Without this cap the expanded search view would not span the toolbar width.
            maxWidth = Int.MAX_VALUE
            queryHint = getString(R.string.search_hint)

            setOnCloseListener {
                this.requestFocus()
                // Returning false lets the SearchView go on with its default close handling.
                false
            }


            setOnSearchClickListener {
                this.requestFocus()
            }

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Submitting is left to the SearchView, since filtering already happens as the
                    // user types.
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Null or whitespace-only text clears the filter, so typing "  " shows the
                    // full list rather than searching for spaces.
                    if (newText.isNullOrBlank()) {
                        viewModel.clearSearch()
                    } else {
                        viewModel.setSearch(newText)
                    }

                    return true
                }

            })

            // The framework's search button is looked up by its resource name so its icon can be
            // replaced.
            findViewById<ImageView>(resources.getIdentifier("android:id/search_button", null, null))
                .setImageResource(R.drawable.ic_search_header)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow acts exactly like the back button.
                requireActivity().onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * Example: tap A, and A's spinner shows with preparingUrl = A. Tap B before A is ready: A's
     * spinner is hidden, preparingUrl becomes B, and reset discards A's preparation.
     */
    internal fun playAudio(url: String) {
        if (url == currentPlayingUrl) {
            toggleMediaPlayPause(url)
            return
        }

        preparingUrl?.let { updateItemLoadingVisisbility(it, false) }
        preparingUrl = url
        updateItemLoadingVisisbility(url, true)
        stopAudio()

        mediaPlayer.reset()
        mediaPlayer.setDataSource(url)
        // The check matters because a later tap may already have replaced preparingUrl. Returning
        // false lets the player go on to call the completion listener.
        mediaPlayer.setOnErrorListener { _, _, _ ->
            if (preparingUrl == url) {
                preparingUrl = null
            }
            updateItemLoadingVisisbility(url, false)
            false
        }
        mediaPlayer.prepareAsync()
        // Only once preparation finishes does the URL become current; then its spinner is hidden.
        mediaPlayer.setOnPreparedListener {
            it.start()
            currentPlayingUrl = url
            preparingUrl = null
            updateItemLoadingVisisbility(url, false)
        }

    }

    /**
     * Pausing and resuming happen without reloading the source.
     */
    private fun toggleMediaPlayPause(url: String) {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            updatePlayPauseIcon(url, false)
            return
        }

        // check if media player is paused
        if (mediaPlayer.currentPosition > 0 && mediaPlayer.currentPosition < mediaPlayer.duration) {
            musicPlayerManager?.pauseTrack(requireContext())
            mediaPlayer.start()
            updatePlayPauseIcon(url, true)
        }

    }

    /**
     * The app's music track is always paused. The local player is stopped only while it is
     * playing, so a paused track keeps its currentPlayingUrl until playAudio resets the player.
     */
    private fun stopAudio() {
        musicPlayerManager?.pauseTrack(requireContext())

        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
            currentPlayingUrl = null
        }
    }

    /**
     * With no network it shows a toast and returns; otherwise it pauses any playing music track
     * and opens WebViewActivity with the URL as the intent data.
     */
    internal fun playVideo(videoUrl: String) {
        // 1- check network connection
        if (!InternetChecker.validateNetworkConnection(requireContext())) {
            Toast.makeText(requireContext(), getString(R.string.network_error), Toast.LENGTH_SHORT)
                .show()
            return
        }

        // 2- stop audio if it started
        val audioPlayer = MusicPlayerService.audioPlayer
        if (audioPlayer != null && audioPlayer.isPlaying) {
            BaseApplication.getMusicPlayerManager().pauseTrack(requireContext())
        }

        // 3- start video activity
        Intent(requireContext(), WebViewActivity::class.java).apply {
            data = Uri.parse(videoUrl)
            startActivity(this)
        }

    }

    /**
     * The Bundle payload lets the adapter update just the loading state of one row instead of
     * rebinding it fully. Position -1 means the URL is not in the current list, for example when a
     * search has filtered it out, so no row is touched.
     */
    private fun updateItemLoadingVisisbility(url: String, isLoading: Boolean) {
        Log.d(TAG, "hideItemLoading: CALLED")
        val bundle = Bundle().apply { putBoolean("PAYLOAD_IS_LOADING", isLoading) }
        val position = viewModel.getPositionByUrl(url)
        if (position == -1) {
            return
        }

        tadaborAdapter.notifyItemChanged(position, bundle)
    }

    /**
     * Works like the loading update but sets the playing flag. A null URL, as on completion with
     * nothing current, is looked up the same way and skipped on -1.
     */
    private fun updatePlayPauseIcon(url: String?, isPlaying: Boolean) {
        Log.d(TAG, "refreshPlayPauseIcon: CALLED ---> isPlaying = $isPlaying")
        val bundle = Bundle().apply { putBoolean("PAYLOAD_IS_PLAYING", isPlaying) }
        val position = viewModel.getPositionByUrl(url)
        if (position == -1) {
            return
        }

        tadaborAdapter.notifyItemChanged(position, bundle)
    }

    /**
     * The text reads: the section title, the item's own share link, a blank line, then the app's
     * share text and the app's link.
     */
    internal fun shareTadabor(tadabor: Tadabor) {
        val shareTitle = getString(R.string.more_tadabor_title)
        val shareLink = tadabor.shareUrl
        val shareText = getString(R.string.share_android_text)
        val shareUrl = getString(R.string.share_android_link)

        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(
                Intent.EXTRA_TEXT, "$shareTitle" +
                        "\n" +
                        shareLink +
                        "\n\n" +
                        shareText +
                        "\n" +
                        shareUrl
            )
        }

        val shareIntent = Intent.createChooser(sendIntent, "Share via: ")
        startActivity(shareIntent)
    }


    override fun onDestroyView() {
        // Playback, and a preparation still under way, stop with the view; the player itself is
        // released in onDestroy.
        mediaPlayer.reset()
        currentPlayingUrl = null
        preparingUrl = null
        // Clearing here stops the activity-scoped model from keeping this screen's filter for the
        // next visit.
        viewModel.clearSearch()
        // Closes any keyboard the search view left open.
        Keyboard.close(requireActivity())
        super.onDestroyView()
    }

    /**
     * The shared player is released only here, after onDestroyView has reset it.
     */
    override fun onDestroy() {
        mediaPlayer.release()
        super.onDestroy()
    }
}
