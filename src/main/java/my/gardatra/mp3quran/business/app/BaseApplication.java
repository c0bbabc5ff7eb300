/*
 * Sets up process-wide state when the app starts and serves as the provider the blind-mode module
 * uses to control playback. onCreate stores the instance and a main-looper Handler, initialises
 * the ORMLite helper and writes default preferences on the first launch. The player interaction it
 * hands out reads reciter, moshaf and track data through the persistors. It drives
 * MusicPlayerService by sending action intents started as a foreground service. The isPaused flag
 * is shared by that interaction's methods and records that its own onPause stopped playback, so
 * onResume resumes only audio paused that way.
 */
package my.gardatra.mp3quran.business.app;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDexApplication;

import com.example.mp3quran_blindmode.BlindModePlayerInteraction;
import com.example.mp3quran_blindmode.BlindModeProvider;
import com.example.mp3quran_blindmode.PlayerStateLister;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.DataBaseHelper;
import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.MoshafPersistor;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.data.room.BaseDatabase;
import my.gardatra.mp3quran.ui.player.manager.MusicPlayerManager;
import my.gardatra.mp3quran.ui.player.manager.MusicPlayerService;
import my.gardatra.mp3quran.ui.player.utility.PlayerUtility;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;

public class BaseApplication extends MultiDexApplication implements BlindModeProvider {
    /**
     * Bound to the main looper in onCreate, so work posted to it runs on the UI thread; it stays
     * null until onCreate has run.
     */
    public static volatile Handler applicationHandler;
    /**
     * Set in onCreate; getVersesDataBase dereferences it, so that method must not be called before
     * the application has been created.
     */
    private static BaseApplication instance;
    static private MusicPlayerManager musicPlayerManager;

    /**
     * Creates the manager on the first call and returns the same one afterwards.
     * setPlayerStateListener and removePlayerStateListener read the field directly, so they do
     * nothing until this has been called once.
     */
    public static MusicPlayerManager getMusicPlayerManager() {
        if (musicPlayerManager == null)
            musicPlayerManager = new MusicPlayerManager();
        return musicPlayerManager;
    }

    /**
     * Set to true only by the interaction's onPause after it pauses running audio. It is cleared
     * by onResume and by a play request that starts a playlist.
     */
    boolean isPaused = false;

    private static BaseDatabase buildVersesDatabase(Context context) {
        return BaseDatabase.Companion.getInstance(context);
    }

    /**
     * Returns the Room database obtained through its companion getInstance, using the application
     * context so no activity is held.
     */
    public static BaseDatabase getVersesDataBase() {
        return buildVersesDatabase(instance.getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationHandler = new Handler(getApplicationContext().getMainLooper());

        // Initialised before any model code runs, because the ORMLite models such as Radio obtain
        // their DAOs through DataBaseHelper.
        DataBaseHelper.init(this);

        // Runs only while the first-installation flag is unset. It turns continuous play on and
        // marks migration as done. It then sets that flag so the block is skipped on every later
        // start.
        if (!ApiPreferences.getInstance(this).getBoolean(getString(R.string.settings_after_first_time_installation))) {
            ApiPreferences.getInstance(this).setBoolean(getString(R.string.settings_continues_play_key), true);
            ApiPreferences.getInstance(this).setBoolean(getString(R.string.settings_after_first_time_installation), true);
            ApiPreferences.getInstance(this).setBoolean(getString(R.string.settings_migration_done), true);

        }
    }


    @Override
    public BlindModePlayerInteraction providePlayerInteraction() {
        return new BlindModePlayerInteraction() {
            @Override
            public SparseArray<String> getRewayaListForReciter(int reciterId) {
                // Keyed by moshaf type. If two moshafs of the reciter share a type, the one read
                // later overwrites the earlier name, so the array holds one entry per type.
                SparseArray<String> rewayaList = new SparseArray<>();
                List<Moshaf> moshafList = MoshafPersistor.getMoshafsWithReciterId(BaseApplication.this, reciterId);
                for (Moshaf moshaf : moshafList) {
                    Log.d("DATA-r", "rewaya: moshaf=" + moshaf.getMoshafId() + "-" + moshaf.getMoshafName() + "-" + moshaf.getMoshafType() + ",reciter="+moshaf.getReciterId());
                    rewayaList.put(moshaf.getMoshafType(), moshaf.getMoshafName());
                }
                Log.d("DATA:(", "rewayaList: size:" + rewayaList.size() + ", reciterID:" + reciterId);
                return rewayaList;
            }

            @Override
            public void onResume() {
                // Restarts playback only when a player exists and this interaction paused it
                // earlier; a pause made elsewhere leaves isPaused false and is not resumed here.
                if (MusicPlayerService.audioPlayer != null && isPaused) {
                    isPaused = false;

                    Intent intent = PlayerUtility.getAudioIntent(BaseApplication.this, "music.player.Resume");
                    ContextCompat.startForegroundService(BaseApplication.this, intent);
                }

            }

            @Override
            public void onPause() {
                // Pauses only audio that is actually playing, and remembers that it did so through
                // isPaused.
                if (MusicPlayerService.audioPlayer != null && MusicPlayerService.audioPlayer.isPlaying()) {
                    isPaused = true;

                    Intent intent = PlayerUtility.getAudioIntent(BaseApplication.this, "music.player.Paused");
                    ContextCompat.startForegroundService(BaseApplication.this, intent);

                }
            }

            @Override
            public boolean isExisted(int reciterId, int moshafType, int suraId) {
                Log.d("DATA-exist", "moshafType: " + moshafType + ", suraId: " + suraId + ", reciterId:" + reciterId);
                return Moshaf.isExists(BaseApplication.this, reciterId, moshafType, suraId);
            }


            @Override
            public void onPlayPressed(int moshafType, int reciterId, int soraId) {
                // Acts as a toggle: while audio plays the press only sends a pause, otherwise it
                // builds a playlist for the requested reciter, moshaf type and sora.
                if (MusicPlayerService.audioPlayer != null && MusicPlayerService.audioPlayer.isPlaying()) {
                    Intent intent = PlayerUtility.getAudioIntent(BaseApplication.this, "music.player.Paused");
                    ContextCompat.startForegroundService(BaseApplication.this, intent);

                } else {
                    isPaused = false;
                    List<Moshaf> moshafList = Moshaf.getMoshafsWithReciterIdAndMoshafType(BaseApplication.this, reciterId, moshafType);
                    if (moshafList != null && moshafList.size() != 0) {
                        // Only the first moshaf matching the reciter and type is used; when none
                        // matches, nothing is played.
                        Moshaf moshaf = moshafList.get(0);
                        int moshafId = moshaf.getMoshafId();
                        List<Track> tracks = TrackPersistor.getTracks(getApplicationContext(), moshafId);
                        // position of the requested sora in the playlist, -1 when absent
                        int soraIndex = -1;
                        if (tracks != null) {
                            for (int i = 0; i < tracks.size(); i++) {
                                if (tracks.get(i).getSoraId().intValue() == soraId) {
                                    soraIndex = i;
                                    break;

                                }

                            }
                        }
                        // Example: tracks whose sora ids are 1, 2 and 3 with soraId 3 give
                        // soraIndex 2; a sora absent from the list, or a null track list, leaves
                        // -1 and only logs an error.
                        if (soraIndex == -1) {
                            Log.e("error","invalid sora position ");
                        } else {
                            getMusicPlayerManager().playPlaylist(getApplicationContext(), tracks, 1, moshafId, soraIndex);
                    }
                }

                }

            }

            @Override
            public void onStop() {
                // Closes the service only while it is running, so stopping when nothing is playing
                // sends no intent.
                if (MusicPlayerService.isRunning) {

                    Intent intent = PlayerUtility.getAudioIntent(BaseApplication.this, "music.player.close");
                    ContextCompat.startForegroundService(BaseApplication.this, intent);

                }
            }
        };
    }

    @Override
    public void setPlayerStateListener(PlayerStateLister playerStateLister) {
        // Does nothing until getMusicPlayerManager has created the manager, so a listener set
        // earlier is dropped.
        if (musicPlayerManager != null)
            musicPlayerManager.setPlayerStateListener(playerStateLister);
    }

    @Override
    public void removePlayerStateListener() {
        if (musicPlayerManager != null) {
            musicPlayerManager.removePlayerStateListener();
        }
    }
}
