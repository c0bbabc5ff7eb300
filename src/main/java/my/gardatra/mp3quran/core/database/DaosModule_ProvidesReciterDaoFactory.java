/*
 * Factory for ReciterDao that holds only the database provider. get() resolves that provider, then
 * calls the module method through the static helper below.
 */
package my.gardatra.mp3quran.core.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.gardatra.mp3quran.core.database.dao.ReciterDao;

public final class DaosModule_ProvidesReciterDaoFactory implements Factory<ReciterDao> {
  private final Provider<MP3QuranDB> databaseProvider;

  public DaosModule_ProvidesReciterDaoFactory(Provider<MP3QuranDB> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ReciterDao get() {
    return providesReciterDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesReciterDaoFactory create(Provider<MP3QuranDB> databaseProvider) {
    return new DaosModule_ProvidesReciterDaoFactory(databaseProvider);
  }

  /**
   * Static so the same null-checked call can be made with a database already in hand. A null from
   * the module throws NullPointerException.
   */
  public static ReciterDao providesReciterDao(MP3QuranDB database) {
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesReciterDao(database));
  }
}
