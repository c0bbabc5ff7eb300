/*
 * Stores the chosen app language as JSON in a private preferences file and reads it back. A value
 * written by saveAppLanguage is what getAppLanguage later returns.
 */
package io.bloco.core.domain

import android.content.Context
import com.google.gson.Gson
import io.bloco.core.domain.models.Languages
import javax.inject.Inject

class AppSharedData @Inject constructor(private val context: Context) {
    fun saveAppLanguage(language: Languages) {
        context.getSharedPreferences(SHARED_APP_DATA, Context.MODE_PRIVATE)?.edit()
            ?.putString(SHARED_APP_LANGUAGE, gson.toJson(language))?.apply()
    }

    fun getAppLanguage(): Languages? {
        val sharedPreferences = context.getSharedPreferences(SHARED_APP_DATA, Context.MODE_PRIVATE)
        // Returns null when no language was saved, because the default is null and Gson gives null
        // for null input.
        return gson.fromJson(sharedPreferences?.getString(SHARED_APP_LANGUAGE, null), Languages::class.java)
    }

    companion object {
        private const val SHARED_APP_DATA = "app_data"
        private const val SHARED_APP_LANGUAGE = "app_lang"

        private val gson = Gson()
    }
}
