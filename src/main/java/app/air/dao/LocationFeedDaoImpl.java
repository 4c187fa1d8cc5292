/*
 * Writes, reads, updates and deletes location feed rows in LOCATION_FEED_TABLE through a Room
 * database, with city_id as the key in every query. The constructor builds an insert adapter, an
 * update adapter and a shared delete statement once, and the methods reuse them. Each write runs
 * in a transaction that commits only if its statements finish without throwing, so a batch of
 * feeds is stored or updated all together or not at all. All four methods refuse to run on the
 * main thread. getFeedByCityId reads synchronously and returns null when no row matches.
 */
package app.air.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.fenvaro.air.db.entity.LocationFeed;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationFeedDaoImpl extends LocationFeedDao {
    // Database that every adapter, statement and query in this class runs against; it is set once
    // in the constructor.
    public final RoomDatabase __db;

    // Built once and reused by every insertFeeds call; its bind method writes one feed into the 24
    // placeholders of the INSERT.
    public final EntityInsertionAdapter<LocationFeed> __insertionAdapterOfLocationFeed;

    // Drives updateFeeds: it binds each feed in turn, runs the UPDATE once per feed and adds up
    // the rows each run changed.
    public final EntityDeletionOrUpdateAdapter<LocationFeed> __updateAdapterOfLocationFeed;

    // Delete statement shared across calls; deleteByCityId releases it after use so that later
    // calls can acquire it again.
    public final SharedSQLiteStatement __preparedStmtOfDeleteByCityId;

    // The database passed in must define LOCATION_FEED_TABLE with the columns named in the SQL
    // below, or these statements fail when they run.
    public LocationFeedDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocationFeed = new EntityInsertionAdapter<LocationFeed>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a feed that clashes with a stored row on a unique or primary
                // key replace that row instead of failing, so inserting the same key twice leaves
                // the later values.
                return "INSERT OR REPLACE INTO `LOCATION_FEED_TABLE` (`city_id`,`feed_id`,`last_update_time`,`aqi`,`name`,`lat`,`lng`,`pol`,`co`,`no2`,`o3`,`pressure`,`pm25`,`pm10`,`so2`,`temp`,`wind`,`time_s`,`time_v`,`time_v_daily`,`tz`,`url`,`environment_url`,`environment`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // The 24 bindings follow the column order of the INSERT above. The same order is
            // repeated in the update adapter and in the unkept adapter of AirElementDaoImpl, so a
            // change to the columns must be made in all three. Null strings take the bindNull
            // branch, so bindString never receives a null.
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
        this.__updateAdapterOfLocationFeed = new EntityDeletionOrUpdateAdapter<LocationFeed>(__db) {
            @Override
            public String createQuery() {
                // The row to change is found by city_id alone, at placeholder 25, while the SET
                // part also writes city_id at placeholder 1. OR ABORT makes a constraint violation
                // throw, and inside the transaction of updateFeeds that undoes the whole batch.
                return "UPDATE OR ABORT `LOCATION_FEED_TABLE` SET `city_id` = ?,`feed_id` = ?,`last_update_time` = ?,`aqi` = ?,`name` = ?,`lat` = ?,`lng` = ?,`pol` = ?,`co` = ?,`no2` = ?,`o3` = ?,`pressure` = ?,`pm25` = ?,`pm10` = ?,`so2` = ?,`temp` = ?,`wind` = ?,`time_s` = ?,`time_v` = ?,`time_v_daily` = ?,`tz` = ?,`url` = ?,`environment_url` = ?,`environment` = ? WHERE `city_id` = ?";
            }

            // Indexes 1 to 24 follow the SET columns in the same order the insert adapter uses, so
            // any change to the columns must be matched here, with the WHERE key kept last at 25.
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
                // The new city_id and the WHERE key both come from getCityId, so an update
                // rewrites that city's row and cannot move it to another city id: a feed with
                // cityId 7 changes only rows whose city_id is 7.
                stmt.bindLong(25, value.getCityId());
            }
        };
        this.__preparedStmtOfDeleteByCityId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // deleteByCityId binds the city id to this placeholder; rows of other cities stay.
                final String _query = "DELETE FROM LOCATION_FEED_TABLE WHERE city_id= ?";
                return _query;
            }
        };
        // Created but never kept; nothing in this DAO uses it.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM LOCATION_FEED_TABLE";
                return _query;
            }
        };
    }

    @Override
    public void insertFeeds(LocationFeed... locations) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // All feeds go in under one transaction. If one insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back the feeds already
            // written.
            __insertionAdapterOfLocationFeed.insert(locations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LocationFeed getFeedByCityId(int id) {
        final String _sql = "SELECT * FROM LOCATION_FEED_TABLE WHERE city_id= ?";
        // Acquired with one argument slot and released in the finally below, because this query
        // runs once and nothing observes it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Room throws here on the main thread unless the database allows main-thread queries, so
        // the query below never runs there.
        __db.assertNotMainThread();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name, so the column order of SELECT * does not
            // matter, but a column the table lacks throws before any value is read.
            final int _cursorIndexOfCityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
            final int _cursorIndexOfFeedId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feed_id");
            final int _cursorIndexOfLastUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
            final int _cursorIndexOfAqi = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "aqi");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLng = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
            final int _cursorIndexOfPol = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pol");
            final int _cursorIndexOfCo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "co");
            final int _cursorIndexOfNo2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "no2");
            final int _cursorIndexOfO3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "o3");
            final int _cursorIndexOfPressure = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
            final int _cursorIndexOfPm25 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pm25");
            final int _cursorIndexOfPm10 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pm10");
            final int _cursorIndexOfSo2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "so2");
            final int _cursorIndexOfTemp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
            final int _cursorIndexOfWind = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wind");
            final int _cursorIndexOfTimeS = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time_s");
            final int _cursorIndexOfTimeV = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time_v");
            final int _cursorIndexOfTimeVDaily = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time_v_daily");
            final int _cursorIndexOfTz = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tz");
            final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfEnvironmentUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "environment_url");
            final int _cursorIndexOfEnvironment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "environment");
            final LocationFeed _result;
            // moveToFirst is false on an empty result, and that leads to the null return.
            // Otherwise each of the 24 columns is copied into a new LocationFeed through its
            // setter.
            if (_cursor.moveToFirst()) {
                _result = new LocationFeed();
                final int _tmpCityId;
                _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
                _result.setCityId(_tmpCityId);
                final int _tmpFeedId;
                _tmpFeedId = _cursor.getInt(_cursorIndexOfFeedId);
                _result.setFeedId(_tmpFeedId);
                final long _tmpLastUpdateTime;
                _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
                _result.setLastUpdateTime(_tmpLastUpdateTime);
                final int _tmpAqi;
                _tmpAqi = _cursor.getInt(_cursorIndexOfAqi);
                _result.setAqi(_tmpAqi);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                _result.setLat(_tmpLat);
                final double _tmpLng;
                _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                _result.setLng(_tmpLng);
                final String _tmpPol;
                _tmpPol = _cursor.getString(_cursorIndexOfPol);
                _result.setPol(_tmpPol);
                final double _tmpCo;
                _tmpCo = _cursor.getDouble(_cursorIndexOfCo);
                _result.setCo(_tmpCo);
                final double _tmpNo2;
                _tmpNo2 = _cursor.getDouble(_cursorIndexOfNo2);
                _result.setNo2(_tmpNo2);
                final double _tmpO3;
                _tmpO3 = _cursor.getDouble(_cursorIndexOfO3);
                _result.setO3(_tmpO3);
                final double _tmpPressure;
                _tmpPressure = _cursor.getDouble(_cursorIndexOfPressure);
                _result.setPressure(_tmpPressure);
                final double _tmpPm25;
                _tmpPm25 = _cursor.getDouble(_cursorIndexOfPm25);
                _result.setPm25(_tmpPm25);
                final double _tmpPm10;
                _tmpPm10 = _cursor.getDouble(_cursorIndexOfPm10);
                _result.setPm10(_tmpPm10);
                final double _tmpSo2;
                _tmpSo2 = _cursor.getDouble(_cursorIndexOfSo2);
                _result.setSo2(_tmpSo2);
                final double _tmpTemp;
                _tmpTemp = _cursor.getDouble(_cursorIndexOfTemp);
                _result.setTemp(_tmpTemp);
                final double _tmpWind;
                _tmpWind = _cursor.getDouble(_cursorIndexOfWind);
                _result.setWind(_tmpWind);
                final String _tmpTime_s;
                _tmpTime_s = _cursor.getString(_cursorIndexOfTimeS);
                _result.setTime_s(_tmpTime_s);
                final double _tmpTime_v;
                _tmpTime_v = _cursor.getDouble(_cursorIndexOfTimeV);
                _result.setTime_v(_tmpTime_v);
                final double _tmpTime_v_daily;
                _tmpTime_v_daily = _cursor.getDouble(_cursorIndexOfTimeVDaily);
                _result.setTime_v_daily(_tmpTime_v_daily);
                final String _tmpTz;
                _tmpTz = _cursor.getString(_cursorIndexOfTz);
                _result.setTz(_tmpTz);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                _result.setUrl(_tmpUrl);
                final String _tmpEnvironment_url;
                _tmpEnvironment_url = _cursor.getString(_cursorIndexOfEnvironmentUrl);
                _result.setEnvironment_url(_tmpEnvironment_url);
                final String _tmpEnvironment;
                _tmpEnvironment = _cursor.getString(_cursorIndexOfEnvironment);
                _result.setEnvironment(_tmpEnvironment);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and the query statement are freed whether the mapping returns or throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByCityId(int id) {
        __db.assertNotMainThread();
        // Acquired before the transaction and released after endTransaction in the finally, so the
        // shared statement is given back even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCityId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // Deletes every row of that city; an unknown id removes nothing and still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByCityId.release(_stmt);
        }
    }

    @Override
    public int updateFeeds(LocationFeed... locations) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            int _total = 0;
            // handleMultiple runs the UPDATE once for each feed, in order. If any run throws, no
            // count is returned and endTransaction rolls back the updates already made.
            _total += __updateAdapterOfLocationFeed.handleMultiple(locations);
            __db.setTransactionSuccessful();
            // setTransactionSuccessful has already run, so the finally commits the updates as the
            // total is returned.
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

}
