/*
 * Dagger module that adds DaosModule's bindings through its includes list and declares none
 * itself.
 */
package my.gardatra.mp3quran.core.database;

@SuppressWarnings("unused")
@dagger.Module(includes = DaosModule.class)
public final class HiltWrapper_DaosModule {}
