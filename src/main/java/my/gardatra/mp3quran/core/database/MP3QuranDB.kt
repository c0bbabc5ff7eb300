/*
 * Defines the app's Room database of thirteen entity tables at schema version 4, with one abstract
 * DAO accessor per table, and upgrades version 3 files to version 4. The upgrade rebuilds every
 * table by creating it with the new column rules, copying the rows in, dropping the old table and
 * taking over its name, because SQLite's ALTER TABLE cannot change a column's type or NOT NULL
 * rule in place. create and createTestDB both build an instance with that migration registered.
 */
package my.gardatra.mp3quran.core.database

import android.app.Application
import android.util.Log

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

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
import my.gardatra.mp3quran.core.database.entity.*

@Database(
    entities = [
        LanguageEntity::class,
        TrackEntity::class,
        TafsirBookEntity::class,
        TafsirEntity::class,
        RadioEntity::class,
        PlaylistEntity::class,
        TrackPlaylistEntity::class,
        MoshafEntity::class,
        ReciterEntity::class,
        MoshafTypeEntity::class,
        SoraEntity::class,
        SoraLanguageEntity::class,
        VideoChannelEntity::class
    ],
    version = 4,
    exportSchema = false
)
/**
 * Room generates the concrete subclass, and exportSchema false means no schema JSON is written at
 * build time. The only registered path is 3 to 4 and no destructive fallback is set, so Room
 * throws when it opens a file stored at any other older or newer version.
 */
abstract class MP3QuranDB : RoomDatabase() {

    // Room's generated code implements each accessor, and each returns the DAO for one entity
    // table of a built instance.
    abstract fun languageDao(): LanguageDao

    abstract fun tafsirDao(): TafsirDao

    abstract fun radioDao(): RadioDao

    abstract fun playlistDao(): PlaylistDao

    abstract fun moshafDao(): MoshafDao

    abstract fun trackPlaylistDao(): TrackPlaylistDao

    abstract fun trackDao(): TrackDao

    abstract fun tafsirBookDao(): TafsirBookDao

    abstract fun reciterDao(): ReciterDao

    abstract fun moshafTypeDao(): MoshafTypeDao

    abstract fun soraDao(): SoraDao

    abstract fun soraLanguageDao(): SoraLanguageDao

    abstract fun videoChannelDao(): VideoChannelDao

    companion object {
        /**
         * Names the file in the app's database directory. Changing it makes Room create a new,
         * empty version 4 database instead of opening the existing one.
         */
        const val DATABASE_NAME = "mp3Quran.sqlite"

        val TAG = "MP3QuranDB"

        /**
         * After migrate returns, Room checks each table against the schema it derives from the
         * entity classes. Every CREATE below must therefore match its entity column for column,
         * including type, NOT NULL and primary key.
         */
        val MIGRATION_3_4 = object : Migration(3, 4) {
            // The statements run in order inside the upgrade transaction, so one that throws
            // leaves the file at version 3. An old row with NULL in a column now declared NOT
            // NULL, or a column missing from the old table, makes its INSERT fail and aborts the
            // whole upgrade.
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d(TAG, "migrate: Migration in process")

                //################## Update Language table Start
                database.execSQL("""
                        ALTER TABLE Language
                        RENAME TO Language_old
                        """
                )

                // Language runs in the reverse order from the other tables. The old table was
                // renamed out of the way first, which frees the name so this CREATE can use it
                // directly.
                database.execSQL("""
                    CREATE TABLE Language (
                        languageId INTEGER NOT NULL,
                        languageKey TEXT NOT NULL,
                        languageName TEXT,
                        swarNamingUrl TEXT NOT NULL,
                        moshafUrl TEXT NOT NULL,
                        recitersUrl TEXT NOT NULL,
                        PRIMARY KEY(languageId))
                """
                )

                // Reads from Language_old because the name Language now belongs to the empty new
                // table. The languageId values are kept unchanged.
                database.execSQL("""
                    INSERT INTO Language (languageId, languageKey, languageName, swarNamingUrl, moshafUrl, recitersUrl)
                    SELECT languageId, languageKey, languageName, swarNamingUrl, moshafUrl, recitersUrl
                    FROM Language_old
                """
                )

                // Dropped only after the copy, because until the INSERT has run the rows exist
                // only here.
                database.execSQL("""
                    DROP TABLE Language_old
                """
                )
                //################## Update Language table End


                //################## update Moshaf table Start
                database.execSQL("""
                    CREATE TABLE Moshaf_new (
                        moshafId INTEGER NOT NULL,
                        reciterId INTEGER NOT NULL,
                        moshafTypeId INTEGER NOT NULL,
                        moshafName TEXT,
                        moshafDefaultName TEXT,
                        moshafBaseUrl TEXT NOT NULL,
                        tracks TEXT NOT NULL,
                        isFav INTEGER NOT NULL,
                        PRIMARY KEY(moshafId)
                    )
                """
                )

                // Copies each row with its moshafId unchanged. A row with NULL in moshafBaseUrl,
                // tracks or isFav breaks the NOT NULL rule and fails the upgrade.
                database.execSQL("""
                    INSERT INTO Moshaf_new (moshafId, reciterId, moshafTypeId, moshafName, moshafDefaultName, moshafBaseUrl, tracks, isFav)
                    SELECT moshafId, reciterId, moshafTypeId, moshafName, moshafDefaultName, moshafBaseUrl, tracks, isFav
                    FROM Moshaf
                """
                )

                // The old table must be dropped before the rename, because RENAME fails while the
                // name Moshaf is still taken. Every block below ends with the same
                // drop-then-rename pair.
                database.execSQL("DROP TABLE Moshaf")

                database.execSQL("ALTER TABLE Moshaf_new RENAME TO Moshaf")
                //################## update Moshaf table End


                //################## update Moshaf_type table Start
                database.execSQL("""
                    CREATE TABLE Moshaf_type_new (
                        id INTEGER NOT NULL,
                        name TEXT NOT NULL,
                        PRIMARY KEY(id)
                    )
                """
                )

                // Only id and name carry over. Any other column in the old Moshaf_type is lost
                // with the DROP.
                database.execSQL("""
                    INSERT INTO Moshaf_type_new (id, name)
                    SELECT id, name
                    FROM Moshaf_type
                """
                )

                database.execSQL("DROP TABLE Moshaf_type")

                database.execSQL("ALTER TABLE Moshaf_type_new RENAME TO Moshaf_type")
                //################## update Moshaf_type table End


                //################## update Playlist table Start
                database.execSQL("""
                    CREATE TABLE Playlist_new (
                        playlistId INTEGER NOT NULL,
                        playlistName TEXT NOT NULL,
                        PRIMARY KEY(playlistId)
                    )
                """
                )

                // playlistId values are copied unchanged, so TrackPlaylist rows still hold the
                // same ids.
                database.execSQL("""
                    INSERT INTO Playlist_new (playlistId, playlistName)
                    SELECT playlistId, playlistName
                    FROM Playlist
                """
                )

                database.execSQL("DROP TABLE Playlist")

                database.execSQL("ALTER TABLE Playlist_new RENAME TO Playlist")
                //################## update Playlist table End


                //################## update Radio table Start
                database.execSQL("""
                    CREATE TABLE Radio_new (
                        id TEXT NOT NULL,
                        name TEXT NOT NULL,
                        isFav INTEGER NOT NULL,
                        URL TEXT NOT NULL,
                        PRIMARY KEY(id)
                    )
                """
                )

                // Radio's key is TEXT, so by SQLite's type affinity a numeric id copied from the
                // old table is stored as text: 12 becomes '12'.
                database.execSQL("""
                    INSERT INTO Radio_new (id, name, isFav, URL)
                    SELECT id, name, isFav, URL
                    FROM Radio
                """
                )

                database.execSQL("DROP TABLE Radio")

                database.execSQL("ALTER TABLE Radio_new RENAME TO Radio")
                //################## update Radio table End


                //################## update Reciter table Start
                database.execSQL("""
                    CREATE TABLE Reciter_new (
                        reciterId INTEGER NOT NULL,
                        reciterName TEXT NOT NULL,
                        reciterBaseUrl TEXT NOT NULL,
                        languageKey TEXT NOT NULL,
                        reciterDefaultName TEXT NOT NULL,
                        letter TEXT NOT NULL,
                        PRIMARY KEY(reciterId)
                    )
                """
                )

                // Every Reciter column is now NOT NULL, so an old reciter without a default name
                // or letter fails this INSERT.
                database.execSQL("""
                    INSERT INTO Reciter_new (reciterId, reciterName, reciterBaseUrl, languageKey, reciterDefaultName, letter)
                    SELECT reciterId, reciterName, reciterBaseUrl, languageKey, reciterDefaultName, letter
                    FROM Reciter
                """
                )

                database.execSQL("DROP TABLE Reciter")

                database.execSQL("ALTER TABLE Reciter_new RENAME TO Reciter")
                //################## update Reciter table End


                //################## update Sora table Start
                database.execSQL("""
                    CREATE TABLE Sora_new (
                        soraId INTEGER NOT NULL,
                        countAyat INTEGER NOT NULL,
                        type INTEGER NOT NULL,
                        startingPageNumber TEXT NOT NULL,
                        PRIMARY KEY(soraId)
                    )
                """
                )

                // startingPageNumber is declared TEXT, so an integer page such as 50 is stored as
                // the text '50'.
                database.execSQL("""
                    INSERT INTO Sora_new (soraId, countAyat, type, startingPageNumber)
                    SELECT soraId, countAyat, type, startingPageNumber FROM Sora
                """
                )

                database.execSQL("DROP TABLE Sora")

                database.execSQL("ALTER TABLE Sora_new RENAME TO Sora")
                //################## update Sora table End


                //################## update SoraLanguage table Start
                database.execSQL("""
                    CREATE TABLE SoraLanguage_new (
                        soraId INTEGER NOT NULL,
                        soraName TEXT NOT NULL,
                        relationId INTEGER NOT NULL,
                        languageKey TEXT NOT NULL,
                        PRIMARY KEY(relationId)
                    )
                """
                )

                // The key is relationId, not soraId, so many rows may share one soraId. Two old
                // rows with the same relationId would fail the copy.
                database.execSQL("""
                    INSERT INTO SoraLanguage_new (soraId, soraName, relationId, languageKey)
                    SELECT soraId, soraName, relationId, languageKey FROM SoraLanguage
                """
                )

                database.execSQL("DROP TABLE SoraLanguage")

                database.execSQL("ALTER TABLE SoraLanguage_new RENAME TO SoraLanguage")
                //################## update SoraLanguage table End


                //################## update tafsir_book table Start
                database.execSQL("""
                    CREATE TABLE tafsir_book_new (
                        id INTEGER NOT NULL,
                        name TEXT NOT NULL,
                        type INTEGER NOT NULL,
                        PRIMARY KEY(id)
                    )
                """
                )

                // CAST fills the new INTEGER column: '3' becomes 3, '12abc' becomes 12 from its
                // leading digits, and 'x' becomes 0. A NULL type stays NULL and fails NOT NULL.
                database.execSQL("""
                    INSERT INTO tafsir_book_new (id, name, type)
                    SELECT id, name, CAST(type AS INTEGER) FROM tafsir_book
                """
                )

                database.execSQL("DROP TABLE tafsir_book")

                database.execSQL("ALTER TABLE tafsir_book_new RENAME TO tafsir_book")
                //################## update tafsir_book table End


                //################## update tafsir table Start
                database.execSQL("""
                    CREATE TABLE tafsir_new (
                        id INTEGER NOT NULL,
                        name TEXT NOT NULL,
                        type TEXT,
                        tafsir_id INTEGER NOT NULL,
                        sura_id INTEGER NOT NULL,
                        url TEXT NOT NULL,
                        PRIMARY KEY(id)
                    )
                """
                )

                // Here type stays nullable and is copied without a CAST. TEXT affinity stores any
                // numeric value as text.
                database.execSQL("""
                    INSERT INTO tafsir_new (id, name, type, tafsir_id, sura_id, url)
                    SELECT id, name, type, tafsir_id, sura_id, url FROM tafsir
                """
                )

                database.execSQL("DROP TABLE tafsir")

                database.execSQL("ALTER TABLE tafsir_new RENAME TO tafsir")
                //################## update tafsir table End


                //################## update Track table Start
                database.execSQL("""
                    CREATE TABLE Track_new (
                        relationId INTEGER NOT NULL,
                        isDownloaded INTEGER NOT NULL,
                        playDate INTEGER NOT NULL,
                        soraId TEXT NOT NULL,
                        progress INTEGER NOT NULL,
                        reciterId INTEGER NOT NULL,
                        moshafId INTEGER NOT NULL,
                        PRIMARY KEY(relationId)
                    )
                """
                )

                // soraId is TEXT in Track, so an integer 5 from the old table is stored as '5'.
                // playDate and progress must be non-NULL in every old row.
                database.execSQL("""
                    INSERT INTO Track_new (relationId, isDownloaded, playDate, soraId, progress, reciterId, moshafId)
                    SELECT relationId, isDownloaded, playDate, soraId, progress, reciterId, moshafId FROM Track
                """
                )

                database.execSQL("DROP TABLE Track")

                database.execSQL("ALTER TABLE Track_new RENAME TO Track")
                //################## update Track table End


                //################## update TrackPlaylist table Start
                database.execSQL("""
                    CREATE TABLE TrackPlaylist_new (
                        relationId INTEGER NOT NULL,
                        soraId INTEGER NOT NULL,
                        playlistId INTEGER NOT NULL,
                        trackPlaylistIndex INTEGER NOT NULL,
                        reciterId INTEGER NOT NULL,
                        PRIMARY KEY(relationId)
                    )
                    """
                )

                // trackPlaylistIndex values are copied unchanged, so each row keeps the position
                // value it had.
                database.execSQL("""
                    INSERT INTO TrackPlaylist_new (relationId, soraId, playlistId, trackPlaylistIndex, reciterId)
                    SELECT relationId, soraId, playlistId, trackPlaylistIndex, reciterId FROM TrackPlaylist
                    """
                )

                database.execSQL("DROP TABLE TrackPlaylist")

                database.execSQL("ALTER TABLE TrackPlaylist_new RENAME TO TrackPlaylist")
                //################## update TrackPlaylist table End


                //################## update videochannel table Start
                database.execSQL("""
                    CREATE TABLE videochannel_temp (
                        radio_id INTEGER NOT NULL,
                        radio_name TEXT NOT NULL,
                        radio_link TEXT NOT NULL,
                        playDate INTEGER NOT NULL,
                        PRIMARY KEY(radio_id)
                    )
                """
                )

                // Uses a _temp suffix but the same create, copy, drop and rename steps. radio_id
                // is an INTEGER primary key, so a value that cannot be read as an integer fails
                // the INSERT.
                database.execSQL("""
                    INSERT INTO videochannel_temp (radio_id, radio_name, radio_link, playDate)
                    SELECT radio_id, radio_name, radio_link, playDate
                    FROM videochannel
                """
                )

                database.execSQL("DROP TABLE videochannel")

                // This is the last rebuild. Once migrate returns, Room validates the tables and
                // records version 4.
                database.execSQL("ALTER TABLE videochannel_temp RENAME TO videochannel")
                //################## update videochannel table End
            }
        }


        /**
         * Builds the on-disk database with the same name and migration as the Hilt provider. build
         * does not open the file; Room opens it on first use.
         */
        fun create(application: Application): MP3QuranDB {
            Log.d(TAG, "create: CALLED")
            return Room.databaseBuilder(
                application,
                MP3QuranDB::class.java,
                DATABASE_NAME
            ).addMigrations(MIGRATION_3_4).build()
        }

        /**
         * A fresh in-memory database starts directly at version 4 from the entity schema, so the
         * migration never runs there. Its data is gone once the instance is closed.
         */
        fun createTestDB(application: Application): MP3QuranDB {
            return Room.inMemoryDatabaseBuilder(application, MP3QuranDB::class.java)
                .addMigrations(MIGRATION_3_4).build()
        }
    }
}
