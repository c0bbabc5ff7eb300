/*
 * Prepares the data needed for a chosen language and reports progress, errors and completion
 * through LiveData. fetchDataForLanguage resets the shared flags and then launches three IO
 * coroutines. Two of them, for sura names and reciters, either skip the network because
 * translations are already stored or query it. Each of those two sets its flag and calls
 * checkResponseCompleted, which posts success only when both flags are true. The moshaf-types
 * request is not tracked in this completion logic, and the flags are written from background
 * threads and callbacks.
 */
package my.gardatra.mp3quran.ui.fragments.language

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.gardatra.mp3quran.business.InternetChecker
import my.gardatra.mp3quran.data.api.reciter.MoshafsTypeApi
import my.gardatra.mp3quran.data.api.reciter.ReciterCallback
import my.gardatra.mp3quran.data.api.reciter.RecitersApi
import my.gardatra.mp3quran.data.api.swar.SwarApi
import my.gardatra.mp3quran.data.api.swar.SwarCallback
import my.gardatra.mp3quran.data.model.Language
import my.gardatra.mp3quran.data.model.Reciter
import my.gardatra.mp3quran.data.model.SoraLanguage
import my.gardatra.mp3quran.data.persistor.LanguagePersistor
import my.gardatra.mp3quran.data.persistor.ReciterPersistor
import my.gardatra.mp3quran.data.persistor.SoraPersistor

class LanguageViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        val TAG: String = LanguageViewModel::class.java.simpleName
    }

    private val _isFetchDataInProgress = MutableLiveData<Boolean>(false)
    /**
     * Three states: null means no fetch has started since creation, false means the fetch is
     * pending or failed, and true means the data is available.
     */
    internal var isSwarFetched: Boolean? = null
    internal var isRecitersFetched: Boolean? = null
    /**
     * Set by any failure callback. It ends the progress state without posting success.
     */
    private var isFetchFailed = false
    /**
     * Null means no message is pending. true asks the UI to show the network error until
     * resetNetwrokErrorMessage clears it.
     */
    internal val _triggerNetworkFetchErrorMessage = MutableLiveData<Boolean>(null)

    /**
     * The language list is read from storage once, when the view model is built.
     */
    private val _languages: MutableLiveData<List<Language>> = MutableLiveData(LanguagePersistor.getLanguages(application))
    /**
     * Holds the language whose sura and reciter data are both ready.
     */
    private val _triggerRecitersQuerrySuccessful: MutableLiveData<Language> = MutableLiveData(null)

    internal var context: Application

    val isFetchDataInProgress: LiveData<Boolean> get() = _isFetchDataInProgress
    val triggerNetworkFetchErrorMessage: LiveData<Boolean> get() = _triggerNetworkFetchErrorMessage

    /**
     * LiveData redelivers its last value to new observers, so clearing it stops the error from
     * reappearing after the UI is recreated.
     */
    fun resetNetwrokErrorMessage() {
        _triggerNetworkFetchErrorMessage.value = null
    }

    val languages: LiveData<List<Language>>
        get() = _languages

    val triggerRecitersQuerrySuccessful: LiveData<Language>
        get() = _triggerRecitersQuerrySuccessful

    init {
        Log.d(TAG, "<--------   VIEW_MODEL INIT ---------->")
        context = application
    }

    override fun onCleared() {
        Log.d(TAG, "<--------   VIEW_MODEL CLEARED ---------->")
        super.onCleared()
    }

    fun fetchDataForLanguage(language: Language) {

        Log.d(TAG, "fetchDataForLanguage: CALLED ---> language = ${language.languageKey}")

        // Without a connection, only the error is posted. The flags and the progress state stay as
        // they were.
        if (!InternetChecker.validateNetworkConnection(context)) {
            _triggerNetworkFetchErrorMessage.postValue(true)
            return
        }

        _isFetchDataInProgress.postValue(true)
        // The flags are reset before any coroutine starts, because those coroutines and their
        // callbacks read and write them.
        isSwarFetched = false
        isRecitersFetched = false
        isFetchFailed = false
        // This request runs on every fetch, whether or not translations are stored, and its result
        // never affects completion.
        fetchMoshafTypes(language)
        fetchSwar(language)
        fetchReciters(language)
    }

    private fun fetchReciters(language: Language) =
            viewModelScope.launch(Dispatchers.IO) {

                Log.d(TAG, "fetchReciters: ---> ${language.languageKey}")

                // If translations for this language key are already stored, the reciters count as
                // fetched without a network call.
                if (!checkRecitersQueryNecessary(language)) {

                    Log.d(TAG, "fetchReciters: RECITERS TRANSLATIONS EXIST")

                    isRecitersFetched = true
                    checkResponseCompleted(language)

                } else {
                    isRecitersFetched = false
                    RecitersApi.getReciters(context,
                            RecitersApi.getRecitersURL(context),
                            "0",
                            language.languageKey,
                            language.locale,
                            object : ReciterCallback {
                                override fun onSuccess(reciterList: List<Reciter>) {
                                    Log.d(TAG, "fetchReciters: onSuccess: ${reciterList.size}")
                                    isRecitersFetched = true
                                    checkResponseCompleted(language)
                                }

                                // Both failure overloads mark the fetch failed and post the error.
                                // They differ only in whether checkResponseCompleted runs before
                                // or after the post.
                                override fun onFailure() {
                                    Log.d(TAG, "fetchReciters: onFailure: ")
                                    isRecitersFetched = false
                                    isFetchFailed = true
                                    checkResponseCompleted(language)
                                    _triggerNetworkFetchErrorMessage.postValue(true)
                                }

                                override fun onFailure(statusCode: Int) {
                                    Log.d(TAG, "fetchReciters: onFailure: $statusCode")
                                    isRecitersFetched = false
                                    isFetchFailed = true
                                    _triggerNetworkFetchErrorMessage.postValue(true)
                                    checkResponseCompleted(language)
                                }
                            })
                }
            }

    private fun fetchSwar(language: Language) =
            viewModelScope.launch(Dispatchers.IO) {

                Log.d(TAG, "fetchSwar: ---> ${language.languageKey}")

                if (!checkSwarQueryNecessary(language)) {

                    Log.d(TAG, "fetchSwar: TRANSLATIONS FOR SURA EXIST")

                    isSwarFetched = true
                    checkResponseCompleted(language)

                } else {
                    isSwarFetched = false
                    SwarApi.getSwar(context,
                            SwarApi.getURL(context),
                            language.locale,
                            language.languageKey,
                            object : SwarCallback {

                                // The returned list is not used here; only its arrival marks sura
                                // names as fetched.
                                override fun onSuccess(soraLanguageList: List<SoraLanguage>) {
                                    isSwarFetched = true
                                    checkResponseCompleted(language)
                                }

                                override fun onFailure() {
                                    isSwarFetched = false
                                    isFetchFailed = true
                                    checkResponseCompleted(language)
                                    _triggerNetworkFetchErrorMessage.postValue(true)
                                }

                            })
                }
            }

    private fun fetchMoshafTypes(language: Language) =
            viewModelScope.launch(Dispatchers.IO) {
                Log.d(TAG, "fetchMoshafTypes: --> ${language.languageKey}")
                MoshafsTypeApi.getMoshafsTypes(
                        context,
                        MoshafsTypeApi.getMoshafURL(context),
                        language.locale)
            }

    /**
     * Example: sura names arrive first, so isSwarFetched is true, isRecitersFetched is false and
     * isFetchFailed is false. The third branch keeps progress showing. When the reciters arrive,
     * the first branch posts false for progress and posts the language as successful.
     */
    internal fun checkResponseCompleted(language: Language) {

        Log.d(TAG, "checkResponseCompleted: --> ${language.languageKey}")

        if (isSwarFetched == true && isRecitersFetched == true) {
            _isFetchDataInProgress.postValue(false)
            _triggerRecitersQuerrySuccessful.postValue(language)
        } else if (isFetchFailed) {
            _isFetchDataInProgress.postValue(false)
        } else if (isSwarFetched != null || isRecitersFetched != null) {
            // postValue is applied later on the main thread, so .value may still be stale here.
            // The check only avoids posting true again when true is already set.
            if (_isFetchDataInProgress.value != true) _isFetchDataInProgress.postValue(true)
        }
    }

    /**
     * Returns true when no reciter translations are stored for the language key, meaning a network
     * query is needed.
     */
    internal fun checkRecitersQueryNecessary(language: Language): Boolean {
        Log.d(TAG, "checkRecitersQueryNecessary: ")
        return !ReciterPersistor.isTranslationsForRecitersExist(context, language.languageKey)
    }

    /**
     * Works the same way as checkRecitersQueryNecessary, but checks stored sura translations.
     */
    internal fun checkSwarQueryNecessary(language: Language): Boolean {
        Log.d(TAG, "checkSwarQueryNecessary: ")
        return !SoraPersistor.isTranslationsForSoraExist(context, language.languageKey)
    }
}
