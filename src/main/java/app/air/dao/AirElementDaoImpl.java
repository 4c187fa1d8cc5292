/*
 * Stores and reads daily air element rows in DAILY_AIR_ELEMENT_TABLE through a Room database. The
 * constructor builds an insert adapter and a shared delete statement once, and the methods reuse
 * them against the same database. insertElements and deleteByCityId each write inside a
 * transaction that commits only if the statement finishes without throwing. getElementsSince
 * returns LiveData whose query runs again whenever that table changes, so rows written by the
 * other two methods reach its observers without another call.
 */
package app.air.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.fenvaro.air.db.entity.AirElement;
import com.fenvaro.air.db.entity.LocationFeed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AirElementDaoImpl extends AirElementDao {
    // Database that every adapter, statement and query in this class runs against; the constructor
    // receives it and never replaces it.
    public final RoomDatabase __db;

    // Built once in the constructor and reused by every insertElements call; it binds one
    // AirElement for each row it writes.
    public final EntityInsertionAdapter<AirElement> __insertionAdapterOfAirElement;

    // Delete statement shared across calls: deleteByCityId acquires it, binds the city id and
    // releases it afterwards, so the next call can acquire it again.
    public final SharedSQLiteStatement __preparedStmtOfDeleteByCityId;

    // The database passed in must define DAILY_AIR_ELEMENT_TABLE with the columns named in the SQL
    // below, or these statements fail when they run.
    public AirElementDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Created but never kept; nothing in this DAO uses it.
        new EntityInsertionAdapter<LocationFeed>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `LOCATION_FEED_TABLE` (`city_id`,`feed_id`,`last_update_time`,`aqi`,`name`,`lat`,`lng`,`pol`,`co`,`no2`,`o3`,`pressure`,`pm25`,`pm10`,`so2`,`temp`,`wind`,`time_s`,`time_v`,`time_v_daily`,`tz`,`url`,`environment_url`,`environment`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocationFeed value) {
                stmt.bindLong(1, value.getCityId());
                stmt.bindLong(2, value.getFeedId());
                stmt.bindLong(3, value.getLastUpdateTime());
                stmt.bindLong(4, value.getAqi());
                if (value.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getName());
                }
                stmt.bindDouble(6, value.getLat());
                stmt.bindDouble(7, value.getLng());
                if (value.getPol() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPol());
                }
                stmt.bindDouble(9, value.getCo());
                stmt.bindDouble(10, value.getNo2());
                stmt.bindDouble(11, value.getO3());
                stmt.bindDouble(12, value.getPressure());
                stmt.bindDouble(13, value.getPm25());
                stmt.bindDouble(14, value.getPm10());
                stmt.bindDouble(15, value.getSo2());
                stmt.bindDouble(16, value.getTemp());
                stmt.bindDouble(17, value.getWind());
                if (value.getTime_s() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getTime_s());
                }
                stmt.bindDouble(19, value.getTime_v());
                stmt.bindDouble(20, value.getTime_v_daily());
                if (value.getTz() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getTz());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getUrl());
                }
                if (value.getEnvironment_url() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getEnvironment_url());
                }
                if (value.getEnvironment() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getEnvironment());
                }
            }
        };
        this.__insertionAdapterOfAirElement = new EntityInsertionAdapter<AirElement>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL, while any other id is inserted as given.
                // With OR REPLACE, a row that clashes with a stored row on a unique or primary key
                // replaces that row instead of failing, so inserting the same key twice keeps the
                // later values.
                return "INSERT OR REPLACE INTO `DAILY_AIR_ELEMENT_TABLE` (`id`,`city_id`,`type`,`name`,`avg`,`max`,`min`,`date`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AirElement value) {
                // Indexes 1 to 9 follow the column list of the INSERT above, so a column added or
                // reordered there must be added or reordered here as well. Null name and date take
                // the bindNull branch, so bindString never receives a null.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getCityId());
                stmt.bindLong(3, value.getType());
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                stmt.bindDouble(5, value.getAvg());
                stmt.bindDouble(6, value.getMax());
                stmt.bindDouble(7, value.getMin());
                if (value.getDate() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDate());
                }
                stmt.bindLong(9, value.getTime());
            }
        };
        this.__preparedStmtOfDeleteByCityId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // deleteByCityId binds the city id to the single placeholder; rows of every other
                // city are left alone.
                final String _query = "DELETE FROM DAILY_AIR_ELEMENT_TABLE WHERE city_id= ?";
                return _query;
            }
        };
        // Created but never kept; nothing in this DAO uses it.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM DAILY_AIR_ELEMENT_TABLE ";
                return _query;
            }
        };
    }

    @Override
    public LiveData<List<AirElement>> getElementsSince(int id, long since) {
        final String _sql = "SELECT * FROM DAILY_AIR_ELEMENT_TABLE WHERE city_id= ?   and time>= ? Order by time asc";
        // Acquired with two argument slots, one for each placeholder of the query; both are bound
        // once here and reused on every rerun.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        _argIndex = 2;
        _statement.bindLong(_argIndex, since);
        // The callable runs when the LiveData becomes active and again whenever Room marks
        // DAILY_AIR_ELEMENT_TABLE as changed. The false argument means the query is not wrapped in
        // a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"DAILY_AIR_ELEMENT_TABLE"}, false, new Callable<List<AirElement>>() {
            @Override
            public List<AirElement> call() throws Exception {
                // Each run opens a new cursor on the same bound statement and closes it in the
                // finally below, so a mapping that throws still frees the cursor.
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are looked up by column name once per run, so the column order of
                    // SELECT * does not matter, but a missing column throws before any row is
                    // read.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
                    final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAvg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
                    final int _cursorIndexOfMax = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "max");
                    final int _cursorIndexOfMin = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "min");
                    final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    // The list is sized to the row count up front, so it does not have to grow
                    // while rows are added.
                    final List<AirElement> _result = new ArrayList<AirElement>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AirElement _item;
                        _item = new AirElement();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final int _tmpCityId;
                        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
                        _item.setCityId(_tmpCityId);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        _item.setType(_tmpType);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final double _tmpAvg;
                        _tmpAvg = _cursor.getDouble(_cursorIndexOfAvg);
                        _item.setAvg(_tmpAvg);
                        final double _tmpMax;
                        _tmpMax = _cursor.getDouble(_cursorIndexOfMax);
                        _item.setMax(_tmpMax);
                        final double _tmpMin;
                        _tmpMin = _cursor.getDouble(_cursorIndexOfMin);
                        _item.setMin(_tmpMin);
                        final String _tmpDate;
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        _item.setDate(_tmpDate);
                        final long _tmpTime;
                        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                        _item.setTime(_tmpTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released only when this callable is finalized, because every rerun
            // of the LiveData needs it still bound.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void insertElements(List<AirElement> elements) {
        // Room throws here on the main thread unless the database allows main-thread queries, so
        // no transaction is opened there.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // All rows are written in one transaction. If any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back the rows already
            // written. An empty list writes nothing and commits.
            __insertionAdapterOfAirElement.insert(elements);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByCityId(int id) {
        __db.assertNotMainThread();
        // The shared statement is acquired before the transaction and released after
        // endTransaction in the finally, so it is given back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCityId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // Removes every row whose city_id equals id; an id with no rows deletes nothing and
            // still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByCityId.release(_stmt);
        }
    }

}
