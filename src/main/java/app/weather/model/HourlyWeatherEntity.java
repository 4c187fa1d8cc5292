/*
 * Holds one hour of forecast for a city, with a public field for each column of the
 * HourlyWeatherEntity table; derivedValue has no column. Besides plain getters and setters, the
 * class offers three computed answers. getWeatherDescDisplay picks the description to show.
 * isDaytimeNow decides day or night, either from isDayTime or from the parent day's sunrise and
 * sunset found through LocationRepository. getDerivedValue caches a score built from four chance
 * fields, which DailyWeatherEntity.getPreferredHourly uses to rank the hours of a day.
 */
package app.weather.model;

import android.text.TextUtils;

import app.weather.support.LocationRepository;
import app.weather.support.WeatherUpdater;
import app.weather.util.UnitFormatter;

public class HourlyWeatherEntity {
    public int databaseId;
    public long lastUpdateTime;
    /**
     * isDaytimeNow uses this as the key for LocationRepository.findLocationById.
     */
    public int cityEntityId;
    /**
     * isDaytimeNow uses this to find the parent day, through findDailyById on the WeatherUpdater
     * it found.
     */
    public int dailyWeatherEntityId;
    public int hourlyWeatherEntityId;
    public long timeTimeStamp;
    public double tempC;
    public double windSpeedKmh;
    public double windDirDegree;
    public String windDir16Point;
    public int weatherCode;
    public String weatherDesc;
    public String weatherDescLocalized;
    public double precipitationMm;
    public double humidity;
    public double visibilityKm;
    public double pressureHpa;
    public double cloudCover;
    public double heatIndexC;
    public double dewPointC;
    public double windChillC;
    public double windGustKmh;
    public double feelsLikeC;
    public double chanceOfRain;
    public double chanceOfWindy;
    public double chanceOfFrost;
    public double chanceOfOvercast;
    public double chanceOfHighTemp;
    public double chanceOfFog;
    public double chanceOfSnow;
    public double chanceOfThunder;
    /**
     * A double here and REAL in the table, unlike the int used in CurrentWeatherEntity and
     * DailyWeatherEntity.
     */
    public double uvIndex;
    public double chanceOfRemdry;
    public double chanceOfSunshine;

    /**
     * Values 0 and 1 answer isDaytimeNow directly. Any other value makes it compare the clock with
     * the day's sunrise and sunset.
     */
    public int isDayTime;

    /**
     * -1 marks a score that has not been computed yet. The chance setters do not reset it, so
     * chances set after the first getDerivedValue call are not reflected.
     */
    public double derivedValue = -1;

    /**
     * Leaves every field at 0 or null, except derivedValue, which starts at -1.
     */
    public HourlyWeatherEntity() {
    }

    public double getChanceOfRemdry() {
        return chanceOfRemdry;
    }

    public double getVisibilityKm() {
        return visibilityKm;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    /**
     * Shows the localized description unless it is null or empty; otherwise it shows the raw
     * description, which may itself be null.
     */
    public String getWeatherDescDisplay() {
        return TextUtils.isEmpty(weatherDescLocalized) ? weatherDesc : weatherDescLocalized;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    public String getWeatherDescLocalized() {
        return weatherDescLocalized;
    }

    public double getWindChillC() {
        return windChillC;
    }

    public String getWindDir16Point() {
        return windDir16Point;
    }

    public double getWindDirDegree() {
        return windDirDegree;
    }

    public double getWindGustKmh() {
        return windGustKmh;
    }

    public double getWindSpeedKmh() {
        return windSpeedKmh;
    }

    /**
     * Any lookup that finds nothing answers true, so an hour whose location or day cannot be found
     * counts as daytime.
     */
    public boolean isDaytimeNow() {
        if (isDayTime == 0) {
            return false;
        }

        if (isDayTime == 1) {
            return true;
        }

        boolean rt = true;

        // findLocationById is consulted on every call, so the answer follows whatever the
        // repository holds at that moment.
        WeatherUpdater weatherUpdater = LocationRepository.findLocationById(cityEntityId);
        if (null == weatherUpdater) {
            return true;
        }

        DailyWeatherEntity dailyWeatherEntity = weatherUpdater.findDailyById(dailyWeatherEntityId);
        if (null == dailyWeatherEntity) {
            return true;
        }

        // Compares epoch milliseconds from System.currentTimeMillis with the stored sunrise and
        // sunset, so those stamps must be in the same unit. Both ends count as day. Example: with
        // sunrise 1000 and sunset 5000, the answer is true at 5000 and false at 5001.
        long currentTime = System.currentTimeMillis();
        long sunriseTime = dailyWeatherEntity.getSunriseTimeStamp();
        long sunsetTime = dailyWeatherEntity.getSunsetTimeStamp();
        rt = currentTime >= sunriseTime && currentTime <= sunsetTime;


        return rt;
    }

    public void setChanceOfFog(double chanceOfFog) {
        this.chanceOfFog = chanceOfFog;
    }

    public void setChanceOfFrost(double chanceOfFrost) {
        this.chanceOfFrost = chanceOfFrost;
    }

    public void setChanceOfHighTemp(double chanceOfHighTemp) {
        this.chanceOfHighTemp = chanceOfHighTemp;
    }

    public void setChanceOfOvercast(double chanceOfOvercast) {
        this.chanceOfOvercast = chanceOfOvercast;
    }

    public void setChanceOfRain(double chanceOfRain) {
        this.chanceOfRain = chanceOfRain;
    }

    public void setChanceOfSunshine(double chanceOfSunshine) {
        this.chanceOfSunshine = chanceOfSunshine;
    }

    public void setChanceOfSnow(double chanceOfSnow) {
        this.chanceOfSnow = chanceOfSnow;
    }

    public void setUvIndex(double uvIndex) {
        this.uvIndex = uvIndex;
    }

    public void setChanceOfThunder(double chanceOfThunder) {
        this.chanceOfThunder = chanceOfThunder;
    }

    public void setChanceOfWindy(double chanceOfWindy) {
        this.chanceOfWindy = chanceOfWindy;
    }

    public void setCityEntityId(int cityEntityId) {
        this.cityEntityId = cityEntityId;
    }

    public void setCloudCover(double cloudCover) {
        this.cloudCover = cloudCover;
    }

    public void setDailyWeatherEntityId(int dailyWeatherEntityId) {
        this.dailyWeatherEntityId = dailyWeatherEntityId;
    }

    public void setDatabaseId(int databaseId) {
        this.databaseId = databaseId;
    }

    public double getChanceOfFog() {
        return chanceOfFog;
    }

    public double getChanceOfFrost() {
        return chanceOfFrost;
    }

    public double getChanceOfHighTemp() {
        return chanceOfHighTemp;
    }

    public double getChanceOfOvercast() {
        return chanceOfOvercast;
    }

    public double getChanceOfRain() {
        return chanceOfRain;
    }

    public double getChanceOfSunshine() {
        return chanceOfSunshine;
    }

    public double getChanceOfSnow() {
        return chanceOfSnow;
    }

    public double getUvIndex() {
        return uvIndex;
    }

    public double getChanceOfThunder() {
        return chanceOfThunder;
    }

    public double getChanceOfWindy() {
        return chanceOfWindy;
    }

    public int getCityEntityId() {
        return cityEntityId;
    }

    public double getCloudCover() {
        return cloudCover;
    }

    public int getDailyWeatherEntityId() {
        return dailyWeatherEntityId;
    }

    public int getDatabaseId() {
        return databaseId;
    }

    /**
     * Returns the raw flag, which may be neither 0 nor 1; isDaytimeNow gives the resolved answer.
     */
    public int getIsDayTime() {
        return isDayTime;
    }

    public double getDewPointC() {
        return dewPointC;
    }

    public double getFeelsLikeC() {
        return feelsLikeC;
    }

    /**
     * Compute derived value.
     */
    public double getDerivedValue() {
        // From the second call on, the cached value is reused. A result of exactly -1 cannot be
        // told apart from the marker, so it is recomputed on every call.
        if (derivedValue == -1d) {
            // Takes whatever UnitFormatter.maxOf yields for the rain, thunder, snow and frost
            // chances; the other chance fields play no part. Example: if it yields 30,
            // getPreferredHourly treats the hour as eligible, since 30 is at least 10.
            derivedValue = UnitFormatter.maxOf(chanceOfRain, chanceOfThunder, chanceOfSnow, chanceOfFrost);
        }

        return derivedValue;
    }

    public double getHeatIndexC() {
        return heatIndexC;
    }

    public int getHourlyWeatherEntityId() {
        return hourlyWeatherEntityId;
    }

    public double getHumidity() {
        return humidity;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public double getPrecipitationMm() {
        return precipitationMm;
    }

    public double getPressureHpa() {
        return pressureHpa;
    }

    public double getTempC() {
        return tempC;
    }

    public long getTimeTimeStamp() {
        return timeTimeStamp;
    }

    public void setIsDayTime(int isDayTime) {
        this.isDayTime = isDayTime;
    }

    public void setDewPointC(double dewPointC) {
        this.dewPointC = dewPointC;
    }

    public void setFeelsLikeC(double feelsLikeC) {
        this.feelsLikeC = feelsLikeC;
    }

    public void setHeatIndexC(double heatIndexC) {
        this.heatIndexC = heatIndexC;
    }

    public void setHourlyWeatherEntityId(int hourlyWeatherEntityId) {
        this.hourlyWeatherEntityId = hourlyWeatherEntityId;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setPrecipitationMm(double precipitationMm) {
        this.precipitationMm = precipitationMm;
    }

    public void setPressureHpa(double pressureHpa) {
        this.pressureHpa = pressureHpa;
    }

    public void setTempC(double tempC) {
        this.tempC = tempC;
    }

    public void setTimeTimeStamp(long timeTimeStamp) {
        this.timeTimeStamp = timeTimeStamp;
    }

    public void setChanceOfRemdry(double chanceOfRemdry) {
        this.chanceOfRemdry = chanceOfRemdry;
    }

    public void setVisibilityKm(double visibilityKm) {
        this.visibilityKm = visibilityKm;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setWeatherDesc(String weatherDesc) {
        this.weatherDesc = weatherDesc;
    }

    public void setWeatherDescLocalized(String weatherDescLocalized) {
        this.weatherDescLocalized = weatherDescLocalized;
    }

    public void setWindChillC(double windChillC) {
        this.windChillC = windChillC;
    }

    public void setWindDir16Point(String windDir16Point) {
        this.windDir16Point = windDir16Point;
    }

    public void setWindDirDegree(double windDirDegree) {
        this.windDirDegree = windDirDegree;
    }

    public void setWindGustKmh(double windGustKmh) {
        this.windGustKmh = windGustKmh;
    }

    public void setWindSpeedKmh(double windSpeedKmh) {
        this.windSpeedKmh = windSpeedKmh;
    }
}
