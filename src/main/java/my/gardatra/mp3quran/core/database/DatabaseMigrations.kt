package my.gardatra.mp3quran.core.database

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseMigrations {
    /**
     * Room runs this when it opens a version 3 database at version 4. SQLite's ALTER TABLE cannot
     * change a column's type, nullability or key, so every table is rebuilt: create the target
     * schema, copy the rows, drop the old table, then take over its name. The whole upgrade runs
     * inside the open helper's transaction, so one failing statement rolls every table back and
     * the open fails. Room then checks the result against its entities, so these column
     * definitions must match them exactly.
     */
    val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(db: SupportSQLiteDatabase) {
            Log.d(MP3QuranDB.TAG, "migrate: Migration in process")
            // Language is done the other way round. The old table is renamed first so the new one
            // can be created under the final name, and no rename is needed at the end.
            db.execSQL(
                """
                        ALTER TABLE Language
                        RENAME TO Language_old
                        """
            )
            // Copying into NOT NULL columns aborts the migration if any old row holds NULL there,
            // for example a Language row with no moshafUrl.
            db.execSQL(
                """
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
            // Columns are named on both sides, so the old table's column order is irrelevant and
            // any old column not listed is discarded.
            db.execSQL(
                """
                    INSERT INTO Language (languageId, languageKey, languageName, swarNamingUrl, moshafUrl, recitersUrl)
                    SELECT languageId, languageKey, languageName, swarNamingUrl, moshafUrl, recitersUrl
                    FROM Language_old
                """
            )
            db.execSQL(
                """
                    DROP TABLE Language_old
                """
            )

            // The copy fails with a constraint error if a moshafId repeats, or if tracks or isFav
            // holds NULL in any old row.
            db.execSQL(
                """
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
            // Step 2: Copy data from the old table to the new one
            db.execSQL(
                """
                    INSERT INTO Moshaf_new (moshafId, reciterId, moshafTypeId, moshafName, moshafDefaultName, moshafBaseUrl, tracks, isFav)
                    SELECT moshafId, reciterId, moshafTypeId, moshafName, moshafDefaultName, moshafBaseUrl, tracks, isFav
                    FROM Moshaf
                """
            )
            // Step 3: Drop the old table
            db.execSQL("DROP TABLE Moshaf")

            // Step 4: Rename the new table to the original table's name
            db.execSQL("ALTER TABLE Moshaf_new RENAME TO Moshaf")

            db.execSQL(
                """
                    CREATE TABLE Moshaf_type_new (
                        id INTEGER NOT NULL,
                        name TEXT NOT NULL,
                        PRIMARY KEY(id)
                    )
                """
            )

            // Step 2: Copy data from the old table to the new one
            db.execSQL(
                """
                    INSERT INTO Moshaf_type_new (id, name)
                    SELECT id, name
                    FROM Moshaf_type
                """
            )

            // Step 3: Drop the old table
            db.execSQL("DROP TABLE Moshaf_type")

            // Step 4: Rename the new table to the original table name
            db.execSQL("ALTER TABLE Moshaf_type_new RENAME TO Moshaf_type")

            db.execSQL(
                """
                    CREATE TABLE Playlist_new (
                        playlistId INTEGER NOT NULL,
                        playlistName TEXT NOT NULL,
                        PRIMARY KEY(playlistId)
                    )
                """
            )

            // Step 2: Copy data from the old table to the new one
            db.execSQL(
                """
                    INSERT INTO Playlist_new (playlistId, playlistName)
                    SELECT playlistId, playlistName
                    FROM Playlist
                """
            )

            // Step 3: Drop the old table
            db.execSQL("DROP TABLE Playlist")

            // Step 4: Rename the new table to the original table name
            db.execSQL("ALTER TABLE Playlist_new RENAME TO Playlist")

            // id has TEXT affinity, so a numeric id copied in is stored as text: 7 becomes '7'.
            db.execSQL(
                """
                    CREATE TABLE Radio_new (
                        id TEXT NOT NULL,
                        name TEXT NOT NULL,
                        isFav INTEGER NOT NULL,
                        URL TEXT NOT NULL,
                        PRIMARY KEY(id)
                    )
                """
            )

            // Step 2: Copy data from the old table to the new one
            db.execSQL(
                """
                    INSERT INTO Radio_new (id, name, isFav, URL)
                    SELECT id, name, isFav, URL
                    FROM Radio
                """
            )

            // Step 3: Drop the old table
            db.execSQL("DROP TABLE Radio")

            // Step 4: Rename the new table to the original table name
            db.execSQL("ALTER TABLE Radio_new RENAME TO Radio")

            // languageKey, reciterDefaultName and letter are NOT NULL, so an old row with NULL in
            // any of them aborts the upgrade.
            db.execSQL(
                """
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

            // Step 2: Copy data from the old table to the new one
            db.execSQL(
                """
                    INSERT INTO Reciter_new (reciterId, reciterName, reciterBaseUrl, languageKey, reciterDefaultName, letter)
                    SELECT reciterId, reciterName, reciterBaseUrl, languageKey, reciterDefaultName, letter
                    FROM Reciter
                """
            )

            // Step 3: Drop the old table
            db.execSQL("DROP TABLE Reciter")

            // Step 4: Rename the new table to the original table name
            db.execSQL("ALTER TABLE Reciter_new RENAME TO Reciter")

            // startingPageNumber is TEXT, so numbers copied from the old table are stored as text,
            // e.g. 12 becomes '12'.
            db.execSQL(
                """
                    CREATE TABLE Sora_new (
                        soraId INTEGER NOT NULL,
                        countAyat INTEGER NOT NULL,
                        type INTEGER NOT NULL,
                        startingPageNumber TEXT NOT NULL,
                        PRIMARY KEY(soraId)
                    )
                """
            )

            // Step 2: Copy data from the old table to the new one
            db.execSQL(
                """
                    INSERT INTO Sora_new (soraId, countAyat, type, startingPageNumber)
                    SELECT soraId, countAyat, type, startingPageNumber FROM Sora
                """
            )

            // Step 3: Drop the old table
            db.execSQL("DROP TABLE Sora")

            // Step 4: Rename the new table to the original table name
            db.execSQL("ALTER TABLE Sora_new RENAME TO Sora")

            // relationId, not soraId, is the key, so several rows may share a soraId.
            db.execSQL(
                """
                    CREATE TABLE SoraLanguage_new (
                        soraId INTEGER NOT NULL,
                        soraName TEXT NOT NULL,
                        relationId INTEGER NOT NULL,
                        languageKey TEXT NOT NULL,
                        PRIMARY KEY(relationId)
                    )
                """
            )

            // Step 2: Copy data from the old table to the new one
            db.execSQL(
                """
                    INSERT INTO SoraLanguage_new (soraId, soraName, relationId, languageKey)
                    SELECT soraId, soraName, relationId, languageKey FROM SoraLanguage
                """
            )

            // Step 3: Drop the old table
            db.execSQL("DROP TABLE SoraLanguage")

            // Step 4: Rename the new table to the original table name
            db.execSQL("ALTER TABLE SoraLanguage_new RENAME TO SoraLanguage")

            // CAST turns numeric text into INTEGER: '3' becomes 3, '3x' becomes 3, and text with
            // no leading digits becomes 0. A NULL type stays NULL and fails NOT NULL, which aborts
            // the migration.
            db.execSQL(
                """
                    CREATE TABLE tafsir_book_new (
                        id INTEGER NOT NULL,
                        name TEXT NOT NULL,
                        type INTEGER NOT NULL,
                        PRIMARY KEY(id)
                    )
                """
            )

            // Step 2: Copy data from the old table to the new one
            db.execSQL(
                """
                    INSERT INTO tafsir_book_new (id, name, type)
                    SELECT id, name, CAST(type AS INTEGER) FROM tafsir_book
                """
            )

            // Step 3: Drop the old table
            db.execSQL("DROP TABLE tafsir_book")

            // Step 4: Rename the new table to the original table name
            db.execSQL("ALTER TABLE tafsir_book_new RENAME TO tafsir_book")

            // Unlike tafsir_book, type here is nullable TEXT and is copied without a cast.
            db.execSQL(
                """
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

            // Step 2: Copy data from the old table to the new one
            db.execSQL(
                """
                    INSERT INTO tafsir_new (id, name, type, tafsir_id, sura_id, url)
                    SELECT id, name, type, tafsir_id, sura_id, url FROM tafsir
                """
            )

            // Step 3: Drop the old table
            db.execSQL("DROP TABLE tafsir")

            // Step 4: Rename the new table to the original table name
            db.execSQL("ALTER TABLE tafsir_new RENAME TO tafsir")

            // soraId is TEXT here, unlike TrackPlaylist.soraId, so integer values copied in are
            // stored as text.
            db.execSQL(
                """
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

            // Step 2: Copy data from the old table to the new one
            db.execSQL(
                """
                    INSERT INTO Track_new (relationId, isDownloaded, playDate, soraId, progress, reciterId, moshafId)
                    SELECT relationId, isDownloaded, playDate, soraId, progress, reciterId, moshafId FROM Track
                """
            )

            // Step 3: Drop the old table
            db.execSQL("DROP TABLE Track")

            // Step 4: Rename the new table to the original table name
            db.execSQL("ALTER TABLE Track_new RENAME TO Track")

            // The new moshafId column is filled from the old reciterId column, because the SELECT
            // list maps by position, not by name.
            db.execSQL(
                """
                    CREATE TABLE TrackPlaylist_new (
                        relationId INTEGER NOT NULL,
                        soraId INTEGER NOT NULL,
                        playlistId INTEGER NOT NULL,
                        trackPlaylistIndex INTEGER NOT NULL,
                        moshafId INTEGER NOT NULL,
                        PRIMARY KEY(relationId)
                    )
                    """
            )

            // Step 2: Copy data from the old table to the new one
            db.execSQL(
                """
                    INSERT INTO TrackPlaylist_new (relationId, soraId, playlistId, trackPlaylistIndex, moshafId)
                    SELECT relationId, soraId, playlistId, trackPlaylistIndex, reciterId FROM TrackPlaylist
                    """
            )

            // Step 3: Drop the old table
            db.execSQL("DROP TABLE TrackPlaylist")

            // Step 4: Rename the new table to the original table name
            db.execSQL("ALTER TABLE TrackPlaylist_new RENAME TO TrackPlaylist")

            // This is the same rebuild under a _temp name. radio_id as the INTEGER primary key
            // rejects duplicate ids from the old rows.
            db.execSQL(
                """
                    CREATE TABLE videochannel_temp (
                        radio_id INTEGER NOT NULL,
                        radio_name TEXT NOT NULL,
                        radio_link TEXT NOT NULL,
                        playDate INTEGER NOT NULL,
                        PRIMARY KEY(radio_id)
                    )
                """
            )

            // Step 2: Copy data from the old table to the new one
            db.execSQL(
                """
                    INSERT INTO videochannel_temp (radio_id, radio_name, radio_link, playDate)
                    SELECT radio_id, radio_name, radio_link, playDate
                    FROM videochannel
                """
            )

            // Step 3: Drop the old table
            db.execSQL("DROP TABLE videochannel")

            // Step 4: Rename the new table to the desired name
            db.execSQL("ALTER TABLE videochannel_temp RENAME TO videochannel")

        }

    }
}
