/*
 * Implements the Room side of AqiDataBase. createOpenHelper hands Room a RoomOpenHelper whose
 * Delegate creates the two entity tables and Room's master table, drops them again, forwards
 * create and open events to the registered callbacks, and checks an existing file's tables column
 * by column. createInvalidationTracker lets Room watch both tables for changes. clearAllTables
 * empties them in one transaction. The two DAO getters each build their DAO once per database
 * instance and return that same object afterwards.
 */
package com.fenvaro.air.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.air.dao.AirElementDao;
import app.air.dao.AirElementDaoImpl;
import app.air.dao.LocationFeedDao;
import app.air.dao.LocationFeedDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Written by hand in the form Room's compiler gives: it creates and checks the two tables whose
 * columns the SQL of AirElementDaoImpl and LocationFeedDaoImpl names, and hands out those DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AqiDataBase_Impl extends AqiDataBase {
    // Cached DAO. It is volatile so that the unlocked first check in airElementDao sees an
    // instance that another thread has fully built.
    private volatile AirElementDao _airElementDao;

    private volatile LocationFeedDao _locationFeedDao;

    // Room calls this while building the database. The helper it returns runs the Delegate's
    // callbacks whenever the file is created, opened, upgraded or checked.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The Delegate carries VERSION, which is 1. When the file holds another version and no
        // migration applies, the destructive fallback set in AqiDataBase runs dropAllTables and
        // then createAllTables. The identity hash passed twice to RoomOpenHelper must equal the
        // one written into room_master_table, or Room refuses to open the file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The columns here must match the entries in onValidateSchema one for one. id is
                // assigned by SQLite, and only name and date may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DAILY_AIR_ELEMENT_TABLE` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `avg` REAL NOT NULL, `max` REAL NOT NULL, `min` REAL NOT NULL, `date` TEXT, `time` INTEGER NOT NULL)");
                // city_id is the only primary key column, so the table holds at most one row per
                // city. Every REAL column is NOT NULL, and only the TEXT columns accept NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LOCATION_FEED_TABLE` (`city_id` INTEGER NOT NULL, `feed_id` INTEGER NOT NULL, `last_update_time` INTEGER NOT NULL, `aqi` INTEGER NOT NULL, `name` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `pol` TEXT, `co` REAL NOT NULL, `no2` REAL NOT NULL, `o3` REAL NOT NULL, `pressure` REAL NOT NULL, `pm25` REAL NOT NULL, `pm10` REAL NOT NULL, `so2` REAL NOT NULL, `temp` REAL NOT NULL, `wind` REAL NOT NULL, `time_s` TEXT, `time_v` REAL NOT NULL, `time_v_daily` REAL NOT NULL, `tz` TEXT, `url` TEXT, `environment_url` TEXT, `environment` TEXT, PRIMARY KEY(`city_id`))");
                // Room keeps the schema's identity hash in a single row with a fixed id. INSERT OR
                // REPLACE overwrites that row, so running createAllTables again leaves exactly one
                // row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c390c39f1739772b685008c79fab3522')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the entity tables are dropped. room_master_table stays, and createAllTables
                // rewrites its row afterwards.
                _db.execSQL("DROP TABLE IF EXISTS `DAILY_AIR_ELEMENT_TABLE`");
                _db.execSQL("DROP TABLE IF EXISTS `LOCATION_FEED_TABLE`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is inherited from RoomDatabase and is null when no builder callback
                // was added.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the tracker is initialised, because the tracker sets up
                // its change tracking on this connection. Callbacks run last, so they see a
                // database that is already tracked.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing is needed after a migration, since no migration steps are declared.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each table found in the file must have exactly the columns below, or the open
                // fails instead of reading rows the DAOs do not expect.
                final HashMap<String, TableInfo.Column> _columnsDailyAirElementTable = new HashMap<String, TableInfo.Column>(9);
                // The arguments are the column name, the SQL type, whether it is NOT NULL, its
                // position in the primary key (0 means not part of the key) and the default value
                // (none here).
                _columnsDailyAirElementTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDailyAirElementTable.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDailyAirElementTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDailyAirElementTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDailyAirElementTable.put("avg", new TableInfo.Column("avg", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDailyAirElementTable.put("max", new TableInfo.Column("max", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDailyAirElementTable.put("min", new TableInfo.Column("min", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDailyAirElementTable.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDailyAirElementTable.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // This table declares no foreign keys and no indices.
                final HashSet<TableInfo.ForeignKey> _foreignKeysDailyAirElementTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDailyAirElementTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDailyAirElementTable = new TableInfo("DAILY_AIR_ELEMENT_TABLE", _columnsDailyAirElementTable, _foreignKeysDailyAirElementTable, _indicesDailyAirElementTable);
                // Reads the actual layout of the table from the opened file, to compare it with
                // the expected layout built above.
                final TableInfo _existingDailyAirElementTable = TableInfo.read(_db, "DAILY_AIR_ELEMENT_TABLE");
                if (!_infoDailyAirElementTable.equals(_existingDailyAirElementTable)) {
                    // The message names the table and its entity class and prints both layouts, so
                    // a failed open shows which columns differ.
                    return new RoomOpenHelper.ValidationResult(false, "DAILY_AIR_ELEMENT_TABLE(com.fenvaro.air.db.entity.AirElement).\n"
                            + " Expected:\n" + _infoDailyAirElementTable + "\n"
                            + " Found:\n" + _existingDailyAirElementTable);
                }
                // The capacity of 24 matches the number of columns in LOCATION_FEED_TABLE.
                final HashMap<String, TableInfo.Column> _columnsLocationFeedTable = new HashMap<String, TableInfo.Column>(24);
                _columnsLocationFeedTable.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("feed_id", new TableInfo.Column("feed_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("last_update_time", new TableInfo.Column("last_update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("aqi", new TableInfo.Column("aqi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("pol", new TableInfo.Column("pol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("co", new TableInfo.Column("co", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("no2", new TableInfo.Column("no2", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("o3", new TableInfo.Column("o3", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("pressure", new TableInfo.Column("pressure", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("pm25", new TableInfo.Column("pm25", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("pm10", new TableInfo.Column("pm10", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("so2", new TableInfo.Column("so2", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("temp", new TableInfo.Column("temp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("wind", new TableInfo.Column("wind", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("time_s", new TableInfo.Column("time_s", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("time_v", new TableInfo.Column("time_v", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("time_v_daily", new TableInfo.Column("time_v_daily", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("tz", new TableInfo.Column("tz", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("environment_url", new TableInfo.Column("environment_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationFeedTable.put("environment", new TableInfo.Column("environment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocationFeedTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocationFeedTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLocationFeedTable = new TableInfo("LOCATION_FEED_TABLE", _columnsLocationFeedTable, _foreignKeysLocationFeedTable, _indicesLocationFeedTable);
                final TableInfo _existingLocationFeedTable = TableInfo.read(_db, "LOCATION_FEED_TABLE");
                if (!_infoLocationFeedTable.equals(_existingLocationFeedTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "LOCATION_FEED_TABLE(com.fenvaro.air.db.entity.LocationFeed).\n"
                            + " Expected:\n" + _infoLocationFeedTable + "\n"
                            + " Found:\n" + _existingLocationFeedTable);
                }
                // Both tables match, so Room may use the file as it is.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c390c39f1739772b685008c79fab3522", "c390c39f1739772b685008c79fab3522");
        // The file name comes from the configuration, which is DB_NAME as given to the builder in
        // AqiDataBase.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory is the one chosen by Room's builder. The helper opens the file lazily, when
        // a database is first requested.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps are empty. The tracker watches
        // only the two entity tables, and writes to either one notify the observers of queries
        // that read it.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DAILY_AIR_ELEMENT_TABLE", "LOCATION_FEED_TABLE");
    }

    @Override
    public void clearAllTables() {
        // Room throws here if the call is made on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Both DELETEs run in one transaction, so either both tables end up empty or neither does.
        // If an execSQL throws, endTransaction in the finally block rolls back.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `DAILY_AIR_ELEMENT_TABLE`");
            _db.execSQL("DELETE FROM `LOCATION_FEED_TABLE`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The FULL checkpoint writes the write-ahead log back into the main file before VACUUM
            // shrinks it. The returned cursor is closed at once because nothing is read from it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. This check skips it when the caller is still
            // holding an outer transaction after the nested one has ended.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AirElementDao airElementDao() {
        // Double-checked lazy creation, locked on this database. Two threads that race here still
        // get the same DAO object.
        if (_airElementDao != null) {
            return _airElementDao;
        } else {
            synchronized (this) {
                if (_airElementDao == null) {
                    _airElementDao = new AirElementDaoImpl(this);
                }
                return _airElementDao;
            }
        }
    }

    @Override
    public LocationFeedDao locationFeedDao() {
        // Same pattern as airElementDao, with its own cached field.
        if (_locationFeedDao != null) {
            return _locationFeedDao;
        } else {
            synchronized (this) {
                if (_locationFeedDao == null) {
                    _locationFeedDao = new LocationFeedDaoImpl(this);
                }
                return _locationFeedDao;
            }
        }
    }
}
