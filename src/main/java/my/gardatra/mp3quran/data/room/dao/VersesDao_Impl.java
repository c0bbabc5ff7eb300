/*
 * Room's implementation of VersesDao over the database passed in. The two suspend queries bind two
 * numeric filters, run the cursor read through CoroutinesRoom outside a transaction, and map each
 * row into an entity. getCount runs blocking on the caller's thread. Every method closes its
 * cursor and releases its pooled statement in finally, so a query that throws still returns them.
 */
package my.gardatra.mp3quran.data.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import my.gardatra.mp3quran.data.room.entity.AudioTiming;
import my.gardatra.mp3quran.data.room.entity.Verses;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VersesDao_Impl implements VersesDao {
  // Held for the DAO's lifetime; BaseDatabase_Impl creates one DAO per database.
  private final RoomDatabase __db;

  public VersesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }

  // Rows come back in the table's scan order, since the SQL has no ORDER BY. For example,
  // suraNumber 1 and rewayaId 2 bind ?1 = 1 and ?2 = 2. No match gives an empty list, not null.
  @Override
  public Object getSuraVersesBySuraId(final long suraNumber, final long rewayaId,
      final Continuation<? super List<Verses>> continuation) {
    final String _sql = "SELECT * FROM Verses WHERE suraNumber = ? AND rewayaId = ?";
    // The statement comes from Room's shared pool with room for two arguments; release in finally
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, suraNumber);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rewayaId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means not in a transaction, so the Callable runs on Room's query executor and its list
    // resumes the continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Verses>>() {
      @Override
      @NonNull
      public List<Verses> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once, so the mapping does not depend on the column order
          // that SELECT * returns; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNumberInSura = CursorUtil.getColumnIndexOrThrow(_cursor, "numberInSura");
          final int _cursorIndexOfSuraNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "suraNumber");
          final int _cursorIndexOfRewayaId = CursorUtil.getColumnIndexOrThrow(_cursor, "rewayaId");
          final int _cursorIndexOfVersesCleanText = CursorUtil.getColumnIndexOrThrow(_cursor, "versesCleanText");
          final int _cursorIndexOfVersesUthmaniText = CursorUtil.getColumnIndexOrThrow(_cursor, "versesUthmaniText");
          // getCount sizes the list up front. Each row becomes one Verses built in the order id,
          // numberInSura, suraNumber, rewayaId, clean text, Uthmani text.
          final List<Verses> _result = new ArrayList<Verses>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Verses _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpNumberInSura;
            _tmpNumberInSura = _cursor.getLong(_cursorIndexOfNumberInSura);
            final long _tmpSuraNumber;
            _tmpSuraNumber = _cursor.getLong(_cursorIndexOfSuraNumber);
            final long _tmpRewayaId;
            _tmpRewayaId = _cursor.getLong(_cursorIndexOfRewayaId);
            final String _tmpVersesCleanText;
            // Both text columns are NOT NULL in the schema, so getString is read without a null
            // check.
            _tmpVersesCleanText = _cursor.getString(_cursorIndexOfVersesCleanText);
            final String _tmpVersesUthmaniText;
            _tmpVersesUthmaniText = _cursor.getString(_cursorIndexOfVersesUthmaniText);
            _item = new Verses(_tmpId,_tmpNumberInSura,_tmpSuraNumber,_tmpRewayaId,_tmpVersesCleanText,_tmpVersesUthmaniText);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled statement is released.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Follows the same pattern for timing rows of one sura and reciter; in this table the sura
  // column is spelled surahNumber.
  @Override
  public Object getSuraAudioTimingByrReciterId(final long suraNumber, final long reciterId,
      final Continuation<? super List<AudioTiming>> continuation) {
    // Rows whose reciterId is NULL never match, because SQL equality with NULL is never true.
    final String _sql = "SELECT * FROM AudioTiming WHERE surahNumber = ? AND reciterId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, suraNumber);
    _argIndex = 2;
    _statement.bindLong(_argIndex, reciterId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AudioTiming>>() {
      @Override
      @NonNull
      public List<AudioTiming> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSurahNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "surahNumber");
          final int _cursorIndexOfTimeOfEnding = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOfEnding");
          final int _cursorIndexOfVerseId = CursorUtil.getColumnIndexOrThrow(_cursor, "verseId");
          final int _cursorIndexOfReciterId = CursorUtil.getColumnIndexOrThrow(_cursor, "reciterId");
          final List<AudioTiming> _result = new ArrayList<AudioTiming>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AudioTiming _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpSurahNumber;
            _tmpSurahNumber = _cursor.getLong(_cursorIndexOfSurahNumber);
            final long _tmpTimeOfEnding;
            _tmpTimeOfEnding = _cursor.getLong(_cursorIndexOfTimeOfEnding);
            // verseId and reciterId are nullable, so isNull is checked first; getLong alone would
            // turn a NULL into 0.
            final Long _tmpVerseId;
            if (_cursor.isNull(_cursorIndexOfVerseId)) {
              _tmpVerseId = null;
            } else {
              _tmpVerseId = _cursor.getLong(_cursorIndexOfVerseId);
            }
            final Long _tmpReciterId;
            if (_cursor.isNull(_cursorIndexOfReciterId)) {
              _tmpReciterId = null;
            } else {
              _tmpReciterId = _cursor.getLong(_cursorIndexOfReciterId);
            }
            _item = new AudioTiming(_tmpId,_tmpSurahNumber,_tmpTimeOfEnding,_tmpVerseId,_tmpReciterId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Not a suspend function, so it blocks the calling thread. The assert throws if called while a
  // suspending transaction is active.
  @Override
  public Integer getCount() {
    final String _sql = "SELECT COUNT(*) FROM Verses";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // COUNT(*) without GROUP BY yields exactly one non-null row, so an empty table gives 0 and
      // the null branches are not reached in practice.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
