/*
 * Robolectric tests fill the old app's city table and its "weather_settings" preferences, then run
 * LauncherActivity and MigrateActivity. They check that cities and settings end up in
 * LocationRepository and SettingsStore, that the old database file goes away, and how each button
 * of the failure dialog acts. The tests wait with TestServers.waitFor for the screen to finish, a
 * dialog to show or the file to go, rather than asserting at once. setUp clears the repository and
 * WeatherDbHelper statics by hand, and tearDown puts back the time-format and unit statics that
 * the moved settings change.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yong.tools.life.weather.TestServers.waitFor;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.resource.strings.WeatherApp;
import app.weather.db.WeatherDbHelper;
import app.weather.support.LocationRepository;
import app.weather.support.SettingsStore;

import fenvaro.app.weather.weather5.ui.activity.ac_main.MainActivity;

import java.io.File;
import java.util.ArrayList;

import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import yong.tools.life.weather.R;
import yong.tools.life.weather.TestServers;

/** Old database and old settings are moved at start, with the failure dialog's choices. */
@RunWith(RobolectricTestRunner.class)
public class MigrateActivityTest {
    /**
     * Checked later: gone after a finished or skipped migration, still present after a cancel.
     */
    private File oldDb;

    @Before
    public void setUp() throws Exception {
        TestServers.weather();
        LocationRepository.locations.clear();
        LocationRepository.locationStatus.setValue(0);
        // App.onCreate found no old database in this test's fresh files and marked it gone
        WeatherDbHelper.deleting = false;
        // These WeatherDbHelper flags and lists are statics, so they are emptied for each test.
        WeatherDbHelper.loadScheduled = false;
        WeatherDbHelper.callbacks.clear();
        WeatherDbHelper.cities.clear();
        oldDb = WeatherApp.application.getDatabasePath("WorldWeatherDB.db");
    }

    @After
    public void tearDown() {
        // these settings live in statics: back to their defaults for the next tests
        SettingsStore.TimeSettings.timeFormatMode = 0;
        SettingsStore.UnitSettings.customUnit = true;
    }

    /** The old app's database (its city table) and its "weather_settings" preferences. */
    private void oldData(Object... cities) {
        // The app's own helper is used to write the rows, so the table has the layout the
        // migration reads.
        SQLiteDatabase db = new WeatherDbHelper(WeatherApp.application).getWritableDatabase();
        // The values come four per city (name, latitude, longitude, isLocated): three cities give
        // 12 values and i takes 0, 4 and 8.
        for (int i = 0; i < cities.length; i += 4) {
            ContentValues row = new ContentValues();
            row.put("cityName", (String) cities[i]);
            // String.valueOf on a null Object gives the text "null", so a row given null
            // coordinates stores that text, not SQL NULL.
            row.put("latitude", String.valueOf(cities[i + 1]));
            row.put("longitude", String.valueOf(cities[i + 2]));
            row.put("isLocated", (Boolean) cities[i + 3] ? 1 : 0);
            db.insert("city", null, row);
        }
        // Closed before any activity opens the same database.
        db.close();
        // The old app kept these values as strings; commit writes them before the launch reads
        // them.
        WeatherApp.application.getSharedPreferences("weather_settings", Context.MODE_PRIVATE).edit()
                .putString("tempUnit", "1").putString("windSpeedUnit", "2").putString("pressureUnit", "2")
                .putString("use_24hour", "2").putBoolean("is_show_notify", false).commit();
    }

    private static ArrayList<String> savedNames() {
        ArrayList<String> names = new ArrayList<>();
        // Names are read in repository order, which the "[Paris]" checks rely on.
        for (int i = 0; i < LocationRepository.locations.size(); i++) {
            names.add(LocationRepository.locations.get(i).getLocation().getDisplayName());
        }
        return names;
    }

    private static AlertDialog dialog() {
        // The latest dialog shown anywhere in the test, cast to the appcompat AlertDialog the
        // screen uses.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs the click's handler and shows any dialog it opens before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(android.app.Activity activity) {
        // Takes the next intent off the shadow's queue, so a second call returns the one after it;
        // null when nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void startMovesSettingsAndCitiesThenOpensMain() throws Exception {
        // a row without a position is passed over; the rows after it still move
        oldData("Paris", 48.85, 2.35, false, "Nowhere", null, null, false, "London", 51.5, -0.1, true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // the location permission is refused; the launch goes on
        launcher.onRequestPermissionsResult(AbstractLaunchActivity.REQUEST_PERMISSIONS, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // With old data present the launcher sends the start to MigrateActivity instead of the
        // main screen.
        assertEquals(MigrateActivity.class.getName(), next.getComponent().getClassName());

        MigrateActivity migrate = Robolectric.buildActivity(MigrateActivity.class, next).setup().get();
        waitFor(migrate::isFinishing);
        assertEquals(MainActivity.class.getName(), started(migrate));
        // Three rows went in and the "Nowhere" row is passed over, leaving two cities.
        assertEquals(2, savedNames().size());
        assertTrue(savedNames().contains("Paris") && savedNames().contains("London"));
        waitFor(() -> !oldDb.exists());
        // Old "1" temperature means custom units; wind speed "2" becomes 1, pressure "2" becomes
        // 3, use_24hour "2" becomes time mode 1, and notify false turns the toggle off.
        assertTrue(SettingsStore.UnitSettings.isCustomUnits());
        assertEquals(1, SettingsStore.UnitSettings.getSpeedUnit());
        assertEquals(3, SettingsStore.UnitSettings.getPressureUnit());
        assertEquals(1, SettingsStore.TimeSettings.getTimeFormatMode());
        assertFalse(SettingsStore.ToggleSettings.isToggleOn());
    }

    @Test
    public void failedCityOffersRetryThenSkipWhichConfirmsAndGoesOn() throws Exception {
        // mid-ocean: the weather service names no area there
        oldData("Paris", 48.85, 2.35, false, "Sea", 0.0, -30.0, false);
        // Built directly, without the launcher, since only the migration is under test.
        MigrateActivity migrate = Robolectric.buildActivity(MigrateActivity.class).setup().get();
        // The screen's dialog field is set once the migration has failed.
        waitFor(() -> migrate.dialog != null);
        AlertDialog failed = dialog();
        assertEquals(migrate.getString(R.string.w05_Migrate_data_upgrade_failed), message(failed));
        // The skip button shows when the failure is not a network error.
        assertEquals(View.VISIBLE, failed.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        // Paris had moved before Sea failed.
        assertEquals("[Paris]", savedNames().toString());
        // only the failed city's row is left for the next try
        SQLiteDatabase db = new WeatherDbHelper(WeatherApp.application).getReadableDatabase();
        // Moved rows are taken out of the table, so only Sea is left.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "city"));
        db.close();

        // Retrying fails on Sea again, so a new dialog replaces the old one; the test waits for
        // the field to change.
        click(failed, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> migrate.dialog != failed);
        AlertDialog again = dialog();
        assertEquals(migrate.getString(R.string.w05_Migrate_data_upgrade_failed), message(again));
        assertEquals("[Paris]", savedNames().toString());

        click(again, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(migrate.getString(R.string.w05_Migrate_confirm_skip_upgrade), message(dialog()));
        // cancelling the confirmation brings the failure dialog back
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(migrate.getString(R.string.w05_Migrate_data_upgrade_failed), message(dialog()));
        // The failure dialog is built anew, not the earlier one shown again.
        assertNotSame(again, dialog());
        click(dialog(), DialogInterface.BUTTON_NEUTRAL);
        // Confirming the skip finishes the screen, opens the main screen and deletes the old
        // database.
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(migrate.isFinishing());
        assertEquals(MainActivity.class.getName(), started(migrate));
        waitFor(() -> !oldDb.exists());
    }

    @Test
    public void withoutNetworkTheDialogSaysSoAndCancelClosesTheScreen() throws Exception {
        oldData("Sea", 0.0, -30.0, false);
        ConnectivityManager cm = (ConnectivityManager) WeatherApp.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        MigrateActivity migrate = Robolectric.buildActivity(MigrateActivity.class).setup().get();
        waitFor(() -> migrate.dialog != null);
        assertEquals(migrate.getString(R.string.w05_common_network_error), message(dialog()));
        // The skip button is hidden for a network error.
        assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(migrate.isFinishing());
        assertEquals(null, started(migrate));
        // After the cancel the old database stays, so the next start can try the migration again.
        assertTrue(oldDb.exists());
    }
}
