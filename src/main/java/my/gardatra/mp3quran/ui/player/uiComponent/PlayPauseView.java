/*
 * ImageView that shows a play or pause icon and remembers which one it is showing. Callers switch
 * it with setViewAsPlaying and setViewAsPaused, and read it back with isViewedAsPlaying.
 */
package my.gardatra.mp3quran.ui.player.uiComponent;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import my.gardatra.mp3quran.R;

/**
 * Play/pause button. While viewed as playing it shows the pause icon, otherwise the play icon.
 */
public class PlayPauseView extends AppCompatImageView {
    /**
     * Mirrors the icon on screen and nothing else; it is not read from any player.
     */
    private boolean viewedAsPlaying;

    public PlayPauseView(Context context) {
        // Each constructor passes down to the three-argument one, so every instance starts in the
        // paused state.
        this(context, null);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayPauseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setViewAsPaused();
    }

    public void setViewAsPlaying() {
        viewedAsPlaying = true;
        setImageResource(R.drawable.ic_pause);
    }

    public void setViewAsPaused() {
        viewedAsPlaying = false;
        setImageResource(R.drawable.ic_play);
    }

    public boolean isViewedAsPlaying() {
        // Returns the state from the last setViewAs call: false before any call, because the
        // constructor sets the view as paused.
        return viewedAsPlaying;
    }
}
