/*
 * Holds the player's state and turns UI requests into Intents that start the audio foreground
 * service; PlayerUtility.getAudioIntent builds each Intent with an action string. The state is the
 * current playlist, position, playing track or radio, play type, and the shuffle, repeat and pause
 * flags. Each play method updates this state and then calls playTrack, which packs the current
 * item into an AudioRequest under the "audioRequest" extra. The package-private methods let code
 * in this package step through the list and report state changes, which are forwarded to the
 * optional PlayerStateLister. While mIsPreparing is true, every play entry point returns without
 * effect.
 */
package my.gardatra.mp3quran.ui.player.manager;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.example.mp3quran_blindmode.PlayerStateLister;
import com.example.mp3quran_blindmode.UserPreferences;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.data.model.Radio;
import my.gardatra.mp3quran.data.model.SoraLanguage;
import my.gardatra.mp3quran.data.model.Tafsir;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.ReciterPersistor;
import my.gardatra.mp3quran.data.persistor.TafsirBookPersistor;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.ui.player.utility.PlayerUtility;
import my.gardatra.mp3quran.ui.utilities.PermissionUtil;

public class MusicPlayerManager {
    /**
     * Optional; every callback site checks it for null.
     */
    @Nullable
    private PlayerStateLister mPlayerStateListener;
    private boolean mIsPreparing;
    private List<Track> playlist = new ArrayList<>();
    /**
     * -1 until a track is chosen; it is also -1 when indexOf does not find a radio in its list.
     */
    private int trackPosition = -1;
    private Track playingTrack;
    private boolean shuffleAudio;
    /**
     * -1 until something plays. Type 3 is set by playRadioPlaylist and has no list: seeking is
     * skipped and next/previous return null. Types 3 and 5 are mapped from playingRadio, and type
     * 6 casts playingTrack to Tafsir.
     */
    private int playingType = -1;
    /**
     * Together with playingType, this marks which list is loaded; a change in either one swaps in
     * the caller's list.
     */
    private int distinguishId;
    private boolean repeatMode;
    private boolean isPausedTrack;
    private Radio playingRadio;

    void setmIsPreparing(boolean mIsPreparing) {
        this.mIsPreparing = mIsPreparing;
    }

    public boolean getIsPreparing() {
        return mIsPreparing;
    }

    public void playPlaylist(Context context, List<Track> listOfTracks, int playingType, int distinguishId, int positionOfTrackInList) {

        if (mIsPreparing) {
            return;
        }

        // Same type, id and position: the current item is replayed and the playlist is left alone.
        if (this.playingType == playingType && this.distinguishId == distinguishId && this.trackPosition == positionOfTrackInList) {
            playTrack(context);
            return;

        }

        // A new type brings in a new list, held by reference and not copied. The id is set here
        // too, so the next check does not assign it again.
        if (this.playingType != playingType) {
            this.playingType = playingType;
            playlist = listOfTracks;
            this.distinguishId = distinguishId;
        }

        if (this.distinguishId != distinguishId) {
            this.distinguishId = distinguishId;
            playlist = listOfTracks;
        }
        // If type and id are unchanged, the old playlist is kept and only the position moves,
        // which assumes listOfTracks has the same content.
        trackPosition = positionOfTrackInList;

        try {
            playingTrack = playlist.get(positionOfTrackInList);
        } catch (IndexOutOfBoundsException e) {
            // If the position is past the end of the kept list, listOfTracks is adopted instead.
            // Example: with a kept list of size 10, position 12 plays item 12 of the new list; if
            // that is out of range too, the exception propagates.
            this.playingType = playingType;
            playlist = listOfTracks;
            this.distinguishId = distinguishId;
            playingTrack = listOfTracks.get(trackPosition);

        }

        playTrack(context);
    }

    /**
     * Finds the position by equality rather than by index, so a reordered list still resumes the
     * same track. If type, id and current track already match, the track is replayed.
     */
    public void playPlaylistForChangedOrder(Context context, List<Track> listOfTracks, int playingType, int distinguishId, Track currentTrack) {

        if (mIsPreparing) {
            return;
        }

        if (this.playingType == playingType && this.distinguishId == distinguishId
                && playingTrack != null && playingTrack.equals(currentTrack)) {
            playTrack(context);
            return;
        }

        if (this.playingType != playingType) {
            this.playingType = playingType;
            playlist = listOfTracks;
            this.distinguishId = distinguishId;
        }

        if (this.distinguishId != distinguishId) {
            this.distinguishId = distinguishId;
            playlist = listOfTracks;
        }

        // When the track is found, listOfTracks always becomes the playlist, even with the same
        // type and id, so the new order is kept. When it is missing, the failure is logged and
        // recorded in Crashlytics and nothing plays.
        if (listOfTracks.contains(currentTrack)) {
            trackPosition = listOfTracks.indexOf(currentTrack);
            playlist = listOfTracks;
        } else {
            String message = "MusicPlayerManager: playPlaylistForChangedOrder: Failed. Track id "
                    + currentTrack.getRelationId() + " does not exist in listOfTracks of size "
                    + listOfTracks.size();
            FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
            instance.log(message);
            instance.recordException(new Throwable(message));
            return;
        }

        try {
            playingTrack = playlist.get(trackPosition);
        } catch (IndexOutOfBoundsException e) {
            this.playingType = playingType;
            playlist = listOfTracks;
            this.distinguishId = distinguishId;
            playingTrack = listOfTracks.get(trackPosition);

        }

        playTrack(context);
    }

    public void playRadioPlaylist(Context context, Radio radio) {

        if (mIsPreparing) {
            return;
        }

        // After these two checks playingType is 3 and playingRadio is radio, whatever they held
        // before; the second check compares by reference.
        if (playingType != 3) {
            this.playingType = 3;
            this.playingRadio = radio;
        }

        if (playingRadio != radio) {
            this.playingRadio = radio;
        }

        playTrack(context);
    }

    /**
     * Works like playPlaylist but takes a list of Radio items, which addAll accepts as Tracks. The
     * held list is cleared and refilled in place, so a caller's list adopted earlier by reference
     * changes as well.
     */
    public void playDownloadedRadio(Context context, List<Radio> listOfTracks, int playingType, int distinguishId, Radio radio) {

        if (mIsPreparing) {
            return;
        }

        if (this.playingType == playingType && this.distinguishId == distinguishId && trackPosition == listOfTracks.indexOf(radio)) {
            playTrack(context);
            return;

        }

        if (this.playingType != playingType) {
            this.playingType = playingType;
            playlist.clear();
            playlist.addAll(listOfTracks);
            this.distinguishId = distinguishId;
        }

        if (this.distinguishId != distinguishId) {
            this.distinguishId = distinguishId;
            playlist.clear();
            playlist.addAll(listOfTracks);
        }
        // This is -1 when radio is not in listOfTracks; getNextAudioRequest then starts from index
        // 0, and getPreviousAudioRequest returns null.
        trackPosition = listOfTracks.indexOf(radio);

        try {
            playingTrack = radio;
        } catch (IndexOutOfBoundsException e) {
            this.playingType = playingType;
            playlist.clear();
            playlist.addAll(listOfTracks);
            this.distinguishId = distinguishId;
            playingTrack = radio;

        }
        // playTrack maps types 3 and 5 from playingRadio, so it must be set before that call.
        this.playingRadio = radio;
        playTrack(context);
    }

    /**
     * Sends the current item to the service as a "music.player.Playing" Intent. The listener hears
     * onPlay before the Intent is sent.
     */
    public void playTrack(Context context) {
        UserPreferences pref = new UserPreferences(context);
        if (mIsPreparing) {
            return;
        }

        isPausedTrack = false;

        if (mPlayerStateListener != null) {
            mPlayerStateListener.onPlay();
        }

        Intent play = PlayerUtility.getAudioIntent(context, "music.player.Playing");

        // The track mapping returns null when a lookup throws NullPointerException, so this extra
        // can be null.
        if (playingType == 3 || playingType == 5) {
            play.putExtra("audioRequest", mapRadioToAudioRequest(context));
        } else {
            play.putExtra("audioRequest", mapTrackToAudioRequest(context));
        }

        ContextCompat.startForegroundService(context, play);
        // The speed from saved preferences is applied after the start request is sent, through a
        // static setter on MusicPlayerService.
        MusicPlayerService.setPlaySpeed(pref.getPlayerSpeed());
    }

    /**
     * The pause is marked locally and reported to the listener before the pause action is sent.
     */
    public void pauseTrack(Context context) {
        isPausedTrack = true;

        if (mPlayerStateListener != null) {
            mPlayerStateListener.onPause();
        }

        Intent pause = PlayerUtility.getAudioIntent(context, "music.player.Paused");
        ContextCompat.startForegroundService(context, pause);
    }

    /**
     * Builds the request for playingTrack. Type 6 uses the tafsir name in the current locale as
     * title and its book name as subtitle, with reciter and moshaf ids set to -1. Other types use
     * the sora name in the current locale and the reciter name. A NullPointerException from any
     * lookup is printed, and null is returned.
     */
    public AudioRequest mapTrackToAudioRequest(Context context) {
        if (playingType == 6) {
            try {
                Tafsir tafsir = (Tafsir) playingTrack;
                return new AudioRequest(
                        getProperTrackUri(context),
                        tafsir.getTafsirNameBasedOnLocale(context),
                        TafsirBookPersistor.getTafsirBookName(context, tafsir.getTafsirId()),
                        -1,
                        -1,
                        playingTrack.getSoraId());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        } else {
            try {
                return new AudioRequest(
                        getProperTrackUri(context),
                        SoraLanguage.getSoraLanguage(context, playingTrack.getSoraId(), Locale.getCurrent(context)).getSoraName(),
                        ReciterPersistor.getReciter(context, playingTrack.getReciterId()).getTranslation().getReciterName(),
                        playingTrack.getReciterId(),
                        playingTrack.getMoshafId(),
                        playingTrack.getSoraId());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * When runtime storage permission is needed and granted, or not needed at all, a downloaded
     * local file is preferred. Without the grant the remote URL is returned and local storage is
     * not checked.
     */
    public String getProperTrackUri(Context context) {
        if (PermissionUtil.doesAppNeedPermission()) {
            if (PermissionUtil.isPermissionGranted(
                    context,
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE")) {

                return getProperTrackUriWithoutAskForPermission(context);

            } else {
                return TrackPersistor.getTrackUrl(context, playingTrack);
            }
        } else {
            return getProperTrackUriWithoutAskForPermission(context);
        }
    }

    /**
     * Returns the local path only when the stored record says downloaded and the file is still on
     * disk; a deleted file falls back to the URL.
     */
    private String getProperTrackUriWithoutAskForPermission(Context context) {
        if (TrackPersistor.getTrack(context, playingTrack).isDownloaded()
                && TrackPersistor.isTrackFileExists(playingTrack, context)) {
            return TrackPersistor.getTrackLocalPath(context, playingTrack);
        } else {
            return TrackPersistor.getTrackUrl(context, playingTrack);
        }
    }

    /**
     * All three ids are -1, and the subtitle is a fixed string resource.
     */
    private AudioRequest mapRadioToAudioRequest(Context context) {

        return new AudioRequest(
                playingRadio.getRadioUrl(),
                playingRadio.getRadioName(),
                context.getString(R.string.radio_notification),
                -1,
                -1,
                -1);

    }

    /**
     * Next and previous only send the action; the position moves in getNextAudioRequest and
     * getPreviousAudioRequest.
     */
    public void playNextTrack(Context context) {
        ContextCompat.startForegroundService(context, PlayerUtility.getAudioIntent(context, "music.player.next"));
    }

    public void playPreviousTrack(Context context) {
        ContextCompat.startForegroundService(context, PlayerUtility.getAudioIntent(context, "music.player.previous"));
    }

    public void seekForwardTimeInTrack(Context context) {
        // Type 3 ignores this, as it ignores backward seeking and seekTo.
        if (playingType != 3) {
            ContextCompat.startForegroundService(context, PlayerUtility.getAudioIntent(context, "music.player.forward"));
        }

    }

    public void seekBackwardTimeInTrack(Context context) {
        if (playingType != 3) {
            ContextCompat.startForegroundService(context, PlayerUtility.getAudioIntent(context, "music.player.backward"));
        }
    }

    /**
     * Picks any index from 0 to size-1, so the current track can come up again. An empty playlist
     * makes nextInt(0) throw IllegalArgumentException. Unlike the sequential path, this does not
     * fire onSuraChanged.
     */
    private AudioRequest getNextShuffle(Context context) {

        trackPosition = new Random().nextInt(playlist.size() - 1 - 0 + 1) + 0;
        playingTrack = playlist.get(trackPosition);
        return mapTrackToAudioRequest(context);
    }

    /**
     * Advances the position and returns the next request, or null at the end of the list; there is
     * no wrap-around. Type 5 steps through playlist items cast to Radio, and type 3 always returns
     * null. Example: with size 3 at position 2, 3 < 3 is false, so the result is null.
     */
    AudioRequest getNextAudioRequest(Context context) {
        if (playingType == 5) {
            if (trackPosition + 1 < playlist.size()) {
                playingRadio = (Radio) playlist.get(++trackPosition);
                return mapRadioToAudioRequest(context);
            } else {
                return null;
            }
        }
        if (playingType == 3) {
            return null;
        }

        // For types other than 3 and 5, shuffle takes priority over list order.
        if (shuffleAudio) {
            return getNextShuffle(context);
        }

        if (trackPosition + 1 < playlist.size()) {
            playingTrack = playlist.get(++trackPosition);

            if (mPlayerStateListener != null) {
                mPlayerStateListener.onSuraChanged(playingTrack.getSoraId());
            }

            return mapTrackToAudioRequest(context);
        } else {
            return null;
        }
    }

    /**
     * Mirrors getNextAudioRequest going backwards and returns null at position 0. With shuffle on
     * it also picks a random track, so "previous" is not the earlier item.
     */
    AudioRequest getPreviousAudioRequest(Context context) {

        if (playingType == 5) {
            if (trackPosition - 1 >= 0) {
                playingRadio = (Radio) playlist.get(--trackPosition);
                return mapRadioToAudioRequest(context);
            } else {
                return null;
            }
        }
        if (playingType == 3) {
            return null;
        }

        if (shuffleAudio) {
            return getNextShuffle(context);
        }

        if (trackPosition - 1 >= 0) {
            trackPosition--;
            playingTrack = playlist.get(trackPosition);

            if (mPlayerStateListener != null) {
                mPlayerStateListener.onSuraChanged(playingTrack.getSoraId());
            }

            return mapTrackToAudioRequest(context);
        } else {
            return null;
        }
    }

    /**
     * With repeat on, the same item is mapped again; otherwise the list advances as it does for
     * next. Type 3 returns null whether repeat is on or not.
     */
    AudioRequest onCompleteRequest(Context context) {
        if (playingType != 3) {
            if (repeatMode) {
                return playingType == 5 ? mapRadioToAudioRequest(context) : mapTrackToAudioRequest(context);
            } else {
                return getNextAudioRequest(context);
            }
        }

        return null;
    }

    public boolean isShuffleAudioEnabled() {
        return shuffleAudio;
    }

    public boolean isRepeatModeEnabled() {
        return repeatMode;
    }

    public void toggleShuffleAudio() {
        shuffleAudio = !shuffleAudio;
    }

    public void toggleRepeatMode() {
        repeatMode = !repeatMode;
    }

    /**
     * Only playingTrack is cleared; playlist, position, type and id are kept.
     */
    public void stop(Context context) {
        ContextCompat.startForegroundService(context, PlayerUtility.getAudioIntent(context, "music.player.close"));
        playingTrack = null;
    }

    /**
     * percent is sent unchanged under "seekTo"; its range is not checked here.
     */
    public void seekTo(Context context, int percent) {
        if (playingType != 3) {
            Intent action = PlayerUtility.getAudioIntent(context, "music.player.SEEK");
            action.putExtra("seekTo", percent);
            ContextCompat.startForegroundService(context, action);
        }

    }

    public int getPlayingType() {
        return playingType;
    }

    /**
     * For type 3 the current radio is returned in place of playingTrack.
     */
    public Track getPlayingTrack() {
        if (playingType == 3) {
            return playingRadio;
        }

        return playingTrack;
    }

    public int getTrackPosition() {
        return trackPosition;
    }

    public void setTrackPosition(int trackPosition) {
        this.trackPosition = trackPosition;
    }

    /**
     * Returns the held list itself when it has items, so the caller's changes reach the manager;
     * otherwise it returns a new empty list.
     */
    public List<Track> getAlreadyPlayingPlaylist() {
        return playlist != null && !playlist.isEmpty() ? playlist : new ArrayList<>();
    }

    /**
     * Replaces the list by reference and leaves position and type unchanged.
     */
    public void setAlreadyPlayingPlaylist(List<Track> playlist) {
        this.playlist = playlist;
    }

    public int getDistinguishId() {
        return distinguishId;
    }

    public boolean isTrackPaused() {
        return isPausedTrack;
    }

    /**
     * Copies the paused state into the flag and reports it to the listener.
     */
    void setTrackPaused(boolean isPausedTrack) {
        this.isPausedTrack = isPausedTrack;

        if (mPlayerStateListener != null) {
            if (isPausedTrack) {
                mPlayerStateListener.onPause();
            } else {
                mPlayerStateListener.onPlay();
            }
        }
    }

    void setPlayerStopped() {
        if (mPlayerStateListener != null) {
            mPlayerStateListener.onStop();
        }
    }

    public void setPlayerStateListener(PlayerStateLister playerStateListener) {
        this.mPlayerStateListener = playerStateListener;
    }

    public void removePlayerStateListener() {
        this.mPlayerStateListener = null;
    }
}
