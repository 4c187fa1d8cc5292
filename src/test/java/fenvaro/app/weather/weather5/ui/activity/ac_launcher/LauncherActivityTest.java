/*
 * Robolectric tests drive LauncherActivity through AppStarter and check which screens it starts
 * and in what stacking order. Each test starts from the state AppStarter.reset leaves: no city,
 * location allowed, GPS on. Each ends by destroying the main screens AppStarter.startMain built.
 * AppStarter.started returns the started intents bottom first, and screens reduces them to simple
 * class names, so each expectation is a plain array of names. The tests cover the permission
 * request, the launchTo bits and the shortcuts MainActivity publishes.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import app.resource.strings.WeatherApp;
import app.weather.support.LocationRepository;
import app.weather.support.SettingsStore;

import fenvaro.app.weather.weather5.ui.activity.ac_daily.DailyListActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_hourly.HourlyDetailsActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_main.MainActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_manager.CityManagerActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_widgets.WidgetActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start, its launch routes and its shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Before
    public void setUp() throws Exception {
        // The repository, settings and listeners are statics, so without this reset one test's
        // cities and status would carry into the next.
        AppStarter.reset();
    }

    @After
    public void tearDown() {
        AppStarter.finish();
    }

    private static String[] screens(List<Intent> intents) {
        String[] names = new String[intents.size()];
        // The regex drops everything up to the last dot, so ".ui.activity.ac_main.MainActivity"
        // becomes "MainActivity". Every intent must name a component, which AppStarter.started
        // already ensures.
        for (int i = 0; i < names.length; i++) names[i] = intents.get(i).getComponent().getShortClassName().replaceAll(".*\\.", "");
        return names;
    }

    @Test
    public void startAsksForTheLocationPermissionsThenOpensTheMainScreen() {
        // With both permissions refused the launcher has to ask rather than go on.
        shadowOf(WeatherApp.application).denyPermissions(AppStarter.PERMISSIONS);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, AppStarter.home()).setup().get();
        String[] asked = shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
        // Fine and coarse location are asked for in one request.
        assertEquals(2, asked.length);
        // While the request is pending nothing is started and the launcher stays open, waiting for
        // the result.
        assertTrue(AppStarter.started(launcher).isEmpty());
        assertFalse(launcher.isFinishing());

        shadowOf(WeatherApp.application).grantPermissions(AppStarter.PERMISSIONS);
        // Robolectric never answers the request, so the result is delivered by hand after the
        // grant it reports.
        launcher.onRequestPermissionsResult(LauncherActivity.REQUEST_PERMISSIONS, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ArrayList<Intent> started = AppStarter.started(launcher);
        assertArrayEquals(new String[]{"MainActivity"}, screens(started));
        assertTrue((started.get(0).getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        assertEquals(SettingsStore.HideSettings.getHidden(), started.get(0).getIntExtra("cityId", -2));
        assertTrue(launcher.isFinishing());
        // the next start, already allowed, also starts locating
        assertEquals(Integer.valueOf(0), LocationRepository.locationStatus.getValue());
        AppStarter.launch(AppStarter.home());
        assertEquals(Integer.valueOf(1), LocationRepository.locationStatus.getValue());
        // approximate location alone is enough too
        LocationRepository.stopAllLocating();
        LocationRepository.locationStatus.setValue(0);
        // Only fine location is refused; coarse stays granted.
        shadowOf(WeatherApp.application).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppStarter.launch(AppStarter.home());
        assertEquals(Integer.valueOf(1), LocationRepository.locationStatus.getValue());
    }

    @Test
    public void launchToBitsStackTheirScreensAboveTheMainScreen() throws Exception {
        // launchTo is a bit set; the four bits are ORed into one int.
        Intent intent = AppStarter.home().putExtra("launchTo", LauncherActivity.LAUNCH_TO_HOURLY | LauncherActivity.LAUNCH_TO_DAILY
                | LauncherActivity.LAUNCH_TO_WIDGET | LauncherActivity.LAUNCH_TO_CITY_MANAGEMENT);
        // no city: nothing to show above the main screen but the widgets
        assertArrayEquals(new String[]{"MainActivity", "WidgetActivity"}, screens(AppStarter.launch(intent)));

        // putExtra changes this same intent in place, so the second launch keeps every launchTo
        // bit and adds the city.
        int id = AppStarter.addCity("Paris").getLocation().getCityEntityId();
        ArrayList<Intent> started = AppStarter.launch(intent.putExtra("cityId", id));
        // The stacking order is fixed: hourly, daily, widgets, then city management above the main
        // screen.
        assertArrayEquals(new String[]{"MainActivity", "HourlyDetailsActivity", "DailyListActivity", "WidgetActivity", "CityManagerActivity"}, screens(started));
        // Only the first three screens (main, hourly, daily) are checked for the city id.
        for (int i = 0; i < 3; i++) assertEquals(id, started.get(i).getIntExtra("cityId", -1));
    }

    @Test
    public void theShortcutsMainPublishesOpenHourlyAndWidgetsAboveIt() throws Exception {
        AppStarter.addCity("Paris");
        // With a city and the wizard completed, the start goes through to MainActivity, which
        // publishes the dynamic shortcuts.
        SettingsStore.completeWizard();
        MainActivity main = AppStarter.startMain().get();
        // The list is read in the order it holds: hourly at index 0, widgets at index 1.
        List<ShortcutInfo> shortcuts = main.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals("shortcut_hourly", shortcuts.get(0).getId());
        // Each shortcut's intent is fed back to the launcher, which stacks that shortcut's screen
        // above the main screen.
        assertArrayEquals(new String[]{"MainActivity", "HourlyDetailsActivity"}, screens(AppStarter.launch(shortcuts.get(0).getIntent())));
        assertEquals("shortcut_widget", shortcuts.get(1).getId());
        assertArrayEquals(new String[]{"MainActivity", "WidgetActivity"}, screens(AppStarter.launch(shortcuts.get(1).getIntent())));
    }
}
