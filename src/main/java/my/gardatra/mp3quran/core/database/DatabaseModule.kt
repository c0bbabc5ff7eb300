/*
 * Gives Hilt a single app-wide Room database, opened on the fixed file name with the version 3 to
 * 4 migration registered.
 */
package my.gardatra.mp3quran.core.database

import android.content.Context

import androidx.room.Room

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal object DatabaseModule {
    /**
     * Uses the application context, which lives as long as this singleton database.
     */
    @Provides
    @Singleton
    fun providesMp3QuranDatabase(
        @ApplicationContext context: Context,
    ): MP3QuranDB = Room.databaseBuilder(
        context,
        MP3QuranDB::class.java,
        MP3QuranDB.DATABASE_NAME,
    ).addMigrations(DatabaseMigrations.MIGRATION_3_4).build()
}
