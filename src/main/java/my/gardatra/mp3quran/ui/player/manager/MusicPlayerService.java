/*
 * Runs Quran audio playback as a foreground media-browser service built around one static
 * MediaPlayer, a MediaSessionCompat, audio-focus handling and a media-style notification. Commands
 * arrive as intent actions in onStartCommand, as session callbacks, or as media-button key codes,
 * and most of them lead into the process*Request methods. Play, skip, rewind and completion each
 * pick an AudioRequest, either from the intent or from MusicPlayerManager; playAudio then resets
 * the player and prepares it asynchronously, and onPrepared starts it once audio focus allows. The
 * flags mIsPreparing and isPausedByUser are shared across all these paths: the first blocks a
 * second prepare while one is pending, and the second stops a focus regain from restarting a track
 * the user paused. A controller registered on the service's own session turns every playback-state
 * change into a notification refresh, and processStopRequest tears everything down and stops the
 * service.
 */
package my.gardatra.mp3quran.ui.player.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.example.mp3quran_blindmode.UserPreferences;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.InternetChecker;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.business.events.player.PlayerOnPreparingEvent;
import my.gardatra.mp3quran.business.events.player.PlayerPauseEvent;
import my.gardatra.mp3quran.business.events.player.PlayerPreparedEvent;
import my.gardatra.mp3quran.business.events.player.PlayerStopEvent;
import my.gardatra.mp3quran.business.events.player.UpdateUiAsPlayingEvent;
import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.model.Playlist;
import my.gardatra.mp3quran.data.model.Radio;
import my.gardatra.mp3quran.data.model.SoraLanguage;
import my.gardatra.mp3quran.data.model.Tafsir;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.MoshafPersistor;
import my.gardatra.mp3quran.data.persistor.PlaylistPersistor;
import my.gardatra.mp3quran.data.persistor.RadioPersistor;
import my.gardatra.mp3quran.data.persistor.ReciterPersistor;
import my.gardatra.mp3quran.data.persistor.TafsirPersistor;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.ui.MainActivity;
import my.gardatra.mp3quran.ui.player.utility.PlayerUtility;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own MediaPlayer listener for prepare, completion and error. It is also the
 * AudioFocusable target that AudioFocusHelper calls back when focus changes.
 */
public class MusicPlayerService extends MediaBrowserServiceCompat implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, AudioFocusable {

	public static final String TAG = MusicPlayerService.class.getSimpleName();

	/**
	 * Left and right volume used while another app holds focus but allows quiet playback; 0.1 is
	 * one tenth of the full 1.0 set on regaining focus.
	 */
	public static final float DUCK_VOLUME = 0.1f;

	/**
	 * Static, so it outlives a single service instance and the static setPlaySpeed can reach it.
	 * It is null after relaxResources releases it, and the code here checks it for null before
	 * use.
	 */
	public static MediaPlayer audioPlayer;

	/**
	 * Set to the service itself in onCreate. Inside onCreate, a local variable of the same name
	 * shadows it with the application context.
	 */
	Context context;

	/**
	 * Logo drawn over a solid blue-grey square, built once in setUpNotificationBuilders and reused
	 * as the large icon of all three notification layouts.
	 */
	private Bitmap mNotificationIcon;
	/**
	 * Three layouts built lazily in setUpNotificationBuilders: full transport controls for
	 * recitations, a pause-only layout for radio (playing types 3 and 5), and a play/stop layout
	 * shown while paused.
	 */
	private NotificationCompat.Builder mNotificationBuilder, mRadioNotificationBuilder, mPausedNotificationBuilder;
	/**
	 * The play-or-pause toggle that updateNotification appended last, kept so the next update can
	 * remove exactly that action before adding a fresh one.
	 */
	private NotificationCompat.Action mPlayPauseAction;
	/**
	 * True from onCreate until onDestroy, so other classes can see whether the service instance
	 * exists without binding to it.
	 */
	public static boolean isRunning = false;

	// whether the player is currently preparing a track
	private boolean mIsPreparing;

	private NotificationManager mNotificationManager;
	/**
	 * Accent colour applied to the small icon of every layout; resolved once at the end of
	 * onCreate.
	 */
	private int mNotificationColor;

	public static final String EXTRA_MEDIA_SEARCH_SUPPORTED = "android.media.browse.SEARCH_SUPPORTED";


    // next request
    public static final String NOTIFY_NEXT = "music.player.next";
    // resume request
    public static final String NOTIFY_RESUME = "music.player.Resume";
    // pause request
    public static final String NOTIFY_PAUSE = "music.player.Paused";
	// stop request
    public static final String NOTIFY_CLOSE = "music.player.close";
    // previous request
    public static final String NOTIFY_PREVIOUS = "music.player.previous";
    // play request
    public static final String NOTIFY_PLAY = "music.player.Playing";
	// play seek request
	public static final String NOTIFY_SEEK = "music.player.SEEK";
	// play forward request
	public static final String NOTIFY_FORWARD_TIME = "music.player.forward";
	// play backward request
	public static final String NOTIFY_BACKWARD_TIME = "music.player.backward";

	/**
	 * Actions on the MainActivity intents behind a notification tap; the playing layout and the
	 * paused layout open the activity with different actions.
	 */
	public static final String NOTIFY_OPEN_PLAYER_PLAYING_STATE = "music.player.OPEN_PLAYER.PLAYING";
	public static final String NOTIFY_OPEN_PLAYER_PAUSED_STATE = "music.player.OPEN_PLAYER.PAUSED";
	/**
	 * Request codes for the service PendingIntents behind the notification buttons, one code per
	 * button.
	 */
	private static final int REQUEST_CODE_BACKWARDTIME = 7;	// play backward

	private static final int REQUEST_CODE_FORWARDTIME = 6;		// play forward
	private static final int REQUEST_CODE_RESUME = 5;	// play
	private static final int REQUEST_CODE_PAUSE = 2;	// pause
    private static final int REQUEST_CODE_SKIP = 3;		// next track
	private static final int REQUEST_CODE_STOP = 4;	// stop
	private static final int REQUEST_CODE_PREVIOUS = 1;	// previous track
	/**
	 * Single channel id shared by the placeholder notification, all three builders and
	 * setupNotificationChannel.
	 */
	private static final String NOTIFICATION_CHANNEL_ID = "quran_audio_playback";
	/**
	 * Set by every pause path (pause action, session onPause, pause key, headphones unplugged) and
	 * cleared by resume, play, skip and rewind. configAndStartMediaPlayer reads it so that focus
	 * regain or a late prepare doesn't restart a paused track; updateSession and the controller
	 * callback read it to choose the paused state and layout.
	 */
	private boolean isPausedByUser;
	/**
	 * Android Auto extras put on the session in onCreate, asking the car UI to keep room for
	 * previous, next and the queue buttons.
	 */
	private static final String SLOT_RESERVATION_SKIP_TO_PREV =
			"com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS";
	private static final String SLOT_RESERVATION_QUEUE =
			"com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_QUEUE";
	private static final String SLOT_RESERVATION_SKIP_TO_NEXT =
			"com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT";
	int playPauseIndex = 0;


	/**
	 * Root id that onGetRoot hands to allowed clients; loadChildrenImpl lists the Reciters,
	 * Downloads and PlayList folders under it.
	 */
	public static final String MEDIA_ID_ROOT = "__ROOT__";



	/**
	 * Shared builder reused by onCreate, updateSession and onPlayFromMediaId. Because the same
	 * instance is reused, the action mask set in onCreate carries over into every later state that
	 * updateSession publishes.
	 */
	PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();

	/**
	 * Browse ids: fixed folder ids plus suffixes that get appended to a numeric id. For example,
	 * moshaf 12 becomes "12__TRAK__", and loadChildrenImpl strips the suffix to get 12 back.
	 */
	public static final String UAMP_PLAY_ROOT = "__PLAY__";
	public static final String UAMP_TRACK_ROOT = "__TRAK__";
	private static final String UAMP_DOWNLOAD_ROOT = "__DOWNLOAD__";
	private static final String UAMP_EMPTY_ROOT = "@empty@";

	public static final String UAMP_ALBUMS_ROOT = "__RECITER__";
	public static final String UAMP_PLAYLIST_ROOT = "__PLAYLIST__";

	public static final String UAMP_Download_TRACK_ROOT = "__DOWNLOAD_TRACK__";

	public static final String UAMP_PLAYLIST_TRACK_ROOT = "__PLAYLIST_TRACK__";

	/**
	 * Taken from BaseApplication. It holds the queue, the playing type and the playing track, and
	 * it supplies the next, previous and on-completion requests.
	 */
	private MusicPlayerManager musicPlayerManager;

	private MediaSessionCompat mMediaSession;

	private MediaSessionCompat.QueueItem mCurrentMedia;

	private WifiManager.WifiLock mWifiLock;

    /**
     * Controller on this service's own session, used only to listen for playback-state changes.
     */
    MediaControllerCompat mediaController;

    /**
     * Ids of the last browsed track list. Each branch of loadChildrenImpl that lists tracks sets
     * its own id and zeroes the other two, so at most one is non-zero and onPlayFromMediaId knows
     * which list a track index belongs to.
     */
    int currenAutoMoshafId;
    int currenAutoDownloadMoshafId;
    int currentPlaylistId;
	// Notifications
	private boolean mIsSetupNotifications = false;
	// Audio focus
	private enum AudioFocus {

		NoFocusNoDuck,    // we don't have audio focus, and can't duck

		// we don't have focus, but can play at a low volume
		// ("ducking")
		NoFocusCanDuck,

		Focused            // we have full audio focus
	}

	/**
	 * Requests and abandons focus, and calls onGainedAudioFocus and onLostAudioFocus on this
	 * service.
	 */
	private AudioFocusHelper mAudioFocusHelper = null;
	/**
	 * Starts without focus. Only tryToGetAudioFocus moves it to Focused, and focus-loss callbacks
	 * or a successful abandon move it back.
	 */
	private AudioFocus mAudioFocus = AudioFocus.NoFocusNoDuck;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it listens for the whole service
	 * lifetime.
	 */
	private BroadcastReceiver noisyAudioStreamReceiver;

	/**
	 * Request being played. It supplies notification texts, event payloads and the URL that
	 * isSameSurahChoosen compares. It is replaced by a play intent, skip, rewind or completion,
	 * and stop does not clear it.
	 */
	private AudioRequest mAudioRequest = null;


	/**
	 * For example, at position 25,000 ms a forward seek targets 35,000 ms and a backward seek
	 * targets 15,000 ms.
	 */
	private static final int INTERVAL_SEEK = 10000; // 10 sec *1000
	/**
	 * Passed to startForeground, createOnDismissedIntent and every notify, so that every update
	 * replaces the same notification.
	 */
	final int NOTIFICATION_ID = 4;

	/**
	 * Builds the long-lived pieces in order: manager, Wi-Fi lock, notification manager and
	 * channel, focus helper, noisy receiver, then the media session and its controller. The
	 * session must exist before the token is set, and the controller must be built after the
	 * session.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		context = this;
		isRunning = true;

		musicPlayerManager = BaseApplication.getMusicPlayerManager();

		Context context = getApplicationContext();

		// The Wi-Fi lock is acquired in playAudio and on resume and released in relaxResources, so streaming
		// continues while the screen is off.
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Without a WifiManager the lock stays null, and every acquire and release below is
		// skipped.
		if (wm != null) {
			mWifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "mp3Quran");
		}
		mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

		// Notification channels exist only from Android O, so older versions skip this.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			setupNotificationChannel();
		}
		mAudioFocusHelper = new AudioFocusHelper(context, this);


		// Headphone unplug is broadcast as ACTION_AUDIO_BECOMING_NOISY; the receiver turns it into
		// a user pause.
		noisyAudioStreamReceiver = new NoisyAudioStreamReceiver();
		IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		registerReceiver(noisyAudioStreamReceiver, intentFilter);


		// Hardware media buttons are routed to the session through MediaButtonReceiver. The same
		// intent, wrapped as an immutable PendingIntent, is handed to the session constructor.
		ComponentName mediaButtonReceiver = new ComponentName(context, MediaButtonReceiver.class);
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(mediaButtonReceiver);
        PendingIntent pendingMediaButtonIntent = PendingIntent.getBroadcast(this,0, mediaButtonIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        mMediaSession = new MediaSessionCompat(this, MusicPlayerService.class.getSimpleName(), mediaButtonReceiver, pendingMediaButtonIntent);

		// MediaBrowserServiceCompat needs the session token before clients such as Android Auto
		// can connect.
		setSessionToken(mMediaSession.getSessionToken());

		// Lets the session receive media buttons and transport controls, which it dispatches to
		// MediaSessionCallback.
		mMediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
				MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			try {

				// The static player can survive from an earlier service instance. When one exists,
				// the first published state reflects whether it is playing, with position unknown
				// and speed 1.
				if (audioPlayer != null) {

					stateBuilder.setState(
							audioPlayer.isPlaying() ?
									PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
							PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1);

					if (mCurrentMedia != null) {
						stateBuilder.setActiveQueueItemId(mCurrentMedia.getQueueId());
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			// Action mask advertised to controllers. PLAY_FROM_MEDIA_ID is what lets Android Auto
			// start a track picked while browsing.
			stateBuilder.setActions(
					PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PAUSE |
							PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_REWIND |
							PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
							PlaybackStateCompat.ACTION_FAST_FORWARD | PlaybackStateCompat.ACTION_PLAY_PAUSE |
							PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID);
			// This state is published before the controller callback below is registered, so it
			// does not trigger a notification refresh.
			mMediaSession.setPlaybackState(stateBuilder.build());

		}
		// Callback first, then activation, so the session can deliver commands as soon as it
		// becomes active.
		mMediaSession.setCallback(new MediaSessionCallback());
		mMediaSession.setActive(true);

        mediaController = new MediaControllerCompat(this, mMediaSession);


        // Every setPlaybackState on this session reaches this callback. That means updateSession
        // and onPlayFromMediaId also refresh the notification, with the paused layout when the
        // user paused and the playing layout otherwise.
        mediaController.registerCallback(new MediaControllerCompat.Callback() {
            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                super.onPlaybackStateChanged(state);
                if (isPausedByUser) {
					pauseNotification();
                } else {
                    updateNotification();
                }
            }
        });

		// Slot reservations are read from the session extras, so they are set once here.
		Bundle extra = new Bundle();
		extra.putBoolean(SLOT_RESERVATION_QUEUE, true);
		extra.putBoolean(SLOT_RESERVATION_SKIP_TO_PREV, true);
		extra.putBoolean(SLOT_RESERVATION_SKIP_TO_NEXT, true);
		mMediaSession.setExtras(extra);

		mNotificationColor = ContextCompat.getColor(this, R.color.md_blue_grey_900);
    }

	@Override
	public int onStartCommand(Intent startIntent, int flags, int startId) {
		// The saved app language is applied first, so strings fetched while handling this command,
		// such as notification labels and toasts, come out in that language.
		Locale.changeConfigurationLanguage(this, Locale.getCurrent(this));
        String action = startIntent.getAction();

		// Channel setup runs again on every command, so the channel exists before startForeground
		// below.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			setupNotificationChannel();
		}
        // playing types 3 and 5 are radio streams
        Notification notification = ((mIsSetupNotifications)
                ? ((musicPlayerManager.getPlayingType() == 3 || musicPlayerManager.getPlayingType() == 5 ?  mRadioNotificationBuilder : mNotificationBuilder))
                : new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setDeleteIntent(createOnDismissedIntent(this, NOTIFICATION_ID))
                .setContentTitle("")
                .setContentText("")).build();
        // startForeground runs on every command, before the action is handled, so the service
        // becomes foreground in time. A blank placeholder is used until setUpNotificationBuilders
        // has run. Later notify calls with the same id replace this notification.
        startForeground(NOTIFICATION_ID, notification);

		// A play intent whose URL equals the current request's URL resumes instead of restarting.
		// For example, tapping the surah that is already loaded continues from the current
		// position, while another surah replaces mAudioRequest and prepares from the start.
		if (NOTIFY_PLAY.equals(action)) {
			if (isSameSurahChoosen(startIntent)) {
				processResumeRequest();
			} else {
				updateAudioRequest(startIntent);
				processPlayRequest();
			}
		} else if (NOTIFY_RESUME.equals(action)) {
			processResumeRequest();
		} else if (NOTIFY_PAUSE.equals(action)) {
			// The flag is raised before pausing, so a later focus regain won't restart playback.
			isPausedByUser = true;
			processPauseRequest();
		} else if (NOTIFY_NEXT.equals(action)) {
			processSkipRequest();
		} else if (NOTIFY_CLOSE.equals(action)) {
			processStopRequest();
		} else if (NOTIFY_PREVIOUS.equals(action)) {
			processRewindRequest();
		} else if (NOTIFY_SEEK.equals(action)) {
			// The target is an absolute position in milliseconds under the "seekTo" extra; an
			// intent with no extras is ignored.
			if (startIntent.getExtras() != null) {
				int seekTo = startIntent.getExtras().getInt("seekTo");
				processSeekRequest(seekTo);
			}
		} else if (NOTIFY_FORWARD_TIME.equals(action)) {
			processSeekForward();
		} else if (NOTIFY_BACKWARD_TIME.equals(action)) {
			processSeekBackward();
		} else {
			// Any other action, including ACTION_MEDIA_BUTTON, goes to
			// MediaButtonReceiver.handleIntent. It passes key events to the session, which ends in
			// MediaSessionCallback.onMediaButtonEvent.
			MediaButtonReceiver.handleIntent(mMediaSession, startIntent);
		}
		// Not sticky: after being killed the service is not recreated unless start intents are
		// still pending.
		return START_NOT_STICKY;
	}

	/**
	 * Only media-browser binds reach MediaBrowserServiceCompat; any other bind gets a null binder.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return (MediaBrowserServiceCompat.SERVICE_INTERFACE.equals(intent.getAction())) ? super.onBind(intent) : null;
	}


	/**
	 * Returning a null root refuses the browse connection. Only the two listed packages, Android
	 * Auto and its simulator, get the root.
	 */
	@Override
	public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
		if (clientPackageName == null || !(
		clientPackageName.equals("com.google.android.mediasimulator") ||
				clientPackageName.equals("com.google.android.projection.gearhead")
		)) {
			// Only Android Auto and the media simulator may browse the media content
			return null;
		}

		return new BrowserRoot(MEDIA_ID_ROOT, null);

	}

	/**
	 * Until the manager has a playlist already playing, every browse request gets an empty list
	 * and the tree is not built.
	 */
	@Override
	public void onLoadChildren(@NonNull final String parentMediaId, @NonNull final Result<List<MediaBrowserCompat.MediaItem>> result) {

        			if (musicPlayerManager.getAlreadyPlayingPlaylist() == null) {
				result.sendResult(new ArrayList<>());
				return;
			}


		loadChildrenImpl(parentMediaId, result);

	}

	/**
	 * Serves a three-level tree. The root lists folders; a folder lists moshafs or playlists with
	 * suffixed ids; a suffixed id lists playable tracks whose media id is their list index. Each
	 * branch also records which track list was opened last.
	 */
	private void loadChildrenImpl(@NonNull final String parentMediaId, @NonNull final Result<List<MediaBrowserCompat.MediaItem>> result) {

		List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();

		MediaBrowserCompat.MediaItem mediaItem;

		// Folder labels are plain strings; the switch maps each label to its folder id.
		List<String> reciters = new ArrayList<>();
		reciters.add("Reciters");
		reciters.add("Downloads");
		reciters.add("PlayList");

		if (MEDIA_ID_ROOT.equals(parentMediaId)) {
			for (String reciter : reciters) {
				String mediaId = "";

				switch (reciter){
					case "Reciters":
						mediaId = UAMP_ALBUMS_ROOT;

						break;
					case "Downloads":
						mediaId = UAMP_DOWNLOAD_ROOT;

						break;
					case "PlayList":
						mediaId = UAMP_PLAYLIST_ROOT;

						break;
				}

				MediaDescriptionCompat.Builder mediaDescriptionBuilder = new MediaDescriptionCompat.Builder()
						.setMediaId(mediaId);
				mediaDescriptionBuilder.setTitle(reciter);

                // Icons are given as android.resource URIs into this package's drawables, so the
                // car UI can load them without a bitmap.
                Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                        "://" + getApplicationContext().getPackageName() + "/drawable/ic_one_moshaf_type");
                mediaDescriptionBuilder.setIconUri(imageUri);

				mediaItem = new MediaBrowserCompat.MediaItem(
						mediaDescriptionBuilder.build(), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);

				mediaItems.add(mediaItem);
			}
		} else if (UAMP_ALBUMS_ROOT.equals(parentMediaId)) {
			// Each moshaf becomes a browsable folder with id moshafId + "__TRAK__", titled
			// "reciter name - moshaf name".
			List<Moshaf> moshafs = MoshafPersistor.getMoshafs(this);

			for (Moshaf moshaf : moshafs) {
				MediaDescriptionCompat.Builder mediaDescriptionBuilder = new MediaDescriptionCompat.Builder()
						.setMediaId(moshaf.getMoshafId() + UAMP_TRACK_ROOT);
				mediaDescriptionBuilder.setTitle(ReciterPersistor.getReciter(this, moshaf.getReciterId()).getTranslation().getReciterName() + " - " + moshaf.getMoshafName());

                Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                        "://" + getApplicationContext().getPackageName() + "/drawable/ic_one_moshaf_type");
                mediaDescriptionBuilder.setIconUri(imageUri);

				MediaBrowserCompat.MediaItem item = new MediaBrowserCompat.MediaItem(
						mediaDescriptionBuilder.build(), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);

				mediaItems.add(item);
			}
        } else if (UAMP_DOWNLOAD_ROOT.equals(parentMediaId)) {
            // Same layout as the Reciters folder, limited to moshafs that have at least one
            // downloaded track, with the "__DOWNLOAD_TRACK__" suffix.
            List<Moshaf> moshafs = MoshafPersistor.getMoshafsHaveDownloadedTrack(this);

            for (Moshaf moshaf : moshafs) {
                MediaDescriptionCompat.Builder mediaDescriptionBuilder = new MediaDescriptionCompat.Builder()
                        .setMediaId(moshaf.getMoshafId() + UAMP_Download_TRACK_ROOT);
                mediaDescriptionBuilder.setTitle(ReciterPersistor.getReciter(this, moshaf.getReciterId()).getTranslation().getReciterName() + " - " + moshaf.getMoshafName());

                Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                        "://" + getApplicationContext().getPackageName() + "/drawable/ic_one_moshaf_type");
                mediaDescriptionBuilder.setIconUri(imageUri);

                MediaBrowserCompat.MediaItem item = new MediaBrowserCompat.MediaItem(
                        mediaDescriptionBuilder.build(), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);

                mediaItems.add(item);
            }
        } else if (UAMP_PLAYLIST_ROOT.equals(parentMediaId)) {

            // Each playlist becomes a folder with id playlistId + "__PLAYLIST_TRACK__".
            List<Playlist> playlists = PlaylistPersistor.getPlaylists(context);

            for (Playlist playlist : playlists) {
                MediaDescriptionCompat.Builder mediaDescriptionBuilder = new MediaDescriptionCompat.Builder()
                        .setMediaId(playlist.getPlaylistId() + UAMP_PLAYLIST_TRACK_ROOT);
                mediaDescriptionBuilder.setTitle(playlist.getPlaylistName());

                Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                        "://" + getApplicationContext().getPackageName() + "/drawable/ic_playlist_item");
                mediaDescriptionBuilder.setIconUri(imageUri);

                MediaBrowserCompat.MediaItem item = new MediaBrowserCompat.MediaItem(
                        mediaDescriptionBuilder.build(), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);

                mediaItems.add(item);
            }
		} else if (parentMediaId.contains(UAMP_TRACK_ROOT)) {

			// Neither "__DOWNLOAD_TRACK__" nor "__PLAYLIST_TRACK__" contains "__TRAK__", so these
			// contains checks can't catch each other's ids. For example, "12__TRAK__" yields
			// moshaf 12.
			currenAutoMoshafId = Integer.parseInt(parentMediaId.replaceAll(UAMP_TRACK_ROOT, ""));
            // The other two ids are zeroed so onPlayFromMediaId resolves indexes against this
            // moshaf's tracks.
            currenAutoDownloadMoshafId = 0;
            currentPlaylistId = 0;

            List<Track> tracks = TrackPersistor.getTracks(this, currenAutoMoshafId);

			for (Track track : tracks) {
				MediaDescriptionCompat.Builder mediaDescriptionBuilder = new MediaDescriptionCompat.Builder()
						.setMediaId(tracks.indexOf(track) + "");
				mediaDescriptionBuilder.setTitle(SoraLanguage.getSoraLanguage(this, track.getSoraId() , Locale.getCurrent(this)).getSoraName());
                Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                        "://" + getApplicationContext().getPackageName() + "/drawable/ic_one_sura");
                mediaDescriptionBuilder.setIconUri(imageUri);

				// The extras carry the sura name under the "moshafId" key and the Track itself
				// under "data".
				Bundle bundle = new Bundle();
				bundle.putString("moshafId", SoraLanguage.getSoraLanguage(this, track.getSoraId() , Locale.getCurrent(this)).getSoraName());


				bundle.putParcelable("data", track);
				mediaDescriptionBuilder.setExtras(bundle);

				MediaBrowserCompat.MediaItem mediaItem1 = new MediaBrowserCompat.MediaItem(
						mediaDescriptionBuilder.build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);

				mediaItems.add(mediaItem1);
			}
        } else if (parentMediaId.contains(UAMP_Download_TRACK_ROOT)) {

            // For example, "7__DOWNLOAD_TRACK__" yields moshaf 7; only its downloaded tracks are
            // listed and indexed.
            currenAutoDownloadMoshafId = Integer.parseInt(parentMediaId.replaceAll(UAMP_Download_TRACK_ROOT, ""));
            currenAutoMoshafId = 0;
            currentPlaylistId = 0;

            List<Track> tracks = TrackPersistor.getDownloadedTracksForMoshaf(this, currenAutoDownloadMoshafId);

            for (Track track : tracks) {
                MediaDescriptionCompat.Builder mediaDescriptionBuilder = new MediaDescriptionCompat.Builder()
                        .setMediaId(tracks.indexOf(track) + "");
                mediaDescriptionBuilder.setTitle(SoraLanguage.getSoraLanguage(this, track.getSoraId() , Locale.getCurrent(this)).getSoraName());
                Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                        "://" + getApplicationContext().getPackageName() + "/drawable/ic_one_sura");
                mediaDescriptionBuilder.setIconUri(imageUri);

                Bundle bundle = new Bundle();
                bundle.putString("moshafId", SoraLanguage.getSoraLanguage(this, track.getSoraId() , Locale.getCurrent(this)).getSoraName());


                bundle.putParcelable("data", track);
                mediaDescriptionBuilder.setExtras(bundle);

                MediaBrowserCompat.MediaItem mediaItem1 = new MediaBrowserCompat.MediaItem(
                        mediaDescriptionBuilder.build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);

                mediaItems.add(mediaItem1);
            }
		} else if (parentMediaId.contains(UAMP_PLAYLIST_TRACK_ROOT)) {

			// For example, "3__PLAYLIST_TRACK__" yields playlist 3, which becomes the list
			// onPlayFromMediaId indexes into.
			int playlistId = Integer.parseInt(parentMediaId.replaceAll(UAMP_PLAYLIST_TRACK_ROOT, ""));
			currenAutoDownloadMoshafId = 0;
			currenAutoMoshafId = 0;
			currentPlaylistId = playlistId;


			List<Track> tracks = TrackPersistor.getTracksFromPlayList(context, playlistId);

			for (Track track : tracks) {
				MediaDescriptionCompat.Builder mediaDescriptionBuilder = new MediaDescriptionCompat.Builder()
						.setMediaId(tracks.indexOf(track) + "");
				mediaDescriptionBuilder.setTitle(SoraLanguage.getSoraLanguage(this, track.getSoraId() , Locale.getCurrent(this)).getSoraName());
				Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
						"://" + getApplicationContext().getPackageName() + "/drawable/ic_one_sura");
				mediaDescriptionBuilder.setIconUri(imageUri);

				Bundle bundle = new Bundle();
				bundle.putString("moshafId", SoraLanguage.getSoraLanguage(this, track.getSoraId() , Locale.getCurrent(this)).getSoraName());


				bundle.putParcelable("data", track);
				mediaDescriptionBuilder.setExtras(bundle);

				MediaBrowserCompat.MediaItem mediaItem1 = new MediaBrowserCompat.MediaItem(
						mediaDescriptionBuilder.build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);

				mediaItems.add(mediaItem1);
			}
		}

		// The result is sent exactly once for any id; an id that matches no branch gets an empty
		// list.
		result.sendResult(mediaItems);
	}

	/**
	 * Order matters: the receiver goes first, then the player, foreground state and Wi-Fi lock are
	 * released, focus is abandoned, and only then is the session released.
	 */
	@Override
    public void onDestroy() {

		unregisterReceiver(noisyAudioStreamReceiver);

        // Service is being killed, so make sure we release our resources
        relaxResources(true, true);
        giveUpAudioFocus();
		// let go of our objects, unregister any intent handlers, ...


		mMediaSession.release();
        // Cleared after teardown, so isRunning stays true until resources are gone.
        isRunning = false;

        super.onDestroy();
    }

	/**
	 * Makes sure the media player exists and has been reset. This will create the media player
	 * if needed, or reset the existing media player if one already exists.
	 */
	private void createMediaPlayerIfNeeded() {
		// Create the player if we don't have it yet

		if (audioPlayer == null) {
			// Listeners and the wake mode are set only when a new player is created.
			audioPlayer = new MediaPlayer();

			// Make sure the media player will acquire a wake-lock while
			// playing. If we don't do that, the CPU might go to sleep while the
			// song is playing, causing playback to stop.
			audioPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);

			// we want the media player to notify us when it's ready preparing,
			// and when it's done playing:
			audioPlayer.setOnPreparedListener(MusicPlayerService.this);
			audioPlayer.setOnCompletionListener(MusicPlayerService.this);
			audioPlayer.setOnErrorListener(MusicPlayerService.this);

			// relaxResources deactivates the session when it releases a player, so a newly created
			// player activates it again.
			mMediaSession.setActive(true);
		} else {
			// reset returns an existing player to the idle state, so setDataSource can be called
			// again for the next track.
			audioPlayer.reset();
		}
	}

	/**
	 * Compares only URLs. For example, a play intent for the same URL as mAudioRequest returns
	 * true and leads to a resume. It returns false when there is no "audioRequest" extra or no
	 * current request.
	 */
	private boolean isSameSurahChoosen(Intent startIntent) {
		if (startIntent != null && startIntent.hasExtra("audioRequest")) {

			AudioRequest audioRequest = null;
			if (startIntent.getExtras() != null) {
				audioRequest = startIntent.getExtras().getParcelable("audioRequest");
			}
			if (audioRequest != null && mAudioRequest != null) {
				if (audioRequest.getUrl().equals(mAudioRequest.getUrl())) {
					return true;
				}
			}
		}
		return false;

	}

	/**
	 * load audio request from intent
	 */
	private void updateAudioRequest(Intent startIntent) {
		// An intent without the extra leaves the previous request in place; a null result is only
		// logged, and processPlayRequest then returns early.
		if (startIntent != null && startIntent.hasExtra("audioRequest") && startIntent.getExtras() != null) {
			mAudioRequest = startIntent.getParcelableExtra("audioRequest");
		}
		if (mAudioRequest == null) Log.e(TAG, "updateAudioRequest: ", new NullPointerException("mAudioRequest"));

	}

	/**
	 * The resume operation
	 */
	private void processResumeRequest() {
        // Focus comes before the start, and the paused flag is cleared before
        // configAndStartMediaPlayer, which refuses to start while that flag is set.
        musicPlayerManager.setTrackPaused(false);

        tryToGetAudioFocus();
        isPausedByUser = false;
        if (mWifiLock != null && !mWifiLock.isHeld()) {
            mWifiLock.acquire();
        }
        // This starts only an existing, not-yet-playing player with sufficient focus. After a stop
        // the player is null, and nothing plays.
        configAndStartMediaPlayer();
        updateNotification();
		if (mAudioRequest != null) {
			// trackDuration still holds the value captured by the last onPrepared, in
			// milliseconds.
			EventBus.getDefault().post(new PlayerPreparedEvent(mapAudioRequestIntoTrack(mAudioRequest), trackDuration));
		}

		updateSession();
	}

    /**
     * The play operations
     */
    private void processPlayRequest() {
        // The manager's paused flag is cleared even when there is no request to play.
        musicPlayerManager.setTrackPaused(false);
        if (mAudioRequest == null) return;

        isPausedByUser = false;

        // playAudio returns true only once prepareAsync has been issued. Every failure path
        // returns false, so no preparing event is posted then.
        if (playAudio()) {
            EventBus.getDefault().post(new PlayerOnPreparingEvent(mapAudioRequestIntoTrack(mAudioRequest), true));
            updateNotification();
        }

        updateSession();
    }

	/**
	 * Static, so it can be called without a service instance. It changes the speed only when a
	 * player exists and the new speed differs; for example, asking for 1.0 while already at 1.0
	 * does nothing.
	 */
	public static void setPlaySpeed(float newSpeed) {

		if (audioPlayer!=null && audioPlayer.getPlaybackParams().getSpeed()!= newSpeed) {
			Log.d(TAG, "setPlaySpeed: currSpeed = "+audioPlayer.getPlaybackParams().getSpeed() + ", new = "+newSpeed);

			audioPlayer.setPlaybackParams(audioPlayer.getPlaybackParams()
			.setSpeed(newSpeed));
		}
	}

	/**
	 * Reads the saved speed on every prepare, so each new track starts at the user's chosen speed.
	 */
	private void setPlaySpeed(Context context) {
		if (audioPlayer == null) return;
		float playSpeed = new UserPreferences(context).getPlayerSpeed();
		audioPlayer.setPlaybackParams(audioPlayer.getPlaybackParams()
				.setSpeed(playSpeed));
	}


	/**
	 * Metadata comes from the manager's playing track, not from mAudioRequest. Failures are logged
	 * and the previous metadata stays on the session.
	 */
	private void updateMetadata() {
		try {
			Track track = musicPlayerManager.getPlayingTrack();
			if (track == null) {
				String errorMessage = "updateMetadata: PLAYING TRACK IS NULL";
				Log.e(TAG, errorMessage, new NullPointerException());
				return;
			}

			MediaMetadataCompat metadata = track
					.toMediaMetadata(context, track, musicPlayerManager.getPlayingType());

			if (metadata == null) {
				String errorMessage = "updateMetadata: Could not generate metadata";
				Log.e(TAG, errorMessage, new NullPointerException());
				return;
			}

			Log.d(TAG, "updateMetadata: ");

			mMediaSession.setMetadata(metadata);
		} catch (Exception e) {
			Log.e(TAG, "updateMetadata: ", e);
		}
	}

	/**
	 * Handle a request to pause playback
	 */
	private void processPauseRequest() {
        // The manager is marked paused on every call; the rest runs only while the player is
        // actually playing.
        musicPlayerManager.setTrackPaused(true);
		if (audioPlayer != null && audioPlayer.isPlaying()) {

            audioPlayer.pause();
            // This also clears the preparing flag and releases the Wi-Fi lock, while the
            // notification stays in the foreground.
            relaxResources(false, false); // while paused, we always retain the MediaPlayer
            // do not give up audio focus
            updateSession();
			pauseNotification();
			EventBus.getDefault().post(new PlayerPauseEvent());
			// stop playing chapter count down timer
			if (MainActivity.countDownTimer !=null) MainActivity.countDownTimer.cancel();

		}
	}


	/**
	 * Handle a request to skip the current song
	 */
	private void processSkipRequest() {

        // The manager moves its queue forward and returns null at the end, in which case nothing
        // changes.
        AudioRequest audioRequest = musicPlayerManager.getNextAudioRequest(getApplicationContext());

        Log.d(TAG, "processSkipRequest: (audioRequest != null)?" + (audioRequest != null));

        if (audioRequest != null) {
            // Clearing the preparing flag lets playAudio proceed even when the previous track is
            // still preparing; otherwise the skip would be dropped.
            mIsPreparing = false;
            musicPlayerManager.setmIsPreparing(false);

            mAudioRequest = audioRequest;
            isPausedByUser = false;

            // The session is updated before playAudio, so controllers see the new metadata while
            // the track prepares.
            updateSession();

            if (playAudio()) {

				updateNotification();
				EventBus.getDefault().post(new PlayerOnPreparingEvent(mapAudioRequestIntoTrack(mAudioRequest), false));
            }


        }
    }


	/**
	 * Handle a request to go back to the previous song
	 */
	private void processRewindRequest() {

        // Same flow as processSkipRequest, but with the previous request from the manager.
        AudioRequest audioRequest = musicPlayerManager.getPreviousAudioRequest(getApplicationContext());

		if (audioRequest != null) {
            mIsPreparing = false;
            musicPlayerManager.setmIsPreparing(false);

            mAudioRequest = audioRequest;

            isPausedByUser = false;

            updateSession();

            if (playAudio()) {
                EventBus.getDefault().post(new PlayerOnPreparingEvent(mapAudioRequestIntoTrack(mAudioRequest), false));
                updateNotification();
            }
        }
    }

	/**
	 * Publishes the metadata and the shared state builder. The state is PLAYING unless the user
	 * paused, whatever the player is doing; for example, it is PLAYING while a track is still
	 * preparing. The position is unknown and the speed is 1.
	 */
	void updateSession(){

		updateMetadata();

		if (mMediaSession != null) {
			new PlaybackStateCompat.Builder()
					.setActions(
							PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PAUSE |
									PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_REWIND |
									PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
									PlaybackStateCompat.ACTION_FAST_FORWARD | PlaybackStateCompat.ACTION_PLAY_PAUSE |
									PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID);

			if (audioPlayer != null) {
				stateBuilder.setState(
						!isPausedByUser ?
								PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
						PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
						1);
			}

			// Publishing the state fires the controller callback registered in onCreate, which
			// refreshes the notification.
			mMediaSession.setPlaybackState(stateBuilder.build());
		}

	}


	/**
	 * Handle a request to play chapter on forward of the current chapter
	 *
	 */
	private void processSeekForward() {

        // Seeks only while playing, so a forward request while paused or preparing is ignored.
        if (audioPlayer != null && audioPlayer.isPlaying()) {

            audioPlayer.seekTo(audioPlayer.getCurrentPosition() + INTERVAL_SEEK);
        }
    }


	/**
	 * Handle a request to play chapter on backward of the current chapter
	 *
	 */
	private void processSeekBackward() {

		// Mirror of processSeekForward; from 4,000 ms it passes -6,000 ms to seekTo.
		if (audioPlayer != null && audioPlayer.isPlaying()) {

			audioPlayer.seekTo(audioPlayer.getCurrentPosition() - INTERVAL_SEEK);
		}
	}

	private void processSeekRequest(int progress) {

        // The position is absolute in milliseconds and is applied only while playing.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.seekTo(progress);
        }

    }

	/**
	 * play the chapter on complete
	 */
	private void processOnCompleteRequest() {

        // The manager decides what follows a finished track; null, for example after the last
        // track of a non-repeating list, stops the service.
        AudioRequest audioRequest = musicPlayerManager.onCompleteRequest(getApplicationContext());

        if (audioRequest != null) {
            mAudioRequest = audioRequest;
            if (playAudio()) {
				EventBus.getDefault().post(new PlayerOnPreparingEvent(mapAudioRequestIntoTrack(mAudioRequest), false));
				updateNotification();
            }
        } else {
            processStopRequest();

        }
    }

	/**
	 * Handle a request to stop music
	 */
	private void processStopRequest() {

		// Releases the player, foreground state and Wi-Fi lock before abandoning focus, then marks
		// the manager stopped.
		relaxResources(true, true);
		giveUpAudioFocus();
        musicPlayerManager.setPlayerStopped();

		// stopSelf only asks the system to stop. onDestroy runs later and calls relaxResources
		// again, which then finds the player already null.
		stopSelf();


        // The id deleted by deleteOldNotificationChannels is the same string as
        // NOTIFICATION_CHANNEL_ID; onStartCommand sets up a channel again on every command.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			deleteOldNotificationChannels();
        }
        // Removes every notification this app has posted, not only the player's.
        if (mNotificationManager != null) {
            mNotificationManager.cancelAll();
        }

        EventBus.getDefault().post(new PlayerStopEvent());

		// The value stored under MainActivity's remaining-minutes key is reset to 0 on every stop.
		ApiPreferences.getInstance(this).setLong(MainActivity.NUMBER_OF_REMAINING_MINUTES, 0);
    }


	/**
	 * create mediaplayer and start practice of the mAudioRequest
	 */
	private boolean playAudio() {

		// With no request, the service stops and the case is reported to Crashlytics.
		if (mAudioRequest == null) {
			processStopRequest();
            FirebaseCrashlytics.getInstance().recordException(new NullPointerException("playAudio() : value of mAudioRequest is null"));
			return false;
		}

		// A second request while a prepare is pending is dropped; the caller gets false and posts
		// no event.
		if (mIsPreparing) {
			Log.d(TAG, "playAudio: preparing " + mAudioRequest.getTitle());
			return false;
		}

        Log.d(TAG, "playAudio: started " + mAudioRequest.getTitle() + ", URL ---> " + mAudioRequest.getUrl());
        Log.d(TAG, "playAudio: started " + mAudioRequest.getTitle() + ", URL ---> " + mAudioRequest.getSubTitle());
        Log.d(TAG, "playAudio: started " + mAudioRequest.getTitle() + ", URL ---> " + mAudioRequest.getMoshafId());
        Log.d(TAG, "playAudio: started " + mAudioRequest.getTitle() + ", URL ---> " + mAudioRequest.getReciterId());

        // The preparing flag is raised before the track lookup. If the network is down and the
        // track is unknown, it is cleared and processSkipRequest calls playAudio again for the next
        // request. Each consecutive unknown track adds one level of recursion.
        mIsPreparing = true;
        musicPlayerManager.setmIsPreparing(true);

		Track track;
		// playing type 6 is a tafsir list
		if (musicPlayerManager.getPlayingType() == 6) {
			track = TafsirPersistor.getTafsirByUrl(getApplicationContext(), mAudioRequest.getUrl());
		} else {
			track = TrackPersistor.getTrack(getApplicationContext(),
					mAudioRequest.getReciterId(),
					mAudioRequest.getMoshafId(),
					mAudioRequest.getSoraId());
		}

		// Offline checks only. Every failure path below either clears the preparing flag itself or
		// calls processStopRequest, which clears it through relaxResources, so the flag stays set
		// only on the success path until onPrepared.
		if (!InternetChecker.validateNetworkConnection(getApplicationContext())) {

			if (track == null) {

				Log.d(TAG, "playAudio: No Internet --> Track = null");
				mIsPreparing = false;
				musicPlayerManager.setmIsPreparing(false);
				processSkipRequest();
				return false;
			}

			// A track known to the store but not downloaded can't be streamed offline, so playback
			// stops with a network error toast.
			if (!track.isDownloaded()) {
				Log.d(TAG, "playAudio: No Internet --> Track not downloaded");

				Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
				processStopRequest();
				return false;
			}

			// The record says the track is downloaded but its file is missing. The record is
			// updated with false and playback stops.
			if (!TrackPersistor.isTrackFileExists(track, this)) {
				Log.d(TAG, "playAudio: No Internet --> Track downloaded, but no file");

				Toast.makeText(this, getString(R.string.message_file_notfound), Toast.LENGTH_LONG).show();
				TrackPersistor.update(this, track, false);
				processStopRequest();

				return false;
			}

		}

		try {
			String url = mAudioRequest.getUrl();

			// A null URL stops the service and is reported to Crashlytics.
			if (url == null) {
				processStopRequest();
				FirebaseCrashlytics.getInstance().recordException(new NullPointerException("value of mAudioRequest.getUrl() is null"));
				return false;
			}

			// create / reset media player
			createMediaPlayerIfNeeded();

			// A failed creation stops the service and is reported to Crashlytics.
			if (audioPlayer == null) {
				processStopRequest();
				FirebaseCrashlytics.getInstance().recordException(new NullPointerException("value of audioPlayer is null"));
				return false;
			}

			audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			// setDataSource on a player outside the idle state throws IllegalStateException. The
			// player is reset and the call tried once more; a second failure stops playback.
			try {
				// set track source
				audioPlayer.setDataSource(url);
			}catch (IllegalStateException ignore) {
				try {
					audioPlayer.reset();
					audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					audioPlayer.setDataSource(url);
				} catch (IllegalStateException | IOException e) {
					Log.e(TAG, "Error setting data source", e);

					processStopRequest();
					FirebaseCrashlytics.getInstance().recordException(e);
					return false;
				}
			}

			// Builders are created on the first successful data source, after mAudioRequest is
			// known, so their titles come from it.
			if (!mIsSetupNotifications) {
				setUpNotificationBuilders();
			}

            //set user play speed preference and start preparing track for play
            setPlaySpeed(context);
            // prepareAsync returns at once; onPrepared, or onError, follows on the player's
            // callback.
            audioPlayer.prepareAsync();


			// The Wi-Fi lock is held from here until relaxResources, so streaming continues while
			// the screen is off.
			if (mWifiLock != null && !mWifiLock.isHeld()) {
				mWifiLock.acquire();
			}
			return true;

		} catch (IOException ex) {
			ex.printStackTrace();
			processStopRequest();
		}

		return false;
	}


	/**
	 * private method to prepare and initialize notification icons
	 */
	private void setUpNotificationBuilders() {

        // The flag is raised first; onStartCommand uses it to pick a real builder instead of the
        // blank placeholder.
        mIsSetupNotifications = true;
        Context context = getApplicationContext();
        Intent openPlayingState = new Intent(context, MainActivity.class);
        openPlayingState.setAction(NOTIFY_OPEN_PLAYER_PLAYING_STATE);

        // Both content intents use request code 0 but carry different actions, so they remain
        // separate PendingIntents.
        PendingIntent pendingOpenPlayingState = PendingIntent.getActivity(context, 0, openPlayingState, PendingIntent.FLAG_IMMUTABLE);

        Intent openPausedState = new Intent(context, MainActivity.class);
        openPausedState.setAction(NOTIFY_OPEN_PLAYER_PAUSED_STATE);

        PendingIntent pendingOpenPausedState = PendingIntent.getActivity(context, 0, openPausedState, PendingIntent.FLAG_IMMUTABLE);

        // Each button PendingIntent starts this service with one NOTIFY_* action, which
        // onStartCommand dispatches.
        PendingIntent pendingPrevious = PendingIntent.getService(context, REQUEST_CODE_PREVIOUS,
                PlayerUtility.getAudioIntent(this, NOTIFY_PREVIOUS), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        PendingIntent pendingSkip = PendingIntent.getService(context, REQUEST_CODE_SKIP,
                PlayerUtility.getAudioIntent(this, NOTIFY_NEXT), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		PendingIntent pendingForward = PendingIntent.getService(context, REQUEST_CODE_FORWARDTIME,
				PlayerUtility.getAudioIntent(this, NOTIFY_FORWARD_TIME), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		PendingIntent pendingBackward = PendingIntent.getService(context, REQUEST_CODE_BACKWARDTIME,
				PlayerUtility.getAudioIntent(this, NOTIFY_BACKWARD_TIME), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		PendingIntent pendingPause = PendingIntent.getService(context, REQUEST_CODE_PAUSE,
                PlayerUtility.getAudioIntent(this, NOTIFY_PAUSE), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        PendingIntent pendingResume = PendingIntent.getService(context, REQUEST_CODE_RESUME,
                PlayerUtility.getAudioIntent(this, NOTIFY_RESUME), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        PendingIntent pendingClose = PendingIntent.getService(context, REQUEST_CODE_STOP,
                PlayerUtility.getAudioIntent(this, NOTIFY_CLOSE), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// Built only once. The logo is drawn at the top-left of a same-sized bitmap that was first
		// filled with the background colour. Only OutOfMemoryError is caught; after it the icon
		// stays null and the builders get no large icon.
		if (mNotificationIcon == null) {
			Bitmap bitmap;
			try {
				bitmap = getBitmap(this, R.mipmap.ic_logo_notification);

				int w = bitmap.getWidth();
				int h = bitmap.getHeight();

				Drawable drawable = new ColorDrawable(ContextCompat.getColor(context, R.color.md_blue_grey_900));
				Bitmap icon = null;
				Canvas canvas;

				icon = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				canvas = new Canvas(icon);
				int canvasWidth = canvas.getWidth();
				int canvasHeight = canvas.getHeight();
				drawable.setBounds(0, 0, canvasWidth, canvasHeight);


				drawable.draw(canvas);
				canvas.drawBitmap(bitmap, 0, 0, null);


				mNotificationIcon = icon;
			} catch (OutOfMemoryError ignore) {
			}
		}

        // Created only when absent, so later requests don't rebuild it; updateNotification
        // refreshes its texts and toggle instead.
        if (mAudioRequest != null && mNotificationBuilder == null) {

            String tickerText = mAudioRequest.getTitle() + " - " + mAudioRequest.getSubTitle();
            String title = mAudioRequest.getTitle();
            String message = mAudioRequest.getSubTitle();

            mNotificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);

            mNotificationBuilder.setTicker(tickerText).setDeleteIntent(createOnDismissedIntent(this, NOTIFICATION_ID));

            mNotificationBuilder
					.setSmallIcon(R.drawable.ic_launcher_transparent)
					.setColor(mNotificationColor);

            // Seven actions in this order: previous, back 10 seconds, pause, forward 10 seconds,
            // next, play, stop. Ongoing keeps it from being swiped away while playing.
            mNotificationBuilder.setOngoing(true)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pendingOpenPlayingState)
                    .setTicker(tickerText)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .addAction(R.drawable.ic_noti_previous, getString(R.string.previous), pendingPrevious)
					.addAction(R.drawable.ic_player_backward_10, getString(R.string.backward), pendingBackward)
                    .addAction(R.drawable.ic_noti_pause, getString(R.string.pause), pendingPause)
					.addAction(R.drawable.ic_player_forward_10, getString(R.string.forward), pendingForward)
                    .addAction(R.drawable.ic_noti_next, getString(R.string.next), pendingSkip)
                    .addAction(R.drawable.ic_noti_play, getString(R.string.play), pendingResume)
                    .addAction(R.drawable.ic_noti_stop, getString(R.string.stop), pendingClose)
                    .setShowWhen(false)
					.setWhen(0)

                    .setLargeIcon(mNotificationIcon)

                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(mMediaSession.getSessionToken())
							.setShowCancelButton(true)
				);
        }
        // Radio streams get only a pause action.
        if (mRadioNotificationBuilder == null) {

            String tickerText = mAudioRequest.getTitle() + " - " + mAudioRequest.getSubTitle();

            mRadioNotificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
			mRadioNotificationBuilder.setDeleteIntent(createOnDismissedIntent(this, NOTIFICATION_ID));

			mRadioNotificationBuilder.setSmallIcon(R.drawable.ic_launcher_transparent)
					.setColor(mNotificationColor);

			mRadioNotificationBuilder.setOngoing(true)
                    .setContentTitle(mAudioRequest.getTitle())
                    .setContentText(mAudioRequest.getSubTitle())
                    .setContentIntent(pendingOpenPlayingState)
                    .setTicker(tickerText)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .addAction(R.drawable.ic_noti_pause, getString(R.string.pause), pendingPause)
                    .setShowWhen(false)
					.setWhen(0)

                    .setLargeIcon(mNotificationIcon)

                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                            .setMediaSession(mMediaSession.getSessionToken()).setShowCancelButton(true)
			);
        }

		// Not ongoing, so the paused notification can be swiped away; the delete intent then goes
		// to NotificationDismissedReceiver.
		if (mAudioRequest != null && mPausedNotificationBuilder == null) {

            String title = mAudioRequest.getTitle();
            String message = mAudioRequest.getSubTitle();

			mPausedNotificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
			mPausedNotificationBuilder.setDeleteIntent(createOnDismissedIntent(this, NOTIFICATION_ID));

			mPausedNotificationBuilder.setSmallIcon(R.drawable.ic_launcher_transparent)
					.setColor(mNotificationColor);

			mPausedNotificationBuilder
                    .setContentTitle(title)
                    .setContentText(message)
					.setContentIntent(pendingOpenPausedState)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .addAction(R.drawable.ic_noti_play, getString(R.string.play), pendingResume)
                    .addAction(R.drawable.ic_noti_stop, getString(R.string.stop), pendingClose)
                    .setShowWhen(false)
					.setWhen(0)

                    .setLargeIcon(mNotificationIcon)

                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                            .setMediaSession(mMediaSession.getSessionToken()).setShowCancelButton(true)
			);
        }
    }

    /**
     * update ui notification info and buttons depending on the playing status
     */
    void updateNotification() {

		// Without a request there is nothing to show. Radio types reuse the pause-only builder,
		// and other types refresh the full builder.
		if (mAudioRequest == null) return;


        // Created bare if setUpNotificationBuilders has not run; it then gets only the texts, icon
        // and toggle set below.
        if (mNotificationBuilder == null) {
            mNotificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
        }


        // playing types 3 and 5 are radio streams
        if (musicPlayerManager.getPlayingType() == 3 || musicPlayerManager.getPlayingType() == 5) {

			String tickerText = mAudioRequest.getTitle() + " - " + mAudioRequest.getSubTitle();
			// The radio builder comes from setUpNotificationBuilders, which playAudio calls before
			// the first prepare.
			mRadioNotificationBuilder.setTicker(tickerText);
			mRadioNotificationBuilder.setContentTitle(mAudioRequest.getTitle());
			mRadioNotificationBuilder.setContentText(mAudioRequest.getSubTitle());
			if (mNotificationManager != null)
				mNotificationManager.notify(NOTIFICATION_ID, mRadioNotificationBuilder.build());

		}
        else {
            String tickerText = mAudioRequest.getTitle() + " - " + mAudioRequest.getSubTitle();
            String title = mAudioRequest.getTitle();
            String message = mAudioRequest.getSubTitle();

            mNotificationBuilder.setTicker(tickerText).setDeleteIntent(createOnDismissedIntent(this, NOTIFICATION_ID));
            mNotificationBuilder.setContentTitle(title);

            mNotificationBuilder.setSmallIcon(R.drawable.ic_launcher_transparent);

			mNotificationBuilder.setContentText(message);

            PendingIntent playPauseAction = null;

			// The play or pause button is chosen from the player's current state, and replaces the
			// one the last update added.
			mNotificationBuilder.mActions.remove(mPlayPauseAction);
			// Without a player no toggle is added, so the previous one stays removed.
			if (audioPlayer != null) {
				if (audioPlayer.isPlaying()) {
					playPauseAction = PendingIntent.getService(context, REQUEST_CODE_PAUSE,
							PlayerUtility.getAudioIntent(this, NOTIFY_PAUSE), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    mPlayPauseAction = new NotificationCompat.Action(R.drawable.ic_noti_pause, getString(R.string.pause),
                            playPauseAction);
                } else {
					playPauseAction = PendingIntent.getService(context, REQUEST_CODE_RESUME,
							PlayerUtility.getAudioIntent(this, NOTIFY_RESUME), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    mPlayPauseAction = new NotificationCompat.Action(R.drawable.ic_noti_play, getString(R.string.play),
                            playPauseAction);
                }
                // Appended last. For example, after three updates only one toggle from this method
                // is present, because each update removes the previous one first.
                mNotificationBuilder.addAction(mPlayPauseAction);
            }

            if (mNotificationManager != null)
                mNotificationManager.notify(NOTIFICATION_ID, mNotificationBuilder.build());


        }
	}

	/**
	 * change ui notification icon to paused state
	 */
	void pauseNotification() {
        // Uses the paused builder from setUpNotificationBuilders and replaces the notification
        // under the same id.
        if (mAudioRequest == null) return;
        String title = mAudioRequest.getTitle();

		mPausedNotificationBuilder.setContentTitle(title);
		mPausedNotificationBuilder.setContentText(mAudioRequest.getSubTitle());

		if (mNotificationManager != null)
			mNotificationManager.notify(NOTIFICATION_ID, mPausedNotificationBuilder.build());

    }

    @Override
    public void onCompletion(MediaPlayer player) {

        // With the continuous-play setting on, the manager picks the next request. Otherwise
        // repeat mode replays the current request, and with neither the service stops.
        boolean isMixMode = ApiPreferences.getInstance(getApplicationContext())
                .getBoolean(getString(R.string.settings_continues_play_key));

        if (isMixMode) {
            processOnCompleteRequest();
        } else {
            if (musicPlayerManager.isRepeatModeEnabled()) {
                // mAudioRequest is unchanged, so playAudio resets the player and prepares the same
                // track from the start.
                processPlayRequest();
            } else {
                processStopRequest();
            }
        }
    }


	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		Log.e(TAG, "onError: CALLED -> what = " + what + ", extra = " + extra);
		// The player and foreground state are released and focus abandoned; the next play creates
		// a new player.
		relaxResources(true, true);
		giveUpAudioFocus();

		// Returning true also keeps MediaPlayer from calling onCompletion after this error.
		return true; // true indicates we handled the error
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		// The media player is done preparing. That means we can start playing if we
		// have audio focus.
		tryToGetAudioFocus();
		configAndStartMediaPlayer();

		// Read after the start attempt; it becomes the duration sent with later resume events too.
		trackDuration = mp.getDuration();

        mIsPreparing = false;
        // Cleared only now, so any play request during preparation was dropped by playAudio.
        musicPlayerManager.setmIsPreparing(false);

        if (mAudioRequest != null) {
            Log.d(TAG, "onPrepared: " + mAudioRequest.getTitle());
			EventBus.getDefault().post(new PlayerPreparedEvent(mapAudioRequestIntoTrack(mAudioRequest), trackDuration));
        }

    }

	/**
	 * Builds the object carried by player events: a Radio made from URL and title for types 3 and
	 * 5, a tafsir for type 6, and a stored track otherwise. A lookup that finds nothing returns
	 * null.
	 */
	private Track mapAudioRequestIntoTrack(AudioRequest audioRequest) {
		// playing types 3 and 5 are radio streams, 6 is a tafsir list
		if (musicPlayerManager.getPlayingType() == 3 || musicPlayerManager.getPlayingType() == 5) {
			return new Radio(audioRequest.getUrl(), audioRequest.getTitle());

		}else {
			if (musicPlayerManager.getPlayingType() == 6){
				return Tafsir.getTafsirByUrl(getApplicationContext(), audioRequest.getUrl());

			}else {
				return TrackPersistor.getTrack(getApplicationContext(),
						audioRequest.getReciterId(),
						audioRequest.getMoshafId(),
						audioRequest.getSoraId());

			}
		}
	}

	/**
	 * Duration in milliseconds from the last onPrepared; 0 before any track has been prepared.
	 */
	private int trackDuration;

	/**
	 * Called when we gain focus
	 */
	@Override
	public void onGainedAudioFocus() {

		// Regaining focus restores full volume and restarts playback, unless the user paused or
		// the player is already playing.
		mAudioFocus = AudioFocus.Focused;

		// restart media player with new focus settings
		configAndStartMediaPlayer();
	}

	/**
	 * Called when we lose focus
	 *
	 */
	@Override
	public void onLostAudioFocus(boolean canDuck) {

		// For example, canDuck true lowers the volume to 0.1 and playback continues, while false
		// pauses the player. Nothing changes when the player isn't playing.
		mAudioFocus = canDuck ? AudioFocus.NoFocusCanDuck : AudioFocus.NoFocusNoDuck;

		// start/restart/pause media player with new focus settings
		if (audioPlayer != null && audioPlayer.isPlaying())
			configAndStartMediaPlayer();
	}

	/**
	 * stop audio focus for this player
	 */
	private void giveUpAudioFocus() {

		// The state drops to NoFocusNoDuck only if the helper reports a successful abandon.
		if (mAudioFocus == AudioFocus.Focused && mAudioFocusHelper != null && mAudioFocusHelper.abandonFocus()) {

			mAudioFocus = AudioFocus.NoFocusNoDuck;
		}
	}

	/**
	 * request audio focus to avoid conflict with any running media playback
	 */
	private void tryToGetAudioFocus() {

		// A refused request leaves the state unchanged, so configAndStartMediaPlayer will not
		// start without focus.
		if (mAudioFocus != AudioFocus.Focused && mAudioFocusHelper != null && mAudioFocusHelper.requestFocus()) {

			mAudioFocus = AudioFocus.Focused;
		}
	}

	/**
	 * configuration and starting player
	 */
	private void configAndStartMediaPlayer() {

        // Records a played date for the manager's current track on every call, including focus
        // regain and resume, using the radio store for radios and the track store otherwise.
        if (musicPlayerManager.getPlayingTrack() instanceof Radio) {

            RadioPersistor.updatePlayedDate(getApplicationContext(), (Radio) musicPlayerManager.getPlayingTrack());
        } else {

            TrackPersistor.updatePlayedDate(getApplicationContext(), musicPlayerManager.getPlayingTrack());
        }
        if (audioPlayer != null) {

            // Without focus or permission to duck, a playing track is paused and the paused layout
            // shown; the method returns before any start.
            if (mAudioFocus == AudioFocus.NoFocusNoDuck) {
                // If we don't have audio focus and can't duck, we have to pause,
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
					pauseNotification();
                    // update media buttons and ui notification
					EventBus.getDefault().post(new PlayerPauseEvent());

				}
                // do not give up audio focus
                return;
            } else if (mAudioFocus == AudioFocus.NoFocusCanDuck) {
                audioPlayer.setVolume(DUCK_VOLUME, DUCK_VOLUME);  // we'll be relatively quiet
            } else {
                audioPlayer.setVolume(1.0f, 1.0f); // we can be loud again
            }

            // Begin playing the surah


            if (audioPlayer != null ) {
              // Starts only a player that is not playing and was not paused by the user, then
              // shows the playing layout.
              if (!audioPlayer.isPlaying() && !isPausedByUser) {
                    audioPlayer.start();
                    updateNotification();
					EventBus.getDefault().post(new UpdateUiAsPlayingEvent());
                }
            }
        }
    }

	/**
	 * Releases resources used by the service for playback. This includes the
	 * "foreground service" status and notification, the wake locks and possibly
	 * the MediaPlayer.
	 *
	 * @param releaseMediaPlayer Indicates whether the Media Player should also
	 *                           be released or not
	 * @param stopForegroundFlag Indicates whether the Foreground Service has to be
	 *                           stopped or not
	 */
	private void relaxResources(boolean releaseMediaPlayer, boolean stopForegroundFlag) {
        // Every release clears the preparing flag, so a later playAudio is never blocked by a
        // prepare that was abandoned.
        mIsPreparing = false;
        musicPlayerManager.setmIsPreparing(false);
		if (stopForegroundFlag) {
			// Removes the notification and leaves the foreground state. Clearing the setup flag
			// makes the next onStartCommand post the blank placeholder until playAudio runs
			// setUpNotificationBuilders again; the existing builders are kept.
			stopForeground(true);
            mIsSetupNotifications = false;
		}

		if (releaseMediaPlayer) {
			if (audioPlayer != null) {

				// Reset before release; the null lets createMediaPlayerIfNeeded build a new
				// player, which reactivates the session.
				audioPlayer.reset();
				audioPlayer.release();
				audioPlayer = null;
				mMediaSession.setActive(false);
			}

		}
		// we can also release the Wifi lock, if we're holding it
		if (mWifiLock != null && mWifiLock.isHeld()) {
			// Released here whether or not the player was released, for example on pause.
			mWifiLock.release();
		}
	}

	/**
	 * media session implementation
	 */
	private class MediaSessionCallback extends MediaSessionCompat.Callback {

		/**
		 * Handles only the first press of a key (ACTION_DOWN with no repeats) and only when a
		 * player exists; every other event returns false.
		 */
		@Override
		public boolean onMediaButtonEvent(final Intent mediaButtonEvent) {
			Log.d(TAG, "onMediaButtonEvent(" + mediaButtonEvent + ")");

			boolean handled = false;

			if (mediaButtonEvent != null) {
				Bundle extras = mediaButtonEvent.getExtras();
				if (extras != null) {
					KeyEvent ke = (KeyEvent) extras.get(Intent.EXTRA_KEY_EVENT);
					if (ke != null
							&& ke.getAction() == KeyEvent.ACTION_DOWN
							&& ke.getRepeatCount() == 0
							&& audioPlayer != null) {
						handled = handleKeycode(ke.getKeyCode(), ke.getSource());
					}
				}
			}
			return handled;
		}

		@Override
		public void onPlayFromMediaId(String mediaId, Bundle extras) {
			super.onPlayFromMediaId(mediaId, extras);

			// The media id is the list index assigned in loadChildrenImpl, for example "2" for the
			// third track of the last browsed list.
			int trackId = Integer.parseInt(mediaId);

		// playing type 4 plays downloaded tracks, 1 plays a moshaf or playlist
		if (currenAutoDownloadMoshafId != 0) {
                // Downloads take priority, then a moshaf, then a playlist; loadChildrenImpl leaves
                // only one of the three ids non-zero.
                BaseApplication.getMusicPlayerManager().playPlaylist(context,
                        TrackPersistor.getDownloadedTracksForMoshaf(context, currenAutoDownloadMoshafId),
                        4, currenAutoDownloadMoshafId, trackId);

            } else if (currenAutoMoshafId != 0) {
                BaseApplication.getMusicPlayerManager().playPlaylist(context,
                        TrackPersistor.getTracks(context, currenAutoMoshafId),
                        1,currenAutoMoshafId, trackId);
            }
            else if (currentPlaylistId != 0) {
                BaseApplication.getMusicPlayerManager().playPlaylist(context,
                        TrackPersistor.getTracksFromPlayList(context, currentPlaylistId),
                        1,currentPlaylistId, trackId);
            }

            // The shared state builder is refreshed from the player and republished, which also
            // triggers the notification callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                try {

                    if (audioPlayer != null) {

                        stateBuilder.setState(
                                audioPlayer.isPlaying() ?
                                        PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                                PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1);

                        if (mCurrentMedia != null) {
                            stateBuilder.setActiveQueueItemId(mCurrentMedia.getQueueId());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                stateBuilder.setActions(
                        PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PAUSE |
                                PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_REWIND |
                                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                                PlaybackStateCompat.ACTION_FAST_FORWARD | PlaybackStateCompat.ACTION_PLAY_PAUSE |
                                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID

                );
                mMediaSession.setPlaybackState(stateBuilder.build());
            }

            // Kept active after a browse-started play so car controls stay connected.
            mMediaSession.setActive(true);

		}

		@Override
		public void onPlay() {
            // A play command always resumes playback and never pauses it.
            processResumeRequest();

        }

		@Override
		public void onSkipToNext() {
			// Same path as the next action from the notification.
			processSkipRequest();

        }

		@Override
		public void onSkipToPrevious() {
			// Same path as the previous action from the notification.
			processRewindRequest();
        }

		@Override
		public void onPause() {
			// A session pause counts as a user pause, so focus regain won't resume it.
			isPausedByUser = true;
			processPauseRequest();

        }


        @Override
        public void onStop() {
            // Stop from a controller tears the service down exactly like the notification's stop
            // button.
            processStopRequest();
		}

	}//media session compat call back


	/**
	 * Handle the broadcast received by headphone
	 */

	private class NoisyAudioStreamReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Unplugging headphones is treated as a user pause, so playback doesn't come back on a
			// focus regain.
			if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                isPausedByUser = true;
				processPauseRequest();
            }
        }
    }

    /**
     * change service configration according to the status code
     *
     * @param keycode KeyEvent Code
     * @param source  input source of the key event
     * @return true if event handled
     */
    private boolean handleKeycode(int keycode, int source) {
        // Returns true for keys acted on here; unknown keys are logged and return false.
        Log.d(TAG, "Handling keycode: " + keycode + ", source: " + source);
        switch (keycode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                // Play always resumes; it never pauses.
                processResumeRequest();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                isPausedByUser = true;
                processPauseRequest();
                return true;
            case KeyEvent.KEYCODE_HEADSETHOOK:
            // The headset button and play/pause toggle on the player's real state; for example, a
            // press while preparing resumes rather than pauses.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    isPausedByUser = true;
                    processPauseRequest();
                } else {
                    processResumeRequest();
                }

                return true;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                processStopRequest();
                // processStopRequest has already left the foreground state; this call repeats it.
                stopForeground(true);
                return true;

            case KeyEvent.KEYCODE_MEDIA_NEXT:
                processSkipRequest();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:

				processRewindRequest();
                return true;

            case KeyEvent.KEYCODE_MEDIA_REWIND:
                return true;

            default:
                Log.d(TAG, "Unhandled key code: " + keycode);
                break;
        }

        return false;
    }

    /**
     * Created with low importance, so playback notifications make no sound. An existing channel
     * found by the lookup is left as it is.
     */
    private void setupNotificationChannel() {

        String channelName = getString(R.string.notification_channel_audio);

        NotificationManager notificationManager = mNotificationManager;

        if (notificationManager != null) {

            // Check if the notification channel has already been created
            NotificationChannel mChannel = notificationManager.getNotificationChannel(channelName);

            if (mChannel == null) {
                mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    /**
     * Called only from processStopRequest on Android O and later; it removes the channel with the
     * id string given here.
     */
    private void deleteOldNotificationChannels() {

		String oldNotificationChannelId = "quran_audio_playback";
        NotificationManager notificationManager = mNotificationManager;

		if (notificationManager != null) {
			// Delete the old notification channel
			notificationManager.deleteNotificationChannel(oldNotificationChannelId);
		}
    }

	private void setState(int progress) {
		if (audioPlayer != null && audioPlayer.isPlaying()) {
			audioPlayer.getCurrentPosition();
		}
	}

	private static Bitmap getBitmap(VectorDrawable vectorDrawable) {
		Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
				vectorDrawable.getIntrinsicHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		vectorDrawable.draw(canvas);

        Log.e(TAG, "getBitmap: 1");
		return bitmap;
	}

    /**
     * Only bitmap resources are supported; a resource that is not a BitmapDrawable throws
     * IllegalArgumentException, which setUpNotificationBuilders does not catch.
     */
    private static Bitmap getBitmap(Context context, int drawableId) {

        Log.e(TAG, "getBitmap: 2");
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable instanceof BitmapDrawable) {
            return BitmapFactory.decodeResource(context.getResources(), drawableId);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    /**
     * The notification id doubles as the request code, and FLAG_UPDATE_CURRENT is set. The
     * placeholder and all three layouts therefore share one dismiss PendingIntent, carrying the id
     * under "com.my.app.notificationId".
     */
    private PendingIntent createOnDismissedIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        intent.putExtra("com.my.app.notificationId", notificationId);

        return PendingIntent.getBroadcast(context.getApplicationContext(),
                notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

}
