/*
 * Maps every item to null, giving all grid cells one content type.
 */
package my.gardatra.mp3quran.features.ui.features.tafsier.view

internal object ScreenContentDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
