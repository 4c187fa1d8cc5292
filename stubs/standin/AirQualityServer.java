// Stand-in for the air-quality service that RetrofitClient calls (it can't be had here): a small
// HTTP server on 127.0.0.1 that answers feed/geo:{lat};{lng}/, feed/{area}/ and
// map/bounds/?latlng= in the JSON that CityFeed and MapBounds read. Stations sit on a 0.1 degree
// grid; a feed names the station nearest the asked position, and every reading is computed from
// the station's coordinates and the current hour (daily forecasts from the coordinates, the date
// and the season), so the same place and hour always read the same. Some stations have no
// current reading ("aqi":"-") and some measure no SO2. A request without a token gets
// {"status":"error"}; a path the service does not know gets 404. Start it and point the app at
// it with AirQualityServer.start() and RetrofitClient.setBaseUrl(server.baseUrl()).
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AirQualityServer extends LocalServer {
    /** grid step of the stations, in tenths of a degree */
    static final double STEP = 0.1;
    /** at most this many stations a side in one map/bounds reply */
    static final int MAX_SIDE = 12;
    static final Pattern STATION = Pattern.compile("station/(-?\\d+)/(-?\\d+)");

    private AirQualityServer() throws IOException {
    }

    public static AirQualityServer start() throws IOException {
        final AirQualityServer as = new AirQualityServer();
        as.server.start();
        return as;
    }

    /** Ends in "/", as Retrofit wants its base URL. */
    public String baseUrl() {
        return address() + "/";
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        // getPath decodes %2F and %3B, so an area reads as the station path it was made from
        String path = exchange.getRequestURI().getPath();
        Object body = null;
        if (path.equals("/map/bounds/") || path.equals("/map/bounds")) {
            body = tokenOk(q) ? bounds(q.get("latlng")) : error("Invalid key");
        } else if (path.startsWith("/feed/")) {
            String what = path.substring("/feed/".length());
            if (what.endsWith("/")) what = what.substring(0, what.length() - 1);
            if (!tokenOk(q)) {
                body = error("Invalid key");
            } else if (what.startsWith("geo:")) {
                body = geoFeed(what.substring("geo:".length()));
            } else {
                body = areaFeed(what);
            }
        }
        byte[] bytes = (body == null ? "Not Found: " + path : new Gson().toJson(body)).getBytes(StandardCharsets.UTF_8);
        send(exchange, body == null ? 404 : 200, body == null ? "text/plain; charset=UTF-8" : "application/json; charset=UTF-8", bytes);
    }

    static boolean tokenOk(Map<String, String> q) {
        return q.get("token") != null && !q.get("token").trim().isEmpty();
    }

    static Map<String, Object> error(String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", "error");
        map.put("data", message);
        return map;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", "ok");
        map.put("data", data);
        return map;
    }

    /** "lat;lng", each as Double.toString writes it */
    Object geoFeed(String latlng) {
        String[] ll = latlng.split(";");
        double lat, lng;
        try {
            lat = Double.parseDouble(ll[0].trim());
            lng = Double.parseDouble(ll[1].trim());
        } catch (RuntimeException e) {
            return error("Invalid geo position");
        }
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return error("Invalid geo position");
        }
        return ok(feed((int) Math.round(lat / STEP), (int) Math.round(lng / STEP)));
    }

    /** the area of a station page url: "station/{latIndex}/{lngIndex}" */
    Object areaFeed(String area) {
        Matcher m = STATION.matcher(area);
        if (!m.matches()) {
            return error("Unknown station");
        }
        int latIndex = Integer.parseInt(m.group(1));
        int lngIndex = Integer.parseInt(m.group(2));
        if (Math.abs(latIndex * STEP) > 90 || Math.abs(lngIndex * STEP) > 180) {
            return error("Unknown station");
        }
        return ok(feed(latIndex, lngIndex));
    }

    /** "lat1,lng1,lat2,lng2": two corners of the box in any order */
    Object bounds(String latlng) {
        double[] v = new double[4];
        try {
            String[] parts = latlng.split(",");
            for (int i = 0; i < 4; i++) v[i] = Double.parseDouble(parts[i].trim());
        } catch (RuntimeException e) {
            return error("Invalid bounds");
        }
        int lat0 = (int) Math.ceil(Math.min(v[0], v[2]) / STEP), lat1 = (int) Math.floor(Math.max(v[0], v[2]) / STEP);
        int lng0 = (int) Math.ceil(Math.min(v[1], v[3]) / STEP), lng1 = (int) Math.floor(Math.max(v[1], v[3]) / STEP);
        // a wide box shows every k-th station of the grid, so a reply stays small
        int k = Math.max(1, (int) Math.ceil(Math.max(lat1 - lat0 + 1, lng1 - lng0 + 1) / (double) MAX_SIDE));
        long hour = System.currentTimeMillis() / 3600000L;
        List<Object> stations = new ArrayList<>();
        for (int a = ceilTo(lat0, k); a <= lat1; a += k) {
            for (int b = ceilTo(lng0, k); b <= lng1; b += k) {
                if (Math.abs(a * STEP) > 90 || Math.abs(b * STEP) > 180) continue;
                Reading r = new Reading(a, b, hour);
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("lat", r.lat);
                s.put("lon", r.lng);
                s.put("uid", uid(a, b));
                s.put("aqi", r.aqi < 0 ? "-" : String.valueOf(r.aqi));
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("name", name(r.lat, r.lng));
                info.put("time", r.localTime(r.hourMillis));
                s.put("station", info);
                stations.add(s);
            }
        }
        return ok(stations);
    }

    static int ceilTo(int value, int k) {
        return (int) Math.ceil(value / (double) k) * k;
    }

    static int uid(int latIndex, int lngIndex) {
        return Math.abs((latIndex + 900) * 3601 + (lngIndex + 1800)) + 1;
    }

    static String name(double lat, double lng) {
        return String.format(Locale.US, "Station %.1f%s %.1f%s", Math.abs(lat), lat >= 0 ? "N" : "S", Math.abs(lng), lng >= 0 ? "E" : "W");
    }

    Map<String, Object> feed(int latIndex, int lngIndex) {
        Reading r = new Reading(latIndex, lngIndex, System.currentTimeMillis() / 3600000L);
        Map<String, Object> data = new LinkedHashMap<>();
        // aqi first: the app's converter rewrites a leading "aqi":"-"
        data.put("aqi", r.aqi < 0 ? "-" : (Object) r.aqi);
        data.put("idx", uid(latIndex, lngIndex));
        Map<String, Object> attribution = new LinkedHashMap<>();
        attribution.put("url", baseUrl());
        attribution.put("name", "Air quality stand-in network");
        data.put("attributions", Collections.singletonList(attribution));
        Map<String, Object> city = new LinkedHashMap<>();
        city.put("geo", new double[]{r.lat, r.lng});
        city.put("name", name(r.lat, r.lng));
        city.put("url", baseUrl() + "city/station/" + latIndex + "/" + lngIndex + "/");
        data.put("city", city);
        data.put("dominentpol", r.dominant);
        Map<String, Object> iaqi = new LinkedHashMap<>();
        for (Map.Entry<String, Double> e : r.values.entrySet()) {
            iaqi.put(e.getKey(), Collections.singletonMap("v", e.getValue()));
        }
        data.put("iaqi", iaqi);
        Map<String, Object> time = new LinkedHashMap<>();
        time.put("s", r.localTime(r.hourMillis));
        time.put("tz", r.offset());
        time.put("v", r.hourMillis / 1000);
        data.put("time", time);
        Map<String, Object> daily = new LinkedHashMap<>();
        daily.put("o3", r.days("o3"));
        daily.put("pm10", r.days("pm10"));
        daily.put("pm25", r.days("pm25"));
        daily.put("uvi", r.days("uvi"));
        data.put("forecast", Collections.singletonMap("daily", daily));
        return data;
    }

    /** A stable number in [0, 1) for a station and a slot. */
    static double noise(int latIndex, int lngIndex, long slot) {
        long h = (latIndex * 7919L + lngIndex) * 1000003L + slot;
        h ^= (h >>> 33);
        h *= 0xff51afd7ed558ccdL;
        h ^= (h >>> 33);
        h *= 0xc4ceb9fe1a85ec53L;
        h ^= (h >>> 33);
        return (h >>> 11) / (double) (1L << 53);
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    /** The readings of one station in one hour. */
    static final class Reading {
        final int latIndex, lngIndex;
        final double lat, lng;
        final long hourMillis;
        final int offsetMinutes;
        final Map<String, Double> values = new LinkedHashMap<>();
        final int aqi;
        final String dominant;

        Reading(int latIndex, int lngIndex, long hour) {
            this.latIndex = latIndex;
            this.lngIndex = lngIndex;
            lat = round1(latIndex * STEP);
            lng = round1(lngIndex * STEP);
            hourMillis = hour * 3600000L;
            offsetMinutes = (int) Math.round(lng / 15.0) * 60;
            // a station's level: busier toward the mid latitudes, then the hour's own swing
            double level = 0.35 + 0.45 * Math.cos(Math.toRadians(lat - 30)) * noise(latIndex, lngIndex, 1);
            double swing = 0.75 + 0.5 * noise(latIndex, lngIndex, hour);
            boolean hasReading = noise(latIndex, lngIndex, 2) >= 0.08;
            boolean hasSo2 = noise(latIndex, lngIndex, 3) >= 0.3;
            String best = null;
            double max = -1;
            if (hasReading) {
                double[] scale = {180, 120, 90, 60, 40, 20};
                String[] names = {"pm25", "pm10", "o3", "no2", "so2", "co"};
                for (int i = 0; i < names.length; i++) {
                    if (names[i].equals("so2") && !hasSo2) continue;
                    double v = round1(scale[i] * level * swing * (0.6 + 0.8 * noise(latIndex, lngIndex, hour * 16 + i)));
                    values.put(names[i], v);
                    if (v > max) {
                        max = v;
                        best = names[i];
                    }
                }
            }
            values.put("t", round1(28 - 0.45 * Math.abs(lat) + 8 * (noise(latIndex, lngIndex, hour * 16 + 10) - 0.5)));
            values.put("p", round1(1013 + 20 * (noise(latIndex, lngIndex, hour * 16 + 11) - 0.5)));
            values.put("w", round1(8 * noise(latIndex, lngIndex, hour * 16 + 12)));
            aqi = hasReading ? (int) Math.round(max) : -1;
            dominant = hasReading ? best : "";
        }

        TimeZone zone() {
            return new java.util.SimpleTimeZone(offsetMinutes * 60000, "GMT" + offset());
        }

        String offset() {
            int m = Math.abs(offsetMinutes);
            return String.format(Locale.US, "%s%02d:%02d", offsetMinutes < 0 ? "-" : "+", m / 60, m % 60);
        }

        String localTime(long millis) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            f.setTimeZone(zone());
            return f.format(millis);
        }

        /** yesterday to five days on, local dates: {avg, day, max, min} */
        List<Object> days(String element) {
            Calendar c = Calendar.getInstance(zone(), Locale.US);
            c.setTimeInMillis(hourMillis);
            c.add(Calendar.DAY_OF_MONTH, -1);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            f.setTimeZone(zone());
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                long dayNumber = c.getTimeInMillis() / 86400000L;
                double avg;
                if (element.equals("uvi")) {
                    // noon sun height by latitude and season, cut by the day's clouds
                    double declination = 23.44 * Math.sin(2 * Math.PI * (c.get(Calendar.DAY_OF_YEAR) - 81) / 365.0);
                    double height = Math.cos(Math.toRadians(lat - declination));
                    avg = Math.max(0, 12.5 * Math.pow(Math.max(0, height), 2) * (0.55 + 0.45 * noise(latIndex, lngIndex, dayNumber * 8 + 5)));
                } else {
                    double scale = element.equals("pm25") ? 160 : element.equals("pm10") ? 110 : 60;
                    avg = scale * (0.2 + 0.8 * noise(latIndex, lngIndex, dayNumber * 8 + element.length()))
                            * (0.5 + Math.cos(Math.toRadians(lat - 30)) * 0.5);
                }
                double spread = 0.15 + 0.35 * noise(latIndex, lngIndex, dayNumber * 8 + 7);
                Map<String, Object> day = new LinkedHashMap<>();
                day.put("avg", (int) Math.round(avg));
                day.put("day", f.format(c.getTime()));
                day.put("max", (int) Math.round(avg * (1 + spread)));
                day.put("min", (int) Math.round(avg * (1 - spread)));
                list.add(day);
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            return list;
        }
    }
}
