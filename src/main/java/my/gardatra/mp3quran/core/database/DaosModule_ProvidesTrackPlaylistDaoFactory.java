/*
 * Hands Dagger a TrackPlaylistDao by taking the MP3QuranDB from its provider and passing it to
 * DaosModule's singleton INSTANCE. Every get() asks the provider for the database anew, so how
 * often a database is reused depends on that provider's scoping. The static
 * providesTrackPlaylistDao throws rather than return a null DAO.
 */
package my.gardatra.mp3quran.core.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.gardatra.mp3quran.core.database.dao.TrackPlaylistDao;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaosModule_ProvidesTrackPlaylistDaoFactory implements Factory<TrackPlaylistDao> {
  private final Provider<MP3QuranDB> databaseProvider;

  public DaosModule_ProvidesTrackPlaylistDaoFactory(Provider<MP3QuranDB> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TrackPlaylistDao get() {
    return providesTrackPlaylistDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesTrackPlaylistDaoFactory create(
      Provider<MP3QuranDB> databaseProvider) {
    return new DaosModule_ProvidesTrackPlaylistDaoFactory(databaseProvider);
  }

  public static TrackPlaylistDao providesTrackPlaylistDao(MP3QuranDB database) {
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesTrackPlaylistDao(database));
  }
}
