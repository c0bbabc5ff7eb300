/*
 * Maps rows of the `Reciter` table to and from `ReciterEntity` objects for the `ReciterDao`
 * interface, using Room on top of SQLite. Writes (insert, insertAll, delete) go through two
 * statement adapters built once in the constructor, and each write runs in its own transaction.
 * Reads build a parameterised SQL statement, bind any argument, then run it through
 * `CoroutinesRoom.execute` so the result reaches the caller's coroutine. The read callbacks all
 * convert rows to entities the same way: look up column indexes by name, then read one
 * `ReciterEntity` per row. Every method uses the one `RoomDatabase` passed to the constructor.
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

import my.gardatra.mp3quran.core.database.entity.ReciterEntity;

/**
 * Each public method returns `Object` and takes a `Continuation`, which is how a Kotlin suspend
 * function looks from Java. The real result is delivered through `$completion` once the database
 * work finishes.
 */
public final class ReciterDao_Impl implements ReciterDao {
  /**
   * The single database that the adapters, transactions and queries all use. It is fixed at
   * construction, so every method on one instance works against the same file.
   */
  private final RoomDatabase __db;

  /**
   * Holds the prepared INSERT statement for `Reciter` rows. Both `insert` and `insertAll` reuse
   * it, so the column list and bind order are defined in one place.
   */
  private final EntityInsertionAdapter<ReciterEntity> __insertionAdapterOfReciterEntity;

  /**
   * Holds the prepared DELETE statement, which matches rows by primary key only.
   */
  private final EntityDeletionOrUpdateAdapter<ReciterEntity> __deletionAdapterOfReciterEntity;

  /**
   * Both adapters are created here, before any method can run, so every call can reuse them.
   */
  public ReciterDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReciterEntity = new EntityInsertionAdapter<ReciterEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR ABORT, a row whose `reciterId` already exists fails the statement with a
        // constraint error instead of replacing the row. The six placeholders line up, in order,
        // with bind indexes 1 to 6 below.
        return "INSERT OR ABORT INTO `Reciter` (`reciterId`,`reciterBaseUrl`,`languageKey`,`reciterName`,`reciterDefaultName`,`letter`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ReciterEntity entity) {
        // SQLite bind indexes start at 1, and each index must match the position of its column in
        // the INSERT column list above. Swapping two `bindString` calls would store values in the
        // wrong columns without any error.
        statement.bindLong(1, entity.getReciterId());
        statement.bindString(2, entity.getReciterBaseUrl());
        statement.bindString(3, entity.getLanguageKey());
        statement.bindString(4, entity.getReciterName());
        statement.bindString(5, entity.getReciterDefaultName());
        statement.bindString(6, entity.getLetter());
      }
    };
    this.__deletionAdapterOfReciterEntity = new EntityDeletionOrUpdateAdapter<ReciterEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the key decides which row is removed, so the other fields of the entity passed in
        // do not need to match the stored row. An entity whose id is not in the table deletes
        // nothing and raises no error.
        return "DELETE FROM `Reciter` WHERE `reciterId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ReciterEntity entity) {
        // Binds the id to the only placeholder, so a row matches only on its primary key.
        statement.bindLong(1, entity.getReciterId());
      }
    };
  }

  @Override
  public Object insert(final ReciterEntity reciter, final Continuation<? super Unit> $completion) {
    // The `true` flag marks the work as a write that needs a transaction. The callable then runs
    // away from the caller's thread, and the suspended caller resumes once it returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The order of these steps matters: the transaction is committed only if
        // `setTransactionSuccessful` runs before `endTransaction`. If the insert throws, for
        // example on a duplicate id under OR ABORT, that step is skipped and `endTransaction`
        // rolls the transaction back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfReciterEntity.insert(reciter);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<ReciterEntity> reciters, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All entities in the list are inserted inside one transaction. If any one of them
          // fails, for example a duplicate `reciterId`, rows already inserted in this call are
          // rolled back too. An empty list inserts nothing and still commits.
          __insertionAdapterOfReciterEntity.insert(reciters);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final ReciterEntity reciter, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // `handle` returns the number of rows deleted, and that count is dropped here. The
          // caller cannot tell whether a row existed, because the method returns `Unit` either
          // way.
          __deletionAdapterOfReciterEntity.handle(reciter);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getRecitersWithMoshafType(final int moshafTypeId,
      final Continuation<? super List<ReciterEntity>> $completion) {
    // The subquery collects the `reciterId` of every Moshaf row of the requested type, and the
    // inner join keeps only reciters that appear in that list. One reciter can own several
    // matching Moshaf rows. For example, reciter 7 with two type-3 moshafs gives two identical
    // joined rows, and DISTINCT merges them into one. Because `*` also returns the subquery's
    // `reciterId`, each row carries the id twice, but the ON condition makes both copies equal.
    final String _sql = "\n"
            + "        SELECT DISTINCT *\n"
            + "        FROM Reciter\n"
            + "        INNER JOIN (\n"
            + "            SELECT reciterId \n"
            + "            FROM Moshaf\n"
            + "            WHERE moshafTypeId = ?\n"
            + "        ) AS moshaf\n"
            + "        ON Reciter.reciterId = moshaf.reciterId\n"
            + "        ORDER BY Reciter.reciterName\n"
            + "        ";
    // `acquire` takes the argument count, here 1, and may hand back a pooled statement object.
    // Because of that, it must be released exactly once, which the `finally` block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int widens to long for binding. The placeholder is `moshafTypeId = ?` in the subquery.
    _statement.bindLong(_argIndex, moshafTypeId);
    // The cancellation signal lets the running query stop when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The `false` flag means this read does not start a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReciterEntity>>() {
      @Override
      @NonNull
      public List<ReciterEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name, before the row loop, so each row needs
          // only index reads. A column missing from the result set throws at this point instead of
          // giving wrong values later.
          final int _cursorIndexOfReciterId = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterId");
          final int _cursorIndexOfReciterBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterBaseUrl");
          final int _cursorIndexOfLanguageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "languageKey");
          final int _cursorIndexOfReciterName = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterName");
          final int _cursorIndexOfReciterDefaultName = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterDefaultName");
          final int _cursorIndexOfLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "letter");
          // The list is sized to the row count up front. The loop then keeps the order of ORDER BY
          // `reciterName`, and an empty result gives an empty list, not null.
          final List<ReciterEntity> _result = new ArrayList<ReciterEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReciterEntity _item;
            final int _tmpReciterId;
            _tmpReciterId = _cursor.getInt(_cursorIndexOfReciterId);
            final String _tmpReciterBaseUrl;
            _tmpReciterBaseUrl = _cursor.getString(_cursorIndexOfReciterBaseUrl);
            final String _tmpLanguageKey;
            _tmpLanguageKey = _cursor.getString(_cursorIndexOfLanguageKey);
            final String _tmpReciterName;
            _tmpReciterName = _cursor.getString(_cursorIndexOfReciterName);
            final String _tmpReciterDefaultName;
            _tmpReciterDefaultName = _cursor.getString(_cursorIndexOfReciterDefaultName);
            final String _tmpLetter;
            _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
            // The constructor arguments follow the same field order that the INSERT adapter binds,
            // so a row read back here matches the entity that was written.
            _item = new ReciterEntity(_tmpReciterId,_tmpReciterBaseUrl,_tmpLanguageKey,_tmpReciterName,_tmpReciterDefaultName,_tmpLetter);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released even when mapping throws. Release
          // comes after the cursor is finished with, because the statement goes back to the pool
          // and may be reused.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getRecitersWithFavAndMoshafType(final int moshafTypeId,
      final Continuation<? super List<ReciterEntity>> $completion) {
    // This is the same join as `getRecitersWithMoshafType`, narrowed to Moshaf rows with `isFav =
    // 1`. A reciter is listed if at least one of their moshafs of that type is marked favourite,
    // and DISTINCT removes the duplicates that several favourites would cause.
    final String _sql = "\n"
            + "        SELECT DISTINCT *\n"
            + "        FROM Reciter\n"
            + "        INNER JOIN (\n"
            + "            SELECT reciterId\n"
            + "            FROM Moshaf\n"
            + "            WHERE isFav = 1 AND moshafTypeId = ?\n"
            + "        ) AS moshaf\n"
            + "        ON Reciter.reciterId = moshaf.reciterId\n"
            + "        ORDER BY Reciter.reciterName\n"
            + "        ";
    // There is one argument, the type id, and `isFav = 1` is written into the SQL rather than
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, moshafTypeId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReciterEntity>>() {
      @Override
      @NonNull
      public List<ReciterEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfReciterId = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterId");
          final int _cursorIndexOfReciterBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterBaseUrl");
          final int _cursorIndexOfLanguageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "languageKey");
          final int _cursorIndexOfReciterName = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterName");
          final int _cursorIndexOfReciterDefaultName = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterDefaultName");
          final int _cursorIndexOfLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "letter");
          final List<ReciterEntity> _result = new ArrayList<ReciterEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReciterEntity _item;
            final int _tmpReciterId;
            _tmpReciterId = _cursor.getInt(_cursorIndexOfReciterId);
            final String _tmpReciterBaseUrl;
            _tmpReciterBaseUrl = _cursor.getString(_cursorIndexOfReciterBaseUrl);
            final String _tmpLanguageKey;
            _tmpLanguageKey = _cursor.getString(_cursorIndexOfLanguageKey);
            final String _tmpReciterName;
            _tmpReciterName = _cursor.getString(_cursorIndexOfReciterName);
            final String _tmpReciterDefaultName;
            _tmpReciterDefaultName = _cursor.getString(_cursorIndexOfReciterDefaultName);
            final String _tmpLetter;
            _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
            _item = new ReciterEntity(_tmpReciterId,_tmpReciterBaseUrl,_tmpLanguageKey,_tmpReciterName,_tmpReciterDefaultName,_tmpLetter);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getRecitersWithFavMoshaf(final Continuation<? super List<ReciterEntity>> $completion) {
    // This query has no type filter, so any favourite Moshaf row qualifies its reciter. Selecting
    // `Reciter.*` returns only the reciter's own columns, so the extra `reciterId` that `*` brings
    // in the earlier queries is absent here.
    final String _sql = "\n"
            + "        SELECT DISTINCT Reciter.*\n"
            + "        FROM Reciter\n"
            + "        INNER JOIN (\n"
            + "            SELECT reciterId\n"
            + "            FROM Moshaf\n"
            + "            WHERE isFav = 1\n"
            + "        ) AS moshaf\n"
            + "        ON Reciter.reciterId = moshaf.reciterId\n"
            + "        ORDER BY Reciter.reciterName\n"
            + "        ";
    // The argument count is 0 because the SQL has no placeholders, so nothing is bound before
    // execution.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReciterEntity>>() {
      @Override
      @NonNull
      public List<ReciterEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfReciterId = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterId");
          final int _cursorIndexOfReciterBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterBaseUrl");
          final int _cursorIndexOfLanguageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "languageKey");
          final int _cursorIndexOfReciterName = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterName");
          final int _cursorIndexOfReciterDefaultName = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterDefaultName");
          final int _cursorIndexOfLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "letter");
          final List<ReciterEntity> _result = new ArrayList<ReciterEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReciterEntity _item;
            final int _tmpReciterId;
            _tmpReciterId = _cursor.getInt(_cursorIndexOfReciterId);
            final String _tmpReciterBaseUrl;
            _tmpReciterBaseUrl = _cursor.getString(_cursorIndexOfReciterBaseUrl);
            final String _tmpLanguageKey;
            _tmpLanguageKey = _cursor.getString(_cursorIndexOfLanguageKey);
            final String _tmpReciterName;
            _tmpReciterName = _cursor.getString(_cursorIndexOfReciterName);
            final String _tmpReciterDefaultName;
            _tmpReciterDefaultName = _cursor.getString(_cursorIndexOfReciterDefaultName);
            final String _tmpLetter;
            _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
            _item = new ReciterEntity(_tmpReciterId,_tmpReciterBaseUrl,_tmpLanguageKey,_tmpReciterName,_tmpReciterDefaultName,_tmpLetter);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getRecitersWithPlayedTracks(
      final Continuation<? super List<ReciterEntity>> $completion) {
    // This query joins against Track instead of Moshaf and keeps reciters with at least one track
    // whose `playDate` is greater than 0. A reciter whose tracks all have `playDate` 0 is left
    // out. A reciter with five played tracks gives five joined rows, which DISTINCT reduces to
    // one.
    final String _sql = "\n"
            + "        SELECT DISTINCT Reciter.*\n"
            + "        FROM Reciter\n"
            + "        INNER JOIN (\n"
            + "            SELECT reciterId\n"
            + "            FROM Track\n"
            + "            WHERE playDate > 0\n"
            + "        ) AS moshaf\n"
            + "        ON Reciter.reciterId = moshaf.reciterId\n"
            + "        ORDER BY Reciter.reciterName\n"
            + "        ";
    // The statement takes no arguments; the `playDate > 0` condition is a literal in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReciterEntity>>() {
      @Override
      @NonNull
      public List<ReciterEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfReciterId = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterId");
          final int _cursorIndexOfReciterBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterBaseUrl");
          final int _cursorIndexOfLanguageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "languageKey");
          final int _cursorIndexOfReciterName = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterName");
          final int _cursorIndexOfReciterDefaultName = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterDefaultName");
          final int _cursorIndexOfLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "letter");
          final List<ReciterEntity> _result = new ArrayList<ReciterEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReciterEntity _item;
            final int _tmpReciterId;
            _tmpReciterId = _cursor.getInt(_cursorIndexOfReciterId);
            final String _tmpReciterBaseUrl;
            _tmpReciterBaseUrl = _cursor.getString(_cursorIndexOfReciterBaseUrl);
            final String _tmpLanguageKey;
            _tmpLanguageKey = _cursor.getString(_cursorIndexOfLanguageKey);
            final String _tmpReciterName;
            _tmpReciterName = _cursor.getString(_cursorIndexOfReciterName);
            final String _tmpReciterDefaultName;
            _tmpReciterDefaultName = _cursor.getString(_cursorIndexOfReciterDefaultName);
            final String _tmpLetter;
            _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
            _item = new ReciterEntity(_tmpReciterId,_tmpReciterBaseUrl,_tmpLanguageKey,_tmpReciterName,_tmpReciterDefaultName,_tmpLetter);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getReciter(final int id, final Continuation<? super ReciterEntity> $completion) {
    // The lookup is by primary key, so it matches at most one row.
    final String _sql = "SELECT * FROM Reciter WHERE reciterId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReciterEntity>() {
      @Override
      @Nullable
      public ReciterEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfReciterId = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterId");
          final int _cursorIndexOfReciterBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterBaseUrl");
          final int _cursorIndexOfLanguageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "languageKey");
          final int _cursorIndexOfReciterName = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterName");
          final int _cursorIndexOfReciterDefaultName = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterDefaultName");
          final int _cursorIndexOfLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "letter");
          final ReciterEntity _result;
          // `moveToFirst` is used instead of a loop because at most one row can match. A false
          // result means the id is absent.
          if (_cursor.moveToFirst()) {
            final int _tmpReciterId;
            _tmpReciterId = _cursor.getInt(_cursorIndexOfReciterId);
            final String _tmpReciterBaseUrl;
            _tmpReciterBaseUrl = _cursor.getString(_cursorIndexOfReciterBaseUrl);
            final String _tmpLanguageKey;
            _tmpLanguageKey = _cursor.getString(_cursorIndexOfLanguageKey);
            final String _tmpReciterName;
            _tmpReciterName = _cursor.getString(_cursorIndexOfReciterName);
            final String _tmpReciterDefaultName;
            _tmpReciterDefaultName = _cursor.getString(_cursorIndexOfReciterDefaultName);
            final String _tmpLetter;
            _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
            _result = new ReciterEntity(_tmpReciterId,_tmpReciterBaseUrl,_tmpLanguageKey,_tmpReciterName,_tmpReciterDefaultName,_tmpLetter);
          } else {
            // A missing id gives null rather than an exception, which is why this callable is
            // marked `@Nullable` while the list queries are not.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getReciters(final Continuation<? super List<ReciterEntity>> $completion) {
    // This reads every reciter with no join or filter, sorted ascending by `reciterName`. The same
    // row-to-entity mapping follows.
    final String _sql = "SELECT * FROM Reciter ORDER BY reciterName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReciterEntity>>() {
      @Override
      @NonNull
      public List<ReciterEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfReciterId = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterId");
          final int _cursorIndexOfReciterBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterBaseUrl");
          final int _cursorIndexOfLanguageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "languageKey");
          final int _cursorIndexOfReciterName = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterName");
          final int _cursorIndexOfReciterDefaultName = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterDefaultName");
          final int _cursorIndexOfLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "letter");
          final List<ReciterEntity> _result = new ArrayList<ReciterEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReciterEntity _item;
            final int _tmpReciterId;
            _tmpReciterId = _cursor.getInt(_cursorIndexOfReciterId);
            final String _tmpReciterBaseUrl;
            _tmpReciterBaseUrl = _cursor.getString(_cursorIndexOfReciterBaseUrl);
            final String _tmpLanguageKey;
            _tmpLanguageKey = _cursor.getString(_cursorIndexOfLanguageKey);
            final String _tmpReciterName;
            _tmpReciterName = _cursor.getString(_cursorIndexOfReciterName);
            final String _tmpReciterDefaultName;
            _tmpReciterDefaultName = _cursor.getString(_cursorIndexOfReciterDefaultName);
            final String _tmpLetter;
            _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
            _item = new ReciterEntity(_tmpReciterId,_tmpReciterBaseUrl,_tmpLanguageKey,_tmpReciterName,_tmpReciterDefaultName,_tmpLetter);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * The list is empty because every column maps straight to an int or a String, so no type
   * converter has to be registered for this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
