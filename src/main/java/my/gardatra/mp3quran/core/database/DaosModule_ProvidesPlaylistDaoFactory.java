/*
 * Provides PlaylistDao instances. The database is looked up through the provider only when get()
 * runs, so constructing the factory touches no database.
 */
package my.gardatra.mp3quran.core.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.gardatra.mp3quran.core.database.dao.PlaylistDao;

public final class DaosModule_ProvidesPlaylistDaoFactory implements Factory<PlaylistDao> {
  private final Provider<MP3QuranDB> databaseProvider;

  public DaosModule_ProvidesPlaylistDaoFactory(Provider<MP3QuranDB> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PlaylistDao get() {
    return providesPlaylistDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesPlaylistDaoFactory create(Provider<MP3QuranDB> databaseProvider) {
    return new DaosModule_ProvidesPlaylistDaoFactory(databaseProvider);
  }

  /**
   * Delegates to DaosModule.INSTANCE and rejects a null return with NullPointerException via
   * checkNotNullFromProvides rather than passing it on.
   */
  public static PlaylistDao providesPlaylistDao(MP3QuranDB database) {
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesPlaylistDao(database));
  }
}
