/*
 * Opens the app's SQLite database file under a fixed name at schema version 1, using
 * WeatherApp.application as the context. The first time the file is created it builds four tables,
 * one for cities and one each for current, daily and hourly weather. Work sent through
 * runOnDatabaseThread goes to a one-thread executor, which runs tasks one at a time in the order
 * they were submitted. That executor drops a task that is already waiting in its queue.
 * getColumnIndexCompat finds a column in a cursor whether or not the column label keeps its
 * backticks.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.resource.strings.WeatherApp;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WeatherDatabaseHelper extends SQLiteOpenHelper {
    public static final String TAG = WeatherDatabaseHelper.class.getSimpleName();
    private static final int DB_VERSION = 1;

    /**
     * The pool has one core thread, one maximum thread and an unbounded LinkedBlockingQueue, so it
     * never grows past one worker. Queued tasks therefore run strictly one after another, and none
     * is rejected for lack of space.
     */
    public static final Executor DATABASE_EXECUTOR = new ThreadPoolExecutor(1, 1,
            0L,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(),
            new WeatherApp.NamedThreadFactory("_DatabaseHelper.sin")
    ) {
        // synchronized makes the queue check and the enqueue one step for every caller of execute,
        // using the executor's own monitor.
        @Override
        public synchronized void execute(Runnable command) {
            // A null command returns quietly and never reaches ThreadPoolExecutor.execute, which
            // throws NullPointerException for null.
            if (null == command) {
                return;
            }

            // skip tasks that are already waiting in the queue
            if (!getQueue().contains(command)) {
                // contains compares with equals, so it matches the same Runnable instance. A task
                // that is already running has left the queue, so submitting it again queues it
                // again. Example: while r runs, r is submitted twice more; the first copy waits,
                // the second is dropped, and r runs twice in total.
                super.execute(command);
            }
        }
    };

    /**
     * A null cursor factory gives SQLiteOpenHelper's default cursors. The file is not opened here
     * but on the first getWritableDatabase or getReadableDatabase call, and that call runs
     * onCreate if the file does not exist yet.
     */
    public WeatherDatabaseHelper() {
        super(WeatherApp.application, "database.examplevendor.worldweatheroline.200803", null, DB_VERSION);

    }

    /**
     * The name is looked up as given first, and getColumnIndex yields -1 when no column has that
     * label. Only then is the backtick-quoted form tried. Example: for lat, a cursor whose column
     * is labelled `lat` fails the first lookup and matches the second. If neither lookup matches,
     * getColumnIndexOrThrow throws IllegalArgumentException.
     */
    public static int getColumnIndexCompat(Cursor cursor, String name) {
        int columnIndex;

        columnIndex = cursor.getColumnIndex(name);
        if (columnIndex >= 0) {
            return columnIndex;
        }

        return cursor.getColumnIndexOrThrow("`" + name + "`");
    }

    /**
     * Each call builds a new helper, and each helper keeps its own database once it is opened, so
     * callers that want one shared connection must keep one instance.
     */
    public static WeatherDatabaseHelper newInstance() {
        return new WeatherDatabaseHelper();
    }

    /**
     * Takes the same monitor that the overridden execute holds; Java monitors are reentrant, so
     * the nested lock inside execute does not block.
     */
    public static void runOnDatabaseThread(Runnable r) {
        synchronized (DATABASE_EXECUTOR) {
            DATABASE_EXECUTOR.execute(r);
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All four CREATE TABLE statements run in one transaction. IF NOT EXISTS lets them run
        // without error against a file that already holds some of the tables. No table declares a
        // foreign key or an index, so the links between rows through cityEntityId and
        // dailyWeatherEntityId rest only on the values written.
        db.beginTransaction();
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS `CityEntity` (" +
                    "`databaseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`cityEntityId` INTEGER NOT NULL, " +
                    "`lat` REAL NOT NULL, " +
                    "`lon` REAL NOT NULL, " +
                    "`lastUpdateTime` INTEGER NOT NULL, " +
                    "`lastCurrentWeatherEntityId` INTEGER NOT NULL, " +
                    "`lastDailyWeatherEntityId` INTEGER NOT NULL, " +
                    "`lastHourlyWeatherEntityId` INTEGER NOT NULL, " +
                    "`isLocatedCity` INTEGER NOT NULL, " +
                    "`sort` INTEGER NOT NULL, " +
                    "`cityNameRenamed` TEXT, " +
                    "`cityNameOrigin` TEXT, " +
                    "`cityCountryName` TEXT, " +
                    "`cityRegionName` TEXT, " +
                    "`utcOffset` REAL NOT NULL, " +
                    "`field1` TEXT, " +
                    "`field2` TEXT, " +
                    "`field3` TEXT, " +
                    "`field4` TEXT" +
                    ")");
            db.execSQL("CREATE TABLE IF NOT EXISTS `CurrentWeatherEntity` (" +
                    "`databaseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`lastUpdateTime` INTEGER NOT NULL, " +
                    "`cityEntityId` INTEGER NOT NULL, " +
                    "`currentWeatherEntityId` INTEGER NOT NULL, " +
                    "`observationTime` INTEGER NOT NULL, " +
                    "`tempC` REAL NOT NULL, " +
                    "`weatherCode` INTEGER NOT NULL, " +
                    "`weatherDesc` TEXT, " +
                    "`weatherDescLocalized` TEXT, " +
                    "`windSpeedKmh` REAL NOT NULL, " +
                    "`windDirDegree` REAL NOT NULL, " +
                    "`windDir16Point` TEXT, " +
                    "`precipitationMm` REAL NOT NULL, " +
                    "`humidity` REAL NOT NULL, " +
                    "`visibilityKm` REAL NOT NULL, " +
                    "`pressureHpa` REAL NOT NULL, " +
                    "`cloudCover` REAL NOT NULL, " +
                    "`feelsLikeC` REAL NOT NULL, " +
                    "`uvIndex` INTEGER NOT NULL" +
                    ")");
            db.execSQL("CREATE TABLE IF NOT EXISTS `DailyWeatherEntity` (" +
                    "`databaseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`lastUpdateTime` INTEGER NOT NULL, " +
                    "`cityEntityId` INTEGER NOT NULL, " +
                    "`dailyWeatherEntityId` INTEGER NOT NULL, " +
                    "`dateTimeStamp` INTEGER NOT NULL, " +
                    "`sunriseTimeStamp` INTEGER NOT NULL, " +
                    "`sunsetTimeStamp` INTEGER NOT NULL, " +
                    "`moonriseTimeStamp` INTEGER NOT NULL, " +
                    "`moonsetTimeStamp` INTEGER NOT NULL, " +
                    "`dateString` TEXT, " +
                    "`sunriseString` TEXT, " +
                    "`sunsetString` TEXT, " +
                    "`moonriseString` TEXT, " +
                    "`moonsetString` TEXT, " +
                    "`maxTempC` REAL NOT NULL, " +
                    "`minTempC` REAL NOT NULL, " +
                    "`snowFallCm` REAL NOT NULL, " +
                    "`sunHour` REAL NOT NULL, " +
                    "`uvIndex` INTEGER NOT NULL" +
                    ")");
            // uvIndex is REAL in this table, matching the double field of HourlyWeatherEntity,
            // while the current and daily tables declare it INTEGER.
            db.execSQL("CREATE TABLE IF NOT EXISTS `HourlyWeatherEntity` (" +
                    "`databaseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`lastUpdateTime` INTEGER NOT NULL, " +
                    "`cityEntityId` INTEGER NOT NULL, " +
                    "`dailyWeatherEntityId` INTEGER NOT NULL, " +
                    "`hourlyWeatherEntityId` INTEGER NOT NULL, " +
                    "`timeTimeStamp` INTEGER NOT NULL, " +
                    "`tempC` REAL NOT NULL, " +
                    "`windSpeedKmh` REAL NOT NULL, " +
                    "`windDirDegree` REAL NOT NULL, " +
                    "`windDir16Point` TEXT, " +
                    "`weatherCode` INTEGER NOT NULL, " +
                    "`weatherDesc` TEXT, " +
                    "`weatherDescLocalized` TEXT, " +
                    "`precipitationMm` REAL NOT NULL, " +
                    "`humidity` REAL NOT NULL, " +
                    "`visibilityKm` REAL NOT NULL, " +
                    "`pressureHpa` REAL NOT NULL, " +
                    "`cloudCover` REAL NOT NULL, " +
                    "`heatIndexC` REAL NOT NULL, " +
                    "`dewPointC` REAL NOT NULL, " +
                    "`windChillC` REAL NOT NULL, " +
                    "`windGustKmh` REAL NOT NULL, " +
                    "`feelsLikeC` REAL NOT NULL, " +
                    "`chanceOfRain` REAL NOT NULL, " +
                    "`chanceOfWindy` REAL NOT NULL, " +
                    "`chanceOfFrost` REAL NOT NULL, " +
                    "`chanceOfOvercast` REAL NOT NULL, " +
                    "`chanceOfHighTemp` REAL NOT NULL, " +
                    "`chanceOfFog` REAL NOT NULL, " +
                    "`chanceOfSnow` REAL NOT NULL, " +
                    "`chanceOfThunder` REAL NOT NULL, " +
                    "`uvIndex` REAL NOT NULL, " +
                    "`chanceOfRemdry` REAL NOT NULL, " +
                    "`chanceOfSunshine` REAL NOT NULL, " +
                    "`isDayTime` INTEGER NOT NULL" +
                    ")");
            db.setTransactionSuccessful();
        } finally {
            // If any statement throws, the exception passes on, setTransactionSuccessful is
            // skipped, and endTransaction rolls back every table created so far.
            db.endTransaction();
        }
    }

    /**
     * Called only when DB_VERSION is higher than the version stored in the file; with the body
     * empty, raising the version changes no table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
