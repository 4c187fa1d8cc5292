/*
 * Stores the weather app's cities and each city's current, daily and hourly weather in four SQLite
 * tables linked by cityEntityId, and reads them back into model objects. loadAllCities lists the
 * cities. readWeatherDataIntoWeatherEntity loads one city's weather into a WeatherUpdater and
 * attaches each hourly row to the daily row it points at. updateWeatherEntity writes a refreshed
 * city in one transaction: it calls updateCity and then three insert methods, each of which first
 * deletes that city's old rows. Failures inside the try blocks are caught and turned into null,
 * false or a silent rollback.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.weather.model.CityEntity;
import app.weather.model.CurrentWeatherEntity;
import app.weather.model.DailyWeatherEntity;
import app.weather.model.HourlyWeatherEntity;
import app.weather.support.WeatherUpdater;

import java.util.ArrayList;

/**
 * All members are static. Two kinds of method exist. deleteCityData, loadAllCities,
 * readWeatherDataIntoWeatherEntity, insertCity, updateCitySorts and updateWeatherEntity each open
 * their own database handle and close it before returning. getCurrentWeather, getDailyWeathers,
 * getHourlyWeathers, updateCity and the three insert*Weather methods take a handle from the
 * caller, never close it and never begin or end a transaction, so they must run inside the
 * caller's open handle and, for writes, the caller's transaction.
 */
public class DatabaseDao {
    /**
     * Removes a city and all of its weather rows in one transaction, so either all four tables
     * lose the city's rows or none do. The method returns nothing and swallows any failure, so a
     * caller cannot tell whether the delete took effect.
     */
    public static void deleteCityData(int cityEntityId) {
        // 访问数据库前先暂停 60ms
        try {
            // An interrupt only ends the 60 ms wait early. The exception is dropped and the delete
            // still runs.
            Thread.sleep(60); // ms
        } catch (InterruptedException ignored) {
        }

        WeatherDatabaseHelper weatherDatabaseHelper = WeatherDatabaseHelper.newInstance();
        // This handle belongs to this method and is closed in the finally block, so it must not be
        // shared with code that outlives the call.
        SQLiteDatabase dbWrite = weatherDatabaseHelper.getWritableDatabase();

        dbWrite.beginTransaction();
        try {
            // The id is bound as text, for example 42 becomes "42". A delete that matches no row
            // is not an error, so an unknown id simply leaves every table unchanged.
            dbWrite.delete("CityEntity", "CityEntity.cityEntityId = (?)", new String[]{"" + cityEntityId});

            // The three weather tables are cleared with the same cityEntityId. This is the key
            // that insertCurrentWeather, insertDailyWeathers and insertHourlyWeathers use when
            // they store rows.
            dbWrite.delete("CurrentWeatherEntity", "CurrentWeatherEntity.cityEntityId = (?)", new String[]{"" + cityEntityId});
            dbWrite.delete("DailyWeatherEntity", "DailyWeatherEntity.cityEntityId = (?)", new String[]{"" + cityEntityId});
            dbWrite.delete("HourlyWeatherEntity", "HourlyWeatherEntity.cityEntityId = (?)", new String[]{"" + cityEntityId});

            // This line is reached only if all four deletes return without throwing. If any of
            // them throws, the catch skips this line and endTransaction rolls every delete back.
            dbWrite.setTransactionSuccessful();
        } catch (Throwable ignored) {
        } finally {
            // endTransaction commits only when the transaction was marked successful and rolls
            // back otherwise. It has to run before the handle is closed.
            dbWrite.endTransaction();
            dbWrite.close();
        }
    }

    /**
     * Returns every stored city as a CityEntity. The result is an empty list when the table has no
     * rows and null when the query cannot run or reading a row throws, so callers should treat
     * null and empty differently.
     */
    public static ArrayList<CityEntity> loadAllCities() {
        SQLiteDatabase dbRead = WeatherDatabaseHelper.newInstance().getReadableDatabase();
        Cursor cursor = null;

        try {
            // Located cities come first (isLocatedCity is stored as 1 or 0), then rows are ordered
            // by sort ascending. For example, rows (located 0, sort 2), (1, 5) and (0, 1) are
            // returned as (1, 5), (0, 1), (0, 2).
            cursor = dbRead.rawQuery("SELECT * FROM CityEntity ORDER BY CityEntity.isLocatedCity DESC, CityEntity.sort ASC", new String[0]);
            // The finally block still runs on this early return and closes the database.
            if (cursor == null) return null;

            // Column positions are looked up once per query rather than once per row. The loop
            // below then reads each row by position.
            int i__databaseId = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "databaseId");
            int i__cityEntityId = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "cityEntityId");
            int i__lat = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "lat");
            int i__lon = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "lon");
            int i__lastUpdateTime = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "lastUpdateTime");
            int i__lastCurrentWeatherEntityId = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "lastCurrentWeatherEntityId");
            int i__lastDailyWeatherEntityId = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "lastDailyWeatherEntityId");
            int i__lastHourlyWeatherEntityId = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "lastHourlyWeatherEntityId");
            int i__isLocatedCity = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "isLocatedCity");
            int i__sort = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "sort");
            int i__cityNameRenamed = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "cityNameRenamed");
            int i__cityNameOrigin = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "cityNameOrigin");
            int i__cityCountryName = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "cityCountryName");
            int i__cityRegionName = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "cityRegionName");
            int i__utcOffset = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "utcOffset");
            int i__field1 = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "field1");
            int i__field2 = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "field2");
            int i__field3 = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "field3");
            int i__field4 = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "field4");

            // The list is sized to the row count up front, so filling it never needs to grow the
            // backing array.
            ArrayList<CityEntity> cityEntities = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                CityEntity cityEntity = new CityEntity();

                cityEntity.setDatabaseId(cursor.getInt(i__databaseId));
                cityEntity.setCityEntityId(cursor.getInt(i__cityEntityId));
                cityEntity.setLat(cursor.getDouble(i__lat));
                cityEntity.setLon(cursor.getDouble(i__lon));
                cityEntity.setLastUpdateTime(cursor.getLong(i__lastUpdateTime));
                cityEntity.setLastCurrentWeatherEntityId(cursor.getInt(i__lastCurrentWeatherEntityId));
                cityEntity.setLastDailyWeatherEntityId(cursor.getInt(i__lastDailyWeatherEntityId));
                cityEntity.setLastHourlyWeatherEntityId(cursor.getInt(i__lastHourlyWeatherEntityId));
                // insertCity and updateCity store this flag as 1 or 0. Any non-zero value reads
                // back as true.
                cityEntity.setIsLocatedCity(cursor.getInt(i__isLocatedCity) != 0);
                cityEntity.setSort(cursor.getInt(i__sort));
                cityEntity.setCityNameRenamed(cursor.getString(i__cityNameRenamed));
                cityEntity.setCityNameOrigin(cursor.getString(i__cityNameOrigin));
                cityEntity.setCityCountryName(cursor.getString(i__cityCountryName));
                cityEntity.setCityRegionName(cursor.getString(i__cityRegionName));
                cityEntity.setUtcOffset(cursor.getDouble(i__utcOffset));
                cityEntity.setExtraField1(cursor.getString(i__field1));
                cityEntity.setExtraField2(cursor.getString(i__field2));
                cityEntity.setExtraField3(cursor.getString(i__field3));
                cityEntity.setExtraField4(cursor.getString(i__field4));

                cityEntities.add(cityEntity);
            }

            // The list keeps the query's ordering, located city first and then by sort.
            return cityEntities;
        } catch (Exception e) {
            // Any failure while reading discards the rows already built, and the caller gets only
            // null.
            return null;
        } finally {
            // The cursor is closed before the database it reads from, and both closes run on every
            // exit path, including the early null return.
            if (cursor != null) cursor.close();
            dbRead.close();
        }
    }

    /**
     * Returns the current-weather row with the highest currentWeatherEntityId for the city, or
     * null when the city has none or the query throws. The caller owns dbRead and must close it.
     * readWeatherDataIntoWeatherEntity does so after making all three weather queries on the same
     * handle.
     */
    public static CurrentWeatherEntity getCurrentWeather(SQLiteDatabase dbRead, int cityEntityId) {
        Cursor cursor = null;
        try {
            // The descending order puts the newest id first. For example, stored ids 3, 9 and 5
            // come back as 9, 5, 3, and row 9 is the one returned.
            cursor = dbRead.rawQuery("SELECT * FROM CurrentWeatherEntity WHERE CurrentWeatherEntity.cityEntityId = (?)" +
                            " ORDER BY CurrentWeatherEntity.currentWeatherEntityId DESC",
                    new String[]{"" + cityEntityId});

            int i__databaseId = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "databaseId");
            int i__lastUpdateTime = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "lastUpdateTime");
            int i__cityEntityId = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "cityEntityId");
            int i__currentWeatherEntityId = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "currentWeatherEntityId");
            int i__observationTime = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "observationTime");
            int i__tempC = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "tempC");
            int i__weatherCode = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "weatherCode");
            int i__weatherDesc = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "weatherDesc");
            int i__weatherDescLocalized = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "weatherDescLocalized");
            int i__windSpeedKmh = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "windSpeedKmh");
            int i__windDirDegree = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "windDirDegree");
            int i__windDir16Point = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "windDir16Point");
            int i__precipitationMm = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "precipitationMm");
            int i__humidity = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "humidity");
            int i__visibilityKm = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "visibilityKm");
            int i__pressureHpa = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "pressureHpa");
            int i__cloudCover = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "cloudCover");
            int i__feelsLikeC = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "feelsLikeC");
            int i__uvIndex = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "uvIndex");

            // Every matching row is turned into an entity, although only the first is returned.
            // After insertCurrentWeather runs there is normally a single row per city.
            ArrayList<CurrentWeatherEntity> weatherEntities = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                CurrentWeatherEntity currentWeatherEntity = new CurrentWeatherEntity();

                currentWeatherEntity.setDatabaseId(cursor.getInt(i__databaseId));
                currentWeatherEntity.setLastUpdateTime(cursor.getLong(i__lastUpdateTime));
                currentWeatherEntity.setCityEntityId(cursor.getInt(i__cityEntityId));
                currentWeatherEntity.setCurrentWeatherEntityId(cursor.getInt(i__currentWeatherEntityId));
                currentWeatherEntity.setObservationTime(cursor.getLong(i__observationTime));
                currentWeatherEntity.setTempC(cursor.getDouble(i__tempC));
                currentWeatherEntity.setWeatherCode(cursor.getInt(i__weatherCode));
                currentWeatherEntity.setWeatherDesc(cursor.getString(i__weatherDesc));
                currentWeatherEntity.setWeatherDescLocalized(cursor.getString(i__weatherDescLocalized));
                currentWeatherEntity.setWindSpeedKmh(cursor.getDouble(i__windSpeedKmh));
                currentWeatherEntity.setWindDirDegree(cursor.getDouble(i__windDirDegree));
                currentWeatherEntity.setWindDir16Point(cursor.getString(i__windDir16Point));
                currentWeatherEntity.setPrecipitationMm(cursor.getDouble(i__precipitationMm));
                currentWeatherEntity.setHumidity(cursor.getDouble(i__humidity));
                currentWeatherEntity.setVisibilityKm(cursor.getDouble(i__visibilityKm));
                currentWeatherEntity.setPressureHpa(cursor.getDouble(i__pressureHpa));
                currentWeatherEntity.setCloudCover(cursor.getDouble(i__cloudCover));
                currentWeatherEntity.setFeelsLikeC(cursor.getDouble(i__feelsLikeC));
                currentWeatherEntity.setUvIndex(cursor.getInt(i__uvIndex));

                weatherEntities.add(currentWeatherEntity);
            }

            // With no rows the list is empty and the method falls through to return null, the same
            // value a failed query produces.
            if (weatherEntities.size() != 0) {
                // 按 currentWeatherEntityId 倒序, 取第一条
                return weatherEntities.get(0);
            }

            return null;
        } catch (Exception e) {
            return null;
        } finally {
            // Only the cursor is closed here. dbRead stays open for the caller's next query.
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Returns all daily rows for the city. The list is empty when none exist and null if reading
     * throws. dbRead is left open for the caller.
     */
    public static ArrayList<DailyWeatherEntity> getDailyWeathers(SQLiteDatabase dbRead, int cityEntityId) {
        Cursor cursor = null;
        try {
            // The query has no ORDER BY, so it does not fix the order of the list. Code that needs
            // the days in date order has to sort by dateTimeStamp itself.
            cursor = dbRead.rawQuery("SELECT * FROM DailyWeatherEntity WHERE DailyWeatherEntity.cityEntityId = (?)",
                    new String[]{"" + cityEntityId});

            int i__databaseId = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "databaseId");
            int i__lastUpdateTime = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "lastUpdateTime");
            int i__cityEntityId = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "cityEntityId");
            int i__dailyWeatherEntityId = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "dailyWeatherEntityId");
            int i__dateTimeStamp = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "dateTimeStamp");
            int i__sunriseTimeStamp = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "sunriseTimeStamp");
            int i__sunsetTimeStamp = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "sunsetTimeStamp");
            int i__moonriseTimeStamp = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "moonriseTimeStamp");
            int i__moonsetTimeStamp = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "moonsetTimeStamp");
            int i__dateString = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "dateString");
            int i__sunriseString = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "sunriseString");
            int i__sunsetString = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "sunsetString");
            int i__moonriseString = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "moonriseString");
            int i__moonsetString = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "moonsetString");
            int i__maxTempC = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "maxTempC");
            int i__minTempC = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "minTempC");
            int i__snowFallCm = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "snowFallCm");
            int i__sunHour = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "sunHour");
            int i__uvIndex = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "uvIndex");

            ArrayList<DailyWeatherEntity> dailyWeatherEntities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                DailyWeatherEntity dailyWeatherEntity = new DailyWeatherEntity();
                dailyWeatherEntity.setDatabaseId(cursor.getInt(i__databaseId));
                dailyWeatherEntity.setLastUpdateTime(cursor.getLong(i__lastUpdateTime));
                dailyWeatherEntity.setCityEntityId(cursor.getInt(i__cityEntityId));
                dailyWeatherEntity.setDailyWeatherEntityId(cursor.getInt(i__dailyWeatherEntityId));
                dailyWeatherEntity.setDateTimeStamp(cursor.getLong(i__dateTimeStamp));
                dailyWeatherEntity.setSunriseTimeStamp(cursor.getLong(i__sunriseTimeStamp));
                dailyWeatherEntity.setSunsetTimeStamp(cursor.getLong(i__sunsetTimeStamp));
                dailyWeatherEntity.setMoonriseTimeStamp(cursor.getLong(i__moonriseTimeStamp));
                dailyWeatherEntity.setMoonsetTimeStamp(cursor.getLong(i__moonsetTimeStamp));
                dailyWeatherEntity.setDateString(cursor.getString(i__dateString));
                dailyWeatherEntity.setSunriseString(cursor.getString(i__sunriseString));
                dailyWeatherEntity.setSunsetString(cursor.getString(i__sunsetString));
                dailyWeatherEntity.setMoonriseString(cursor.getString(i__moonriseString));
                dailyWeatherEntity.setMoonsetString(cursor.getString(i__moonsetString));
                dailyWeatherEntity.setMaxTempC(cursor.getDouble(i__maxTempC));
                dailyWeatherEntity.setMinTempC(cursor.getDouble(i__minTempC));
                dailyWeatherEntity.setSnowFallCm(cursor.getDouble(i__snowFallCm));
                dailyWeatherEntity.setSunHour(cursor.getDouble(i__sunHour));
                dailyWeatherEntity.setUvIndex(cursor.getInt(i__uvIndex));

                dailyWeatherEntities.add(dailyWeatherEntity);
            }
            // Each entity's hourly list is not filled here. readWeatherDataIntoWeatherEntity
            // attaches it afterwards.
            return dailyWeatherEntities;

        } catch (Exception e) {
            // A failure partway through drops every row read so far. The caller sees null, not a
            // partial list.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns all hourly rows for the city, with no ordering fixed by the query. The list is empty
     * when none exist and null if reading throws. dbRead is left open for the caller.
     */
    public static ArrayList<HourlyWeatherEntity> getHourlyWeathers(SQLiteDatabase dbRead, int cityEntityId) {
        Cursor cursor = null;
        try {
            cursor = dbRead.rawQuery("SELECT * FROM HourlyWeatherEntity WHERE HourlyWeatherEntity.cityEntityId = (?)",
                    new String[]{"" + cityEntityId});

            int i__databaseId = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "databaseId");
            int i__lastUpdateTime = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "lastUpdateTime");
            int i__cityEntityId = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "cityEntityId");
            // This column links an hourly row to its day. readWeatherDataIntoWeatherEntity matches
            // it against DailyWeatherEntity.dailyWeatherEntityId.
            int i__dailyWeatherEntityId = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "dailyWeatherEntityId");
            int i__hourlyWeatherEntityId = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "hourlyWeatherEntityId");
            int i__timeTimeStamp = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "timeTimeStamp");
            int i__tempC = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "tempC");
            int i__windSpeedKmh = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "windSpeedKmh");
            int i__windDirDegree = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "windDirDegree");
            int i__windDir16Point = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "windDir16Point");
            int i__weatherCode = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "weatherCode");
            int i__weatherDesc = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "weatherDesc");
            int i__weatherDescLocalized = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "weatherDescLocalized");
            int i__precipitationMm = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "precipitationMm");
            int i__humidity = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "humidity");
            int i__visibilityKm = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "visibilityKm");
            int i__pressureHpa = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "pressureHpa");
            int i__cloudCover = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "cloudCover");
            int i__heatIndexC = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "heatIndexC");
            int i__dewPointC = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "dewPointC");
            int i__windChillC = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "windChillC");
            int i__windGustKmh = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "windGustKmh");
            int i__feelsLikeC = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "feelsLikeC");
            int i__chanceOfRain = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "chanceOfRain");
            int i__chanceOfWindy = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "chanceOfWindy");
            int i__chanceOfFrost = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "chanceOfFrost");
            int i__chanceOfOvercast = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "chanceOfOvercast");
            int i__chanceOfHighTemp = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "chanceOfHighTemp");
            int i__chanceOfFog = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "chanceOfFog");
            int i__chanceOfSnow = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "chanceOfSnow");
            int i__chanceOfThunder = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "chanceOfThunder");
            int i__uvIndex = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "uvIndex");
            int i__chanceOfRemdry = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "chanceOfRemdry");
            int i__chanceOfSunshine = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "chanceOfSunshine");
            // isDayTime is stored and read as an int, not converted to a boolean as isLocatedCity
            // is.
            int i__isDayTime = WeatherDatabaseHelper.getColumnIndexCompat(cursor, "isDayTime");

            ArrayList<HourlyWeatherEntity> hourlyWeatherEntities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                HourlyWeatherEntity hourlyWeatherEntity = new HourlyWeatherEntity();
                hourlyWeatherEntity.setDatabaseId(cursor.getInt(i__databaseId));
                hourlyWeatherEntity.setLastUpdateTime(cursor.getLong(i__lastUpdateTime));
                hourlyWeatherEntity.setCityEntityId(cursor.getInt(i__cityEntityId));
                hourlyWeatherEntity.setDailyWeatherEntityId(cursor.getInt(i__dailyWeatherEntityId));
                hourlyWeatherEntity.setHourlyWeatherEntityId(cursor.getInt(i__hourlyWeatherEntityId));
                hourlyWeatherEntity.setTimeTimeStamp(cursor.getLong(i__timeTimeStamp));
                hourlyWeatherEntity.setTempC(cursor.getDouble(i__tempC));
                hourlyWeatherEntity.setWindSpeedKmh(cursor.getDouble(i__windSpeedKmh));
                hourlyWeatherEntity.setWindDirDegree(cursor.getDouble(i__windDirDegree));
                hourlyWeatherEntity.setWindDir16Point(cursor.getString(i__windDir16Point));
                hourlyWeatherEntity.setWeatherCode(cursor.getInt(i__weatherCode));
                hourlyWeatherEntity.setWeatherDesc(cursor.getString(i__weatherDesc));
                hourlyWeatherEntity.setWeatherDescLocalized(cursor.getString(i__weatherDescLocalized));
                hourlyWeatherEntity.setPrecipitationMm(cursor.getDouble(i__precipitationMm));
                hourlyWeatherEntity.setHumidity(cursor.getDouble(i__humidity));
                hourlyWeatherEntity.setVisibilityKm(cursor.getDouble(i__visibilityKm));
                hourlyWeatherEntity.setPressureHpa(cursor.getDouble(i__pressureHpa));
                hourlyWeatherEntity.setCloudCover(cursor.getDouble(i__cloudCover));
                hourlyWeatherEntity.setHeatIndexC(cursor.getDouble(i__heatIndexC));
                hourlyWeatherEntity.setDewPointC(cursor.getDouble(i__dewPointC));
                hourlyWeatherEntity.setWindChillC(cursor.getDouble(i__windChillC));
                hourlyWeatherEntity.setWindGustKmh(cursor.getDouble(i__windGustKmh));
                hourlyWeatherEntity.setFeelsLikeC(cursor.getDouble(i__feelsLikeC));
                hourlyWeatherEntity.setChanceOfRain(cursor.getDouble(i__chanceOfRain));
                hourlyWeatherEntity.setChanceOfWindy(cursor.getDouble(i__chanceOfWindy));
                hourlyWeatherEntity.setChanceOfFrost(cursor.getDouble(i__chanceOfFrost));
                hourlyWeatherEntity.setChanceOfOvercast(cursor.getDouble(i__chanceOfOvercast));
                hourlyWeatherEntity.setChanceOfHighTemp(cursor.getDouble(i__chanceOfHighTemp));
                hourlyWeatherEntity.setChanceOfFog(cursor.getDouble(i__chanceOfFog));
                hourlyWeatherEntity.setChanceOfSnow(cursor.getDouble(i__chanceOfSnow));
                hourlyWeatherEntity.setChanceOfThunder(cursor.getDouble(i__chanceOfThunder));
                // Hourly uvIndex is read as a double, while the current and daily tables read it
                // with getInt. insertHourlyWeathers writes it with bindDouble to match.
                hourlyWeatherEntity.setUvIndex(cursor.getDouble(i__uvIndex));
                hourlyWeatherEntity.setChanceOfRemdry(cursor.getDouble(i__chanceOfRemdry));
                hourlyWeatherEntity.setChanceOfSunshine(cursor.getDouble(i__chanceOfSunshine));
                hourlyWeatherEntity.setIsDayTime(cursor.getInt(i__isDayTime));

                hourlyWeatherEntities.add(hourlyWeatherEntity);
            }
            return hourlyWeatherEntities;

        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Fills weatherUpdater with the stored current weather, daily list and hourly list for its
     * location's cityEntityId, then gives each daily entity the hourly rows that belong to it. All
     * three queries share one readable handle, which is closed at the end. Errors are swallowed,
     * so fields set before a failure keep their new values.
     */
    public static void readWeatherDataIntoWeatherEntity(WeatherUpdater weatherUpdater) {
        SQLiteDatabase dbRead = WeatherDatabaseHelper.newInstance().getReadableDatabase();
        try {
            // This can set null when the city has no current row or the query fails.
            weatherUpdater.setCurrentWeather(getCurrentWeather(dbRead, weatherUpdater.getLocation().getCityEntityId()));

            // The same dbRead is passed to each getter. They leave it open, which is why the
            // finally block here must close it.
            ArrayList<DailyWeatherEntity> dailyWeatherEntities = getDailyWeathers(dbRead, weatherUpdater.getLocation().getCityEntityId());
            weatherUpdater.setDailyForecasts(dailyWeatherEntities);

            ArrayList<HourlyWeatherEntity> hourlyWeatherEntities = getHourlyWeathers(dbRead, weatherUpdater.getLocation().getCityEntityId());
            // A null list is stored as it is. The grouping step below is then skipped entirely.
            weatherUpdater.setHourlyForecasts(hourlyWeatherEntities);

            /*
             * 每日天气包含相应的逐小时数据
             */
            if (dailyWeatherEntities != null && hourlyWeatherEntities != null) {
                // 复制一份逐小时数据集合
                ArrayList<HourlyWeatherEntity> copyHourly = new ArrayList<>(hourlyWeatherEntities);

                // For each day, the loop scans the shrinking copy and moves out the hourly rows
                // whose dailyWeatherEntityId equals the day's id, so later days search fewer rows.
                // Hourly rows whose id matches no day stay in the copy and appear only in the flat
                // hourly list set above.
                for (int i_d = 0; i_d < dailyWeatherEntities.size(); i_d++) {
                    // 遍历每日天气集合的同时
                    // 为其添加对应 dailyWeatherEntityId 的逐小时数据

                    DailyWeatherEntity dailyWeatherEntity = dailyWeatherEntities.get(i_d);
                    // 单日的逐小时数据集合
                    ArrayList<HourlyWeatherEntity> hourlyWeatherDay = new ArrayList<>(24);

                    // 遍历逐小时数据集合
                    for (int i_h = 0; i_h < copyHourly.size(); i_h++) {
                        // Because a matched row is removed, the element after it slides into index
                        // i_h. The i_h-- below makes the loop test that element next. For example,
                        // with [a(d1), b(d1), c(d2)] and day d1: a is removed and the list becomes
                        // [b, c]; i_h goes to -1 and then back to 0, so b is tested and removed.
                        // Without the step back, b would be skipped.
                        HourlyWeatherEntity hourlyWeatherEntity = copyHourly.get(i_h);

                        if (hourlyWeatherEntity.getDailyWeatherEntityId() == dailyWeatherEntity.getDailyWeatherEntityId()) {
                            // 每条逐小时数据的 dailyWeatherEntityId 与当前日的 dailyWeatherEntityId 相同
                            // 将其添加到 hourlyWeatherDay

                            hourlyWeatherDay.add(hourlyWeatherEntity);
                            /*
                             * 已添加的单条逐小时数据在复制数据集合里面移除, 缩小查找范围
                             */
                            copyHourly.remove(hourlyWeatherEntity);
                            // 移除后集合大小改变, 检索集合同步回退一个元素, 方便下次从切实的下一个元素开始判断
                            i_h--;
                        }
                    }

                    // Every day receives a list, which is empty when no hourly row points at it.
                    // This replaces whatever list the freshly built entity held.
                    dailyWeatherEntity.setHourlyWeatherEntityList(hourlyWeatherDay);
                }
            }
        } catch (Exception e) {
        } finally {
            // The handle is closed even after a swallowed exception, so the caller never needs to
            // close anything.
            dbRead.close();
        }

    }

    /**
     * Inserts one city row in its own transaction and, on success, writes the new row id back into
     * cityEntity.databaseId. Failures are swallowed, and the entity's databaseId then stays as it
     * was.
     */
    public static void insertCity(CityEntity cityEntity) {
        // 访问数据库前先暂停 60ms
        try {
            Thread.sleep(60); // ms
        } catch (InterruptedException ignored) {
        }

        SQLiteDatabase dbWrite = WeatherDatabaseHelper.newInstance().getWritableDatabase();
        // nullif(?, 0) turns a bound databaseId of 0 into NULL, while any other value, such as 7,
        // is inserted as 7. Because of OR IGNORE, a constraint conflict skips the row instead of
        // failing the statement. The 19 placeholders follow the column order, and the bind
        // positions below must match it.
        SQLiteStatement stmt__INSERT = dbWrite.compileStatement("INSERT OR IGNORE INTO `CityEntity` (`databaseId`,`cityEntityId`,`lat`,`lon`,`lastUpdateTime`,`lastCurrentWeatherEntityId`,`lastDailyWeatherEntityId`,`lastHourlyWeatherEntityId`,`isLocatedCity`,`sort`,`cityNameRenamed`,`cityNameOrigin`,`cityCountryName`,`cityRegionName`,`utcOffset`,`field1`,`field2`,`field3`,`field4`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

        // The statement is compiled before the transaction begins, so the finally block closes it
        // separately from ending the transaction.
        dbWrite.beginTransaction();
        try {
            stmt__INSERT.bindLong(1 /*1*/, cityEntity.getDatabaseId());
            stmt__INSERT.bindLong(2 /*2*/, cityEntity.getCityEntityId());
            stmt__INSERT.bindDouble(3 /*3*/, cityEntity.getLat());
            stmt__INSERT.bindDouble(4 /*4*/, cityEntity.getLon());
            stmt__INSERT.bindLong(5 /*5*/, cityEntity.getLastUpdateTime());
            stmt__INSERT.bindLong(6 /*6*/, cityEntity.getLastCurrentWeatherEntityId());
            stmt__INSERT.bindLong(7 /*7*/, cityEntity.getLastDailyWeatherEntityId());
            stmt__INSERT.bindLong(8 /*8*/, cityEntity.getLastHourlyWeatherEntityId());
            // The boolean is stored as 1 or 0. loadAllCities reads it back with != 0.
            stmt__INSERT.bindLong(9 /*9*/, cityEntity.isLocatedCity() ? 1 : 0);
            stmt__INSERT.bindLong(10 /*10*/, cityEntity.getSort());
            // Android's bindString does not accept null, so a nullable string is bound with
            // bindNull instead. The same pattern is repeated for every nullable text column below.
            if (cityEntity.getCityNameRenamed() == null) {
                stmt__INSERT.bindNull(11 /*11*/);
            } else {
                stmt__INSERT.bindString(11 /*11*/, cityEntity.getCityNameRenamed());
            }
            if (cityEntity.getCityNameOrigin() == null) {
                stmt__INSERT.bindNull(12 /*12*/);
            } else {
                stmt__INSERT.bindString(12 /*12*/, cityEntity.getCityNameOrigin());
            }
            if (cityEntity.getCityCountryName() == null) {
                stmt__INSERT.bindNull(13 /*13*/);
            } else {
                stmt__INSERT.bindString(13 /*13*/, cityEntity.getCityCountryName());
            }
            if (cityEntity.getCityRegionName() == null) {
                stmt__INSERT.bindNull(14 /*14*/);
            } else {
                stmt__INSERT.bindString(14 /*14*/, cityEntity.getCityRegionName());
            }
            // utcOffset is stored as a double and read back the same way by loadAllCities.
            stmt__INSERT.bindDouble(15 /*15*/, cityEntity.getUtcOffset());
            if (cityEntity.getExtraField1() == null) {
                stmt__INSERT.bindNull(16 /*16*/);
            } else {
                stmt__INSERT.bindString(16 /*16*/, cityEntity.getExtraField1());
            }
            if (cityEntity.getExtraField2() == null) {
                stmt__INSERT.bindNull(17 /*17*/);
            } else {
                stmt__INSERT.bindString(17 /*17*/, cityEntity.getExtraField2());
            }
            if (cityEntity.getExtraField3() == null) {
                stmt__INSERT.bindNull(18 /*18*/);
            } else {
                stmt__INSERT.bindString(18 /*18*/, cityEntity.getExtraField3());
            }
            if (cityEntity.getExtraField4() == null) {
                stmt__INSERT.bindNull(19 /*19*/);
            } else {
                stmt__INSERT.bindString(19 /*19*/, cityEntity.getExtraField4());
            }

            // executeInsert returns -1 when no row was inserted, which is what an ignored
            // conflicting row produces. Turning that into an exception sends control to the catch,
            // so the transaction is not marked successful.
            long insertId = stmt__INSERT.executeInsert();
            if (insertId == -1) throw new IllegalStateException("save CityEntity return -1");

            // The id is written back only after a real insert, so an ignored row leaves the
            // entity's databaseId untouched.
            cityEntity.setDatabaseId((int) insertId);

            dbWrite.setTransactionSuccessful();
        } catch (Throwable ignored) {
        } finally {
            // The statement is released before the transaction ends and the handle is closed.
            // Closing the handle first would leave the statement tied to a closed database.
            stmt__INSERT.clearBindings();
            stmt__INSERT.close();

            dbWrite.endTransaction();
            dbWrite.close();
        }
    }

    /**
     * Writes each updater's location sort value to the CityEntity rows with that cityEntityId, all
     * in one transaction. If any update throws, none of the new sort values are kept.
     */
    public static void updateCitySorts(ArrayList<WeatherUpdater> weatherUpdaters) {
        // 访问数据库前先暂停 60ms
        try {
            Thread.sleep(60); // ms
        } catch (InterruptedException ignored) {
        }

        // The 60 ms wait happens before this check, so even a null or empty list pauses the
        // caller.
        if (weatherUpdaters == null || weatherUpdaters.isEmpty()) return;

        SQLiteDatabase dbWrite = WeatherDatabaseHelper.newInstance().getWritableDatabase();
        // OR ABORT makes a constraint violation throw. The catch then skips
        // setTransactionSuccessful and every earlier update in the loop is rolled back.
        SQLiteStatement stmt__UPDATE = dbWrite.compileStatement("UPDATE OR ABORT `CityEntity` SET `sort` = ? WHERE `cityEntityId` = ?");

        dbWrite.beginTransaction();
        try {
            for (int i = 0; i < weatherUpdaters.size(); i++) {
                WeatherUpdater weatherUpdater = weatherUpdaters.get(i);

                // Bindings are cleared before each row, so nothing from the previous updater
                // carries over.
                stmt__UPDATE.clearBindings();
                stmt__UPDATE.bindLong(1, weatherUpdater.getLocation().getSort());
                stmt__UPDATE.bindLong(2, weatherUpdater.getLocation().getCityEntityId());
                // The affected-row count is ignored here, unlike in updateCity. An updater whose
                // cityEntityId has no row is skipped silently. For example, sorts 0, 1 and 2 for
                // three stored cities give three one-row updates.
                stmt__UPDATE.executeUpdateDelete();
            }

            dbWrite.setTransactionSuccessful();
        } catch (Throwable ignored) {
        } finally {
            stmt__UPDATE.clearBindings();
            stmt__UPDATE.close();

            dbWrite.endTransaction();
            dbWrite.close();
        }
    }

    /**
     * Rewrites every column of the CityEntity row whose databaseId matches the entity. It returns
     * true only if at least one row changed. It runs on the caller's handle and transaction and
     * does not commit, close or sleep. updateWeatherEntity calls it first and stops if it returns
     * false.
     */
    public static boolean updateCity(SQLiteDatabase dbWrite, CityEntity cityEntity) {
        SQLiteStatement stmt__UPDATE = dbWrite.compileStatement("UPDATE OR ABORT `CityEntity` SET " +
                "`databaseId` = ?,`cityEntityId` = ?,`lat` = ?,`lon` = ?,`lastUpdateTime` = ?," +
                "`lastCurrentWeatherEntityId` = ?,`lastDailyWeatherEntityId` = ?,`lastHourlyWeatherEntityId` = ?," +
                "`isLocatedCity` = ?,`sort` = ?,`cityNameRenamed` = ?,`cityNameOrigin` = ?,`cityCountryName` = ?," +
                "`cityRegionName` = ?,`utcOffset` = ?," +
                "`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ? WHERE `databaseId` = ?");

        try {
            // These local constants name the 1-based placeholder positions. They must stay in the
            // same order as the SET list in the SQL above.
            final int _databaseId = 1;
            // The SET list also assigns databaseId, with the same value the WHERE clause matches,
            // so the row keeps its id.
            stmt__UPDATE.bindLong(_databaseId, cityEntity.getDatabaseId());

            final int _cityEntityId = 2;
            stmt__UPDATE.bindLong(_cityEntityId, cityEntity.getCityEntityId());

            final int _lat = 3;
            stmt__UPDATE.bindDouble(_lat, cityEntity.getLat());

            final int _lon = 4;
            stmt__UPDATE.bindDouble(_lon, cityEntity.getLon());

            final int _lastUpdateTime = 5;
            stmt__UPDATE.bindLong(_lastUpdateTime, cityEntity.getLastUpdateTime());

            final int _lastCurrentWeatherEntityId = 6;
            stmt__UPDATE.bindLong(_lastCurrentWeatherEntityId, cityEntity.getLastCurrentWeatherEntityId());

            final int _lastDailyWeatherEntityId = 7;
            stmt__UPDATE.bindLong(_lastDailyWeatherEntityId, cityEntity.getLastDailyWeatherEntityId());

            final int _lastHourlyWeatherEntityId = 8;
            stmt__UPDATE.bindLong(_lastHourlyWeatherEntityId, cityEntity.getLastHourlyWeatherEntityId());

            final int _isLocatedCity = 9;
            // The flag is written as 1 or 0, the same encoding insertCity uses, so loadAllCities
            // reads both the same way.
            stmt__UPDATE.bindLong(_isLocatedCity, cityEntity.isLocatedCity() ? 1 : 0);

            final int _sort = 10;
            stmt__UPDATE.bindLong(_sort, cityEntity.getSort());

            final int _cityNameRenamed = 11;
            if (cityEntity.getCityNameRenamed() == null) {
                stmt__UPDATE.bindNull(_cityNameRenamed);
            } else {
                stmt__UPDATE.bindString(_cityNameRenamed, cityEntity.getCityNameRenamed());
            }

            final int _cityNameOrigin = 12;
            if (cityEntity.getCityNameOrigin() == null) {
                stmt__UPDATE.bindNull(_cityNameOrigin);
            } else {
                stmt__UPDATE.bindString(_cityNameOrigin, cityEntity.getCityNameOrigin());
            }

            final int _cityCountryName = 13;
            if (cityEntity.getCityCountryName() == null) {
                stmt__UPDATE.bindNull(_cityCountryName);
            } else {
                stmt__UPDATE.bindString(_cityCountryName, cityEntity.getCityCountryName());
            }

            final int _cityRegionName = 14;
            if (cityEntity.getCityRegionName() == null) {
                stmt__UPDATE.bindNull(_cityRegionName);
            } else {
                stmt__UPDATE.bindString(_cityRegionName, cityEntity.getCityRegionName());
            }

            final int _utcOffset = 15;
            stmt__UPDATE.bindDouble(_utcOffset, cityEntity.getUtcOffset());

            final int _field1 = 16;
            if (cityEntity.getExtraField1() == null) {
                stmt__UPDATE.bindNull(_field1);
            } else {
                stmt__UPDATE.bindString(_field1, cityEntity.getExtraField1());
            }

            final int _field2 = 17;
            if (cityEntity.getExtraField2() == null) {
                stmt__UPDATE.bindNull(_field2);
            } else {
                stmt__UPDATE.bindString(_field2, cityEntity.getExtraField2());
            }

            final int _field3 = 18;
            if (cityEntity.getExtraField3() == null) {
                stmt__UPDATE.bindNull(_field3);
            } else {
                stmt__UPDATE.bindString(_field3, cityEntity.getExtraField3());
            }

            final int _field4 = 19;
            if (cityEntity.getExtraField4() == null) {
                stmt__UPDATE.bindNull(_field4);
            } else {
                stmt__UPDATE.bindString(_field4, cityEntity.getExtraField4());
            }

            // Position 20 is the WHERE placeholder. It takes the same databaseId as position 1, so
            // the update only ever targets the entity's own row.
            final int _databaseIdWhere = 20;
            stmt__UPDATE.bindLong(_databaseIdWhere, cityEntity.getDatabaseId());

            // A databaseId that matches no row changes nothing and returns 0. Throwing here routes
            // that case to the catch, so the method returns false and the caller's transaction is
            // not committed.
            if (0 == stmt__UPDATE.executeUpdateDelete()) {
                throw new IllegalStateException("stmt.executeUpdateDelete() return 0");
            }

        } catch (Exception e) {
            // The finally block still releases the statement before this false reaches the caller.
            return false;

        } finally {
            stmt__UPDATE.clearBindings();
            stmt__UPDATE.close();
        }

        // True is reached only when the try finished without throwing, meaning at least one row
        // was updated.
        return true;
    }

    /**
     * Replaces the city's current-weather rows with the given entity by deleting and then
     * inserting on the caller's handle. It returns false for a null entity or any failure. Nothing
     * is committed here, so if the caller rolls back, the delete is undone and the old row
     * survives.
     */
    public static boolean insertCurrentWeather(SQLiteDatabase dbWrite, int cityEntityId, CurrentWeatherEntity currentWeatherEntity) {
        // Returning false before compiling anything means there are no statements to release.
        // Inside updateWeatherEntity this false stops the chain and rolls back the city update.
        if (currentWeatherEntity == null) return false;

        // The delete is keyed by the cityEntityId parameter and clears every existing current row
        // for that city before the single new row is added.
        SQLiteStatement stmt__DELETE = dbWrite.compileStatement("DELETE FROM CurrentWeatherEntity WHERE CurrentWeatherEntity.cityEntityId = (?)");
        SQLiteStatement stmt__INSERT = dbWrite.compileStatement("INSERT OR IGNORE INTO `CurrentWeatherEntity` (`databaseId`,`lastUpdateTime`,`cityEntityId`,`currentWeatherEntityId`,`observationTime`,`tempC`,`weatherCode`,`weatherDesc`,`weatherDescLocalized`,`windSpeedKmh`,`windDirDegree`,`windDir16Point`,`precipitationMm`,`humidity`,`visibilityKm`,`pressureHpa`,`cloudCover`,`feelsLikeC`,`uvIndex`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

        try {
            stmt__DELETE.bindLong(1, cityEntityId);
            // The number of deleted rows is ignored, so a city with no earlier row is handled the
            // same as one with several.
            stmt__DELETE.executeUpdateDelete();

            final int _databaseId = 1;
            stmt__INSERT.bindLong(_databaseId, currentWeatherEntity.getDatabaseId());
            final int _lastUpdateTime = 2;
            stmt__INSERT.bindLong(_lastUpdateTime, currentWeatherEntity.getLastUpdateTime());
            final int _cityEntityId = 3;
            // The inserted row takes the entity's own cityEntityId, not the parameter. The city
            // keeps exactly one row only when the two values agree.
            stmt__INSERT.bindLong(_cityEntityId, currentWeatherEntity.getCityEntityId());
            final int _currentWeatherEntityId = 4;
            stmt__INSERT.bindLong(_currentWeatherEntityId, currentWeatherEntity.getCurrentWeatherEntityId());
            final int _observationTime = 5;
            stmt__INSERT.bindLong(_observationTime, currentWeatherEntity.getObservationTime());
            final int _tempC = 6;
            stmt__INSERT.bindDouble(_tempC, currentWeatherEntity.getTempC());
            final int _weatherCode = 7;
            // weatherCode and uvIndex are bound as integers here and read back with getInt by
            // getCurrentWeather.
            stmt__INSERT.bindLong(_weatherCode, currentWeatherEntity.getWeatherCode());
            final int _weatherDesc = 8;
            if (currentWeatherEntity.getWeatherDesc() == null) {
                stmt__INSERT.bindNull(_weatherDesc);
            } else {
                stmt__INSERT.bindString(_weatherDesc, currentWeatherEntity.getWeatherDesc());
            }
            final int _weatherDescLocalized = 9;
            if (currentWeatherEntity.getWeatherDescLocalized() == null) {
                stmt__INSERT.bindNull(_weatherDescLocalized);
            } else {
                stmt__INSERT.bindString(_weatherDescLocalized, currentWeatherEntity.getWeatherDescLocalized());
            }
            final int _windSpeedKmh = 10;
            stmt__INSERT.bindDouble(_windSpeedKmh, currentWeatherEntity.getWindSpeedKmh());
            final int _windDirDegree = 11;
            stmt__INSERT.bindDouble(_windDirDegree, currentWeatherEntity.getWindDirDegree());
            final int _windDir16Point = 12;
            if (currentWeatherEntity.getWindDir16Point() == null) {
                stmt__INSERT.bindNull(_windDir16Point);
            } else {
                stmt__INSERT.bindString(_windDir16Point, currentWeatherEntity.getWindDir16Point());
            }
            final int _precipitationMm = 13;
            stmt__INSERT.bindDouble(_precipitationMm, currentWeatherEntity.getPrecipitationMm());
            final int _humidity = 14;
            stmt__INSERT.bindDouble(_humidity, currentWeatherEntity.getHumidity());
            final int _visibilityKm = 15;
            stmt__INSERT.bindDouble(_visibilityKm, currentWeatherEntity.getVisibilityKm());
            final int _pressureHpa = 16;
            stmt__INSERT.bindDouble(_pressureHpa, currentWeatherEntity.getPressureHpa());
            final int _cloudCover = 17;
            stmt__INSERT.bindDouble(_cloudCover, currentWeatherEntity.getCloudCover());
            final int _feelsLikeC = 18;
            stmt__INSERT.bindDouble(_feelsLikeC, currentWeatherEntity.getFeelsLikeC());
            final int _uvIndex = 19;
            stmt__INSERT.bindLong(_uvIndex, currentWeatherEntity.getUvIndex());

            // An ignored conflict returns -1. The exception then makes the method return false,
            // and the caller does not commit the transaction.
            long insertId = stmt__INSERT.executeInsert();
            if (insertId == -1) throw new IllegalStateException("save CurrentWeatherEntity return -1");

            // After a successful insert the entity carries its new row id. A databaseId of 0 had
            // been inserted as NULL through nullif.
            currentWeatherEntity.setDatabaseId((int) insertId);

        } catch (Exception e) {
            return false;

        } finally {
            // Both statements are released on every path, including after a thrown exception,
            // because they were compiled on the caller's handle and must not outlive this call.
            stmt__INSERT.clearBindings();
            stmt__INSERT.close();
            stmt__DELETE.clearBindings();
            stmt__DELETE.close();
        }

        return true;
    }

    /**
     * Replaces all daily rows for the city with the given list on the caller's handle. A null or
     * empty list returns false without touching the table. Within updateWeatherEntity, that false
     * prevents the whole update from committing.
     */
    public static boolean insertDailyWeathers(SQLiteDatabase dbWrite, int cityEntityId, ArrayList<DailyWeatherEntity> dailyWeatherEntities) {
        if (dailyWeatherEntities == null || dailyWeatherEntities.isEmpty()) return false;

        SQLiteStatement stmt__DELETE = dbWrite.compileStatement("DELETE FROM DailyWeatherEntity WHERE DailyWeatherEntity.cityEntityId = (?)");
        SQLiteStatement stmt__INSERT = dbWrite.compileStatement("INSERT OR IGNORE INTO `DailyWeatherEntity` (`databaseId`,`lastUpdateTime`,`cityEntityId`,`dailyWeatherEntityId`,`dateTimeStamp`,`sunriseTimeStamp`,`sunsetTimeStamp`,`moonriseTimeStamp`,`moonsetTimeStamp`,`dateString`,`sunriseString`,`sunsetString`,`moonriseString`,`moonsetString`,`maxTempC`,`minTempC`,`snowFallCm`,`sunHour`,`uvIndex`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

        try {
            stmt__DELETE.bindLong(1, cityEntityId);
            // The old rows are removed before any new row is inserted. If an insert later fails,
            // the caller's rollback restores them.
            stmt__DELETE.executeUpdateDelete();

            // The positions are declared once outside the loop. They must match the column order
            // in the INSERT above, from 1 for databaseId to 19 for uvIndex.
            final int _databaseId = 1;
            final int _lastUpdateTime = 2;
            final int _cityEntityId = 3;
            final int _dailyWeatherEntityId = 4;
            final int _dateTimeStamp = 5;
            final int _sunriseTimeStamp = 6;
            final int _sunsetTimeStamp = 7;
            final int _moonriseTimeStamp = 8;
            final int _moonsetTimeStamp = 9;
            final int _dateString = 10;
            final int _sunriseString = 11;
            final int _sunsetString = 12;
            final int _moonriseString = 13;
            final int _moonsetString = 14;
            final int _maxTempC = 15;
            final int _minTempC = 16;
            final int _snowFallCm = 17;
            final int _sunHour = 18;
            final int _uvIndex = 19;
            // The one compiled statement is reused for every entity. All 19 positions are rebound
            // on each pass, so no value from the previous day carries over.
            for (int i = 0; i < dailyWeatherEntities.size(); i++) {
                DailyWeatherEntity dailyWeatherEntity = dailyWeatherEntities.get(i);

                stmt__INSERT.bindLong(_databaseId, dailyWeatherEntity.getDatabaseId());
                stmt__INSERT.bindLong(_lastUpdateTime, dailyWeatherEntity.getLastUpdateTime());
                stmt__INSERT.bindLong(_cityEntityId, dailyWeatherEntity.getCityEntityId());
                stmt__INSERT.bindLong(_dailyWeatherEntityId, dailyWeatherEntity.getDailyWeatherEntityId());
                stmt__INSERT.bindLong(_dateTimeStamp, dailyWeatherEntity.getDateTimeStamp());
                stmt__INSERT.bindLong(_sunriseTimeStamp, dailyWeatherEntity.getSunriseTimeStamp());
                stmt__INSERT.bindLong(_sunsetTimeStamp, dailyWeatherEntity.getSunsetTimeStamp());
                stmt__INSERT.bindLong(_moonriseTimeStamp, dailyWeatherEntity.getMoonriseTimeStamp());
                stmt__INSERT.bindLong(_moonsetTimeStamp, dailyWeatherEntity.getMoonsetTimeStamp());
                if (dailyWeatherEntity.getDateString() == null) {
                    stmt__INSERT.bindNull(_dateString);
                } else {
                    stmt__INSERT.bindString(_dateString, dailyWeatherEntity.getDateString());
                }
                if (dailyWeatherEntity.getSunriseString() == null) {
                    stmt__INSERT.bindNull(_sunriseString);
                } else {
                    stmt__INSERT.bindString(_sunriseString, dailyWeatherEntity.getSunriseString());
                }
                if (dailyWeatherEntity.getSunsetString() == null) {
                    stmt__INSERT.bindNull(_sunsetString);
                } else {
                    stmt__INSERT.bindString(_sunsetString, dailyWeatherEntity.getSunsetString());
                }
                if (dailyWeatherEntity.getMoonriseString() == null) {
                    stmt__INSERT.bindNull(_moonriseString);
                } else {
                    stmt__INSERT.bindString(_moonriseString, dailyWeatherEntity.getMoonriseString());
                }
                if (dailyWeatherEntity.getMoonsetString() == null) {
                    stmt__INSERT.bindNull(_moonsetString);
                } else {
                    stmt__INSERT.bindString(_moonsetString, dailyWeatherEntity.getMoonsetString());
                }
                stmt__INSERT.bindDouble(_maxTempC, dailyWeatherEntity.getMaxTempC());
                stmt__INSERT.bindDouble(_minTempC, dailyWeatherEntity.getMinTempC());
                stmt__INSERT.bindDouble(_snowFallCm, dailyWeatherEntity.getSnowFallCm());
                stmt__INSERT.bindDouble(_sunHour, dailyWeatherEntity.getSunHour());
                stmt__INSERT.bindLong(_uvIndex, dailyWeatherEntity.getUvIndex());

                // The first row that is not inserted ends the loop through the exception. Rows
                // inserted before it stay in the open transaction until the caller commits or
                // rolls back.
                long insertId = stmt__INSERT.executeInsert();
                if (insertId == -1)
                    throw new IllegalStateException("save DailyWeatherEntity return -1");

                // Each stored entity receives its own new row id as the loop moves forward.
                dailyWeatherEntity.setDatabaseId((int) insertId);
            }

        } catch (Exception e) {
            return false;

        } finally {
            stmt__INSERT.clearBindings();
            stmt__INSERT.close();
            stmt__DELETE.clearBindings();
            stmt__DELETE.close();
        }

        // True means every entity in the list was inserted.
        return true;
    }

    /**
     * Replaces all hourly rows for the city with the given list on the caller's handle, in the
     * same way as insertDailyWeathers. A null or empty list, or any row that is not inserted,
     * returns false.
     */
    public static boolean insertHourlyWeathers(SQLiteDatabase dbWrite, int cityEntityId, ArrayList<HourlyWeatherEntity> hourlyWeatherEntities) {
        if (hourlyWeatherEntities == null || hourlyWeatherEntities.isEmpty()) return false;

        SQLiteStatement stmt__DELETE = dbWrite.compileStatement("DELETE FROM HourlyWeatherEntity WHERE HourlyWeatherEntity.cityEntityId = (?)");
        // The statement lists 35 columns. The VALUES lines are split to mirror the column groups,
        // 3+3+4+3+5+6+4+5+2 = 35 placeholders, and the first placeholder goes through nullif so a
        // databaseId of 0 is inserted as NULL.
        SQLiteStatement stmt__INSERT = dbWrite.compileStatement("INSERT OR IGNORE INTO `HourlyWeatherEntity` (`databaseId`,`lastUpdateTime`,`cityEntityId`," +
                "`dailyWeatherEntityId`,`hourlyWeatherEntityId`,`timeTimeStamp`," +
                "`tempC`,`windSpeedKmh`,`windDirDegree`,`windDir16Point`," +
                "`weatherCode`,`weatherDesc`,`weatherDescLocalized`," +
                "`precipitationMm`,`humidity`,`visibilityKm`,`pressureHpa`,`cloudCover`," +
                "`heatIndexC`,`dewPointC`,`windChillC`,`windGustKmh`,`feelsLikeC`,`chanceOfRain`," +
                "`chanceOfWindy`,`chanceOfFrost`,`chanceOfOvercast`,`chanceOfHighTemp`," +
                "`chanceOfFog`,`chanceOfSnow`,`chanceOfThunder`,`uvIndex`,`chanceOfRemdry`," +
                "`chanceOfSunshine`,`isDayTime`) " +
                "VALUES (nullif(?, 0),?,?," +
                "?,?,?," +
                "?,?,?,?," +
                "?,?,?," +
                "?,?,?,?,?," +
                "?,?,?,?,?,?," +
                "?,?,?,?," +
                "?,?,?,?,?," +
                "?,?)");

        try {
            stmt__DELETE.bindLong(1, cityEntityId);
            stmt__DELETE.executeUpdateDelete();

            // The positions run from 1 to 35 in the column order of the INSERT. Adding a column
            // means changing the SQL, this list and the bind calls together.
            final int _databaseId = 1;
            final int _lastUpdateTime = 2;
            final int _cityEntityId = 3;
            final int _dailyWeatherEntityId = 4;
            final int _hourlyWeatherEntityId = 5;
            final int _timeTimeStamp = 6;
            final int _tempC = 7;
            final int _windSpeedKmh = 8;
            final int _windDirDegree = 9;
            final int _windDir16Point = 10;
            final int _weatherCode = 11;
            final int _weatherDesc = 12;
            final int _weatherDescLocalized = 13;
            final int _precipitationMm = 14;
            final int _humidity = 15;
            final int _visibilityKm = 16;
            final int _pressureHpa = 17;
            final int _cloudCover = 18;
            final int _heatIndexC = 19;
            final int _dewPointC = 20;
            final int _windChillC = 21;
            final int _windGustKmh = 22;
            final int _feelsLikeC = 23;
            final int _chanceOfRain = 24;
            final int _chanceOfWindy = 25;
            final int _chanceOfFrost = 26;
            final int _chanceOfOvercast = 27;
            final int _chanceOfHighTemp = 28;
            final int _chanceOfFog = 29;
            final int _chanceOfSnow = 30;
            final int _chanceOfThunder = 31;
            final int _uvIndex = 32;
            final int _chanceOfRemdry = 33;
            final int _chanceOfSunshine = 34;
            final int _isDayTime = 35;

            // As with the daily rows, a single statement is rebound for each entity. Every
            // position is set on each pass.
            for (int i = 0; i < hourlyWeatherEntities.size(); i++) {
                HourlyWeatherEntity hourlyWeatherEntity = hourlyWeatherEntities.get(i);

                stmt__INSERT.bindLong(_databaseId, hourlyWeatherEntity.getDatabaseId());
                stmt__INSERT.bindLong(_lastUpdateTime, hourlyWeatherEntity.getLastUpdateTime());
                stmt__INSERT.bindLong(_cityEntityId, hourlyWeatherEntity.getCityEntityId());
                // The stored dailyWeatherEntityId is what later attaches this hour to its day when
                // the data is read back.
                stmt__INSERT.bindLong(_dailyWeatherEntityId, hourlyWeatherEntity.getDailyWeatherEntityId());
                stmt__INSERT.bindLong(_hourlyWeatherEntityId, hourlyWeatherEntity.getHourlyWeatherEntityId());

                stmt__INSERT.bindLong(_timeTimeStamp, hourlyWeatherEntity.getTimeTimeStamp());
                stmt__INSERT.bindDouble(_tempC, hourlyWeatherEntity.getTempC());
                stmt__INSERT.bindDouble(_windSpeedKmh, hourlyWeatherEntity.getWindSpeedKmh());
                stmt__INSERT.bindDouble(_windDirDegree, hourlyWeatherEntity.getWindDirDegree());
                if (hourlyWeatherEntity.getWindDir16Point() == null) {
                    stmt__INSERT.bindNull(_windDir16Point);
                } else {
                    stmt__INSERT.bindString(_windDir16Point, hourlyWeatherEntity.getWindDir16Point());
                }

                stmt__INSERT.bindLong(_weatherCode, hourlyWeatherEntity.getWeatherCode());
                if (hourlyWeatherEntity.getWeatherDesc() == null) {
                    stmt__INSERT.bindNull(_weatherDesc);
                } else {
                    stmt__INSERT.bindString(_weatherDesc, hourlyWeatherEntity.getWeatherDesc());
                }
                if (hourlyWeatherEntity.getWeatherDescLocalized() == null) {
                    stmt__INSERT.bindNull(_weatherDescLocalized);
                } else {
                    stmt__INSERT.bindString(_weatherDescLocalized, hourlyWeatherEntity.getWeatherDescLocalized());
                }

                stmt__INSERT.bindDouble(_precipitationMm, hourlyWeatherEntity.getPrecipitationMm());
                stmt__INSERT.bindDouble(_humidity, hourlyWeatherEntity.getHumidity());
                stmt__INSERT.bindDouble(_visibilityKm, hourlyWeatherEntity.getVisibilityKm());
                stmt__INSERT.bindDouble(_pressureHpa, hourlyWeatherEntity.getPressureHpa());
                stmt__INSERT.bindDouble(_cloudCover, hourlyWeatherEntity.getCloudCover());

                stmt__INSERT.bindDouble(_heatIndexC, hourlyWeatherEntity.getHeatIndexC());
                stmt__INSERT.bindDouble(_dewPointC, hourlyWeatherEntity.getDewPointC());
                stmt__INSERT.bindDouble(_windChillC, hourlyWeatherEntity.getWindChillC());
                stmt__INSERT.bindDouble(_windGustKmh, hourlyWeatherEntity.getWindGustKmh());
                stmt__INSERT.bindDouble(_feelsLikeC, hourlyWeatherEntity.getFeelsLikeC());

                stmt__INSERT.bindDouble(_chanceOfRain, hourlyWeatherEntity.getChanceOfRain());
                stmt__INSERT.bindDouble(_chanceOfWindy, hourlyWeatherEntity.getChanceOfWindy());
                stmt__INSERT.bindDouble(_chanceOfFrost, hourlyWeatherEntity.getChanceOfFrost());
                stmt__INSERT.bindDouble(_chanceOfOvercast, hourlyWeatherEntity.getChanceOfOvercast());
                stmt__INSERT.bindDouble(_chanceOfHighTemp, hourlyWeatherEntity.getChanceOfHighTemp());

                stmt__INSERT.bindDouble(_chanceOfFog, hourlyWeatherEntity.getChanceOfFog());
                stmt__INSERT.bindDouble(_chanceOfSnow, hourlyWeatherEntity.getChanceOfSnow());
                stmt__INSERT.bindDouble(_chanceOfThunder, hourlyWeatherEntity.getChanceOfThunder());
                // uvIndex is bound as a double here, which matches getHourlyWeathers reading it
                // with getDouble.
                stmt__INSERT.bindDouble(_uvIndex, hourlyWeatherEntity.getUvIndex());
                stmt__INSERT.bindDouble(_chanceOfRemdry, hourlyWeatherEntity.getChanceOfRemdry());
                stmt__INSERT.bindDouble(_chanceOfSunshine, hourlyWeatherEntity.getChanceOfSunshine());

                // isDayTime is stored as an integer and read back with getInt.
                stmt__INSERT.bindLong(_isDayTime, hourlyWeatherEntity.getIsDayTime());

                // A -1 result stops the loop and makes the method return false, which tells
                // updateWeatherEntity not to commit.
                long insertId = stmt__INSERT.executeInsert();
                if (insertId == -1)
                    throw new IllegalStateException("save HourlyWeatherEntity return -1");

                // The row id is written back for each hour as it is inserted.
                hourlyWeatherEntity.setDatabaseId((int) insertId);
            }

        } catch (Exception e) {
            return false;

        } finally {
            stmt__INSERT.clearBindings();
            stmt__INSERT.close();
            stmt__DELETE.clearBindings();
            stmt__DELETE.close();
        }

        // True means every hourly entity was inserted, and all of it is still uncommitted until
        // the caller marks the transaction successful.
        return true;
    }

    /*
     * 在同一个事务中一次性更新城市及其天气数据, 任一步失败则不提交
     */
    public static void updateWeatherEntity(WeatherUpdater weatherUpdater) {
        // 访问数据库前先暂停 60ms
        try {
            // The wait comes before the writable handle is opened. An interrupt only shortens it.
            Thread.sleep(60); // ms
        } catch (InterruptedException ignored) {
        }

        // This handle is opened here, shared with all four helper calls, and closed in the finally
        // block. The helpers must not close it themselves, and none of them does.
        SQLiteDatabase dbWrite = WeatherDatabaseHelper.newInstance().getWritableDatabase();

        dbWrite.beginTransaction();
        try {
            // The flag starts true, so updateCity always runs. Each later step runs only if every
            // earlier step returned true.
            boolean finishSuccess = true;

            if (finishSuccess) {
                finishSuccess = updateCity(dbWrite, weatherUpdater.getLocation());
            }
            if (finishSuccess) {
                // A null current weather makes insertCurrentWeather return false. The refreshed
                // city row is then discarded along with everything else.
                finishSuccess = insertCurrentWeather(dbWrite, weatherUpdater.getLocation().getCityEntityId(), weatherUpdater.getCurrentWeather());
            }

            if (finishSuccess) {
                // A null or empty daily list returns false. For example, a refresh that has
                // current weather but no forecasts writes nothing at all, and the city's old rows
                // in every table are kept.
                finishSuccess = insertDailyWeathers(dbWrite, weatherUpdater.getLocation().getCityEntityId(), weatherUpdater.getDailyForecasts());
            }

            if (finishSuccess) {
                // The deletes inside these insert methods share the transaction, so a failure at
                // this last step still leaves the earlier daily and current rows intact.
                finishSuccess = insertHourlyWeathers(dbWrite, weatherUpdater.getLocation().getCityEntityId(), weatherUpdater.getHourlyForecasts());
            }

            if (finishSuccess) {
                // The transaction is marked successful only when all four steps succeeded. Any
                // exception, such as one raised from weatherUpdater's getters, skips this line and
                // leads to a rollback.
                dbWrite.setTransactionSuccessful();
            }
        } catch (Throwable ignored) {
        } finally {
            // endTransaction commits or rolls back according to the mark above, and only then is
            // the shared handle closed.
            dbWrite.endTransaction();
            dbWrite.close();
        }

    }
}
