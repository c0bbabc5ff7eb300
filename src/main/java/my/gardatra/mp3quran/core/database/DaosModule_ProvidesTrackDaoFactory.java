/*
 * Hands out TrackDao objects. Each get() requests the database from databaseProvider and delegates
 * creation to providesTrackDao, without caching.
 */
package my.gardatra.mp3quran.core.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.gardatra.mp3quran.core.database.dao.TrackDao;

public final class DaosModule_ProvidesTrackDaoFactory implements Factory<TrackDao> {
  private final Provider<MP3QuranDB> databaseProvider;

  public DaosModule_ProvidesTrackDaoFactory(Provider<MP3QuranDB> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TrackDao get() {
    return providesTrackDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesTrackDaoFactory create(Provider<MP3QuranDB> databaseProvider) {
    return new DaosModule_ProvidesTrackDaoFactory(databaseProvider);
  }

  /**
   * Enforces a non-null result: checkNotNullFromProvides throws NullPointerException when the
   * module returns null, instead of letting null reach an injected field.
   */
  public static TrackDao providesTrackDao(MP3QuranDB database) {
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesTrackDao(database));
  }
}
