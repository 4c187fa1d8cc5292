/*
 * Checks that starting the app with an old widget settings database on disk copies each row's
 * style and city onto the widget bound with that id, and the notification row onto the
 * notification theme, then deletes the database and the old download folder. setUp binds widgets
 * 71 and 72 and keeps the move from running while the app is created. start clears the flag and
 * runs init again, so each test writes the old database first and calls start after.
 */
package widget.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import app.core.RemoteViewFacade;
import app.core.RemoteViewsTestApp;
import app.core.WidgetTheme;
import app.notification.WeatherNotification;
import app.widget.WidgetProviderBase;

import fenvaro.app.weather.remote_view.app_widgets.WidgetAuto;
import fenvaro.app.weather.remote_view.app_widgets.WidgetStyle5x2;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings of the old widget database move to the placed widgets at the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WidgetDatabaseHelperTest {
    private RemoteViewsTestApp app;
    private File old;

    @Before
    public void setUp() {
        // the move runs once a process; this start has none to do
        WidgetDatabaseHelper.updated = true;
        app = new RemoteViewsTestApp();
        // The bound ids match the appWidgetId values in the rows below, so each row has a placed
        // widget to land on.
        RemoteViewsTestApp.bind(71, WidgetStyle5x2.class, 320, 160);
        RemoteViewsTestApp.bind(72, WidgetAuto.class, 300, 200);
        old = app.app.getDatabasePath("database.fenvaro.weather.widget.20190307");
        // openOrCreateDatabase needs the databases folder to exist before it can create the file.
        old.getParentFile().mkdirs();
    }

    /** The app starts again with the old database in place. */
    private void start() {
        // Clearing the flag lets init run the move again, as in a fresh process.
        WidgetDatabaseHelper.updated = false;
        RemoteViewFacade.init(app.app, false, app);
    }

    @Test
    public void oldSettingsMoveToThePlacedWidgetsAndTheOldDataGoes() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(old, null);
        db.execSQL("CREATE TABLE AppWidgetConfig (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + " appWidgetId INTEGER NOT NULL, componentName TEXT, style INTEGER NOT NULL, cityId INTEGER NOT NULL,"
                + " arg01 TEXT, arg02 TEXT, arg03 TEXT, arg04 TEXT, arg05 TEXT, arg06 TEXT, arg07 TEXT, arg08 TEXT, arg09 TEXT)");
        // Each row is appWidgetId, componentName, style, cityId; the row with id 0 holds the
        // notification's style. The styles give the themes asserted below, e.g. 104 on widget 71
        // gives fiveByTwoTech.
        Object[][] rows = {{0, "WEATHER_NOTIFICATION_STYLE", 3, 0}, {71, "WidgetStyle5x2", 104, 7}, {72, "WidgetAuto", 2, 9}};
        for (Object[] row : rows) {
            db.execSQL("INSERT INTO AppWidgetConfig (appWidgetId, componentName, style, cityId) VALUES (?, ?, ?, ?)", row);
        }
        db.setVersion(1);
        db.close();
        // The move is expected to delete this folder's parent, weather.widget/download.
        File themes = new File(app.app.getFilesDir(), "weather.widget/download/theme");
        themes.mkdirs();

        start();
        assertEquals(WidgetTheme.fiveByTwoTech, WidgetProviderBase.getTheme(71));
        assertEquals(7, WidgetProviderBase.getCityId(71));
        assertEquals(WidgetTheme.autoTransparent, WidgetProviderBase.getTheme(72));
        assertEquals(9, WidgetProviderBase.getCityId(72));
        assertEquals(WidgetTheme.notificationBackgroundHourly, WeatherNotification.loadTheme());
        assertFalse(old.exists());
        assertFalse(themes.getParentFile().exists());
    }

    @Test
    public void anUnreadableOldDatabaseIsDroppedWithoutChanges() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(old, null);
        // With no AppWidgetConfig table nothing can be read, so the widgets keep their defaults
        // (null theme, city 0), yet the file is still deleted.
        db.execSQL("CREATE TABLE Other (id INTEGER)");
        db.close();

        start();
        assertNull(WidgetProviderBase.getTheme(71));
        assertEquals(0, WidgetProviderBase.getCityId(71));
        assertFalse(old.exists());
    }
}
