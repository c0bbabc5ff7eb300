/*
 * Dagger module that adds DatabaseModule's bindings through its includes list, with none of its
 * own.
 */
package my.gardatra.mp3quran.core.database;

@SuppressWarnings("unused")
@dagger.Module(includes = DatabaseModule.class)
public final class HiltWrapper_DatabaseModule {}
