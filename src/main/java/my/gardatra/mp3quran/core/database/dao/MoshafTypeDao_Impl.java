/*
 * Reads and writes the Moshaf_type table, whose rows map to a MoshafTypeEntity holding an id and a
 * name. Writes go through two adapters built once in the constructor, each run inside a
 * transaction on Room's coroutine executor. The two reads are one-shot suspend queries that join
 * Moshaf_type to Moshaf on moshafTypeId, so they list only types that some Moshaf row actually
 * uses. Both return a list, empty rather than null when nothing matches.
 */
package my.gardatra.mp3quran.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import my.gardatra.mp3quran.core.database.entity.MoshafTypeEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MoshafTypeDao_Impl implements MoshafTypeDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE keyed on id: inserting an id that already exists replaces its name instead
  // of failing.
  private final EntityInsertionAdapter<MoshafTypeEntity> __insertionAdapterOfMoshafTypeEntity;

  // Deletes by id only; the name on the passed entity plays no part.
  private final EntityDeletionOrUpdateAdapter<MoshafTypeEntity> __deletionAdapterOfMoshafTypeEntity;

  public MoshafTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMoshafTypeEntity = new EntityInsertionAdapter<MoshafTypeEntity>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, MoshafTypeEntity entity) {
        // Bind order must match the (`id`,`name`) column list in createQuery.
        statement.bindLong(1, entity.getMoshafTypeId());
        statement.bindString(2, entity.getMoshafName());
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Moshaf_type` (`id`,`name`) VALUES (?,?)";
      }
    };
    this.__deletionAdapterOfMoshafTypeEntity = new EntityDeletionOrUpdateAdapter<MoshafTypeEntity>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, MoshafTypeEntity entity) {
        statement.bindLong(1, entity.getMoshafTypeId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `Moshaf_type` WHERE `id` = ?";
      }
    };
  }

  @Override
  public Object insert(final MoshafTypeEntity moshafType,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // An exception inside insert skips setTransactionSuccessful, so endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfMoshafTypeEntity.insert(moshafType);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<MoshafTypeEntity> moshafTypes,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All types are written in one transaction, so one failing row undoes the whole batch;
          // an empty list commits nothing.
          __insertionAdapterOfMoshafTypeEntity.insert(moshafTypes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final MoshafTypeEntity moshafType,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // An id with no stored row deletes nothing and is not treated as an error.
          __deletionAdapterOfMoshafTypeEntity.handle(moshafType);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getMoshafTypesForAvailableMoshafs(
      final Continuation<? super List<MoshafTypeEntity>> $completion) {
    // DISTINCT collapses a type used by several moshafs into one row, and the INNER JOIN drops
    // types no moshaf uses: with types 1, 2, 3 and moshafs of types 1, 1, 2, the result is types 1
    // and 2. There is no ORDER BY, so the order is not fixed.
    final String _sql = "\n"
            + "        SELECT DISTINCT \n"
            + "        Moshaf_type.id, \n"
            + "        Moshaf_type.name \n"
            + "        FROM Moshaf_type\n"
            + "        INNER JOIN \n"
            + "        Moshaf\n"
            + "        ON \n"
            + "        Moshaf_type.id = Moshaf.moshafTypeId\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MoshafTypeEntity>>() {
      @Override
      public List<MoshafTypeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MoshafTypeEntity> _result = new ArrayList<MoshafTypeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MoshafTypeEntity _item;
            final int _tmpId;
            // Columns are read by position, 0 for id and 1 for name, which holds only while the
            // SELECT lists them in that order.
            _tmpId = _cursor.getInt(0);
            final String _tmpName;
            _tmpName = _cursor.getString(1);
            _item = new MoshafTypeEntity(_tmpId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement serves this single call, so it returns to Room's pool once the cursor is
          // closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getMoshafTypesForReciter(final int reciterId,
      final Continuation<? super List<MoshafTypeEntity>> $completion) {
    // Same join as getMoshafTypesForAvailableMoshafs, narrowed to one reciter's moshafs; a
    // reciterId with no moshafs yields an empty list.
    final String _sql = "\n"
            + "        SELECT DISTINCT \n"
            + "        Moshaf_type.id, \n"
            + "        Moshaf_type.name \n"
            + "        FROM Moshaf_type\n"
            + "        INNER JOIN \n"
            + "        Moshaf\n"
            + "        ON \n"
            + "        Moshaf_type.id = Moshaf.moshafTypeId\n"
            + "        WHERE Moshaf.reciterId = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // reciterId fills the one placeholder, at index 1.
    _statement.bindLong(_argIndex, reciterId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MoshafTypeEntity>>() {
      @Override
      public List<MoshafTypeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MoshafTypeEntity> _result = new ArrayList<MoshafTypeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MoshafTypeEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            final String _tmpName;
            _tmpName = _cursor.getString(1);
            _item = new MoshafTypeEntity(_tmpId,_tmpName);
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

  // Empty because id and name are an int and a String, which need no TypeConverter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
