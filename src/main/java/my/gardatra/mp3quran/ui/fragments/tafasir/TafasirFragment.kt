/*
 * Shows a searchable, surah-ordered list of tafsir recordings and lets the user play them or
 * download them. After the view exists, the fragment takes an activity-scoped TafasirViewModel,
 * sets up the app bar and RecyclerView, and then observes three LiveData values: a loading flag,
 * the tafsir book and the filtered list. Search text goes back to the ViewModel, which emits a new
 * filtered list. Row callbacks start playback, start a download or cancel one. Download progress,
 * completion and failure arrive as EventBus events between onStart and onStop, and they change
 * only a row whose view holder is currently bound.
 */
package my.gardatra.mp3quran.ui.fragments.tafasir

import android.Manifest
import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SearchView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar
import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.business.DownloadManager
import my.gardatra.mp3quran.business.app.BaseApplication
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadCompleted
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadFailed
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadProgressEvent
import my.gardatra.mp3quran.data.model.Tafsir
import my.gardatra.mp3quran.data.model.Track
import my.gardatra.mp3quran.databinding.FragmentTafasirBinding
import my.gardatra.mp3quran.ui.utilities.Keyboard
import my.gardatra.mp3quran.ui.utilities.PermissionUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TafasirFragment : Fragment() {

    companion object {
        val TAG: String = TafasirFragment::class.java.simpleName

        fun newInstance() = TafasirFragment()
    }

    private lateinit var binding: FragmentTafasirBinding

    private lateinit var viewModel: TafasirViewModel

    private lateinit var appBar: AppBarLayout

    private var searchView: SearchView? = null

    private lateinit var swipeView: SwipeRefreshLayout

    /**
     * Created on first access, which happens in setUpViews. The add-to-playlist callback only
     * logs.
     */
    private val tafsirAdapter by lazy {
        TafsirAdapter(
            onItemClicked = { item ->
                Log.d(TAG, "onItemClicked: ")
                playTafsir(item)
            },
            onAddToPlaylistClicked = { item ->
                Log.d(TAG, "onAddToPlaylistClicked: ")
            },
            onProgressClicked = { item ->
                Log.d(TAG, "onProgressClicked: ")
                onProgressClicked(item)
            },
            onDownloadTafsirClicked = { item ->
                Log.d(TAG, "onDownloadTafsirClicked: ")
                checkAndIntiateDownload(item)
            },
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment's container attaches the returned root view
        // itself.
        binding = FragmentTafasirBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this ViewModel outlives view recreation and is shared with
        // anything else that asks the activity's provider for it.
        viewModel = ViewModelProvider(requireActivity())[TafasirViewModel::class.java]
        setupAppBar()
        setUpViews(view)
        subscribeObservers()
    }


    private fun setupAppBar() {
        // Needed for onCreateOptionsMenu to be called at all, so the search view exists only after
        // this runs.
        setHasOptionsMenu(true)
        // The app bar lives in the activity's layout, not in this fragment's view. The safe call
        // skips expanding if the lookup returns null.
        val appBarLayout = requireActivity().findViewById<AppBarLayout>(R.id.appBar)
        appBarLayout?.setExpanded(true)
    }


    private fun updateTitle(title: String) {
        val collapsingToolbarLayout = requireActivity().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout)
        collapsingToolbarLayout?.title = title
    }


    private fun setUpViews(mainView: View) {
        appBar = requireActivity().findViewById(R.id.appBar)
        appBar.visibility = View.VISIBLE
        swipeView = mainView.findViewById(R.id.swipe)
        swipeView.setColorSchemeResources(
            R.color.dark_yellow,
            R.color.blue,
            R.color.dark_yellow,
            R.color.blue
        )
        // Pull-to-refresh is turned off, so the spinner appears only when isFetchDataInProgress
        // sets isRefreshing.
        swipeView.isEnabled = false
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = tafsirAdapter
    }


    private fun subscribeObservers() {
        viewModel.isFetchDataInProgress.observe(viewLifecycleOwner) {
            Log.d(TAG, "subscribeObservers: isFetchDataInProgress = $it")
            // Comparing with true turns a null value into false, so the spinner stops.
            swipeView.isRefreshing = it == true
        }

        viewModel.tafsirBook.observe(viewLifecycleOwner) {
            Log.d(TAG, "subscribeObservers: TafsirBook --> ${it?.name}")
            // A null or blank name returns from the let block, so the toolbar keeps its previous
            // title.
            it?.name?.let { name ->
                updateTitle(title = name.ifBlank { null } ?: return@let)
            }
        }

        viewModel.tafisrListFilter.observe(viewLifecycleOwner) {
            Log.d(TAG, "subscribeObservers: FilteredTafsir --> ${it.size}")
            // Every emission, including each search change, replaces the whole adapter content.
            setupAdapter(it)
        }
    }


    private fun setupAdapter(tafsirList: List<Tafsir>) {
        Log.d(TAG, "setupAdapter: ")
        // Sorting makes a new list ordered by suraId. For example, rows with suraId 3, 1, 2 are
        // shown as 1, 2, 3. notifyDataSetChanged then forces every visible row to rebind.
        tafsirAdapter.submitList(tafsirList.sortedBy { it.suraId })
        tafsirAdapter.notifyDataSetChanged()
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_tafasir, menu)
        // The searchable configuration comes from the hosting activity's component name.
        val searchManager = requireContext().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val menuItem = menu.findItem(R.id.action_search)
        val searchView = menuItem.actionView as SearchView
        this.searchView = searchView
        searchView.apply {
            setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
            requestFocus()
            // Removes the default width cap so the expanded search field can span the toolbar.
            maxWidth = Int.MAX_VALUE
            queryHint = getString(R.string.search_hint)
            // Returning false lets SearchView carry out its own close behaviour after refocusing.
            setOnCloseListener {
                requestFocus()
                false
            }
            setOnSearchClickListener {
                requestFocus()
            }
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Submitting adds nothing here, because filtering already happened on each text
                // change. Returning false leaves submit to SearchView's default handling.
                override fun onQueryTextSubmit(query: String?): Boolean = false

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Whitespace-only text counts as blank and clears the filter instead of
                    // searching for spaces.
                    if (newText.isNullOrBlank()) {
                        viewModel.clearSearch()
                    } else {
                        viewModel.setSearch(search = newText)
                    }
                    return true
                }
            })

            (this.findViewById<View>(
                this@TafasirFragment.resources
                    .getIdentifier("android:id/search_button",null,null)
            ) as ImageView).setImageResource(R.drawable.ic_search_header)
        }
    }


    /**
     * searchView is non-null only after onCreateOptionsMenu, so calling this earlier throws. A
     * true value expands the app bar and enables nested scrolling on the list.
     */
    private fun onSearchChangeState(visible: Boolean) {
        searchView!!.requestFocus()
        appBar.setExpanded(visible)
        binding.recyclerView.isNestedScrollingEnabled = visible
    }


    /**
     * Plays the ViewModel's full tafsirList, not the filtered adapter list, starting at the
     * clicked item's position in it. If that list is null or empty, nothing plays. indexOf uses
     * equality and yields -1 when the item is absent.
     */
    private fun playTafsir(tafsir: Tafsir) {
        Log.d(TAG, "setupAdapter: onItemClicked -> tafsir = ${tafsir.name}")
        (viewModel.tafsirList.takeIf { !it.isNullOrEmpty() } ?: return).run {
            BaseApplication.getMusicPlayerManager()
                .playPlaylist(
                    context,
                    this.toList(),
                    6,
                    tafsir.tafsirId,
                    indexOf(tafsir)
                )
        }
    }


    /**
     * Only one download may run at a time. While another is active, a toast is shown and the
     * request is dropped.
     */
    private fun checkAndIntiateDownload(tafsir: Tafsir) {
        Log.d(TAG, "downloadTafsirItem: ${tafsir.getTafsirNameBasedOnLocale(requireContext())}")
        if (DownloadManager.getInstance().hasActiveDownloads()){
            Toast.makeText(requireContext(), "Another download is in progress", Toast.LENGTH_SHORT).show()
            return
        }

        // When runtime permission applies and is not yet granted, the user is asked with request
        // code 1000, and this call starts no download. The user has to tap download again after
        // granting.
        if (PermissionUtil.doesAppNeedPermission()) {
            if (!PermissionUtil.isPermissionGranted(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
                PermissionUtil.askForPermission(
                    activity as Activity,
                    R.string.message_permission_why,
                    1000,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            else
                startDownload(tafsir)

        } else {
            startDownload(tafsir)
        }
    }


    private fun startDownload(tafsir: Tafsir) {
        DownloadManager.getInstance().download(context, tafsir)
        // The cast gives null when the row is off-screen or not yet laid out. In that case only
        // the download starts, and the row is not set to 0 progress.
        val item = binding.recyclerView.findViewHolderForAdapterPosition(tafsirAdapter.getAdapterPosition(tafsir)) as? TafsirViewHolder
        item?.apply {
            updateProgress(0f)
        }
    }


    /**
     * Cancels through DownloadManager, then resets a visible row to its initial download state.
     */
    private  fun onProgressClicked(tafsir: Tafsir) {
        Log.d(TAG, "onProgressClicked: Cancel download --> ${tafsir.getTafsirNameBasedOnLocale(requireContext())}")
        DownloadManager.getInstance().cancel(tafsir)
        val item = binding.recyclerView.findViewHolderForAdapterPosition(tafsirAdapter.getAdapterPosition(tafsir)) as? TafsirViewHolder
        item?.apply {
            setDefaultDownloadState()
        }
    }


    /**
     * These handlers receive events only while the fragment is registered in onStart. Events for
     * tracks that are not a Tafsir are ignored through getTafsir.
     */
    @Subscribe
    fun onDownloadProgress(trackDownloadProgressEvent: TrackDownloadProgressEvent) {
        Log.d(TAG, "onDownloadProgress: isTafsir = ${ trackDownloadProgressEvent.track is Tafsir }")
        val tafsir = getTafsir(trackDownloadProgressEvent.track) ?: return

        // Progress for a row that is not bound is dropped. When that row is bound again, it shows
        // whatever state the adapter gives it.
        val item = binding.recyclerView.findViewHolderForAdapterPosition(tafsirAdapter.getAdapterPosition(tafsir)) as? TafsirViewHolder
        item?.apply {
            updateProgress(trackDownloadProgressEvent.progress)
        }
    }


    @Subscribe
    fun onDownloadCompleted(trackDownloadCompleted: TrackDownloadCompleted) {
        Log.d(TAG, "onDownloadCompleted: isTafsir = ${ trackDownloadCompleted.track is Tafsir }")
        // Completion for a non-Tafsir track returns here without touching the list.
        val tafsir = getTafsir(trackDownloadCompleted.track) ?: return

        val item = binding.recyclerView.findViewHolderForAdapterPosition(tafsirAdapter.getAdapterPosition(tafsir)) as? TafsirViewHolder
        item?.apply {
            setDownloaded()
        }
    }


    @Subscribe
    fun onDownloadFailed(event: TrackDownloadFailed) {
        Log.d(TAG, "onDownloadFailed: isTafsir = ${ event.track is Tafsir }")
        val tafsir = getTafsir(event.track) ?: return

        // The error is logged whether or not the row is visible.
        Log.e(TAG, "<download error> tafsir: ${tafsir.getTafsirNameBasedOnLocale(requireContext())}, message: ${event.message}")
        val item = binding.recyclerView.findViewHolderForAdapterPosition(tafsirAdapter.getAdapterPosition(tafsir)) as? TafsirViewHolder
        item?.apply {
            setDefaultDownloadState()
            val downloadFailedMessage = "${getString(R.string.message_download_error)} - ${tafsir.getTafsirNameBasedOnLocale(requireContext())}"
            // The snackbar is inside apply, so it appears only when the failed item's row is
            // currently bound. It is anchored to the activity's content view.
            Snackbar.make(requireActivity().window.decorView.findViewById(android.R.id.content),
                downloadFailedMessage,
                Snackbar.LENGTH_SHORT).show()
        }
    }


    private fun getTafsir(track: Track): Tafsir? {
        // The safe cast returns null for any other Track subtype.
        return track as? Tafsir
    }


    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so download events that arrive while
        // the fragment is stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        // Hides any soft keyboard left open by the search field.
        Keyboard.close(requireActivity())
    }


    override fun onResume() {
        super.onResume()
        // Resuming drops focus and clears the ViewModel's search, so the full list is shown again.
        searchView?.clearFocus()
        viewModel.clearSearch()
    }



}
