/*
 * Applies contentType to the item at index; an out-of-range index throws.
 */
package my.gardatra.mp3quran.features.ui.features.tafsier.view

internal class ScreenContentTypeLookup(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
