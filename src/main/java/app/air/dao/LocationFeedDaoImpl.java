package app.air.dao;

import a.s.b_2;
import a.s.c_2;
import a.s.l;
import a.s.p;
import a.u.a.f_2;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.fenvaro.air.db.entity.LocationFeed;

/**
 * SQL for LOCATION_FEED_TABLE. Every read, update and delete selects rows by city_id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationFeedDaoImpl extends LocationFeedDao {
    public final RoomDatabase __db;

    public final c_2<LocationFeed> __insertionAdapterOfLocationFeed;

    public final b_2<LocationFeed> __updateAdapterOfLocationFeed;

    public final p __preparedStmtOfDeleteByCityId;

    public LocationFeedDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocationFeed = new c_2<LocationFeed>(__db) {
            @Override
            public String d() {
                // A feed that conflicts on a key or unique column replaces the stored row instead
                // of failing.
                return "INSERT OR REPLACE INTO `LOCATION_FEED_TABLE` (`city_id`,`feed_id`,`last_update_time`,`aqi`,`name`,`lat`,`lng`,`pol`,`co`,`no2`,`o3`,`pressure`,`pm25`,`pm10`,`so2`,`temp`,`wind`,`time_s`,`time_v`,`time_v_daily`,`tz`,`url`,`environment_url`,`environment`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // The 24 bindings follow the column order of the INSERT above. The same order is
            // repeated in the update adapter and in the unkept adapter of AirElementDaoImpl, so a
            // change to the columns must be made in all three. Null strings take the K branch, so
            // c never receives a null.
            @Override
            public void g(f_2 stmt, LocationFeed value) {
                stmt.w(1, value.getCityId());
                stmt.w(2, value.getFeedId());
                stmt.w(3, value.getLastUpdateTime());
                stmt.w(4, value.getAqi());
                if (value.getName() == null) {
                    stmt.K(5);
                } else {
                    stmt.c(5, value.getName());
                }
                stmt.m(6, value.getLat());
                stmt.m(7, value.getLng());
                if (value.getPol() == null) {
                    stmt.K(8);
                } else {
                    stmt.c(8, value.getPol());
                }
                stmt.m(9, value.getCo());
                stmt.m(10, value.getNo2());
                stmt.m(11, value.getO3());
                stmt.m(12, value.getPressure());
                stmt.m(13, value.getPm25());
                stmt.m(14, value.getPm10());
                stmt.m(15, value.getSo2());
                stmt.m(16, value.getTemp());
                stmt.m(17, value.getWind());
                if (value.getTime_s() == null) {
                    stmt.K(18);
                } else {
                    stmt.c(18, value.getTime_s());
                }
                stmt.m(19, value.getTime_v());
                stmt.m(20, value.getTime_v_daily());
                if (value.getTz() == null) {
                    stmt.K(21);
                } else {
                    stmt.c(21, value.getTz());
                }
                if (value.getUrl() == null) {
                    stmt.K(22);
                } else {
                    stmt.c(22, value.getUrl());
                }
                if (value.getEnvironment_url() == null) {
                    stmt.K(23);
                } else {
                    stmt.c(23, value.getEnvironment_url());
                }
                if (value.getEnvironment() == null) {
                    stmt.K(24);
                } else {
                    stmt.c(24, value.getEnvironment());
                }
            }
        };
        this.__updateAdapterOfLocationFeed = new b_2<LocationFeed>(__db) {
            @Override
            public String d() {
                // Rows are matched on city_id, and city_id is also written back from the same
                // getter, so an update never moves a feed to another city. A constraint conflict
                // aborts the statement under OR ABORT.
                return "UPDATE OR ABORT `LOCATION_FEED_TABLE` SET `city_id` = ?,`feed_id` = ?,`last_update_time` = ?,`aqi` = ?,`name` = ?,`lat` = ?,`lng` = ?,`pol` = ?,`co` = ?,`no2` = ?,`o3` = ?,`pressure` = ?,`pm25` = ?,`pm10` = ?,`so2` = ?,`temp` = ?,`wind` = ?,`time_s` = ?,`time_v` = ?,`time_v_daily` = ?,`tz` = ?,`url` = ?,`environment_url` = ?,`environment` = ? WHERE `city_id` = ?";
            }

            @Override
            public void g(f_2 stmt, LocationFeed value) {
                stmt.w(1, value.getCityId());
                stmt.w(2, value.getFeedId());
                stmt.w(3, value.getLastUpdateTime());
                stmt.w(4, value.getAqi());
                if (value.getName() == null) {
                    stmt.K(5);
                } else {
                    stmt.c(5, value.getName());
                }
                stmt.m(6, value.getLat());
                stmt.m(7, value.getLng());
                if (value.getPol() == null) {
                    stmt.K(8);
                } else {
                    stmt.c(8, value.getPol());
                }
                stmt.m(9, value.getCo());
                stmt.m(10, value.getNo2());
                stmt.m(11, value.getO3());
                stmt.m(12, value.getPressure());
                stmt.m(13, value.getPm25());
                stmt.m(14, value.getPm10());
                stmt.m(15, value.getSo2());
                stmt.m(16, value.getTemp());
                stmt.m(17, value.getWind());
                if (value.getTime_s() == null) {
                    stmt.K(18);
                } else {
                    stmt.c(18, value.getTime_s());
                }
                stmt.m(19, value.getTime_v());
                stmt.m(20, value.getTime_v_daily());
                if (value.getTz() == null) {
                    stmt.K(21);
                } else {
                    stmt.c(21, value.getTz());
                }
                if (value.getUrl() == null) {
                    stmt.K(22);
                } else {
                    stmt.c(22, value.getUrl());
                }
                if (value.getEnvironment_url() == null) {
                    stmt.K(23);
                } else {
                    stmt.c(23, value.getEnvironment_url());
                }
                if (value.getEnvironment() == null) {
                    stmt.K(24);
                } else {
                    stmt.c(24, value.getEnvironment());
                }
                // Placeholder 25 is the WHERE city_id and carries the same value as placeholder 1.
                stmt.w(25, value.getCityId());
            }
        };
        this.__preparedStmtOfDeleteByCityId = new p(__db) {
            @Override
            public String d() {
                final String _query = "DELETE FROM LOCATION_FEED_TABLE WHERE city_id= ?";
                return _query;
            }
        };
        // Created but never kept; nothing in this DAO uses it.
        new p(__db) {
            @Override
            public String d() {
                final String _query = "DELETE FROM LOCATION_FEED_TABLE";
                return _query;
            }
        };
    }

    @Override
    public void insertFeeds(LocationFeed... locations) {
        __db.b();
        __db.c();
        try {
            // All feeds go through one c()/t()/g() sequence. If one throws, t() is skipped for all
            // of them.
            __insertionAdapterOfLocationFeed.i(locations);
            __db.t();
        } finally {
            __db.g();
        }
    }

    @Override
    public LocationFeed getFeedByCityId(int id) {
        // Only the first matching row is read; any further rows with the same city_id are ignored.
        final String _sql = "SELECT * FROM LOCATION_FEED_TABLE WHERE city_id= ?";
        final l _statement = l.b0(_sql, 1);
        int _argIndex = 1;
        _statement.w(_argIndex, id);
        __db.b();
        // Unlike getElementsSince, the query runs at once on the calling thread and the method
        // returns a plain object.
        final Cursor _cursor = a.s.s.c_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCityId = a.s.s.b_2.b(_cursor, "city_id");
            final int _cursorIndexOfFeedId = a.s.s.b_2.b(_cursor, "feed_id");
            final int _cursorIndexOfLastUpdateTime = a.s.s.b_2.b(_cursor, "last_update_time");
            final int _cursorIndexOfAqi = a.s.s.b_2.b(_cursor, "aqi");
            final int _cursorIndexOfName = a.s.s.b_2.b(_cursor, "name");
            final int _cursorIndexOfLat = a.s.s.b_2.b(_cursor, "lat");
            final int _cursorIndexOfLng = a.s.s.b_2.b(_cursor, "lng");
            final int _cursorIndexOfPol = a.s.s.b_2.b(_cursor, "pol");
            final int _cursorIndexOfCo = a.s.s.b_2.b(_cursor, "co");
            final int _cursorIndexOfNo2 = a.s.s.b_2.b(_cursor, "no2");
            final int _cursorIndexOfO3 = a.s.s.b_2.b(_cursor, "o3");
            final int _cursorIndexOfPressure = a.s.s.b_2.b(_cursor, "pressure");
            final int _cursorIndexOfPm25 = a.s.s.b_2.b(_cursor, "pm25");
            final int _cursorIndexOfPm10 = a.s.s.b_2.b(_cursor, "pm10");
            final int _cursorIndexOfSo2 = a.s.s.b_2.b(_cursor, "so2");
            final int _cursorIndexOfTemp = a.s.s.b_2.b(_cursor, "temp");
            final int _cursorIndexOfWind = a.s.s.b_2.b(_cursor, "wind");
            final int _cursorIndexOfTimeS = a.s.s.b_2.b(_cursor, "time_s");
            final int _cursorIndexOfTimeV = a.s.s.b_2.b(_cursor, "time_v");
            final int _cursorIndexOfTimeVDaily = a.s.s.b_2.b(_cursor, "time_v_daily");
            final int _cursorIndexOfTz = a.s.s.b_2.b(_cursor, "tz");
            final int _cursorIndexOfUrl = a.s.s.b_2.b(_cursor, "url");
            final int _cursorIndexOfEnvironmentUrl = a.s.s.b_2.b(_cursor, "environment_url");
            final int _cursorIndexOfEnvironment = a.s.s.b_2.b(_cursor, "environment");
            final LocationFeed _result;
            // No matching row leaves _result null rather than an empty feed.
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
            // Cursor and statement are closed and released on every path, including a null result
            // and a throw. This statement belongs to this one call, so it can be released here.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByCityId(int id) {
        __db.b();
        // The statement is bound before c() and handed back to p in the finally block after g().
        final f_2 _stmt = __preparedStmtOfDeleteByCityId.a();
        int _argIndex = 1;
        _stmt.w(_argIndex, id);
        __db.c();
        try {
            _stmt.j();
            __db.t();
        } finally {
            __db.g();
            __preparedStmtOfDeleteByCityId.f(_stmt);
        }
    }

    @Override
    public int updateFeeds(LocationFeed... locations) {
        __db.b();
        __db.c();
        try {
            // The count from h is returned only after t(). If the update throws, nothing is
            // returned and the exception propagates after g().
            int _total = 0;
            _total += __updateAdapterOfLocationFeed.h(locations);
            __db.t();
            return _total;
        } finally {
            __db.g();
        }
    }

}
