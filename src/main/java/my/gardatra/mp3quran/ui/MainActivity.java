/*
 * Runs the main screen: a fragment container switched by the bottom navigation, and a sliding
 * player panel with a collapsed mini player that mirrors the shared MusicPlayerManager. Player
 * state arrives as EventBus events (preparing, prepared, pause, stop, playing, download results),
 * which the handlers turn into control visibility, button states, track labels and a 350 ms
 * progress loop that also feeds the current verse text through VersesAudioViewModel. A
 * MediaBrowserCompat connection to MusicPlayerService supplies the media controller, and Casty
 * handles casting. A sleep timer is a static CountDownTimer whose remaining milliseconds are saved
 * in ApiPreferences, so it can be paused and resumed together with playback. onCreate must look up
 * views before listeners, theme and player state touch them.
 */
package my.gardatra.mp3quran.ui;

import android.Manifest;
import android.animation.Animator;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.example.mp3quran_blindmode.BlindModeActivity;
import com.example.mp3quran_blindmode.UserPreferences;
import com.example.mp3quran_blindmode.utils.ShakeDetector;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.DownloadManager;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.business.ShareHelper;
import my.gardatra.mp3quran.business.Time;
import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadCompleted;
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadFailed;
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadProgressEvent;
import my.gardatra.mp3quran.business.events.player.PlayerExpandedEvent;
import my.gardatra.mp3quran.business.events.player.PlayerOnPreparingEvent;
import my.gardatra.mp3quran.business.events.player.PlayerPauseEvent;
import my.gardatra.mp3quran.business.events.player.PlayerPreparedEvent;
import my.gardatra.mp3quran.business.events.player.PlayerStopEvent;
import my.gardatra.mp3quran.business.events.player.TimerEvent;
import my.gardatra.mp3quran.business.events.player.UpdateUiAsPlayingEvent;
import my.gardatra.mp3quran.business.fcm.FCMNotificationHandler;
import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.model.Playlist;
import my.gardatra.mp3quran.data.model.Radio;
import my.gardatra.mp3quran.data.model.ReciterWithTranslation;
import my.gardatra.mp3quran.data.model.Sora;
import my.gardatra.mp3quran.data.model.SoraLanguage;
import my.gardatra.mp3quran.data.model.Tafsir;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.model.TrackPlaylist;
import my.gardatra.mp3quran.data.persistor.ReciterPersistor;
import my.gardatra.mp3quran.data.persistor.SoraLanguagePersistor;
import my.gardatra.mp3quran.data.persistor.SoraPersistor;
import my.gardatra.mp3quran.data.persistor.TafsirBookPersistor;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.data.persistor.TrackPlaylistPersistor;
import my.gardatra.mp3quran.data.room.model.AudioTiming;
import my.gardatra.mp3quran.data.room.model.PlayerSpeed;
import my.gardatra.mp3quran.data.room.model.Verses;
import my.gardatra.mp3quran.ui.fragments.AboutFragment;
import my.gardatra.mp3quran.ui.fragments.MoreFragment;
import my.gardatra.mp3quran.ui.fragments.SettingsFragment;
import my.gardatra.mp3quran.ui.fragments.language.LanguageSettingsFragment;
import my.gardatra.mp3quran.ui.fragments.liveStreams.LiveStreamViewpagerFragment;
import my.gardatra.mp3quran.ui.fragments.liveStreams.radio.RadioChannelsFragment;
import my.gardatra.mp3quran.ui.fragments.liveStreams.radio.RecordAudioStreamAsync;
import my.gardatra.mp3quran.ui.fragments.liveStreams.video.LiveStreamingFragment;
import my.gardatra.mp3quran.ui.fragments.more.MoreBottomSheetFragment;
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.DownloadsViewpagerFragment;
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.MyMushafFragment;
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter.DownloadsFragment;
import my.gardatra.mp3quran.ui.fragments.playlists.AddTracksPlaylistBottomSheetDialog;
import my.gardatra.mp3quran.ui.fragments.playlists.AddTracksToPlayListCallBack;
import my.gardatra.mp3quran.ui.fragments.playlists.PlayListTracksFragment;
import my.gardatra.mp3quran.ui.fragments.playlists.PlaylistFragment;
import my.gardatra.mp3quran.ui.fragments.recentAddedPager.RecentlyAddedViewpagerFragment;
import my.gardatra.mp3quran.ui.fragments.reciters.RecitersFragment;
import my.gardatra.mp3quran.ui.fragments.sura.SuraListFragment;
import my.gardatra.mp3quran.ui.fragments.tafasir.TafasirFragment;
import my.gardatra.mp3quran.ui.fragments.versesAudio.PlayerSpeedWindowAdapter;
import my.gardatra.mp3quran.ui.fragments.versesAudio.VersesAudioViewModel;
import my.gardatra.mp3quran.ui.player.dialog.PlayerThemeDialog;
import my.gardatra.mp3quran.ui.player.dialog.RemainingTimerDialog;
import my.gardatra.mp3quran.ui.player.dialog.SoundTimerDialog;
import my.gardatra.mp3quran.ui.player.manager.MusicPlayerManager;
import my.gardatra.mp3quran.ui.player.manager.MusicPlayerService;
import my.gardatra.mp3quran.ui.player.slidingUpPanelHelper.SlidingUpPanelLayout;
import my.gardatra.mp3quran.ui.player.uiComponent.PlayPauseView;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;
import my.gardatra.mp3quran.ui.utilities.AppFont;
import my.gardatra.mp3quran.ui.utilities.Keyboard;
import my.gardatra.mp3quran.ui.utilities.PermissionUtil;
import my.gardatra.mp3quran.worker.FilesMigrationWorker;
import my.gardatra.mp3quran.worker.SanitizeDownloadDirectoryWorker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.casty.Casty;
import pl.droidsonroids.casty.MediaData;
import pl.droidsonroids.casty.QueueDataProvider;

/**
 * Main screen hosting the content fragments, the bottom navigation
 * and the sliding up player panel.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
    BottomNavigationView.OnNavigationItemSelectedListener, MainInteractionListener,
    SlidingUpPanelLayout.PanelSlideListener {

    /**
     * Preference key for the sleep timer's remaining time. Despite the word minutes, the code
     * stores milliseconds under it: onTick writes millisUntilFinished. Any value above zero means
     * a timer is set, whether it is running or held while playback is paused.
     */
    public static final String NUMBER_OF_REMAINING_MINUTES = "number_of_remaining_minutes";

    /**
     * Theme ids shared by setStatusBarColor and setPlayerTheme and saved under
     * R.string.theme_player. Any other value falls into the blue branch of both methods.
     */
    public static final int BLUE_THEME = 0;
    public static final int BLACK_THEME = 1;
    public static final int ORANGE_THEME = 2;
    /**
     * Request code used when the download button asks for storage permission; its grant path
     * downloads the playing track. It has to differ from PERMISSION_CODE and the fragment codes,
     * and a duplicate case label in onRequestPermissionsResult would not compile.
     */
    private static final int PERMISSIONS_CODE = 1000;
    public static final String TAG_SURA_FRAGMENT = "sura_list";
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Static, so a running sleep timer outlives this activity instance and a later instance can
     * still cancel it. Every place that starts a timer cancels the previous one first.
     */
    public static CountDownTimer countDownTimer;
    /**
     * Request code passed to TrackPersistor.checkTracks in onCreate; a grant leads to
     * TrackPersistor.syncTracks in onRequestPermissionsResult.
     */
    private final int PERMISSION_CODE = 123;
    /**
     * Mirrors whether the player panel is fully expanded. onPanelSlide at offset 1 and
     * onPanelExpanded set it; offset 0, collapse and both hidePlayer methods clear it. Navigation
     * and the play queue use it to collapse the panel after switching screens.
     */
    private boolean isSlidingPlayerPanelExpand = false;
    private UserPreferences preferences;
    private TextView tvPersonNameMiniPlayer, tvCurrentTrackInfo, tvMushafName, tvSuraName, tvReaderName, tvSpeedRecitation;
    private TextView tvTimeProgress, tvTimeTotal, tvVersesText;
    private ImageView btnBackward, btnBackwardTime, btnForward, btnForwardTime, btnRepeat, ivRecord, btnShuffle, btnDownload, btnAddToPlaylist, btnShare, btnTheme, ivCollapsePlayer;
    private ImageView ivTimer;
    private ProgressBar indicatorDownload;
    private PlayPauseView btnPlay, btnPlayMiniPlayer;
    private SeekBar audioProgressControl;
    private LinearLayout llswitchVersesText, layoutLoaderMini, layoutLoader, llPlayerSpeedRoot, lnrBottonLayerMedie;
    /**
     * Set through playedFromMoshaf so that the next preparing event leaves the panel collapsed;
     * onPlayerOnPreparingEvent clears it after one use.
     */
    private boolean fromMoshaf = false;
    private Sensor mAccelerometer;
    private SensorManager mSensorManager;
    private ShakeDetector mShakeDetector;
    private RelativeLayout rlPlayer;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * True while a track is preparing, as set by waitingServer. onDestroy stops the player when
     * the screen goes away in that state.
     */
    private boolean isWaitingServerFlag = false;
    private Toolbar toolbar;
    private MediaBrowserCompat mediaBrowser;
    /**
     * Marks that onStop disconnected the media browser, so onStart reconnects only after a stop
     * and not on the first start, which follows the connect call in onCreate.
     */
    private boolean mediaBrowserStopped = false;
    private Casty casty;
    private MediaRouteButton btnCast;
    private LinearLayout llPlayerTheme;
    private VersesAudioViewModel viewModel;
    private NestedScrollView svVersesText;
    private FrameLayout flPlayerBackground;
    FrameLayout flNavigationView;
    private RelativeLayout vMiniPlayer;

    FirebaseAnalytics mFirebaseAnalytics;

    BottomNavigationView navigationView;

    private SlidingUpPanelLayout slidingPlayerPanel;

    private EventBus eventBus = EventBus.getDefault();
    private View miniPlayerPlaceholder;

    /**
     * Runs the timerUpdate progress loop on the main thread. Calling removeCallbacks on it is the
     * only way the loop is stopped from outside.
     */
    private Handler timeHandler = new Handler();

    /**
     * Length and position of the current track in milliseconds. duration stays 0 before a track is
     * prepared, which makes timerUpdate return without posting itself again. resetPlayerTimer puts
     * progress back to the same value as here.
     */
    private int duration = 0;
    private int progress = -1000;

    /**
     * Sora type that selects the Mecca background in updateTrackInfo and updateTrackInfoForTafsir.
     * Any other type selects the Madina background.
     */
    public final int MECCA_SORA = 0;

    private List<AudioTiming> audioTiming = new ArrayList<>();
    private List<Verses> verses = new ArrayList<>();

    /**
     * onCreate applies the language, builds the views, connects to the player service, restores
     * the player state shown for the launch intent, and then starts background workers and the
     * notification permission request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets AppCompat load vector drawables from resources. It is set before any layout is
        // inflated so that setContentView can use it.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // The saved language is applied before setContentView so the inflated layout and every
        // getString call below use it.
        Locale.changeConfigurationLanguage(this, Locale.getCurrent(this));

        // Track checking runs only after the migration flag has been set. checkTracks may request
        // permission with PERMISSION_CODE, and onRequestPermissionsResult handles the answer.
        if (ApiPreferences.getInstance(this).getBoolean(getString(R.string.settings_migration_done), false)) {
            TrackPersistor.checkTracks(this, PERMISSION_CODE);
        }

        setContentView(R.layout.activity_main);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The init calls run in this order because later steps use views found earlier:
        // initListener needs tvSpeedRecitation from initSlidingUpPanel, and setPlayerTheme below
        // needs llPlayerTheme. initObserver also creates the UserPreferences used by the speed
        // controls.
        initToolbarStatusBar();
        initNavigationDrawer();
        initSlidingUpPanel();
        initObserver();
        initListener();

        // Connects to MusicPlayerService as a media browser. Once connected, the session token
        // yields a MediaControllerCompat that is installed on this activity, and the subscription
        // below uses it to start playback. Any failure while building the controller is only
        // logged.
        mediaBrowser = new MediaBrowserCompat(this, new ComponentName(this, MusicPlayerService.class),
            new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public void onConnected() {
                    try {

                        MediaSessionCompat.Token token = mediaBrowser.getSessionToken();
                        MediaControllerCompat mediaController =
                            new MediaControllerCompat(MainActivity.this, token);
                        MediaControllerCompat.setMediaController(MainActivity.this, mediaController);
                    } catch (Exception ex) {
                        Log.e(MainActivity.class.getSimpleName(), "Error creating controller", ex);
                    }
                }

                @Override
                public void onConnectionFailed() {

                }

                @Override
                public void onConnectionSuspended() {

                }
            }, null);
        mediaBrowser.connect();
        // When the service loads children for the __PLAY__ parent, the first item's media id is
        // played through this activity's transport controls. An empty list does nothing.
        mediaBrowser.subscribe("__PLAY__", new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(@NonNull String parentId, @NonNull List<MediaBrowserCompat.MediaItem> children) {
                if (children != null && !children.isEmpty()) {
                    MediaBrowserCompat.MediaItem mediaItem = children.get(0);
                    MediaControllerCompat.getMediaController(MainActivity.this).getTransportControls().playFromMediaId(mediaItem.getMediaId(), null);
                }
            }
        });

        // Casty is created first, then the saved player theme is restored. setPlayerTheme writes
        // the value back to preferences. The status bar starts blue because the panel is not
        // expanded yet.
        initCasty();
        playerThemeColor = ApiPreferences.getInstance(this).getInt(getString(R.string.theme_player));
        setPlayerTheme();
        setStatusBarColor(BLUE_THEME);

        flNavigationView = findViewById(R.id.flNavigationView);

        // The reciters screen is added only on a fresh start. After recreation the fragment
        // manager restores the previous fragment instead.
        if (findViewById(R.id.fragmentHolder) != null && savedInstanceState == null) {
            replaceFragment(RecitersFragment.getInstance(true),
                getString(R.string.drawer_item_title_reciters), RecitersFragment.TAG);
        }

        // The manager comes from the application, so this screen can show playback that began
        // before it was created.
        musicPlayerManager = BaseApplication.getMusicPlayerManager();
        // These actions restore the play button state and the elapsed and total time labels. Any
        // other non-null action hides the player only when no track is loaded.
        if (getIntent().getAction() != null) {
            if (getIntent().getAction().equals("music.player.OPEN_PLAYER.PLAYING")) {
                // PLAYING Now
                toggleMiniPlayerPlaceholder(true);
                btnPlay.setViewAsPlaying();
                btnPlayMiniPlayer.setViewAsPlaying();
            } else if (getIntent().getAction().equals("music.player.OPEN_PLAYER.PAUSED")) {
                // PAUSED Now
                toggleMiniPlayerPlaceholder(true);
                btnPlay.setViewAsPaused();
                btnPlayMiniPlayer.setViewAsPaused();
            } else if (musicPlayerManager.getPlayingTrack() == null) {
                //  Stoped
                hidePlayer();
            } else if (musicPlayerManager.isTrackPaused()) {
                btnPlay.setViewAsPaused();
                btnPlayMiniPlayer.setViewAsPaused();
            }
            // For any intent action, the duration and position are read from the service's player
            // and the progress loop is started. If duration is 0, the first run returns at once
            // and the loop does not continue.
            preparePlayerTimer();
            timeHandler.post(timerUpdate);
        } else {
            if (musicPlayerManager.getPlayingTrack() == null) {
                // No Music Yet
                hidePlayer();
            } else {
                // There is a music
                if (musicPlayerManager.isTrackPaused()) {
                    btnPlay.setViewAsPaused();
                    btnPlayMiniPlayer.setViewAsPaused();
                }
            }
        }

        // ShakeDetector initialization
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Shake detection opens the blind mode screen when the shake count is above 1. The
        // listener is registered in onResume and removed in onPause, so it only fires while this
        // screen is in front.
        mAccelerometer = mSensorManager
            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mShakeDetector = new ShakeDetector();
        mShakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake(int count) {
                if (count > 1) {
                    handleShakeEvent(count);
                }
            }
        });

        Log.d(TAG, "onCreate: shouldMigrateFiles ? ------> " + ApiPreferences.getInstance(this).getBoolean("should_migrate_files"));
        // Each preference flag enqueues its own one-time background worker. The two workers are
        // independent of each other and of this screen.
        if (ApiPreferences.getInstance(this).getBoolean("should_migrate_files")) {
            //Migrate files
            WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(FilesMigrationWorker.class).build());

        }

        if (ApiPreferences.getInstance(this).getBoolean("should_sanitize_download_directories")) {
            WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(SanitizeDownloadDirectoryWorker.class).build());
        }

        // Asked last, after the UI is built. askNotificationPermission asks at most once across
        // launches.
        askNotificationPermission();
    }

    private void initListener() {
        // Tapping the speed label opens the speed list.
        tvSpeedRecitation.setOnClickListener(v -> plyerSpeedAction());
    }

    /**
     * Shows a popup anchored to the speed label with six fixed speeds. Choosing one updates the
     * label, then saves and applies the speed, then closes the popup.
     */
    private void plyerSpeedAction() {
        Log.d(TAG, "plyerSpeedAction: ");
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        ArrayList<PlayerSpeed> playSpeedList = new ArrayList<>();
        playSpeedList.add(PlayerSpeed.SPEED_0_5X);
        playSpeedList.add(PlayerSpeed.SPEED_0_75X);
        playSpeedList.add(PlayerSpeed.SPEED_1X);
        playSpeedList.add(PlayerSpeed.SPEED_1_25_X);
        playSpeedList.add(PlayerSpeed.SPEED_1_75_X);
        playSpeedList.add(PlayerSpeed.SPEED_2X);

        listPopupWindow.setAnchorView(tvSpeedRecitation);
        listPopupWindow.setAdapter(new PlayerSpeedWindowAdapter(this, playSpeedList, new PlayerSpeedWindowAdapter.OnSpeedClicked() {
            @Override
            public void onSpeedClicked(PlayerSpeed speed) {
                Log.d(TAG, "onSpeedClicked: " + speed);
                updateSpeedUI(speed);
                updatePlayerSpeed(speed);
                listPopupWindow.dismiss();
            }
        }));
        listPopupWindow.show();

    }

    /**
     * Builds the label from the speed_recitation string followed by the speed value and an x; a
     * speed value of 1.5, for example, would read as the prefix plus 1.5x.
     */
    private void updateSpeedUI(PlayerSpeed speed) {
        Log.d(TAG, "updateSpeed: ");
        String sp = speed.getSpeed() + "x";
        tvSpeedRecitation.setText(getString(R.string.speed_recitation) + sp);
    }

    private void updatePlayerSpeed(PlayerSpeed speed) {
        Log.d(TAG, "updatePlayerSpeed: ");
        // Choosing the speed already saved returns here, so nothing is written or sent. Otherwise
        // the preference is saved first. The service gets the new speed only while a track is
        // neither preparing nor paused; in those two states only the preference changes.
        if (preferences.getPlayerSpeed() == speed.getSpeed()) return;
        preferences.setPlayerSpeed(speed.getSpeed());
        if (!musicPlayerManager.getIsPreparing() && !musicPlayerManager.isTrackPaused())
            MusicPlayerService.setPlaySpeed(speed.getSpeed());
    }

    private void initCasty() {
        casty = Casty.create(this)
            .withMiniController();
        setUpPlayButton();
        setUpMediaRouteButton();
    }

    /**
     * The shake count is not read here; any shake that passes the count check opens blind mode.
     */
    private void handleShakeEvent(int count) {
        startActivity(new Intent(this, BlindModeActivity.class));
    }

    /**
     * Status bar colors are set only on API 21 and later. BLACK and ORANGE use the start colors of
     * the player gradients, and any other id uses blue_black.
     */
    private void setStatusBarColor(int theme) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (theme == ORANGE_THEME) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.player_orange_start));
            } else if (theme == BLACK_THEME) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.player_black_start));
            } else {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.blue_black));
            }
        }
    }

    private int playerThemeColor = BLUE_THEME;

    /**
     * Applies the gradient that matches playerThemeColor to the player background and saves the
     * id, so a choice made in PlayerThemeDialog survives restarts.
     */
    private void setPlayerTheme() {
        if (playerThemeColor == ORANGE_THEME) {
            llPlayerTheme.setBackground(ContextCompat.getDrawable(this, R.drawable.grident_orange_player_background));
        } else if (playerThemeColor == BLACK_THEME) {
            llPlayerTheme.setBackground(ContextCompat.getDrawable(this, R.drawable.grident_black_player_background));
        } else {
            llPlayerTheme.setBackground(ContextCompat.getDrawable(this, R.drawable.grident_blue_player_background));
        }

        ApiPreferences.getInstance(this).setInt(getString(R.string.theme_player), playerThemeColor);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus throws when the same
        // subscriber registers twice, hence the check. Unregistering happens only in onDestroy, so
        // events keep arriving while the screen is stopped.
        if (!eventBus.isRegistered(this))
            eventBus.register(this);
        if (mediaBrowserStopped) {
            mediaBrowserStopped = false;
            mediaBrowser.connect();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Adds Casty's media route item to the options menu. Returning true makes the menu show.
        casty.addMediaRouteMenuItem(menu);

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        Locale.changeConfigurationLanguage(this, Locale.getCurrent(this));

        // Refreshes the player labels on every resume. It then handles an FCM intent that came
        // from the launch intent or was stored by onNewIntent.
        loadAlreadyPlaying();

        Intent intent = getIntent();
        if (intent.getAction() != null && intent.getAction().equals("fcm_notification_action")) {
            handleFCMNotificationIntent();
        }

        mSensorManager.registerListener(mShakeDetector, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        // The shake listener is removed before super so that shakes stop counting as soon as the
        // screen leaves the foreground.
        mSensorManager.unregisterListener(mShakeDetector);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        eventBus.unregister(this);
        // The progress loop re-posts itself, so it is stopped with the screen it draws on.
        timeHandler.removeCallbacks(timerUpdate);
        // Stops the player if the screen is destroyed while a track is still preparing.
        if (isWaitingServerFlag)
            musicPlayerManager.stop(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only FCM intents replace the current intent, and onResume, which follows onNewIntent,
        // then handles them. Any other new intent is ignored.
        if (intent.getAction() != null && intent.getAction().equals("fcm_notification_action")) {
            setIntent(intent);
        }
    }

    /**
     * Acts on the payload held by FCMNotificationHandler. With a surah id, it plays that surah
     * from the moshaf's track list. With only a moshaf id, it opens that moshaf's tracks in the
     * reciters screen and hides the player. The intent is cleared at the end so the next resume
     * does not repeat the action.
     */
    private void handleFCMNotificationIntent() {

        String moshafId = FCMNotificationHandler.getInstance().getMoshafId();
        if (!FCMNotificationHandler.getInstance().isSurahIdEmpty()) {
            // Play directly
            List<Track> trackList = TrackPersistor.getTracks(this, Integer.parseInt(FCMNotificationHandler.getInstance().getMoshafId()));

            // Defaults to the first track when no track's sora id matches. For example, tracks
            // with sora ids 1, 2 and 36 and a payload surah of 36 give index 2. A non-numeric
            // moshaf or surah id makes Integer.parseInt throw NumberFormatException.
            int trackIndex = 0;
            int surahId = Integer.parseInt(FCMNotificationHandler.getInstance().getSurahId());

            for (int i = 0; i < trackList.size(); i++) {
                if (trackList.get(i).getSoraId().intValue() == surahId) {
                    trackIndex = i;
                    break;
                }
            }

            musicPlayerManager.playPlaylist(this, trackList, 1, Integer.parseInt(FCMNotificationHandler.getInstance().getMoshafId()), trackIndex);
        } else if (moshafId != null && !moshafId.isEmpty()) {
            // open the list of Surahs
            RecitersFragment readersFragment = (RecitersFragment) getSupportFragmentManager().findFragmentByTag(RecitersFragment.TAG);

            // Reuses the tagged reciters fragment if it exists. Otherwise a new one replaces the
            // content before it is asked to open the tracks.
            if (readersFragment == null) {
                readersFragment = RecitersFragment.getInstance(false);
                replaceFragment(readersFragment, getString(R.string.drawer_item_title_reciters), RecitersFragment.TAG);
            }

            Moshaf moshaf = Moshaf.getMoshaf(this, Integer.parseInt(moshafId));
            // A moshaf id with no stored moshaf throws NullPointerException here, before
            // openTracks is reached.
            Objects.requireNonNull(moshaf);
            readersFragment.openTracks(moshaf);

            // collapse music
            hidePlayer();
        }

        // An empty intent has no action, so later onResume calls skip this handler.
        setIntent(new Intent());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // The language is applied before super so the configuration change is handled with the
        // saved locale.
        Locale.changeConfigurationLanguage(this, Locale.getCurrent(this));

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {

        // Runs queued fragment transactions first, so that the current fragment and the back stack
        // count checked below already include them.
        getSupportFragmentManager().executePendingTransactions();

        handelBackButtonVisibility();

        // Back closes the expanded player first. Next it pops the back stack and retitles the
        // toolbar from the new top fragment. Only at the root does it choose between closing
        // search, exiting, or going back to the reciters screen.
        if (slidingPlayerPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            expandSlider(false);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            collapsingToolbarLayout.setTitle(getFragmentTitle());
        } else {
            // With no visible fragment, or on the reciters screen with search closed, back goes to
            // exitApp, which needs a second press within 2 seconds.
            Fragment currentFragment = getActiveFragment();

            if (currentFragment == null) {
                exitApp();
            } else if (currentFragment instanceof RecitersFragment) {
                RecitersFragment castedFragment = (RecitersFragment) currentFragment;
                if (castedFragment.isSearchViewExpanded()) {
                    castedFragment.closeSearchView();
                } else {
                    exitApp();
                }
            } else {
                // select the first bottom navigation item again and go back to the reciters

                navigationView = findViewById(R.id.navigationView);

                // Any other root screen goes back to reciters with only the first bottom item
                // checked, so the navigation matches the content.
                if (navigationView != null) {
                    for (int i = 0, size = navigationView.getMenu().size(); i < size; i++) {
                        navigationView.getMenu().getItem(i).setChecked(false);
                    }
                    navigationView.getMenu().getItem(0).setChecked(true);
                }

                toolbar.setVisibility(View.VISIBLE);

                replaceFragment(RecitersFragment.getInstance(false),
                    getString(R.string.drawer_item_title_reciters), RecitersFragment.TAG);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // PERMISSIONS_CODE comes from the download button, and a grant downloads whatever track is
        // playing at that moment. PERMISSION_CODE is from checkTracks.
        switch (requestCode) {
            case PERMISSIONS_CODE:
                // Only the first grant result is checked, so success depends on the first
                // permission in the request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Track track = musicPlayerManager.getPlayingTrack();
                    if (track != null) {
                        DownloadManager.getInstance().download(this, track);
                        updateDownloadUiState(this, track);
                    }
                } else {
                    final String message = getString(R.string.message_permission_denied);
                    Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                }
                break;
            // Request code owned by RecitersFragment; a grant migrates downloaded tracks through
            // TrackPersistor.
            case RecitersFragment.PERMISSION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String message = getString(R.string.syncing);
                    Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                    TrackPersistor.migrateDownloadedTracks(this);
                } else {
                    String message = getString(R.string.sync_failure);
                    Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                }
                break;
            case PERMISSION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String message = getString(R.string.syncing);
                    Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                    TrackPersistor.syncTracks(this);
                } else {
                    String message = getString(R.string.sync_failure);
                    Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                }
                break;
            // For the downloads screen's code this activity only shows a snackbar with the
            // outcome.
            case DownloadsFragment.PERMISSION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String message = getString(R.string.message_permission_acuired);
                    Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                } else {
                    String message = getString(R.string.message_permission_denied);
                    Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                }
                break;
            default:

        }
    }

    /**
     * The first back press sets the flag and shows a hint, and a second press while the flag is
     * set finishes the activity. The delayed runnable clears the flag after 2000 ms, so presses
     * 2.5 seconds apart each just show the hint again.
     */
    private void exitApp() {

        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            finish();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.click_back), Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Maps the fragment in fragmentHolder to its toolbar title. Settings and language settings
     * share the settings title, the sura list shares the reciters title, and any fragment not
     * listed gives an empty string.
     */
    private String getFragmentTitle() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);

        if (current instanceof PlaylistFragment) {
            return getString(R.string.drawer_item_title_playlist);
        } else if (current instanceof RadioChannelsFragment) {
            return getString(R.string.drawer_item_title_radio_channels);
        } else if (current instanceof RecitersFragment) {
            return getString(R.string.drawer_item_title_reciters);
        } else if (current instanceof LiveStreamingFragment) {
            return getString(R.string.drawer_item_title_live);
        } else if (current instanceof AboutFragment) {
            return getString(R.string.drawer_item_title_about);
        } else if (current instanceof DownloadsViewpagerFragment) {
            return getString(R.string.drawer_item_title_my_mushaf);
        } else if (current instanceof MoreFragment) {
            return getString(R.string.drawer_item_title_more);
        } else if (current instanceof SettingsFragment) {
            return getString(R.string.drawer_item_title_settings);
        } else if (current instanceof LanguageSettingsFragment) {
            return getString(R.string.drawer_item_title_settings);
        } else if (current instanceof PlayListTracksFragment) {
            return getString(R.string.drawer_item_title_playlist);
        } else if (current instanceof RecentlyAddedViewpagerFragment) {
            return getString(R.string.recently_added);
        } else if (current instanceof SuraListFragment) {
            return getString(R.string.drawer_item_title_reciters);
        }

        return "";
    }

    /**
     * Both branches hide the up arrow for the listed screens. For any other fragment the arrow is
     * left as it was.
     */
    private void handelBackButtonVisibility() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);

        if (currentFragment instanceof PlaylistFragment
            || currentFragment instanceof RecitersFragment
            || currentFragment instanceof LiveStreamingFragment
            || currentFragment instanceof DownloadsViewpagerFragment) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else if (currentFragment instanceof SuraListFragment
            || currentFragment instanceof PlayListTracksFragment) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    private MusicPlayerManager musicPlayerManager;

    @Override
    public void onClick(View v) {
        // Player controls are routed by view id. Most transport actions do nothing when no track
        // is loaded.
        switch (v.getId()) {
            case R.id.btnBackward:
                if (musicPlayerManager.getPlayingTrack() != null) {
                    musicPlayerManager.playPreviousTrack(this);
                }
                break;
            case R.id.btnForward:
                if (musicPlayerManager.getPlayingTrack() != null) {
                    musicPlayerManager.playNextTrack(this);
                }
                break;
            case R.id.btnBackwardTime:
                if (musicPlayerManager.getPlayingTrack() != null) {
                    musicPlayerManager.seekBackwardTimeInTrack(this);
                }
                break;
            case R.id.btnForwardTime:
                if (musicPlayerManager.getPlayingTrack() != null) {
                    musicPlayerManager.seekForwardTimeInTrack(this);
                }
                break;
            case R.id.btnRepeat:
                // Each toggle's state is read back from the manager after the change, so the icon
                // shows the state the manager actually holds.
                musicPlayerManager.toggleRepeatMode();
                setRepeatIcon(musicPlayerManager.isRepeatModeEnabled());
                break;
            case R.id.btnShuffle:
                musicPlayerManager.toggleShuffleAudio();
                setShuffleIcon(musicPlayerManager.isShuffleAudioEnabled());
                break;
            case R.id.btnDownload:
                // Downloads the playing track, asking for storage permission first when
                // PermissionUtil reports it is needed and not granted. The request uses
                // PERMISSIONS_CODE, so a later grant finishes the download in
                // onRequestPermissionsResult.
                Track track = musicPlayerManager.getPlayingTrack();
                if (track != null) {
                    if (PermissionUtil.doesAppNeedPermission()) {
                        if (!PermissionUtil.isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            PermissionUtil.askForPermission(this, R.string.message_permission_why, PERMISSIONS_CODE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                        } else {
                            DownloadManager.getInstance().download(this, track);
                            updateDownloadUiState(this, track);
                        }
                    } else {
                        DownloadManager.getInstance().download(this, track);
                        updateDownloadUiState(this, track);
                    }
                }
                break;
            case R.id.btnTimer:
                if (musicPlayerManager.getPlayingTrack() != null) {
                    // A saved remaining time above zero means a timer is already set, so the
                    // dialog showing the remaining time opens instead of the one that sets a new
                    // timer.
                    if (ApiPreferences.getInstance(this).getLong(NUMBER_OF_REMAINING_MINUTES) > 0) {
                        new RemainingTimerDialog(this, this).show();
                    } else {
                        new SoundTimerDialog(this, this).show();
                    }
                }
                break;
            // While the playing track downloads, the progress indicator also works as a cancel
            // button.
            case R.id.indicatorDownload:
                track = musicPlayerManager.getPlayingTrack();
                if (track != null) {
                    DownloadManager.getInstance().cancel(track);
                    updateDownloadUiState(this, track);
                }
                break;
            case R.id.btnShare:
                ShareHelper.shareTrack(this, musicPlayerManager.getPlayingTrack());
                break;
            case R.id.vMiniPlayer:
                // Tapping the mini player expands the panel, unless nothing is loaded or the
                // playing type is 3 or 5, the two types this class casts to Radio.
                if (musicPlayerManager.getPlayingTrack() != null &&
                    musicPlayerManager.getPlayingType() != 3
                    && musicPlayerManager.getPlayingType() != 5) {
                    expandSlider(true);
                    vMiniPlayer.setVisibility(View.GONE);

                }
                break;
            case R.id.btnPlay:
            case R.id.btnPlayMiniPlayer:
                // The button's drawn state decides the action. The state is flipped before the
                // manager call so the UI changes at once, and later player events set both buttons
                // again.
                PlayPauseView playBtn = (PlayPauseView) v;
                if (playBtn.isViewedAsPlaying()) {
                    playBtn.setViewAsPaused();
                    musicPlayerManager.pauseTrack(this);
                } else {
                    playBtn.setViewAsPlaying();
                    musicPlayerManager.playTrack(this);
                }
                break;
            case R.id.ivCollapsePlayer:
                expandSlider(false);
                break;
            case R.id.btnTheme:

                initThemeDialog();

                break;
            case R.id.btnAddToPlaylist:
                if (musicPlayerManager.getPlayingTrack() != null) {
                    AddTracksPlaylistBottomSheetDialog addTracksPlaylistBottomSheetDialog = new AddTracksPlaylistBottomSheetDialog(
                        this,
                        musicPlayerManager.getPlayingTrack()
                    );

                    addTracksPlaylistBottomSheetDialog.setAddTracksToPlayListCallBack(new AddTracksToPlayListCallBack() {
                        @Override
                        public void addTrackToPlaylist(Playlist playlist) {
                            // A track already in the playlist, matched by moshaf id, sora id and
                            // playlist id, is refused with a snackbar. Otherwise the track is
                            // stored and a toast confirms it.
                            if (TrackPlaylist.isExist(
                                MainActivity.this,
                                musicPlayerManager.getPlayingTrack().getMoshafId(),
                                musicPlayerManager.getPlayingTrack().getSoraId(),
                                playlist.getPlaylistId())
                            ) {
                                Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.message_track_exists_in_playlist), Snackbar.LENGTH_LONG).show();
                            } else {
                                addCurrentTrackToPlaylist(playlist);
                                Toast.makeText(MainActivity.this, getString(R.string.message_added_to_playlist), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    addTracksPlaylistBottomSheetDialog.show();
                }
                break;
            case R.id.ivRecord:
                // The record switch is kept in preferences. When it is on, a tap turns it off and
                // shows the off icon. When it is off, a tap turns recording on only for playing
                // type 3 and starts RecordAudioStreamAsync on the playing Radio.
                if (ApiPreferences.getInstance(this).getBoolean(getString(R.string.radio_record_key))) {
                    ApiPreferences.getInstance(this).setBoolean(getString(R.string.radio_record_key), false);
                    ivRecord.setImageResource(R.drawable.ic_recording_icon_off);
                } else {
                    if (musicPlayerManager.getPlayingTrack() != null) {
                        if (musicPlayerManager.getPlayingType() == 3) {
                            ivRecord.setImageResource(R.drawable.ic_recording_icon_on);
                            ApiPreferences.getInstance(this).setBoolean(getString(R.string.radio_record_key), true);
                            new RecordAudioStreamAsync(((Radio) musicPlayerManager.getPlayingTrack()), this).execute();
                        }
                    }
                }
                break;
            case R.id.tv_CurrentTrack_Info:
                // Opens the play queue at the current track position, then collapses the expanded
                // panel so the list can be seen.
                PlayListTracksFragment plf = PlayListTracksFragment.getInstance(PlayListTracksFragment.TYPE_PLAY_QUEUE, musicPlayerManager.getTrackPosition());
                replaceFragment(plf, getString(R.string.play_queue), PlayListTracksFragment.TAG);
                if (isSlidingPlayerPanelExpand) {
                    expandSlider(false);
                }
                break;
            default:
        }
    }
    private void initThemeDialog() {
        new PlayerThemeDialog(this, this).show();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every item is unchecked before the chosen one is checked. The More item only shows a
        // bottom sheet over the current screen, but it is still marked as checked. Returning true
        // keeps the selection.
        handelBackButtonVisibility();

        navigationView = findViewById(R.id.navigationView);

        if (navigationView != null) {
            for (int i = 0, size = navigationView.getMenu().size(); i < size; i++) {
                navigationView.getMenu().getItem(i).setChecked(false);
            }
        }


        item.setChecked(true);

        switch (item.getItemId()) {

            case R.id.nav_readers: {
                replaceFragment(
                    RecitersFragment.getInstance(false),
                    getString(R.string.drawer_item_title_reciters), RecitersFragment.TAG);
                break;
            }
            case R.id.nav_myquran: {
                replaceFragment(
                    MyMushafFragment.Companion.newInstance(),
                    getString(R.string.drawer_item_title_my_mushaf),
                    "MyMushafFragment");
                break;
            }
            case R.id.nav_live_streaming: {
                replaceFragment(
                    LiveStreamViewpagerFragment.getInstance(),
                    getString(R.string.drawer_item_title_live),
                    LiveStreamViewpagerFragment.TAG);
                break;
            }
            case R.id.nav_tafasir: {
                replaceFragment(
                    TafasirFragment.Companion.newInstance(),
                    getString(R.string.drawer_item_title_tafasir),
                    TafasirFragment.Companion.getTAG());
                break;
            }
            case R.id.nav_more: {
                MoreBottomSheetFragment.Companion.newInstance().show(getSupportFragmentManager(), MoreBottomSheetFragment.Companion.getTAG());
                break;
            }
        }

        // Switching screens collapses a fully expanded player so the new content can be seen.
        if (isSlidingPlayerPanelExpand) {
            expandSlider(false);
        }
        return true;
    }

    private void toggleMiniPlayerPlaceholder(boolean inflated) {
        // Visible while the panel is collapsed, expanded or anchored; gone when the panel is
        // hidden.
        miniPlayerPlaceholder.setVisibility(inflated ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops playback if a track is loaded, then hides the panel and clears the expanded flag.
     */
    @Override
    public void hidePlayer() {
        if (musicPlayerManager != null && musicPlayerManager.getPlayingTrack() != null) {
            musicPlayerManager.stop(this);
        }

        slidingPlayerPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        isSlidingPlayerPanelExpand = false;
    }

    /**
     * Hides the panel without stopping playback. The argument is not read.
     */
    @Override
    public void hidePlayer(boolean trackFinished) {
        slidingPlayerPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        isSlidingPlayerPanelExpand = false;
    }

    @Override
    public void playedFromMoshaf() {
        fromMoshaf = true;
    }

    @Override
    public void setShuffleIcon(boolean isShuffle) {
        if (btnShuffle != null) {
            if (isShuffle) {
                btnShuffle.setImageResource(R.drawable.ic_shuffle_on);
            } else {
                btnShuffle.setImageResource(R.drawable.ic_shuffle);
            }
        }
    }

    @Override
    public void setRepeatIcon(boolean repeatMode) {
        if (btnRepeat != null) {
            if (repeatMode) {
                btnRepeat.setImageResource(R.drawable.ic_repeat_on);
            } else {
                btnRepeat.setImageResource(R.drawable.ic_repeat);
            }
        }
    }

    @Override
    public void setPlayerTheme(int key) {
        // Called from PlayerThemeDialog. It applies and saves the background and recolours the
        // status bar to match.
        playerThemeColor = key;
        setPlayerTheme();
        setStatusBarColor(playerThemeColor);
    }

    /**
     * Replaces any running timer with one of the given length that ticks every 1000 ms. Each tick
     * saves the remaining time and posts a TimerEvent; the finish clears the saved time and pauses
     * playback. If the track is paused right now, the timer is cancelled at once and the full
     * length is saved, so 600000 ms set while paused stays 600000 until onUpdateUiAsPlayingEvent
     * starts it on play.
     */
    @Override
    public void setTimer(long millisecond) {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ivTimer.setImageResource(R.drawable.timer_active);
        countDownTimer = new CountDownTimer(millisecond, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                ApiPreferences.getInstance(MainActivity.this).setLong(NUMBER_OF_REMAINING_MINUTES, millisUntilFinished);
                EventBus.getDefault().post(new TimerEvent(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                ApiPreferences.getInstance(MainActivity.this).setLong(NUMBER_OF_REMAINING_MINUTES, 0);
                EventBus.getDefault().post(new TimerEvent(0));
                ivTimer.setImageResource(R.drawable.ic_l_player_icon_theme_art_copy);
                if (BaseApplication.getMusicPlayerManager().getPlayingTrack() != null) {
                    BaseApplication.getMusicPlayerManager().pauseTrack(MainActivity.this);
                }
            }
        }.start();

        if (BaseApplication.getMusicPlayerManager().getPlayingTrack() != null
            && BaseApplication.getMusicPlayerManager().isTrackPaused()) {
            EventBus.getDefault().post(new TimerEvent(0));
            ivTimer.setImageResource(R.drawable.ic_l_player_icon_theme_art_copy);
            countDownTimer.cancel();
            ApiPreferences.getInstance(this).setLong(NUMBER_OF_REMAINING_MINUTES, millisecond);
        }
    }

    @Override
    public void stopTimer() {
        // Unlike a pause, this clears the saved time, so resuming playback does not restart the
        // timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ApiPreferences.getInstance(this).setLong(NUMBER_OF_REMAINING_MINUTES, 0);
        ivTimer.setImageResource(R.drawable.ic_l_player_icon_theme_art_copy);
    }

    /**
     * slideOffset runs from 0 when collapsed to 1 when expanded. The bottom navigation moves down
     * by its height times the offset, so a 56 px bar at 0.5 moves 28 px, while the mini player
     * fades out and the collapse arrow fades in.
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        ivCollapsePlayer.setVisibility(View.VISIBLE);

        flNavigationView.setTranslationY(flNavigationView.getHeight() * slideOffset);
        vMiniPlayer.setVisibility(View.VISIBLE);

        vMiniPlayer.setAlpha(1.0f - slideOffset);
        ivCollapsePlayer.setAlpha(slideOffset);

        // Only the exact end values change the status bar color and the expanded flag; positions
        // in between leave both as they were.
        if (0 == slideOffset) {
            ivCollapsePlayer.setVisibility(View.GONE);
            setStatusBarColor(BLUE_THEME);
            isSlidingPlayerPanelExpand = false;
        } else if (1 == slideOffset) {
            setStatusBarColor(playerThemeColor);
            isSlidingPlayerPanelExpand = true;
            vMiniPlayer.setVisibility(View.GONE);
            Keyboard.close(this);
        }
    }

    @Override
    public void onPanelExpanded(View panel) {
        // Other subscribers learn about the expansion through PlayerExpandedEvent.
        toggleMiniPlayerPlaceholder(true);
        isSlidingPlayerPanelExpand = true;
        EventBus.getDefault().post(new PlayerExpandedEvent());
    }

    @Override
    public void onPanelCollapsed(View panel) {
        toggleMiniPlayerPlaceholder(true);
        isSlidingPlayerPanelExpand = false;
    }

    @Override
    public void onPanelAnchored(View panel) {
        toggleMiniPlayerPlaceholder(true);
    }

    @Override
    public void onPanelHidden(View panel) {
        // Hide the Music player
        toggleMiniPlayerPlaceholder(false);

        setStatusBarColor(BLUE_THEME);
        // The navigation bar slides back to its resting place over 1000 ms and is made visible
        // when the animation starts.
        flNavigationView.animate().translationY(0).setDuration(1000).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                flNavigationView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    @Subscribe
    public void onPlayerOnPreparingEvent(PlayerOnPreparingEvent event) {
        Log.d(TAG, "onPlayerOnPreparingEvent: ");
        // Both loaders stay visible until onPlayerPreparedEvent hides them.
        layoutLoaderMini.setVisibility(View.VISIBLE);
        layoutLoader.setVisibility(View.VISIBLE);

        Track track = event.getTrack();
        boolean isTafsir = track instanceof Tafsir;
        Log.d(TAG, "onPlayerOnPreparingEvent: isTafsir = " + isTafsir);

        // The panel state is set only on the first play, or when the panel is neither collapsed
        // nor expanded, as when hidden. Types 3 and 5, and plays from a moshaf, get a collapsed
        // panel; everything else expands. A panel the user left collapsed or expanded keeps that
        // state.
        if (event.isFirstPlay() || (slidingPlayerPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED
            && slidingPlayerPanel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED)) {
            if (musicPlayerManager.getPlayingType() != 3
                && musicPlayerManager.getPlayingType() != 5
                && fromMoshaf == false) {
                expandSlider(true);
            } else {
                expandSlider(false);
            }
            fromMoshaf = false;
        }

        // Types 3 and 5 cast the track to Radio and lock panel dragging. Type 3 waits for the
        // stream and shows the record button, while type 5 takes the recorded-radio path. Other
        // tracks reset the progress display, fill in the labels and controls, and wait until the
        // track is prepared.
        if (musicPlayerManager.getPlayingType() == 3) {
            updateRadioInfo(false, (Radio) track);
            waitingServer(event.getTrack(), true);
            hideNonRadioControls(false);
            slidingPlayerPanel.setTouchEnabled(false);
        } else if (musicPlayerManager.getPlayingType() == 5) {
            hideNonRadioControls(true);
            slidingPlayerPanel.setTouchEnabled(false);
            updateRadioInfo(true, (Radio) track);
        } else {
            slidingPlayerPanel.setTouchEnabled(true);
            resetPlayerTimer();
            updateTrackInfo(track);
            showNonRadioControls(isTafsir);
            waitingServer(event.getTrack(), true);
        }
    }

    /**
     * Stops the progress loop and clears the time label and seek bar, so the previous track's
     * position is not shown while the next one prepares.
     */
    private void resetPlayerTimer() {
        timeHandler.removeCallbacks(timerUpdate);
        tvTimeTotal.setText("-:--");
        updateProgress(0, 0);
        progress = -1000;
    }

    @Subscribe
    public void onPlayerPreparedEvent(PlayerPreparedEvent event) {
        // Type 3 has no total length shown. Other tracks store the duration, refresh the download
        // button and start the progress loop.
        if (musicPlayerManager.getPlayingType() == 3) {
            tvTimeTotal.setVisibility(View.INVISIBLE);
            waitingServer(event.getTrack(), false);
        } else {
            duration = event.getDuration();
            tvTimeTotal.setText(Time.getTimeFormat(duration));
            tvTimeTotal.setVisibility(View.VISIBLE);

            waitingServer(event.getTrack(), false);
            updateDownloadUiState(this, event.getTrack());
            timeHandler.post(timerUpdate);
        }

        layoutLoaderMini.setVisibility(View.GONE);
        layoutLoader.setVisibility(View.GONE);

        // Both play buttons are set to playing when either one is not.
        if (!btnPlay.isViewedAsPlaying() || !btnPlayMiniPlayer.isViewedAsPlaying()) {
            btnPlay.setViewAsPlaying();
            btnPlayMiniPlayer.setViewAsPlaying();
        }
    }

    @Subscribe
    public void onPlayerPauseEvent(PlayerPauseEvent event) {
        // For every type except 3, the progress loop stops while paused.
        if (musicPlayerManager.getPlayingType() != 3) {
            timeHandler.removeCallbacks(timerUpdate);
        }
        btnPlay.setViewAsPaused();
        btnPlayMiniPlayer.setViewAsPaused();

        // A running sleep timer is cancelled during a pause. Its last saved remaining time,
        // accurate to about one 1000 ms tick, is what onUpdateUiAsPlayingEvent restarts from.
        if (ApiPreferences.getInstance(this).getLong(NUMBER_OF_REMAINING_MINUTES) > 0 && countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Subscribe
    public void onPlayerStopEvent(PlayerStopEvent event) {

        // Stopping ends the sleep timer for good by zeroing its saved time, unlike a pause.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ApiPreferences.getInstance(this).setLong(NUMBER_OF_REMAINING_MINUTES, 0);
        ivTimer.setImageResource(R.drawable.ic_l_player_icon_theme_art_copy);

        // For every type except 3, the verse timings, seek bar and time labels are also cleared.
        if (musicPlayerManager.getPlayingType() != 3) {
            timeHandler.removeCallbacks(timerUpdate);
            viewModel.clearVerseTimings();
            updateProgress(0, 0);
            tvTimeTotal.setText("-:--");
        }

        btnPlay.setViewAsPaused();
        btnPlayMiniPlayer.setViewAsPaused();

        slidingPlayerPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    @Subscribe
    public void onUpdateUiAsPlayingEvent(UpdateUiAsPlayingEvent event) {

        // timerUpdate is posted only when the buttons were not both shown as playing. This keeps a
        // second copy of the self-reposting loop from starting, which would double the update
        // rate.
        if (!btnPlay.isViewedAsPlaying() || !btnPlayMiniPlayer.isViewedAsPlaying()) {
            btnPlay.setViewAsPlaying();
            btnPlayMiniPlayer.setViewAsPlaying();
            timeHandler.post(timerUpdate);
        }

        // A saved remaining time above zero restarts the sleep timer from that value, cancelling
        // any running one. The new timer has the same tick and finish behaviour as the one in
        // setTimer.
        if (ApiPreferences.getInstance(this).getLong(NUMBER_OF_REMAINING_MINUTES) > 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            ivTimer.setImageResource(R.drawable.timer_active);
            countDownTimer = new CountDownTimer(ApiPreferences.getInstance(this).getLong(NUMBER_OF_REMAINING_MINUTES), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    ApiPreferences.getInstance(MainActivity.this).setLong(NUMBER_OF_REMAINING_MINUTES, millisUntilFinished);
                    EventBus.getDefault().post(new TimerEvent(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    ApiPreferences.getInstance(MainActivity.this).setLong(NUMBER_OF_REMAINING_MINUTES, 0);
                    EventBus.getDefault().post(new TimerEvent(0));
                    ivTimer.setImageResource(R.drawable.ic_l_player_icon_theme_art_copy);
                    if (BaseApplication.getMusicPlayerManager().getPlayingTrack() != null) {
                        BaseApplication.getMusicPlayerManager().pauseTrack(MainActivity.this);
                    }
                }
            }.start();
        }
    }

    @Subscribe
    public void onDownloadProgress(TrackDownloadProgressEvent event) {
    }

    @Subscribe
    public void onDownloadCompleted(TrackDownloadCompleted event) {

        // The download button is refreshed for any finished download. The snackbar appears only
        // for the playing track; a missing sora or reciter name is left empty between the
        // separators.
        updateDownloadUiState(this, event.getTrack());

        if (event.getTrack().equals(musicPlayerManager.getPlayingTrack())) {
            ReciterWithTranslation reciterWithTranslation = ReciterPersistor.getReciter(this, event.getTrack().getReciterId());

            SoraLanguage soraLanguage = SoraLanguagePersistor.getSoraLanguage(this, event.getTrack().getSoraId(), Locale.getCurrent(this));

            final String message = getString(R.string.message_download_done)
                + " - " + (soraLanguage != null ? soraLanguage.getSoraName() : "")
                + " - " + ((reciterWithTranslation != null) ? reciterWithTranslation.getTranslation().getReciterName() : "");

            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();

        }
    }

    @Subscribe
    public void onDownloadFailed(TrackDownloadFailed event) {

        // Same flow as a completed download, but with the error message.
        updateDownloadUiState(this, event.getTrack());

        if (event.getTrack().equals(musicPlayerManager.getPlayingTrack())) {
            ReciterWithTranslation reciterWithTranslation = ReciterPersistor.getReciter(this, event.getTrack().getReciterId());
            SoraLanguage soraLanguage = SoraLanguagePersistor.getSoraLanguage(this, event.getTrack().getSoraId(), Locale.getCurrent(this));

            final String message = getString(R.string.message_download_error)
                + " - " + (soraLanguage != null ? soraLanguage.getSoraName() : "")
                + " - " + ((reciterWithTranslation != null) ? reciterWithTranslation.getTranslation().getReciterName() : "");

            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Initialize the application Toolbar and its title fonts.
     */
    private void initToolbarStatusBar() {

        toolbar = findViewById(R.id.toolbar);

        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        // The same screen title font, chosen for the current locale, is used for both the
        // collapsed and the expanded toolbar title.
        collapsingToolbarLayout.setCollapsedTitleTypeface(
            AppFont.getFont(this, AppFont.TypeOfFont.Screan_Title, Locale.getCurrent(this)));
        collapsingToolbarLayout.setExpandedTitleTypeface(
            AppFont.getFont(this, AppFont.TypeOfFont.Screan_Title, Locale.getCurrent(this)));

        setSupportActionBar(toolbar);
    }

    private void initNavigationDrawer() {

        // Registers this activity for bottom navigation clicks and marks the first item as
        // selected at start.
        navigationView = findViewById(R.id.navigationView);

        if (navigationView != null) {
            navigationView.setOnNavigationItemSelectedListener(this);
            navigationView.getMenu().getItem(0).setChecked(true);
        }
    }

    /**
     * Creates the view model and UserPreferences, then binds two LiveData observers to this
     * activity's lifecycle: one shows the current verse text, the other shows the verse panel only
     * while timings exist.
     */
    private void initObserver() {
        viewModel = new VersesAudioViewModel(getApplication());
        preferences = new UserPreferences(this);
        Observer currentVersesText = (Observer<Verses>) verses -> {
            // A null verse hides the verse panel.
            if (verses == null) {
                svVersesText.setVisibility(View.GONE);
                return;
            }
            tvVersesText.setTypeface(Typeface.createFromAsset(getAssets(), "font/uthmanic_hafs_v20.ttf"));
            Log.e("currentVersesText", "currentVersesText->" + verses);
            // Uses the Uthmani text, or the clean text when the Uthmani text is empty, and then
            // appends the verse number formatted with an Arabic locale.
            String text = (!verses.getVersesUthmaniText().isEmpty() ? verses.getVersesUthmaniText() : verses.getVersesCleanText()) + " " +
                String.format(new java.util.Locale("ar"), "%d", verses.getNumberInSura());
            tvVersesText.setText(text);
            // The scroll to the top is posted so it runs after the new text has been laid out.
            svVersesText.post(() -> {
                svVersesText.fullScroll(ScrollView.FOCUS_UP);
            });
        };
        viewModel.getCurrentVerses().observe(this, currentVersesText);
        Observer audioTimingObserver = (Observer<List<AudioTiming>>) timings -> {
            Log.e(TAG, "isEmpty" + timings.isEmpty());
            if (!timings.isEmpty()) {
                svVersesText.setVisibility(View.VISIBLE);
            } else svVersesText.setVisibility(View.GONE);
        };
        viewModel.getAudioTiming().observe(this, audioTimingObserver);
    }

    private void initSlidingUpPanel() {

        // Looks up every player view and wires it to this activity's handlers. Most buttons are
        // null-checked before wiring, but rlPlayer, tvCurrentTrackInfo, vMiniPlayer,
        // ivCollapsePlayer and both play buttons are assumed to be present.
        slidingPlayerPanel = findViewById(R.id.sliding_layout);

        miniPlayerPlaceholder = findViewById(R.id.mini_player_placeholder);

        ivTimer = findViewById(R.id.btnTimer);

        tvTimeProgress = findViewById(R.id.tvTimeProgress);
        tvTimeTotal = findViewById(R.id.tvTimeTotal);
        tvVersesText = findViewById(R.id.tv_verses_text);
        tvCurrentTrackInfo = findViewById(R.id.tv_CurrentTrack_Info);
        tvMushafName = findViewById(R.id.tv_Mushaf_Name);
        tvSuraName = findViewById(R.id.tv_Sura_Name);
        tvSpeedRecitation = findViewById(R.id.tv_speed_recitation);
        tvReaderName = findViewById(R.id.tv_Reader_Name);
        btnBackward = findViewById(R.id.btnBackward);
        btnBackwardTime = findViewById(R.id.btnBackwardTime);
        btnForward = findViewById(R.id.btnForward);
        btnForwardTime = findViewById(R.id.btnForwardTime);
        btnRepeat = findViewById(R.id.btnRepeat);
        btnShuffle = findViewById(R.id.btnShuffle);
        btnDownload = findViewById(R.id.btnDownload);
        indicatorDownload = findViewById(R.id.indicatorDownload);
        btnPlay = findViewById(R.id.btnPlay);
        btnPlayMiniPlayer = findViewById(R.id.btnPlayMiniPlayer);
        btnAddToPlaylist = findViewById(R.id.btnAddToPlaylist);
        btnShare = findViewById(R.id.btnShare);
        btnTheme = findViewById(R.id.btnTheme);
        ivRecord = findViewById(R.id.ivRecord);
        ivCollapsePlayer = findViewById(R.id.ivCollapsePlayer);
        flPlayerBackground = findViewById(R.id.flPlayerBackground);
        svVersesText = findViewById(R.id.sv_verses_text);

        rlPlayer = findViewById(R.id.rlPlayer);

        TypedValue typedVal = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorAccent, typedVal, true);

        audioProgressControl = findViewById(R.id.audioProgressControl);
        audioProgressControl.setProgress(0);
        audioProgressControl.setThumb(AppCompatResources.getDrawable(this,
            R.drawable.thumb_selection));

        audioProgressControl.setOnSeekBarChangeListener(this);

        if (btnBackward != null) {
            btnBackward.setOnClickListener(this);
        }
        if (btnForward != null) {
            btnForward.setOnClickListener(this);
        }
        if (btnForwardTime != null) {
            btnForwardTime.setOnClickListener(this);
        }
        if (btnBackwardTime != null) {
            btnBackwardTime.setOnClickListener(this);
        }
        if (btnRepeat != null) {
            btnRepeat.setOnClickListener(this);
        }
        if (btnShuffle != null) {
            btnShuffle.setOnClickListener(this);
        }
        if (btnDownload != null) {
            btnDownload.setOnClickListener(this);
        }
        if (indicatorDownload != null) {
            indicatorDownload.setOnClickListener(this);
        }
        if (btnShare != null) {
            btnShare.setOnClickListener(this);
        }
        if (btnAddToPlaylist != null) {
            btnAddToPlaylist.setOnClickListener(this);
        }
        if (btnTheme != null) {
            btnTheme.setOnClickListener(this);
        }
        if (ivRecord != null) {
            ivRecord.setOnClickListener(this);
        }
        rlPlayer.setOnClickListener(this);

        tvCurrentTrackInfo.setOnClickListener(this);

        if (ivTimer != null) {
            ivTimer.setOnClickListener(this);
        }

        // A saved remaining time above zero, for example from an earlier session, shows the active
        // timer icon at start.
        if (ApiPreferences.getInstance(this).getLong(NUMBER_OF_REMAINING_MINUTES) > 0) {
            ivTimer.setImageResource(R.drawable.timer_active);
        }

        tvPersonNameMiniPlayer = findViewById(R.id.tvPersonNameMiniPlayer);
        vMiniPlayer = findViewById(R.id.vMiniPlayer);

        vMiniPlayer.setVisibility(View.VISIBLE);
        if (getIntent().getAction() != null) {
            vMiniPlayer.setVisibility(View.VISIBLE);
        }
        vMiniPlayer.setOnClickListener(this);

        btnPlayMiniPlayer.setOnClickListener(this);
        ivCollapsePlayer.setOnClickListener(this);
        btnPlay.setOnClickListener(this);
        slidingPlayerPanel.setPanelSlideListener(this);


        tvPersonNameMiniPlayer.setTypeface(AppFont.getFont(this, AppFont.TypeOfFont.Reader_Name, Locale.getCurrent(this)));
        tvCurrentTrackInfo.setTypeface(AppFont.getFont(this, AppFont.TypeOfFont.Sora_Name, Locale.getCurrent(this)));
        tvMushafName.setTypeface(AppFont.getFont(this, AppFont.TypeOfFont.Sora_Name, Locale.getCurrent(this)));
        tvSuraName.setTypeface(AppFont.getFont(this, AppFont.TypeOfFont.Sora_Name, Locale.getCurrent(this)));
        tvReaderName.setTypeface(AppFont.getFont(this, AppFont.TypeOfFont.Sora_Name, Locale.getCurrent(this)));
        llPlayerTheme = findViewById(R.id.llPlayerTheme);
        layoutLoaderMini = findViewById(R.id.layoutLoaderMini);
        llPlayerSpeedRoot = findViewById(R.id.ll_player_speed_root);
        lnrBottonLayerMedie = findViewById(R.id.lnr_bottonLayer);
        // The loaders stay hidden until a preparing event shows them.
        layoutLoaderMini.setVisibility(View.GONE);

        layoutLoader = findViewById(R.id.layoutLoader);

        layoutLoader.setVisibility(View.INVISIBLE);

        if (musicPlayerManager != null) {
            setRepeatIcon(musicPlayerManager.isRepeatModeEnabled());
            setShuffleIcon(musicPlayerManager.isShuffleAudioEnabled());
        }
    }

    // Close drawer
    private boolean closeDrawer(DrawerLayout drawerLayout) {
        // Returns true only when it closed an open start drawer; a null or closed drawer gives
        // false.
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
        }

        return false;
    }

    /**
     * Replace the old content Fragment with the new designated fragment.
     *
     * @param replacementFragment is the new fragment to replace the current one.
     * @param title               a subtitle text to be displayed at the ActionBar (toolbar)
     * @param fragmentTag         that'll be assigned for the replacementFragment.
     *                            this Tag'll be used to check the current used Fragment.
     */
    private void replaceFragment(Fragment replacementFragment, String title, String fragmentTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment existsFragment = fragmentManager.findFragmentByTag(fragmentTag);

        // Does nothing when a fragment with this tag is already visible, so choosing the current
        // screen again keeps its state. The instance passed in is then simply dropped.
        if (existsFragment != null && existsFragment.isVisible()) {
            return;
        }

        // remember the ActionBar instance
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();

        // popBackStack is queued before this transaction, so any back stack entry is undone first
        // and the replacement becomes the new root.
        fragmentManager.popBackStack();

        mFragmentTransaction.replace(R.id.fragmentHolder, replacementFragment, fragmentTag);

        try {
            // After the activity's state is saved, commit throws IllegalStateException, and the
            // catch then calls commitAllowingStateLoss.
            mFragmentTransaction.commit();
        } catch (IllegalStateException e) {
            mFragmentTransaction.commitAllowingStateLoss();
        }

        collapsingToolbarLayout.setTitle(title);

        // hide the up button
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Refreshes the player info if a track is already loaded.
     */
    private void loadAlreadyPlaying() {
        // The labels are refreshed only when the manager exists and has a track loaded.
        MusicPlayerManager manager = musicPlayerManager != null ? musicPlayerManager : null;
        Track currentTrack = manager != null ? manager.getPlayingTrack() : null;
        if (currentTrack != null) {
            updateTitle(false);
        }
    }

    private void updateRadioInfo(boolean isRecordedRadio, Radio track) {
        hideNonRadioControls(isRecordedRadio);

        StringBuilder builder = new StringBuilder();
        if (isRecordedRadio) {
            // For a recorded radio, the second-to-last '/' segment of the URL goes before the
            // name. For example, a/b/c/file splits into 4 parts and gives 'c - ' before the radio
            // name. A URL with two or fewer parts adds no prefix.
            if (track.getRadioUrl().split("/").length > 2) {
                builder.append(track.getRadioUrl().split("/")[track.getRadioUrl().split("/").length - 2]);
                builder.append(" - ");
            }
        }
        builder.append(track.getRadioName());
        if (builder.length() > 0) {
            tvPersonNameMiniPlayer.setText(builder);
            tvPersonNameMiniPlayer.setSelected(true);
        }
        // Radio streams show no elapsed or total time.
        tvTimeTotal.setVisibility(View.INVISIBLE);
        tvTimeProgress.setVisibility(View.INVISIBLE);
    }

    private void updateTrackInfo(Track track) {
        Log.d(TAG, "updateTrackInfo: ");
        // A null track only logs and returns, which is what updateTitle's null case reaches.
        if(track == null){
            Log.e(TAG, "updateTrackInfo: TRACK is null");
            return;
        }

        boolean isTafsir = track instanceof Tafsir;
        Log.d(TAG, "updateTrackInfo: CALLED -> is Tafsir = " + isTafsir);

        if (isTafsir) {
            updateTrackInfoForTafsir((Tafsir) track);
        } else {
            final StringBuilder builder = new StringBuilder();

            ReciterWithTranslation reciterWithTranslation = ReciterPersistor.getReciter(this, track.getReciterId());

            Sora sura = SoraPersistor.getSora(this, track.getSoraId());

            Moshaf moshaf = Moshaf.getMoshaf(this, track.getMoshafId());

            SoraLanguage soraLanguage = SoraLanguagePersistor.getSoraLanguage(this, track.getSoraId(), Locale.getCurrent(this));
            // Requests verses and timings for this moshaf and sura. The view model's LiveData then
            // drive the observers bound in initObserver.
            viewModel.getVerseAndTimingsForMoshaf(moshaf, sura);

            // The mini player line joins the reciter, sora and moshaf names with ' - ', giving 'R
            // - S - M'. A missing reciter leaves the line starting with ' - ', and a missing part
            // is left out of the line.
            if (reciterWithTranslation != null && reciterWithTranslation.getTranslation() != null) {
                tvReaderName.setText(reciterWithTranslation.getTranslation().getReciterName());
                builder.append(reciterWithTranslation.getTranslation().getReciterName());
            }

            if (soraLanguage != null) {
                tvSuraName.setText(soraLanguage.getSoraName());
                builder.append(" - ");
                builder.append(soraLanguage.getSoraName());
            }

            if (moshaf != null) {
                tvMushafName.setText(moshaf.getMoshafName());
                builder.append(" - ");
                builder.append(moshaf.getMoshafName());
            }
            if (sura != null) {
                // The background follows the sora type: type 0 gets the Mecca image and any other
                // type gets the Madina image.
                flPlayerBackground.setBackgroundResource(sura.getType() == MECCA_SORA ? R.drawable.mecca_player : R.drawable.madina_player);
            }
            if (builder.length() > 0) {
                tvPersonNameMiniPlayer.setText(builder);
                tvPersonNameMiniPlayer.setSelected(true);
            }
            updatePlaySpeed();
        }
    }

    private void updatePlaySpeed() {
        // The saved speed is compared exactly with each of the six preset values. A value that
        // matches none of them leaves the label as it was.
        float playerSpeed = preferences.getPlayerSpeed();
        if (playerSpeed == PlayerSpeed.SPEED_0_5X.getSpeed()) {
            updateSpeedUI(PlayerSpeed.SPEED_0_5X);
        } else if (playerSpeed == PlayerSpeed.SPEED_0_75X.getSpeed()) {
            updateSpeedUI(PlayerSpeed.SPEED_0_75X);
        } else if (playerSpeed == PlayerSpeed.SPEED_1X.getSpeed()) {
            updateSpeedUI(PlayerSpeed.SPEED_1X);
        } else if (playerSpeed == PlayerSpeed.SPEED_1_25_X.getSpeed()) {
            updateSpeedUI(PlayerSpeed.SPEED_1_25_X);
        } else if (playerSpeed == PlayerSpeed.SPEED_1_75_X.getSpeed()) {
            updateSpeedUI(PlayerSpeed.SPEED_1_75_X);
        } else if (playerSpeed == PlayerSpeed.SPEED_2X.getSpeed()) {
            updateSpeedUI(PlayerSpeed.SPEED_2X);
        }
    }

    private void updateTrackInfoForTafsir(Tafsir track) {
        // Puts the tafsir book name where the moshaf name goes and the tafsir name where the
        // reader goes, so the mini player reads 'Book - Tafsir'. The book lookup is assumed to
        // return a book.
        StringBuilder builder = new StringBuilder();
        String trackName = track.getTafsirNameBasedOnLocale(this);
        String moshafName = TafsirBookPersistor.getTafsirBookById(this, track.getTafsirId()).getName();
        builder.append(moshafName);
        builder.append(" - ");
        builder.append(trackName);
        Log.d(TAG, "updateTrackInfoForTafsir: Track = " + trackName + ", Tafsir = " + moshafName);
        if (builder.length() > 0) {
            tvPersonNameMiniPlayer.setText(builder);
            tvPersonNameMiniPlayer.setSelected(true);
        }
        tvReaderName.setText(trackName);
        tvMushafName.setText(moshafName);

        Sora sura = SoraPersistor.getSora(this, track.getSuraId());
        SoraLanguage soraLanguage = SoraLanguagePersistor.getSoraLanguage(this, track.getSuraId(), Locale.getCurrent(this));

        if (sura != null) {
            flPlayerBackground.setBackgroundResource(sura.getType() == MECCA_SORA ? R.drawable.mecca_player : R.drawable.madina_player);
        }
        if (soraLanguage != null) {
            tvSuraName.setText(soraLanguage.getSoraName());
        }
        updatePlaySpeed();
    }

    /**
     * hide the view of the unnecessary controls.
     *
     * @param isRecordedRadio true for a recorded radio, which cannot be recorded again; false for a live one.
     */
    private void hideNonRadioControls(boolean isRecordedRadio) {

        // Removing the track info listener keeps the play queue from opening. isRecordedRadio true
        // hides the record button, false shows it.
        if (tvCurrentTrackInfo != null) {
            tvCurrentTrackInfo.setOnClickListener(null);
        }
        if (isRecordedRadio) {
            ivRecord.setVisibility(View.GONE);
            layoutLoaderMini.setVisibility(View.GONE);
        } else {
            ivRecord.setVisibility(View.VISIBLE);
        }
        tvTimeProgress.setVisibility(View.INVISIBLE);
        tvTimeTotal.setVisibility(View.INVISIBLE);
        audioProgressControl.setVisibility(View.INVISIBLE);

        btnBackward.setVisibility(View.INVISIBLE);
        btnForward.setVisibility(View.INVISIBLE);

        btnForwardTime.setVisibility(View.INVISIBLE);
        btnBackwardTime.setVisibility(View.INVISIBLE);
        btnRepeat.setVisibility(View.INVISIBLE);
        btnShuffle.setVisibility(View.INVISIBLE);

        btnDownload.setImageResource(R.drawable.ic_player_download_off);
        btnDownload.setClickable(false);
        btnDownload.setEnabled(false);

        indicatorDownload.setVisibility(View.GONE);
    }

    private void showNonRadioControls(boolean isTafsir) {

        // Undoes hideNonRadioControls for ordinary tracks. The record button stays hidden, the
        // queue opens again on tap, and the add-to-playlist button is hidden for tafsir.
        ivRecord.setVisibility(View.GONE);

        tvCurrentTrackInfo.setOnClickListener(this);

        tvTimeProgress.setVisibility(View.VISIBLE);
        tvTimeTotal.setVisibility(View.VISIBLE);
        audioProgressControl.setVisibility(View.VISIBLE);

        btnBackward.setVisibility(View.VISIBLE);
        btnForward.setVisibility(View.VISIBLE);

        btnBackwardTime.setVisibility(View.VISIBLE);
        btnForwardTime.setVisibility(View.VISIBLE);
        btnRepeat.setVisibility(View.VISIBLE);
        btnShuffle.setVisibility(View.VISIBLE);

        // Download state is recomputed because hideNonRadioControls may have left the button
        // disabled.
        updateDownloadUiState(this, musicPlayerManager.getPlayingTrack());

        btnAddToPlaylist.setVisibility(isTafsir ? View.GONE : View.VISIBLE);
    }

    private void updateTitle(boolean isTrackCompleted) {

        // here update the Activity Data (the name of the Suora and the Reciter name)
        Track track = musicPlayerManager.getPlayingTrack();

        // In the only call shown, the argument is false, so the branch below always runs and a
        // null track ends in updateTrackInfo's null check.
        if (track != null || !isTrackCompleted) {

            if (track instanceof Radio) {
                updateRadioInfo(false, (Radio) track);
            }
            else {
                updateTrackInfo(track);
            }
        }
    }

    /**
     * progress is in milliseconds and fills the time label, while v is the seek bar value. Setting
     * the bar calls onProgressChanged with fromUser false, which only recomputes this.progress.
     */
    private void updateProgress(int progress, float v) {
        if (audioProgressControl != null) {
            audioProgressControl.setProgress((int) v);
            tvTimeProgress.setText(Time.getTimeFormat(progress));
        }
    }

    private void preparePlayerTimer() {
        // Reads the length and position from the service's static player, or shows placeholders
        // when no player exists.
        if (MusicPlayerService.audioPlayer != null) {
            duration = MusicPlayerService.audioPlayer.getDuration();
            progress = MusicPlayerService.audioPlayer.getCurrentPosition();
            tvTimeTotal.setText(Time.getTimeFormat(duration));
            tvTimeProgress.setText(Time.getTimeFormat(progress));
        } else {
            duration = 0;
            progress = 0;
            tvTimeTotal.setText("-:--");
            tvTimeProgress.setText("-:--");
        }
    }

    private void addCurrentTrackToPlaylist(Playlist playlist) {
        TrackPlaylistPersistor.addTrackToPlaylist(this, musicPlayerManager.getPlayingTrack(), playlist);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // The bar's value is treated as a percentage of duration, so 25 on a 240000 ms track gives
        // 60000 ms. Only a user drag seeks; updates made in code just recompute the position.
        this.progress = progress * duration / 100;


        if (fromUser) {
            musicPlayerManager.seekTo(this, this.progress);
        }
    }

    /**
     * Enables or disables controls for the preparing period. For Radio only the play buttons and
     * the timer are affected. For other tracks the seek bar and every transport, download, queue
     * and timer control are affected as well.
     */
    private void waitingServer(Track track, boolean isWaiting) {

        isWaitingServerFlag = isWaiting;

        if (track instanceof Radio) {
            ivTimer.setOnClickListener(isWaiting ? null : this);
            btnPlayMiniPlayer.setEnabled(!isWaiting);
            btnPlay.setEnabled(!isWaiting);
        } else {
            btnPlayMiniPlayer.setEnabled(!isWaiting);
            btnPlay.setEnabled(!isWaiting);
            audioProgressControl.setEnabled(!isWaiting);
            tvCurrentTrackInfo.setOnClickListener(isWaiting ? null : this);
            btnBackward.setOnClickListener(isWaiting ? null : this);
            btnForward.setOnClickListener(isWaiting ? null : this);
            btnBackwardTime.setOnClickListener(isWaiting ? null : this);
            btnForwardTime.setOnClickListener(isWaiting ? null : this);
            btnRepeat.setOnClickListener(isWaiting ? null : this);
            btnShuffle.setOnClickListener(isWaiting ? null : this);
            btnDownload.setOnClickListener(isWaiting ? null : this);
            indicatorDownload.setOnClickListener(isWaiting ? null : this);
            ivTimer.setOnClickListener(isWaiting ? null : this);
        }
    }

    /**
     * Returns the first visible fragment in the fragment manager's order, or null when none is
     * visible.
     */
    public Fragment getActiveFragment() {

        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null && fragment.isVisible()) {
                    return fragment;
                }
            }
        }

        return null;
    }

    public void updateDownloadUiState(Context context, Track track) {
        // Radio tracks and null are ignored, so the download button keeps whatever state
        // hideNonRadioControls gave it.
        if (track != null && !(track instanceof Radio)) {
            if (btnDownload != null && indicatorDownload != null) {
                Track downloadedTrack = TrackPersistor.getTrack(context, track);

                // Three states: a downloaded track disables the button with no indicator; a track
                // downloading now disables it and shows the indicator, which cancels on tap; any
                // other track enables the button.
                if (downloadedTrack.isDownloaded()) {
                    btnDownload.setImageResource(R.drawable.ic_player_download_off);
                    btnDownload.setClickable(false);
                    btnDownload.setEnabled(false);
                    indicatorDownload.setVisibility(View.GONE);
                } else {
                    if (DownloadManager.getInstance().isDownloadingNow(context, track)) {
                        btnDownload.setImageResource(R.drawable.ic_player_download_off);
                        btnDownload.setClickable(false);
                        btnDownload.setEnabled(false);
                        indicatorDownload.setVisibility(View.VISIBLE);
                    } else {
                        btnDownload.setImageResource(R.drawable.ic_player_download_on);
                        btnDownload.setClickable(true);
                        btnDownload.setEnabled(true);
                        indicatorDownload.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void expandSlider(boolean expand) {
        BottomNavigationView navigationView = findViewById(R.id.navigationView);
        // true expands the panel and false collapses it. Panel callbacks then update the flag and
        // the mini player.
        if (expand) {
            slidingPlayerPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        } else {
            slidingPlayerPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    public boolean isGoogleHomeInstalled() {
        boolean isHomeInstalled = false;
        try {
            // The package's presence is tested by looking up its application info;
            // NameNotFoundException means it is not installed.
            getPackageManager().getApplicationInfo("com.google.android.apps.chromecast.app", 0);
            isHomeInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isHomeInstalled;
    }

    public DialogInterface.OnClickListener getGoogleHomeListener() {
        // Returns a dialog listener that opens the store page for the same package checked by
        // isGoogleHomeInstalled.
        return (dialog, which) -> {

            String url = "market://details?id=com.google.android.apps.chromecast.app";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        };

    }

    public DialogInterface.OnClickListener openGoogleHomeListener() {
        // Returns a dialog listener that launches that same package.
        return (dialog, which) -> {
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.google.android.apps.chromecast.app");
            startActivity(intent);

        };
    }

    private void setUpPlayButton() {
        btnCast = findViewById(R.id.btnCast);
        btnCast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isGoogleHomeInstalled()) {
                    // When a cast session is connected, the current playlist is sent as a queue
                    // starting at index 0 and local playback stops, so the audio does not play in
                    // two places.
                    if (casty.isConnected()) {
                        casty.getPlayer()
                            .loadMediaQeueAndPlay(QueueDataProvider.getInstance(MainActivity.this),
                                createMediaQeueData(MainActivity.this, musicPlayerManager.getAlreadyPlayingPlaylist()), 0);
                        musicPlayerManager.stop(MainActivity.this);
                    } else {
                        // Installed but not connected: a dialog offers to open the app.
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(MainActivity.this, R.style.MyDialogStyle));
                        builder.setTitle(getString(R.string.chrom_cast_feature));
                        builder.setMessage(getString(R.string.chrome_msg));
                        builder.setCancelable(true);
                        builder.setPositiveButton(getString(R.string.chrome_positive_lbl),
                            openGoogleHomeListener());
                        AlertDialog dialog = builder.create();
                        dialog.show();

                    }
                } else {
                    // Not installed: a dialog offers to install the app through the store.
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(MainActivity.this, R.style.MyDialogStyle));
                    builder.setMessage("Please install Google Home");
                    builder.setCancelable(true);

                    builder.setPositiveButton("Install",
                        MainActivity.this.getGoogleHomeListener());

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });

        // The cast button becomes visible on connect; a disconnect leaves it as it is.
        casty.setOnConnectChangeListener(new Casty.OnConnectChangeListener() {
            @Override
            public void onConnected() {
                btnCast.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDisconnected() {
            }
        });
    }

    private void setUpMediaRouteButton() {
        // Hands the same btnCast view to Casty as its media route button.
        final MediaRouteButton mediaRouteButtonTest = findViewById(R.id.btnCast);
        casty.setUpMediaRouteButton(mediaRouteButtonTest);
    }

    /**
     * Builds one buffered music MediaInfo per track, in list order, from the URL given by
     * TrackPersistor. The title and subtitle are the sora and reciter ids as text, and each item
     * carries a fixed photo URL. An empty list gives an empty queue.
     */
    private static List<MediaInfo> createMediaQeueData(Context context, List<Track> trackList) {
        List<MediaInfo> mediaQueue = new ArrayList<>();
        for (Track track : trackList) {
            MediaInfo media = new MediaData.Builder(TrackPersistor.getTrackUrl(context, track))
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("Audio/mp3")
                .setMediaType(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
                .setTitle("" + track.getSoraId())
                .setSubtitle("" + track.getReciterId())
                .addPhotoUrl("https://media.example/images/header-bg.jpg")
                .build()
                .createMediaInfo();

            mediaQueue.add(media);
        }

        return mediaQueue;
    }

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires. The callback saves the requested flag whether the user
     * grants or refuses, so the request is never repeated.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            // Remember that the permission was requested so it is not asked again
            ApiPreferences.getInstance(this)
                .setBoolean(getString(R.string.notification_permission_requested_key), true);

            if (isGranted) {
                Log.d(TAG, "Requested notification permission is granted");
            } else {
                Log.d(TAG, "Requested notification permission is rejected");
            }
        });

    // Request push notifications permission
    private void askNotificationPermission() {
        // Runs only on API 33 and later and only while the requested flag is unset. An already
        // granted permission just logs; otherwise both branches launch the same request.
        Log.d(TAG, "askNotificationPermission: CALLED");
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            // Whether the notification permission was requested before
            final boolean notificationPermissionRequested =
                ApiPreferences.getInstance(this)
                    .getBoolean(getString(R.string.notification_permission_requested_key), false);

            // Do not ask again if requested before
            if (!notificationPermissionRequested) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {

                    Log.d(TAG, "askNotificationPermission: Permission already Granted");
                } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    Log.d(TAG, "askNotificationPermission: requesting notification permission now.");
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                } else {
                    // Directly ask for the permission
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }
    }

    /**
     * Disconnects from the media service. onStart connects again.
     */
    @Override
    public void onStop() {
        super.onStop();
        mediaBrowser.disconnect();
        mediaBrowserStopped = true;
    }


    // Progress bar updater
    private Runnable timerUpdate = new Runnable() {
        // Each run reads the service player's position. Unless duration is 0, it passes the
        // position and its percentage to the view model for the verse lookup and to the seek bar,
        // then posts itself again after 350 ms; 60000 of 240000 ms gives 25. Returning at duration
        // 0 ends the loop until something posts it again.
        @Override
        public void run() {
            if (MusicPlayerService.audioPlayer != null) {
                progress = MusicPlayerService.audioPlayer.getCurrentPosition();
            } else {
                progress = 0;
            }
            if (duration == 0) {
                return;
            }
            viewModel.getCurrentVerses(progress, progress * 100 / duration);
            updateProgress(progress, progress * 100 / duration);

            timeHandler.postDelayed(this, 350);
        }
    };

}
