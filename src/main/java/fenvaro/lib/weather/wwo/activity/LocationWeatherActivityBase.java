package fenvaro.lib.weather.wwo.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.weather.support.LocationRepository;

import yong.tools.life.weather.R;

/**
 * Screen that can locate the user. Before LocationRepository is asked to locate, it checks the
 * location permission, the location providers and the network, and reports the first one missing
 * through the callbacks below.
 */
public abstract class LocationWeatherActivityBase extends WeatherActivityBase {
    public static final String[] LOCATIONS_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] USE_LOCATION_PROVIDERS = new String[]{
            LocationManager.NETWORK_PROVIDER,
            LocationManager.GPS_PROVIDER};

    public static final int REQUEST_LOCATION_PERMISSIONS = 0x4c57;

    /**
     * Set by releaseLocation: later permission answers no longer start locating.
     */
    public boolean locationReleased = false;

    /**
     * The user refused the location permission.
     */
    public abstract void onLocationPermissionRefused();

    /**
     * No location provider is enabled.
     */
    public abstract void onLocationServiceRefused();

    /**
     * There is no network to resolve the location with.
     */
    public abstract void onNetworkNotConnected();

    /**
     * Sets the screen up for locating. With force it locates now, asking for what is missing and
     * telling each refusal in a toast before its callback; without it LocationRepository decides
     * whether to locate, and nothing is asked or reported.
     */
    public void initLocation(boolean force) {
        locationReleased = false;
        locate(force);
    }

    /**
     * Stops locating when the screen goes away.
     */
    public void releaseLocation() {
        locationReleased = true;
        LocationRepository.stopAllLocating();
    }

    public void locate(boolean force) {
        if (!hasLocationPermissions()) {
            // Only a forced locate asks; the answer arrives in onRequestPermissionsResult.
            if (force) {
                ActivityCompat.requestPermissions(this, LOCATIONS_PERMISSIONS, REQUEST_LOCATION_PERMISSIONS);
            }
            return;
        }
        startLocating(force);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_LOCATION_PERMISSIONS || locationReleased) {
            return;
        }
        if (hasLocationPermissions()) {
            startLocating(true);
        } else {
            Toast.makeText(this, R.string.base_locate_permission_refused, Toast.LENGTH_SHORT).show();
            onLocationPermissionRefused();
        }
    }

    public final void startLocating(boolean force) {
        if (!isLocationProviderEnabled()) {
            if (force) {
                Toast.makeText(this, R.string.base_locate_service_disabled, Toast.LENGTH_SHORT).show();
                onLocationServiceRefused();
            }
            return;
        }
        if (hasNetworkError()) {
            if (force) {
                Toast.makeText(this, R.string.w05_common_network_error, Toast.LENGTH_SHORT).show();
                onNetworkNotConnected();
            }
            return;
        }
        LocationRepository.startIfAllowed(force);
    }

    public final boolean hasLocationPermissions() {
        // Any single granted permission is enough.
        for (String permission : LOCATIONS_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public final boolean isLocationProviderEnabled() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return false;
        // Any single enabled provider is enough.
        for (String provider : USE_LOCATION_PROVIDERS) {
            if (manager.isProviderEnabled(provider)) {
                return true;
            }
        }
        return false;
    }
}
