/*
 * Serves a video list and a video type list for one screen. Both lists are read first from local
 * storage through Video.getVideos and VideoType.getVideoTypes, then refreshed from VideoApi. A
 * mediator joins the stored videos with the selected type and republishes a filtered UIState
 * whenever either one changes. Remote results are written back through update and then queried
 * again, so observers see the stored copy rather than the raw response. isFetchDataInProgress
 * tracks only the video request.
 */
package my.gardatra.mp3quran.ui.fragments.video

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import my.gardatra.mp3quran.data.api.video.VideoApi
import my.gardatra.mp3quran.data.api.video.VideoResponseContainer
import my.gardatra.mp3quran.data.api.video.VideoTypeResponseContainer
import my.gardatra.mp3quran.data.model.Video
import my.gardatra.mp3quran.data.model.VideoType
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.UIState

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoViewModel(application: Application): AndroidViewModel(application) {

    companion object {
        val TAG: String = VideoViewModel::class.java.simpleName
    }
    private val _videos = MutableLiveData<List<Video>>()
    private val _types = MutableLiveData<List<VideoType>>()
    private val _selectedType = MutableLiveData<VideoType?>(null)
    private val _isFetchDataInProgress = MutableLiveData(false)
    val videos: LiveData<UIState<List<Video>>>
    private val context: Application = application

    init {
        // Both sources share one handler, so a change to the list or to the selection recomputes
        // the whole filtered result.
        videos = MediatorLiveData<UIState<List<Video>>>().apply {
            addSource(_videos) { filter(this) }
            addSource(_selectedType) { filter(this) }
        }
        queryVideoList()
        fetchVideoList()
        queryVideoTypes()
        getRemoteVideoTypes()
    }

    val types: LiveData<List<VideoType>> get() = _types

    fun setSelectedType(selected: VideoType?) {
        _selectedType.value = selected
    }

    val isFetchDataInProgress: LiveData<Boolean> get() = _isFetchDataInProgress

    // Publishes the stored videos, restricted to the selected type when one is set
    private fun filter(data: MediatorLiveData<UIState<List<Video>>>) {
        // Loading is emitted first; if no videos have been queried yet, the method returns and
        // observers stay in Loading.
        data.value = UIState.Loading
        val videos = _videos.value?: return
        val selectedType = _selectedType.value
        data.value = UIState.Success(
            if (selectedType != null) {
             // With a selected type whose id is 3, only videos whose videoType equals 3 are kept;
             // a null selection passes the full list.
             videos.filter { it.videoType == selectedType.id }
            } else videos
        )
    }

    private fun fetchVideoList() = viewModelScope.launch(Dispatchers.IO) {
        updateFetchDataIndicator(true)
        VideoApi.getFeatredVideos(context, object : Callback<VideoResponseContainer?> {
            override fun onResponse(
                call: Call<VideoResponseContainer?>,
                response: Response<VideoResponseContainer?>
            ) {
                Log.d(TAG, "onResponse: Video list ------> ${response.body()?.videos?.firstOrNull()?.videos?.size}")
                updateFetchDataIndicator(false)
                // The response holds groups that each carry their own videos; these are flattened
                // into one list, while the log above counts only the first group.
                val videosFeatured = response.body()?.videos?.map { it.videos }?.flatten()
                videosFeatured?.apply {
                    // Storage is rewritten only when a local list already exists and differs;
                    // while _videos is still null, the remote result is dropped.
                    if ((_videos.value != null) && (this != _videos.value)) {
                        Video.update(context, this)
                        queryVideoList()
                    }
                }
            }

            override fun onFailure(call: Call<VideoResponseContainer?>, t: Throwable) {
                Log.e(TAG, "onFailure: Failed fetching videos", t)
                updateFetchDataIndicator(false)
            }
        })
    }

    /**
     * Runs on Main because setting LiveData.value directly must happen on the main thread.
     */
    fun queryVideoList() = viewModelScope.launch(Dispatchers.Main) {
        _videos.value = Video.getVideos(context)
    }

    private fun getRemoteVideoTypes() = viewModelScope.launch(Dispatchers.IO) {
        VideoApi.getVideoTypes(context, object : Callback<VideoTypeResponseContainer?> {
            override fun onResponse(
                call: Call<VideoTypeResponseContainer?>,
                response: Response<VideoTypeResponseContainer?>
            ) {
                Log.d(TAG, "onResponse: VideoType list ------> ${response.body()?.Videos_Type?.size}")
                response.body()?.Videos_Type?.let { videoTypes ->
                    if (videoTypes != _types.value) {
                        VideoType.update(context, videoTypes)
                        queryVideoTypes()
                    }
                }
            }

            override fun onFailure(call: Call<VideoTypeResponseContainer?>, t: Throwable) {
                // On failure the types already loaded from storage stay published and no progress
                // flag is touched.
                Log.e(TAG, "onFailure: Failed fetching videoTypes", t)
            }
        })
    }

    fun queryVideoTypes() = viewModelScope.launch(Dispatchers.Main) {
        _types.value = VideoType.getVideoTypes(context)
    }

    /**
     * Switching to Main lets callers on any thread set the value safely through setValue.
     */
    fun updateFetchDataIndicator(isFetching: Boolean) = viewModelScope.launch(Dispatchers.Main) {
        _isFetchDataInProgress.value = isFetching
    }
}
