/*
 * Supplies a LanguageDao to the injection graph. get() pulls an MP3QuranDB from the stored
 * provider and hands it to DaosModule.INSTANCE.providesLanguageDao, with nothing cached between
 * calls.
 */
package my.gardatra.mp3quran.core.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.gardatra.mp3quran.core.database.dao.LanguageDao;

public final class DaosModule_ProvidesLanguageDaoFactory implements Factory<LanguageDao> {
  private final Provider<MP3QuranDB> databaseProvider;

  public DaosModule_ProvidesLanguageDaoFactory(Provider<MP3QuranDB> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LanguageDao get() {
    return providesLanguageDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesLanguageDaoFactory create(Provider<MP3QuranDB> databaseProvider) {
    return new DaosModule_ProvidesLanguageDaoFactory(databaseProvider);
  }

  /**
   * Static path usable without a factory instance. If the module returns null,
   * checkNotNullFromProvides throws NullPointerException instead of injecting null.
   */
  public static LanguageDao providesLanguageDao(MP3QuranDB database) {
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesLanguageDao(database));
  }
}
