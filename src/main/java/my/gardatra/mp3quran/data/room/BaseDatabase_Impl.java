/*
 * Room's concrete database over the Verses and AudioTiming tables. createOpenHelper wires a
 * RoomOpenHelper delegate at schema version 2 that creates, drops and validates exactly those two
 * tables; on open it records the connection and starts invalidation tracking.
 * createInvalidationTracker watches the same two tables. versesDao lazily builds one shared DAO.
 * clearAllTables empties both tables in one transaction and then compacts the file.
 */
package my.gardatra.mp3quran.data.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import my.gardatra.mp3quran.data.room.dao.VersesDao;
import my.gardatra.mp3quran.data.room.dao.VersesDao_Impl;

/**
 * The identity hash is also stored in the room_master_table of the asset verses_database.db
 * (made by tools/verses_database.sql), so the copied database opens without a migration.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BaseDatabase_Impl extends BaseDatabase {
  // volatile so the unlocked read in versesDao sees a fully built DAO created on another thread.
  private volatile VersesDao _versesDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 2 is the schema version the open helper compares with the version stored in the database
    // file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // These columns must match onValidateSchema exactly; changing one side alone makes opening
        // fail validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Verses` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `numberInSura` INTEGER NOT NULL, `suraNumber` INTEGER NOT NULL, `rewayaId` INTEGER NOT NULL, `versesCleanText` TEXT NOT NULL, `versesUthmaniText` TEXT NOT NULL)");
        // verseId and reciterId are the only nullable columns here, matching their notNull false
        // entries in validation and the null checks in the DAO.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AudioTiming` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `surahNumber` INTEGER NOT NULL, `timeOfEnding` INTEGER NOT NULL, `verseId` INTEGER, `reciterId` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash; RoomOpenHelper compares it with the hash passed to its
        // constructor to detect a schema change at an unchanged version.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cf8de86b5e62124a0fea5a4e2443cd19')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Verses`");
        db.execSQL("DROP TABLE IF EXISTS `AudioTiming`");
        // Callbacks run only after both tables are dropped, so onDestructiveMigration sees them
        // gone.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Set first, so invalidation tracking and the open callbacks work against this opened
        // connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Expected shape of each column: name, type, notNull flag and primary-key position (1 for
        // id, 0 otherwise). TableInfo.read gathers the same facts from the file, and equals
        // compares the two.
        final HashMap<String, TableInfo.Column> _columnsVerses = new HashMap<String, TableInfo.Column>(6);
        _columnsVerses.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerses.put("numberInSura", new TableInfo.Column("numberInSura", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerses.put("suraNumber", new TableInfo.Column("suraNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerses.put("rewayaId", new TableInfo.Column("rewayaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerses.put("versesCleanText", new TableInfo.Column("versesCleanText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerses.put("versesUthmaniText", new TableInfo.Column("versesUthmaniText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVerses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVerses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVerses = new TableInfo("Verses", _columnsVerses, _foreignKeysVerses, _indicesVerses);
        final TableInfo _existingVerses = TableInfo.read(db, "Verses");
        // The first mismatch returns a failed result carrying both descriptions, which
        // RoomOpenHelper treats as an error; AudioTiming is then not checked.
        if (!_infoVerses.equals(_existingVerses)) {
          return new RoomOpenHelper.ValidationResult(false, "Verses(my.gardatra.mp3quran.data.room.entity.Verses).\n"
                  + " Expected:\n" + _infoVerses + "\n"
                  + " Found:\n" + _existingVerses);
        }
        final HashMap<String, TableInfo.Column> _columnsAudioTiming = new HashMap<String, TableInfo.Column>(5);
        _columnsAudioTiming.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTiming.put("surahNumber", new TableInfo.Column("surahNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTiming.put("timeOfEnding", new TableInfo.Column("timeOfEnding", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTiming.put("verseId", new TableInfo.Column("verseId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTiming.put("reciterId", new TableInfo.Column("reciterId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioTiming = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioTiming = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioTiming = new TableInfo("AudioTiming", _columnsAudioTiming, _foreignKeysAudioTiming, _indicesAudioTiming);
        final TableInfo _existingAudioTiming = TableInfo.read(db, "AudioTiming");
        if (!_infoAudioTiming.equals(_existingAudioTiming)) {
          return new RoomOpenHelper.ValidationResult(false, "AudioTiming(my.gardatra.mp3quran.data.room.entity.AudioTiming).\n"
                  + " Expected:\n" + _infoAudioTiming + "\n"
                  + " Found:\n" + _existingAudioTiming);
        }
        // Both tables matched; any other table present in the file is not examined.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cf8de86b5e62124a0fea5a4e2443cd19", "cf8de86b5e62124a0fea5a4e2443cd19");
    // The file name comes from the configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps stay empty and only the two base
    // tables are watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Verses","AudioTiming");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread, since the deletes, checkpoint and VACUUM can be slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Verses`");
      _db.execSQL("DELETE FROM `AudioTiming`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it also runs after a failed delete. FULL copies WAL pages into the
      // main file before VACUUM rewrites it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public VersesDao versesDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check under
    // the lock stops two threads from creating two DAOs.
    if (_versesDao != null) {
      return _versesDao;
    } else {
      synchronized(this) {
        if(_versesDao == null) {
          _versesDao = new VersesDao_Impl(this);
        }
        return _versesDao;
      }
    }
  }
}
