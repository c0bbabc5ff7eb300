package my.gardatra.mp3quran.ui.player.manager;

import android.content.Context;
import android.media.AudioManager;

/**
 * Forwards system audio focus changes to an AudioFocusable and wraps the request and abandon
 * calls.
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    AudioManager mAM;
    AudioFocusable mFocusable;

    /**
     * Constructs an instance of this class.
     *
     * @param ctx       The current context. We need this to obtain the AudioManager.
     * @param focusable The object that will be notified of audio focus changes.
     */
    public AudioFocusHelper(Context ctx, AudioFocusable focusable) {
        mAM = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        mFocusable = focusable;
    }

    /**
     * Requests audio focus. Returns whether request was successful or not.
     */
    public boolean requestFocus() {
        // Asks for long-term focus on the music stream. Returns false when the system refuses or
        // delays the request.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                mAM.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Abandons audio focus. Returns whether request was successful or not.
     */
    public boolean abandonFocus() {
        // Must pass the same listener instance used in requestFocus, or the focus stays held.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAM.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Without a focusable, focus changes are ignored.
        if (mFocusable == null) return;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                mFocusable.onGainedAudioFocus();

                break;
            // Only this change reports canDuck = true.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                mFocusable.onLostAudioFocus(true);
                break;
            // Permanent and transient losses are both reported as loss without ducking. Other
            // values, such as transient gains, fall to default and are ignored.
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                mFocusable.onLostAudioFocus(false);
                break;
            default:
                break;
        }
    }
}
