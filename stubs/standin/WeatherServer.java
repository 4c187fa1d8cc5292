// Stand-in for the weather service that ApiConfig calls (it can't be had here): a small HTTP
// server on 127.0.0.1 that answers the three requests in the JSON the app's beans read. Searches
// match a city list kept here, forecasts are computed from the coordinates and today's date (sun
// times from the solar position, a temperature climate by latitude and season, and a weather
// pattern that stays the same for a place, day and hour), and the reverse lookup names the
// nearest listed city. Start it and point the app at it with WeatherServer.start() and
// ApiConfig.setWeatherService(server.baseUrl(), "") / setLocateService(server.baseUrl(), "").
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class WeatherServer extends LocalServer {
    /** name, region, country, latitude, longitude, time zone */
    static final String[][] CITIES = {
            {"London", "England", "United Kingdom", "51.517", "-0.106", "Europe/London"},
            {"Paris", "Ile-de-France", "France", "48.867", "2.333", "Europe/Paris"},
            {"Berlin", "Berlin", "Germany", "52.517", "13.4", "Europe/Berlin"},
            {"Madrid", "Madrid", "Spain", "40.4", "-3.683", "Europe/Madrid"},
            {"Rome", "Lazio", "Italy", "41.9", "12.483", "Europe/Rome"},
            {"Moscow", "Moscow City", "Russia", "55.752", "37.616", "Europe/Moscow"},
            {"Istanbul", "Istanbul", "Turkey", "41.019", "28.965", "Europe/Istanbul"},
            {"Cairo", "Al Qahirah", "Egypt", "30.05", "31.25", "Africa/Cairo"},
            {"Lagos", "Lagos", "Nigeria", "6.453", "3.396", "Africa/Lagos"},
            {"Nairobi", "Nairobi Area", "Kenya", "-1.283", "36.817", "Africa/Nairobi"},
            {"Johannesburg", "Gauteng", "South Africa", "-26.2", "28.083", "Africa/Johannesburg"},
            {"Dubai", "Dubai", "United Arab Emirates", "25.252", "55.28", "Asia/Dubai"},
            {"Mumbai", "Maharashtra", "India", "18.975", "72.826", "Asia/Kolkata"},
            {"New Delhi", "Delhi", "India", "28.6", "77.2", "Asia/Kolkata"},
            {"Bangkok", "Krung Thep", "Thailand", "13.75", "100.517", "Asia/Bangkok"},
            {"Singapore", "Singapore", "Singapore", "1.293", "103.856", "Asia/Singapore"},
            {"Jakarta", "Jakarta Raya", "Indonesia", "-6.174", "106.829", "Asia/Jakarta"},
            {"Beijing", "Beijing", "China", "39.929", "116.388", "Asia/Shanghai"},
            {"Shanghai", "Shanghai", "China", "31.005", "121.409", "Asia/Shanghai"},
            {"Hong Kong", "Hong Kong", "Hong Kong", "22.283", "114.15", "Asia/Hong_Kong"},
            {"Taipei", "Taipei City", "Taiwan", "25.039", "121.525", "Asia/Taipei"},
            {"Seoul", "Seoul", "South Korea", "37.566", "126.978", "Asia/Seoul"},
            {"Tokyo", "Tokyo", "Japan", "35.69", "139.692", "Asia/Tokyo"},
            {"Sydney", "New South Wales", "Australia", "-33.883", "151.217", "Australia/Sydney"},
            {"Auckland", "Auckland", "New Zealand", "-36.867", "174.767", "Pacific/Auckland"},
            {"Honolulu", "Hawaii", "United States of America", "21.307", "-157.858", "Pacific/Honolulu"},
            {"Los Angeles", "California", "United States of America", "34.052", "-118.244", "America/Los_Angeles"},
            {"Denver", "Colorado", "United States of America", "39.739", "-104.984", "America/Denver"},
            {"Chicago", "Illinois", "United States of America", "41.85", "-87.65", "America/Chicago"},
            {"New York", "New York", "United States of America", "40.714", "-74.006", "America/New_York"},
            {"Toronto", "Ontario", "Canada", "43.667", "-79.417", "America/Toronto"},
            {"Mexico City", "Distrito Federal", "Mexico", "19.434", "-99.139", "America/Mexico_City"},
            {"Bogota", "Cundinamarca", "Colombia", "4.6", "-74.083", "America/Bogota"},
            {"Lima", "Lima", "Peru", "-12.05", "-77.05", "America/Lima"},
            {"Sao Paulo", "Sao Paulo", "Brazil", "-23.533", "-46.617", "America/Sao_Paulo"},
            {"Buenos Aires", "Distrito Federal", "Argentina", "-34.588", "-58.673", "America/Argentina/Buenos_Aires"},
            {"Reykjavik", "Capital Region", "Iceland", "64.15", "-21.95", "Atlantic/Reykjavik"},
            {"Newport", "Newport", "United Kingdom", "51.588", "-2.998", "Europe/London"},
            {"Newport", "Rhode Island", "United States of America", "41.49", "-71.313", "America/New_York"}
    };
    /** a nearest area is named only within this distance */
    static final double AREA_RANGE_KM = 1000;
    static final String[] POINTS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    private WeatherServer() throws IOException {
    }

    public static WeatherServer start() throws IOException {
        final WeatherServer ws = new WeatherServer();
        ws.server.start();
        return ws;
    }

    public String baseUrl() {
        return address();
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        Object body = null;
        // No API key is checked on any path here, unlike the real services, which refuse a request
        // that lacks a valid key.
        if (path.endsWith("/search.ashx")) {
            body = search(q.get("q"));
        } else if (path.endsWith("/weather.ashx")) {
            String[] ll = q.get("q").split(",");
            int days = q.containsKey("num_of_days") ? Integer.parseInt(q.get("num_of_days")) : 10;
            body = weather(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]), days);
        } else if (path.endsWith("/cities/geoposition/search")) {
            String[] ll = q.get("q").split(",");
            String[] city = nearest(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
            // The reverse lookup answers with LocalizedName alone, where the real service returns
            // a full location record with many more fields. Beyond AREA_RANGE_KM from every listed
            // city it answers 404 with an empty body.
            if (city != null) body = Collections.singletonMap("LocalizedName", city[0]);
        }
        byte[] bytes = body == null ? new byte[0] : new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        send(exchange, body == null ? 404 : 200, "application/json", bytes);
    }

    static List<Map<String, String>> value(String text) {
        return Collections.singletonList(Collections.singletonMap("value", text));
    }

    static Map<String, Object> area(String[] city) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("areaName", value(city[0]));
        m.put("region", value(city[1]));
        m.put("country", value(city[2]));
        m.put("latitude", city[3]);
        m.put("longitude", city[4]);
        return m;
    }

    /** WWO-style search: every listed city whose name starts with the query, or an error. */
    static Object search(String text) {
        String wanted = text == null ? "" : text.trim().toLowerCase(Locale.US);
        List<Object> result = new ArrayList<>();
        for (String[] city : CITIES) {
            if (!wanted.isEmpty() && city[0].toLowerCase(Locale.US).startsWith(wanted)) result.add(area(city));
        }
        if (result.isEmpty()) {
            return Collections.singletonMap("data", Collections.singletonMap("error",
                    value("Unable to find any matching weather location to the query submitted!")));
        }
        return Collections.singletonMap("search_api", Collections.singletonMap("result", result));
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    static String[] nearest(double lat, double lon) {
        String[] best = null;
        double bestKm = AREA_RANGE_KM;
        for (String[] city : CITIES) {
            double km = distanceKm(lat, lon, Double.parseDouble(city[3]), Double.parseDouble(city[4]));
            if (km <= bestKm) {
                bestKm = km;
                best = city;
            }
        }
        return best;
    }

    /** A stable number in [0, 1) for a place and a time slot. */
    static double noise(double lat, double lon, long slot) {
        long h = Double.doubleToLongBits(Math.round(lat * 100) / 100.0) * 31 + Double.doubleToLongBits(Math.round(lon * 100) / 100.0);
        h = h * 1000003 + slot;
        // SplitMix64's finaliser: neighbouring slots give unrelated numbers
        h = (h ^ (h >>> 30)) * 0xbf58476d1ce4e5b9L;
        h = (h ^ (h >>> 27)) * 0x94d049bb133111ebL;
        h ^= (h >>> 31);
        return (h >>> 11) / (double) (1L << 53);
    }

    /** Minutes after local midnight of sunrise (rise) or sunset, or -1 for polar day or night. */
    static double sunMinutes(double lat, double lon, int dayOfYear, double utcOffsetHours, boolean rise) {
        double gamma = 2 * Math.PI / 365 * (dayOfYear - 1);
        double eqTime = 229.18 * (0.000075 + 0.001868 * Math.cos(gamma) - 0.032077 * Math.sin(gamma)
                - 0.014615 * Math.cos(2 * gamma) - 0.040849 * Math.sin(2 * gamma));
        double decl = 0.006918 - 0.399912 * Math.cos(gamma) + 0.070257 * Math.sin(gamma) - 0.006758 * Math.cos(2 * gamma)
                + 0.000907 * Math.sin(2 * gamma) - 0.002697 * Math.cos(3 * gamma) + 0.00148 * Math.sin(3 * gamma);
        double phi = Math.toRadians(lat);
        double cosHa = Math.cos(Math.toRadians(90.833)) / (Math.cos(phi) * Math.cos(decl)) - Math.tan(phi) * Math.tan(decl);
        if (cosHa < -1 || cosHa > 1) return -1;
        double ha = Math.toDegrees(Math.acos(cosHa)) * (rise ? 1 : -1);
        double utcMinutes = 720 - 4 * (lon + ha) - eqTime;
        return ((utcMinutes + utcOffsetHours * 60) % 1440 + 1440) % 1440;
    }

    static String clock(double minutes) {
        if (minutes < 0) return "No time";
        int m = (int) Math.round(minutes) % 1440;
        int h = m / 60;
        return String.format(Locale.US, "%02d:%02d %s", h % 12 == 0 ? 12 : h % 12, m % 60, h < 12 ? "AM" : "PM");
    }

    /**
     * Only sixteen of the service's condition codes come out here: 113, 116, 119, 122, 248, 260,
     * 176, 179, 296, 326, 302, 332, 308, 338, 389 and 395. The real service also reports others,
     * such as 200, 227, 230 and 266, which the theme art in ThemeServer has images for.
     */
    static int code(double n, double tempC, boolean thunderAllowed) {
        boolean snow = tempC <= 0;
        if (n < 0.30) return 113;
        if (n < 0.45) return 116;
        if (n < 0.55) return 119;
        if (n < 0.62) return 122;
        if (n < 0.66) return tempC < 2 ? 260 : 248;
        if (n < 0.75) return snow ? 179 : 176;
        if (n < 0.85) return snow ? 326 : 296;
        if (n < 0.93) return snow ? 332 : 302;
        if (thunderAllowed) return snow ? 395 : 389;
        return snow ? 338 : 308;
    }

    static final Map<Integer, String> DESCRIPTIONS = new HashMap<>();

    static {
        String[] pairs = {"113", "Sunny", "116", "Partly cloudy", "119", "Cloudy", "122", "Overcast", "248", "Fog",
                "260", "Freezing fog", "176", "Patchy rain possible", "179", "Patchy snow possible", "296", "Light rain",
                "326", "Light snow", "302", "Moderate rain", "332", "Moderate snow", "389", "Moderate or heavy rain with thunder",
                "395", "Moderate or heavy snow with thunder", "308", "Heavy rain", "338", "Heavy snow"};
        for (int i = 0; i < pairs.length; i += 2) DESCRIPTIONS.put(Integer.parseInt(pairs[i]), pairs[i + 1]);
    }

    static String fmt(double v) {
        return String.valueOf(Math.round(v));
    }

    /** One hour's values, as both the hourly entries and the current condition carry them. */
    static Map<String, Object> hour(double lat, double lon, Calendar day, int hour, double sunrise, double sunset) {
        int doy = day.get(Calendar.DAY_OF_YEAR);
        long slot = day.get(Calendar.YEAR) * 1000L + doy;
        double season = Math.cos(2 * Math.PI * (doy - (lat >= 0 ? 200 : 17)) / 365.0);
        double mean = 28 - 0.45 * Math.abs(lat) + 0.22 * Math.abs(lat) * season + 6 * (noise(lat, lon, slot) - 0.5);
        double temp = mean + 5 * Math.sin(2 * Math.PI * (hour - 9) / 24.0);
        double n = noise(lat, lon, slot * 8 + hour / 3);
        int code = code(n, temp, temp > 12 && hour >= 12 && hour <= 20);
        boolean wet = code >= 176 && code != 248 && code != 260;
        double wind = 4 + 30 * noise(lat, lon, slot * 4 + hour / 6 + 7);
        double windChill = temp <= 10 && wind > 4.8 ? 13.12 + 0.6215 * temp - 11.37 * Math.pow(wind, 0.16) + 0.3965 * temp * Math.pow(wind, 0.16) : temp;
        double humidity = Math.min(100, 45 + 50 * n);
        double dewPoint = temp - (100 - humidity) / 5;
        double heatIndex = temp >= 27 ? temp + 0.1 * (humidity - 40) : temp;
        double precip = wet ? Math.round((n - 0.66) * 40) / 10.0 : 0;
        double minutes = hour * 60 + 30;
        boolean daylight = sunrise < 0 ? Math.abs(lat) < 66 || season * Math.signum(lat) > 0 : minutes > sunrise && minutes < sunset;
        double uv = daylight ? Math.max(0, (12 - Math.abs(lat) / 8) * Math.sin(Math.PI * (minutes - sunrise) / (sunset - sunrise)) * (1 - n * 0.7)) : 0;
        int degree = (int) (360 * noise(lat, lon, slot * 2 + 3)) % 360;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tempC", fmt(temp));
        m.put("windspeedKmph", fmt(wind));
        m.put("winddirDegree", String.valueOf(degree));
        m.put("winddir16Point", POINTS[(int) Math.round(degree / 22.5) % 16]);
        m.put("weatherCode", String.valueOf(code));
        m.put("weatherDesc", value(DESCRIPTIONS.get(code)));
        m.put("precipMM", String.valueOf(precip));
        m.put("humidity", fmt(humidity));
        m.put("visibility", wet || code == 248 || code == 260 ? (code >= 300 ? "4" : "7") : "10");
        m.put("pressure", fmt(1013 + 20 * (0.5 - n)));
        m.put("cloudcover", fmt(Math.min(100, n * 110)));
        m.put("HeatIndexC", fmt(heatIndex));
        m.put("DewPointC", fmt(dewPoint));
        m.put("WindChillC", fmt(windChill));
        m.put("WindGustKmph", fmt(wind * 1.5));
        m.put("FeelsLikeC", fmt(temp >= 27 ? heatIndex : windChill));
        m.put("chanceofrain", fmt(wet && temp > 0 ? 40 + 60 * n : 0));
        m.put("chanceofremdry", fmt(wet ? 0 : 100 - 60 * n));
        m.put("chanceofwindy", fmt(wind > 25 ? 60 + wind : 0));
        m.put("chanceofovercast", fmt(Math.min(100, n * 100)));
        m.put("chanceofsunshine", fmt(daylight ? Math.max(0, 100 - n * 120) : 0));
        m.put("chanceoffrost", fmt(temp < 0 ? Math.min(90, -temp * 12) : 0));
        m.put("chanceofhightemp", fmt(temp > 30 ? 70 : 0));
        m.put("chanceoffog", fmt(code == 248 || code == 260 ? 80 : 0));
        m.put("chanceofsnow", fmt(wet && temp <= 0 ? 40 + 60 * n : 0));
        m.put("chanceofthunder", fmt(code == 389 || code == 395 ? 70 : 0));
        m.put("uvIndex", String.valueOf((int) Math.round(uv)));
        return m;
    }

    static Object weather(double lat, double lon, int days) {
        String[] city = nearest(lat, lon);
        TimeZone zone = TimeZone.getTimeZone(city != null ? city[5] : "UTC");
        long now = System.currentTimeMillis();
        // Away from every listed city, the offset is the longitude divided by 15 and rounded to
        // whole hours, so longitude -157.9 gives -10.53, which rounds to -11. The real service
        // reports the place's actual zone offset, including half hours and daylight saving.
        double offset = city != null ? zone.getOffset(now) / 3600000.0 : Math.round(lon / 15);
        if (city == null) zone = TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", (int) offset));
        Calendar day = Calendar.getInstance(zone, Locale.US);
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        date.setTimeZone(zone);
        Map<String, Object> data = new LinkedHashMap<>();
        if (city != null) data.put("nearest_area", Collections.singletonList(area(city)));
        data.put("time_zone", Collections.singletonList(Collections.singletonMap("utcOffset", String.valueOf(offset))));
        List<Object> weather = new ArrayList<>();
        for (int d = 0; d < days; d++) {
            int doy = day.get(Calendar.DAY_OF_YEAR);
            double rise = sunMinutes(lat, lon, doy, offset, true), set = sunMinutes(lat, lon, doy, offset, false);
            // Moonrise and moonset are not computed astronomically. Each is the day's sun time
            // shifted by the moon's age, a fraction of a 29.53-day cycle spread over 1440 minutes,
            // so an age of 14.765 days shifts it by 720 minutes. During polar day or night they
            // read No time, like the sun times.
            double moonAge = ((now / 86400000.0 + d - 6.9) % 29.53 + 29.53) % 29.53;
            double moonShift = moonAge / 29.53 * 1440;
            Map<String, Object> astronomy = new LinkedHashMap<>();
            astronomy.put("sunrise", clock(rise));
            astronomy.put("sunset", clock(set));
            astronomy.put("moonrise", clock(rise < 0 ? -1 : (rise + moonShift) % 1440));
            astronomy.put("moonset", clock(set < 0 ? -1 : (set + moonShift) % 1440));
            List<Object> hourly = new ArrayList<>();
            double max = -100, min = 100, sunHours = 0;
            for (int h = 0; h < 24; h++) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("time", String.valueOf(h * 100));
                Map<String, Object> values = hour(lat, lon, day, h, rise, set);
                entry.putAll(values);
                double t = Double.parseDouble((String) values.get("tempC"));
                max = Math.max(max, t);
                min = Math.min(min, t);
                sunHours += Double.parseDouble((String) values.get("chanceofsunshine")) / 100;
                hourly.add(entry);
            }
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("date", date.format(day.getTime()));
            w.put("astronomy", Collections.singletonList(astronomy));
            w.put("maxtempC", fmt(max));
            w.put("mintempC", fmt(min));
            w.put("sunHour", String.format(Locale.US, "%.1f", sunHours));
            // Total snow is always 0.0 here, even on days whose hours carry the snow codes 179,
            // 326, 332, 338 or 395, unlike the real service, which reports the forecast snowfall.
            w.put("totalSnow_cm", "0.0");
            w.put("hourly", hourly);
            weather.add(w);
            if (d == 0) {
                Calendar local = Calendar.getInstance(zone, Locale.US);
                Map<String, Object> current = new LinkedHashMap<>(hour(lat, lon, day, local.get(Calendar.HOUR_OF_DAY), rise, set));
                current.put("observation_time", clock(local.get(Calendar.HOUR_OF_DAY) * 60 + local.get(Calendar.MINUTE)));
                current.put("temp_C", current.remove("tempC"));
                data.put("current_condition", Collections.singletonList(current));
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        data.put("weather", weather);
        return Collections.singletonMap("data", data);
    }
}
