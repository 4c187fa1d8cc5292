/*
 * Runs MainService against local weather and air-quality servers started in setUp, with cities put
 * straight into the shared location list. Each test calls MainService.start or updateNotification
 * and takes the intent recorded on the application. It feeds that intent to a Robolectric service
 * controller. statuses collects a city's status values, while awaitRefresh and settle poll until
 * the background work has ended. The tests check the notification toggle, and that a start
 * refreshes only cities last updated more than a day ago.
 */
package fenvaro.app.weather.weather5.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.network.RetrofitClient;
import app.notification.WeatherNotification;
import app.weather.model.CityEntity;
import app.weather.support.LocationRepository;
import app.weather.support.SettingsStore;
import app.weather.support.WeatherUpdater;

import fenvaro.lib.weather.wwo.api.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import standin.AirQualityServer;
import standin.WeatherServer;
import weather.service.NotificationComponent;

/** What a start of MainService does with the notification and with stale cities. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
    /**
     * One hour in milliseconds, used for lastUpdate values set relative to now.
     */
    private static final long HOUR = 3600000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private WeatherServer server;
    private AirQualityServer airServer;

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.start();
        // The weather API and the Retrofit client point at the local servers, so refreshes go
        // there.
        ApiConfig.setWeatherService(server.baseUrl(), "");
        airServer = AirQualityServer.start();
        RetrofitClient.setBaseUrl(airServer.baseUrl());
        LocationRepository.locations.clear();
    }

    @After
    public void tearDown() {
        // The location list is static, so emptying it keeps these cities out of later tests; both
        // servers are stopped after it.
        LocationRepository.locations.clear();
        server.stop();
        airServer.stop();
    }

    /**
     * Builds and registers a city named "City" plus its id; lastUpdate is the time the service
     * compares with now to decide whether the city is stale.
     */
    private WeatherUpdater addCity(int id, double lat, double lon, long lastUpdate) {
        CityEntity city = new CityEntity();
        city.setCityEntityId(id);
        city.setCityNameOrigin("City" + id);
        city.setLat(lat);
        city.setLon(lon);
        city.setLastUpdateTime(lastUpdate);
        WeatherUpdater updater = new WeatherUpdater(city, false);
        LocationRepository.locations.add(updater);
        return updater;
    }

    /** Every status the city reports, in order. */
    private static List<Integer> statuses(WeatherUpdater city) {
        List<Integer> states = new ArrayList<>();
        // observeForever appends one entry per status change and is never removed, so the list
        // keeps growing for the rest of the test.
        city.getStatusLiveData().observeForever(states::add);
        return states;
    }

    /** Waits until a refresh of the city has ended: 2 updated, 3 failed. */
    private static void awaitRefresh(List<Integer> states) throws InterruptedException {
        // Polls at most 200 times at 50 ms, about ten seconds, idling the main looper each time so
        // that posted status changes arrive. On timeout it returns quietly and leaves the caller's
        // assert to fail.
        for (int i = 0; i < 200 && !states.contains(2) && !states.contains(3); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The intent MainService handed to startForegroundService. */
    private Intent startedIntent() {
        // getNextStartedService removes the oldest recorded start, so each call consumes one
        // MainService.start or updateNotification.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for the components' background work and the notification rendering it queued. */
    private void settle(MainService service) throws Exception {
        // get() blocks until the executor has run an empty task queued after the components' work.
        service.executor.submit(() -> { }).get();
        // Then it waits up to 100 times at 50 ms, about five seconds, until neither notification
        // task is set; a final idle runs what they posted.
        for (int i = 0; i < 100 && (WeatherNotification.currentTask != null || WeatherNotification.pendingTask != null); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationFollowsTheSettingAndShowsTheCurrentCity() throws Exception {
        long now = System.currentTimeMillis();
        // Both cities are current, so this test does not expect the service to refresh them; the
        // second city is the one expected in the notification.
        WeatherUpdater first = addCity(1, 59.91, 10.75, now);
        WeatherUpdater shown = addCity(2, 48.86, 2.35, now);
        // Both cities get their weather first, so the notification has nothing to fetch.
        for (WeatherUpdater city : new WeatherUpdater[]{first, shown}) {
            List<Integer> states = statuses(city);
            city.requestUpdate();
            awaitRefresh(states);
            assertTrue(states.toString(), states.contains(2));
        }
        SettingsStore.HideSettings.setHidden(2);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Off: a start from getForegroundService still goes foreground, then drops it at once.
        SettingsStore.ToggleSettings.setToggleOn(false);
        MainService.start(app);
        // startCommand(0, 1) passes flags 0 and start id 1; the later starts reuse this controller
        // and service with ids 2 and 3.
        ServiceController<MainService> controller = Robolectric.buildService(MainService.class, startedIntent()).create().startCommand(0, 1);
        MainService service = controller.get();
        settle(service);
        // With the toggle off, the service still went foreground, then stopped with removal, and
        // no notification is left under the component's id.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).getNotificationShouldRemoved());
        assertNull(shadowOf(manager).getNotification(NotificationComponent.notificationId));

        SettingsStore.ToggleSettings.setToggleOn(true);
        MainService.updateNotification(app);
        // With the toggle on, the recorded start keeps the service foreground and posts the
        // notification; the first component holds the city it shows.
        controller.withIntent(startedIntent()).startCommand(0, 2);
        settle(service);
        assertFalse(shadowOf(service).isForegroundStopped());
        assertNotNull(shadowOf(manager).getNotification(NotificationComponent.notificationId));
        assertSame(shown, ((NotificationComponent) service.components.get(0)).currentLocation);

        SettingsStore.ToggleSettings.setToggleOn(false);
        MainService.start(app);
        // Off again: the service that is already running drops foreground and its notification.
        controller.withIntent(startedIntent()).startCommand(0, 3);
        settle(service);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertNull(shadowOf(manager).getNotification(NotificationComponent.notificationId));
    }

    @Test
    public void startRefreshesOnlyCitiesOlderThanADay() throws Exception {
        long now = System.currentTimeMillis();
        // An update 25 hours old is past the one-day limit, while one hour old is within it.
        WeatherUpdater stale = addCity(1, 59.91, 10.75, now - 25 * HOUR);
        WeatherUpdater fresh = addCity(2, 48.86, 2.35, now - HOUR);
        List<Integer> staleStates = statuses(stale);
        List<Integer> freshStates = statuses(fresh);
        // The notification is off, so this start takes the off path while it checks the cities.
        SettingsStore.ToggleSettings.setToggleOn(false);

        MainService.start(app);
        Robolectric.buildService(MainService.class, startedIntent()).create().startCommand(0, 1);
        // Only the stale city is awaited: it must reach 2, updated, while the fresh city must
        // never have reported status 1.
        awaitRefresh(staleStates);
        assertTrue(staleStates.toString(), staleStates.contains(2));
        assertFalse(freshStates.toString(), freshStates.contains(1));
    }
}
