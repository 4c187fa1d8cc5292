/*
 * Keeps the shared, ordered list of weather locations and drives device locating. The list is
 * filled from the database by loadLocations, grows through addLocation, and shrinks through the
 * remove methods, which also delete stored data on the database thread. For addLocation, a
 * LocationLoader fetches weather on WeatherApp.executor and hands the result back on the main
 * thread. Each change re-sorts the list and publishes an IntPair on locationEvents, and the list
 * is guarded by locking on the list object itself. Locating runs a provider whose fix is handed to
 * a LocationUpdater, with progress shown as a number on locationStatus that stopTask resets to 0.
 */
package app.weather.support;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.database.DatabaseDao;
import app.database.WeatherDatabaseHelper;
import app.locate.fuse.FuseLocationProvider;
import app.locate.fuse.LocationProvider;
import app.locate.update.LocationUpdater;
import app.network.AirRepository;
import app.resource.strings.WeatherApp;
import app.weather.data.WeatherRepository;
import app.weather.model.CityEntity;
import app.weather.model.CityLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Repository for managing weather locations (cities).
 * <p>
 * This class handles loading locations from the database, managing the active list,
 * and providing user location services.
 */
public class LocationRepository {

    // --- State ---
    public static final ArrayList<WeatherUpdater> locations = new ArrayList<>();
    /**
     * Change events for the list. The first value is 0 after a full reload or re-sort, 1 or 0
     * after an add (0 when located cities were replaced), and 2 after a removal. The second value
     * carries the affected city id, or -1 when the whole list changed.
     */
    public static final MutableLiveData<IntPair> locationEvents = new MutableLiveData<>();
    /**
     * Locating status: 1 while locating, 2 once a fix arrives, 3 or 4 after the follow-up outcome
     * or a provider failure, and 0 when idle. startIfAllowed reads a null value as 0.
     */
    public static final MutableLiveData<Integer> locationStatus = new MutableLiveData<>();
    /**
     * Bound to the main looper, so delayed status resets and LocationLoader results run on the
     * main thread, where LiveData.setValue may be called.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // --- Location Providers ---
    public static LocationProvider locationProvider;
    /**
     * LocationUpdater started from the latest fix. It is replaced on each fix, and
     * stopFallbackLocating cancels it but leaves the field set.
     */
    public static LocationUpdater fallbackProvider;

    // --- Callbacks ---
    public static final HashMap<LoadListener, ResultListener> pendingCallbacks = new HashMap<>();
    
    /**
     * Resets the status to 0. It first removes its own pending posts, so running it directly, as
     * stopAllLocating does, also drops a reset still waiting in the queue.
     */
    public static final Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            LocationRepository.mainHandler.removeCallbacks(LocationRepository.stopTask);
            LocationRepository.locationStatus.setValue(0);
        }
    };

    /**
     * Receives provider results. A fix is passed on to onLocationReceived, while an address
     * message or a failure stops and clears the provider.
     */
    public static final LocationProvider.LocationCallback2 providerListener = new LocationProvider.LocationCallback2() {
        @Override
        public void onLocation(Location location) {
            LocationRepository.onLocation(location);
        }

        @Override
        public void onAddress(String message) {
            LocationRepository.onProviderError();
        }

        @Override
        public void onFailure() {
            LocationRepository.onProviderError();
            LocationRepository.mainHandler.removeCallbacks(LocationRepository.stopTask);
            LocationRepository.locationStatus.setValue(4);
            // Removing before posting keeps a single pending reset, so status 4 stays visible for
            // a full 2500 ms even if an earlier reset was queued.
            LocationRepository.mainHandler.postDelayed(LocationRepository.stopTask, 2500);
        }
    };

    /**
     * Outcome of the follow-up work started after a fix. onChanged and onUnchanged show status 3
     * and onFailed shows status 4. Both fall back to 0 after 2500 ms.
     */
    public static final LocationUpdater.UpdateListener fallbackListener = new LocationUpdater.UpdateListener() {
        @Override
        public void onChanged() {
            LocationRepository.onFallbackError();
            LocationRepository.mainHandler.removeCallbacks(LocationRepository.stopTask);
            LocationRepository.locationStatus.setValue(3);
            LocationRepository.mainHandler.postDelayed(LocationRepository.stopTask, 2500);
        }

        @Override
        public void onUnchanged() {
            // An unchanged result is reported exactly like a change, with status 3.
            this.onChanged();
        }

        @Override
        public void onFailed() {
            LocationRepository.onFallbackError();
            LocationRepository.mainHandler.removeCallbacks(LocationRepository.stopTask);
            LocationRepository.locationStatus.setValue(4);
            LocationRepository.mainHandler.postDelayed(LocationRepository.stopTask, 2500);
        }
    };

    // --- Public API ---

    /**
     * Re-sorts the locations and notifies observers, then stores the new order
     * on the database thread.
     */
    public static void reloadLocations() {
        // Sorting comes first so that event observers and the stored order both see the renumbered
        // sort indices.
        sortLocations();
        locationEvents.setValue(new IntPair(0, -1));
        WeatherDatabaseHelper.runOnDatabaseThread(new Runnable() {
            @Override
            public void run() {
                // The copy is taken on the database thread, so the write does not hold the list
                // lock while it runs.
                DatabaseDao.updateCitySorts(LocationRepository.getLocationsCopy());
            }
        });
    }

    /**
     * Sorts the location list in-place: user location first, then by sort index, then by id.
     * Updates the sortIndex of each location entity.
     */
    public static void sortLocations() {
        ArrayList<WeatherUpdater> arrayList = locations;
        synchronized (arrayList) {
            // Located cities come before all others, then lower sort index, then lower id.
            // Example: located A, B with sort 0 and id 5, and C with sort 0 and id 3, sort to A,
            // C, B.
            Collections.sort(arrayList, new Comparator<WeatherUpdater>() {
                @Override
                public int compare(WeatherUpdater weatherUpdater, WeatherUpdater weatherUpdater2) {
                    int cityEntityId;
                    int cityEntityId2;
                    int i2 = 1;
                    if (weatherUpdater.getLocation().isLocatedCity() != weatherUpdater2.getLocation().isLocatedCity()) {
                        // User location takes priority
                        if (weatherUpdater.getLocation().isLocatedCity()) {
                            i2 = -1;
                        }
                        return i2;
                    }
                    if (weatherUpdater.getLocation().getSort() != weatherUpdater2.getLocation().getSort()) {
                        cityEntityId = weatherUpdater.getLocation().getSort();
                        cityEntityId2 = weatherUpdater2.getLocation().getSort();
                    } else {
                        cityEntityId = weatherUpdater.getLocation().getCityEntityId();
                        cityEntityId2 = weatherUpdater2.getLocation().getCityEntityId();
                    }
                    return cityEntityId - cityEntityId2;
                }
            });

            // Update sort indices based on new order
            for (int i = 0; i < locations.size(); ++i) {
                // Renumbers sort indices to 0..n-1 in list order, so ties or gaps left by removals
                // disappear before the next comparison. In the example, A, C and B get 0, 1 and 2.
                locations.get(i).getLocation().setSort(i);
            }
        }
    }

    // --- Location Services ---

    public static boolean hasUserPermission() {
        return false;
    }

    public static void startIfAllowed(boolean force) {
        Integer status = locationStatus.getValue();
        // Starts only when idle, so a call made while locating or while an outcome is still shown
        // does nothing.
        if ((status == null ? 0 : status) == 0 && (force || hasUserPermission())) {
            startLocating();
        }
    }

    public static void startLocating() {
        LocationProvider provider = locationProvider;
        if (provider != null) {
            // The previous provider is stopped so that only one provider reports to
            // providerListener at a time.
            provider.stopLocating();
        }

        // Cancels a queued reset, which would otherwise overwrite the status 1 set below with 0.
        mainHandler.removeCallbacks(stopTask);
        locationStatus.setValue(1); // Locating
        locationProvider = new FuseLocationProvider();
        locationProvider.requestLocation(providerListener);
    }

    public static void onLocationReceived(Location location) {
        mainHandler.removeCallbacks(stopTask);
        locationStatus.setValue(2); // Found
        // Cancels the previous updater before a new one replaces it, so only the latest fix drives
        // an update.
        stopFallbackLocating();

        // The current located city (or null) is updated with the received location
        ArrayList<WeatherUpdater> locs = getLocationsCopy();
        // Picks the first located city in the list. It stays null when none exists, and the
        // LocationUpdater receives that null.
        CityEntity userLoc = null;
        for (WeatherUpdater u : locs) {
            if (u.getLocation().isLocatedCity()) {
                userLoc = u.getLocation();
                break;
            }
        }
        CityEntity finalUserLoc = userLoc;
        fallbackProvider = new LocationUpdater(finalUserLoc, location, fallbackListener);

        fallbackProvider.start();
    }

    public static synchronized void stopAllLocating() {
        stopLocating();
        stopFallbackLocating();
        // Called directly rather than posted, so the status returns to 0 at once and any delayed
        // reset is removed.
        stopTask.run();
    }

    public static synchronized void stopLocating() {
        if (locationProvider != null) {
            locationProvider.stopLocating();
            locationProvider = null;
        }
    }

    public static void stopFallbackLocating() {
        LocationUpdater fallback = fallbackProvider;
        if (fallback != null) {
            fallback.cancel();
        }
    }

    // --- Internal Data Access ---

    public static void reloadFromBackground() {
        loadLocations();
    }

    public static HashMap getPendingCallbacks() {
        return pendingCallbacks;
    }

    public static void onLocation(Location location) {
        onLocationReceived(location);
    }

    public static void onProviderError() {
        stopLocating();
    }

    public static void onFallbackError() {
        stopFallbackLocating();
    }

    public static boolean removeLocation(WeatherUpdater weatherUpdater) {
        return removeLocationEntry(weatherUpdater);
    }

    public static ArrayList getLocations() {
        return locations;
    }

    public static void resortLocations() {
        sortLocations();
    }

    public static MutableLiveData getLocationEvents() {
        return locationEvents;
    }

    public static Runnable getStopTask() {
        return stopTask;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static MutableLiveData getLocationStatus() {
        return locationStatus;
    }

    public static void removeCallbacksFor(ResultListener resultListener) {
        if (resultListener == null) {
            return;
        }
        // Iterates over a copy of the keys because entries are removed inside the loop. An entry
        // goes when its value is the given listener or null, so the load still finishes but its
        // result reaches no one.
        for (LoadListener listener : new HashSet<>(pendingCallbacks.keySet())) {
            HashMap<LoadListener, ResultListener> pending = pendingCallbacks;
            ResultListener existing = pending.get(listener);
            if (existing != resultListener && existing != null) continue;
            pending.remove(listener);
        }
    }

    public static int nextLocationId() {
        int id;
        do {
            // Draws ids until one is not used by any location currently in memory.
            id = SettingsStore.nextId();
        } while (findLocationById(id) != null);
        return id;
    }

    public static void removeLocationOnMain(final int id) {
        // Off the main thread the call re-posts itself to mainHandler, because sortLocations'
        // callers and locationEvents.setValue need the main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeLocationOnMain(id);
                }
            });
            return;
        }
        // Sorts and notifies only when the entry was actually in the list.
        if (removeById(id)) {
            sortLocations();
            locationEvents.setValue(new IntPair(2, id));
        }
    }

    public static boolean removeById(int id) {
        return removeLocationEntry(findLocationById(id));
    }

    public static boolean removeLocationEntry(WeatherUpdater updater) {
        if (updater == null) return false;
        boolean removed;
        ArrayList<WeatherUpdater> arrayList = locations;
        synchronized (arrayList) {
            // The lock covers only the list change. The database delete and cache clear below are
            // scheduled for any non-null updater, whether or not it was in the list.
            removed = arrayList.remove(updater);
        }
        int cityId = updater.getLocation().getCityEntityId();
        WeatherDatabaseHelper.runOnDatabaseThread(new Runnable() {
            @Override
            public void run() {
                DatabaseDao.deleteCityData(cityId);
                AirRepository.getInstance().clearCache(cityId);
            }
        });
        return removed;
    }

    public static WeatherUpdater findLocationById(int id) {
        // Searches a snapshot, so no lock is held during the loop. Returns the first match, or
        // null when no location has the id.
        for (WeatherUpdater u : getLocationsCopy()) {
            if (u.getLocation().getCityEntityId() == id)
                return u;
        }
        return null;
    }

    public static int getLocationCount() {
        synchronized (locations) {
            // Locks the list so the size is not read during a concurrent add, remove or sort.
            return locations.size();
        }
    }

    public static ArrayList<WeatherUpdater> getLocationsCopy() {
        synchronized (locations) {
            return new ArrayList<>(locations);
        }
    }

    public static LiveData<Integer> getStatusLiveData() {
        return locationStatus;
    }

    public static LiveData<IntPair> getEventsLiveData() {
        return locationEvents;
    }

    public static void reloadAsync() {
        WeatherApp.executor.execute(new Runnable() {
            @Override
            public void run() {
                reloadFromBackground();
            }
        });
    }

    public static void loadLocations() {
        // When the database returns null, the list is left as it is, but it is still sorted and
        // the status is still reset.
        ArrayList<CityEntity> cities = DatabaseDao.loadAllCities();
        if (cities != null) {
            synchronized (locations) {
                HashSet<Integer> knownIds = new HashSet<>();
                for (WeatherUpdater existing : locations) {
                    knownIds.add(existing.getLocation().getCityEntityId());
                }
                for (CityEntity city : cities) {
                    // HashSet.add returns false for an id already in the list or seen earlier in
                    // this batch, so neither is added twice. Existing updaters are kept rather
                    // than replaced.
                    if (!knownIds.add(city.getCityEntityId())) continue;
                    WeatherUpdater updater = new WeatherUpdater(city, true);
                    locations.add(updater);
                }
            }
        }
        // Sort
        sortLocations();
        // Update status
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // setValue is used on the main thread so observers see the change immediately. Other
            // threads must use postValue instead.
            locationEvents.setValue(new IntPair(0, -1));
            locationStatus.setValue(0);
        } else {
            locationEvents.postValue(new IntPair(0, -1));
            locationStatus.postValue(0);
        }
    }

    /**
     * Adds a new location by loading its weather data on a background thread.
     * <p>Steps:</p>
     * <ol>
     *   <li>Creates a CityEntity and assigns an ID</li>
     *   <li>Launches a LocationLoader to fetch weather data on a background thread</li>
     *   <li>On completion, removes an existing located city if the new one is located</li>
     *   <li>Adds the new location and notifies UI via locationEvents</li>
     *   <li>Inserts the city and weather data into the database</li>
     * </ol>
     *
     * @param city the city to add
     * @param addAsUser whether this should be the "user location"
     * @param cityNameRenamed name stored as the city's renamed name
     * @param resultListener callback with success/failure
     */
    public static void addLocation(CityLocation city, boolean addAsUser, String cityNameRenamed, final ResultListener resultListener) {
        CityEntity cityEntity = new CityEntity();
        cityEntity.setIsLocatedCity(addAsUser);
        cityEntity.setLat(city.getLatitude());
        cityEntity.setLon(city.getLongitude());
        cityEntity.setCityCountryName(city.getCountryName());
        cityEntity.setCityRegionName(city.getRegionName());
        cityEntity.setCityNameOrigin(city.getCityName());
        cityEntity.setCityNameRenamed(cityNameRenamed);
        // The id is chosen here, on the calling thread, so it is fixed before the background load
        // starts.
        cityEntity.setCityEntityId(nextLocationId());

        LoadListener loadListener = new LoadListener() {
            @Override
            public void onLocationLoaded(LocationResult2 locationResult) {
                // The entry is taken and removed, so each result is delivered at most once. A null
                // listener means removeCallbacksFor cleared the entry, and the result is then
                // dropped, even on success.
                final ResultListener listener = pendingCallbacks.get(this);
                pendingCallbacks.remove(this);
                if (listener != null) {
                    if (locationResult != null) {
                        // The updater is built from the loaded result's location, not from
                        // cityEntity, and is then filled with the loaded weather.
                        final WeatherUpdater updater = new WeatherUpdater(locationResult.location, false);
                        updater.applyWeatherData(locationResult);

                        int hadUser = 0;
                        ArrayList<WeatherUpdater> userLocations = new ArrayList<>();
                        ArrayList<WeatherUpdater> allLocations = LocationRepository.getLocationsCopy();
                        // Only a located newcomer displaces others. Every existing located city is
                        // removed, and its stored data deleted, so at most one located city
                        // remains.
                        if (updater.getLocation().isLocatedCity()) {
                            for (WeatherUpdater other : allLocations) {
                                if (other.getLocation().isLocatedCity()) {
                                    userLocations.add(other);
                                }
                            }
                        }

                        if (!userLocations.isEmpty()) {
                            for (WeatherUpdater userLocation : userLocations) {
                                LocationRepository.removeLocation(userLocation);
                            }
                            hadUser = 1;
                        }

                        synchronized (LocationRepository.getLocations()) {
                            LocationRepository.getLocations().add(updater);
                        }
                        LocationRepository.resortLocations();
                        // hadUser ^ 1 turns 1 into 0 and 0 into 1. Replacing a located city sends
                        // (0, id), and a plain add sends (1, id).
                        LocationRepository.getLocationEvents().setValue(new IntPair(hadUser ^ 1, updater.getLocation().getCityEntityId()));
                        listener.onSuccess();

                        // The city and its weather are stored only after the list, observers and
                        // caller have been updated.
                        WeatherDatabaseHelper.runOnDatabaseThread(new Runnable() {
                            @Override
                            public void run() {
                                DatabaseDao.insertCity(updater.getLocation());
                                DatabaseDao.updateWeatherEntity(updater);
                            }
                        });
                    } else {
                        listener.onFailure();
                    }
                }
            }
        };
        // The listener is registered before the loader is queued, so onLocationLoaded always finds
        // its entry unless removeCallbacksFor drops it.
        pendingCallbacks.put(loadListener, resultListener);
        WeatherApp.executor.execute(new LocationLoader(loadListener, cityEntity, mainHandler));
    }

    // --- Listener Interfaces ---

    public interface LoadListener {
        void onLocationLoaded(LocationResult2 locationResult);
    }

    public static class LocationLoader implements Runnable {
        public final Handler handler;
        public final LoadListener callback;
        public LocationResult2 result;
        /**
         * Delivers the stored result on the handler's thread. For addLocation this is the main
         * thread.
         */
        public Runnable deliverRunnable = new Runnable() {
            @Override
            public void run() {
                callback.onLocationLoaded(result);
            }
        };
        public final CityEntity weatherLocation;

        public LocationLoader(LoadListener callback, CityEntity weatherLocation, Handler handler) {
            this.callback = callback;
            this.weatherLocation = weatherLocation;
            this.handler = handler;
        }

        @Override
        public void run() {
            // Runs on the executor. The result, possibly null, is stored and then delivered
            // through the handler, and a null result is treated as a failure by addLocation's
            // listener.
            result = WeatherRepository.fetchWeatherBundle(weatherLocation);
            handler.post(deliverRunnable);
        }
    }

    public interface ResultListener {

        void onSuccess();
        void onFailure();
    }
}
