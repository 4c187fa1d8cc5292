package yong.tools.life.weather;

import static org.junit.Assert.fail;

import android.os.Looper;

import app.weather.model.CityLocation;
import app.weather.support.LocationRepository;
import app.weather.support.WeatherUpdater;

import fenvaro.lib.weather.wwo.api.ApiConfig;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Shadows;

import standin.AirQualityServer;
import standin.ThemeServer;
import standin.WeatherServer;

import app.core.WidgetTheme;
import app.network.AirRepository;
import app.network.RetrofitClient;

/** Starts the stand-in servers once and points the app at them; waits for the app's background work. */
public final class TestServers {
    private static WeatherServer weather;
    private static AirQualityServer air;
    private static ThemeServer themes;

    public static synchronized WeatherServer weather() throws IOException {
        if (weather == null) weather = WeatherServer.start();
        if (air == null) air = AirQualityServer.start();
        RetrofitClient.setBaseUrl(air.baseUrl());
        // the app's air client, once built, keeps the address it was built with
        AirRepository.instance = null;
        ApiConfig.setWeatherService(weather.baseUrl(), "");
        ApiConfig.setLocateService(weather.baseUrl(), "");
        return weather;
    }

    /** Starts the stand-in theme host once; theme downloads and the theme list's thumbnails go to it. */
    public static synchronized ThemeServer themes() throws IOException {
        if (themes == null) themes = ThemeServer.start();
        WidgetTheme.setAssetsBase(themes.baseUrl());
        return themes;
    }

    public static CityLocation place(String name, double lat, double lon) {
        CityLocation location = new CityLocation();
        location.setCityName(name);
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    /** Adds a city through LocationRepository as the search screen does; "ok" or "failed" once answered. */
    public static String addCity(CityLocation location, boolean located) throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        LocationRepository.addLocation(location, located, null, new LocationRepository.ResultListener() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onFailure() {
                result.set("failed");
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** Runs the main looper until the condition holds, while the executors work. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /**
     * Waits until the city's update has ended with this status. The status is posted before the
     * update releases its lock, and a request made before that is dropped; the reset to 0 that it
     * schedules after the release tells that it has ended.
     */
    public static void awaitUpdate(WeatherUpdater city, int status) throws Exception {
        waitFor(() -> Integer.valueOf(status).equals(city.statusLiveData.getValue()) && city.mainHandler.hasCallbacks(city.statusIdleTask));
    }

    private TestServers() {
    }
}
