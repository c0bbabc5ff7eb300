/*
 * Yields a RadioDao each time get() is called, by fetching the database from its provider and
 * passing it to providesRadioDao.
 */
package my.gardatra.mp3quran.core.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.gardatra.mp3quran.core.database.dao.RadioDao;

public final class DaosModule_ProvidesRadioDaoFactory implements Factory<RadioDao> {
  private final Provider<MP3QuranDB> databaseProvider;

  public DaosModule_ProvidesRadioDaoFactory(Provider<MP3QuranDB> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RadioDao get() {
    return providesRadioDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesRadioDaoFactory create(Provider<MP3QuranDB> databaseProvider) {
    return new DaosModule_ProvidesRadioDaoFactory(databaseProvider);
  }

  /**
   * checkNotNullFromProvides turns a null from the module into a NullPointerException, so callers
   * never receive a null RadioDao.
   */
  public static RadioDao providesRadioDao(MP3QuranDB database) {
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesRadioDao(database));
  }
}
