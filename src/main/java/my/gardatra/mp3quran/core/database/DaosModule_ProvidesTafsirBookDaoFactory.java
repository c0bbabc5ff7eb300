/*
 * Creates TafsirBookDao values for injection. get() first obtains the database from
 * databaseProvider, then calls the module's providesTafsirBookDao with it.
 */
package my.gardatra.mp3quran.core.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.gardatra.mp3quran.core.database.dao.TafsirBookDao;

public final class DaosModule_ProvidesTafsirBookDaoFactory implements Factory<TafsirBookDao> {
  private final Provider<MP3QuranDB> databaseProvider;

  public DaosModule_ProvidesTafsirBookDaoFactory(Provider<MP3QuranDB> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TafsirBookDao get() {
    return providesTafsirBookDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesTafsirBookDaoFactory create(
      Provider<MP3QuranDB> databaseProvider) {
    return new DaosModule_ProvidesTafsirBookDaoFactory(databaseProvider);
  }

  /**
   * Usable without the factory object when a database is already available. A null module result
   * raises NullPointerException through checkNotNullFromProvides.
   */
  public static TafsirBookDao providesTafsirBookDao(MP3QuranDB database) {
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesTafsirBookDao(database));
  }
}
