/*
 * Runs four location providers at once (GPS, the fused client, network and passive) and merges
 * their reports into one location and then one place name for every registered listener. Each
 * provider reports through a ProviderCallback that carries its list index, and results are stored
 * in the locations and names arrays under that index. When several results are present, the lowest
 * index wins. Three main-thread timers bound a session: after 3.5 s a location is chosen from what
 * has arrived, after 6 s a name likewise, and after 20 s the session closes, reporting whatever is
 * missing as null or failure. A session ends when a name is picked, when all providers fail or
 * when the overall timer fires; reset then stops the providers and drops every listener.
 */
package app.locate.fuse;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import app.resource.strings.WeatherApp;

import java.util.ArrayList;
import java.util.HashSet;

public class FuseLocationProvider extends LocationProvider {

    /**
     * The order of this list is the priority order: index 0 (GPS) is preferred by both
     * pickLocation and pickLocationName.
     */
    public ArrayList<LocationProvider> providers = new ArrayList<>();
    public HashSet<LocationCallback2> listeners = new HashSet<>();

    /**
     * locationDone and nameDone limit each session to one onLocation and one onAddress per
     * listener; requestLocation sets both back to false.
     */
    public boolean locationDone = false;
    public boolean nameDone = true;
    public boolean running = false;
    /**
     * Counts providers that reported failure in this session; it is added to the array sizes and
     * compared with providers.size() to tell when every provider has answered.
     */
    public int failureCount = 0;

    /**
     * Keyed by provider index; a null name is stored as "" so that the provider still counts as
     * having answered.
     */
    public final SparseArray<String> names = new SparseArray<>();
    public final SparseArray<Location> locations = new SparseArray<>();

    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * While this window is open, a result from a provider other than index 0 is only stored,
     * unless every provider has already answered.
     */
    public boolean locationWindowOpen = false; // 是否在等待位置结果
    /**
     * The same applies to names over the first 6 s, except that an index 0 name is delivered at
     * once only when it is non-empty.
     */
    public boolean nameWindowOpen = false;

    /**
     * Closes the window and delivers the best stored location; if nothing has arrived yet,
     * pickLocation returns and the next result triggers it because the window is now closed.
     */
    public Runnable locationTimeout = new Runnable() {
        @Override
        public void run() {
            locationWindowOpen = false;
            pickLocation();
        }
    };

    public Runnable nameTimeout = new Runnable() {
        @Override
        public void run() {
            nameWindowOpen = false;
            pickLocationName();
        }
    };

    /**
     * If a location went out but no name, listeners get onAddress(null); if no location ever went
     * out, they get onFailure. reset runs before running is cleared so that the providers are
     * still stopped.
     */
    public Runnable overallTimeout = new Runnable() {
        @Override
        public void run() {
            synchronized (FuseLocationProvider.this) {
                if (!running) return;
                if (locationDone) {
                    if (!nameDone) {
                        for (LocationCallback2 listener : listeners) {
                            listener.onAddress(null);
                        }
                        nameDone = true;
                    }

                } else {
                    for (LocationCallback2 listener : listeners) {
                        listener.onFailure();
                    }
                }
                reset();
                running = false;
            }
        }
    };

    public FuseLocationProvider() {
        providers.add(new SingleUpdateLocationProvider(LocationManager.GPS_PROVIDER));
        providers.add(new GmsLocationProvider());
        providers.add(new SingleUpdateLocationProvider(LocationManager.NETWORK_PROVIDER));
        providers.add(new SingleUpdateLocationProvider(LocationManager.PASSIVE_PROVIDER));
    }

    /**
     * Sends the stored location with the lowest provider index to every listener, once per
     * session; the session keeps running so a name can still follow. Example: GPS (0) failed and
     * indexes 1 and 3 hold locations, so index 1 is sent.
     */
    public final synchronized void pickLocation() {
        if (!running || locations.size() == 0) return;
        if (locationDone) return;
        String info = "FuseLocationUtil.pickLocation: " + formatLocationKeys();
        Location location = null;
        for (int id = 0; id < providers.size(); id++) {
            location = locations.get(id);
            if (location != null) {
                break;
            }
        }
        if (location != null) {
            for (LocationProvider.LocationCallback2 listener : listeners) {
                listener.onLocation(location);
            }
            locationDone = true;

        } else {
            // Reached when locations is non-empty but no index below providers.size() holds a
            // location; this is reported as an IllegalStateException and listeners are not
            // notified.
            String message = "FuseLocationUtil.pickLocation: not callback a result:"
                    + "baseLocationUtilList=" + providers
                    + ", locationArray=" + locations;
            WeatherApp.AppReporter.reportCrash(new IllegalStateException(message));
        }
    }

    /**
     * Sends the first non-empty name in provider order, or null if all are empty, then ends the
     * whole session: reset clears listeners and timers and stops the providers.
     */
    public final synchronized void pickLocationName() {
        if (!running || names.size() == 0) return;
        if (nameDone) return;
        String info = "FuseLocationUtil.pickLocationName: " + names;
        String name = null;
        for (int id = 0; id < providers.size(); id++) {
            String currentName = names.get(id);
            if (!TextUtils.isEmpty(currentName)) {
                name = currentName;
                break;
            }
        }

        for (LocationCallback2 listener : listeners) {
            listener.onAddress(name);
        }
        reset();
        nameDone = true;
        running = false;
    }

    /**
     * Lists the provider indexes that hold a location, e.g. "{0, 2}", or "{}" when there are none.
     */
    public final String formatLocationKeys() {
        if (locations.size() <= 0) return "{}";
        StringBuilder builder = new StringBuilder().append('{');
        for (int i = 0; i < locations.size(); i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(locations.keyAt(i));
        }
        return builder.append('}').toString();
    }

    /**
     * Providers are stopped only while running is true, which is why callers run reset before
     * clearing running. Counters and done flags are left for requestLocation to reset.
     */
    public final synchronized void reset() {
        if (running) {
            for (LocationProvider provider : providers) {
                provider.stopLocating();
            }
        }
        listeners.clear();
        handler.removeCallbacks(locationTimeout);
        handler.removeCallbacks(nameTimeout);
        handler.removeCallbacks(overallTimeout);
        names.clear();
        locations.clear();
    }

    @Override
    public synchronized void requestLocation(LocationProvider.LocationCallback2 listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        if (running) return;
        running = true;

        failureCount = 0;
        names.clear();
        locations.clear();
        locationDone = false;
        nameDone = false;

        locationWindowOpen = true;
        handler.removeCallbacks(locationTimeout);
        handler.postDelayed(locationTimeout, 3500L);

        nameWindowOpen = true;
        handler.removeCallbacks(nameTimeout);
        handler.postDelayed(nameTimeout, 6000L);

        handler.removeCallbacks(overallTimeout);
        handler.postDelayed(overallTimeout, 20000L);

        // Each provider gets its own callback bound to its index, so that its results can be
        // stored and ranked.
        for (int i = 0; i < providers.size(); i++) {
            ProviderCallback callback = new ProviderCallback(this, i);
            providers.get(i).requestLocation(callback);
        }
    }

    /**
     * 停止定位，既有的监听器也会被删除。本方法须是线程安全的
     */
    @Override
    public synchronized void stopLocating() {
        reset();
        running = false;
    }

    /**
     * Each failure is counted. When failures reach the provider count, the session fails for all
     * listeners. Otherwise, once failures plus stored locations cover every provider, no one else
     * can supply a location, so one is picked now; the same test on names decides whether to pick
     * the name. Example: with 4 providers, 1 failure and 3 locations, 1+3 >= 4, so pickLocation
     * runs without waiting for the window.
     */
    public final synchronized void onFailure(int id) {
        if (!running) return;
        String info = "FuseLocationUtil.onFailure: id=" + id;

        failureCount++;
        if (failureCount >= providers.size()) { // 所有实现类均已失败
            for (LocationCallback2 listener : listeners) {
                listener.onFailure();
            }
            reset();
            running = false;

        } else if (failureCount + locations.size() >= providers.size()) { // 位置Provider均已完成
            {
                pickLocation();
            }
            if (failureCount + names.size() >= providers.size()) {
                pickLocationName();
            }
        }
    }

    /**
     * A non-empty index 0 name is delivered at once; any other name is delivered once all
     * providers have answered or the 6 s window has closed.
     */
    public final synchronized void onNameResult(String name, int id) {
        if (!running) return;
        String info = "FuseLocationUtil.onLocateFinish: id=" + id + ", name=" + name;
        names.put(id, name != null ? name : "");
        if (id == 0 && !TextUtils.isEmpty(name)) {
            pickLocationName();

        } else if (failureCount + names.size() >= providers.size()) {
            pickLocationName();

        } else if (!nameWindowOpen) {
            pickLocationName();
        }
    }

    /**
     * Applies the same rules as onNameResult, except that any index 0 location is delivered at
     * once.
     */
    public final synchronized void onLocationResult(Location location, int id) {
        if (!running) return;
        String info = "FuseLocationUtil.onSuccess: id=" + id;
        locations.put(id, location);

        if (id == 0) {
            pickLocation();

        } else if (failureCount + locations.size() >= providers.size()) {
            pickLocation();

        } else if (!locationWindowOpen) {
            pickLocation();
        }
    }

    /**
     * Does nothing here; names reach this class per provider through ProviderCallback.onAddress.
     */
    @Override
    public void onLocationResolved(Location location, String name) {
    }

    /**
     * Ties one provider's callbacks to its index in providers and forwards each callback to the
     * matching owner method.
     */
    public static class ProviderCallback implements LocationCallback2 {
        public final FuseLocationProvider owner;
        public final int id;

        public ProviderCallback(FuseLocationProvider owner, int id) {
            this.owner = owner;
            this.id = id;
        }

        @Override
        public void onFailure() {
            owner.onFailure(id);
        }

        @Override
        public void onLocation(Location location) {
            owner.onLocationResult(location, id);
        }

        @Override
        public void onAddress(String name) {
            owner.onNameResult(name, id);
        }
    }
}
