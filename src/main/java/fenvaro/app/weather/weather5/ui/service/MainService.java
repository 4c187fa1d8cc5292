package fenvaro.app.weather.weather5.ui.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import fenvaro.app.weather.weather5.ui.activity.ac_launcher.LauncherActivity;
import fenvaro.lib.weather.wwo.service.WeatherServiceBase;

/**
 * The app's weather service. Every start re-reads the settings and the current city, so the
 * notification, the widgets and stale cities are brought up to date.
 */
public class MainService extends WeatherServiceBase {

    /**
     * Starts the service, or hands a running one a new start command.
     */
    public static void start(Context context) {
        // The service calls startForeground on every start, so a start from the background is
        // allowed.
        ContextCompat.startForegroundService(context, new Intent(context, MainService.class));
    }

    /**
     * The app's current city changed.
     */
    public static void update(Context context) {
        start(context);
    }

    /**
     * The notification setting changed.
     */
    public static void updateNotification(Context context) {
        start(context);
    }

    @Override
    public Intent getLaunchIntent(int cityId) {
        return new Intent(this, LauncherActivity.class).putExtra("cityId", cityId);
    }
}
