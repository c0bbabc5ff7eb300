/*
 * Holds the reciter list for the reciters screen and refreshes it from both the local store and
 * the network. The exposed list is a MediatorLiveData that reruns a database query whenever the
 * moshaf-type filter, the favorite filter or the local-query trigger changes. The query reads the
 * filters' current values and publishes a result only if it differs from the last one. On creation
 * it requests a local query, a remote fetch and the sura names. A remote fetch first loads
 * languages when the current locale has none stored, then fetches moshaf types and reciters; a
 * reciter success stores today's date and triggers another local query.
 */
package my.gardatra.mp3quran.ui.fragments.reciters

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.business.Locale
import my.gardatra.mp3quran.data.TextRegex
import my.gardatra.mp3quran.data.api.language.LanguageCallback
import my.gardatra.mp3quran.data.api.language.LanguagesApi
import my.gardatra.mp3quran.data.api.reciter.MoshafsTypeApi
import my.gardatra.mp3quran.data.api.reciter.ReciterCallback
import my.gardatra.mp3quran.data.api.reciter.RecitersApi
import my.gardatra.mp3quran.data.model.Language
import my.gardatra.mp3quran.data.model.MoshafType
import my.gardatra.mp3quran.data.model.Reciter
import my.gardatra.mp3quran.data.model.ReciterWithTranslation
import my.gardatra.mp3quran.data.persistor.LanguagePersistor
import my.gardatra.mp3quran.data.persistor.MoshafTypePersistor
import my.gardatra.mp3quran.data.persistor.ReciterPersistor
import my.gardatra.mp3quran.data.persistor.SoraLanguagePersistor
import my.gardatra.mp3quran.ui.utilities.ApiPreferences

class RecitersViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each sura id is paired with its name as returned by TextRegex.getRegexForWord, not the raw
     * name; fetchSurahList fills it in the background.
     */
    private val _suraList: MutableLiveData<List<Pair<Int, String>>> = MutableLiveData() //sora id and name

    /**
     * Seeded once from the persistor at construction; getMoshafTypes refills it only while it is
     * null or empty.
     */
    private val _mushafTypes = MutableLiveData(MoshafTypePersistor.getMoshafTypes(application))

    /**
     * Treats a null or empty cache as missing and rereads the persistor, storing a non-null
     * result; returns an empty list when the persistor also gives null. Because it sets value, it
     * must be called on the main thread.
     */
    fun getMoshafTypes(): List<MoshafType> {
        var moshafTypeList = _mushafTypes.value?.let { it.ifEmpty { null } }
        if (moshafTypeList == null) {
            moshafTypeList = MoshafTypePersistor.getMoshafTypes(context)?.let {
                _mushafTypes.value = it
                it
            } ?: emptyList()
        }
        return moshafTypeList
    }


    /**
     * Null means no type filter; every change reruns the filter through the mediator source added
     * in init.
     */
    private val _filteredMoshafTypeId: MutableLiveData<Int?> = MutableLiveData(null)
    val filteredMoshafTypeId: LiveData<Int?>
        get() = _filteredMoshafTypeId

    fun setFilterMoshafTypeId(typeId: Int? = null) {
        _filteredMoshafTypeId.value = typeId
    }

    /**
     * When false, reciters are not restricted to favorites; every change reruns the filter.
     */
    private val _isFavoriteFilter: MutableLiveData<Boolean> = MutableLiveData(false)
    val isMoshafFavorite: LiveData<Boolean>
        get() = _isFavoriteFilter

    fun setIsMoshafFavorite(isFavorite: Boolean = false) {
        _isFavoriteFilter.value = isFavorite
    }


    /**
     * Its value is never read; setting it only wakes the mediator. LiveData notifies on every set,
     * so posting true again still reruns the query.
     */
    private val _triggerLocalDBQuery: MutableLiveData<Boolean?> = MutableLiveData(null)

    /**
     * Set true at the start of fetchRemoteData and set false when the reciter request ends or the
     * language request fails.
     */
    private val _isFetchDataInProgress = MutableLiveData(false)
    val isFetchDataInProgress: LiveData<Boolean>
        get() = _isFetchDataInProgress

    /**
     * Null means nothing to show; the UI should call resetNetwrokErrorMessage after showing the
     * error so it is not shown again.
     */
    private val _triggerNetworkFetchErrorMessage: MutableLiveData<Boolean?> = MutableLiveData(null)
    val triggerNetworkFetchErrorMessage: LiveData<Boolean?>
        get() = _triggerNetworkFetchErrorMessage

    fun resetNetwrokErrorMessage() {
        _triggerNetworkFetchErrorMessage.value = null
    }

    /**
     * Each setter changes a separate mediator source, so the filter can be started twice; the
     * second start cancels the first job.
     */
    fun clearAllFilters() {
        Log.d(TAG, "clearAllFilters: CALLED")
        setFilterMoshafTypeId(null)
        setIsMoshafFavorite(false)
    }

    val recitersWithTranslation: LiveData<List<ReciterWithTranslation>>

    /**
     * fetchRemoteData checks both flags so a reciter request is not started while another reciter
     * or language request is running.
     */
    var isLanguageQueryInProgress: Boolean = false
    var isRecitersQueryInProgress: Boolean = false

    private var context: Application


    init {
        Log.d(TAG, "<--------   VIEW_MODEL INIT ---------->")
        context = application
        queryLocalData()
        fetchRemoteData()
        fetchSurahList()

        // Last list published, compared with list equality so observers are not notified again
        // with an identical list.
        var currentRecitations: List<ReciterWithTranslation>? = null

        val recitersResult = MediatorLiveData<List<ReciterWithTranslation>>()


        // Only the newest filter job matters. If a job is cancelled while its query runs, its Main
        // child is cancelled before it starts, so the stale result is dropped.
        var filterJob: Job? = null
        val filter = {
            filterJob?.cancel()
            filterJob = viewModelScope.launch(Dispatchers.IO) {
                Log.d(TAG, "filter: CALLED")
                getRecitations(
                    isFavorite = isMoshafFavorite.value ?: false,
                    moshafTypeId = filteredMoshafTypeId.value,
                    queryResult = {
                        Log.d(TAG, "filter: prevList = ${currentRecitations?.size}, newList = ${it?.size}, isSame = ${currentRecitations == it}")
                        launch(Dispatchers.Main) {
                            // The comparison and assignment run on Main, so currentRecitations is
                            // only changed on the main thread.
                            if (currentRecitations != it) {
                                Log.d(TAG, "filter: isSame = ${currentRecitations == it}, setting new value!!")
                                recitersResult.value = it; currentRecitations = it
                            }
                        }
                    }
                )
            }
        }



        // All three sources were created with a value, so when the mediator first gets an observer
        // each one delivers it and the filter starts up to three times; only the last job
        // publishes.
        recitersResult.addSource(_filteredMoshafTypeId) { filter() }
        recitersResult.addSource(_isFavoriteFilter) { filter() }
        recitersResult.addSource(_triggerLocalDBQuery) { filter() }

        recitersWithTranslation = recitersResult
    }

    /**
     * Also true before the first query result arrives, because value is still null.
     */
    fun isRecitersNullOrEmpty(): Boolean =
        recitersWithTranslation.value.let { list -> list.isNullOrEmpty() }

    /**
     * Newest lastUpdate comes first. The list must be non-empty, because the log line calls
     * first() and last().
     */
    fun getRecentlyAddedRecitations(list: List<ReciterWithTranslation>) = list.let {
        it.sortedByDescending { its -> its.reciter.lastUpdate }.apply {
            Log.d(TAG, "getRecentlyAddedRecitations: first = ${this.first().reciter.lastUpdate}, last = ${this.last().reciter.lastUpdate}")
        }
    }



    /**
     * True when the stored language for the current locale has a null or blank locale string,
     * meaning languages must be fetched before any other request.
     */
    private fun isLanguageLocaleNotAvailable(): Boolean =
        ((LanguagePersistor.getLanguage(context, Locale.getCurrent(context)).locale)
            ?.isBlank() ?: true)

    private fun fetchLanguages(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            Log.d(TAG, "queryLanguages: ")
            isLanguageQueryInProgress = true
            LanguagesApi.getLanguages(
                context,
                LanguagesApi.getURL(context),
                object : LanguageCallback {
                    override fun onSuccess(languageList: List<Language>?) {
                        Log.d(TAG, "Language query onSuccess: ${languageList?.size}")
                        LanguagePersistor.update(context, languageList)
                        isLanguageQueryInProgress = false
                        // Forcing the requery sends "0" as the last-update value, so all reciters
                        // are requested again in the newly stored language.
                        fetchRemoteData(isForceRequeryAllData = true)
                    }

                    override fun onFailure() {
                        Log.d(TAG, "Language query onFailure: ")
                        _isFetchDataInProgress.postValue(false)
                        _triggerNetworkFetchErrorMessage.postValue(true)
                        isLanguageQueryInProgress = false
                    }
                })
        }
    }

    /**
     * Uses postValue so it can be called from a callback thread, as fetchLanguages does. Moshaf
     * types are fetched on every call; reciters are skipped while either flag is set.
     */
    fun fetchRemoteData(isForceRequeryAllData: Boolean = false) {
        Log.d(TAG, "fetchRemoteReciters: CALLED ---> isForceRequeryAllData = $isForceRequeryAllData")
        _isFetchDataInProgress.postValue(true)
        if (isLanguageLocaleNotAvailable()) {
            fetchLanguages(); return
        }

        val languageInfo = LanguagePersistor.getLanguage(context, Locale.getCurrent(context))
        fetchMoshafTypes(languageInfo.locale)
        if (!isRecitersQueryInProgress && !isLanguageQueryInProgress) {
            fetchReciters(languageInfo.locale, isForceRequeryAllData)
        } else Log.d(TAG, "fetchRemoteReciters: ALREADY IN PROGRESS!")
    }


    /**
     * A forced request sends "0"; otherwise it sends the stored date. On success the date is
     * stored as yyyy-MM-dd with an English locale so the digits stay ASCII, for example 2-digit
     * months.
     */
    private fun fetchReciters(locale: String, isForceRequeryAllData: Boolean = false): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            Log.d(TAG, "fetchReciters: $locale")
            isRecitersQueryInProgress = true
            RecitersApi.getReciters(
                context,
                RecitersApi.getRecitersURL(context),
                if (isForceRequeryAllData) "0" else getLastUpdate(),
                Locale.getCurrent(context),
                locale,
                object : ReciterCallback {
                    override fun onSuccess(reciterList: List<Reciter>) {
                        Log.d(TAG, "fetchRemoteReciters: onSuccess: ${reciterList.size}")
                        context.resources.getString(R.string.settings_last_updated_date_reciter)
                            .let {
                                ApiPreferences.getInstance(context)
                                    .setString(
                                        it, SimpleDateFormat(
                                            "yyyy-MM-dd", java.util.Locale.ENGLISH
                                        ).format(Date())
                                    )
                            }
                        _isFetchDataInProgress.postValue(false)
                        isRecitersQueryInProgress = false
                        // The received list is only counted here; the refresh comes from the local
                        // query, which reads ReciterPersistor again.
                        queryLocalData()
                    }

                    override fun onFailure() {
                        Log.d(TAG, "fetchRemoteReciters: onFailure: ")
                        _isFetchDataInProgress.postValue(false)
                        _triggerNetworkFetchErrorMessage.postValue(true)
                        isRecitersQueryInProgress = false
                    }

                    // Handles a status code the same way as the plain failure: it clears progress,
                    // raises the error flag and frees the reciter flag.
                    override fun onFailure(statusCode: Int) {
                        Log.d(TAG, "fetchRemoteReciters: onFailure: $statusCode")
                        _isFetchDataInProgress.postValue(false)
                        _triggerNetworkFetchErrorMessage.postValue(true)
                        isRecitersQueryInProgress = false
                    }

                })
        }
    }

    /**
     * The result is not handled here, and _mushafTypes is not updated.
     */
    private fun fetchMoshafTypes(locale: String): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            Log.d(TAG, "queryMoshafTypes: ")
            MoshafsTypeApi.getMoshafsTypes(
                context,
                MoshafsTypeApi.getMoshafURL(context),
                locale
            )
        }
    }


    /**
     * Reruns the current filter query against local data without touching the network.
     */
    fun queryLocalData(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            Log.d(TAG, "requeryDbTafsirList: CALLED")
            _triggerLocalDBQuery.postValue(true)
        }
    }


    /**
     * If the persistor returns null for the current locale, _suraList is left unset.
     */
    private fun fetchSurahList(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            Log.d(TAG, "fetchSurahList: CALLED")
            SoraLanguagePersistor.getSoraLanguages(context, Locale.getCurrent(context))
                .let { soraList ->
                    soraList?.let {
                        _suraList.postValue(it.map { sora ->
                            (sora.soraId to TextRegex.getRegexForWord(
                                sora.soraName
                            ))
                        })
                    }
                }
        }
    }


    /**
     * Runs on the calling thread, which is IO inside filter, and picks one persistor query. For
     * example, favorites off with type 3 calls getRecitersWithMoshafTypeAndTranslation(context,
     * 3), while both filters off queries by the current locale.
     */
    private fun getRecitations(
        isFavorite: Boolean = false,
        moshafTypeId: Int? = null,
        queryResult: (List<ReciterWithTranslation>) -> Unit,
    ) {
        Log.d(TAG, "getRecitations: CALLED --> isFavorite = $isFavorite, typeId = $moshafTypeId")
        when {
            (isFavorite && moshafTypeId != null) -> {
                queryResult(
                    ReciterPersistor.getRecitersWithFavAndMoshafTypeAndTranslation(
                        context, moshafTypeId
                    )
                )
            }
            (isFavorite && moshafTypeId == null) -> {
                queryResult(
                    ReciterPersistor.getRecitersWithFavMoshaf(
                        context, Locale.getCurrent(context)
                    )
                )
            }
            (!isFavorite && moshafTypeId != null) -> {
                queryResult(
                    ReciterPersistor.getRecitersWithMoshafTypeAndTranslation(context, moshafTypeId)
                )
            }
            else -> {
                queryResult(
                    ReciterPersistor.getRecitersWithTranslation(
                        context, Locale.getCurrent(context)
                    )
                )
            }
        }
    }


    /**
     * Defaults to "0" when no date is stored, the same value a forced request sends, so the first
     * run asks for every reciter.
     */
    private fun getLastUpdate(): String {
        Log.d(TAG, "getLastUpdate: ")
        return ApiPreferences.getInstance(context).getString(
            context.resources.getString(R.string.settings_last_updated_date_reciter), "0"
        )
    }

    override fun onCleared() {
        Log.d(TAG, "<--------   VIEW_MODEL CLEARED ---------->")
        super.onCleared()
    }

    companion object {
        val TAG = RecitersViewModel::class.java.simpleName
    }
}
