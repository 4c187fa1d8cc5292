/*
 * Robolectric tests of the city manager: its saved-city rows, the located-city card, drag
 * reordering and when it is saved, delete with confirmation, and the locate flow. The locate flow
 * is gated by permission, provider and network checks. The public static helpers add, open and
 * click are shared with CitySearchActivityTest. Cities go into the static
 * LocationRepository.locations and the database through TestServers. reloaded() empties the
 * in-memory list and loads it again from the database to check what was persisted.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yong.tools.life.weather.TestServers.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.citymanager.CityItemTouchCallback;
import app.database.WeatherDatabaseHelper;
import app.weather.model.HourlyWeatherEntity;
import app.weather.support.LocationRepository;
import app.weather.support.WeatherUpdater;

import fenvaro.app.weather.weather5.ui.activity.ac_main.MainActivity;
import fenvaro.lib.weather.wwo.activity.LocationWeatherActivityBase;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import weather.ui.UiHelper;
import weather.ui.WeatherResources;
import yong.tools.life.weather.R;
import yong.tools.life.weather.TestServers;

@RunWith(RobolectricTestRunner.class)
public class CityManagerActivityTest {

    /**
     * Each test starts with the test weather server, no cities in memory and location status 0.
     */
    @Before
    public void setUp() throws Exception {
        TestServers.weather();
        LocationRepository.locations.clear();
        LocationRepository.locationStatus.setValue(0);
    }

    /** Adds a city through LocationRepository as the search screen does; returns "ok" or "failed". */
    public static String add(String name, double lat, double lon, boolean located) throws Exception {
        return TestServers.addCity(TestServers.place(name, lat, lon), located);
    }

    /** Opens the city manager from MainActivity's drawer entry, as the user does, focused as on screen. */
    public static ActivityController<CityManagerActivity> open() {
        // MainActivity is built first so the manager opens from the drawer's real intent, with
        // whatever extras the main screen adds.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.nav_main_item_city_manager));
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<CityManagerActivity> c = Robolectric.buildActivity(CityManagerActivity.class, intent).setup();
        c.windowFocusChanged(true);
        return c;
    }

    /**
     * Clearing lastTapTime before each click keeps consecutive clicks from being dropped by the
     * rapid-tap check.
     */
    public static void click(View v) {
        UiHelper.lastTapTime = 0;
        v.performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Measuring and laying the list out in a 1000 by 3000 box gives every row a holder. Rows that
     * are not laid out return null from findViewHolderForAdapterPosition.
     */
    static ArrayList<String> names(RecyclerView list) {
        ArrayList<String> names = new ArrayList<>();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.item_ac_manager_tv_city_name));
        }
        return names;
    }

    @Test
    public void listsSavedCitiesAndReturnsThePickedOne() throws Exception {
        add("Tokyo", 35.69, 139.69, false);
        add("Lima", -12.05, -77.05, false);
        add("London", 51.5, -0.1, true);
        // Lima's forecast has run out
        LocationRepository.locations.get(2).setHourlyForecasts(new ArrayList<>());
        CityManagerActivity activity = open().get();
        RecyclerView list = activity.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());

        WeatherUpdater tokyo = LocationRepository.locations.get(1);
        HourlyWeatherEntity hour = tokyo.getUnexpiredHourlyForecasts(1).get(0);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Tokyo", text(row, R.id.item_ac_manager_tv_city_name));
        // A row with a forecast reads as rounded Celsius, "°, " and the description, for example
        // "22°, Sunny".
        assertEquals(Math.round(hour.getTempC()) + "°, " + hour.getWeatherDescDisplay(), text(row, R.id.item_ac_manager_tv_temp));
        assertEquals(WeatherResources.getIconResFromWeather(hour), icon(row, R.id.item_ac_manager_iv_weather_ic));
        row = list.findViewHolderForAdapterPosition(1).itemView;
        // Lima's emptied forecast gives the "Loading" text and the unknown-weather icon.
        assertEquals("Loading", text(row, R.id.item_ac_manager_tv_temp));
        assertEquals(R.drawable.ic_weather_unknown, icon(row, R.id.item_ac_manager_iv_weather_ic));
        // the located city is on its own card
        assertEquals("London", activity.cityNameText.getText().toString());
        assertTrue(activity.tempText.getText().toString().contains("°, "));
        assertEquals(View.VISIBLE, activity.weatherIcon.getVisibility());

        // row now refers to Lima's row, so the result must carry Lima's city id, which is
        // repository index 2.
        click(row);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(LocationRepository.locations.get(2).getLocation().getCityEntityId(),
                shadowOf(activity).getResultIntent().getIntExtra("cityId", 0));
    }

    /** Drags the first row to the last place through the callback ItemTouchHelper drives. */
    static void dragFirstToLast(CityManagerActivity activity) {
        // Calls the callback in the order ItemTouchHelper would: select for drag, one move from
        // position 0 onto position 2, back to idle, then clearView. With rows [A, B, C] this gives
        // [B, C, A]. The flags check confirms the first row can be dragged at all.
        RecyclerView list = activity.recyclerView;
        CityItemTouchCallback callback = activity.adapter.touchCallback;
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertTrue(callback.getMovementFlags(list, first) != 0);
        callback.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG);
        callback.onMove(list, first, list.findViewHolderForAdapterPosition(2));
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        callback.clearView(list, first);
    }

    /** The saved cities as a restart loads them from the database. */
    static ArrayList<String> reloaded(int count) throws Exception {
        // Clearing first means the wait below only succeeds once the database load has refilled
        // the list to count entries.
        LocationRepository.locations.clear();
        WeatherDatabaseHelper.runOnDatabaseThread(LocationRepository::loadLocations);
        waitFor(() -> LocationRepository.locations.size() == count);
        ArrayList<String> names = new ArrayList<>();
        for (WeatherUpdater city : LocationRepository.locations) names.add(city.getLocation().getDisplayName());
        return names;
    }

    @Test
    public void reorderIsSavedAfterTheDelayOrOnClose() throws Exception {
        add("Rome", 41.9, 12.48, false);
        add("Cairo", 30.05, 31.25, false);
        add("Lima", -12.05, -77.05, false);
        ActivityController<CityManagerActivity> c = open();
        dragFirstToLast(c.get());
        assertEquals("[Cairo, Lima, Rome]", names(c.get().recyclerView).toString());
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals("Rome", LocationRepository.locations.get(0).getLocation().getDisplayName());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("[Cairo, Lima, Rome]", reloaded(3).toString());

        c = open();
        dragFirstToLast(c.get());
        // Destroying right after the drag tests saving on close; the idle then runs whatever the
        // close posted.
        c.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("[Lima, Rome, Cairo]", reloaded(3).toString());
    }

    /** The icon and the adapter each run the rapid-tap check; a millisecond passing between them drops the tap. */
    static void tapDelete(CityManagerActivity activity, View delete) {
        Object before = activity.locateTask;
        // Clicks up to five times, stopping once locateTask is a new object, which shows the
        // delete dialog was created.
        for (int i = 0; i < 5 && activity.locateTask == before; i++) click(delete);
    }

    @Test
    public void deleteAsksAndConfirmRemovesTheCity() throws Exception {
        add("Rome", 41.9, 12.48, false);
        add("Cairo", 30.05, 31.25, false);
        CityManagerActivity activity = open().get();
        RecyclerView list = activity.recyclerView;
        View delete = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_ac_manager_iv_func);
        assertEquals(View.VISIBLE, delete.getVisibility());
        tapDelete(activity, delete);
        assertTrue(activity.locateTask.popup.isShowing());
        click(activity.locateTask.cancelView);
        assertEquals(2, list.getAdapter().getItemCount());

        tapDelete(activity, delete);
        click(activity.locateTask.confirmView);
        // Runs the work posted by the confirm before the list is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("[Cairo]", names(list).toString());
        assertEquals("[Cairo]", reloaded(1).toString());
    }

    @Test
    public void locatedCardLocatesOnceAllowed() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so it can be restored after simulating no network.
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        CityManagerActivity activity = open().get();
        View card = activity.findViewById(R.id.ac_manager_div_located_city);
        assertEquals("Find me", activity.cityNameText.getText().toString());

        // permission refused, then no provider, then no network: each says so, locating never starts
        click(card);
        assertEquals(LocationWeatherActivityBase.REQUEST_LOCATION_PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Answers the request with every permission denied, which must give the refusal toast.
        activity.onRequestPermissionsResult(LocationWeatherActivityBase.REQUEST_LOCATION_PERMISSIONS,
                LocationWeatherActivityBase.LOCATIONS_PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Location permission refused", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // approximate location alone is enough to go on
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        click(card);
        // With coarse location granted the permission check passes, so the next failure is the
        // provider check, because both providers are still off.
        assertEquals("Location service is off", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(card);
        assertEquals("Location service is off", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is now on, so the only missing piece is a network, which gives "Network error" and
        // leaves status 0.
        shadowOf(network).setActiveNetworkInfo(null);
        click(card);
        assertEquals("Network error", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(0), LocationRepository.locationStatus.getValue());
        assertEquals("Find me", activity.cityNameText.getText().toString());

        shadowOf(network).setActiveNetworkInfo(connected);
        click(card);
        assertEquals("Locating…", activity.cityNameText.getText().toString());
        assertEquals(View.VISIBLE, activity.locatingIcon.getVisibility());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.40);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);
        // Waits for status 3, the value the repository reaches once the fix is resolved to a city.
        waitFor(() -> Integer.valueOf(3).equals(LocationRepository.locationStatus.getValue()));
        assertEquals("Berlin", activity.cityNameText.getText().toString());
        assertEquals("Location found", activity.tempText.getText().toString());
        assertEquals(View.VISIBLE, activity.weatherIcon.getVisibility());
        // The manager's list is empty because the only city is the located one, shown on its own
        // card.
        assertEquals(0, activity.adapter.getItemCount());
    }
}
