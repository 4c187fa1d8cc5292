/*
 * Keeps one status observer attached to each location in LocationRepository while the component is
 * started. Each list event triggers a reconciliation that detaches observers from locations that
 * have gone and attaches a StatusObserver to new ones. StatusObserver turns status values into
 * RemoteViewFacade theme calls for that city's id. onStop detaches everything, and start commands
 * that are not widget intents clear the facade.
 */
package weather.service;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.lifecycle.Observer;

import app.core.RemoteViewFacade;
import app.weather.support.IntPair;
import app.weather.support.LocationRepository;
import app.weather.support.WeatherUpdater;

import fenvaro.lib.weather.wwo.service.WeatherServiceBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Keeps a status observer attached to every current location.
 */
public class LocationObserverComponent extends ServiceComponent {
    public final HashMap<WeatherUpdater, Observer<Integer>> observers = new HashMap<>();
    /**
     * Matches the observer map against a snapshot of the list, comparing updaters by equals. The
     * IntPair argument is ignored, which is why onStart can pass null.
     */
    public final Observer<IntPair> locationObserver = new Observer<IntPair>() {
        @Override
        public void onChanged(IntPair intPair) {
            ArrayList<WeatherUpdater> locations = LocationRepository.getLocationsCopy();
            // Loops over a copy of the keys because entries are removed inside the loop.
            for (WeatherUpdater location : new HashSet<>(observers.keySet())) {
                if (!locations.contains(location)) {
                    Observer<Integer> observer = observers.get(location);
                    if (observer != null) {
                        location.getStatusLiveData().removeObserver(observer);
                    }
                    observers.remove(location);
                }
            }
            for (WeatherUpdater location : locations) {
                // containsKey skips updaters that already have an observer, so repeated events
                // never attach a second observer to the same LiveData.
                if (!observers.containsKey(location)) {
                    StatusObserver statusObserver = new StatusObserver(location);
                    location.getStatusLiveData().observeForever(statusObserver);
                    observers.put(location, statusObserver);
                }
            }
        }
    };

    public LocationObserverComponent(WeatherServiceBase base) {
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
        LocationRepository.getEventsLiveData().observeForever(this.locationObserver);
        // Runs once immediately, so locations already in the list get observers before any new
        // event arrives.
        this.locationObserver.onChanged(null);
    }

    @Override
    public void onStop() {
        LocationRepository.getEventsLiveData().removeObserver(this.locationObserver);
        // Detaches each status observer before the map is cleared, so no updater keeps calling the
        // facade after stop.
        for (WeatherUpdater updater : new HashSet<>(observers.keySet())) {
            Observer<Integer> observer = observers.get(updater);
            if (observer != null) {
                updater.getStatusLiveData().removeObserver(observer);
            }
        }
        this.observers.clear();
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        if (!RemoteViewFacade.isWidgetIntent(intent)) {
            this.refresh();
        }
    }

    @Override
    public void onTaskRemoved() {
        this.refresh();
    }

    public final void refresh() {
        RemoteViewFacade.clearAll();
    }

    /**
     * Forwards status changes of one location to the widget facade.
     */
    public static class StatusObserver implements Observer<Integer> {
        public final WeatherUpdater location;

        public StatusObserver(WeatherUpdater updater) {
            this.location = updater;
        }

        @Override
        public void onChanged(Integer status) {
            // Status 2 or 4 enables the theme for this city id, status 3 disables it, and null or
            // other values do nothing.
            if (status == null) return;
            switch (status) {
                case 2:
                case 4:
                    RemoteViewFacade.enableTheme(location.getLocation().getCityEntityId());
                    break;
                case 3:
                    RemoteViewFacade.disableTheme(location.getLocation().getCityEntityId());
                    break;
                  default:
                      break;
            }
        }
    }
}
