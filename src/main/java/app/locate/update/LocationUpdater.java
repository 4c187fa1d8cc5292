/*
 * Decides, off the main thread, whether a new coordinate still belongs to the saved point place or
 * needs a new point. start runs performUpdate on the app executor, which geocodes the coordinate
 * and compares its distance and name with place. A close match updates place directly and posts
 * onUnchanged. Otherwise a name is found (from the geocoder, then from getAccuCityName), and a
 * main-thread post hands a new CityLocation to LocationRepository.addLocation, whose outcome
 * returns through locateListener as onChanged or onFailed. The cancelled and resultReceived flags,
 * read under this object's monitor, keep a cancelled update from reporting.
 */
package app.locate.update;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.resource.strings.WeatherApp;
import app.weather.model.CityEntity;
import app.weather.model.CityLocation;
import app.weather.support.LocationRepository;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import fenvaro.lib.weather.wwo.api.ApiConfig;
import fenvaro.lib.weather.wwo.api.bean._ApiResult_AccuLocation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

public class LocationUpdater {
    /**
     * UpdateListener calls and the addLocation call are posted here so that they run on the main
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public final UpdateListener callback; // 更新回调
    public final CityEntity place; // 即将更新的定位点
    // 即将更新的定位坐标
    public final Location location;
    /**
     * Once set under this object's monitor, the outcome is committed and cancel no longer has any
     * effect.
     */
    public boolean resultReceived; // 是否取得结果
    public boolean cancelled; // 是否中途取消

    /**
     * A close match ends in onUnchanged; a new point ends in onChanged or onFailed, as reported by
     * the repository.
     */
    public interface UpdateListener {
        void onUnchanged();
        void onChanged();
        void onFailed();
    }

    public LocationUpdater(CityEntity place, Location location, UpdateListener callback) {
        this.place = place;
        this.location = location;
        this.callback = callback;
    }

    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            performUpdate();
        }
    };

    /**
     * Has an effect only before a result is committed; it also unregisters locateListener from
     * LocationRepository so that a pending addLocation does not report back.
     */
    public synchronized void cancel() {
        if (!resultReceived) {
            cancelled = true;
            LocationRepository.removeCallbacksFor(locateListener);
        }
    }

    public synchronized void start() {
        // Both flags are cleared so that the same updater can be started again.
        cancelled = false;
        resultReceived = false;
        WeatherApp.executor.execute(updateRunnable);
    }

    // 输入：移动之前的经度、纬度、移动之后的经度、纬度
    // 输出：两点之间的距离（m）
    public static double distance(double longitude1, double latitude1, double longitude2, double latitude2) {
        // A flat-earth approximation: degree differences become metres through π·R/180, with the
        // east-west part scaled by the cosine of the mean latitude, and the two parts are combined
        // with hypot. Example: 0.001° of longitude at the equator gives 0.001 × π × 6371229 / 180
        // ≈ 111 m.
        final double EARTH_RADIUS = 6371229.0;
        // 经度差
        double long_diff = longitude2 - longitude1;
        // 纬度差
        double lat_diff = latitude2 - latitude1;
        // 平均纬度
        double lat_avg = (latitude1 + latitude2) / 2.0;
        // 东西距离
        double ew_distance = long_diff * Math.PI * EARTH_RADIUS * Math.cos(Math.PI * lat_avg / 180.0) / 180.0;
        // 南北距离
        double ns_distance = lat_diff * Math.PI * EARTH_RADIUS / 180.0;
        return Math.hypot(ew_distance, ns_distance);

    }


    /**
     * Picks the language tag passed to the city lookup. Five language-country pairs are kept whole
     * in lower case (zh_TW gives "zh-tw"); otherwise a listed language is returned alone (de_AT
     * gives "de"). Java's legacy codes "in" and "iw" map to "id" and "he", and anything else falls
     * back to "en".
     */
    public String getLanguageCode() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String languageAndCountry = language + '-' + locale.getCountry();
        switch (languageAndCountry) {
            case "pt-BR":
            case "sr-ME":
            case "es-MX":
            case "zh-HK":
            case "zh-TW":
                return languageAndCountry.toLowerCase();
        }
        switch (language) {
            case "zh":
            case "en":
            case "it":
            case "ar":
            case "es":
            case "pt":
            case "ru":
            case "fi":
            case "sv":
            case "fr":
            case "pl":
            case "ja":
            case "tr":
            case "ko":
            case "th":
            case "vi":
            case "he":
            case "fa":
            case "nl":
            case "el":
            case "de":
            case "bg":
            case "hr":
            case "cs":
            case "ro":
            case "lv":
            case "uz":
            case "fil":
            case "da":
            case "hi":
            case "hu":
            case "et":
            case "ms":
            case "id":
            case "is":
            case "mk":
            case "uk":
            case "lt":
            case "sr":
            case "te":
            case "sk":
            case "sl":
            case "kk":
            case "sw":
            case "tl":
            case "ur":
            case "ta":
            case "mr":
            case "pa":
            case "az":
            case "kn":
            case "bn":
            case "gu":
            case "nb":
            case "bs":
            case "ca":
                return language;
            case "in":
                return "id";
            case "iw":
                return "he";
        }
        return "en";
    }

    /**
     * Returns LocalizedName from the JSON stream given by ApiConfig.getLocateCity. It returns null
     * when there is no stream or when parsing fails for any reason, and the reader is closed in
     * every case.
     */
    public final String getAccuCityName(double latitude, double longitude) {
        String language = getLanguageCode();
        InputStream stream = ApiConfig.getLocateCity(latitude, longitude, language);
        if (stream == null) return null;
        JsonReader reader = new JsonReader(new InputStreamReader(stream));
        String cityName = null;
        try {
            _ApiResult_AccuLocation accuLocation = new Gson().fromJson(reader, _ApiResult_AccuLocation.class);
            cityName = accuLocation.LocalizedName;

        } catch (JsonSyntaxException e) {
            new JsonSyntaxException("getCitiesByGeo(), la=" + latitude + ", lo=" + longitude + ", lang=" + language).initCause(e);
        } catch (Exception ignore) {
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cityName;
    }

    /**
     * Asks the platform Geocoder for one address, preferring its sub-locality and falling back to
     * its locality. It returns null on IOException, when there is no address or when neither field
     * is set. The call can block, which is why it runs from performUpdate on the executor.
     */
    public final String getGeocodedName(Location location) {
        List<Address> addresses;
        try {
            Geocoder geocoder = new Geocoder(WeatherApp.application, Locale.getDefault());
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException ex) {
            return null;
        }
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }

        String locationName = null;
        for (Address address : addresses) {
            if (address != null) {
                String subLocality = address.getSubLocality();

                if (!TextUtils.isEmpty(subLocality)) {
                    locationName = subLocality;
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(locationName)) {
            for (Address address : addresses) {
                if (address != null) {
                    String locality = address.getLocality();

                    if (!TextUtils.isEmpty(locality)) {
                        locationName = locality;
                        break;
                    }
                }
            }
        }

        return locationName;
    }

    public final void performUpdate() {
        String getGeoLocationName = getGeocodedName(location); // 该API耗时
        String standardizeName = "_UpdateLocationUtil.runImp: getGeoLocationName=" + getGeoLocationName;
        boolean similar = false;
        if (place != null) {
            // place is read longitude first, matching the parameter order of distance.
            double distance = distance(place.getLon(), place.getLat(), location.getLongitude(), location.getLatitude());
            String distanceMessage = "_UpdateLocationUtil.runImp: distance=" + distance;
            // The points count as the same place if they are under 30 km apart and either under
            // 100 m apart or the geocoded name equals the renamed or original name of place.
            // Example: 5 km apart with a matching name is similar; 5 km apart with a different or
            // missing name is not; 40 km apart never is.
            similar = distance < 30000 && (distance < 100 || getGeoLocationName != null && (getGeoLocationName.equals(place.getCityNameRenamed()) || getGeoLocationName.equals(place.getCityNameOrigin())));
        }
        if (similar) {
            // place is changed before the cancelled check, so a cancel at this point still leaves
            // the new coordinates and name on place.
            place.setLat(location.getLatitude());
            place.setLon(location.getLongitude());
            if (!TextUtils.isEmpty(getGeoLocationName)) {
                place.setCityNameRenamed(getGeoLocationName);
            }
            // Committing resultReceived under the monitor means a concurrent cancel either wins
            // and suppresses the callback, or sees the committed result and does nothing.
            synchronized (this) {
                if (cancelled) return;
                resultReceived = true;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onUnchanged();
                }
            });

        } else { // Should use new name.
            CityLocation cityLocation = new CityLocation();
            cityLocation.setLatitude(location.getLatitude());
            cityLocation.setLongitude(location.getLongitude());
            String finalLocationName;
            // When the geocoder gives nothing, the lookup is tried. If that also gives nothing,
            // the point is added with a null name, and the logged label records which path
            // produced the name.
            if (TextUtils.isEmpty(getGeoLocationName)) { //保底逻辑
                getGeoLocationName = getAccuCityName(location.getLatitude(), location.getLongitude());
                if (TextUtils.isEmpty(getGeoLocationName)) {
                    getGeoLocationName = null;
                    finalLocationName = null;
                    WeatherApp.AppReporter.logEvent("Locate", "LocationName", "FromWorldWO");
                } else {
                    finalLocationName = getGeoLocationName;
                    WeatherApp.AppReporter.logEvent("Locate", "LocationName", "FromAccu");
                }
            } else {
                finalLocationName = getGeoLocationName;
                WeatherApp.AppReporter.logEvent("Locate", "LocationName", "FromGeo");
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The cancelled check is repeated on the main thread because cancel may run
                    // between the post and its execution.
                    synchronized (LocationUpdater.this) {
                        if (cancelled) return;
                        resultReceived = true;
                    }
                    LocationRepository.addLocation(cityLocation, true, finalLocationName, locateListener);
                }
            });

            // For a Russian or Urdu language setting, or for country IN, the chosen name is also
            // logged as an event.
            if (!TextUtils.isEmpty(finalLocationName)) {
                if ("ru".equals(Locale.getDefault().getLanguage())) {
                    WeatherApp.AppReporter.logEvent("Locate", "HotLang_ru", finalLocationName);
                }
                if ("ur".equals(Locale.getDefault().getLanguage())) {
                    WeatherApp.AppReporter.logEvent("Locate", "HotLang_ur", finalLocationName);
                }
                if ("IN".equals(Locale.getDefault().getCountry())) {
                    WeatherApp.AppReporter.logEvent("Locate", "HotCountry_IN", finalLocationName);
                }
            }
        }
    }

    /**
     * Receives the repository outcome for a newly added point; it is ignored after a cancel and
     * otherwise mapped to onChanged or onFailed.
     */
    public final LocationRepository.ResultListener locateListener = new LocationRepository.ResultListener() {
        @Override
        public void onSuccess() {
            synchronized (LocationUpdater.this) {
                if (cancelled) return;
                resultReceived = true;
            }
            callback.onChanged();
        }

        @Override
        public void onFailure() {
            synchronized (LocationUpdater.this) {
                if (cancelled) return;
                resultReceived = true;
            }
            callback.onFailed();
        }
    };

}
