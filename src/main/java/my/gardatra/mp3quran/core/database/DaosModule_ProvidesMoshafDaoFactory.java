/*
 * Builds a MoshafDao on demand. Each get() asks databaseProvider for the database again and
 * forwards it to the module's providesMoshafDao.
 */
package my.gardatra.mp3quran.core.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.gardatra.mp3quran.core.database.dao.MoshafDao;

public final class DaosModule_ProvidesMoshafDaoFactory implements Factory<MoshafDao> {
  private final Provider<MP3QuranDB> databaseProvider;

  public DaosModule_ProvidesMoshafDaoFactory(Provider<MP3QuranDB> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MoshafDao get() {
    return providesMoshafDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesMoshafDaoFactory create(Provider<MP3QuranDB> databaseProvider) {
    return new DaosModule_ProvidesMoshafDaoFactory(databaseProvider);
  }

  /**
   * Wraps the module call in checkNotNullFromProvides, so a null MoshafDao fails fast with
   * NullPointerException at injection time.
   */
  public static MoshafDao providesMoshafDao(MP3QuranDB database) {
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesMoshafDao(database));
  }
}
