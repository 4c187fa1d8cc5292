/*
 * Holds one saved city: its coordinates, names and sort position, the ids of its latest current,
 * daily and hourly weather records, and a UTC offset in hours. getTimeZone builds a fixed-offset
 * TimeZone from that offset and caches it in timeZone. The CityEntity table in
 * WeatherDatabaseHelper has a column of the same name for each field, with two exceptions:
 * extraField1 to extraField4 are stored in field1 to field4, and timeZone has no column.
 * setUtcOffset and getTimeZone share the object's monitor, so a zone built after an offset change
 * through setUtcOffset reflects the new offset.
 */
package app.weather.model;

import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;

public class CityEntity {
    public int databaseId;
    public int cityEntityId;
    public double lat;
    public double lon;
    public long lastUpdateTime;
    public int lastCurrentWeatherEntityId;
    public int lastDailyWeatherEntityId;
    public int lastHourlyWeatherEntityId;
    public boolean isLocatedCity;
    /**
     * New entities sort at 100 until setSort assigns another value.
     */
    public int sort = 100;

    public String cityNameOrigin;
    public String cityNameRenamed;
    public String cityCountryName;
    public String cityRegionName;

    public double utcOffset;
    /**
     * Null means the zone has not yet been built from the current utcOffset. Change utcOffset only
     * through setUtcOffset, because a direct write to the public field leaves an earlier zone
     * cached.
     */
    public TimeZone timeZone = null;
    public String extraField1;
    public String extraField2;
    public String extraField3;
    public String extraField4;

    public CityEntity() {
    }

    public void setDatabaseId(int databaseId) {
        this.databaseId = databaseId;
    }

    public void setExtraField1(String extraField1) {
        this.extraField1 = extraField1;
    }

    public void setExtraField2(String extraField2) {
        this.extraField2 = extraField2;
    }

    public void setExtraField3(String extraField3) {
        this.extraField3 = extraField3;
    }

    public void setExtraField4(String extraField4) {
        this.extraField4 = extraField4;
    }

    public void setLastCurrentWeatherEntityId(int lastCurrentWeatherEntityId) {
        this.lastCurrentWeatherEntityId = lastCurrentWeatherEntityId;
    }

    public void setLastDailyWeatherEntityId(int lastDailyWeatherEntityId) {
        this.lastDailyWeatherEntityId = lastDailyWeatherEntityId;
    }

    public void setLastHourlyWeatherEntityId(int lastHourlyWeatherEntityId) {
        this.lastHourlyWeatherEntityId = lastHourlyWeatherEntityId;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setIsLocatedCity(boolean isLocatedCity) {
        this.isLocatedCity = isLocatedCity;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public synchronized void setUtcOffset(double utcOffset) {
        this.utcOffset = utcOffset;

        timeZone = null;
    }

    public String getCityCountryName() {
        return cityCountryName;
    }

    public int getCityEntityId() {
        return cityEntityId;
    }

    /**
     * Returns the renamed name unless it is null or empty; otherwise it returns the original name,
     * which may itself be null.
     */
    public String getDisplayName() {
        String rt;

        if (TextUtils.isEmpty(cityNameRenamed)) {
            rt = cityNameOrigin;
        } else {
            rt = cityNameRenamed;
        }

        return rt;
    }

    public String getCityNameOrigin() {
        return cityNameOrigin;
    }

    public String getCityNameRenamed() {
        return cityNameRenamed;
    }

    public String getCityRegionName() {
        return cityRegionName;
    }

    public int getDatabaseId() {
        return databaseId;
    }

    public String getExtraField1() {
        return extraField1;
    }

    public String getExtraField2() {
        return extraField2;
    }

    public String getExtraField3() {
        return extraField3;
    }

    public String getExtraField4() {
        return extraField4;
    }

    public int getLastCurrentWeatherEntityId() {
        return lastCurrentWeatherEntityId;
    }

    public int getLastDailyWeatherEntityId() {
        return lastDailyWeatherEntityId;
    }

    public int getLastHourlyWeatherEntityId() {
        return lastHourlyWeatherEntityId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Splits the absolute offset into whole hours and minutes, where the minutes are the
     * fractional part times 60, truncated. It then prefixes GMT and the sign. Example: -5.5 gives
     * 5 and 30, so the id is GMT-05:30; 5.75 gives 5 and 45, so the id is GMT+05:45.
     */
    public synchronized TimeZone getTimeZone() {
        if (timeZone != null) {
            return timeZone;
        }

        double targetOffset = utcOffset >= 0d ? utcOffset : -utcOffset;
        int offsetHours = (int) (targetOffset);
        int offsetMinutes = (int) ((targetOffset - offsetHours) * 60);
        String utcId = String.format(Locale.US, "%02d:%02d", offsetHours, offsetMinutes);

        // The sign comes from utcOffset itself, so an offset of zero yields GMT+00:00.
        timeZone = TimeZone.getTimeZone("GMT" + (utcOffset >= 0d ? "+" + utcId : "-" + utcId));
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }

        return timeZone;
    }

    public double getUtcOffset() {
        return utcOffset;
    }

    public boolean isLocatedCity() {
        return isLocatedCity;
    }

    public void setCityCountryName(String cityCountryName) {
        this.cityCountryName = cityCountryName;
    }

    public void setCityEntityId(int cityEntityId) {
        this.cityEntityId = cityEntityId;
    }

    public void setCityNameOrigin(String cityNameOrigin) {
        this.cityNameOrigin = cityNameOrigin;
    }

    public void setCityNameRenamed(String cityNameRenamed) {
        this.cityNameRenamed = cityNameRenamed;
    }

    public void setCityRegionName(String cityRegionName) {
        this.cityRegionName = cityRegionName;
    }
}
