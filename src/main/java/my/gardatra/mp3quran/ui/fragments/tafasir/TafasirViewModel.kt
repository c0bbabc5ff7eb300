/*
 * Keeps a list of tafsir entries from the local database, refreshes it from the network, and
 * publishes a filtered copy that follows a search text. The constructor starts three independent
 * loads: the database list, the network fetch and the sura names for the current locale. A
 * successful fetch writes to the database and then re-reads it, so the list always comes from the
 * database. The filtered output is recomputed whenever the list, the sura names or the search
 * changes, and each new run cancels the previous one.
 */
package my.gardatra.mp3quran.ui.fragments.tafasir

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
import kotlinx.coroutines.withContext

import my.gardatra.mp3quran.business.Locale
import my.gardatra.mp3quran.data.TextRegex
import my.gardatra.mp3quran.data.api.tafasir.TafasirApi
import my.gardatra.mp3quran.data.api.tafasir.TafsirResponseContainer
import my.gardatra.mp3quran.data.api.tafasir.TafsirResponseToModelMapper
import my.gardatra.mp3quran.data.api.tafasir.TafsirSuraResponse
import my.gardatra.mp3quran.data.model.Tafsir
import my.gardatra.mp3quran.data.model.TafsirBook
import my.gardatra.mp3quran.data.persistor.SoraLanguagePersistor
import my.gardatra.mp3quran.data.persistor.TafsirBookPersistor
import my.gardatra.mp3quran.data.persistor.TafsirPersistor

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TafasirViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        const val TAG: String = "tafasirViewModel"
        /**
         * Used both as the id for reading tafsir items and as the default tafsir book id.
         */
        private const val SINGLE_TAFSIR_MODE_ID = 1
    }

    private val _tafsirBook: MutableLiveData<TafsirBook> = MutableLiveData()
    /**
     * Each tafsir is paired with its name already normalized by TextRegex.getRegexForWord, so
     * filtering does not normalize every name on each keystroke.
     */
    private val _tafisrList: MutableLiveData<List<Pair<Tafsir, String>>> = MutableLiveData()
    private val _search: MutableLiveData<String> = MutableLiveData("")
    /**
     * Pairs of sura id and normalized sura name in the current locale, used to match tafasir by
     * sura.
     */
    private val _suraList: MutableLiveData<List<Pair<Int, String>>> = MutableLiveData()

    private val _isFetchDataInProgress: MutableLiveData<Boolean> = MutableLiveData(false)
    private var context: Application
    /**
     * Holds the latest filter coroutine so the next run can cancel it before its result is
     * published.
     */
    private var filterJob: Job? = null

    /**
     * The three loads run concurrently and may finish in any order; the mediator recomputes after
     * each one arrives.
     */
    init {
        context = application
        requeryDbTafsirList()
        fetchAudiTafasir ()
        fetchSurahList()
    }

    val tafsirBook: LiveData<TafsirBook>
        get() = _tafsirBook

    val tafisrListFilter: LiveData<List<Tafsir>> = MediatorLiveData<List<Tafsir>>().apply {
        addSource(_tafisrList) { launchFilter(this) }
        addSource(_suraList) { launchFilter(this) }
        addSource(_search) { launchFilter(this) }
    }

    val tafsirList: List<Tafsir>?
        get() = _tafisrList.value?.map { it.first }

    val search: LiveData<String>
        get() = _search

    fun setSearch(search: String) {
        _search.value = search
    }

    fun clearSearch() {
        _search.value = ""
    }

    // Keeps tafasir whose name matches the search or whose sura matches it by name or number
    private fun launchFilter(data: MediatorLiveData<List<Tafsir>>) =
        viewModelScope.launch(Dispatchers.IO) {
            // Without a tafsir list there is nothing to filter; a missing sura list only disables
            // sura matching.
            val tafasirList = _tafisrList.value ?: return@launch
            val suraList = _suraList.value
            val search = _search.value.orEmpty()

            // A blank search, such as "  ", publishes the full list unfiltered.
            if (search.isBlank()) {
                publishFilter(data, tafasirList.map { it.first })
                return@launch
            }

            val normalizedSearch = TextRegex.getRegexForWord(search)
            // A sura matches if its normalized name contains the search or its id equals it, so
            // searching "2" keeps every tafsir of sura 2. This name check is case-sensitive, while
            // the tafsir name check below ignores case.
            val soraIds = suraList
                ?.filter { pair ->
                    pair.second.contains(normalizedSearch) || pair.first.toString() == normalizedSearch
                }
                ?.map { it.first }
                .orEmpty()

            val filtered = tafasirList.filter { (tafsir, normalizedName) ->
                (normalizedName ?: TextRegex.getRegexForWord(tafsir.name)).contains(normalizedSearch, ignoreCase = true) ||
                        soraIds.contains(tafsir.soraId)
            }

            publishFilter(data, filtered.map { it.first })
        }.also { filterJob?.cancel(); filterJob = it }

    /**
     * The mediator's value is set on the main dispatcher, since setValue requires the main thread.
     */
    private suspend fun publishFilter(data: MediatorLiveData<List<Tafsir>>, list: List<Tafsir>) =
        withContext(Dispatchers.Main) { data.value = list }


    val isFetchDataInProgress: LiveData<Boolean>
        get() = _isFetchDataInProgress

    fun fetchAudiTafasir() {
        // setValue runs synchronously, so this method must be called on the main thread.
        _isFetchDataInProgress.setValue(true)
        viewModelScope.launch {
            TafasirApi.getTafasir(
                context, TafasirApi.getTafsirURL(
                    context
                ), object : Callback<TafsirResponseContainer?> {
                    override fun onResponse(
                        call: Call<TafsirResponseContainer?>,
                        response: Response<TafsirResponseContainer?>
                    ) {
                        Log.d(TAG, "onResponse: TAFSIR = " + response.body()?.tafasir?.soar?.size)
                        // Only a non-empty list is persisted; a null body or an empty list leaves
                        // the database unchanged.
                        response.body()?.tafasir?.soar?.takeIf { it.isNotEmpty() }?.let {
                            val tafsirItems: List<Tafsir> =
                                it.map { tafsir -> TafsirResponseToModelMapper.toTafsirModel(tafsir) }
                            updateTafsirBook(
                                response.body()?.tafasir!!
                            )
                            TafsirPersistor.updateTafsirItems(context, tafsirItems)
                            // Re-reading after the write refreshes both the list and, through
                            // getTafsirBookName, the book name.
                            requeryDbTafsirList()
                        }
                        // Progress ends on every response, including unsuccessful HTTP codes.
                        _isFetchDataInProgress.setValue(false)
                    }

                    override fun onFailure(call: Call<TafsirResponseContainer?>, t: Throwable) {
                        Log.e(TAG, "onFailure: TAFSIR call failed -> " + t.message, t)
                        _isFetchDataInProgress.setValue(false)
                    }
                })
        }
    }

    fun requeryDbTafsirList() = viewModelScope.launch(Dispatchers.IO) {
        getTafsirBookName()
        val dbTafsirList = TafsirPersistor.getTafsirItems(context, SINGLE_TAFSIR_MODE_ID)
        // An empty database result keeps whatever list was published before.
        dbTafsirList
            ?.takeIf { it.isNotEmpty() }
            ?.map { tafsir -> tafsir to TextRegex.getRegexForWord(tafsir.name) }
            ?.let { _tafisrList.postValue(it) }
    }

    fun updateTafsirBook(response: TafsirSuraResponse) {
        // Takes the book id from the first entry; the caller passes only a non-empty soar list.
        val tafsirModel: TafsirBook = TafsirBook (response.soar[0].tafsirId, response.name)
        viewModelScope.launch {
            TafsirBookPersistor.update(context, tafsirModel)
        }
    }

    fun getTafsirBookName(id: Int = SINGLE_TAFSIR_MODE_ID) {
        viewModelScope.launch {
            // The book LiveData changes only when a book with this id exists.
            TafsirBookPersistor.getTafsirBookById(context, id)?.let {
                _tafsirBook.value = it
            }
        }
    }

    private fun fetchSurahList() = viewModelScope.launch(Dispatchers.IO) {
        SoraLanguagePersistor.getSoraLanguages(context, Locale.getCurrent(context))?.let {
            _suraList.postValue(it.map { it.soraId to TextRegex.getRegexForWord(it.soraName) })
        }
    }
}
