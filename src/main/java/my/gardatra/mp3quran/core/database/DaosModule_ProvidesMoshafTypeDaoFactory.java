/*
 * Turns a database provider into a MoshafTypeDao factory. create() or the constructor stores the
 * provider, and get() resolves the database, then delegates to providesMoshafTypeDao.
 */
package my.gardatra.mp3quran.core.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.gardatra.mp3quran.core.database.dao.MoshafTypeDao;

public final class DaosModule_ProvidesMoshafTypeDaoFactory implements Factory<MoshafTypeDao> {
  private final Provider<MP3QuranDB> databaseProvider;

  public DaosModule_ProvidesMoshafTypeDaoFactory(Provider<MP3QuranDB> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MoshafTypeDao get() {
    return providesMoshafTypeDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesMoshafTypeDaoFactory create(
      Provider<MP3QuranDB> databaseProvider) {
    return new DaosModule_ProvidesMoshafTypeDaoFactory(databaseProvider);
  }

  /**
   * Also callable directly with a ready database. The module's result must be non-null, or
   * checkNotNullFromProvides throws NullPointerException.
   */
  public static MoshafTypeDao providesMoshafTypeDao(MP3QuranDB database) {
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesMoshafTypeDao(database));
  }
}
