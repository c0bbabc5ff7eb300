/*
 * Binds a header row with the localized sura number, the tafsir name, a sura title looked up
 * through SoraLanguagePersistor and a download control. That control shows a download button, a
 * circular progress view or a downloaded icon. bind picks the starting state from the record.
 * updateProgress, setDownloaded and setDefaultDownloadState switch states later and write the
 * state back into the same Tafsir object.
 */
package my.gardatra.mp3quran.ui.fragments.tafasir

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import at.grabner.circleprogress.CircleProgressView
import java.text.NumberFormat
import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.business.Locale
import my.gardatra.mp3quran.data.model.Tafsir
import my.gardatra.mp3quran.data.persistor.SoraLanguagePersistor

class TafsirHeaderViewHolder(itemView: View) : TafsirViewHolder(itemView) {

    private val tvtafsirItemTitle: TextView = itemView.findViewById(R.id.tvtafsirItemTitle)
    private val tvSuraNum: TextView = itemView.findViewById(R.id.tvSuraNum)
    private val tvSuraName: TextView = itemView.findViewById(R.id.tvSuraName)
    private val ibDownload: ImageButton = itemView.findViewById(R.id.ibDownload)
    private val ibPlaylist: ImageButton = itemView.findViewById(R.id.ibPlaylist)
    private val progressView: CircleProgressView = itemView.findViewById(R.id.trackDownload_circleProgressView)
    /**
     * Set by bind; calling any of the state methods before bind throws because the property is
     * still uninitialized.
     */
    private lateinit var tafsir: Tafsir

    companion object {
        val TAG = TafsirHeaderViewHolder::class.java.simpleName
    }

    override fun bind(
        tafsir: Tafsir,
        onItemClicked: (Tafsir) -> Unit,
        onAddToPlaylistClicked: (Tafsir) -> Unit,
        onProgressClicked: (Tafsir) -> Unit,
        onDownloadTafsirClicked: (Tafsir) -> Unit
    ) {
        val context = itemView.context
        this.tafsir = tafsir
        tvSuraName.text = tafsir.getTafsirNameBasedOnLocale(context)
        tvSuraNum.text = NumberFormat.getInstance(Locale.getSystemLocale(Locale.getCurrent(context)))
            .format(tafsir.suraId)

        itemView.setOnClickListener { onItemClicked(tafsir) }

        ibPlaylist.visibility = View.GONE

        progressView.setOnClickListener { onProgressClicked(tafsir) }
        ibDownload.setOnClickListener { onDownloadTafsirClicked(tafsir) }

        // A progress of -1 means no download is running, so a value of 0 or more restores the
        // progress view at its saved value.
        if (tafsir.isDownloaded) {
            setDownloaded()
        } else {
            if (tafsir.progress > -1) {
                updateProgress(tafsir.progress.toFloat())
            } else {
                setDefaultDownloadState()
            }
        }
        // Cleared first because the holder is recycled; if no sora language is found, the early
        // return leaves the title empty instead of showing the previous row's title.
        tvtafsirItemTitle.text = ""
        val soraLanguage =
            SoraLanguagePersistor.getSoraLanguage(context, tafsir.soraId.toInt(), Locale.getCurrent(context))
                ?: return
        tvtafsirItemTitle.text =
            String.format("%s %s", context.getString(R.string.surah), soraLanguage.soraName)
    }

    override fun updateProgress(progress: Float) {
        // Truncates toward zero, so 42.9 is stored and shown as 42.
        tafsir.progress = progress.toInt()
        if (progressView.visibility != View.VISIBLE) {
            progressView.visibility = View.VISIBLE
            ibDownload.visibility = View.GONE
        }
        progressView.value = tafsir.progress.toFloat()
    }

    override fun setDownloaded() {
        tafsir.isDownloaded = true
        tafsir.progress = -1
        ibDownload.setImageResource(R.drawable.ic_download_off_icon)
        ibDownload.visibility = View.VISIBLE
        progressView.visibility = View.GONE
        // Removing the listener stops repeat download clicks; only the next bind sets it again,
        // because setDefaultDownloadState leaves listeners alone.
        ibDownload.setOnClickListener(null)
    }

    override fun setDefaultDownloadState() {
        tafsir.isDownloaded = false
        tafsir.progress = -1
        ibDownload.setImageResource(R.drawable.ic_download_icon)
        ibDownload.visibility = View.VISIBLE
        progressView.visibility = View.GONE
    }

}
