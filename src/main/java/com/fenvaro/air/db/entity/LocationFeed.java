/*
 * Maps the single LOCATION_FEED_TABLE row of a city and builds it from a feed reply. create copies
 * the station id, AQI, dominant pollutant, city name, url and position, nine individual readings,
 * the reading time and zone, and the first attribution. A reading missing from the reply becomes
 * NO_VALUE. create leaves city_id, last_update_time and time_v_daily at zero, so the caller sets
 * them. getUrlAreaString later turns the stored url into the area path used for further requests.
 */
package com.fenvaro.air.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.fenvaro.air.bean.CityFeed;

import java.util.List;

/**
 * The current air reading of one saved city, one row per city_id in LOCATION_FEED_TABLE.
 * aqi is -1 when the station gave none; a pollutant the station does not measure holds
 * NO_VALUE. time_v_daily is when the daily rows of the city were last fetched (ms).
 */
@Entity(tableName = "LOCATION_FEED_TABLE")
public class LocationFeed {

    /**
     * Stored for a pollutant missing from the reply; the screen shows it as "-".
     */
    public static final double NO_VALUE = -43180;

    /**
     * This is the primary key and is not generated, so each city keeps one row. It must be set by
     * the caller, because create leaves it at 0.
     */
    @PrimaryKey
    @ColumnInfo(name = "city_id")
    private int cityId;

    /**
     * The station index from the reply's idx field.
     */
    @ColumnInfo(name = "feed_id")
    private int feedId;

    @ColumnInfo(name = "last_update_time")
    private long lastUpdateTime;

    @ColumnInfo(name = "aqi")
    private int aqi;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "lat")
    private double lat;

    @ColumnInfo(name = "lng")
    private double lng;

    /**
     * The dominant pollutant, copied from the reply's dominentpol field.
     */
    @ColumnInfo(name = "pol")
    private String pol;

    @ColumnInfo(name = "co")
    private double co;

    @ColumnInfo(name = "no2")
    private double no2;

    @ColumnInfo(name = "o3")
    private double o3;

    @ColumnInfo(name = "pressure")
    private double pressure;

    @ColumnInfo(name = "pm25")
    private double pm25;

    @ColumnInfo(name = "pm10")
    private double pm10;

    @ColumnInfo(name = "so2")
    private double so2;

    @ColumnInfo(name = "temp")
    private double temp;

    @ColumnInfo(name = "wind")
    private double wind;

    @ColumnInfo(name = "time_s")
    private String time_s;

    /**
     * The reply's numeric reading time. time_s holds the same moment as the reply's text.
     */
    @ColumnInfo(name = "time_v")
    private double time_v;

    /**
     * create never sets this field, so a freshly built row holds 0 here.
     */
    @ColumnInfo(name = "time_v_daily")
    private double time_v_daily;

    /**
     * Holds a "GMT±hh:mm" id when the reply gave an offset, and otherwise the reply's string
     * unchanged. AirElement uses it to place each forecast day.
     */
    @ColumnInfo(name = "tz")
    private String tz;

    @ColumnInfo(name = "url")
    private String url;

    /**
     * This and environment both come from the first attribution of the reply only.
     */
    @ColumnInfo(name = "environment_url")
    private String environment_url;

    @ColumnInfo(name = "environment")
    private String environment;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getFeedId() {
        return feedId;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getAqi() {
        return aqi;
    }

    public void setAqi(int aqi) {
        this.aqi = aqi;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getPol() {
        return pol;
    }

    public void setPol(String pol) {
        this.pol = pol;
    }

    public double getCo() {
        return co;
    }

    public void setCo(double co) {
        this.co = co;
    }

    public double getNo2() {
        return no2;
    }

    public void setNo2(double no2) {
        this.no2 = no2;
    }

    public double getO3() {
        return o3;
    }

    public void setO3(double o3) {
        this.o3 = o3;
    }

    public double getPressure() {
        return pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public double getPm25() {
        return pm25;
    }

    public void setPm25(double pm25) {
        this.pm25 = pm25;
    }

    public double getPm10() {
        return pm10;
    }

    public void setPm10(double pm10) {
        this.pm10 = pm10;
    }

    public double getSo2() {
        return so2;
    }

    public void setSo2(double so2) {
        this.so2 = so2;
    }

    public double getTemp() {
        return temp;
    }

    public void setTemp(double temp) {
        this.temp = temp;
    }

    public double getWind() {
        return wind;
    }

    public void setWind(double wind) {
        this.wind = wind;
    }

    public String getTime_s() {
        return time_s;
    }

    public void setTime_s(String time_s) {
        this.time_s = time_s;
    }

    public double getTime_v() {
        return time_v;
    }

    public void setTime_v(double time_v) {
        this.time_v = time_v;
    }

    public double getTime_v_daily() {
        return time_v_daily;
    }

    public void setTime_v_daily(double time_v_daily) {
        this.time_v_daily = time_v_daily;
    }

    public String getTz() {
        return tz;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEnvironment_url() {
        return environment_url;
    }

    public void setEnvironment_url(String environment_url) {
        this.environment_url = environment_url;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    /**
     * Builds a row from a feed reply. Null for no reply or a reply whose status is not "ok".
     * city_id, name and last_update_time are left for the caller to set.
     */
    public static LocationFeed create(CityFeed cityFeed) {
        // Without status "ok" there is no usable data, so no row is built.
        if (cityFeed == null || !cityFeed.isOk()) {
            return null;
        }
        CityFeed.Data data = cityFeed.getData();
        LocationFeed feed = new LocationFeed();
        feed.setFeedId(data.getIdx());
        feed.setAqi(data.getAqi());
        feed.setPol(data.getDominentpol());

        CityFeed.City city = data.getCity();
        if (city != null) {
            feed.setName(city.getName());
            feed.setUrl(city.getUrl());
            double[] geo = city.getGeo();
            // geo is read as [lat, lng]. A missing or shorter array leaves both at 0.
            if (geo != null && geo.length >= 2) {
                feed.setLat(geo[0]);
                feed.setLng(geo[1]);
            }
        }

        CityFeed.Iaqi iaqi = data.getIaqi();
        // An empty Iaqi is used when the reply has none, so the nine reads below need no null
        // checks.
        if (iaqi == null) {
            iaqi = new CityFeed.Iaqi();
        }
        feed.setPm25(valueOf(iaqi.getPm25()));
        feed.setPm10(valueOf(iaqi.getPm10()));
        feed.setSo2(valueOf(iaqi.getSo2()));
        feed.setNo2(valueOf(iaqi.getNo2()));
        feed.setO3(valueOf(iaqi.getO3()));
        feed.setCo(valueOf(iaqi.getCo()));
        // The reply's p, t and w readings fill pressure, temp and wind.
        feed.setPressure(valueOf(iaqi.getP()));
        feed.setTemp(valueOf(iaqi.getT()));
        feed.setWind(valueOf(iaqi.getW()));

        CityFeed.Time time = data.getTime();
        if (time != null) {
            feed.setTime_s(time.getS());
            feed.setTime_v(time.getV());
            // An offset is stored as a zone id. For example "-05:00" becomes "GMT-05:00".
            feed.setTz(toZoneId(time.getTz()));
        }

        List<CityFeed.Attribution> attributions = data.getAttributions();
        // Only the first attribution is used. An empty list, or a null first entry, leaves
        // environment and environment_url null.
        if (attributions != null && !attributions.isEmpty() && attributions.get(0) != null) {
            feed.setEnvironment(attributions.get(0).getName());
            feed.setEnvironment_url(attributions.get(0).getUrl());
        }
        return feed;
    }

    private static double valueOf(CityFeed.Value value) {
        // A missing reading becomes NO_VALUE rather than 0, so a real reading of 0 stays distinct
        // from an absent one.
        return value == null ? NO_VALUE : value.getV();
    }

    /**
     * The reply gives an offset such as "+08:00"; TimeZone needs "GMT+08:00".
     */
    private static String toZoneId(String tz) {
        // Only strings that start with a sign are prefixed. A named zone or null passes through
        // unchanged.
        if (tz != null && (tz.startsWith("+") || tz.startsWith("-"))) {
            return "GMT" + tz;
        }
        return tz;
    }

    /**
     * The station's area path taken from its page url, e.g. ".../city/china/beijing/" gives
     * "china/beijing": the {area} of feed/{area}/ and the city of the web widget. "" without url.
     */
    @NonNull
    public String getUrlAreaString() {
        if (url == null) {
            return "";
        }
        String area = url;
        int scheme = area.indexOf("://");
        if (scheme >= 0) {
            int pathStart = area.indexOf('/', scheme + 3);
            // A url with a host but no path after it gives "".
            area = pathStart >= 0 ? area.substring(pathStart) : "";
        }
        // A url without "://" is treated as a path, so it skips straight to this slash stripping.
        while (area.startsWith("/")) {
            area = area.substring(1);
        }
        if (area.startsWith("city/")) {
            area = area.substring("city/".length());
        }
        while (area.endsWith("/")) {
            area = area.substring(0, area.length() - 1);
        }
        return area;
    }
}
