/*
 * Implements GearDataDao on a Room database for one DataBean table with id, dmId, gear and value
 * columns. Writes use a reusable insert-or-replace adapter and a reusable delete statement, and
 * each call runs in its own transaction on the shared database. Reads return RxJava Flowables that
 * Room runs again whenever it sees the DataBean table change, mapping every cursor row into a new
 * DataBean. The constructor takes the database, and every statement here is tied to it.
 */
package com.renvenor.estep.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renvenor.estep.module.main.GearDataListBean.DataBean;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GearDataDao_Impl implements GearDataDao {
    // The one database that every statement, query and transaction in this class runs against.
    private final RoomDatabase __db;

    // Compiles and binds the insert once and is reused by every insertData call.
    private final EntityInsertionAdapter<DataBean> __insertionAdapterOfDataBean;

    // One compiled DELETE that callers acquire and must release afterwards so later calls can
    // reuse it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public GearDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDataBean = new EntityInsertionAdapter<DataBean>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that collides with an existing unique or primary key
                // replaces it instead of failing, so inserting the same key twice keeps only the
                // later values.
                return "INSERT OR REPLACE INTO `DataBean` (`id`,`dmId`,`gear`,`value`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DataBean value) {
                // Indexes start at 1 and follow the column order in the query above: 1 id, 2 dmId,
                // 3 gear, 4 value.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.dmId);
                stmt.bindLong(3, value.gear);
                // Android's bindString rejects null, so a null value is written as SQL NULL
                // instead.
                if (value.value == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.value);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM DataBean";
                return _query;
            }
        };
    }

    // Every element of the varargs goes in one transaction. If any insert throws, endTransaction
    // rolls back without a success mark, so none of them are kept. An empty array commits nothing.
    @Override
    public void insertData(final DataBean... data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDataBean.insert(data);
            // Reached only after every row is inserted; without this mark endTransaction discards
            // the inserts.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after it ends, so the statement
        // returns for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes every row; the affected-row count it returns is ignored.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    // The Flowable emits the whole table on subscribe and again after each change Room reports for
    // DataBean; the false flag means the query is not run inside a transaction.
    @Override
    public Flowable<List<DataBean>> loadAllData() {
        final String _sql = "SELECT * FROM DataBean";
        // Zero bind arguments. The pooled query is released only in the callable's finalize,
        // because every re-run reuses this same statement.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(__db, false, new String[]{"DataBean"}, new Callable<List<DataBean>>() {
            @Override
            public List<DataBean> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter;
                    // a missing column throws here.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDmId = CursorUtil.getColumnIndexOrThrow(_cursor, "dmId");
                    final int _cursorIndexOfGear = CursorUtil.getColumnIndexOrThrow(_cursor, "gear");
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    // Sized to the row count; an empty table gives an empty list, never null.
                    final List<DataBean> _result = new ArrayList<DataBean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DataBean _item;
                        _item = new DataBean();
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        _item.dmId = _cursor.getInt(_cursorIndexOfDmId);
                        _item.gear = _cursor.getInt(_cursorIndexOfGear);
                        // A NULL column leaves value null, matching how insertData writes a null
                        // value.
                        if (_cursor.isNull(_cursorIndexOfValue)) {
                            _item.value = null;
                        } else {
                            _item.value = _cursor.getString(_cursorIndexOfValue);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Runs when the callable is garbage-collected, which returns the pooled query; until
            // then it stays held for re-runs.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<DataBean>> searchGearFromId(final int dmId) {
        final String _sql = "SELECT * FROM DataBean where dmId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound once when the Flowable is built; every re-run after a table change uses this same
        // value.
        _statement.bindLong(_argIndex, dmId);
        return RxRoom.createFlowable(__db, false, new String[]{"DataBean"}, new Callable<List<DataBean>>() {
            @Override
            public List<DataBean> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDmId = CursorUtil.getColumnIndexOrThrow(_cursor, "dmId");
                    final int _cursorIndexOfGear = CursorUtil.getColumnIndexOrThrow(_cursor, "gear");
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    final List<DataBean> _result = new ArrayList<DataBean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DataBean _item;
                        _item = new DataBean();
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        _item.dmId = _cursor.getInt(_cursorIndexOfDmId);
                        _item.gear = _cursor.getInt(_cursorIndexOfGear);
                        if (_cursor.isNull(_cursorIndexOfValue)) {
                            _item.value = null;
                        } else {
                            _item.value = _cursor.getString(_cursorIndexOfValue);
                        }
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

    // No type converters are needed because every column maps to an int or a String.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
