/*
 * Static entry points that pass a city search query, or a request for the top-cities list,
 * straight to WeatherRepository.
 */
package app.weather.support;

import app.weather.data.WeatherRepository;
import app.weather.model.CityLocation;

import java.util.ArrayList;

public class WeatherLoader {
    public static ArrayList<CityLocation> queryLocations(String query) {
        return WeatherRepository.searchCities(query);
    }

    public static ArrayList<CityLocation> queryAllLocations() {
        return WeatherRepository.loadTopCities();
    }
}
