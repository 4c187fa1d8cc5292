package fenvaro.app.weather.weather5.ui.activity.ac_launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import app.resource.strings.WeatherApp;
import app.weather.support.LocationRepository;
import app.weather.support.SettingsStore;
import app.weather.support.WeatherLoader;
import app.weather.support.WeatherUpdater;

import fenvaro.app.weather.weather5.ui.activity.ac_main.MainActivity;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import weather.ui.UiHelper;
import yong.tools.life.weather.TestServers;

/** Test helper: a fresh app state, cities added through the stand-in, and the start as the launcher does it. */
public final class AppStarter {
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** The main screens started: left alive they would go on observing the repository. */
    private static final ArrayList<ActivityController<?>> mains = new ArrayList<>();

    /** Closes the main screens a test started (its @After). */
    public static void finish() {
        for (ActivityController<?> main : mains) {
            if (!main.get().isDestroyed()) main.pause().stop().destroy();
        }
        mains.clear();
    }

    /** No city, nothing locating, the wizard not yet shown, °C; location allowed with GPS on. */
    public static void reset() throws Exception {
        TestServers.weather();
        LocationRepository.stopAllLocating();
        LocationRepository.locations.clear();
        LocationRepository.locationStatus.setValue(0);
        SettingsStore.preferences.edit().clear().commit();
        SettingsStore.wizardNeeded = true;
        SettingsStore.UnitSettings.customUnit = true;
        UiHelper.listeners.clear();
        // a fresh process has not read the promoted apps yet, so no promotion covers the start
        promotion.NetworkUtils.setAppInfoList(new ArrayList<>());
        shadowOf(WeatherApp.application).grantPermissions(PERMISSIONS);
        shadowOf(WeatherApp.application.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Adds a city of the stand-in's list as the search screen does. */
    public static WeatherUpdater addCity(String name) throws Exception {
        TestServers.addCity(WeatherLoader.queryLocations(name).get(0), false);
        return LocationRepository.locations.get(LocationRepository.locations.size() - 1);
    }

    /** The intent the home screen starts the app with. */
    public static Intent home() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** Starts LauncherActivity with this intent and returns the intents it starts, bottom first. */
    public static ArrayList<Intent> launch(Intent intent) {
        return started(Robolectric.buildActivity(LauncherActivity.class, intent).setup().get());
    }

    public static ArrayList<Intent> started(LauncherActivity launcher) {
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<Intent> started = new ArrayList<>();
        Intent next;
        // the most recent first: back to the order they were started in; the system's permission
        // request names no component
        while ((next = shadowOf(launcher).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) started.add(0, next);
        }
        return started;
    }

    /** The app's start up to the main screen, which has window focus. */
    public static ActivityController<MainActivity> startMain() {
        Intent main = launch(home()).get(0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup().windowFocusChanged(true);
        mains.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private AppStarter() {
    }
}
