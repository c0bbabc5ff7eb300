/*
 * Stores and reads tafsir rows in a Room database. The two inserts share one insertion adapter and
 * run as suspending calls through CoroutinesRoom.execute, each inside an explicit transaction. The
 * two reads return Flows that rerun a SELECT whenever the "tafsir" table changes, and they map
 * each cursor row to a TafsirEntity in the same way. The constructor builds the adapter that both
 * inserts use, along with its statement and its binding order.
 */
package my.gardatra.mp3quran.core.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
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

import my.gardatra.mp3quran.core.database.entity.TafsirEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TafsirDao_Impl implements TafsirDao {
    // The single database that every query, transaction and Flow in this class runs against; the
    // insertion adapter is tied to it too.
    private final RoomDatabase db;

    // Shared by insert and insertAll, so the column order in its SQL and the bind indexes in its
    // bind method must stay in step.
    private final EntityInsertionAdapter<TafsirEntity> __insertionAdapterOfTafsirEntity;

    public TafsirDao_Impl(final RoomDatabase _db) {
        this.db = _db;
        this.__insertionAdapterOfTafsirEntity = new EntityInsertionAdapter<TafsirEntity>(_db) {
            @Override
            protected String createQuery() {
                // OR REPLACE means a row that breaks a key constraint overwrites the existing row
                // instead of failing, so inserting the same entity twice leaves one updated row.
                return "INSERT OR REPLACE INTO `tafsir` (`id`,`sura_id`,`tafsir_id`,`name`,`url`,`type`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final TafsirEntity entity) {
                // Bind indexes are 1-based and follow the column list above: id=1, sura_id=2,
                // tafsir_id=3, name=4, url=5, type=6.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getSuraId());
                statement.bindLong(3, entity.getTafsirId());
                statement.bindString(4, entity.getName());
                statement.bindString(5, entity.getTafsirUrl());
                // The type may be absent, so it is bound as SQL NULL; both read methods turn NULL
                // back into null.
                if (entity.getTafsirType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTafsirType());
                }
            }
        };
    }

    @Override
    public Object insert(final TafsirEntity tafsir, final Continuation<? super Unit> $completion) {
        // The true flag tells Room the callable runs in a transaction, so it is dispatched to
        // Room's transaction executor; the Object result is the suspend-function return that
        // completes through $completion.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The commit happens only if setTransactionSuccessful runs before endTransaction;
                // if the insert throws, the finally block ends the transaction without it and the
                // write rolls back.
                db.beginTransaction();
                try {
                    __insertionAdapterOfTafsirEntity.insert(tafsir);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertAll(final List<TafsirEntity> tafsirs,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.beginTransaction();
                try {
                    // Every entity goes through the same statement in one transaction, so a
                    // failure partway through the list rolls back the whole batch; an empty list
                    // commits nothing.
                    __insertionAdapterOfTafsirEntity.insert(tafsirs);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<TafsirEntity>> getTafsirs() {
        final String _sql = "SELECT * FROM tafsir";
        // The statement is taken from Room's shared pool with zero bind arguments and is held for
        // the Flow's whole life.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false flag means no transaction; listing "tafsir" makes Room rerun call and emit a
        // fresh list after each change to that table.
        return CoroutinesRoom.createFlow(db, false, new String[]{"tafsir"}, new Callable<List<TafsirEntity>>() {
            @Override
            public List<TafsirEntity> call() throws Exception {
                // The query runs with no cursor copy and no cancellation signal, and the cursor is
                // closed in the finally block even if mapping throws.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run and not per row; a
                    // missing column throws instead of reading the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSuraId = CursorUtil.getColumnIndexOrThrow(_cursor, "sura_id");
                    final int _cursorIndexOfTafsirId = CursorUtil.getColumnIndexOrThrow(_cursor, "tafsir_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfTafsirUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfTafsirType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    // Sized to the row count so the list does not grow while rows are added.
                    final List<TafsirEntity> _result = new ArrayList<TafsirEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TafsirEntity _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpSuraId;
                        _tmpSuraId = _cursor.getInt(_cursorIndexOfSuraId);
                        final int _tmpTafsirId;
                        _tmpTafsirId = _cursor.getInt(_cursorIndexOfTafsirId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpTafsirUrl;
                        _tmpTafsirUrl = _cursor.getString(_cursorIndexOfTafsirUrl);
                        final String _tmpTafsirType;
                        if (_cursor.isNull(_cursorIndexOfTafsirType)) {
                            _tmpTafsirType = null;
                        } else {
                            _tmpTafsirType = _cursor.getString(_cursorIndexOfTafsirType);
                        }
                        _item = new TafsirEntity(_tmpId,_tmpSuraId,_tmpTafsirId,_tmpName,_tmpTafsirUrl,_tmpTafsirType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released back to the pool only when this callable is
            // garbage-collected, because each table change reuses it for another run.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flow<List<TafsirEntity>> getTafsirsByBookId(final int bookId) {
        // The filter matches only the tafsir_id column; for example, getTafsirsByBookId(3) emits
        // only rows whose tafsir_id is 3.
        final String _sql = "SELECT * FROM tafsir WHERE tafsir_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The argument is bound once, before the Flow is built, so every re-query uses this same
        // bookId.
        _statement.bindLong(_argIndex, bookId);
        return CoroutinesRoom.createFlow(db, false, new String[]{"tafsir"}, new Callable<List<TafsirEntity>>() {
            @Override
            public List<TafsirEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSuraId = CursorUtil.getColumnIndexOrThrow(_cursor, "sura_id");
                    final int _cursorIndexOfTafsirId = CursorUtil.getColumnIndexOrThrow(_cursor, "tafsir_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfTafsirUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfTafsirType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final List<TafsirEntity> _result = new ArrayList<TafsirEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TafsirEntity _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpSuraId;
                        _tmpSuraId = _cursor.getInt(_cursorIndexOfSuraId);
                        final int _tmpTafsirId;
                        _tmpTafsirId = _cursor.getInt(_cursorIndexOfTafsirId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpTafsirUrl;
                        _tmpTafsirUrl = _cursor.getString(_cursorIndexOfTafsirUrl);
                        final String _tmpTafsirType;
                        // The same null-safe read of the type column as in getTafsirs, so rows
                        // stored without a type come back with a null type.
                        if (_cursor.isNull(_cursorIndexOfTafsirType)) {
                            _tmpTafsirType = null;
                        } else {
                            _tmpTafsirType = _cursor.getString(_cursorIndexOfTafsirType);
                        }
                        _item = new TafsirEntity(_tmpId,_tmpSuraId,_tmpTafsirId,_tmpName,_tmpTafsirUrl,_tmpTafsirType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is returned to the pool here too, tying it to the lifetime of this
            // Flow's callable.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // The entity fields are ints and strings only, so no type converters are needed and the list
    // is empty.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
