/*
 * Stores, deletes and reads rows of the `Moshaf` table through Room, turning each row into a
 * `MoshafEntity` and back. Writes go through two adapters built once in the constructor. Each
 * write runs inside its own explicit transaction and is suspended via `CoroutinesRoom.execute`.
 * One-shot reads acquire a `RoomSQLiteQuery`, bind arguments, run it once and release it.
 * Observable reads wrap the same query in a Flow that re-runs whenever Room reports a change to
 * the `Moshaf` table. All readers map columns to the same eight-argument `MoshafEntity`
 * constructor, with the two name columns nullable and `isFav` stored as 0 or 1.
 */
package my.gardatra.mp3quran.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import my.gardatra.mp3quran.core.database.entity.MoshafEntity;

/**
 * Implements `MoshafDao` against one `RoomDatabase`. The database and the two adapters are its
 * only state, all final and set in the constructor. Every query method builds its own statement,
 * so calls share nothing except the database and the adapters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MoshafDao_Impl implements MoshafDao {
  // Shared by every method. It is used for explicit transactions, for cursor queries through
  // `DBUtil`, and as the source of table-change notifications for the Flows.
  private final RoomDatabase __db;

  // Reused for every `insertMoshaf` call. Its SQL and bind order must stay in step with the column
  // order listed in `createQuery`.
  private final EntityInsertionAdapter<MoshafEntity> __insertionAdapterOfMoshafEntity;

  // Reused for every `deleteMoshaf` call. Only the entity's `moshafId` is read, so the other
  // fields of the passed entity play no part in which row is removed.
  private final EntityDeletionOrUpdateAdapter<MoshafEntity> __deletionAdapterOfMoshafEntity;

  // Building the adapters here, instead of per call, lets each adapter keep its compiled statement
  // across calls on the same database.
  public MoshafDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMoshafEntity = new EntityInsertionAdapter<MoshafEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes an insert that conflicts with a unique constraint overwrite the
        // existing row instead of failing. Inserting an entity whose key is already stored
        // therefore acts as an update of all eight columns.
        return "INSERT OR REPLACE INTO `Moshaf` (`moshafId`,`moshafBaseUrl`,`reciterId`,`moshafTypeId`,`tracks`,`moshafName`,`moshafDefaultName`,`isFav`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final MoshafEntity value) {
        // Placeholders are 1-based and follow the column list above: 1 moshafId, 2 moshafBaseUrl,
        // 3 reciterId, 4 moshafTypeId, 5 tracks, 6 moshafName, 7 moshafDefaultName, 8 isFav.
        // Reordering either side without the other would store values in the wrong columns.
        stmt.bindLong(1, value.getMoshafId());
        // The base URL and tracks strings are bound without a null check, so callers are expected
        // to supply non-null values for them. Only the two name fields get a `bindNull` branch.
        stmt.bindString(2, value.getMoshafBaseUrl());
        stmt.bindLong(3, value.getReciterId());
        stmt.bindLong(4, value.getMoshafType());
        stmt.bindString(5, value.getMoshafTracks());
        // `moshafName` and `moshafDefaultName` are the nullable columns. A null entity field
        // becomes SQL NULL, which the readers map back to null via `isNull`.
        if (value.getMoshafName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMoshafName());
        }
        if (value.getMoshafDefaultName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMoshafDefaultName());
        }
        // The boolean is stored as an integer: true writes 1 and false writes 0. Readers treat any
        // non-zero value as true.
        final int _tmp = value.getMoshafIsFav() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    this.__deletionAdapterOfMoshafEntity = new EntityDeletionOrUpdateAdapter<MoshafEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches on `moshafId` alone. Deleting an entity with no matching row affects zero rows
        // and does not raise an error here.
        return "DELETE FROM `Moshaf` WHERE `moshafId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final MoshafEntity value) {
        stmt.bindLong(1, value.getMoshafId());
      }
    };
  }

  // Suspends until the row is written and then resumes with `Unit`. The `true` flag passed to
  // `execute` marks the work as transactional, and the callable also opens its own transaction
  // around the insert.
  @Override
  public Object insertMoshaf(final MoshafEntity Moshaf,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // A transaction is begun before the adapter runs, and `endTransaction` sits in `finally`.
        // If the insert throws, `setTransactionSuccessful` is skipped and ending the transaction
        // rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfMoshafEntity.insert(Moshaf);
          // This must come after the insert and before `endTransaction`. Only a transaction marked
          // successful commits when it ends.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Removes the row whose `moshafId` equals the entity's id. It uses the same begin,
  // mark-successful, end-in-finally pattern as `insertMoshaf`, so a failure leaves the table
  // unchanged.
  @Override
  public Object deleteMoshaf(final MoshafEntity Moshaf,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // `handle` runs the DELETE with the entity's id bound. It returns the affected row
          // count, which this method ignores.
          __deletionAdapterOfMoshafEntity.handle(Moshaf);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Emits the full table as a list and emits again after every change Room records on `Moshaf`. An
  // empty table yields an empty list rather than no emission.
  @Override
  public Flow<List<MoshafEntity>> getMoshafs() {
    final String _sql = "SELECT * FROM Moshaf";
    // The second argument is the number of bind placeholders. It is zero here because the SQL has
    // no `?`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells Room which invalidations re-run the callable. Only writes to
    // `Moshaf` trigger a new emission. `false` means the query is not run inside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Moshaf"}, new Callable<List<MoshafEntity>>() {
      @Override
      @NonNull
      public List<MoshafEntity> call() throws Exception {
        // Each run of the callable opens a fresh cursor on the same shared statement. This is why
        // the statement is kept alive between emissions and not released in the `finally` below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, so the mapping survives a
          // different physical column order in `SELECT *`. A column missing from the result throws
          // instead of reading the wrong data.
          final int _cursorIndexOfMoshafId = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafId");
          final int _cursorIndexOfMoshafBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafBaseUrl");
          final int _cursorIndexOfReciterId = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterId");
          final int _cursorIndexOfMoshafType = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafTypeId");
          final int _cursorIndexOfMoshafTracks = CursorUtil.getColumnIndexOrThrow(_cursor, "tracks");
          final int _cursorIndexOfMoshafName = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafName");
          final int _cursorIndexOfMoshafDefaultName = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafDefaultName");
          final int _cursorIndexOfMoshafIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
          // The list is presized to the cursor's row count, so adding every row needs no regrowth.
          final List<MoshafEntity> _result = new ArrayList<MoshafEntity>(_cursor.getCount());
          // `moveToNext` starts before the first row. The loop therefore visits each row once and
          // exits immediately on an empty result.
          while(_cursor.moveToNext()) {
            final MoshafEntity _item;
            final int _tmpMoshafId;
            _tmpMoshafId = _cursor.getInt(_cursorIndexOfMoshafId);
            final String _tmpMoshafBaseUrl;
            _tmpMoshafBaseUrl = _cursor.getString(_cursorIndexOfMoshafBaseUrl);
            final int _tmpReciterId;
            _tmpReciterId = _cursor.getInt(_cursorIndexOfReciterId);
            final int _tmpMoshafType;
            _tmpMoshafType = _cursor.getInt(_cursorIndexOfMoshafType);
            final String _tmpMoshafTracks;
            _tmpMoshafTracks = _cursor.getString(_cursorIndexOfMoshafTracks);
            final String _tmpMoshafName;
            // A NULL cell is checked explicitly and turned into a Java null. This mirrors the
            // `bindNull` branch on the write side.
            if (_cursor.isNull(_cursorIndexOfMoshafName)) {
              _tmpMoshafName = null;
            } else {
              _tmpMoshafName = _cursor.getString(_cursorIndexOfMoshafName);
            }
            final String _tmpMoshafDefaultName;
            if (_cursor.isNull(_cursorIndexOfMoshafDefaultName)) {
              _tmpMoshafDefaultName = null;
            } else {
              _tmpMoshafDefaultName = _cursor.getString(_cursorIndexOfMoshafDefaultName);
            }
            final boolean _tmpMoshafIsFav;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMoshafIsFav);
            // Any non-zero stored value maps to true. For example, a stored 1 gives true and a
            // stored 0 gives false.
            _tmpMoshafIsFav = _tmp != 0;
            _item = new MoshafEntity(_tmpMoshafId,_tmpMoshafBaseUrl,_tmpReciterId,_tmpMoshafType,_tmpMoshafTracks,_tmpMoshafName,_tmpMoshafDefaultName,_tmpMoshafIsFav);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The statement must outlive each emission because
          // the Flow may re-run the same callable.
          _cursor.close();
        }
      }

      // The shared statement is released when the callable object is finalized. This ties its
      // lifetime to the Flow's callable rather than to any single query run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspends and resumes with the row whose `moshafId` equals `id`, or with null when no row
  // matches.
  @Override
  public Object getMoshafById(final int id, final Continuation<? super MoshafEntity> continuation) {
    final String _sql = "SELECT * FROM Moshaf WHERE moshafId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The cancellation signal is handed to `execute`, so cancelling the calling coroutine can
    // interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MoshafEntity>() {
      @Override
      @Nullable
      public MoshafEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMoshafId = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafId");
          final int _cursorIndexOfMoshafBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafBaseUrl");
          final int _cursorIndexOfReciterId = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterId");
          final int _cursorIndexOfMoshafType = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafTypeId");
          final int _cursorIndexOfMoshafTracks = CursorUtil.getColumnIndexOrThrow(_cursor, "tracks");
          final int _cursorIndexOfMoshafName = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafName");
          final int _cursorIndexOfMoshafDefaultName = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafDefaultName");
          final int _cursorIndexOfMoshafIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
          final MoshafEntity _result;
          // Only the first row is read. Any further rows with the same id would be ignored, and an
          // empty cursor takes the null branch.
          if (_cursor.moveToFirst()) {
            final int _tmpMoshafId;
            _tmpMoshafId = _cursor.getInt(_cursorIndexOfMoshafId);
            final String _tmpMoshafBaseUrl;
            _tmpMoshafBaseUrl = _cursor.getString(_cursorIndexOfMoshafBaseUrl);
            final int _tmpReciterId;
            _tmpReciterId = _cursor.getInt(_cursorIndexOfReciterId);
            final int _tmpMoshafType;
            _tmpMoshafType = _cursor.getInt(_cursorIndexOfMoshafType);
            final String _tmpMoshafTracks;
            _tmpMoshafTracks = _cursor.getString(_cursorIndexOfMoshafTracks);
            final String _tmpMoshafName;
            if (_cursor.isNull(_cursorIndexOfMoshafName)) {
              _tmpMoshafName = null;
            } else {
              _tmpMoshafName = _cursor.getString(_cursorIndexOfMoshafName);
            }
            final String _tmpMoshafDefaultName;
            if (_cursor.isNull(_cursorIndexOfMoshafDefaultName)) {
              _tmpMoshafDefaultName = null;
            } else {
              _tmpMoshafDefaultName = _cursor.getString(_cursorIndexOfMoshafDefaultName);
            }
            final boolean _tmpMoshafIsFav;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMoshafIsFav);
            _tmpMoshafIsFav = _tmp != 0;
            _result = new MoshafEntity(_tmpMoshafId,_tmpMoshafBaseUrl,_tmpReciterId,_tmpMoshafType,_tmpMoshafTracks,_tmpMoshafName,_tmpMoshafDefaultName,_tmpMoshafIsFav);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Unlike the Flow readers, this statement is used exactly once. It is released together
          // with the cursor as soon as the single run finishes, whether or not mapping threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns, once, the moshafs of one reciter that have at least one row in `Track` with a
  // `playDate` greater than 0. The result is ordered by `moshafName`.
  @Override
  public Object getMoshafsWithReciterIdWithPlayedTracks(final int reciterId,
      final Continuation<? super List<MoshafEntity>> continuation) {
    // The inner join yields one row per matching track, and DISTINCT folds these back to one row
    // per moshaf. For example, a moshaf with 3 played tracks produces 3 joined rows but 1 result
    // row. In SQLite's ascending order, rows with a NULL `moshafName` sort first.
    final String _sql = "\n"
            + "        SELECT DISTINCT Moshaf.moshafId,\n"
            + "        Moshaf.moshafTypeId,\n"
            + "        Moshaf.reciterId,\n"
            + "        Moshaf.moshafBaseUrl,\n"
            + "        Moshaf.tracks,\n"
            + "        Moshaf.isFav,\n"
            + "        Moshaf.moshafName,\n"
            + "        Moshaf.moshafDefaultName\n"
            + "        FROM Moshaf\n"
            + "        INNER JOIN Track\n"
            + "        ON Moshaf.moshafId = Track.moshafId\n"
            + "        WHERE Track.playDate > 0 AND Moshaf.reciterId = ?\n"
            + "        ORDER BY Moshaf.moshafName\n"
            + "        ";
    // Exactly one placeholder, the reciter id. `playDate > 0` is a literal in the SQL and is not
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, reciterId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // This is a one-shot suspend call, not a Flow, so later changes to `Moshaf` or `Track` are not
    // observed.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MoshafEntity>>() {
      @Override
      @NonNull
      public List<MoshafEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are read by fixed position, not by name. Positions 0 to 7 follow the SELECT
          // list above: moshafId, moshafTypeId, reciterId, moshafBaseUrl, tracks, isFav,
          // moshafName, moshafDefaultName. Reordering that list requires renumbering every read
          // below.
          final List<MoshafEntity> _result = new ArrayList<MoshafEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MoshafEntity _item;
            final int _tmpMoshafId;
            _tmpMoshafId = _cursor.getInt(0);
            final int _tmpMoshafType;
            _tmpMoshafType = _cursor.getInt(1);
            final int _tmpReciterId;
            _tmpReciterId = _cursor.getInt(2);
            final String _tmpMoshafBaseUrl;
            _tmpMoshafBaseUrl = _cursor.getString(3);
            final String _tmpMoshafTracks;
            _tmpMoshafTracks = _cursor.getString(4);
            final boolean _tmpMoshafIsFav;
            final int _tmp;
            // Position 5 is `isFav`, read before the names because that is its place in the SELECT
            // list. Any non-zero value becomes true.
            _tmp = _cursor.getInt(5);
            _tmpMoshafIsFav = _tmp != 0;
            final String _tmpMoshafName;
            if (_cursor.isNull(6)) {
              _tmpMoshafName = null;
            } else {
              _tmpMoshafName = _cursor.getString(6);
            }
            final String _tmpMoshafDefaultName;
            if (_cursor.isNull(7)) {
              _tmpMoshafDefaultName = null;
            } else {
              _tmpMoshafDefaultName = _cursor.getString(7);
            }
            _item = new MoshafEntity(_tmpMoshafId,_tmpMoshafBaseUrl,_tmpReciterId,_tmpMoshafType,_tmpMoshafTracks,_tmpMoshafName,_tmpMoshafDefaultName,_tmpMoshafIsFav);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the statement are both released after the single run, as in
          // `getMoshafById`.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Observes moshafs matching both `reciterId` and `moshafTypeId` exactly. The query reads only
  // the `Moshaf` table, so the play state of tracks has no effect on which rows are returned.
  @Override
  public Flow<List<MoshafEntity>> getMoshafsWithReciterIdWithPlayedTracks(final int reciterId,
      final int moshafTypeId) {
    final String _sql = "SELECT * FROM Moshaf WHERE reciterId = ? AND moshafTypeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding order follows the placeholders in the SQL: 1 is the reciter id and 2 is the type id.
    _statement.bindLong(_argIndex, reciterId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, moshafTypeId);
    // Re-runs on every `Moshaf` change, like `getMoshafs`. An empty match emits an empty list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Moshaf"}, new Callable<List<MoshafEntity>>() {
      @Override
      @NonNull
      public List<MoshafEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMoshafId = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafId");
          final int _cursorIndexOfMoshafBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafBaseUrl");
          final int _cursorIndexOfReciterId = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterId");
          final int _cursorIndexOfMoshafType = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafTypeId");
          final int _cursorIndexOfMoshafTracks = CursorUtil.getColumnIndexOrThrow(_cursor, "tracks");
          final int _cursorIndexOfMoshafName = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafName");
          final int _cursorIndexOfMoshafDefaultName = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafDefaultName");
          final int _cursorIndexOfMoshafIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
          final List<MoshafEntity> _result = new ArrayList<MoshafEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MoshafEntity _item;
            final int _tmpMoshafId;
            _tmpMoshafId = _cursor.getInt(_cursorIndexOfMoshafId);
            final String _tmpMoshafBaseUrl;
            _tmpMoshafBaseUrl = _cursor.getString(_cursorIndexOfMoshafBaseUrl);
            final int _tmpReciterId;
            _tmpReciterId = _cursor.getInt(_cursorIndexOfReciterId);
            final int _tmpMoshafType;
            _tmpMoshafType = _cursor.getInt(_cursorIndexOfMoshafType);
            final String _tmpMoshafTracks;
            _tmpMoshafTracks = _cursor.getString(_cursorIndexOfMoshafTracks);
            final String _tmpMoshafName;
            if (_cursor.isNull(_cursorIndexOfMoshafName)) {
              _tmpMoshafName = null;
            } else {
              _tmpMoshafName = _cursor.getString(_cursorIndexOfMoshafName);
            }
            final String _tmpMoshafDefaultName;
            if (_cursor.isNull(_cursorIndexOfMoshafDefaultName)) {
              _tmpMoshafDefaultName = null;
            } else {
              _tmpMoshafDefaultName = _cursor.getString(_cursorIndexOfMoshafDefaultName);
            }
            final boolean _tmpMoshafIsFav;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMoshafIsFav);
            _tmpMoshafIsFav = _tmp != 0;
            _item = new MoshafEntity(_tmpMoshafId,_tmpMoshafBaseUrl,_tmpReciterId,_tmpMoshafType,_tmpMoshafTracks,_tmpMoshafName,_tmpMoshafDefaultName,_tmpMoshafIsFav);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The two-argument statement is kept for the whole life of the Flow's callable and is freed
      // only here.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes one reciter's moshafs whose `isFav` equals the given flag. Passing false returns the
  // non-favourites rather than all rows.
  @Override
  public Flow<List<MoshafEntity>> getFavMoshafsWithReciter(final int reciterId,
      final boolean isFavorite) {
    final String _sql = "SELECT * FROM Moshaf WHERE reciterId = ? AND isFav = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, reciterId);
    _argIndex = 2;
    // The flag is encoded the same way as on insert, true as 1 and false as 0. An `isFav = ?`
    // comparison then matches rows written by `insertMoshaf`.
    final int _tmp = isFavorite ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Moshaf"}, new Callable<List<MoshafEntity>>() {
      @Override
      @NonNull
      public List<MoshafEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMoshafId = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafId");
          final int _cursorIndexOfMoshafBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafBaseUrl");
          final int _cursorIndexOfReciterId = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterId");
          final int _cursorIndexOfMoshafType = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafTypeId");
          final int _cursorIndexOfMoshafTracks = CursorUtil.getColumnIndexOrThrow(_cursor, "tracks");
          final int _cursorIndexOfMoshafName = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafName");
          final int _cursorIndexOfMoshafDefaultName = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafDefaultName");
          final int _cursorIndexOfMoshafIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
          final List<MoshafEntity> _result = new ArrayList<MoshafEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MoshafEntity _item;
            final int _tmpMoshafId;
            _tmpMoshafId = _cursor.getInt(_cursorIndexOfMoshafId);
            final String _tmpMoshafBaseUrl;
            _tmpMoshafBaseUrl = _cursor.getString(_cursorIndexOfMoshafBaseUrl);
            final int _tmpReciterId;
            _tmpReciterId = _cursor.getInt(_cursorIndexOfReciterId);
            final int _tmpMoshafType;
            _tmpMoshafType = _cursor.getInt(_cursorIndexOfMoshafType);
            final String _tmpMoshafTracks;
            _tmpMoshafTracks = _cursor.getString(_cursorIndexOfMoshafTracks);
            final String _tmpMoshafName;
            if (_cursor.isNull(_cursorIndexOfMoshafName)) {
              _tmpMoshafName = null;
            } else {
              _tmpMoshafName = _cursor.getString(_cursorIndexOfMoshafName);
            }
            final String _tmpMoshafDefaultName;
            if (_cursor.isNull(_cursorIndexOfMoshafDefaultName)) {
              _tmpMoshafDefaultName = null;
            } else {
              _tmpMoshafDefaultName = _cursor.getString(_cursorIndexOfMoshafDefaultName);
            }
            final boolean _tmpMoshafIsFav;
            // This value is kept apart from the outer `_tmp`, which holds the bound filter value,
            // so the per-row read does not reuse that name.
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfMoshafIsFav);
            _tmpMoshafIsFav = _tmp_1 != 0;
            _item = new MoshafEntity(_tmpMoshafId,_tmpMoshafBaseUrl,_tmpReciterId,_tmpMoshafType,_tmpMoshafTracks,_tmpMoshafName,_tmpMoshafDefaultName,_tmpMoshafIsFav);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the statement that every emission of this Flow reused.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes every moshaf whose `moshafTypeId` equals the argument, across all reciters.
  @Override
  public Flow<List<MoshafEntity>> getMoshafsWithMoshafType(final int moshafTypeId) {
    final String _sql = "SELECT * FROM Moshaf WHERE moshafTypeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, moshafTypeId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Moshaf"}, new Callable<List<MoshafEntity>>() {
      @Override
      @NonNull
      public List<MoshafEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMoshafId = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafId");
          final int _cursorIndexOfMoshafBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafBaseUrl");
          final int _cursorIndexOfReciterId = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterId");
          final int _cursorIndexOfMoshafType = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafTypeId");
          final int _cursorIndexOfMoshafTracks = CursorUtil.getColumnIndexOrThrow(_cursor, "tracks");
          final int _cursorIndexOfMoshafName = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafName");
          final int _cursorIndexOfMoshafDefaultName = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafDefaultName");
          final int _cursorIndexOfMoshafIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
          final List<MoshafEntity> _result = new ArrayList<MoshafEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MoshafEntity _item;
            final int _tmpMoshafId;
            _tmpMoshafId = _cursor.getInt(_cursorIndexOfMoshafId);
            final String _tmpMoshafBaseUrl;
            _tmpMoshafBaseUrl = _cursor.getString(_cursorIndexOfMoshafBaseUrl);
            final int _tmpReciterId;
            _tmpReciterId = _cursor.getInt(_cursorIndexOfReciterId);
            final int _tmpMoshafType;
            _tmpMoshafType = _cursor.getInt(_cursorIndexOfMoshafType);
            final String _tmpMoshafTracks;
            _tmpMoshafTracks = _cursor.getString(_cursorIndexOfMoshafTracks);
            final String _tmpMoshafName;
            if (_cursor.isNull(_cursorIndexOfMoshafName)) {
              _tmpMoshafName = null;
            } else {
              _tmpMoshafName = _cursor.getString(_cursorIndexOfMoshafName);
            }
            final String _tmpMoshafDefaultName;
            if (_cursor.isNull(_cursorIndexOfMoshafDefaultName)) {
              _tmpMoshafDefaultName = null;
            } else {
              _tmpMoshafDefaultName = _cursor.getString(_cursorIndexOfMoshafDefaultName);
            }
            final boolean _tmpMoshafIsFav;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMoshafIsFav);
            _tmpMoshafIsFav = _tmp != 0;
            _item = new MoshafEntity(_tmpMoshafId,_tmpMoshafBaseUrl,_tmpReciterId,_tmpMoshafType,_tmpMoshafTracks,_tmpMoshafName,_tmpMoshafDefaultName,_tmpMoshafIsFav);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes every moshaf of one type filtered by favourite state.
  @Override
  public Flow<List<MoshafEntity>> getFavMoshafsWithMoshafType(final int moshafTypeId,
      final boolean isFav) {
    // The SQL lists `isFav` first, so placeholder 1 takes the encoded flag and placeholder 2 takes
    // the type id. This is the reverse of the parameter order.
    final String _sql = "SELECT * FROM Moshaf WHERE isFav = ? AND moshafTypeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp = isFav ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, moshafTypeId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Moshaf"}, new Callable<List<MoshafEntity>>() {
      @Override
      @NonNull
      public List<MoshafEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMoshafId = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafId");
          final int _cursorIndexOfMoshafBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafBaseUrl");
          final int _cursorIndexOfReciterId = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterId");
          final int _cursorIndexOfMoshafType = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafTypeId");
          final int _cursorIndexOfMoshafTracks = CursorUtil.getColumnIndexOrThrow(_cursor, "tracks");
          final int _cursorIndexOfMoshafName = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafName");
          final int _cursorIndexOfMoshafDefaultName = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafDefaultName");
          final int _cursorIndexOfMoshafIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
          final List<MoshafEntity> _result = new ArrayList<MoshafEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MoshafEntity _item;
            final int _tmpMoshafId;
            _tmpMoshafId = _cursor.getInt(_cursorIndexOfMoshafId);
            final String _tmpMoshafBaseUrl;
            _tmpMoshafBaseUrl = _cursor.getString(_cursorIndexOfMoshafBaseUrl);
            final int _tmpReciterId;
            _tmpReciterId = _cursor.getInt(_cursorIndexOfReciterId);
            final int _tmpMoshafType;
            _tmpMoshafType = _cursor.getInt(_cursorIndexOfMoshafType);
            final String _tmpMoshafTracks;
            _tmpMoshafTracks = _cursor.getString(_cursorIndexOfMoshafTracks);
            final String _tmpMoshafName;
            if (_cursor.isNull(_cursorIndexOfMoshafName)) {
              _tmpMoshafName = null;
            } else {
              _tmpMoshafName = _cursor.getString(_cursorIndexOfMoshafName);
            }
            final String _tmpMoshafDefaultName;
            if (_cursor.isNull(_cursorIndexOfMoshafDefaultName)) {
              _tmpMoshafDefaultName = null;
            } else {
              _tmpMoshafDefaultName = _cursor.getString(_cursorIndexOfMoshafDefaultName);
            }
            final boolean _tmpMoshafIsFav;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfMoshafIsFav);
            _tmpMoshafIsFav = _tmp_1 != 0;
            _item = new MoshafEntity(_tmpMoshafId,_tmpMoshafBaseUrl,_tmpReciterId,_tmpMoshafType,_tmpMoshafTracks,_tmpMoshafName,_tmpMoshafDefaultName,_tmpMoshafIsFav);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes the moshafs that match all three filters at once: reciter, type and favourite flag.
  @Override
  public Flow<List<MoshafEntity>> getFavMoshafsWithMoshafTypeAndReciterId(final int reciterId,
      final int moshafTypeId, final boolean isFav) {
    // The placeholder order here is reciter, type, flag. It matches the parameter order, and the
    // bind calls below follow it.
    final String _sql = "SELECT * FROM Moshaf WHERE reciterId = ? AND moshafTypeId = ? AND isFav = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, reciterId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, moshafTypeId);
    _argIndex = 3;
    // The flag is bound last, as placeholder 3, encoded as 1 for true and 0 for false.
    final int _tmp = isFav ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Moshaf"}, new Callable<List<MoshafEntity>>() {
      @Override
      @NonNull
      public List<MoshafEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMoshafId = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafId");
          final int _cursorIndexOfMoshafBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafBaseUrl");
          final int _cursorIndexOfReciterId = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterId");
          final int _cursorIndexOfMoshafType = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafTypeId");
          final int _cursorIndexOfMoshafTracks = CursorUtil.getColumnIndexOrThrow(_cursor, "tracks");
          final int _cursorIndexOfMoshafName = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafName");
          final int _cursorIndexOfMoshafDefaultName = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafDefaultName");
          final int _cursorIndexOfMoshafIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
          final List<MoshafEntity> _result = new ArrayList<MoshafEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MoshafEntity _item;
            final int _tmpMoshafId;
            _tmpMoshafId = _cursor.getInt(_cursorIndexOfMoshafId);
            final String _tmpMoshafBaseUrl;
            _tmpMoshafBaseUrl = _cursor.getString(_cursorIndexOfMoshafBaseUrl);
            final int _tmpReciterId;
            _tmpReciterId = _cursor.getInt(_cursorIndexOfReciterId);
            final int _tmpMoshafType;
            _tmpMoshafType = _cursor.getInt(_cursorIndexOfMoshafType);
            final String _tmpMoshafTracks;
            _tmpMoshafTracks = _cursor.getString(_cursorIndexOfMoshafTracks);
            final String _tmpMoshafName;
            if (_cursor.isNull(_cursorIndexOfMoshafName)) {
              _tmpMoshafName = null;
            } else {
              _tmpMoshafName = _cursor.getString(_cursorIndexOfMoshafName);
            }
            final String _tmpMoshafDefaultName;
            if (_cursor.isNull(_cursorIndexOfMoshafDefaultName)) {
              _tmpMoshafDefaultName = null;
            } else {
              _tmpMoshafDefaultName = _cursor.getString(_cursorIndexOfMoshafDefaultName);
            }
            final boolean _tmpMoshafIsFav;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfMoshafIsFav);
            _tmpMoshafIsFav = _tmp_1 != 0;
            _item = new MoshafEntity(_tmpMoshafId,_tmpMoshafBaseUrl,_tmpReciterId,_tmpMoshafType,_tmpMoshafTracks,_tmpMoshafName,_tmpMoshafDefaultName,_tmpMoshafIsFav);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The three-argument statement stays bound and reusable until this finalizer releases it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspends and resumes with whether any `Moshaf` row has the given reciter and type and a
  // `tracks` text containing the given sora id.
  @Override
  public Object isExists(final int reciterId, final int moshafType, final int soraId,
      final Continuation<? super Boolean> continuation) {
    // The outer SELECT EXISTS returns exactly one row holding 1 or 0, which lets SQLite stop at
    // the first match. The LIKE pattern is built in SQL by wrapping the bound value in `%`, so a
    // sora id of 5 becomes the pattern `%5%` matched against the text of `tracks`.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM Moshaf WHERE reciterId = ? AND moshafTypeId = ? AND tracks LIKE '%' || ? || '%')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, reciterId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, moshafType);
    _argIndex = 3;
    // The sora id is bound as an integer. SQLite converts it to text when concatenating it into
    // the LIKE pattern.
    _statement.bindLong(_argIndex, soraId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // Column 0 holds the EXISTS result, where non-zero means true. The `false` branch is
          // taken only if the cursor unexpectedly has no row.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp != 0;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          // The cursor and the statement are both freed after the single check.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list because every mapped field is an int, a String or a boolean stored as an
  // integer. Reading or writing these rows needs no type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
