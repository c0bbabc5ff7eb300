/*
 * Supplies VideoChannelDao instances to Dagger by resolving MP3QuranDB through the stored provider
 * on each get() and asking DaosModule.INSTANCE to build the DAO from it. The static create and
 * providesVideoChannelDao let callers use it with or without a factory object, and a null DAO is
 * rejected with an exception.
 */
package my.gardatra.mp3quran.core.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.gardatra.mp3quran.core.database.dao.VideoChannelDao;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaosModule_ProvidesVideoChannelDaoFactory implements Factory<VideoChannelDao> {
  private final Provider<MP3QuranDB> databaseProvider;

  public DaosModule_ProvidesVideoChannelDaoFactory(Provider<MP3QuranDB> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public VideoChannelDao get() {
    return providesVideoChannelDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesVideoChannelDaoFactory create(
      Provider<MP3QuranDB> databaseProvider) {
    return new DaosModule_ProvidesVideoChannelDaoFactory(databaseProvider);
  }

  public static VideoChannelDao providesVideoChannelDao(MP3QuranDB database) {
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesVideoChannelDao(database));
  }
}
