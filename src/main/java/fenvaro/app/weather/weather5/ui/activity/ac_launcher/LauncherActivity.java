/*
 * Entry activity that starts location lookup when a location permission, an enabled provider and a
 * network are all present, and then picks the screens to open. When
 * WeatherDbHelper.isDatabaseReady() is true it hands off to MigrateActivity. Otherwise it reads a
 * bit mask and ids from the launching intent and opens MainActivity, with any requested detail
 * screens stacked above it, in one startActivities call.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_launcher;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import app.weather.db.WeatherDbHelper;
import app.resource.strings.WeatherApp;
import app.weather.support.LocationRepository;
import app.weather.support.SettingsStore;
import app.weather.support.WeatherUpdater;

import fenvaro.app.weather.weather5.ui.activity.ac_daily.DailyListActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_hourly.HourlyDetailsActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_main.MainActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_manager.CityManagerActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_widgets.WidgetActivity;
import fenvaro.lib.weather.wwo.activity.LocationWeatherActivityBase;

import java.util.ArrayList;

import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

public class LauncherActivity extends AbstractLaunchActivity {
    /**
     * Bit flags that callers OR into the "launchTo" extra. For example, LAUNCH_TO_HOURLY |
     * LAUNCH_TO_DAILY = 2 | 4 = 6 asks for both detail screens above the main one.
     */
    public static final int LAUNCH_TO_HOURLY = 1 << 1;
    public static final int LAUNCH_TO_DAILY = 1 << 2;
    public static final int LAUNCH_TO_ALERT = 1 << 3;
    public static final int LAUNCH_TO_WIDGET = 1 << 4;
    public static final int LAUNCH_TO_TODAY = 1 << 5;
    public static final int LAUNCH_TO_CITY_MANAGEMENT = 1 << 6;


    public final boolean hasLocationPermissions() {
        // Before Android M, location permissions are granted at install time, so no runtime check
        // is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        // Any single granted permission is enough.
        for(String permission: LocationWeatherActivityBase.LOCATIONS_PERMISSIONS) {
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public final boolean isLocationProviderEnabled() {
        // Returns true as soon as any provider in USE_LOCATION_PROVIDERS is enabled; a missing
        // LocationManager counts as disabled.
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return false;
        for(String p: LocationWeatherActivityBase.USE_LOCATION_PROVIDERS) {
            if (manager.isProviderEnabled(p)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        // Any non-null active network counts as available; its connected state is not checked.
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        return activeInfo != null;
    }

    public void checkLocationSetup() {
        // The shared application reference is set before any check. Each failed check below
        // returns quietly, so LocationRepository.startIfAllowed runs only when all three
        // conditions hold.
        if (WeatherApp.application == null) {
            WeatherApp.application = getApplication();
        }
        if (!hasLocationPermissions()) return;
        if (!isLocationProviderEnabled()) return;
        if (!isNetworkAvailable()) return;
        LocationRepository.startIfAllowed(true);
    }

    @Override
    public Class<? extends Activity> getTargetActivity() {
        return MainActivity.class;
    }

    @Override
    public boolean shouldShowSplash() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLocationSetup();
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    }

    @Override
    public void launchTargetActivities() {
        // When isDatabaseReady() is true, control passes to MigrateActivity and none of the intent
        // extras below are read.
        if (WeatherDbHelper.isDatabaseReady()) {
            startActivity(new Intent(this, MigrateActivity.class));
            overridePendingTransition(0, 0);
            return;
        }
        int launchTo = getIntent().getIntExtra("launchTo", 0);
        // Without a "cityId" extra the city defaults to SettingsStore.HideSettings.getHidden().
        // The hourlyId and dailyId values default to -1 and are passed unchanged to the lookups.
        int cityId = getIntent().getIntExtra("cityId", SettingsStore.HideSettings.getHidden());
        int hourlyId = getIntent().getIntExtra("hourlyId", -1);
        int dailyId = getIntent().getIntExtra("dailyId", -1);

        // startActivities builds a back stack in list order, so MainActivity is at the bottom and
        // the last added screen shows first. With launchTo = 6 the stack is Main, Hourly, Daily,
        // and Back walks down it in reverse.
        ArrayList<Intent> intents = new ArrayList<>();
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtra("cityId", cityId);
        mainIntent.putExtra("startTime", System.nanoTime());
        // SINGLE_TOP reuses MainActivity if it is already at the top of the task instead of
        // creating a second instance.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intents.add(mainIntent);
        if ((launchTo & LAUNCH_TO_HOURLY) != 0) {
            WeatherUpdater updater = LocationRepository.findLocationById(cityId);
            // A detail screen is skipped when no location matches cityId, so the stack may hold
            // only MainActivity even though its flag was set.
            if (updater != null) {
                intents.add(HourlyDetailsActivity.getActivityIntent(this, cityId, updater.findHourlyById(hourlyId)));
            }
        }
        if ((launchTo & LAUNCH_TO_DAILY) != 0) {
            WeatherUpdater updater = LocationRepository.findLocationById(cityId);
            if (updater != null) {
                intents.add(DailyListActivity.getActivityIntent(this, cityId, updater.findDailyById(dailyId)));
            }
        }
        if ((launchTo & LAUNCH_TO_WIDGET) != 0) {
            intents.add(WidgetActivity.startActivityIntent(this));
        }
        // City management opens only when at least one location exists, whatever the flag says.
        if (LocationRepository.getLocationCount() > 0 && (launchTo & LAUNCH_TO_CITY_MANAGEMENT) != 0) {
            intents.add(new Intent(this, CityManagerActivity.class));
        }
        startActivities(intents.toArray(new Intent[] {}));
        // Zero animation resources suppress the transition out of the launcher.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onLaunchFinished() {
    }
}
