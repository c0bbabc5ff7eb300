/*
 * Opens and versions the app's SQLite database through OrmLite: it creates one table per model
 * class on first open and migrates older schemas in steps. Callers get one process-wide helper
 * from getDefaultInstance or init, which also open the database so that onCreate or onUpgrade runs
 * at once. onCreate both builds the tables and seeds the surah and surah-language rows through the
 * persistors. onUpgrade applies its version blocks in order, each guarded by the running
 * oldVersion value, and any SQL exception is rethrown as a RuntimeException.
 */
package my.gardatra.mp3quran.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import my.gardatra.mp3quran.data.model.Language;
import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.model.MoshafTranslation;
import my.gardatra.mp3quran.data.model.MoshafType;
import my.gardatra.mp3quran.data.model.Playlist;
import my.gardatra.mp3quran.data.model.Radio;
import my.gardatra.mp3quran.data.model.Reciter;
import my.gardatra.mp3quran.data.model.ReciterTranslation;
import my.gardatra.mp3quran.data.model.Sora;
import my.gardatra.mp3quran.data.model.SoraLanguage;
import my.gardatra.mp3quran.data.model.Tadabor;
import my.gardatra.mp3quran.data.model.Tafsir;
import my.gardatra.mp3quran.data.model.TafsirBook;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.model.TrackPlaylist;
import my.gardatra.mp3quran.data.model.Video;
import my.gardatra.mp3quran.data.model.VideoChannel;
import my.gardatra.mp3quran.data.model.VideoType;
import my.gardatra.mp3quran.data.persistor.SoraLanguagePersistor;
import my.gardatra.mp3quran.data.persistor.SoraPersistor;

public class DataBaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "mp3Quran.sqlite";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version on the next open,
     * so each new version needs a matching oldVersion block there.
     */
    public static final int DATABASE_VERSION = 5;

    private static final String TAG = DataBaseHelper.class.getName();

    /**
     * volatile makes the helper that init assigns visible to other threads.
     */
    private static volatile DataBaseHelper mDataBaseHelper;
    /**
     * Passed to the persistors in onCreate when they seed rows.
     */
    private final Context mContext;

    private DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists lets onUpgrade call onCreate again without failing on the
            // tables that dropOldTables left in place.
            TableUtils.createTableIfNotExists(connectionSource, Language.class);
            TableUtils.createTableIfNotExists(connectionSource, Playlist.class);
            TableUtils.createTableIfNotExists(connectionSource, Reciter.class);
            TableUtils.createTableIfNotExists(connectionSource, ReciterTranslation.class);
            TableUtils.createTableIfNotExists(connectionSource, Sora.class);
            TableUtils.createTableIfNotExists(connectionSource, SoraLanguage.class);
            TableUtils.createTableIfNotExists(connectionSource, Track.class);
            TableUtils.createTableIfNotExists(connectionSource, TrackPlaylist.class);
            TableUtils.createTableIfNotExists(connectionSource, Radio.class);
            TableUtils.createTableIfNotExists(connectionSource, Tafsir.class);
            TableUtils.createTableIfNotExists(connectionSource, TafsirBook.class);
            TableUtils.createTableIfNotExists(connectionSource, Tadabor.class);
            TableUtils.createTableIfNotExists(connectionSource, VideoChannel.class);
            TableUtils.createTableIfNotExists(connectionSource, Video.class);
            TableUtils.createTableIfNotExists(connectionSource, VideoType.class);
            TableUtils.createTableIfNotExists(connectionSource, Moshaf.class);
            TableUtils.createTableIfNotExists(connectionSource, MoshafTranslation.class);
            TableUtils.createTableIfNotExists(connectionSource, MoshafType.class);

            // Runs on every onCreate, including the call from the oldVersion < 2 upgrade, where
            // dropOldTables has just removed the Sora and SoraLanguage tables.
            SoraPersistor.update(mContext, SoraPersistor.getSoraListFromJson(mContext));
            SoraLanguagePersistor.update(mContext, SoraLanguagePersistor.getSoraLanguageListFromJson(mContext));
        } catch (SQLException | java.sql.SQLException ex) {
            Log.e(TAG, "exception during onCreate", ex);
            // Rethrowing aborts the open; SQLiteOpenHelper runs onCreate in a transaction and does
            // not record the new version when it throws.
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        Log.e(TAG, "onUpgrade: oldVersion = " + oldVersion + ", newVersion = " + newVersion);
        // Runs for databases older than version 2. It rebuilds the dropped tables through
        // onCreate, which also reseeds the surah data. Tables outside dropOldTables keep their
        // rows.
        if (oldVersion < 2) {
            try {
                dropOldTables(connectionSource);
                onCreate(sqLiteDatabase, connectionSource);

                // Track and TrackPlaylist are not dropped, so their old rows get these new columns
                // here, each defaulting to 0.
                sqLiteDatabase.execSQL("ALTER TABLE TrackPlaylist ADD COLUMN trackPlaylistIndex INTEGER DEFAULT 0");
                sqLiteDatabase.execSQL("ALTER TABLE Track ADD COLUMN moshafId INTEGER DEFAULT 0");
                sqLiteDatabase.execSQL("ALTER TABLE Track ADD COLUMN playDate INTEGER DEFAULT 0");
                sqLiteDatabase.execSQL("ALTER TABLE Track ADD COLUMN progress INTEGER DEFAULT 0");
                // Copies each track's reciter id into the new column, e.g. a track with reciterId
                // 12 ends with moshafId 12.
                sqLiteDatabase.execSQL("UPDATE Track SET moshafId = reciterId");
                // onCreate already built the version 4 tables from the current model, so oldVersion
                // moves to 4 and the following version checks see those steps as applied.
                oldVersion = 4;
            } catch (SQLException | java.sql.SQLException ex) {
                Log.e(TAG, "exception during onCreate", ex);
                throw new RuntimeException(ex);
            }
        }

        // Only databases stored at version 2 or 3 reach this block, since version 1 was moved to 4
        // above.
        if (oldVersion < 4) {
            Log.d(TAG, "onUpgrade: oldV = " + oldVersion + ", newV = " + newVersion + ", old < 4");
            try {
                int resultRecitersTranslation = TableUtils.createTableIfNotExists(connectionSource, ReciterTranslation.class);
                int resultMoshafTranslation   = TableUtils.createTableIfNotExists(connectionSource, MoshafTranslation.class);
                Log.d(TAG, "onUpgrade: resultRecitersTranslation = " + resultRecitersTranslation + ", resultMoshafTranslation = " + resultMoshafTranslation);

                Log.d(TAG, "onUpgrade: MIGRATING LANGUAGE TABLE");
                // Language keeps its rows, so the new columns are added with an empty-string
                // default instead of recreating the table.
                sqLiteDatabase.execSQL("ALTER TABLE Language ADD COLUMN latinName TEXT DEFAULT ''");
                sqLiteDatabase.execSQL("ALTER TABLE Language ADD COLUMN locale TEXT DEFAULT ''");
                sqLiteDatabase.execSQL("ALTER TABLE Language ADD COLUMN radiosUrl TEXT DEFAULT ''");
                sqLiteDatabase.execSQL("ALTER TABLE Language ADD COLUMN tafasirUrl TEXT DEFAULT ''");

                Log.d(TAG, "onUpgrade: MIGRATING RECITER TABLE");
                // Reciter is dropped and recreated empty, so its old rows are discarded, not
                // migrated.
                TableUtils.dropTable(connectionSource, Reciter.class, true);
                TableUtils.createTableIfNotExists(connectionSource, Reciter.class);

                int resultMushafType = TableUtils.dropTable(connectionSource, MoshafType.class, true);
                TableUtils.createTableIfNotExists(connectionSource, MoshafType.class);
                Log.d(TAG, "onUpgrade: resultMushafType = " + resultMushafType);
                // A database at version 2 leaves this block at 3 and one at 3 leaves it at 4; both
                // still enter the version 5 block.
                oldVersion++;
            } catch (SQLException | java.sql.SQLException ex) {
                Log.e(TAG, "exception during onCreate", ex);
                throw new RuntimeException(ex);
            }
        }

        // Every upgrade path reaches this block, since the blocks above leave oldVersion at 4 or
        // lower; MoshafType is rebuilt empty.
        if (oldVersion < 5) {
            Log.d(TAG, "onUpgrade: oldV = " + oldVersion + ", newV = " + newVersion + ", old < 5");
            try {
                TableUtils.dropTable(connectionSource, MoshafType.class, true);
                TableUtils.createTableIfNotExists(connectionSource, MoshafType.class);
            } catch (SQLException | java.sql.SQLException ex) {
                Log.e(TAG, "exception during onCreate", ex);
                throw new RuntimeException(ex);
            }
        }
    }


    /**
     * Drops six model tables with ignoreErrors set, so a table that does not exist is skipped
     * instead of failing; Playlist, Track, TrackPlaylist and the other tables keep their data.
     */
    private void dropOldTables(ConnectionSource connectionSource) throws java.sql.SQLException {
        TableUtils.dropTable(connectionSource, Language.class, true);
        TableUtils.dropTable(connectionSource, Reciter.class, true);
        TableUtils.dropTable(connectionSource, ReciterTranslation.class, true);
        TableUtils.dropTable(connectionSource, Sora.class, true);
        TableUtils.dropTable(connectionSource, SoraLanguage.class, true);
        TableUtils.dropTable(connectionSource, MoshafType.class, true);
    }


    /**
     * Returns the shared helper, creating and opening it on the first call; later calls ignore the
     * context they pass.
     */
    public static DataBaseHelper getDefaultInstance(Context context) {
        init(context);
        return mDataBaseHelper;
    }

    public static void init(Context context) {
        if (mDataBaseHelper == null) {
            Log.d(TAG, "init: CALLED");
            mDataBaseHelper = new DataBaseHelper(context);
            // Opening here forces onCreate or onUpgrade to run during init instead of on the first
            // query.
            mDataBaseHelper.getWritableDatabase();
        }
    }

}
