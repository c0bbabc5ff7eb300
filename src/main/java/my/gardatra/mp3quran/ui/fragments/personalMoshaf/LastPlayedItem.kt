/*
 * Binds one track into a horizontal list row for the Groupie adapter. The reciter's translated
 * name goes into tvTitle. The sura title shows either as localized text or as a per-sura drawable,
 * depending on the current locale's configuration type. Clicks on the row and on the favourite
 * icon are forwarded to the two callbacks given at construction.
 */
package my.gardatra.mp3quran.ui.fragments.personalMoshaf

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.business.Locale
import my.gardatra.mp3quran.data.model.Track
import my.gardatra.mp3quran.data.persistor.ReciterPersistor
import my.gardatra.mp3quran.data.persistor.SoraLanguagePersistor
import my.gardatra.mp3quran.databinding.ViewMyMushafHorizontalItemBinding

class LastPlayedItem (
    private val track : Track,
    private val onItemClicked: () -> Unit,
    private val onToggleFavoriteClicked: () -> Unit,

    ) : BindableItem<ViewMyMushafHorizontalItemBinding>() {

    override fun bind(viewBinding: ViewMyMushafHorizontalItemBinding, position: Int) {
        val context = viewBinding.root.context
        // reciterId, and for configuration type 1 also soraId, must be non-null, or the !! throws
        // a NullPointerException. A reciter that is not found leaves reciterTranslation null,
        // which blanks the title below.
        val reciter = ReciterPersistor.getReciter(context, track.reciterId!!.toInt())


        val reciterTranslation = reciter?.translation
        val current = Locale.getCurrent(viewBinding.root.context)
        when (Locale.getConfigurationType(current)) {
            1 -> {
                val soraLanguageModel =
                    SoraLanguagePersistor.getSoraLanguage(context, track.soraId!!.toInt(), current)
                // When no localized name exists, both title views keep the visibility from the
                // row's previous binding.
                if (null != soraLanguageModel) {

                    viewBinding.tvSuraTitle.visibility = View.VISIBLE
                    viewBinding.ivSuraTitle.visibility = View.GONE

                    viewBinding.tvSuraTitle.text = soraLanguageModel.soraName
                }
            }
            else -> {
                viewBinding.ivSuraTitle.visibility = View.VISIBLE
                viewBinding.tvSuraTitle.visibility = View.GONE
            }
        }
        Locale.getSystemLocale(Locale.getCurrent(viewBinding.root.context))
        // A missing or blank reciter name clears tvTitle.
        if (null != reciterTranslation && !reciterTranslation.reciterName.isNullOrBlank()) {
            viewBinding.tvTitle.text = (reciterTranslation.reciterName)
        } else {
            viewBinding.tvTitle.text = ""
        }

        viewBinding.ivFavourite.visibility = View.GONE

        // The drawable is looked up by name built from soraId, e.g. soraId 2 resolves ic_sura_2;
        // getIdentifier returns 0 when no such drawable exists.
        val resourceId = context.resources.getIdentifier("ic_sura_${track.soraId}", "drawable", context.packageName)
        viewBinding.ivSuraTitle.setImageResource(resourceId)
        viewBinding.root.setOnClickListener { onItemClicked() }
        viewBinding.ivFavourite.setOnClickListener {
            onToggleFavoriteClicked()
        }
    }

    override fun initializeViewBinding(view: View) = ViewMyMushafHorizontalItemBinding.bind(view)

    override fun getLayout() = R.layout.view_my_mushaf_horizontal_item
}
