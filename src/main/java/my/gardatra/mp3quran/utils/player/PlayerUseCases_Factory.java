/*
 * Assembles a PlayerUseCases object from nineteen separate player interactors, each taken from its
 * own Provider held in a final field. The interactors cover starting playback of one item or a
 * list, pause, resume, stop, volume, setup, full-screen video, playing state, seeking, track
 * navigation, shuffle, repeat, two observer registrations, duration and GetCurrentTruckId.
 * create() and the constructor only store the providers. get() resolves all of them in one pass
 * and hands the values to newInstance(). newInstance() calls the PlayerUseCases constructor with
 * the same nineteen values in the same order.
 */
package my.gardatra.mp3quran.utils.player;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.gardatra.audiomodule.interactors.GetCurrentDuration;
import me.gardatra.audiomodule.interactors.GetCurrentTruckId;
import me.gardatra.audiomodule.interactors.GetRepeating;
import me.gardatra.audiomodule.interactors.InitializePlayer;
import me.gardatra.audiomodule.interactors.IsPlayingMedia;
import me.gardatra.audiomodule.interactors.PauseMedia;
import me.gardatra.audiomodule.interactors.PlayMedia;
import me.gardatra.audiomodule.interactors.PlayMediaList;
import me.gardatra.audiomodule.interactors.PlayNextTrack;
import me.gardatra.audiomodule.interactors.PlayPreviousTrack;
import me.gardatra.audiomodule.interactors.RegisterPlaybackObserver;
import me.gardatra.audiomodule.interactors.RegisterPlayerObserver;
import me.gardatra.audiomodule.interactors.ResumeMedia;
import me.gardatra.audiomodule.interactors.SeekToPosition;
import me.gardatra.audiomodule.interactors.SetFullScreenVideo;
import me.gardatra.audiomodule.interactors.SetRepeating;
import me.gardatra.audiomodule.interactors.SetVolume;
import me.gardatra.audiomodule.interactors.ShufflePlaylist;
import me.gardatra.audiomodule.interactors.StopMedia;

public final class PlayerUseCases_Factory implements Factory<PlayerUseCases> {
  /**
   * The providers are only stored here and not resolved until get() runs, so constructing the
   * factory creates no interactor.
   */
  private final Provider<PlayMedia> playMediaProvider;

  private final Provider<PlayMediaList> playMediaListProvider;

  private final Provider<PauseMedia> pauseMediaProvider;

  private final Provider<ResumeMedia> resumeMediaProvider;

  private final Provider<StopMedia> stopMediaProvider;

  private final Provider<SetVolume> setVolumeProvider;

  private final Provider<InitializePlayer> initializePlayerProvider;

  private final Provider<SetFullScreenVideo> setFullScreenVideoProvider;

  private final Provider<IsPlayingMedia> isPlayingMediaProvider;

  private final Provider<SeekToPosition> seekToPositionProvider;

  /**
   * The field and parameter names drop the Play prefix of the type, as in nextTrack for
   * PlayNextTrack and previousTrack for PlayPreviousTrack. Without qualifiers, Dagger picks the
   * binding by the type, not by the name.
   */
  private final Provider<PlayNextTrack> nextTrackProvider;

  private final Provider<PlayPreviousTrack> previousTrackProvider;

  private final Provider<ShufflePlaylist> shufflePlaylistProvider;

  private final Provider<SetRepeating> setRepeatingProvider;

  private final Provider<GetRepeating> getRepeatingProvider;

  private final Provider<RegisterPlayerObserver> registerPlayerObserverProvider;

  private final Provider<RegisterPlaybackObserver> registerPlaybackObserverProvider;

  private final Provider<GetCurrentDuration> getCurrentDurationProvider;

  private final Provider<GetCurrentTruckId> getCurrentTruckIdProvider;

  /**
   * Stores each provider unchanged and does no null checks. A null provider only fails later, with
   * a NullPointerException, when get() calls it.
   */
  public PlayerUseCases_Factory(Provider<PlayMedia> playMediaProvider,
      Provider<PlayMediaList> playMediaListProvider, Provider<PauseMedia> pauseMediaProvider,
      Provider<ResumeMedia> resumeMediaProvider, Provider<StopMedia> stopMediaProvider,
      Provider<SetVolume> setVolumeProvider, Provider<InitializePlayer> initializePlayerProvider,
      Provider<SetFullScreenVideo> setFullScreenVideoProvider,
      Provider<IsPlayingMedia> isPlayingMediaProvider, Provider<SeekToPosition> seekToPositionProvider,
      Provider<PlayNextTrack> nextTrackProvider,
      Provider<PlayPreviousTrack> previousTrackProvider,
      Provider<ShufflePlaylist> shufflePlaylistProvider, Provider<SetRepeating> setRepeatingProvider,
      Provider<GetRepeating> getRepeatingProvider,
      Provider<RegisterPlayerObserver> registerPlayerObserverProvider,
      Provider<RegisterPlaybackObserver> registerPlaybackObserverProvider,
      Provider<GetCurrentDuration> getCurrentDurationProvider,
      Provider<GetCurrentTruckId> getCurrentTruckIdProvider) {
    // The order of these assignments does not matter. Each provider must still go into the field
    // of its own type, and the compiler enforces that because all nineteen types differ.
    this.playMediaProvider = playMediaProvider;
    this.playMediaListProvider = playMediaListProvider;
    this.pauseMediaProvider = pauseMediaProvider;
    this.resumeMediaProvider = resumeMediaProvider;
    this.stopMediaProvider = stopMediaProvider;
    this.setVolumeProvider = setVolumeProvider;
    this.initializePlayerProvider = initializePlayerProvider;
    this.setFullScreenVideoProvider = setFullScreenVideoProvider;
    this.isPlayingMediaProvider = isPlayingMediaProvider;
    this.seekToPositionProvider = seekToPositionProvider;
    this.nextTrackProvider = nextTrackProvider;
    this.previousTrackProvider = previousTrackProvider;
    this.shufflePlaylistProvider = shufflePlaylistProvider;
    this.setRepeatingProvider = setRepeatingProvider;
    this.getRepeatingProvider = getRepeatingProvider;
    this.registerPlayerObserverProvider = registerPlayerObserverProvider;
    this.registerPlaybackObserverProvider = registerPlaybackObserverProvider;
    this.getCurrentDurationProvider = getCurrentDurationProvider;
    this.getCurrentTruckIdProvider = getCurrentTruckIdProvider;
  }

  /**
   * Resolves the nineteen providers left to right, in the order the PlayerUseCases constructor
   * takes them, and builds a new PlayerUseCases on every call. This factory caches no instance, so
   * any reuse depends on how the providers are scoped.
   */
  @Override
  public PlayerUseCases get() {
    // If a provider throws, the ones after it are not called and no PlayerUseCases is built. For
    // example, a failure in seekToPositionProvider, the tenth, leaves the last nine providers
    // unresolved.
    return newInstance(playMediaProvider.get(), playMediaListProvider.get(), pauseMediaProvider.get(), resumeMediaProvider.get(), stopMediaProvider.get(), setVolumeProvider.get(), initializePlayerProvider.get(), setFullScreenVideoProvider.get(), isPlayingMediaProvider.get(), seekToPositionProvider.get(), nextTrackProvider.get(), previousTrackProvider.get(), shufflePlaylistProvider.get(), setRepeatingProvider.get(), getRepeatingProvider.get(), registerPlayerObserverProvider.get(), registerPlaybackObserverProvider.get(), getCurrentDurationProvider.get(), getCurrentTruckIdProvider.get());
  }

  /**
   * Static entry point that takes the same nineteen providers in the same order as the constructor
   * and returns a new factory; it adds no caching or wrapping of its own.
   */
  public static PlayerUseCases_Factory create(Provider<PlayMedia> playMediaProvider,
      Provider<PlayMediaList> playMediaListProvider, Provider<PauseMedia> pauseMediaProvider,
      Provider<ResumeMedia> resumeMediaProvider, Provider<StopMedia> stopMediaProvider,
      Provider<SetVolume> setVolumeProvider, Provider<InitializePlayer> initializePlayerProvider,
      Provider<SetFullScreenVideo> setFullScreenVideoProvider,
      Provider<IsPlayingMedia> isPlayingMediaProvider, Provider<SeekToPosition> seekToPositionProvider,
      Provider<PlayNextTrack> nextTrackProvider,
      Provider<PlayPreviousTrack> previousTrackProvider,
      Provider<ShufflePlaylist> shufflePlaylistProvider, Provider<SetRepeating> setRepeatingProvider,
      Provider<GetRepeating> getRepeatingProvider,
      Provider<RegisterPlayerObserver> registerPlayerObserverProvider,
      Provider<RegisterPlaybackObserver> registerPlaybackObserverProvider,
      Provider<GetCurrentDuration> getCurrentDurationProvider,
      Provider<GetCurrentTruckId> getCurrentTruckIdProvider) {
    return new PlayerUseCases_Factory(playMediaProvider, playMediaListProvider, pauseMediaProvider, resumeMediaProvider, stopMediaProvider, setVolumeProvider, initializePlayerProvider, setFullScreenVideoProvider, isPlayingMediaProvider, seekToPositionProvider, nextTrackProvider, previousTrackProvider, shufflePlaylistProvider, setRepeatingProvider, getRepeatingProvider, registerPlayerObserverProvider, registerPlaybackObserverProvider, getCurrentDurationProvider, getCurrentTruckIdProvider);
  }

  /**
   * Builds PlayerUseCases from interactor values already in hand, with no Provider involved, so it
   * can be called directly with interactors built by hand.
   */
  public static PlayerUseCases newInstance(PlayMedia playMedia, PlayMediaList playMediaList,
      PauseMedia pauseMedia, ResumeMedia resumeMedia, StopMedia stopMedia, SetVolume setVolume,
      InitializePlayer initializePlayer, SetFullScreenVideo setFullScreenVideo,
      IsPlayingMedia isPlayingMedia, SeekToPosition seekToPosition, PlayNextTrack nextTrack,
      PlayPreviousTrack previousTrack, ShufflePlaylist shufflePlaylist, SetRepeating setRepeating,
      GetRepeating getRepeating, RegisterPlayerObserver registerPlayerObserver,
      RegisterPlaybackObserver registerPlaybackObserver, GetCurrentDuration getCurrentDuration,
      GetCurrentTruckId getCurrentTruckId) {
    // The arguments reach the PlayerUseCases constructor by position. Since no two parameters
    // share a type, passing two of them in the wrong order is a compile error rather than a silent
    // swap.
    return new PlayerUseCases(playMedia, playMediaList, pauseMedia, resumeMedia, stopMedia, setVolume, initializePlayer, setFullScreenVideo, isPlayingMedia, seekToPosition, nextTrack, previousTrack, shufflePlaylist, setRepeating, getRepeating, registerPlayerObserver, registerPlaybackObserver, getCurrentDuration, getCurrentTruckId);
  }
}
