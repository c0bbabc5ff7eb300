/*
 * Shows featured videos in a two-column grid and lets the user filter, play and share them.
 * onViewCreated sets things up in order: view model, app bar, list, then LiveData observers.
 * Successful video lists go into VideoAdapter, fetch progress drives the swipe spinner, and the
 * type list fills a bottom-sheet filter opened from the options menu. Picking a filter updates the
 * view model and rebuilds the menu so its icon shows whether a filter is active, while play and
 * share hand the video URL to other activities.
 */
package my.gardatra.mp3quran.ui.fragments.video

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog

import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.business.InternetChecker
import my.gardatra.mp3quran.business.app.BaseApplication
import my.gardatra.mp3quran.data.model.Video
import my.gardatra.mp3quran.databinding.FragmentVideoBinding
import my.gardatra.mp3quran.ui.fragments.liveStreams.video.WebViewActivity
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.UIState
import my.gardatra.mp3quran.ui.fragments.tadabor.TadaborFragment
import my.gardatra.mp3quran.ui.player.manager.MusicPlayerService

class VideoFragment : Fragment() {

    companion object {
        val TAG: String = VideoFragment::class.java.simpleName
        fun newInstance(): VideoFragment {
            return VideoFragment()
        }
    }

    private lateinit var binding: FragmentVideoBinding

    private lateinit var viewModel: VideoViewModel

    private lateinit var swipeView: SwipeRefreshLayout

    private var filterMenuItem: MenuItem? = null

    /**
     * Kept across menu rebuilds so onCreateOptionsMenu can pick the filter icon after
     * invalidateOptionsMenu.
     */
    private var isVideosFiltered = false

    /**
     * Built on first access in setUpViews, and each row callback routes to the matching private
     * method below.
     */
    private val videoAdapter: VideoAdapter by lazy {
        VideoAdapter(
            onPlayClicked = { video ->
                Log.d(TAG, "onPlayClicked clicked: ${video.id}")
                playVideo(video)
            },
            onShareClicked = { video ->
                shareVideo(video)
            },
            onDownloadClicked = { video ->
                Log.d(TAG, "onPlayClicked clicked: ${video.id}")
                downloadVideo(video)
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so other fragments of that activity that ask for VideoViewModel
        // share this instance and its data.
        viewModel = ViewModelProvider(requireActivity()).get(VideoViewModel::class.java)

        setUpAppBar()
        setUpViews(view)
        // Observers come last because their callbacks use swipeView, a lateinit field that
        // setUpViews sets.
        subscribeObservers()
    }

    /*
    * ----------------------------------------------------------- NON-OVERRIDE METHODS -----------------------------------------------------------
    * */

    private fun setUpAppBar() {
        setHasOptionsMenu(true) //the method allows the fragment to participate in the population of the options menu
        (requireActivity() as AppCompatActivity).supportActionBar?.let { appBar ->
            appBar.setDisplayHomeAsUpEnabled(true)
        }

        // The toolbar lives in the host activity's layout, so if that layout has no view with this
        // id the assignment throws.
        requireActivity().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout).title =
            getString(R.string.featured_video)
    }

    private fun setUpViews(mainView: View) {
        swipeView = mainView.findViewById(R.id.swipe)
        swipeView.setColorSchemeResources(
            R.color.dark_yellow,
            R.color.blue,
            R.color.dark_yellow,
            R.color.blue
        )
        // Manual pull-to-refresh is off, and the spinner only follows isFetchDataInProgress.
        swipeView.isEnabled = false

        binding.rvVideos.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = videoAdapter
        }
    }

    private fun subscribeObservers() {
        // Loading and error states are only logged, so after an error the grid keeps the list it
        // last showed.
        viewModel.videos.observe(viewLifecycleOwner, { state ->
            when (state) {
                is UIState.Loading -> Log.d(TAG, "subscribeObservers: VIDEO LIST LOADING")
                is UIState.Success -> {
                    Log.d(TAG, "subscribeObservers: Video Size = ${state.data.size}")
                    setDataToAdapter(state.data)
                }
                is UIState.Error -> Log.e(
                    TAG,
                    "subscribeObservers: VIDEO LIST ERROR: ${state.message}"
                )
            }
        })

        // Only logged here, because the filter sheet reads the current value directly when it
        // opens.
        viewModel.types.observe(viewLifecycleOwner, { types ->
            Log.d(TAG, "subscribeObservers: Types Size = ${types.size}")
        })

        viewModel.isFetchDataInProgress.observe(viewLifecycleOwner, {
            Log.d(TadaborFragment.TAG, "subscribeObservers: isFetchDataInProgress = $it")

            // Comparing with true turns a null value into not refreshing.
            swipeView.isRefreshing = (it == true)
        })
    }

    private fun setDataToAdapter(videos: List<Video>) {
        videoAdapter.submitList(videos)
    }

    /*
    * ----------------------------------------------------------- OPTION MENU METHODS -----------------------------------------------------------
    * */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_videos_options, menu)

        filterMenuItem = menu.findItem(R.id.action_filter)

        // The default icon comes from the menu resource, so only the filtered case swaps it.
        if (isVideosFiltered) {
            filterMenuItem?.setIcon(R.drawable.ic_filter_header_on)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow enabled in setUpAppBar acts like the back button.
            android.R.id.home -> {
                requireActivity().onBackPressed()
                return true
            }

            // There is no early return here, so the superclass decides the value returned for this
            // item.
            R.id.action_filter -> {
                Log.d(TAG, "onOptionsItemSelected: FILTER clicked. actionView = ${item.actionView != null}")
                showFilterPopUpMenu(requireView())

            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun showFilterPopUpMenu(anchorView: View) {
        Log.d(TAG, "showFilterPopUpMenu: CALLED. Size = ${viewModel.types.value?.size}")

        // While the view model holds no type list, tapping the filter shows nothing.
        viewModel.types.value?.let { filters ->

            val dialog = BottomSheetDialog(requireContext())
            val dialogView = layoutInflater.inflate(R.layout.bottom_dialog_layout, null)
            dialogView.findViewById<RecyclerView>(R.id.rvBottomDialog).apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(requireContext())
                // A tap sends the type, or null from the show-all row, to the view model, records
                // whether a filter is active, rebuilds the menu and closes the sheet.
                adapter = VideoTypeFilterAdapter(filters) { item ->
                    viewModel.setSelectedType(item)
                    isVideosFiltered = item != null
                    requireActivity().invalidateOptionsMenu()
                    dialog.dismiss()
                }
            }
            dialog.setContentView(dialogView)
            dialog.show()

        }
    }

    private fun downloadVideo(video: Video) {
        Log.d(TAG, "downloadVideo: CALLED")
    }

    private fun playVideo(video: Video) {
        // Without a network connection the video is not opened, and only a short toast appears.
        if (!InternetChecker.validateNetworkConnection(requireContext())) {
            val toast = Toast.makeText(
                requireContext(),
                getString(R.string.network_error),
                Toast.LENGTH_SHORT
            )
            toast.show()

            return
        }

        // Audio from the music service is paused before the video opens, and a player that is not
        // playing is left alone.
        if (MusicPlayerService.audioPlayer != null) {
            val musicPlayer: MediaPlayer = MusicPlayerService.audioPlayer!!
            if (musicPlayer.isPlaying) {
                BaseApplication.getMusicPlayerManager().pauseTrack(requireContext())
            }
        }

        val intent = Intent(requireContext(), WebViewActivity::class.java)

        // The video URL is carried as the intent's data URI.
        intent.data = Uri.parse(video.videoUrl)
        startActivity(intent)
    }

    private fun shareVideo(video: Video) {
        // The URL is passed through HTML parsing so entities such as &amp; become plain characters
        // in the shared text.
        var shareMessage = Html.fromHtml(video.videoUrl).toString()
        // The message is the URL, a blank line, the share text, a newline and the share link.
        shareMessage += "\n\n"
        shareMessage += "${getString(R.string.share_android_text)}\n"
        shareMessage += getString(R.string.share_android_link)

        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareMessage)
            type = "text/plain"
        }

        // A chooser is shown every time, so the user picks the target app even if a default is
        // set.
        val shareIntent = Intent.createChooser(sendIntent, "Share via: ")
        startActivity(shareIntent)
    }
}
