/*
 * Drives LocationRepository and WeatherUpdater against a local weather server from TestServers.
 * Adding a city fetches and stores its weather, and failed fetches store nothing. Saved cities
 * reload with the located city first, refreshes skip fresh data, cities can be removed and
 * re-sorted, and device location adds one located city. The repository's list and status are
 * static, so setUp empties them before each test. Stored rows are read on the database thread and,
 * like the other asynchronous states, are awaited with waitFor.
 */
package app.weather.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static yong.tools.life.weather.TestServers.waitFor;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import app.database.DatabaseDao;
import app.resource.strings.WeatherApp;
import app.weather.model.CityEntity;
import app.weather.model.CityLocation;

import fenvaro.lib.weather.wwo.api.ApiConfig;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import standin.WeatherServer;
import yong.tools.life.weather.TestServers;

@RunWith(RobolectricTestRunner.class)
public class WeatherDataTest {
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets the weather server from TestServers; refreshFetchesOnlyStaleData compares
        // its request count.
        server = TestServers.weather();
        // the repository is static: each test starts from no city and an idle status
        LocationRepository.locations.clear();
        LocationRepository.locationStatus.setValue(0);
    }

    private static ArrayList<CityEntity> storedCities() throws Exception {
        AtomicReference<ArrayList<CityEntity>> stored = new AtomicReference<>();
        // The load runs on the database thread; the reference stays null until it finishes, and
        // waitFor polls for that.
        app.database.WeatherDatabaseHelper.runOnDatabaseThread(() -> stored.set(DatabaseDao.loadAllCities()));
        waitFor(() -> stored.get() != null);
        return stored.get();
    }

    @Test
    public void addCityFetchesItsWeatherAndStoresIt() throws Exception {
        assertEquals("ok", TestServers.addCity(TestServers.place("Paris", 48.85, 2.35), false));
        WeatherUpdater paris = LocationRepository.locations.get(0);
        assertEquals("Paris", paris.getLocation().getDisplayName());
        assertNotNull(paris.currentWeather);
        assertTrue(paris.dailyForecasts.size() >= 10);
        // The last location event carries the new city's id as its second value.
        assertEquals(paris.getLocation().getCityEntityId(), LocationRepository.locationEvents.getValue().second);
        ArrayList<CityEntity> stored = storedCities();
        assertEquals(1, stored.size());
        // A tolerance of 1 accepts any offset from 0 to 2 hours.
        assertEquals(1.0, stored.get(0).getUtcOffset(), 1.0);
    }

    @Test
    public void failedFetchesStoreNothing() throws Exception {
        // mid-ocean: the service names no nearest area
        assertEquals("failed", TestServers.addCity(TestServers.place("Sea", 0, -30), false));
        // Port 1 on the local host, so the next fetch cannot connect.
        ApiConfig.setWeatherService("http://127.0.0.1:1", "");
        assertEquals("failed", TestServers.addCity(TestServers.place("Paris", 48.85, 2.35), false));
        assertTrue(LocationRepository.locations.isEmpty());
        // Neither failure left a city in memory or in the database.
        assertTrue(storedCities().isEmpty());
    }

    @Test
    public void savedCitiesReloadAtStartLocatedFirst() throws Exception {
        TestServers.addCity(TestServers.place("Tokyo", 35.69, 139.69), false);
        // London is added second but flagged as the located city.
        TestServers.addCity(TestServers.place("London", 51.5, -0.1), true);
        // Waits until both rows are stored before the list is cleared and reloaded.
        storedCities();
        LocationRepository.locations.clear();
        LocationRepository.reloadAsync();
        waitFor(() -> LocationRepository.locations.size() == 2);
        // The located city comes first, whatever order the cities were added in.
        assertEquals("London", LocationRepository.locations.get(0).getLocation().getDisplayName());
        assertTrue(LocationRepository.locations.get(0).getLocation().isLocatedCity());
        // The second city's weather arrives after the list itself.
        waitFor(() -> LocationRepository.locations.get(1).currentWeather != null);
    }

    @Test
    public void refreshFetchesOnlyStaleData() throws Exception {
        TestServers.addCity(TestServers.place("Madrid", 40.4, -3.68), false);
        WeatherUpdater madrid = LocationRepository.locations.get(0);
        int before = server.requestCount();
        // Data just fetched is fresh, so this update sends no request; the test waits for state 4
        // before counting.
        madrid.requestUpdate();
        TestServers.awaitUpdate(madrid, 4);
        assertEquals(before, server.requestCount());

        // Six hours back, 21600000 ms, makes the data stale.
        madrid.getLocation().setLastUpdateTime(System.currentTimeMillis() - 6 * 3600 * 1000L);
        madrid.requestUpdate();
        TestServers.awaitUpdate(madrid, 2);
        assertTrue(server.requestCount() > before);
        // The update time moved to within the last minute.
        assertTrue(System.currentTimeMillis() - madrid.getLocation().getLastUpdateTime() < 60000);

        // 0 is the epoch, so the data is as old as it can be, and the fetch that follows cannot
        // connect.
        madrid.getLocation().setLastUpdateTime(0);
        ApiConfig.setWeatherService("http://127.0.0.1:1", "");
        madrid.requestUpdate();
        TestServers.awaitUpdate(madrid, 3);
        // After 2600 ms of main-looper time, the status is back to 0.
        ShadowLooper.idleMainLooper(2600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(Integer.valueOf(0), madrid.statusLiveData.getValue());
    }

    @Test
    public void searchAndTopCities() {
        ArrayList<CityLocation> found = WeatherLoader.queryLocations("New York");
        assertEquals("New York", found.get(0).getCityName());
        assertEquals(40.714, found.get(0).getLatitude(), 0.001);
        // No match yields null, not an empty list.
        assertNull(WeatherLoader.queryLocations("Xyzzy"));

        // With the country set to Japan, the top list starts with Tokyo.
        Locale.setDefault(new Locale("en", "JP"));
        ArrayList<CityLocation> top = WeatherLoader.queryAllLocations();
        assertEquals("Tokyo", top.get(0).getCityName());
        assertTrue(top.size() > 20);
    }

    @Test
    public void removeAndReorderCities() throws Exception {
        TestServers.addCity(TestServers.place("Rome", 41.9, 12.48), false);
        TestServers.addCity(TestServers.place("Cairo", 30.05, 31.25), false);
        TestServers.addCity(TestServers.place("Lima", -12.05, -77.05), false);
        storedCities();
        WeatherUpdater rome = LocationRepository.locations.get(0);
        // Rome is first, so Cairo and Lima remain.
        LocationRepository.removeLocationOnMain(rome.getLocation().getCityEntityId());
        waitFor(() -> LocationRepository.locations.size() == 2);
        // Cairo, now first, gets sort 5, which puts it after Lima when the list is re-sorted.
        LocationRepository.locations.get(0).getLocation().setSort(5);
        LocationRepository.reloadLocations();
        assertEquals("Lima", LocationRepository.locations.get(0).getLocation().getDisplayName());
        // Two rows are stored, so the removal reached the database.
        ArrayList<CityEntity> stored = storedCities();
        assertEquals(2, stored.size());
        LocationRepository.locations.clear();
        LocationRepository.loadLocations();
        // Lima is still first after a fresh load, so the new order was stored.
        assertEquals("Lima", LocationRepository.locations.get(0).getLocation().getDisplayName());
    }

    @Test
    public void locateFailsWithoutPermissionThenAddsTheDeviceCityAndKeepsIt() throws Exception {
        LocationManager manager = (LocationManager) WeatherApp.application.getSystemService(android.content.Context.LOCATION_SERVICE);
        LocationRepository.startLocating();
        // Without the location permission, the status reaches 4 and no city is added.
        waitFor(() -> Integer.valueOf(4).equals(LocationRepository.locationStatus.getValue()));
        assertTrue(LocationRepository.locations.isEmpty());
        // 2600 ms of main-looper time passes before the next locate attempt.
        ShadowLooper.idleMainLooper(2600, java.util.concurrent.TimeUnit.MILLISECONDS);

        Shadows.shadowOf(WeatherApp.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Permissions are granted and GPS is enabled, so a simulated fix can be delivered.
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.40);
        fix.setTime(System.currentTimeMillis());
        // Elapsed realtime is set to now, so the fix is current by both clocks.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());

        LocationRepository.startLocating();
        // The status is 1 as soon as locating starts, before any fix arrives.
        assertEquals(Integer.valueOf(1), LocationRepository.locationStatus.getValue());
        Shadows.shadowOf(manager).simulateLocation(fix);
        // Waits for state 3, once the fix has been turned into a city.
        waitFor(() -> Integer.valueOf(3).equals(LocationRepository.locationStatus.getValue()));
        assertEquals(1, LocationRepository.locations.size());
        CityEntity located = LocationRepository.locations.get(0).getLocation();
        assertTrue(located.isLocatedCity());
        assertEquals("Berlin", located.getDisplayName());

        ShadowLooper.idleMainLooper(2600, java.util.concurrent.TimeUnit.MILLISECONDS);
        LocationRepository.startLocating();
        Shadows.shadowOf(manager).simulateLocation(fix);
        waitFor(() -> Integer.valueOf(3).equals(LocationRepository.locationStatus.getValue()));
        // A second locate at the same spot keeps one city instead of adding another.
        assertEquals(1, LocationRepository.locations.size());
    }
}
