package fenvaro.lib.weather.wwo.api;

import androidx.annotation.WorkerThread;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * The weather service's requests. Each call blocks, returns the response body for the caller to
 * read and close, and returns null on any failure. The service addresses and keys are settings:
 * the system properties weather.api.base, weather.api.key, weather.locate.base and
 * weather.locate.key, or the setters below.
 */
public class ApiConfig {
    private static String weatherBase = System.getProperty("weather.api.base", "https://api.worldweatheronline.com/premium/v1");
    private static String weatherKey = System.getProperty("weather.api.key", "");
    private static String locateBase = System.getProperty("weather.locate.base", "https://dataservice.accuweather.com");
    private static String locateKey = System.getProperty("weather.locate.key", "");

    public static void setWeatherService(String base, String key) {
        weatherBase = base;
        weatherKey = key;
    }

    public static void setLocateService(String base, String key) {
        locateBase = base;
        locateKey = key;
    }

    /**
     * @param query the city's name, its whitespace already turned into '+'
     */
    @WorkerThread
    public static InputStream getLocationData(String query) {
        return open(weatherBase + "/search.ashx?format=json&num_of_results=20&q=" + encode(query).replace("%2B", "+")
                + "&key=" + encode(weatherKey));
    }

    /**
     * @param query "lat,lon"
     */
    @WorkerThread
    public static InputStream getWeatherData(String lang, String query) {
        return open(weatherBase + "/weather.ashx?format=json&num_of_days=10&tp=1&includelocation=yes"
                + "&lang=" + encode(lang) + "&q=" + encode(query) + "&key=" + encode(weatherKey));
    }

    /**
     * The city at a position, answered as {"LocalizedName": ...}.
     */
    @WorkerThread
    public static InputStream getLocateCity(double lat, double lon, String language) {
        return open(locateBase + "/locations/v1/cities/geoposition/search?q="
                + encode(String.format(Locale.US, "%f,%f", lat, lon))
                + "&language=" + encode(language) + "&apikey=" + encode(locateKey));
    }

    private static InputStream open(String address) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            if (connection.getResponseCode() / 100 != 2) {
                connection.disconnect();
                return null;
            }
            return connection.getInputStream();
        } catch (Exception e) {
            return null;
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
