/*
 * On each start command, asks every location whose last update is not within the past 24 hours to
 * update itself.
 */
package weather.service;

import android.content.Intent;
import android.content.res.Configuration;

import app.weather.support.LocationRepository;
import app.weather.support.WeatherUpdater;

import fenvaro.lib.weather.wwo.service.WeatherServiceBase;

import java.util.ArrayList;

/**
 * Requests an update for locations whose data is older than a day.
 */
public class StaleLocationComponent extends ServiceComponent {

    public StaleLocationComponent(WeatherServiceBase base) {
        super(base);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        // One timestamp is used for the whole pass, so each location is measured against the same
        // moment.
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList<WeatherUpdater> locations = LocationRepository.getLocationsCopy();
        for (WeatherUpdater location : locations) {
            long elapsedTime = currentTimeMillis - location.getLocation().getLastUpdateTime();
            // Up to date: updated within the last 24 hours
            if (elapsedTime >= 0 && elapsedTime <= 86400000) {
                continue;
            }
            location.requestUpdate();
        }
    }

    @Override
    public void onTaskRemoved() {
    }
}
