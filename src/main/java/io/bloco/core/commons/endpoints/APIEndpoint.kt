/*
 * Holds the API host and builds relative endpoint paths, most of which add the given language as a
 * query parameter.
 */
package io.bloco.core.commons.endpoints

object APIEndpoint {

    /**
     * Host plus API version, with no scheme and no trailing slash.
     */
    val baseUrl
        get() = "mp3quran.net/api/v3"

    fun recitersEndpoint(language: String?) = "reciters?language=$language"

    fun suwarEndpoint(language: String?) = "suwar?language=$language"

    fun getAllTafasir(language: String) = "tafasir?language=$language"

    fun getTafasirById(tafsirId: Long?, suraId: Long?, language: String?) = "tafsir?language=$language"

    fun languagesEndpoint() = "languages"

}
