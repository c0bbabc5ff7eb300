/*
 * Backs the personal moshaf screen with recently played tracks, downloads grouped by reciter,
 * playlists and live video channels, each exposed as LiveData holding a UIState. Update methods
 * fill private MutableLiveData fields, mostly from persistors inside viewModelScope coroutines,
 * and video channels come from a Retrofit callback. Three MediatorLiveData objects built in init
 * derive the other outputs: the grouped downloads list, the visibility of the recently added
 * section, and a loading flag. The init block wires those mediators and assigns context before
 * calling updateData, because every update method reads context.
 */
package my.gardatra.mp3quran.ui.fragments.personalMoshaf

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import my.gardatra.mp3quran.business.Locale
import my.gardatra.mp3quran.data.api.VideoChannel.VideoChannelResposeConatiner
import my.gardatra.mp3quran.data.api.VideoChannel.VideoChannelsApi
import my.gardatra.mp3quran.data.model.Playlist
import my.gardatra.mp3quran.data.model.Reciter
import my.gardatra.mp3quran.data.model.ReciterWithTranslation
import my.gardatra.mp3quran.data.model.Track
import my.gardatra.mp3quran.data.model.VideoChannel
import my.gardatra.mp3quran.data.persistor.MoshafPersistor
import my.gardatra.mp3quran.data.persistor.PlaylistPersistor
import my.gardatra.mp3quran.data.persistor.ReciterPersistor
import my.gardatra.mp3quran.data.persistor.TrackPersistor
import my.gardatra.mp3quran.data.persistor.VideoChannelPersistor
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter.DownloadType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyMushafViewModel(application: Application) : AndroidViewModel(application) {

    private val _recentPlayedTracks = MutableLiveData<UIState<List<Track>>>()

    val recentPlayedTracks: LiveData<UIState<List<Track>>> get() = _recentPlayedTracks

    /**
     * Raw list of reciters with downloaded tracks, set by updateDownloads; it has no UIState
     * wrapper because the reciterDownloadsList mediator turns each new value into one through
     * filter.
     */
    private val _recitersWithDownloads = MutableLiveData<List<Reciter>>()
    /**
     * Keys are reciterId values in the order the reciters came from the source list, since a
     * LinkedHashMap keeps insertion order.
     */
    val reciterDownloadsList: LiveData<UIState<LinkedHashMap<Int, List<DownloadType>>>>

    companion object {
        // Threshold used by filter: a moshaf with at least this many downloaded tracks is listed
        // as one entry, otherwise its tracks are listed one by one.
        const val MUSHAF_TRACK_COUNT: Int = 3
        const val RECENTLY_PLAYED_TRACKS_LIMIT: Int = 10
        const val RECENTLY_ADDED_LIMIT: Int = 5
        const val TAG: String = "MyMushafViewModel"
    }

    // Groups each reciter's downloads: whole moshafs when enough tracks are downloaded, single tracks otherwise
    private fun filter(
        result: MediatorLiveData<UIState<LinkedHashMap<Int, List<DownloadType>>>>,
        model: MyMushafViewModel
    ) {
        // Setting Loading first lets the isDataLoading mediator, which observes
        // reciterDownloadsList, report loading while the grouping runs.
        result.value = UIState.Loading
        val source = model._recitersWithDownloads.value
        Log.d(
            "MyMushafViewModel",
            "filter: reciterDownloadsList size = " + source?.size
        )
        // A null list and an empty list both become Error, so the screen gets Error when no
        // reciter has downloads.
        if (source.isNullOrEmpty()) {
            result.value = UIState.Error()
            return
        }
        val reciterDownloadsMap = LinkedHashMap<Int, List<DownloadType>>()
        // The map is filled inside the coroutine and published only once, after every reciter has
        // been processed.
        model.viewModelScope.launch {
            for (reciter in source) {
                val moshafsList =
                    MoshafPersistor.getMoshafsWithReciterIdWithDownloadedTracks(
                        model.context,
                        reciter.reciterId
                    )

                val downloads: MutableList<DownloadType> =
                    ArrayList<DownloadType>()

                for (moshaf in moshafsList) {
                    val trackList =
                        TrackPersistor.getDownloadedTracksForMoshaf(
                            model.context,
                            moshaf.moshafId
                        )

                    // For example, a moshaf with 2 downloaded tracks adds those 2 Track entries,
                    // while one with 3 adds the single moshaf entry.
                    if (trackList.size >= MUSHAF_TRACK_COUNT) {
                        downloads.add(moshaf)
                    } else {
                        downloads.addAll(trackList)
                    }
                }

                // put replaces any earlier entry, so if a reciterId appears twice in the source,
                // only its last download list is kept.
                reciterDownloadsMap.put(reciter.reciterId, downloads)
            }
            result.value = UIState.Success(reciterDownloadsMap)
        }
    }

    private val _playlists = MutableLiveData<UIState<List<Playlist>>>()
    val playlists: LiveData<UIState<List<Playlist>>> get() = _playlists


    /**
     * Starts as Success with the persisted channels, so the section can show stored data before
     * the network call in updateVideoStreams returns.
     */
    private val _recentlyAddedVideoStreams = MutableLiveData<UIState<List<VideoChannel>>>(
        UIState.Success(
            VideoChannelPersistor.getVideoChannels(
                application
            )
        )
    )
    val recentlyAddedVideoStreams: LiveData<UIState<List<VideoChannel>>>
        get() = _recentlyAddedVideoStreams


    private val _recentlyAddedReciters = MutableLiveData<UIState<List<ReciterWithTranslation>>>()

    public fun setRecentlyAddedReciters(reciters: List<ReciterWithTranslation>) {
        _recentlyAddedReciters.value = UIState.Success(reciters)
    }

    val recentlyAddedReciters: LiveData<UIState<List<ReciterWithTranslation>>>
        get() = _recentlyAddedReciters

    /**
     * Shows the section when videos or reciters have at least one item; a null, Loading or Error
     * state counts as empty.
     */
    private fun refreshRecentlyAddedSectionVisibility(
        model: MyMushafViewModel,
        recentlyAdded: MediatorLiveData<Boolean>
    ) {
        var noVideosRecentlyAdded = true
        val videoState = model.recentlyAddedVideoStreams.value
        if (videoState is UIState.Success<*>) noVideosRecentlyAdded =
            (videoState as UIState.Success<List<VideoChannel>>).data.isEmpty()

        var noRecitersRecentlyAdded = true
        val recsState = model.recentlyAddedReciters.value
        if (recsState is UIState.Success<*>) noRecitersRecentlyAdded =
            (recsState as UIState.Success<List<ReciterWithTranslation>>).data.isEmpty()


        // show if there are any
        recentlyAdded.value = !noVideosRecentlyAdded || !noRecitersRecentlyAdded
    }

    /**
     * True while any of the five screen sources is in Loading; each source change calls this again
     * through the isLoading mediator.
     */
    private fun refreshIsDataLoading(loading: MediatorLiveData<Boolean>, model: MyMushafViewModel) {
        loading.value = ((model.recentPlayedTracks.value is UIState.Loading
                || model.reciterDownloadsList.value is UIState.Loading
                || model.recentlyAddedVideoStreams.value is UIState.Loading)
                || model.recentlyAddedReciters.value is UIState.Loading)
                || model.playlists.value is UIState.Loading
    }

    val recentlyAddedSectionVisibility: LiveData<Boolean>
    val isDataLoading: LiveData<Boolean>
    private lateinit var context: Application

    init {
        val reciterDownloads = MediatorLiveData<UIState<LinkedHashMap<Int, List<DownloadType>>>>()
        // The mediator re-runs filter each time _recitersWithDownloads gets a new value.
        reciterDownloads.addSource(
            _recitersWithDownloads,
            { this.filter(reciterDownloads, this) })
        reciterDownloadsList = reciterDownloads

        var visibility = MediatorLiveData<Boolean>()
        // Both recently added sources feed one mediator, so a change in either one recomputes
        // visibility from the current value of both.
        visibility.addSource(
            recentlyAddedReciters,
            {
                refreshRecentlyAddedSectionVisibility(
                    this,
                    visibility
                )
            })
        visibility.addSource(
            recentlyAddedVideoStreams,
            {
                refreshRecentlyAddedSectionVisibility(
                    this,
                    visibility
                )
            })
        recentlyAddedSectionVisibility = visibility

        val isLoading = MediatorLiveData<Boolean>()
        // The mediator observes the private fields, and reciterDownloadsList for downloads. Each
        // observer rereads all five states, so the order in which they change does not matter.
        isLoading.addSource(
            _recentPlayedTracks,
            { refreshIsDataLoading(isLoading, this) })
        isLoading.addSource(
            reciterDownloadsList,
            {
                refreshIsDataLoading(
                    isLoading,
                    this
                )
            })
        isLoading.addSource(
            _recentlyAddedVideoStreams,
            {
                refreshIsDataLoading(
                    isLoading,
                    this
                )
            })
        isLoading.addSource(
            _recentlyAddedReciters,
            {
                refreshIsDataLoading(
                    isLoading,
                    this
                )
            })
        isLoading.addSource(
            _playlists,
            { refreshIsDataLoading(isLoading, this) })
        this.isDataLoading = isLoading

        // Must run before updateData: context is lateinit, and the update methods would throw if
        // it were read before this assignment.
        context = application

        updateData()
    }

    fun updateData() {
        updateRecentPlayedTracks()
        updateDownloads()
        updateVideoStreams()
        updatePlaylists()
    }

    /**
     * Same as updateData except for video streams, so resuming the screen reloads local data but
     * does not repeat the network request.
     */
    fun updateOnResume() {
        updateRecentPlayedTracks()
        updateDownloads()
        updatePlaylists()
    }

    fun updateRecentPlayedTracks() {
        Log.d(TAG, "updateRecentPlayedTracks: ")
        _recentPlayedTracks.value = UIState.Loading
        viewModelScope.launch {
            // A null or empty result becomes Error, so Error also means there is nothing to show.
            _recentPlayedTracks.value = TrackPersistor.getPlayedTracks(context)
                ?.takeIf { it.isNotEmpty() }
                ?.let { UIState.Success(it) }
                ?: UIState.Error()
        }
    }

    fun updateDownloads() {
        Log.d(TAG, "updateDownloads: ")
        // Sets no Loading state here; filter sets Loading once the new reciter list arrives
        // through the mediator.
        viewModelScope.launch {
            _recitersWithDownloads.setValue(
                ReciterPersistor.getRecitersWithDownloadedTracks(
                    context
                )
            )
        }
    }

    fun updatePlaylists() {
        Log.d(TAG, "updatePlaylists: ")

        _playlists.value = UIState.Loading
        viewModelScope.launch {
            // An empty playlist list maps to Error through the takeIf and let chain, the same way
            // as played tracks.
            _playlists.value = PlaylistPersistor.getPlaylists(context)
                .takeIf { it.isNotEmpty() }
                ?.let { UIState.Success(it) }
                ?: UIState.Error()
        }
    }

    fun updateVideoStreams() {
        Log.d(TAG, "updateVideoStreams: ")
        // we don't show loading if we already have items
        val current = _recentlyAddedVideoStreams.value
        // For example, a Success holding 4 channels keeps its items on screen while the refresh
        // runs, but a Success holding an empty list, or no value at all, switches to Loading.
        val shouldShowLoading = (current == null
                || (current is UIState.Success<*> && (current as UIState.Success<List<VideoChannel>>).data.isEmpty()))
        if (shouldShowLoading) _recentlyAddedVideoStreams.value = UIState.Loading

        viewModelScope.launch {
            VideoChannelsApi.getVideoLiveStreams(
                context, VideoChannelsApi.getURL(context), Locale.getCurrent(
                    context
                ), object : Callback<VideoChannelResposeConatiner?> {
                    override fun onResponse(
                        call: Call<VideoChannelResposeConatiner?>,
                        response: Response<VideoChannelResposeConatiner?>
                    ) {
                        val body: VideoChannelResposeConatiner? = response.body()

                        var result: UIState<List<VideoChannel>>? = null

                        if (body != null) {
                            val videoChannels: List<VideoChannel>? = body.liveTv

                            // The channels are persisted and shown only when the body, its liveTv
                            // list and the HTTP status are all usable; any other response ends as
                            // Error.
                            if (videoChannels != null && response.isSuccessful) {
                                VideoChannelPersistor.update(context, videoChannels)
                                result = UIState.Success(videoChannels)
                            }
                        }

                        // Any result left null, including a non-success status, replaces the
                        // current state with Error, even if it held stored channels.
                        _recentlyAddedVideoStreams.setValue(
                            result ?: UIState.Error()
                        )
                    }

                    override fun onFailure(
                        call: Call<VideoChannelResposeConatiner?>,
                        t: Throwable
                    ) {
                        // A network failure also ends as Error, which clears the isDataLoading
                        // flag because the state leaves Loading.
                        Log.e(TAG, "onFailure: updateVideoStreams - > ERROR : " + t.message, t)
                        _recentlyAddedVideoStreams.setValue(
                            UIState.Error()
                        )
                    }
                })
        }
    }

    /**
     * Saves the change first and then reloads the whole playlist list, so the LiveData shows the
     * stored state and not only the edited item.
     */
    fun updatePlaylistItem(playlist: Playlist) {
        PlaylistPersistor.update(context, playlist)
        updatePlaylists()
    }

    /**
     * Deletes and then reloads; if this was the last playlist, the reload yields Error.
     */
    fun deletePlaylistItem(playlist: Playlist) {
        PlaylistPersistor.delete(context, playlist)
        updatePlaylists()
    }
}
