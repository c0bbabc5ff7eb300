/*
 * Stores and reads rows of the Language table through Room, mapping each row to a LanguageEntity
 * with six columns of which only languageName may be null. The constructor builds one insertion
 * adapter and one deletion adapter that the write methods reuse; each write runs its adapter
 * inside a transaction on Room's coroutine executor and returns Unit. Reads come in two forms:
 * getLanguages returns a Flow that re-queries whenever the Language table changes, while
 * getLanguageById and getLanguageByISO run once as suspend calls and yield null when no row
 * matches.
 */
package my.gardatra.mp3quran.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import my.gardatra.mp3quran.core.database.entity.LanguageEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LanguageDao_Impl implements LanguageDao {
  // Database that every adapter and query here runs against, and whose begin/setSuccessful/end
  // calls bracket each write.
  private final RoomDatabase __db;

  // Prepared INSERT OR REPLACE reused by insertLanguage and insertAll; a row whose languageId
  // already exists is overwritten instead of raising a conflict error.
  private final EntityInsertionAdapter<LanguageEntity> __insertionAdapterOfLanguageEntity;

  // Deletes by languageId alone, so deleteLanguage removes the stored row even when the passed
  // entity's other fields differ from it.
  private final EntityDeletionOrUpdateAdapter<LanguageEntity> __deletionAdapterOfLanguageEntity;

  public LanguageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLanguageEntity = new EntityInsertionAdapter<LanguageEntity>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, LanguageEntity entity) {
        // Bind indexes start at 1 and must follow the column order written in createQuery: id,
        // name, key, then the three URLs.
        statement.bindLong(1, entity.getLanguageId());
        // languageName is the only nullable column, so it alone gets an explicit bindNull branch;
        // the other strings are bound without a null check.
        if (entity.getLanguageName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLanguageName());
        }
        statement.bindString(3, entity.getLanguageKey());
        statement.bindString(4, entity.getRecitersUrl());
        statement.bindString(5, entity.getMoshafUrl());
        statement.bindString(6, entity.getSwarNamingUrl());
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Language` (`languageId`,`languageName`,`languageKey`,`recitersUrl`,`moshafUrl`,`swarNamingUrl`) VALUES (?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfLanguageEntity = new EntityDeletionOrUpdateAdapter<LanguageEntity>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, LanguageEntity entity) {
        statement.bindLong(1, entity.getLanguageId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `Language` WHERE `languageId` = ?";
      }
    };
  }

  @Override
  public Object insertLanguage(final LanguageEntity language,
      final Continuation<? super Unit> $completion) {
    // Passing true runs the callable on Room's transaction executor, and the body opens its own
    // transaction so the row is committed only if insert returns normally.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLanguageEntity.insert(language);
          // Without this call endTransaction rolls back, so an exception from insert skips it and
          // leaves the table unchanged.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<LanguageEntity> languages,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is written in one transaction: if any row throws, the rows before it
          // are rolled back too, and an empty list commits nothing.
          __insertionAdapterOfLanguageEntity.insert(languages);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteLanguage(final LanguageEntity language,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the DELETE for the entity's id; an id with no stored row deletes nothing
          // and raises no error.
          __deletionAdapterOfLanguageEntity.handle(language);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<LanguageEntity>> getLanguages() {
    // Rows are sorted by languageId, so each emitted list keeps the same order between emissions.
    final String _sql = "SELECT * FROM Language ORDER BY languageId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells Room which table to watch: every committed write to Language,
    // including those made by this DAO, makes the Flow run the callable again and emit a fresh
    // list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Language"}, new Callable<List<LanguageEntity>>() {
      @Override
      public List<LanguageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name because SELECT * fixes no order; a missing
          // column throws instead of silently reading the wrong field.
          final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "languageId");
          final int _cursorIndexOfLanguageName = CursorUtil.getColumnIndexOrThrow(_cursor, "languageName");
          final int _cursorIndexOfLanguageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "languageKey");
          final int _cursorIndexOfRecitersUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "recitersUrl");
          final int _cursorIndexOfMoshafUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafUrl");
          final int _cursorIndexOfSwarNamingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "swarNamingUrl");
          // Sizing the list from getCount avoids regrowth; zero rows give an empty list, never
          // null.
          final List<LanguageEntity> _result = new ArrayList<LanguageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LanguageEntity _item;
            final int _tmpLanguageId;
            _tmpLanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
            final String _tmpLanguageName;
            if (_cursor.isNull(_cursorIndexOfLanguageName)) {
              _tmpLanguageName = null;
            } else {
              _tmpLanguageName = _cursor.getString(_cursorIndexOfLanguageName);
            }
            final String _tmpLanguageKey;
            _tmpLanguageKey = _cursor.getString(_cursorIndexOfLanguageKey);
            final String _tmpRecitersUrl;
            _tmpRecitersUrl = _cursor.getString(_cursorIndexOfRecitersUrl);
            final String _tmpMoshafUrl;
            _tmpMoshafUrl = _cursor.getString(_cursorIndexOfMoshafUrl);
            final String _tmpSwarNamingUrl;
            _tmpSwarNamingUrl = _cursor.getString(_cursorIndexOfSwarNamingUrl);
            _item = new LanguageEntity(_tmpLanguageId,_tmpLanguageName,_tmpLanguageKey,_tmpRecitersUrl,_tmpMoshafUrl,_tmpSwarNamingUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the same statement is reused each time the
          // Flow re-runs this callable.
          _cursor.close();
        }
      }

      // The statement goes back to Room's pool only when this callable is garbage-collected, after
      // the Flow no longer references it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getLanguageById(final int id,
      final Continuation<? super LanguageEntity> $completion) {
    final String _sql = "SELECT * FROM Language WHERE languageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id fills the single placeholder; statement argument indexes start at 1, not 0.
    _statement.bindLong(_argIndex, id);
    // Handed to CoroutinesRoom.execute, which cancels the signal if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LanguageEntity>() {
      @Override
      public LanguageEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "languageId");
          final int _cursorIndexOfLanguageName = CursorUtil.getColumnIndexOrThrow(_cursor, "languageName");
          final int _cursorIndexOfLanguageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "languageKey");
          final int _cursorIndexOfRecitersUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "recitersUrl");
          final int _cursorIndexOfMoshafUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafUrl");
          final int _cursorIndexOfSwarNamingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "swarNamingUrl");
          final LanguageEntity _result;
          // moveToFirst is false when no row has this id, and the suspend call then resumes with
          // null; only the first row is ever read.
          if (_cursor.moveToFirst()) {
            final int _tmpLanguageId;
            _tmpLanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
            final String _tmpLanguageName;
            if (_cursor.isNull(_cursorIndexOfLanguageName)) {
              _tmpLanguageName = null;
            } else {
              _tmpLanguageName = _cursor.getString(_cursorIndexOfLanguageName);
            }
            final String _tmpLanguageKey;
            _tmpLanguageKey = _cursor.getString(_cursorIndexOfLanguageKey);
            final String _tmpRecitersUrl;
            _tmpRecitersUrl = _cursor.getString(_cursorIndexOfRecitersUrl);
            final String _tmpMoshafUrl;
            _tmpMoshafUrl = _cursor.getString(_cursorIndexOfMoshafUrl);
            final String _tmpSwarNamingUrl;
            _tmpSwarNamingUrl = _cursor.getString(_cursorIndexOfSwarNamingUrl);
            _result = new LanguageEntity(_tmpLanguageId,_tmpLanguageName,_tmpLanguageKey,_tmpRecitersUrl,_tmpMoshafUrl,_tmpSwarNamingUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike getLanguages, this statement serves a single query, so it is returned to the
          // pool as soon as the cursor is done.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLanguageByISO(final String key,
      final Continuation<? super LanguageEntity> $completion) {
    // The query has no ORDER BY, so if several rows share a languageKey, which one comes first is
    // not fixed and only that one is returned.
    final String _sql = "SELECT * FROM Language WHERE languageKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // bindString is called with no null branch, so key is expected to be non-null.
    _statement.bindString(_argIndex, key);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LanguageEntity>() {
      @Override
      public LanguageEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "languageId");
          final int _cursorIndexOfLanguageName = CursorUtil.getColumnIndexOrThrow(_cursor, "languageName");
          final int _cursorIndexOfLanguageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "languageKey");
          final int _cursorIndexOfRecitersUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "recitersUrl");
          final int _cursorIndexOfMoshafUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "moshafUrl");
          final int _cursorIndexOfSwarNamingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "swarNamingUrl");
          final LanguageEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpLanguageId;
            _tmpLanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
            final String _tmpLanguageName;
            if (_cursor.isNull(_cursorIndexOfLanguageName)) {
              _tmpLanguageName = null;
            } else {
              _tmpLanguageName = _cursor.getString(_cursorIndexOfLanguageName);
            }
            final String _tmpLanguageKey;
            _tmpLanguageKey = _cursor.getString(_cursorIndexOfLanguageKey);
            final String _tmpRecitersUrl;
            _tmpRecitersUrl = _cursor.getString(_cursorIndexOfRecitersUrl);
            final String _tmpMoshafUrl;
            _tmpMoshafUrl = _cursor.getString(_cursorIndexOfMoshafUrl);
            final String _tmpSwarNamingUrl;
            _tmpSwarNamingUrl = _cursor.getString(_cursorIndexOfSwarNamingUrl);
            _result = new LanguageEntity(_tmpLanguageId,_tmpLanguageName,_tmpLanguageKey,_tmpRecitersUrl,_tmpMoshafUrl,_tmpSwarNamingUrl);
          } else {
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

  // Empty because every column maps to an int or a String, which Room stores without a
  // TypeConverter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
