/*
 * Turns an index into a key by applying key to items[index].
 */
package my.gardatra.mp3quran.features.ui.features.tafsier.view

internal class ScreenContentKeyLookup(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
