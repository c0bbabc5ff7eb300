/*
 * Exposes each DAO from MP3QuranDB as a Dagger binding, so classes can inject a single DAO instead
 * of the whole database. Every provider takes the database as its only parameter and returns that
 * database's accessor for one DAO type. For this to work, the same dependency graph needs an
 * MP3QuranDB binding from another source.
 */
package my.gardatra.mp3quran.core.database

import dagger.Module
import dagger.Provides
import my.gardatra.mp3quran.core.database.dao.LanguageDao
import my.gardatra.mp3quran.core.database.dao.MoshafDao
import my.gardatra.mp3quran.core.database.dao.MoshafTypeDao
import my.gardatra.mp3quran.core.database.dao.PlaylistDao
import my.gardatra.mp3quran.core.database.dao.RadioDao
import my.gardatra.mp3quran.core.database.dao.ReciterDao
import my.gardatra.mp3quran.core.database.dao.SoraDao
import my.gardatra.mp3quran.core.database.dao.SoraLanguageDao
import my.gardatra.mp3quran.core.database.dao.TafsirBookDao
import my.gardatra.mp3quran.core.database.dao.TafsirDao
import my.gardatra.mp3quran.core.database.dao.TrackDao
import my.gardatra.mp3quran.core.database.dao.TrackPlaylistDao
import my.gardatra.mp3quran.core.database.dao.VideoChannelDao

/**
 * None of the providers has a scope annotation, so Dagger calls the method each time that DAO is
 * requested. Whether the same DAO instance comes back depends on MP3QuranDB.
 */
@Module
object DaosModule {

    @Provides
    fun providesLanguageDao(database: MP3QuranDB): LanguageDao = database.languageDao()

    @Provides
    fun providesMoshafDao(database: MP3QuranDB): MoshafDao = database.moshafDao()

    @Provides
    fun providesMoshafTypeDao(database: MP3QuranDB): MoshafTypeDao = database.moshafTypeDao()

    @Provides
    fun providesPlaylistDao(database: MP3QuranDB): PlaylistDao = database.playlistDao()

    @Provides
    fun providesReciterDao(database: MP3QuranDB): ReciterDao = database.reciterDao()

    @Provides
    fun providesRadioDao(database: MP3QuranDB): RadioDao = database.radioDao()

    @Provides
    fun providesSoraDao(database: MP3QuranDB): SoraDao = database.soraDao()

    @Provides
    fun providesSoraLanguageDao(database: MP3QuranDB): SoraLanguageDao = database.soraLanguageDao()

    @Provides
    fun providesTafsirBookDao(database: MP3QuranDB): TafsirBookDao = database.tafsirBookDao()

    @Provides
    fun providesTafsirDao(database: MP3QuranDB): TafsirDao = database.tafsirDao()

    @Provides
    fun providesTrackDao(database: MP3QuranDB): TrackDao = database.trackDao()

    @Provides
    fun providesTrackPlaylistDao(database: MP3QuranDB): TrackPlaylistDao = database.trackPlaylistDao()

    @Provides
    fun providesVideoChannelDao(database: MP3QuranDB): VideoChannelDao = database.videoChannelDao()
}
