/*
 * Obtains one high-accuracy fix from the Play services fused location client, then a place name
 * for it, and reports both to a single listener. requestLocation starts updates and a 15 s failure
 * timer. The first result goes to handleLocation, which stops updates, forwards the fix, arms a 15
 * s name timer and calls resolveAddressAsync. The name arrives through onLocationResolved, or
 * finishWithName sends null when the timer fires. Each ending path calls stopUpdates, which clears
 * both flags and both timers.
 */
package app.locate.fuse;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import app.resource.strings.WeatherApp;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

public class GmsLocationProvider extends LocationProvider {

    public final FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(WeatherApp.application);
    /**
     * The no-argument Handler binds to the looper of the thread that creates this provider, and
     * both timers run there.
     */
    public final Handler handler = new Handler();

    public LocationCallback2 listener;
    public final Runnable failTimeout = new Runnable() {
        @Override
        public void run() {
            handleFailTimeout();
        }
    };
    public final Runnable resultTimeout = new Runnable() {
        @Override
        public void run() {
            finishWithName();
        }
    };
    /**
     * Set by requestLocation and cleared by stopUpdates; a location result that arrives while it
     * is false is ignored.
     */
    public boolean requesting = false;
    /**
     * True only once the current request has its fix and is waiting for the name.
     */
    private boolean awaitingName = false;

    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // An empty or null result fails the whole request instead of waiting for another
            // update.
            if (locationResult == null || locationResult.getLocations().isEmpty()) {
                notifyFailure();
                return;
            }
            Location location = locationResult.getLocations().get(0);
            if (location == null) {
                notifyFailure();
                return;
            }
            handleLocation(location);
        }
    };

    @Override
    public void onLocationResolved(Location location, String name) {
        // A name is forwarded only while both flags are set, so a name arriving after a stop, a
        // failure or the name timeout is dropped; clearing the listener limits it to one
        // onAddress.
        if (requesting && awaitingName) {
            stopUpdates();
            if (listener != null) {
                listener.onAddress(name);
            }
            listener = null;
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public synchronized void requestLocation(LocationCallback2 listener) {
        // Each call replaces any earlier listener and restarts the timers; without permission the
        // listener gets onFailure at once.
        this.listener = listener;
        if (hasLocationPermission()) {
            requesting = true;
            awaitingName = false;
            LocationRequest request = new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            client.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
            handler.removeCallbacks(failTimeout);
            handler.removeCallbacks(resultTimeout);
            handler.postDelayed(failTimeout, 15000);
        } else {
            notifyFailure();
        }
    }

    @Override
    public synchronized void stopLocating() {
        stopUpdates();
        listener = null;
    }

    public final void finishWithName() {
        stopUpdates();
        if (this.listener != null) {
            this.listener.onAddress(null);
        }
        this.listener = null;
    }

    public final void handleFailTimeout() {
        notifyFailure();
    }

    /**
     * requesting stays set so that the later name can pass onLocationResolved; failTimeout is
     * swapped for resultTimeout, so a slow name ends in onAddress(null) rather than onFailure.
     */
    public final void handleLocation(Location location) {
        if (!requesting) {
            return;
        }
        client.removeLocationUpdates(locationCallback);
        handler.removeCallbacks(failTimeout);
        if (this.listener != null) {
            this.listener.onLocation(location);
        }
        handler.removeCallbacks(resultTimeout);
        handler.postDelayed(resultTimeout, 15000);
        awaitingName = true;
        resolveAddressAsync(location);
    }

    public final void notifyFailure() {
        stopUpdates();
        if (this.listener != null) {
            this.listener.onFailure();
        }
        // Clearing the listener after onFailure means later callbacks reach no one.
        this.listener = null;
    }

    public final void stopUpdates() {
        requesting = false;
        awaitingName = false;
        client.removeLocationUpdates(locationCallback);
        handler.removeCallbacks(failTimeout);
        handler.removeCallbacks(resultTimeout);
    }
}
