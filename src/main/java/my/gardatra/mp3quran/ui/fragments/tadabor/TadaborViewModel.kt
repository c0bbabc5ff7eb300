/*
 * Keeps the stored tadabor list, the sura id and name pairs for the current locale, and a search
 * string, and merges the three into one filtered UIState. Construction loads the stored list and
 * the sura names, then requests the remote list. A response is saved to the local store and read
 * back, which updates the stored list and so reruns the filter. Each change of any source starts a
 * new filter run and cancels the one before, so only the latest result is published. A separate
 * flag tells whether the network request is still open.
 */
package my.gardatra.mp3quran.ui.fragments.tadabor

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.gardatra.mp3quran.business.Locale
import my.gardatra.mp3quran.data.TextRegex
import my.gardatra.mp3quran.data.api.tadabor.TadaborApi
import my.gardatra.mp3quran.data.api.tadabor.TadaborResponseContainer
import my.gardatra.mp3quran.data.model.Tadabor
import my.gardatra.mp3quran.data.persistor.SoraLanguagePersistor
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.UIState
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TadaborViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        val TAG: String = TadaborViewModel::class.java.simpleName
    }

    private val context: Application = application

    val isFetchDataInProgress: LiveData<Boolean>
        get() = _isFetchDataInProgress
    private val _isFetchDataInProgress = MutableLiveData(false)

    /**
     * Emits Loading at the start of each filter run, then Success with either the whole list for a
     * blank search or only the tadabors whose sura matched.
     */
    val tadaborListFilter: LiveData<UIState<List<Tadabor>>>

    val search: LiveData<String>
        get() = _search
    private val _search = MutableLiveData("")

    fun setSearch(search: String) {
        this._search.value = search
    }

    fun clearSearch() {
        this._search.value = ""
    }

    private val _tadaborList: MutableLiveData<List<Tadabor>> = MutableLiveData()
    private val _suraList: MutableLiveData<List<Pair<Int, String>>> = MutableLiveData()
    /**
     * Holds the latest filter run so that a newer source change can cancel it.
     */
    private var filterJob: Job? = null

    init {
        // This is combining the _tadaborList and the _suraList with the search value
        // Emiting to tadaborListFilter

        tadaborListFilter = MediatorLiveData<UIState<List<Tadabor>>>().apply {
            // All three sources start the same run, which reads the current value of every source
            // itself and not just the one that changed.
            addSource(_tadaborList) { filterTadabors(this) }
            addSource(_suraList) { filterTadabors(this) }
            addSource(_search) { filterTadabors(this) }
        }

        queryTadaborsFromLocalDB()
        fetchSurahList()

        fetchTadaborFromAPI()
    }

    /**
     * Looks for the URL only in the list currently shown, so the index can change with the search;
     * it gives -1 for a null URL, no value yet, a state other than Success, or no match.
     */
    fun getPositionByUrl(url: String?): Int {
        if (url == null) return -1

        return when (val result = tadaborListFilter.value ?: return -1) {
            is UIState.Success -> {
                result.data.indexOfFirst { it.audioUrl == url }
            }
            else -> {
                -1
            }
        }
    }

    /**
     * The new job replaces filterJob once the previous run is cancelled, so fast typing leaves
     * only the last run able to publish.
     */
    private fun filterTadabors(data: MediatorLiveData<UIState<List<Tadabor>>>) = viewModelScope.launch(Dispatchers.IO) {
        // If the stored list is still null the run stops below, and the state stays Loading until
        // the list arrives.
        withContext(Dispatchers.Main) { data.value = UIState.Loading }

        // GUARD data available, if not then we don't have data yet
        val tadaborList = _tadaborList.value ?: return@launch

        // Suras list
        val soraList = _suraList.value

        // Actuall query string
        val search = _search.value ?: ""
        if (search.isBlank()) {
            withContext(Dispatchers.Main) { data.value = UIState.Success(tadaborList) }
            return@launch
        }

        // Sura names are stored after the same getRegexForWord call, so the containment test
        // compares text prepared the same way.
        val cleanSearch = TextRegex.getRegexForWord(search)
        Log.d(TAG, "filter: cleanSearch ----> $cleanSearch")

        // Find sora ids where the sora name or id matches
        val soraIds = soraList?.filter {
            // Example: with sura id 2 present, a cleaned search equal to "2" selects it by id;
            // otherwise a sura is kept only when its cleaned name contains the cleaned search. A
            // missing sura list gives no ids and an empty result.
            it.second.contains(cleanSearch) || it.first.toString() == cleanSearch
        }?.map { it.first } ?: listOf()

        val tadaborListFilter = tadaborList.filter { soraIds.contains(it.soraId) }
            .takeIf { it.isNotEmpty() } ?: emptyList()

        withContext(Dispatchers.Main) { data.value = UIState.Success(tadaborListFilter) }
    }.also { filterJob?.cancel(); filterJob = it }

    fun fetchTadaborFromAPI() = viewModelScope.launch(Dispatchers.IO) {
        updateFetchDataIndicator(true)

        val url = TadaborApi.getTadaborUrl(context)

        TadaborApi.getTadabors(context, url, object : Callback<TadaborResponseContainer> {
            override fun onResponse(
                call: Call<TadaborResponseContainer>,
                response: Response<TadaborResponseContainer>
            ) {
                Log.d(TAG, "onResponse: Tadabor netwrok query success. Size = ${response.body()?.results?.size}")

                // The request is finished even when the response carries no results
                updateFetchDataIndicator(false)
                response.body()?.results?.let {
                    saveRemoteIntoLocalDB(it)
                }
            }

            override fun onFailure(call: Call<TadaborResponseContainer>, t: Throwable) {
                Log.e(TAG, "onFailure: Tadabor network query failed: ${t.message}", t)
                updateFetchDataIndicator(false)
            }
        })
    }

    /**
     * Sets the flag on the main thread, so both the IO coroutine and the network callbacks can
     * call it.
     */
    fun updateFetchDataIndicator(isFetching: Boolean) = viewModelScope.launch(Dispatchers.Main) {
        _isFetchDataInProgress.value = isFetching
    }

    fun saveRemoteIntoLocalDB(tadabors: Map<String, List<Tadabor>>) = viewModelScope.launch(Dispatchers.IO) {
        Tadabor.saveNetworkResponse(context, tadabors)
        // The save finishes before this read starts, so the read sees the new rows, and its update
        // of _tadaborList reruns the filter.
        queryTadaborsFromLocalDB()
    }

    private fun queryTadaborsFromLocalDB() = viewModelScope.launch(Dispatchers.Main) {
        _tadaborList.value = Tadabor.getAllTadabor(context)
    }

    private fun fetchSurahList() = viewModelScope.launch(Dispatchers.IO) {
        // Pairs each sura id with its cleaned name; when the persistor gives null the list stays
        // unset, and any non-blank search then finds nothing.
        SoraLanguagePersistor.getSoraLanguages(context, Locale.getCurrent(context))?.let { list ->
            _suraList.postValue(
                list.map { it.soraId to TextRegex.getRegexForWord(it.soraName) }
            )
        }
    }


}
