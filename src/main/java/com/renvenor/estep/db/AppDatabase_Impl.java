/*
 * Supplies Room with what it needs for this database: an open helper, an invalidation tracker over
 * the DataBean table, and a lazily made GearDataDao. The helper's delegate creates, validates and
 * opens the DataBean schema, and createOpenHelper wraps it in a RoomOpenHelper. RoomOpenHelper
 * stores the schema identity in room_master_table on creation and compares it on later opens
 * before running validation. onOpen records the database and starts invalidation tracking, and the
 * other lifecycle hooks forward to callbacks registered on the builder. clearAllTables empties
 * DataBean inside a transaction and then compacts the file.
 */
package com.renvenor.estep.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation (schema version 1, one table DataBean), in the form Room's
 * processor generates. Room.databaseBuilder finds it by the name AppDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // volatile so that a DAO published by one thread inside the synchronized block is seen fully
    // built by others reading it without the lock.
    private volatile GearDataDao _gearDataDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // The delegate's 1 is the schema version. The same identity hash is passed as both the
        // current and the legacy hash that RoomOpenHelper checks against room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // id is the primary key and every column but value is NOT NULL, which
                // onValidateSchema must match column for column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `DataBean` (`id` INTEGER NOT NULL, `dmId` INTEGER NOT NULL, `gear` INTEGER NOT NULL, `value` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0430e200bb4289a9bc82a6226429291a')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Runs when Room falls back to destructive migration; the table is dropped before
                // registered callbacks hear onDestructiveMigration.
                db.execSQL("DROP TABLE IF EXISTS `DataBean`");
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
                // mDatabase is set before the tracker is initialised and before callbacks run, so
                // both see the open database.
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
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // The expected table is rebuilt by hand from each column's name, SQL type,
                // not-null flag, primary-key position (1 only for id) and a null default. It is
                // then compared with what TableInfo.read finds on disk.
                final HashMap<String, TableInfo.Column> _columnsDataBean = new HashMap<String, TableInfo.Column>(4);
                _columnsDataBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataBean.put("dmId", new TableInfo.Column("dmId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataBean.put("gear", new TableInfo.Column("gear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataBean.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDataBean = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDataBean = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDataBean = new TableInfo("DataBean", _columnsDataBean, _foreignKeysDataBean, _indicesDataBean);
                final TableInfo _existingDataBean = TableInfo.read(db, "DataBean");
                // A mismatch returns false with both descriptions, which Room reports as an error
                // instead of opening a database whose columns differ from the entity.
                if (!_infoDataBean.equals(_existingDataBean)) {
                    return new RoomOpenHelper.ValidationResult(false, "DataBean(com.renvenor.estep.module.main.GearDataListBean.DataBean).\n"
                            + " Expected:\n" + _infoDataBean + "\n"
                            + " Found:\n" + _existingDataBean);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0430e200bb4289a9bc82a6226429291a", "0430e200bb4289a9bc82a6226429291a");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only DataBean is tracked, with no shadow tables or views, so observers are notified when
        // writes touch that table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DataBean");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `DataBean`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction ends first, then a full WAL checkpoint runs. VACUUM runs only
            // outside any transaction, since SQLite refuses VACUUM inside one.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Maps the DAO to the converter classes it needs so Room can check they were supplied to
        // the builder.
        _typeConvertersMap.put(GearDataDao.class, GearDataDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        // No auto-migration specs or auto-migrations are declared, so both results are empty
        // collections.
        return _autoMigrationSpecsSet;
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public GearDataDao gearDataDao() {
        // Double-checked: the unlocked read serves the common case, and the second null check
        // under the lock stops two threads from each creating a GearDataDao_Impl.
        if (_gearDataDao != null) {
            return _gearDataDao;
        } else {
            synchronized (this) {
                if (_gearDataDao == null) {
                    _gearDataDao = new GearDataDao_Impl(this);
                }
                return _gearDataDao;
            }
        }
    }
}
