/*
 * Holds one city's entity together with its loaded feed, current, hourly and daily weather.
 * addLocation reads the location field and passes the whole result to
 * WeatherUpdater.applyWeatherData.
 */
package app.weather.support;

import app.weather.model.CityEntity;
import app.weather.model.CurrentWeatherEntity;
import app.weather.model.DailyWeatherEntity;
import app.weather.model.HourlyWeatherEntity;

import com.fenvaro.air.db.entity.LocationFeed;

import java.util.ArrayList;

/**
 * Weather data loaded for one city.
 */
public class LocationResult2 {
    public CityEntity location;
    public LocationFeed feed;
    public CurrentWeatherEntity current;
    public ArrayList<HourlyWeatherEntity> hourly;
    public ArrayList<DailyWeatherEntity> daily;
}
