/*
 * Binds one Tadabor entry into a header row, which unlike the plain item row also shows a title
 * built from the sura name. bind fills every view and wires the video, audio and share clicks to
 * the callbacks passed in. bindPayload later applies partial updates to the loading spinner and
 * play icon without a full rebind. The audio button flips its own icon on tap, so the row reacts
 * at once, and bindPayload then sets whatever state it is given.
 */
package my.gardatra.mp3quran.ui.fragments.tadabor

import android.text.Html
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.github.ybq.android.spinkit.SpinKitView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.business.Locale
import my.gardatra.mp3quran.data.model.Tadabor
import my.gardatra.mp3quran.data.persistor.SoraLanguagePersistor
import my.gardatra.mp3quran.ui.player.uiComponent.PlayPauseView

class TadaborHeaderViewHolder(itemView: View) : TadaborViewHolder(itemView) {
    companion object {
        val TAG: String = TadaborHeaderViewHolder::class.java.simpleName
    }

    /**
     * Each view is looked up once per holder and reused for every Tadabor bound to it, so bind has
     * to reset every one of them.
     */
    private val tvTadaborItem: TextView = itemView.findViewById(R.id.tvTadaborItem)
    private val tvTadaborItemTitle: TextView = itemView.findViewById(R.id.tvTadaborItemTitle)
    private val ivTadaborImageItem: ImageView = itemView.findViewById(R.id.ivTadaborImageItem)
    private val ivVideoPlayIcon: ImageView = itemView.findViewById(R.id.ivVideoPlayIcon)
    private val loadingTdaborItem: SpinKitView = itemView.findViewById(R.id.loadingTdaborItem)
    private val btPlayTadaborItem: PlayPauseView = itemView.findViewById(R.id.btPlayTadaborItem)
    private val btShareTadaborItem: FloatingActionButton = itemView.findViewById(R.id.btShareTadaborItem)
    private val playPauseFrame: FrameLayout = itemView.findViewById(R.id.playPauseFrame)

    override fun bind(
        tadabor: Tadabor,
        onPlayAudioClicked: (Tadabor) -> Unit,
        onPlayVideoClicked: (Tadabor) -> Unit,
        onShareClicked: (Tadabor) -> Unit
    ) {
        val context = itemView.context

        // The name is looked up by sora id in the locale that Locale.getCurrent returns, so the
        // title follows that locale and not any text stored on the Tadabor.
        val soraName =
            SoraLanguagePersistor.getSoraLanguage(
                context, tadabor.soraId, Locale.getCurrent(
                    context
                )
            ).soraName
        // For example, with the surah string "Surah" and the name "Al-Fatiha", the title reads
        // "Surah Al-Fatiha".
        val title =
            String.format("%s %s", context.getString(R.string.surah), soraName)

        tvTadaborItemTitle.text = title

        // Both branches set visibility because a recycled holder keeps whatever the previous
        // Tadabor left. A null or blank videoUrl hides the icon, and its old listener cannot be
        // tapped while it is GONE.
        if (!tadabor.videoUrl.isNullOrBlank()) {
            Log.d(TadaborItemViewHolder.TAG, "bind: VIDEO PLAY CLICKED")
            ivVideoPlayIcon.visibility = VISIBLE
            ivVideoPlayIcon.setOnClickListener {
                onPlayVideoClicked(tadabor)
            }
        } else {
            ivVideoPlayIcon.visibility = GONE
        }
        // Check if audio exists
        if (!tadabor.audioUrl.isNullOrBlank()) {
            Log.d(TadaborItemViewHolder.TAG, "bind: SETUP AUDIO")
            playPauseFrame.visibility = VISIBLE
            // Each bind starts the button paused and the spinner hidden, so a recycled row never
            // shows another entry's playback state.
            btPlayTadaborItem.setViewAsPaused()
            updateLoading(loadingTdaborItem, false)
            btPlayTadaborItem.setOnClickListener {
                Log.d(TadaborItemViewHolder.TAG, "bind: AUDIO PLAY CLICKED")
                // The icon flips before the callback runs, giving immediate feedback, and the
                // actual state arrives later through bindPayload.
                togglePlayPauseIcon(btPlayTadaborItem)
                onPlayAudioClicked(tadabor)
            }
        } else {
            playPauseFrame.visibility = GONE
        }

        // Markup in the text is rendered as styled spans, not shown as raw tags.
        tvTadaborItem.text = Html.fromHtml(tadabor.text)
        loadImage(ivTadaborImageItem, tadabor.imageUrl)


        // Set on every bind, replacing the previous listener so that a tap shares the Tadabor
        // currently shown.
        btShareTadaborItem.setOnClickListener {
            Log.d(TadaborItemViewHolder.TAG, "bind: SHARE CLICKED")
            onShareClicked(tadabor)
        }
    }

    override fun bindPayload(
        isLoading: Boolean?, isPlaying: Boolean?
    ) {
        Log.d(TadaborItemViewHolder.TAG, "bindPayload: CALLED!!")
        // A null argument leaves that part untouched. The spinner only changes when the request
        // differs from what is shown: with the spinner GONE, isLoading=false is skipped and true
        // makes it VISIBLE.
        if (isLoading != null && isLoading != (loadingTdaborItem.visibility == VISIBLE)) {
            updateLoading(loadingTdaborItem, isLoading)
        }
        if (isPlaying != null) {
            setPlayPasueUi(btPlayTadaborItem, isPlaying)
        }
    }

    /**
     * Placeholder and error use the same drawable, so loading and failure look alike, and
     * DiskCacheStrategy.ALL keeps both the fetched data and the decoded image on disk.
     */
    private fun loadImage(view: ImageView, url: String?) {
        val glideOptions = RequestOptions()
            .placeholder(R.drawable.ic_error_loading_image)
            .error(R.drawable.ic_error_loading_image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)

        Glide.with(view.context)
            .load(
                url ?: ""
            ).apply(glideOptions)
            .into(view)
    }

    private fun setPlayPasueUi(
        view: PlayPauseView,
        isPlaying: Boolean
    ) {
        Log.d(TadaborItemViewHolder.TAG, "setPlayPasueUi: isPlaying = $isPlaying")
        if (isPlaying) {
            view.setViewAsPlaying()
        } else {
            view.setViewAsPaused()
        }
    }

    /**
     * Derives the new state from the icon itself: if it shows paused, isPlaying becomes true, the
     * view switches to playing and true is returned.
     */
    private fun togglePlayPauseIcon(view: PlayPauseView): Boolean {
        val isPlaying = !view.isViewedAsPlaying
        // Toggle state
        if (isPlaying) {
            view.setViewAsPlaying()
        } else {
            view.setViewAsPaused()
        }
        return isPlaying
    }

    private fun updateLoading(view: View, isLoading: Boolean) {
        Log.d(TadaborItemViewHolder.TAG, "updateLoading: isLoading = $isLoading")
        view.visibility = if (isLoading) VISIBLE else GONE
    }
}
