/*
 * Provides TafsirDao by chaining two steps on each get(): resolve MP3QuranDB from the provider,
 * then ask DaosModule.INSTANCE for the DAO.
 */
package my.gardatra.mp3quran.core.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.gardatra.mp3quran.core.database.dao.TafsirDao;

public final class DaosModule_ProvidesTafsirDaoFactory implements Factory<TafsirDao> {
  private final Provider<MP3QuranDB> databaseProvider;

  public DaosModule_ProvidesTafsirDaoFactory(Provider<MP3QuranDB> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TafsirDao get() {
    return providesTafsirDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesTafsirDaoFactory create(Provider<MP3QuranDB> databaseProvider) {
    return new DaosModule_ProvidesTafsirDaoFactory(databaseProvider);
  }

  /**
   * The module's answer passes through checkNotNullFromProvides, which throws NullPointerException
   * if it is null.
   */
  public static TafsirDao providesTafsirDao(MP3QuranDB database) {
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesTafsirDao(database));
  }
}
