/*
 * The splash screen's view model fetches the language list and the reciters over the network, and
 * exposes progress, error and success flags as LiveData for the screen to observe. Both fetch
 * methods check connectivity first, then set the progress flag, then run the API call in an IO
 * coroutine whose callback posts the outcome back. The language list starts from the persisted
 * copy and is replaced when a remote fetch succeeds. fetchRemoteReciters needs a stored language
 * entry for the current locale. If it has none, it fetches and persists languages, then calls
 * itself again before it queries reciters and Moshaf types.
 */
package my.gardatra.mp3quran.ui

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.gardatra.mp3quran.business.InternetChecker
import my.gardatra.mp3quran.business.Locale
import my.gardatra.mp3quran.data.api.language.LanguageCallback
import my.gardatra.mp3quran.data.api.language.LanguagesApi
import my.gardatra.mp3quran.data.api.reciter.MoshafsTypeApi
import my.gardatra.mp3quran.data.api.reciter.ReciterCallback
import my.gardatra.mp3quran.data.api.reciter.RecitersApi
import my.gardatra.mp3quran.data.model.Language
import my.gardatra.mp3quran.data.model.Reciter
import my.gardatra.mp3quran.data.persistor.LanguagePersistor

class SplashViewModel(application: Application) : AndroidViewModel(application) {

    init {
        Log.d(TAG, "<--------   VIEW_MODEL INIT ---------->")
    }

    /**
     * The Application passed in is used for every connectivity check, persistence call and API
     * call in this class.
     */
    private var context = application

    // START: Fetch Data in progress
    private val _isFetchDataInProgress = MutableLiveData<Boolean?>(false)
    /**
     * True while a fetch runs. Every failure callback and the success callback of
     * fetchRemoteLanguages set it back to false. After the language query inside
     * fetchRemoteReciters succeeds, it stays true across the recursive call.
     */
    val isFetchDataInProgress: LiveData<Boolean?>
        get() = _isFetchDataInProgress
    // END: Fetch Data in progress

    // START: Trigger Network Fetch Error Message
    private val _triggerNetworkFetchErrorMessage = MutableLiveData<Boolean?>(null)
    /**
     * Null means no message is pending, and true is posted when there is no connection or a
     * callback fails. LiveData gives its latest value to each new observer, so the screen should
     * call resetNetwrokErrorMessage after showing the message.
     */
    val triggerNetworkFetchErrorMessage: LiveData<Boolean?>
        get() = _triggerNetworkFetchErrorMessage

    /**
     * This uses value rather than postValue, so it must be called on the main thread.
     */
    fun resetNetwrokErrorMessage(){
        _triggerNetworkFetchErrorMessage.value = null
    }
    // END: Trigger Network Fetch Error Message


    // START: languages
    private val _languages: MutableLiveData<List<Language>?> = MutableLiveData(LanguagePersistor.getLanguages(application))
    /**
     * It starts as whatever LanguagePersistor returns at construction, possibly null. Only a
     * successful fetchRemoteLanguages replaces it.
     */
    val languages: LiveData<List<Language>?>
        get() = _languages
    // END: languages


    // START: Trigger Reciters Query Successful
    private val _triggerRecitersQuerrySuccessful = MutableLiveData<Boolean?>(null)
    /**
     * Null until a reciters query finishes, then true on success or false on either failure
     * callback. Only the outcome is posted here, not the reciter list.
     */
    val triggerRecitersQuerrySuccessful: LiveData<Boolean?>
        get() = _triggerRecitersQuerrySuccessful
    // END: Trigger Reciters Query Successful


    fun fetchRemoteLanguages(){
        Log.d(TAG, "fetchRemoteLanguages: ")

        // With no connection, only the error flag is posted. The progress flag is untouched and no
        // coroutine starts.
        if(!InternetChecker.validateNetworkConnection(context)) {
            _triggerNetworkFetchErrorMessage.postValue(true)
            return
        }

        _isFetchDataInProgress.postValue(true)

        // Launch the coroutine
        viewModelScope.launch(Dispatchers.IO) {

            LanguagesApi.getLanguages(context, LanguagesApi.getURL(context),
                object : LanguageCallback {
                    override fun onSuccess(languageList: MutableList<Language>?) {
                        Log.d(TAG, "Language query onSuccess: ${languageList?.size}")
                        // The list is persisted before it is posted, so a later
                        // fetchRemoteReciters can find the current language in storage.
                        LanguagePersistor.update(context, languageList)

                        _languages.postValue(languageList)

                        _isFetchDataInProgress.postValue(false)
                    }

                    override fun onFailure() {
                        Log.d(TAG, "Language query onFailure: ")
                        _isFetchDataInProgress.postValue(false)
                        _triggerNetworkFetchErrorMessage.postValue(true)
                    }
                })
        }
    }


    /**
     * Fetch remote reciters List
     * Start
     */
    fun fetchRemoteReciters(){
        Log.d(TAG, "fetchRemoteReciters: CALLED ---> ")

        if(!InternetChecker.validateNetworkConnection(context)){
            _triggerNetworkFetchErrorMessage.postValue(true)
            return
        }
        // postValue lets this run from any thread, including the recursive call that comes from a
        // language callback.
        _isFetchDataInProgress.postValue(true)

        // It is called outside Main thread , so we can do work that may take time
        viewModelScope.launch(Dispatchers.IO) {
            // A missing entry for the device locale, or a blank stored locale, means the languages
            // must be fetched first.
            val currentLanguage = LanguagePersistor.getLanguage(context, Locale.getCurrent(context))

            if(currentLanguage == null || currentLanguage.locale.isNullOrBlank()){
                // query languages now
                Log.d(TAG, "fetchRemoteReciters: MUST REQUERY LANGUAGES")
                LanguagesApi.getLanguages(context, LanguagesApi.getURL(context),
                    object : LanguageCallback {
                        override fun onSuccess(languageList: MutableList<Language>?) {
                            Log.d(TAG, "Language query onSuccess: ${languageList?.size}")
                            // The recursive call runs again from the connectivity check and the
                            // storage lookup, so reciters are only queried once a matching
                            // language is stored.
                            LanguagePersistor.update(context, languageList)
                            // query reciters again ( recurssive )
                            fetchRemoteReciters()
                        }

                        override fun onFailure() {
                            Log.d(TAG, "Language query onFailure: ")
                            _isFetchDataInProgress.postValue(false)
                            _triggerNetworkFetchErrorMessage.postValue(true)
                        }
                    })


            } else {

                // The request carries both the device locale and the stored language's locale. The
                // Moshaf types query starts right after, in the same coroutine, without waiting
                // for this callback.
                Log.d(TAG, "fetchRemoteReciters: QUERYING RECITERS!")
                // Query the reciters
                RecitersApi.getReciters(context, RecitersApi.getRecitersURL(context), "0", Locale.getCurrent(context),
                    currentLanguage.locale, object : ReciterCallback{
                        override fun onSuccess(reciterList: MutableList<out Reciter>) {
                            Log.d(TAG, "fetchRemoteReciters: onSuccess: ${reciterList.size}")
                            _isFetchDataInProgress.postValue(false)
                            _triggerRecitersQuerrySuccessful.postValue(true)
                        }

                        override fun onFailure() {
                            Log.d(TAG, "fetchRemoteReciters: onFailure: ")
                            _isFetchDataInProgress.postValue(false)
                            _triggerNetworkFetchErrorMessage.postValue(true)
                            // Both failure overloads, with or without a status code, post the same
                            // three values.
                            _triggerRecitersQuerrySuccessful.postValue(false)
                        }
                        override fun onFailure(statusCode: Int) {
                            Log.d(TAG, "fetchRemoteReciters: onFailure: $statusCode")
                            _isFetchDataInProgress.postValue(false)
                            _triggerNetworkFetchErrorMessage.postValue(true)
                            _triggerRecitersQuerrySuccessful.postValue(false)
                        }
                    })


                // check for Moshafs
                MoshafsTypeApi.getMoshafsTypes(context, MoshafsTypeApi.getMoshafURL(context), currentLanguage.locale)
            }
        }
    }
    /**
     * Fetch remote reciters List
     * End
     */


    override fun onCleared() {
        Log.d(TAG, "<--------   VIEW_MODEL CLEARED ---------->")
        super.onCleared()
    }

    companion object {
        /**
         * The class's simple name, used as the tag for every log line here.
         */
        val TAG = SplashViewModel::class.java.simpleName
    }
}
