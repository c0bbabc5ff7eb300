/*
 * Binds an item row under a sura header, with the same fields and download-state logic as the
 * header row but without the sura title. The chosen state is stored back into the bound Tafsir, so
 * a state change survives scrolling and rebinding as long as the adapter keeps the same object.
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

class TafsirItemViewHolder(itemView: View) : TafsirViewHolder(itemView) {

    private val tvSuraNum: TextView = itemView.findViewById(R.id.tvSuraNum)
    private val tvSuraName: TextView = itemView.findViewById(R.id.tvSuraName)
    private val ibDownload: ImageButton = itemView.findViewById(R.id.ibDownload)
    private val ibPlaylist: ImageButton = itemView.findViewById(R.id.ibPlaylist)
    private val progressView: CircleProgressView =
        itemView.findViewById(R.id.trackDownload_circleProgressView)
    /**
     * Must be set by bind before updateProgress, setDownloaded or setDefaultDownloadState run, or
     * the lateinit access throws.
     */
    private lateinit var tafsir: Tafsir

    companion object {
        val TAG = TafsirItemViewHolder::class.java.simpleName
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
        // NumberFormat uses the locale from Locale.getSystemLocale, so the sura number follows
        // that locale's digits and grouping.
        tvSuraNum.text = NumberFormat.getInstance(Locale.getSystemLocale(Locale.getCurrent(context)))
            .format(tafsir.suraId)

        itemView.setOnClickListener { onItemClicked(tafsir) }

        ibPlaylist.visibility = View.GONE

        progressView.setOnClickListener { onProgressClicked(tafsir) }
        ibDownload.setOnClickListener { onDownloadTafsirClicked(tafsir) }

        // Downloaded wins over any saved progress; otherwise a progress above -1 means a download
        // is under way.
        if (tafsir.isDownloaded) {
            setDownloaded()
        } else {
            if (tafsir.progress > -1) {
                updateProgress(tafsir.progress.toFloat())
            } else {
                setDefaultDownloadState()
            }
        }
    }

    override fun updateProgress(progress: Float) {
        tafsir.progress = progress.toInt()
        // Visibility is toggled only on the first update, so later progress ticks change nothing
        // but the value.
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
        // The listener stays null until the next bind attaches the download callback again.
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
