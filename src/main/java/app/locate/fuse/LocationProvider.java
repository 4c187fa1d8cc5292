/*
 * Defines the base for one-shot location lookups. Subclasses implement requestLocation and
 * stopLocating and report a position fix to a LocationCallback2. They may then call
 * resolveAddressAsync to turn that fix into a district name. The lookup runs a GeocodeTask on
 * WeatherApp.executor, which asks the platform Geocoder for one address. The result is posted back
 * through mainHandler, so onLocationResolved runs on the main thread. The address handed over is
 * the sub-locality, or null when geocoding throws an IOException, returns nothing, or no address
 * has a sub-locality.
 */
package app.locate.fuse;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.resource.strings.WeatherApp;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位、逆地址解析 管理类
 */
public abstract class LocationProvider {

    public interface LocationCallback2 {
        /**
         * 定位成功，返回坐标
         */
        void onLocation(Location location);

        /**
         * 定位失败
         */
        void onFailure();

        /**
         * 获取地址
         * @param address 为null时，地址解析失败
         */
        void onAddress(String address);
    }

    public final static String providerName = "c";

    public static String getProviderName() {
        return providerName;
    }

    /**
     * Bound to the main looper when the provider is built, so anything posted here runs on the UI
     * thread whichever thread created the provider.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 开始定位
     */
    public abstract void requestLocation(LocationCallback2 callback);

    /**
     * 停止定位
     */
    public abstract void stopLocating();


    /**
     * Returns at once. Geocoding happens on the shared executor, and the outcome arrives later
     * through onLocationResolved on the main thread, together with this same Location object.
     */
    public void resolveAddressAsync(Location loc) {
        WeatherApp.executor.execute(new GeocodeTask(this, loc));
    }

    /**
     * Called on the main thread with the location passed to resolveAddressAsync and its
     * sub-locality. The address is null when no usable name was found.
     */
    public abstract void onLocationResolved(Location location, String address);

    /**
     * Before Android 6.0 location permission is granted at install time, so the check passes. From
     * 6.0 on, either fine or coarse location is enough.
     */
    public boolean hasLocationPermission() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return WeatherApp.application.checkSelfPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    WeatherApp.application.checkSelfPermission(
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /** 逆地址解析 **/
    private static class GeocodeTask implements Runnable {
        final LocationProvider owner;
        final Location location;

        GeocodeTask(LocationProvider owner, Location location) {
            this.owner = owner;
            this.location = location;
        }

        @Override
        public void run() {
            String address = null;
            try {
                // Uses the device's default locale, so the returned place names follow the user's
                // language setting.
                Geocoder geocoder = new Geocoder(WeatherApp.application, Locale.getDefault());
                // Asks for at most one result, but the loop below handles a list of any size.
                List<Address> addressList = geocoder.getFromLocation(
                        location.getLatitude(), location.getLongitude(), 1);
                if (addressList != null && !addressList.isEmpty()) {
                    // Takes the first address with a non-empty sub-locality. If none has one,
                    // address stays null and null is delivered.
                    for (int i = 0, n = addressList.size(); i < n; i++) {
                        Address addr = addressList.get(i);
                        String sub = findSubLocality(owner, addr);
                        if (!TextUtils.isEmpty(sub)) {
                            address = sub;
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                // geocoder unavailable, address stays null
                getProviderName();
            }

            // Reached after both success and IOException, so the owner gets a null address instead
            // of never hearing back.
            getMainHandler(owner).post(new AddressResultTask(this, address));
        }

        /**
         * Carries the finished lookup back to the main thread. Holding the GeocodeTask gives it
         * both the owner and the original location.
         */
        private static class AddressResultTask implements Runnable {
            final GeocodeTask task;
            final String address;

            AddressResultTask(GeocodeTask task, String address) {
                this.task = task;
                this.address = address;
            }

            @Override
            public void run() {
                task.owner.onLocationResolved(task.location, address);
            }
        }

        private static String findSubLocality(LocationProvider owner, Address address) {
            return owner.getSubLocality(address);
        }
    }

    public static Handler getMainHandler(LocationProvider owner) {
        return owner.mainHandler;
    }

    /**
     * A null Address yields null rather than throwing.
     */
    public final String getSubLocality(Address address) {
        return address == null ? null : address.getSubLocality();
    }
}
