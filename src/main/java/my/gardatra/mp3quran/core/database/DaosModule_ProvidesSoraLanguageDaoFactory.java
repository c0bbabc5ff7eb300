/*
 * Supplies SoraLanguageDao objects by resolving MP3QuranDB from the stored provider on every get()
 * and handing it to providesSoraLanguageDao. This class keeps no DAO instance itself.
 */
package my.gardatra.mp3quran.core.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.gardatra.mp3quran.core.database.dao.SoraLanguageDao;

public final class DaosModule_ProvidesSoraLanguageDaoFactory implements Factory<SoraLanguageDao> {
  private final Provider<MP3QuranDB> databaseProvider;

  public DaosModule_ProvidesSoraLanguageDaoFactory(Provider<MP3QuranDB> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SoraLanguageDao get() {
    return providesSoraLanguageDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesSoraLanguageDaoFactory create(
      Provider<MP3QuranDB> databaseProvider) {
    return new DaosModule_ProvidesSoraLanguageDaoFactory(databaseProvider);
  }

  /**
   * A null from the module is not let through: checkNotNullFromProvides throws
   * NullPointerException, so the failure surfaces where the DAO is requested.
   */
  public static SoraLanguageDao providesSoraLanguageDao(MP3QuranDB database) {
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesSoraLanguageDao(database));
  }
}
