/*
 * Reads widget settings from an older SQLite database once per process and moves them into the
 * current theme storage, then deletes that database and a folder of downloaded theme files.
 * migrateOldData guards on the static updated flag and on the database file existing, loads every
 * row through loadConfigs, and maps each row's component name and style number to a WidgetTheme.
 * Notification rows save their theme straight away. Widget rows fill per-widget theme and city
 * caches, which replace WidgetProviderBase's caches only when they are non-empty. The helper opens
 * the file by a fixed name at schema version 1 and creates the table if it is absent.
 */
package widget.db;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;
import android.util.SparseIntArray;

import app.core.RemoteViewsState;
import app.core.WidgetTheme;
import app.notification.WeatherNotification;
import app.widget.WidgetProviderBase;

import fenvaro.app.weather.remote_view.app_widgets.BaseWidget5x2Styles;
import fenvaro.app.weather.remote_view.app_widgets.BaseWidgetAuto;

import java.io.File;
import java.util.ArrayList;

public class WidgetDatabaseHelper extends SQLiteOpenHelper {

    public static final String TAG = WidgetDatabaseHelper.class.getSimpleName();
    /**
     * Process-wide flag set on the first migrateOldData call, so later calls return at once even
     * if the first found no database or could not load it.
     */
    public static boolean updated = false;

    /**
     * Uses RemoteViewsState.appContext, which must be set before any helper is built; the name is
     * the same one migrateOldData checks on disk.
     */
    public WidgetDatabaseHelper() {
        super(RemoteViewsState.appContext, "database.fenvaro.weather.widget.20190307", null, 1);
    }

    /**
     * Resolves a column by its plain name and, failing that, by the name wrapped in backticks; for
     * example appWidgetId is tried, then `appWidgetId`, and getColumnIndexOrThrow throws
     * IllegalArgumentException when neither exists.
     */
    public static int getColumnIndexSafe(Cursor cursor, String column) {
        int columnIndex = cursor.getColumnIndex(column);
        if (columnIndex >= 0) {
            return columnIndex;
        }
        return cursor.getColumnIndexOrThrow("`" + column + "`");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when SQLiteOpenHelper creates a new file, and IF NOT EXISTS keeps it harmless
        // if the table is already there. Of these columns, loadConfigs reads back only
        // appWidgetId, componentName, style and cityId.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS `AppWidgetConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT" +
                        " NULL," +
                        " `appWidgetId` INTEGER NOT NULL," +
                        " `componentName` TEXT," +
                        " `style` INTEGER NOT" +
                        " NULL," +
                        " `cityId` INTEGER NOT NULL," +
                        " `arg01` TEXT," +
                        " `arg02` TEXT," +
                        " `arg03` TEXT," +
                        " `arg04` TEXT," +
                        " `arg05` TEXT," +
                        " `arg06` TEXT," +
                        " `arg07` TEXT," +
                        " `arg08` TEXT," +
                        " `arg09` TEXT" +
                        ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns every row as an AppWidgetConfig, an empty list for an empty table, or null when the
     * database cannot be opened or any query or column lookup fails. Being synchronized on the
     * class serialises it with migrateOldData, and a fresh helper is opened and closed on each
     * call.
     */
    public static synchronized ArrayList<AppWidgetConfig> loadConfigs() {
        WidgetDatabaseHelper helper = new WidgetDatabaseHelper();
        ArrayList<AppWidgetConfig> appWidgetConfigs;
        Cursor cursor = null;

        SQLiteDatabase db = helper.getReadableDatabase();
        if (db == null) {
            return null;
        }

        try {
            cursor = db.rawQuery("SELECT * FROM AppWidgetConfig", new String[]{});
            if (cursor == null) {
                return null;
            }

            // The results of these lookups are not kept, but each still throws when its column is
            // missing under both names, and the catch turns that into a null result, so a table
            // lacking any of the fourteen columns yields null.
            getColumnIndexSafe(cursor, "id");
            int appWidgetIdColumnIndex = getColumnIndexSafe(cursor, "appWidgetId");
            int componentNameColumnIndex = getColumnIndexSafe(cursor, "componentName");
            int styleColumnIndex = getColumnIndexSafe(cursor, "style");
            int cityIdColumnIndex = getColumnIndexSafe(cursor, "cityId");
            getColumnIndexSafe(cursor, "arg01");
            getColumnIndexSafe(cursor, "arg02");
            getColumnIndexSafe(cursor, "arg03");
            getColumnIndexSafe(cursor, "arg04");
            getColumnIndexSafe(cursor, "arg05");
            getColumnIndexSafe(cursor, "arg06");
            getColumnIndexSafe(cursor, "arg07");
            getColumnIndexSafe(cursor, "arg08");
            getColumnIndexSafe(cursor, "arg09");

            appWidgetConfigs = new ArrayList<>();
            while (cursor.moveToNext()) {
                AppWidgetConfig appWidgetConfig = new AppWidgetConfig();
                appWidgetConfig.setAppWidgetId(cursor.getInt(appWidgetIdColumnIndex));
                appWidgetConfig.setComponentName(cursor.getString(componentNameColumnIndex));
                appWidgetConfig.setStyle(cursor.getInt(styleColumnIndex));
                appWidgetConfig.setCityId(cursor.getInt(cityIdColumnIndex));
                appWidgetConfigs.add(appWidgetConfig);
            }
        } catch (Exception e) {
            // Returning from the catch still runs the finally block, so cursor, database and
            // helper are closed on every path that reaches the try.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            helper.close();
        }

        return appWidgetConfigs;
    }

    /**
     * Synchronized with loadConfigs, so two callers cannot migrate at the same time.
     */
    public static synchronized void migrateOldData() {
        if (updated) {
            return;
        }

        // The flag is set before the file check, so a missing database also counts as done.
        updated = true;
        File file = RemoteViewsState.appContext.getDatabasePath("database.fenvaro.weather.widget.20190307");
        // Checking the file first matters because getReadableDatabase would otherwise create an
        // empty database and run onCreate.
        if (!file.exists()) {
            return;
        }

        ArrayList<AppWidgetConfig> appWidgetConfigs = loadConfigs();
        if (appWidgetConfigs != null) {
            SparseArray<WidgetTheme> themeCache = new SparseArray<>();
            SparseIntArray cityCache = new SparseIntArray();

            // Later rows overwrite cache entries written by earlier rows for the same widget id.
            for (AppWidgetConfig config : appWidgetConfigs) {
                // Notification styles 0 to 3 each select one notification theme; any other style
                // saves nothing.
                if (AppWidgetConfig.WEATHER_NOTIFICATION_STYLE.equals(config.getComponentName())) {
                    switch (config.getStyle()) {
                        case 0:
                            WeatherNotification.saveTheme(WidgetTheme.notificationSystemDaily);
                            break;

                        case 1:
                            WeatherNotification.saveTheme(WidgetTheme.notificationSystemHourly);
                            break;

                        case 2:
                            WeatherNotification.saveTheme(WidgetTheme.notificationBackgroundDaily);
                            break;

                        case 3:
                            WeatherNotification.saveTheme(WidgetTheme.notificationBackgroundHourly);
                            break;
                    }
                }

                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(RemoteViewsState.appContext);

                // An unlisted style number leaves theme null, and the row then changes nothing.
                if (AppWidgetConfig.WIDGET_STYLE_5_2.equals(config.getComponentName())) {
                    WidgetTheme theme = null;
                    switch (config.getStyle()) {
                        case 0:
                            theme = WidgetTheme.fiveByTwoMetal;
                            break;

                        case 1:
                            theme = WidgetTheme.fiveByTwoSummer;
                            break;

                        case 102:
                            theme = WidgetTheme.fiveByTwoWarmCabin;
                            break;

                        case 103:
                            theme = WidgetTheme.fiveByTwoGreenCity;
                            break;

                        case 104:
                            theme = WidgetTheme.fiveByTwoTech;
                            break;

                        case 105:
                            theme = WidgetTheme.fiveByTwoIllustration;
                            break;

                        case 106:
                            theme = WidgetTheme.fiveByTwoWafu;
                            break;

                        case 107:
                            theme = WidgetTheme.fiveByTwoBlackCalendar;
                            break;

                        case 108:
                            theme = WidgetTheme.fiveByTwoNature;
                            break;

                        case 109:
                            theme = WidgetTheme.fiveByTwoStamp;
                            break;
                    }

                    WidgetProviderBase base = WidgetProviderBase.findProviderFor(BaseWidget5x2Styles.class);

                    if (theme != null && base != null) {
                        // The theme and city go to every widget currently placed for the 5x2
                        // provider, not only to the row's own appWidgetId; with three placed
                        // widgets, all three receive this row's theme and cityId.
                        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(RemoteViewsState.appContext, base.getProviderClass()));
                        for (int appWidgetId : appWidgetIds) {
                            themeCache.put(appWidgetId, theme);
                            cityCache.put(appWidgetId, config.getCityId());
                        }
                    }
                }

                if (AppWidgetConfig.WIDGET_STYLE_AUTO.equals(config.getComponentName())) {
                    WidgetTheme theme = null;
                    // Only styles 0 and 2 map to an auto theme; style 1 or any other leaves theme
                    // null.
                    switch (config.getStyle()) {
                        case 0:
                            theme = WidgetTheme.autoBackground;
                            break;

                        case 2:
                            theme = WidgetTheme.autoTransparent;
                            break;
                    }

                    WidgetProviderBase base = WidgetProviderBase.findProviderFor(BaseWidgetAuto.class);

                    if (theme != null && base != null) {
                        // The same fan-out as the 5x2 branch, over the auto provider's placed
                        // widgets.
                        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(RemoteViewsState.appContext, base.getProviderClass()));
                        for (int appWidgetId : appWidgetIds) {
                            themeCache.put(appWidgetId, theme);
                            cityCache.put(appWidgetId, config.getCityId());
                        }
                    }
                }
            }

            // The shared caches on WidgetProviderBase are replaced only when something was found,
            // so an empty migration leaves the existing caches as they were.
            if (themeCache.size() > 0) {
                WidgetProviderBase.themeCache = themeCache;
            }
            if (cityCache.size() > 0) {
                WidgetProviderBase.cityCache = cityCache;
            }
        }

        // Deletion runs even when loadConfigs returned null, so unreadable old data is discarded
        // rather than retried.
        String delete1 = "update:delete old database:database.fenvaro.weather.widget.20190307, success=" + file.delete();

        // The download folder under the app's files directory is removed together with all its
        // contents.
        File downloadFolder = new File(RemoteViewsState.appContext.getFilesDir().getAbsolutePath() + "/weather.widget/download");
        String delete2 = "update:delete old themes: success=" + deleteRecursively(downloadFolder);
    }

    /**
     * Deletes a file, or a directory after its contents depth-first. Returns false when the path
     * does not exist. Child results are ignored, so the return value only reports whether the top
     * entry itself was deleted, which fails if any child remained.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }

        if (file.isFile()) {
            return file.delete();
        }

        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteRecursively(f);
            }
        }
        return file.delete();
    }

    /**
     * One row of the old table, holding just the four columns that loadConfigs reads.
     */
    public static class AppWidgetConfig {

        /**
         * Matched against the stored componentName to decide how a row is migrated; a null
         * componentName matches none of them.
         */
        static final String WEATHER_NOTIFICATION_STYLE = "WEATHER_NOTIFICATION_STYLE";
        static final String WIDGET_STYLE_5_2 = "WidgetStyle5x2";
        static final String WIDGET_STYLE_AUTO = "WidgetAuto";

        public String componentName;
        public int appWidgetId;
        public int style;
        public int cityId;

        public AppWidgetConfig() {
        }

        public String getComponentName() {
            return componentName;
        }

        public void setComponentName(String componentName) {
            this.componentName = componentName;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setAppWidgetId(int appWidgetId) {
            this.appWidgetId = appWidgetId;
        }

        @Override
        public String toString() {
            return "AppWidgetConfig{" +
                    "componentName='" + componentName + '\'' +
                    ", appWidgetId=" + appWidgetId +
                    ", style=" + style +
                    ", cityId=" + cityId +
                    '}';
        }

    }

}
