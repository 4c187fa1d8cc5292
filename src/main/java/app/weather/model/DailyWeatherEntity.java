/*
 * Holds one day's forecast for a city, with a public field for each column of the
 * DailyWeatherEntity table. It also holds an in-memory list of that day's hourly entries, which
 * has no column in that table. The object's monitor guards both the list and the preferredHourly
 * cache. setHourlyWeatherEntityList copies entries in and clears the cache, and
 * getHourlyWeatherEntityList hands out a copy. getPreferredHourly picks and caches the hour with
 * the highest derived value from HourlyWeatherEntity.
 */
package app.weather.model;

import java.util.ArrayList;
import java.util.List;

public class DailyWeatherEntity {
    public int databaseId;
    public long lastUpdateTime;
    public int cityEntityId;

    public int dailyWeatherEntityId;
    public long dateTimeStamp;
    public long sunriseTimeStamp;
    public long sunsetTimeStamp;
    public long moonriseTimeStamp;
    public long moonsetTimeStamp;
    public String dateString;
    public String sunriseString;
    public String sunsetString;
    public String moonriseString;
    public String moonsetString;
    public double maxTempC;
    public double minTempC;
    public double snowFallCm;
    public double sunHour;
    public int uvIndex;

    /**
     * The list is final and changed only inside synchronized methods; 24 is just its starting
     * capacity, not a limit.
     */
    public final ArrayList<HourlyWeatherEntity> hourlyWeatherEntityList = new ArrayList<>(24);

    /**
     * Null means no hour has been picked yet for the current list, or that the last attempt to
     * pick one threw.
     */
    public HourlyWeatherEntity preferredHourly;

    public DailyWeatherEntity() {
    }

    public synchronized void setHourlyWeatherEntityList(List<HourlyWeatherEntity> hourlyList) {
        // Clearing the cache makes the next getPreferredHourly choose again from the new list. A
        // null argument leaves the list empty.
        hourlyWeatherEntityList.clear();
        preferredHourly = null;
        if (hourlyList != null) {
            hourlyWeatherEntityList.addAll(hourlyList);
        }

        if (null == hourlyList || hourlyList.isEmpty()) {
            IllegalStateException ex = new IllegalStateException("hourlyWeatherEntityList is null or empty");
        }
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMaxTempC(double maxTempC) {
        this.maxTempC = maxTempC;
    }

    public void setMinTempC(double minTempC) {
        this.minTempC = minTempC;
    }

    public void setMoonriseString(String moonriseString) {
        this.moonriseString = moonriseString;
    }

    public void setMoonriseTimeStamp(long moonriseTimeStamp) {
        this.moonriseTimeStamp = moonriseTimeStamp;
    }

    public void setMoonsetString(String moonsetString) {
        this.moonsetString = moonsetString;
    }

    public void setMoonsetTimeStamp(long moonsetTimeStamp) {
        this.moonsetTimeStamp = moonsetTimeStamp;
    }

    public void setSnowFallCm(double snowFallCm) {
        this.snowFallCm = snowFallCm;
    }

    public void setSunHour(double sunHour) {
        this.sunHour = sunHour;
    }

    public void setSunriseString(String sunriseString) {
        this.sunriseString = sunriseString;
    }

    public void setSunriseTimeStamp(long sunriseTimeStamp) {
        this.sunriseTimeStamp = sunriseTimeStamp;
    }

    public void setSunsetString(String sunsetString) {
        this.sunsetString = sunsetString;
    }

    public void setSunsetTimeStamp(long sunsetTimeStamp) {
        this.sunsetTimeStamp = sunsetTimeStamp;
    }

    public void setUvIndex(int uvIndex) {
        this.uvIndex = uvIndex;
    }

    public int getCityEntityId() {
        return cityEntityId;
    }

    public int getDailyWeatherEntityId() {
        return dailyWeatherEntityId;
    }

    public int getDatabaseId() {
        return databaseId;
    }

    public String getDateString() {
        return dateString;
    }

    public long getDateTimeStamp() {
        return dateTimeStamp;
    }

    /**
     * Returns a copy, so callers can iterate or change it without holding this object's lock and
     * without altering the stored list.
     */
    public synchronized ArrayList<HourlyWeatherEntity> getHourlyWeatherEntityList() {
        return new ArrayList<>(hourlyWeatherEntityList);
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public double getMaxTempC() {
        return maxTempC;
    }

    public double getMinTempC() {
        return minTempC;
    }

    public String getMoonriseString() {
        return moonriseString;
    }

    public long getMoonriseTimeStamp() {
        return moonriseTimeStamp;
    }

    public String getMoonsetString() {
        return moonsetString;
    }

    public long getMoonsetTimeStamp() {
        return moonsetTimeStamp;
    }

    /**
     * Starts from the entry at index 12. It replaces that choice with any entry whose derived
     * value is at least 10 and strictly greater than the best so far. Example: index 12 scores 5,
     * an hour scores 40 and a later one 60, so the best goes 5, then 40, then 60 and the 60 entry
     * is kept. If every value is below 10, the entry at index 12 is returned.
     */
    public synchronized HourlyWeatherEntity getPreferredHourly() {
        if (null == preferredHourly) {
            try {
                ArrayList<HourlyWeatherEntity> hourlies = getHourlyWeatherEntityList();
                // With fewer than 13 entries this throws IndexOutOfBoundsException, which the
                // catch swallows. null is then returned, and the pick is tried again on the next
                // call.
                HourlyWeatherEntity selectedHourly = hourlies.get(12);
                double maxVal = selectedHourly.getDerivedValue();
                for (HourlyWeatherEntity entity : hourlies) {
                    if (entity.getDerivedValue() < 10d) {
                        continue;
                    }

                    // The strict comparison keeps the earlier entry when two values tie.
                    if (entity.getDerivedValue() > maxVal) {
                        selectedHourly = entity;
                        maxVal = selectedHourly.getDerivedValue();
                    }
                }

                preferredHourly = selectedHourly;
            } catch (Throwable ex) {
                //ignore and return null
            }
        }

        return preferredHourly;
    }

    public double getSnowFallCm() {
        return snowFallCm;
    }

    public double getSunHour() {
        return sunHour;
    }

    public String getSunriseString() {
        return sunriseString;
    }

    public long getSunriseTimeStamp() {
        return sunriseTimeStamp;
    }

    public String getSunsetString() {
        return sunsetString;
    }

    public long getSunsetTimeStamp() {
        return sunsetTimeStamp;
    }

    @Deprecated
    public int getUvIndex() {
        return uvIndex;
    }

    public void setCityEntityId(int cityEntityId) {
        this.cityEntityId = cityEntityId;
    }

    public void setDailyWeatherEntityId(int dailyWeatherEntityId) {
        this.dailyWeatherEntityId = dailyWeatherEntityId;
    }

    public void setDatabaseId(int databaseId) {
        this.databaseId = databaseId;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public void setDateTimeStamp(long dateTimeStamp) {
        this.dateTimeStamp = dateTimeStamp;
    }
}
