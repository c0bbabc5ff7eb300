/*
 * Shows a home screen of personal sections (recently played tracks, downloaded reciters, recently
 * added reciters and video streams, and playlists), each filled from LiveData in activity-scoped
 * view models. onCreateView inflates the binding, then onViewCreated obtains the view models and
 * calls subscribeObservers, which must come after both are set because every observer writes into
 * the binding. Each UIState.Success hands its data to a setup method that fades the section in and
 * builds a fresh adapter. UIState.Error hides the section. Taps either start playback through the
 * music player manager or swap screens into R.id.fragmentHolder, and onResume asks the view model
 * to refresh.
 */
package my.gardatra.mp3quran.ui.fragments.personalMoshaf

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.GroupieAdapter
import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.business.InternetChecker
import my.gardatra.mp3quran.business.app.BaseApplication
import my.gardatra.mp3quran.data.model.Moshaf
import my.gardatra.mp3quran.data.model.Playlist
import my.gardatra.mp3quran.data.model.ReciterWithTranslation
import my.gardatra.mp3quran.data.model.Track
import my.gardatra.mp3quran.data.model.VideoChannel
import my.gardatra.mp3quran.data.persistor.TrackPersistor
import my.gardatra.mp3quran.databinding.FragmentMyMushafBinding
import my.gardatra.mp3quran.ui.fragments.MoreFragment
import my.gardatra.mp3quran.ui.fragments.liveStreams.video.WebViewActivity
import my.gardatra.mp3quran.ui.fragments.liveStreams.video.adapter.VideoListAdapter
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter.DownloadType
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter.DownloadsAdapter
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter.TrackItemClickListener
import my.gardatra.mp3quran.ui.fragments.playlists.CreatePlayListDialoge
import my.gardatra.mp3quran.ui.fragments.playlists.PlayListTracksFragment
import my.gardatra.mp3quran.ui.fragments.playlists.PlaylistAdapter
import my.gardatra.mp3quran.ui.fragments.playlists.PlaylistClickListener
import my.gardatra.mp3quran.ui.fragments.playlists.PlaylistFragment
import my.gardatra.mp3quran.ui.fragments.recentAddedPager.RecentlyAddedViewpagerFragment
import my.gardatra.mp3quran.ui.fragments.recentlyPlayed.RecentlyPlayedViewpagerFragment
import my.gardatra.mp3quran.ui.fragments.reciters.ReciterItemClickListener
import my.gardatra.mp3quran.ui.fragments.reciters.RecitersAdapter
import my.gardatra.mp3quran.ui.fragments.reciters.RecitersViewModel
import my.gardatra.mp3quran.ui.fragments.sura.SuraListFragment
import my.gardatra.mp3quran.ui.player.manager.MusicPlayerService

class MyMushafFragment : Fragment() {

    /**
     * Assigned in onCreateView and read by every observer and setup method, so none of them may
     * run before the view is inflated; it is never cleared here, so it keeps pointing at the last
     * inflated view.
     */
    private lateinit var binding: FragmentMyMushafBinding

    /**
     * Taken from the activity's ViewModelProvider, so the instance is shared with other fragments
     * of the same activity and outlives this fragment's view.
     */
    private lateinit var viewModel: MyMushafViewModel

    /**
     * Also activity-scoped; its reciter list is trimmed here and pushed into viewModel as the
     * recently added reciters.
     */
    private lateinit var recitersViewModel: RecitersViewModel

    /**
     * One adapter instance is kept for the fragment's lifetime; setUpRecentlyViewedSection clears
     * it before adding items, so repeated results replace the row instead of appending to it.
     */
    private val recentlyViewedGroupieAdapter by lazy { GroupieAdapter() }

    /**
     * Lazy because resources needs an attached fragment; the first read happens inside fadeIn,
     * after the view exists.
     */
    private val shortAnimationDuration by lazy {
        resources.getInteger(android.R.integer.config_shortAnimTime)
    }

    companion object {
        const val TAG = "MyMushafFragment"

        fun newInstance() = MyMushafFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMyMushafBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both providers use requireActivity(), so the observers below see whatever state other
        // screens of this activity left in these view models.
        viewModel = ViewModelProvider(requireActivity()).get(MyMushafViewModel::class.java)
        recitersViewModel = ViewModelProvider(requireActivity()).get(RecitersViewModel::class.java)

        subscribeObservers()
    }

    private fun subscribeObservers() {

        // Called before the reciters observer is registered, so the reciter values this screen
        // reacts to are produced after the reset.
        recitersViewModel.clearAllFilters()

        // The progress bar's visibility is written only when it differs from the current one, so
        // repeated identical values cause no view update.
        viewModel.isDataLoading.observe(viewLifecycleOwner, {
            Log.d(TAG, "isDataLoading = " + it)
            val visibility = if (it) View.VISIBLE else View.GONE
            if (binding.myMushafProgressBar.visibility != visibility) {
                binding.myMushafProgressBar.visibility = visibility
            }
        })

        // Loading leaves the row as it is and Error hides it; the Success payload is cast to
        // List<Track> and handed to setUpRecentlyViewedSection.
        viewModel.recentPlayedTracks.observe(viewLifecycleOwner, {
            when (it) {
                is UIState.Error -> {
                    Log.d(TAG, "RecentlyPlayed ERROR")
                    hideRecentlyPlayedSection()
                }
                UIState.Loading -> {
                    Log.d(TAG, "RecentlyPlayed LOADING")
                }
                is UIState.Success<*> -> {
                    Log.d(TAG, "RecentlyPlayed SUCCESS")
                    setUpRecentlyViewedSection(it.data as List<Track>)
                }
            }
        })

        // The downloads payload is a LinkedHashMap keyed by Int, and its insertion order is the
        // order the adapter receives the entries in.
        viewModel.reciterDownloadsList.observe(viewLifecycleOwner, {
            when (it) {
                is UIState.Error -> {
                    Log.d(TAG, "Downloads ERROR")
                    hideDownloadSection()
                }
                UIState.Loading -> {
                    Log.d(TAG, "Download LOADING")
                }
                is UIState.Success<*> -> {
                    Log.d(TAG, "Downloads SUCCESS")
                    setupDownloadsSecton(it.data as LinkedHashMap<Int, List<DownloadType>>)
                }
            }
        })

        // Unlike the recently played and playlist observers, Loading also hides this sub-layout,
        // so stale reciters disappear while new ones load; fadeIn shows it again on Success
        // because it is then GONE.
        viewModel.recentlyAddedReciters.observe(viewLifecycleOwner, {
            when (it) {
                is UIState.Error -> {
                    Log.d(TAG, "RecentAddedReciters ERROR")
                    hideRecentlyAddedRecitersSections()
                }
                UIState.Loading -> {
                    Log.d(TAG, "RecentAddedReciters LOADING")
                    hideRecentlyAddedRecitersSections()
                }
                is UIState.Success<*> -> {
                    val list = it.data as List<ReciterWithTranslation>
                    Log.d(TAG, "RecentAddedReciters SUCCESS -> " + list.size)
                    setupRecentlyAddedRecitersSection(list)
                }
            }
        })

        // Same pattern as the reciters observer: Loading and Error both hide the video sub-layout,
        // and Success rebuilds it.
        viewModel.recentlyAddedVideoStreams.observe(viewLifecycleOwner, {
            when (it) {
                is UIState.Error -> {
                    Log.d(TAG, "VideoStreams ERROR")
                    hideRecentlyAddedVideoSections()
                }
                UIState.Loading -> {
                    Log.d(TAG, "VideoStreams LOADING")
                    hideRecentlyAddedVideoSections()
                }
                is UIState.Success<*> -> {
                    Log.d(TAG, "VideoStreams SUCCESS")
                    setupRecentlyAddedVideoSection(it.data as List<VideoChannel>)
                }
            }
        })

        recitersViewModel.recitersWithTranslation.observe(viewLifecycleOwner, {

            // A null or empty list is ignored, so recentlyAddedReciters keeps whatever value it
            // already held.
            if (it != null && it.isNotEmpty()) {

                Log.d(TAG, "AddedReciters SUCCESS ---> " + it.size)

                // Only the first five reciters are shown in this section
                val list = if (it.size > MyMushafViewModel.RECENTLY_ADDED_LIMIT) {
                    // subList returns a view of the first entries, so with a limit of 5 and 12
                    // reciters only indices 0 to 4 are passed on; a list at or below the limit is
                    // passed unchanged.
                    it.subList(0, MyMushafViewModel.RECENTLY_ADDED_LIMIT)
                } else
                    it

                viewModel.setRecentlyAddedReciters(list)
            }

        })

        // This flag controls the whole recently added card, while the two observers above control
        // its sub-layouts; a later reciter or video Success calls showRecentlyAddedSection and can
        // show the card again after this hides it.
        viewModel.recentlyAddedSectionVisibility.observe(viewLifecycleOwner, {

            Log.d(TAG, "recentlyAddedSectionVisibility = " + it)

            if (it) {
                showRecentlyAddedSection()
            } else
                hideRecentlyAddedSection()
        })

        // Loading keeps the current playlist section; Error hides it and Success rebuilds its
        // adapter from the new list.
        viewModel.playlists.observe(viewLifecycleOwner, {
            when (it) {
                is UIState.Error -> {
                    Log.d(TAG, "Playlist ERROR")
                    hidePlaylistSection()
                }
                UIState.Loading -> {
                    Log.d(TAG, "Playlist LOADING")
                }
                is UIState.Success<*> -> {
                    Log.d(TAG, "Playlist SUCCESS")
                    setupPlaylistSection(it.data as List<Playlist>)
                }
            }
        })
    }

    private fun hideRecentlyPlayedSection() {
        Log.d(TAG, "hideRecentlyPlayedSection: ")
        binding.recentlyViewed.root.visibility = View.GONE
    }

    /**
     * fadeIn returns at once if the card is already visible, but the Show All listener is set
     * again on each call, replacing the previous one.
     */
    private fun showRecentlyAddedSection() {
        Log.d(TAG, "showRecentlyAddedSection: ")
        fadeIn(binding.recentlyAdded.root)

        binding.recentlyAdded.tvShowAll.setOnClickListener {
            Log.d(TAG, "showRecentlyAddedSection: Show All Clicked")
            val fragment = RecentlyAddedViewpagerFragment.newInstance()
            replaceFragment(fragment, RecentlyAddedViewpagerFragment.TAG)
        }
    }

    /**
     * Called on every video Success, so a new VideoListAdapter replaces any earlier one on each
     * emission.
     */
    private fun setupRecentlyAddedVideoSection(list: List<VideoChannel>) {

        Log.d(TAG, "setupRecentlyAddedSection: SIZE = " + list.size)
        showRecentlyAddedSection()
        fadeIn(binding.recentlyAdded.videoStreamsLayout)

        val videoAdapter = VideoListAdapter(requireContext(), list)

        videoAdapter.setOnItemClickListener { position, webUrl ->

            Log.d(
                TAG,
                "setupRecentlyAddedSection: On Item Clicked: Position = " + position + ", URL = " + webUrl
            )

            // Without a connection the click only shows a toast and returns, so no activity is
            // started.
            if (!InternetChecker.validateNetworkConnection(requireContext())) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.network_error),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnItemClickListener
            }

            // Pause the audio before opening the video stream
            if (MusicPlayerService.audioPlayer != null) {
                // audioPlayer is read from a static field on MusicPlayerService and is checked for
                // null first, so the !! applies only when a player exists.
                if (MusicPlayerService.audioPlayer!!.isPlaying) {
                    BaseApplication.getMusicPlayerManager().pauseTrack(requireContext())
                }
            }

            val webView = Intent(requireContext(), WebViewActivity::class.java)
            // The clicked URL travels to WebViewActivity as the intent's data Uri.
            webView.data = Uri.parse(webUrl)
            startActivity(webView)
        }

        binding.recentlyAdded.rvRecentlyAddedHorizontal.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recentlyAdded.rvRecentlyAddedHorizontal.adapter = videoAdapter
    }

    /**
     * Rebuilt on every reciters Success with the trimmed list that the recitersWithTranslation
     * observer pushed into the view model.
     */
    private fun setupRecentlyAddedRecitersSection(recentlyAddedReciters: List<ReciterWithTranslation>) {

        Log.d(TAG, "setupRecentlyAddedRecitersSection: SIZE = " + recentlyAddedReciters.size)
        showRecentlyAddedSection()
        fadeIn(binding.recentlyAdded.reciterLayout)

        val adapter = RecitersAdapter(requireActivity(), recentlyAddedReciters, object : ReciterItemClickListener {

            // A moshaf tap opens its sura list; a null moshaf does nothing.
            override fun onMoshaf(view: View, moshaf: Moshaf?) {

                Log.d(TAG, "onMoshaf: ")

                moshaf?.let {
                    playMushaf(it)
                }
            }

            override fun onPlayClick(view: View, position: Int, moshaf: Moshaf?) {

                Log.d(TAG, "onPlayClick: ")

                moshaf?.let {
                    // Tracks are read from local storage by moshafId; a null or empty result ends
                    // the tap silently with no message.
                    val tracks = TrackPersistor.getTracks(requireContext(), it.moshafId)
                    if (tracks != null && tracks.isNotEmpty()) {
                        // Passes 1 as the third argument, where the other call sites in this class
                        // pass 2 for playlists, 4 for downloads and -1 for recently played,
                        // together with the moshafId and the tapped row position.
                        BaseApplication.getMusicPlayerManager().playPlaylist(
                            requireContext(),
                            tracks,
                            1,
                            it.moshafId,
                            position
                        )
                    }
                }
            }

        })
        binding.recentlyAdded.rvRecentlyAddedReciters.layoutManager =
            LinearLayoutManager(requireContext())
        // Nested scrolling is turned off so this list does not run its own nested scroll inside
        // the screen's layout.
        binding.recentlyAdded.rvRecentlyAddedReciters.isNestedScrollingEnabled = false
        binding.recentlyAdded.rvRecentlyAddedReciters.adapter = adapter
    }

    private fun hideRecentlyAddedSection() {

        Log.d(TAG, "hideRecentlyAddedSection: ")

        binding.recentlyAdded.root.visibility = View.GONE
    }

    private fun hideRecentlyAddedVideoSections() {
        Log.d(TAG, "hideRecentlyAddedVideoSections: ")
        binding.recentlyAdded.videoStreamsLayout.visibility = View.GONE
    }

    private fun hideRecentlyAddedRecitersSections() {
        Log.d(TAG, "hideRecentlyAddedRecitersSections: ")
        binding.recentlyAdded.reciterLayout.visibility = View.GONE
    }

    /**
     * Fades the playlist card in, rewires Show All, and replaces the list adapter each time a
     * playlist Success arrives.
     */
    private fun setupPlaylistSection(playlist: List<Playlist>) {

        Log.d(TAG, "setupPlaylistSection: SIZE = " + playlist.size)
        fadeIn(binding.playlistLayout.root)

        binding.playlistLayout.tvShowAll.setOnClickListener {
            Log.d(TAG, "setupPlaylistSection: Show All Clicked")
            val fragment = PlaylistFragment.getInstance()
            replaceFragment(fragment, PlaylistFragment.TAG)
        }

        val adapter = PlaylistAdapter(
            context,
            0,
            playlist,
            object : PlaylistClickListener {

                override fun onClick(playlist: Playlist) {

                    // This transaction is built here rather than through replaceFragment: it
                    // always uses commit() and names its back stack entry PlaylistFragment.TAG.
                    val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                    fragmentTransaction.replace(
                        R.id.fragmentHolder,
                        PlayListTracksFragment.getInstance(
                            PlayListTracksFragment.TYPE_PLAYLIST,
                            playlist
                        ), PlayListTracksFragment.TAG
                    )
                        .addToBackStack(PlaylistFragment.TAG)
                        .commit()
                }

                override fun onItemMenu(playlist: Playlist, position: Int, v: View) {
                    val popupMenu = PopupMenu(requireContext(), v)
                    // The drag-to-open listener lets a press that drags from the anchor view open
                    // the menu as well as a tap.
                    v.setOnTouchListener(popupMenu.getDragToOpenListener())
                    val inflater = popupMenu.getMenuInflater()
                    inflater.inflate(R.menu.menu_playlist_option, popupMenu.getMenu())
                    // The listener returns false for every item; delete goes straight to the view
                    // model, while edit dismisses the menu, opens the dialog, and updates the same
                    // playlist object once the dialog's callback fires.
                    popupMenu.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { menuItem ->
                        when (menuItem.itemId) {
                            R.id.action_delete -> viewModel.deletePlaylistItem(playlist)
                            R.id.action_edit -> {
                                val dialoge: CreatePlayListDialoge =
                                    CreatePlayListDialoge(getActivity(), playlist)
                                dialoge.setAddPlayListCallBack {
                                    viewModel.updatePlaylistItem(playlist)
                                }
                                popupMenu.dismiss()
                                dialoge.show()
                            }
                        }
                        false
                    })
                    popupMenu.show()

                }

                override fun onPlay(playlist: Playlist) {
                    var activity = getActivity()
                    // Tracks are loaded by playlist id; a non-empty list starts playback at index
                    // 0 with code 2, and an empty or null result only shows a toast.
                    var tracks: List<Track>? = TrackPersistor.getTracksFromPlayList(
                        activity,
                        playlist.getPlaylistId()
                    )
                    if (tracks != null && tracks.size > 0) {
                        BaseApplication.getMusicPlayerManager()
                            .playPlaylist(activity, tracks, 2, playlist.playlistId, 0)
                    } else {
                        Toast.makeText(
                            activity,
                            R.string.add_suas_first,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        )

        binding.playlistLayout.recyclerViewPlayLists.layoutManager =
            LinearLayoutManager(requireContext())
        binding.playlistLayout.recyclerViewPlayLists.isNestedScrollingEnabled = false
        binding.playlistLayout.recyclerViewPlayLists.adapter = adapter
    }

    private fun hidePlaylistSection() {

        Log.d(TAG, "hidePlaylistSection: ")

        binding.playlistLayout.root.visibility = View.GONE
    }

    private fun hideDownloadSection() {

        Log.d(TAG, "hideDownloadSection: ")

        binding.downloadedLayout.root.visibility = View.GONE
    }


    /**
     * Fades the downloads card in, rewires Show All, and builds a new DownloadsAdapter from the
     * ordered map on every downloads Success.
     */
    private fun setupDownloadsSecton(reciters: LinkedHashMap<Int, List<DownloadType>>) {

        Log.d(TAG, "setupDownloadsAdapter: reciters = " + reciters.size)

        fadeIn(binding.downloadedLayout.root)

        binding.downloadedLayout.tvShowAll.setOnClickListener {
            Log.d(TAG, "setupDownloadsSecton: Show All Clicked")
            val fragment = DownloadsViewpagerFragment.getInstance()
            replaceFragment(fragment, DownloadsViewpagerFragment.TAG)
        }

        val adapter = DownloadsAdapter(requireActivity(), reciters, object : TrackItemClickListener {

            override fun onTrackClick(
                view: View,
                downloadedTracks: List<Track>?,
                trackPosition: Int
            ) {

                Log.d(TAG, "onTrackClick: ")

                downloadedTracks?.let {
                    // The bounds check stops an out-of-range tap; with 3 tracks, a trackPosition
                    // of 3 fails 3 > 3, so nothing happens.
                    if (it.size > trackPosition && trackPosition >= 0) {
                        // Playback starts only if the track's file is still present; the tapped
                        // Track itself is passed along with the whole list and its reciterId.
                        if (TrackPersistor.isTrackFileExists(
                                downloadedTracks[trackPosition],
                                requireContext()
                            )
                        ) {
                            BaseApplication.getMusicPlayerManager().playPlaylistForChangedOrder(
                                requireContext(),
                                downloadedTracks,
                                4,
                                downloadedTracks[trackPosition].reciterId,
                                downloadedTracks[trackPosition]
                            )
                        } else {
                            // The file is gone, so mark the track as not downloaded
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.message_file_notfound),
                                Toast.LENGTH_LONG
                            ).show()
                            // Only the stored state is changed here; the row stays in the current
                            // adapter until the downloads data is emitted again.
                            TrackPersistor.update(
                                requireContext(),
                                downloadedTracks[trackPosition],
                                false
                            )
                        }

                    }
                }

            }

            override fun onLongPress(view: View, downloaded: DownloadType, position: Int) {

            }

            override fun onRemoveItemClick(view: View, track: Track, position: Int) {

            }

            // Opens the sura list with isDownloadedMushaf set to true, unlike the recently added
            // reciters tap.
            override fun onMoshafClick(view: View, moshaf: Moshaf?) {
                Log.d(TAG, "onMoshafClick: ")

                moshaf?.let {
                    playMushaf(it, true)
                }
            }
        })

        binding.downloadedLayout.root.visibility = View.VISIBLE
        binding.downloadedLayout.recReciterList.layoutManager =
            LinearLayoutManager(requireContext())
        binding.downloadedLayout.recReciterList.isNestedScrollingEnabled = false
        binding.downloadedLayout.recReciterList.adapter = adapter
    }

    private fun setUpRecentlyViewedSection(tracks: List<Track>) {

        Log.d(TAG, "setUpRecentlyViewedAdapter: ")

        fadeIn(binding.recentlyViewed.root)
        // Clearing first keeps the shared adapter from holding items left over from an earlier
        // result.
        recentlyViewedGroupieAdapter.clear()

        // Show at most the ten most recent tracks
        val list = if (tracks.size > MyMushafViewModel.RECENTLY_PLAYED_TRACKS_LIMIT) tracks.subList(0, MyMushafViewModel.RECENTLY_PLAYED_TRACKS_LIMIT) else tracks

        // The index comes from the trimmed list, but the click passes the full tracks list; the
        // trimmed list is a prefix, so index 4 in the row is also index 4 in the full list, and
        // playback can continue past the items shown.
        list.forEachIndexed { index, track ->
            recentlyViewedGroupieAdapter.add(
                LastPlayedItem(
                    track = track,
                    onItemClicked = {
                        Log.d(TAG, "setUpRecentlyViewedAdapter: onItemClicked")
                        performPlayTrack(tracks, index)
                    },
                    onToggleFavoriteClicked = {
                        Log.d(TAG, "setUpRecentlyViewedAdapter: toggleFavorite")
                    }))
        }

        binding.recentlyViewed.rvMyMushaf.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recentlyViewed.rvMyMushaf.adapter = recentlyViewedGroupieAdapter

        binding.recentlyViewed.tvShowAll.setOnClickListener {
            Log.d(TAG, "setUpRecentlyViewedSection: View All Clicked")
            val fragment = RecentlyPlayedViewpagerFragment.getInstance()
            replaceFragment(fragment, RecentlyPlayedViewpagerFragment.TAG)
        }
    }

    /**
     * Plays only when position lies inside a non-empty list, passing -1 for both the third and
     * fourth arguments.
     */
    private fun performPlayTrack(list: List<Track>, position: Int) {

        if (list.isNotEmpty() && position < list.size && position >= 0) {
            BaseApplication.getMusicPlayerManager().playPlaylist(
                requireContext(),
                list,
                -1,
                -1,
                position
            )
        }
    }

    /**
     * isDownloadedMushaf defaults to false; only the downloads section passes true.
     */
    private fun playMushaf(moshaf: Moshaf, isDownloadedMushaf: Boolean = false) {

        Log.d(TAG, "playMushaf: ID = " + moshaf.moshafId)

        val fragment =
            SuraListFragment.getInstance(moshaf.moshafId, moshaf.reciterId, isDownloadedMushaf)
        replaceFragment(fragment, SuraListFragment.TAG)
    }

    /**
     * Every navigation from this screen goes through here, so each pushed screen shares the
     * back-stack entry name MoreFragment.TAG. Once the activity has saved its state, the
     * navigation is committed allowing state loss, so it may be lost if the activity is restored.
     */
    private fun replaceFragment(fragmentInstance: Fragment, tag: String) {

        val fragmentStack = requireActivity().supportFragmentManager
        val fragmentTransaction = fragmentStack.beginTransaction()
        // The tag argument names the new fragment itself, while the back stack entry name is the
        // fixed one set below.
        fragmentTransaction.replace(R.id.fragmentHolder, fragmentInstance, tag)
            .addToBackStack(MoreFragment.TAG)

        // isStateSaved is checked first, so commit() is used whenever it is allowed and
        // commitAllowingStateLoss() only after the state has been saved.
        if (!fragmentStack.isStateSaved) fragmentTransaction.commit()
        else fragmentTransaction.commitAllowingStateLoss()

    }

    /**
     * The early return means repeated Success emissions for a section that is already visible do
     * not restart its fade.
     */
    private fun fadeIn(contentView: View, loadingView: View? = null) {
        if (contentView.visibility == View.VISIBLE) return

        // Set the content view to 0% opacity but visible, so that it is visible
        // (but fully transparent) during the animation.
        contentView.apply {
            alpha = 0f
            visibility = View.VISIBLE

            // Animate the content view to 100% opacity, and clear any animation
            // listener set on the view.
            animate()
                .alpha(1f)
                .setDuration(shortAnimationDuration.toLong())
                .setListener(null)
        }

        // Animate the loading view to 0% opacity. After the animation ends,
        // set its visibility to GONE.
        loadingView?.animate()
            ?.alpha(0f)
            ?.setDuration(shortAnimationDuration.toLong())
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    loadingView.visibility = View.GONE
                }
            })
    }

    /**
     * Runs on each resume, including a return from any screen this fragment pushed, so the
     * sections can reload their data.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: CALLED")
        viewModel.updateOnResume()
    }
}
