/*
 * Combines WeatherApi requests and WeatherConverter mappings into city search, the bundled
 * top-city list and a full weather refresh for a saved city. The two city methods return
 * CityLocation lists, or null when the request or asset read failed. fetchWeatherBundle updates
 * the passed CityEntity in place and returns it in a LocationResult2 with current, daily and
 * hourly entities and a feed from AirRepository. The new entities are numbered by continuing the
 * last ids stored on the city.
 */
package app.weather.data;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.network.AirRepository;

import app.weather.model.CityEntity;
import app.weather.model.CityLocation;
import app.weather.model.CurrentWeatherEntity;
import app.weather.model.DailyWeatherEntity;
import app.weather.model.HourlyWeatherEntity;
import app.weather.support.LocationResult2;

import fenvaro.lib.weather.wwo.api.bean._ApiResult_LocationSearch;
import fenvaro.lib.weather.wwo.api.bean._ApiResult_WeatherUpdate;
import fenvaro.lib.weather.wwo.api.bean._Hourly;
import fenvaro.lib.weather.wwo.api.bean._JsonLocalTopCityBean;
import fenvaro.lib.weather.wwo.api.bean._Result;
import fenvaro.lib.weather.wwo.api.bean._Weather;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class WeatherRepository {

    /**
     * Null means the request failed or the response had no result list. An empty list means the
     * search ran and matched nothing, and null results are dropped.
     */
    public static ArrayList<CityLocation> searchCities(String key) {
        _ApiResult_LocationSearch searchResult = WeatherApi.requestLocationSearch(key);
        if (searchResult != null && searchResult.search_api != null) {
            if (searchResult.search_api.result != null) {
                List<_Result> results = searchResult.search_api.result;
                ArrayList<CityLocation> arrayList = new ArrayList<>(results.size());
                for (_Result result : results) {
                    CityLocation location = WeatherConverter.toCityInfoFromResult(result);
                    if (location != null)
                        arrayList.add(location);
                }
                return arrayList;
            }
        }
        return null;
    }

    public static ArrayList<CityLocation> loadTopCities() {
        ArrayList<_JsonLocalTopCityBean> cities = WeatherApi.readTopCityList();
        if (cities != null) {
            ArrayList<CityLocation> result = new ArrayList<>(cities.size());
            for (_JsonLocalTopCityBean city : cities) {
                CityLocation chCity = WeatherConverter.toCityInfoFromTopCity(city);
                if (chCity != null) {
                    result.add(chCity);
                }
            }
            // cities of the device's country come first
            Collections.sort(result, new Comparator<CityLocation>() {
                // The device country is read once, when the comparator is built, from
                // Locale.getDefault(). It can differ from the app-configured locale that chose the
                // asset file.
                private final String countryCode = Locale.getDefault().getCountry();
                @Override
                public int compare(CityLocation o1, CityLocation o2) {
                    // The country code set in toCityInfoFromTopCity is compared with the device
                    // locale's country.
                    boolean d1 = countryCode.equals(o1.getCountryCode());
                    boolean d2 = countryCode.equals(o2.getCountryCode());
                    // Only membership in the device country matters. Collections.sort is stable,
                    // so the file order is kept both inside the device-country group and among the
                    // remaining cities.
                    if (d1 && d2) {
                        return 0;
                    } else if (d1) {
                        return -1;
                    } else if (d2) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            return result;
        }
        return null;
    }

    /**
     * Returns null and leaves cityEntity unchanged when the request fails or toWeatherLocation
     * finds no usable area and time zone. Otherwise it mutates cityEntity, and the bundle's
     * location is that same object.
     */
    @Nullable
    public static LocationResult2 fetchWeatherBundle(CityEntity cityEntity){

        double lat = cityEntity.getLat();
        double lon = cityEntity.getLon();

        // The last used ids are read first and written back only at the end, so a failed refresh
        // records none. For example, a last daily id of 10 and three forecast days give ids 11, 12
        // and 13, and 13 is stored.
        int currentIdx = cityEntity.getLastCurrentWeatherEntityId();
        int dailyIdx = cityEntity.getLastDailyWeatherEntityId();
        int hourlyIdx = cityEntity.getLastHourlyWeatherEntityId();

        _ApiResult_WeatherUpdate result = WeatherApi.requestWeatherUpdate(lat, lon);
        if (result != null && result.data != null){
            LocationResult2 data = new LocationResult2();
            data.location = cityEntity;

            // One timestamp is shared by the city and every entity built in this call.
            long triggerTime = System.currentTimeMillis();

            CityEntity newCityEntity = WeatherConverter.toWeatherLocation(result.data.nearest_area, result.data.time_zone);
            if (newCityEntity == null) return null;

            cityEntity.setLastUpdateTime(triggerTime);
            cityEntity.setUtcOffset(newCityEntity.getUtcOffset());
            // Names already set on the city are kept; the response only fills empty ones.
            if (TextUtils.isEmpty(cityEntity.getCityNameOrigin())){
                cityEntity.setCityNameOrigin(newCityEntity.getCityNameOrigin());
            }
            if (TextUtils.isEmpty(cityEntity.getCityCountryName())){
                cityEntity.setCityCountryName(newCityEntity.getCityCountryName());
            }
            if (TextUtils.isEmpty(cityEntity.getCityRegionName())){
                cityEntity.setCityRegionName(newCityEntity.getCityRegionName());
            }

            // Read after the offset update above; every date string in this response is parsed in
            // this zone.
            TimeZone timeZone = cityEntity.getTimeZone();

            CurrentWeatherEntity currentWeatherEntity = WeatherConverter.toCurrentWeather(result.data.current_condition, timeZone);
            if (currentWeatherEntity != null) {
                currentWeatherEntity.setCityEntityId(cityEntity.getCityEntityId());
                currentWeatherEntity.setLastUpdateTime(triggerTime);
                currentIdx += 1;
                currentWeatherEntity.setCurrentWeatherEntityId(currentIdx);

                data.current = currentWeatherEntity;
            }

            // Without a weather list, daily and hourly stay unset on the bundle instead of
            // becoming empty lists.
            if (result.data.weather != null){
                ArrayList<DailyWeatherEntity> dailyEntities = new ArrayList<>();
                ArrayList<HourlyWeatherEntity> hourlyEntities = new ArrayList<>();
                for (int i=0; i<result.data.weather.size(); i++){
                    _Weather weather = result.data.weather.get(i);

                    DailyWeatherEntity dailyWeatherEntity = WeatherConverter.toDailyWeather(weather, timeZone);
                    dailyWeatherEntity.setCityEntityId(cityEntity.getCityEntityId());
                    dailyWeatherEntity.setLastUpdateTime(triggerTime);
                    dailyIdx += 1;
                    dailyWeatherEntity.setDailyWeatherEntityId(dailyIdx);

                    dailyEntities.add(dailyWeatherEntity);
                    if (weather.hourly != null){
                        ArrayList<HourlyWeatherEntity> hourlyWeatherEntitiesFor1Day = new ArrayList<>();
                        for (int j=0;j<weather.hourly.size(); j++){
                            _Hourly hourly = weather.hourly.get(j);
                            // Each hourly entity goes into both its day's list and the flat list
                            // for the whole response. It links to its day through the daily id
                            // assigned just above.
                            HourlyWeatherEntity hourlyWeatherEntity = WeatherConverter.toHourlyWeather(dailyWeatherEntity, timeZone, hourly, j);
                            hourlyWeatherEntity.setCityEntityId(cityEntity.getCityEntityId());
                            hourlyWeatherEntity.setDailyWeatherEntityId(dailyWeatherEntity.getDailyWeatherEntityId());
                            hourlyWeatherEntity.setLastUpdateTime(triggerTime);
                            hourlyIdx += 1;
                            hourlyWeatherEntity.setHourlyWeatherEntityId(hourlyIdx);

                            hourlyWeatherEntitiesFor1Day.add(hourlyWeatherEntity);
                            hourlyEntities.add(hourlyWeatherEntity);
                        }
                        dailyWeatherEntity.setHourlyWeatherEntityList(hourlyWeatherEntitiesFor1Day);
                    }
                }
                data.daily = dailyEntities;
                data.hourly = hourlyEntities;
            }

            // This request runs even when current, daily or hourly came back empty, and its result
            // goes into the bundle as returned.
            data.feed = AirRepository.getInstance().getLocation(cityEntity.getCityEntityId(), cityEntity.getDisplayName(), cityEntity.getLat(), cityEntity.getLon());

            cityEntity.setLastCurrentWeatherEntityId(currentIdx);
            cityEntity.setLastDailyWeatherEntityId(dailyIdx);
            cityEntity.setLastHourlyWeatherEntityId(hourlyIdx);

            return data;
        }
        return null;
    }

}
