/*
 * Moves the cities saved in an older SQLite weather database into LocationRepository and then
 * removes that database. A caller registers a LoadCallback through addCallback, which schedules
 * one background load. loadCitiesFromDb copies the old unit preferences into the settings stores,
 * reads each city row into a PendingCity, and passes that PendingCity to LocationRepository as its
 * result listener. Each result triggers a rescan of the shared cities list; once no city is
 * pending, a full success deletes the database file, while any failure removes only the saved
 * rows. Callbacks are delivered on the main thread and then cleared.
 */
package app.weather.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.resource.strings.WeatherApp;
import app.resource.strings.WeatherApp.AppReporter;
import app.weather.model.CityLocation;
import app.weather.support.LocationRepository;
import app.weather.support.LocationRepository.ResultListener;
import app.weather.support.SettingsStore.TimeSettings;
import app.weather.support.SettingsStore.ToggleSettings;
import app.weather.support.SettingsStore.UnitSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Reads the cities of the old weather database, hands them to {@link LocationRepository}
 * and deletes the old database once every city has been saved.
 */
public class WeatherDbHelper extends SQLiteOpenHelper {
    public static final String TAG;
    /**
     * Set by deleteDatabaseAsync, and by isDatabaseReady when the file is missing. Nothing shown
     * here sets it back to false, so once true it keeps addCallback from doing anything for the
     * rest of the process.
     */
    public static boolean deleting;
    private static final String DB_NAME = "WorldWeatherDB.db";
    /**
     * If the existing file carries a lower schema version, opening it runs onUpgrade; if the file
     * has no schema at all, opening it runs onCreate.
     */
    private static final int DB_VERSION = 5;
    private static final String T_CITY = "city";
    private static final String T_HOUR_WEATHER = "hour_weather";
    private static final String T_DAY_WEATHER = "day_weather";

    static {
        TAG = WeatherDbHelper.class.getSimpleName();
        deleting = false;
    }


    /**
     * Each database access in this class builds a new helper on the application context and closes
     * the database when it is done.
     */
    public WeatherDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * A registered callback receives at most one of these calls per load, on the main thread, and
     * is then removed from callbacks.
     */
    public interface LoadCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Runs on WeatherApp.executor when addCallback schedules it, so the file reads stay off the
     * caller's thread.
     */
    public static void reloadCities() {
        loadCitiesFromDb();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Ties a row from the old city table to the location handed to LocationRepository. cityId is
     * kept so that deleteCities can remove the row once its save has succeeded.
     */
    public static class PendingCity implements ResultListener {
        public int cityId;
        public boolean isLocated;
        public CityLocation city;
        // 0 = pending, 1 = saved, 2 = failed
        public int status = 0;

        public PendingCity(int id, boolean located, CityLocation location) {
            this.cityId = id;
            this.isLocated = located;
            this.city = location;
        }

        /**
         * Marks the city as saved and rescans the whole list, so whichever result arrives last is
         * the one that triggers the final report.
         */
        @Override
        public void onSuccess() {
            status = 1;
            onCityStatusChanged();
        }

        @Override
        public void onFailure() {
            status = 2;
            onCityStatusChanged();
        }
    }

    public static void onCityStatusChanged() {
        checkCitiesStatus();
    }

    public static final ArrayList<PendingCity> cities = new ArrayList<>();

    /**
     * Scans the list under the cities lock, and any entry still at 0 means results are
     * outstanding. For example, statuses 1, 2, 0 stop at the third entry and nothing is reported,
     * while 1, 2, 1 lead to onAllCitiesFinished. An empty list counts as finished.
     */
    public static void checkCitiesStatus() {
        boolean allFinish = true;
        synchronized (cities) {
            for (PendingCity c : cities) {
                if (c.status == 0) {
                    allFinish = false;
                    break;
                }
            }
            if (allFinish) {
                onAllCitiesFinished();
            }
        }
    }

    /**
     * A HashSet, so registering the same callback twice stores it once. The notify methods read
     * and clear it only on the main thread.
     */
    public static final HashSet<LoadCallback> callbacks = new HashSet<>();

    /**
     * Keeps a load from being scheduled twice and is cleared once the callbacks have been
     * notified.
     */
    public static boolean loadScheduled = false;

    /**
     * Called only from notifyCallbacksSuccess, which is reached after every city has been saved or
     * when no file exists.
     */
    public static void resetDatabase() {
        deleteDatabaseAsync();
    }

    public static void loadCitiesFromDb() {
        File f = WeatherApp.application.getDatabasePath(DB_NAME);
        // With no old file there is nothing to move, so this case is reported as success.
        if (f == null || !f.exists()) {
            notifyCallbacksSuccess();
            return;
        }

        // Preferences are copied before any city rows are read, even if no row turns out to be
        // usable.
        loadUnitSettings();
        // Drops the PendingCity entries of an earlier run so that their statuses don't count
        // toward this one.
        cities.clear();
        // Opening through the helper runs onUpgrade first when the file was written with an older
        // schema version.
        SQLiteDatabase db = new WeatherDbHelper(WeatherApp.application).getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM city", new String[0]);
        try {
            int idIndex = c.getColumnIndexOrThrow("id");
            int isLocatedIndex = c.getColumnIndexOrThrow("isLocated");
            int cityNameIndex = c.getColumnIndexOrThrow("cityName");
            int latitudeIndex = c.getColumnIndexOrThrow("latitude");
            int longitudeIndex = c.getColumnIndexOrThrow("longitude");
            int regionNameIndex = c.getColumnIndexOrThrow("regionName");
            int countryNameIndex = c.getColumnIndexOrThrow("countryName");
            // Latitude and longitude are stored as text and parsed here. A row with a null or
            // non-numeric value is skipped, and the rows after it are still migrated.
            while (c.moveToNext()) {
                String latS = c.getString(latitudeIndex);
                String lonS = c.getString(longitudeIndex);
                double lat;
                double lon;
                try {
                    lat = Double.parseDouble(latS);
                    lon = Double.parseDouble(lonS);
                } catch (RuntimeException e) {
                    continue;
                }
                CityLocation cl = new CityLocation();
                cl.setLatitude(lat);
                cl.setLongitude(lon);
                cl.setCityName(c.getString(cityNameIndex));
                cl.setRegionName(c.getString(regionNameIndex));
                cl.setCountryName(c.getString(countryNameIndex));
                // Any non-zero stored value means located is true; 0 gives false.
                int isLocated = c.getInt(isLocatedIndex);
                boolean located = isLocated != 0;
                int cityId = c.getInt(idIndex);
                PendingCity pc = new PendingCity(cityId, located, cl);
                cities.add(pc);
            }

        } catch (Throwable e) {

        }
        // A missing column makes getColumnIndexOrThrow throw, and the catch above ends the reading
        // with only the rows added before the throw. The cursor and the database are closed in
        // either case.
        c.close();
        db.close();

        synchronized (cities) {
            // With no usable rows, nothing is sent to LocationRepository and the file stays on
            // disk, so callers get onFailure and a later addCallback reads the file again.
            if (cities.isEmpty()) {
                notifyCallbacksFailure();
                return;
            }
            for (PendingCity pc : cities) {
                CityLocation cl = pc.city;
                // Each PendingCity is its own listener, so the save result updates that entry's
                // status and leads to checkCitiesStatus.
                LocationRepository.addLocation(cl, pc.isLocated, cl.getName(), pc);
            }
        }
    }


    /**
     * Returns false while a deletion is running or after one. When the file is missing it also
     * sets deleting, so later calls return false at the first check without touching the file
     * system.
     */
    public static boolean isDatabaseReady() {
        if (deleting) return false;
        boolean exists = WeatherApp.application.getDatabasePath(DB_NAME).exists();
        if (!exists) {
            deleting = true;
            return false;
        }
        return true;
    }

    public static void addCallback(LoadCallback cb) {
        // When the database isn't ready, the callback is neither stored nor called.
        if (!isDatabaseReady()) return;
        if (cb != null) callbacks.add(cb);
        // Only the first caller schedules a load. Callers that arrive before the report only join
        // callbacks, and they receive the same result.
        if (!loadScheduled) {
            loadScheduled = true;
            WeatherApp.executor.execute(new Runnable() {
                @Override
                public void run() {
                    reloadCities();
                }
            });
        }
    }

    /**
     * A single failed city is enough to take the failure path, and every entry with status 1 goes
     * into successList. For example, statuses 1, 2, 1 give success false and a successList of two
     * entries whose rows deleteCities then removes.
     */
    public static void onAllCitiesFinished() {
        boolean success = true;
        synchronized (cities) {
            ArrayList<PendingCity> successList = new ArrayList<>();
            for (PendingCity c : cities) {
                if (c.status == 2) {
                    success = false;
                } else {
                    successList.add(c);
                }
            }
            if (success) {
                notifyCallbacksSuccess();
            } else {
                deleteCities(successList);
            }
        }
    }

    /**
     * Creates the three tables when the file has no schema yet. Latitude and longitude are text
     * columns, which is why loadCitiesFromDb parses them with Double.parseDouble.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("create table if not exists ").append(T_CITY).append("(");
        builder.append("id integer primary key autoincrement,");
        builder.append("isLocated tinyint(1),");
        builder.append("cityName varchar(80),");
        builder.append("regionName varchar(80),");
        builder.append("countryName varchar(50),");
        builder.append("weatherLastUpdate varchar(30),");
        builder.append("latitude varchar(50) not null,");
        builder.append("longitude varchar(50) not null,");
        builder.append("position integer default 0");
        builder.append(")");
        db.execSQL(builder.toString());
        builder.setLength(0);

        builder.append("create table if not exists ").append(T_DAY_WEATHER).append("(");
        builder.append("id integer primary key autoincrement,");
        builder.append("cityID integer not null,");
        builder.append("date varchar(20),");
        builder.append("week tinyint(2),");
        builder.append("humidity tinyint(3),");
        builder.append("pressure tinyint(5),");
        builder.append("tempC tinyint(3) default 0,");
        builder.append("tempF tinyint(3) default 0,");
        builder.append("feelsLikeC tinyint(3) default 0,");
        builder.append("feelsLikeF tinyint(3) default 0,");
        builder.append("winddir16point varchar(10),");
        builder.append("windspeedkmph integer,");
        builder.append("windspeedmiles integer,");
        builder.append("weatherDesc varchar(100),");
        builder.append("localLanguageWeatherDesc varchar(100),");
        builder.append("sunrise varchar(20),");
        builder.append("sunset varchar(20),");
        builder.append("weatherCode integer,");
        builder.append("maxtempC tinyint(3),");
        builder.append("mintempC tinyint(3),");
        builder.append("maxtempF tinyint(3),");
        builder.append("mintempF tinyint(3),");
        builder.append("uvIndex tinyint(3),");
        builder.append("chanceofrain tinyint(3) default 0,");
        builder.append("chanceofsnow tinyint(3) default 0,");
        builder.append("visibility tinyint(5)");
        builder.append(")");
        db.execSQL(builder.toString());
        builder.setLength(0);

        builder.append("create table if not exists ").append(T_HOUR_WEATHER).append("(");
        builder.append("id integer primary key autoincrement,");
        builder.append("dayID integer,");
        builder.append("cityID integer,");
        builder.append("tempC tinyint(3),");
        builder.append("tempF tinyint(3),");
        builder.append("feelLikeC tinyint(3),");
        builder.append("feelLikeF tinyint(3),");
        builder.append("heatIndexC tinyint(3),");
        builder.append("heatIndexF tinyint(3),");
        builder.append("dewPointC tinyint(3),");
        builder.append("dewPointF tinyint(3),");
        builder.append("windChillC tinyint(3),");
        builder.append("windChillF tinyint(3),");
        builder.append("time tinyint(2),");
        builder.append("visibility tinyint(3),");
        builder.append("humidity tinyint(3),");
        builder.append("pressure tinyint(3),");
        builder.append("cloudCover tinyint(3),");
        builder.append("weatherCode integer,");
        builder.append("precipMM varchar(10),");
        builder.append("winddir16point varchar(10),");
        builder.append("winddirDegree varchar(10),");
        builder.append("windspeedkmph tinyint(3),");
        builder.append("windspeedmiles tinyint(3),");
        builder.append("windGustKmph tinyint(3),");
        builder.append("windGustMps tinyint(3),");
        builder.append("weatherDesc varchar(100),");
        builder.append("localLanguageWeatherDesc varchar(100),");
        builder.append("uvIndex tinyint(3),");
        builder.append("chanceofrain tinyint(3),");
        builder.append("chanceofremdry tinyint(3),");
        builder.append("chanceofwindy tinyint(3),");
        builder.append("chanceofovercast tinyint(3),");
        builder.append("chanceofsunshine tinyint(3),");
        builder.append("chanceoffrost tinyint(3),");
        builder.append("chanceofhightemp tinyint(3),");
        builder.append("chanceoffog tinyint(3),");
        builder.append("chanceofsnow tinyint(3),");
        builder.append("chanceofthunder tinyint(3)");
        builder.append(")");
        db.execSQL(builder.toString());
        builder.setLength(0);
    }

    /**
     * For oldVersion 2, the statements under cases 2, 3 and 4 all run: the day_weather description
     * column, the case 3 hour_weather columns and the two case 4 columns are added. For oldVersion
     * 4, only the last two statements run.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each case falls through so that every later migration step runs too
        switch (oldVersion) {
            case 1:
                db.execSQL("alter table hour_weather add chanceofrain tinyint(3); ");
                db.execSQL("alter table hour_weather add chanceofremdry tinyint(3); ");
                db.execSQL("alter table hour_weather add chanceofwindy tinyint(3); ");
                db.execSQL("alter table hour_weather add chanceofovercast tinyint(3); ");
                db.execSQL("alter table hour_weather add chanceofsunshine tinyint(3); ");
                db.execSQL("alter table hour_weather add chanceoffrost tinyint(3); ");
                db.execSQL("alter table hour_weather add chanceofhightemp tinyint(3); ");
                db.execSQL("alter table hour_weather add chanceoffog tinyint(3); ");
                db.execSQL("alter table hour_weather add chanceofsnow tinyint(3); ");
                db.execSQL("alter table hour_weather add chanceofthunder tinyint(3); ");
            case 2:
                db.execSQL("alter table day_weather add localLanguageWeatherDesc varchar(100)");
            case 3:
                db.execSQL("alter table hour_weather add feelLikeC tinyint(3); ");
                db.execSQL("alter table hour_weather add feelLikeF tinyint(3); ");
                db.execSQL("alter table hour_weather add heatIndexC tinyint(3); ");
                db.execSQL("alter table hour_weather add heatIndexF tinyint(3); ");
                db.execSQL("alter table hour_weather add dewPointC tinyint(3); ");
                db.execSQL("alter table hour_weather add dewPointF tinyint(3); ");
                db.execSQL("alter table hour_weather add windChillC tinyint(3); ");
                db.execSQL("alter table hour_weather add windChillF tinyint(3); ");
                db.execSQL("alter table hour_weather add visibility tinyint(3); ");
                db.execSQL("alter table hour_weather add pressure tinyint(3); ");
                db.execSQL("alter table hour_weather add cloudCover tinyint(3); ");
                db.execSQL("alter table hour_weather add precipMM varchar(10); ");
                db.execSQL("alter table hour_weather add windGustKmph tinyint(3); ");
                db.execSQL("alter table hour_weather add windGustMps tinyint(3); ");
                db.execSQL("alter table hour_weather add localLanguageWeatherDesc varchar(100)");
                db.execSQL("alter table hour_weather add winddirDegree varchar(10)");
            case 4:
                db.execSQL("alter table hour_weather add uvIndex tinyint(3)");
                db.execSQL("alter table day_weather add chanceofsnow tinyint(3)");
        }
    }

    /**
     * Runs on the executor. Each row gets its own compiled DELETE and its own transaction, so a
     * delete that throws is reported through AppReporter and the loop moves on to the next row.
     * The file itself is not deleted here, so after the saved rows are removed, the next load
     * reads only the cities that failed.
     */
    public static void deleteCities(final ArrayList<PendingCity> successList) {
        WeatherApp.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!successList.isEmpty()) {
                    SQLiteDatabase db = new WeatherDbHelper(WeatherApp.application).getWritableDatabase();
                    for (PendingCity pc : successList) {
                        String sql = "DELETE FROM city WHERE id=" + pc.cityId;
                        SQLiteStatement stat = db.compileStatement(sql);
                        db.beginTransaction();
                        try {
                            stat.executeUpdateDelete();
                            db.setTransactionSuccessful();
                        } catch (Throwable e) {
                            AppReporter.reportCrash(e);
                        } finally {
                            db.endTransaction();
                            stat.clearBindings();
                            stat.close();
                        }
                    }
                    db.close();
                }
                // Failure is reported even when successList is empty; in that case the database is
                // never opened.
                dispatchFailure();
            }
        });
    }

    public static void dispatchFailure() {
        notifyCallbacksFailure();
    }

    public static void dispatchSuccess() {
        notifyCallbacksSuccess();
    }

    /**
     * When called off the main thread, this re-posts itself to the main looper through
     * dispatchFailure, so callbacks and loadScheduled are changed only on the main thread.
     * Clearing loadScheduled lets the next addCallback start a new load.
     */
    public static void notifyCallbacksFailure() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dispatchFailure();
                }
            });
        } else {
            for (LoadCallback cb : callbacks) {
                cb.onFailure();
            }
            callbacks.clear();
            loadScheduled = false;
        }
    }

    public static void notifyCallbacksSuccess() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dispatchSuccess();
                }
            });
        } else {
            // Deletion starts before any callback runs, and it sets deleting at once, so a
            // callback that calls addCallback again does not start a new load.
            resetDatabase();
            for (LoadCallback cb : callbacks) {
                cb.onSuccess();
            }
            callbacks.clear();
            loadScheduled = false;
            AppReporter.logEvent("DataUpgrade", "V1Result", "Success");
        }
    }


    /**
     * A removed callback is skipped by the next notification. Removing it doesn't cancel a load
     * that is already scheduled.
     */
    public static void removeCallback(LoadCallback cb) {
        callbacks.remove(cb);
    }

    /**
     * Copies preference values from the weather_settings file into the settings stores. Each key
     * has its own try block, so a read that throws doesn't stop the other keys, for example when
     * getString meets a value stored with another type. An empty or absent string leaves that
     * setting unchanged.
     */
    public static void loadUnitSettings() {
        SharedPreferences pref = WeatherApp.application.getSharedPreferences("weather_settings", Context.MODE_PRIVATE);
        String tmpUnit;
        try {
            tmpUnit = pref.getString("tempUnit", "");
            if (!TextUtils.isEmpty(tmpUnit)) {
                // Only "1" gives true; any other non-empty value gives false.
                UnitSettings.setCustomUnits("1".equals(tmpUnit));
            }
        } catch (Throwable e) {
        }

        String windUnit;
        try {
            windUnit = pref.getString("windSpeedUnit", "");
            if (!TextUtils.isEmpty(windUnit)) {
                // "1" is mapped to 0, and any other non-empty value is mapped to 1.
                UnitSettings.setSpeedUnit("1".equals(windUnit) ? 0 : 1);
            }
        } catch (Throwable e) {
        }
        String pressureUnit;
        try {
            pressureUnit = pref.getString("pressureUnit", "");
            if (!TextUtils.isEmpty(pressureUnit)) {
                // Only "2", "3" and "4" are mapped, to 3, 0 and 1 in that order. Any other value,
                // such as "1", leaves the pressure unit unchanged.
                switch (pressureUnit) {
                    case "2":
                        UnitSettings.setPressureUnit(3);
                        break;
                    case "3":
                        UnitSettings.setPressureUnit(0);
                        break;
                    case "4":
                        UnitSettings.setPressureUnit(1);
                        break;
                }
            }
        } catch (Throwable e) {
        }

        String mode;
        try {
            mode = pref.getString("use_24hour", "");
            if (!TextUtils.isEmpty(mode)) {
                // "2" is mapped to 1, and any other non-empty value is mapped to 2.
                TimeSettings.setTimeFormatMode("2".equals(mode) ? 1 : 2);
            }
        } catch (Throwable e) {
        }

        try {
            // The toggle is turned on when nothing is stored, because the default is true.
            boolean toggle = pref.getBoolean("is_show_notify", true);
            ToggleSettings.setToggleOn(toggle);
        } catch (Throwable e) {
        }

    }

    /**
     * The flag is set before the task is queued, so isDatabaseReady returns false at once even
     * while the file still exists. The task locks on the DB_NAME constant and checks for the file
     * again, so a second queued task that runs after the first finds nothing to delete.
     */
    public static void deleteDatabaseAsync() {
        deleting = true;
        WeatherApp.executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (DB_NAME) {
                    File f = WeatherApp.application.getDatabasePath(DB_NAME);
                    if (f != null && f.exists()) {
                        SQLiteDatabase.deleteDatabase(f);
                    }
                }
            }
        });
    }

}
