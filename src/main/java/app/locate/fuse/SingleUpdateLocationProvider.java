/*
 * Gets one position fix from a named LocationManager provider, then a district name for it, and
 * reports both through one LocationCallback2. requestLocation registers a single update on the
 * main looper and arms a 15-second timeout that ends in onFailure. When a fix arrives,
 * handleLocation reports it, starts the address lookup and arms a second 15-second timer that ends
 * in onAddress(null). The locating flag and the callback field are the shared state. cancelPending
 * clears the timers, the listener and the flag, and each ending path sets the callback to null so
 * later events reach no one.
 */
package app.locate.fuse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.resource.strings.WeatherApp;

/**
 * 单次获取定位
 */
@SuppressLint("MissingPermission")
public class SingleUpdateLocationProvider extends LocationProvider {

    public String provider;
    public final LocationManager locationManager;
    public LocationCallback2 callback;

    /**
     * True from a successful registration until an ending path runs. handleLocation and
     * onLocationResolved ignore events while it is false.
     */
    public boolean locating = false;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the provider.
     */
    public final Handler timeoutHandler = new Handler();
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            stopWithFailure();
        }
    };

    public final Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            notifyNoAddress();
        }
    };


    public SingleUpdateLocationProvider(String provider) {
        this.provider = provider;
        locationManager = (LocationManager) WeatherApp.application.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Delivers the geocoding result only while the request is live. If stopTask already fired or
     * stopLocating was called, locating is false and the late address is dropped.
     */
    @Override
    public void onLocationResolved(Location location, String address) {
        if (locating) {
            cancelPending();
            if (callback != null)
                callback.onAddress(address);
            callback = null;
        }
    }

    // region [location]

    @Override
    public void requestLocation(LocationCallback2 callback) {
        // Tears down any earlier request first, so a new call replaces the old one instead of
        // overlapping it. This also resets locating to false.
        cancelPending();
        this.callback = callback;
        if (locationManager != null && hasLocationPermission()) {
            // Any exception from registration, for example an unknown provider name, leaves
            // locating false and falls through to notifyFailure.
            try {
                locationManager.requestSingleUpdate(provider, locationListener,
                        Looper.getMainLooper());
                locating = true;
            } catch (Throwable e) {
            }
        }

        if (locating) {
            // If no fix arrives within 15,000 ms, timeoutTask runs stopWithFailure and the
            // callback receives onFailure.
            timeoutHandler.postDelayed(timeoutTask, 15L * 1000L);
        } else {
            notifyFailure();
        }
    }

    public final void notifyNoAddress() {
        cancelPending();
        if (callback != null)
            callback.onAddress(null);
        callback = null;
    }

    @Override
    public void stopLocating() {
        cancelPending();
        callback = null;
    }

    public final void stopWithFailure() {
        notifyFailure();
    }

    public final LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            handleLocation(location);
        }
    };

    public final void handleLocation(Location location) {

        // locating is deliberately left true here so that onLocationResolved still accepts the
        // address that follows.
        if (locating) {
            if (locationManager != null)
                locationManager.removeUpdates(locationListener);
            timeoutHandler.removeCallbacks(timeoutTask);
            if (callback != null)
                callback.onLocation(location);
            // Removes any earlier stopTask before posting, so only one address deadline is
            // pending. That deadline counts 15 seconds from the fix, not from the request.
            timeoutHandler.removeCallbacks(stopTask);
            timeoutHandler.postDelayed(stopTask, 15L * 1000L);
            resolveAddressAsync(location);
        }
    }


    public final void notifyFailure() {
        cancelPending();
        if (callback != null)
            callback.onFailure();
        callback = null;
    }

    /**
     * Shared teardown for every ending path: both timers, the listener registration and the flag.
     */
    public final void cancelPending() {
        timeoutHandler.removeCallbacks(timeoutTask);
        timeoutHandler.removeCallbacks(stopTask);
        locationManager.removeUpdates(locationListener);
        locating = false;
    }
}
