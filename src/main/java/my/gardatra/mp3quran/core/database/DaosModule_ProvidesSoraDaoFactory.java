/*
 * Produces SoraDao values lazily. No work happens until get(), which asks the provider for
 * MP3QuranDB and delegates to DaosModule.
 */
package my.gardatra.mp3quran.core.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.gardatra.mp3quran.core.database.dao.SoraDao;

public final class DaosModule_ProvidesSoraDaoFactory implements Factory<SoraDao> {
  private final Provider<MP3QuranDB> databaseProvider;

  public DaosModule_ProvidesSoraDaoFactory(Provider<MP3QuranDB> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SoraDao get() {
    return providesSoraDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesSoraDaoFactory create(Provider<MP3QuranDB> databaseProvider) {
    return new DaosModule_ProvidesSoraDaoFactory(databaseProvider);
  }

  /**
   * checkNotNullFromProvides guards the module result, throwing NullPointerException rather than
   * handing a null SoraDao to injection sites.
   */
  public static SoraDao providesSoraDao(MP3QuranDB database) {
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesSoraDao(database));
  }
}
