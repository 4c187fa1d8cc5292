/*
 * Holds one current-weather observation for a city, with one public field for each column of the
 * CurrentWeatherEntity table in WeatherDatabaseHelper. The fields follow the same order as the
 * columns and use matching kinds: int and long for INTEGER, double for REAL and String for
 * nullable TEXT. Each field has a plain getter and setter that store and return the value as
 * given, with no checks and no locking. All fields are public as well.
 */
package app.weather.model;

public class CurrentWeatherEntity {
    /**
     * Corresponds to the table's AUTOINCREMENT primary key; it keeps the Java default of 0 until a
     * value is set.
     */
    public int databaseId;
    public long lastUpdateTime;
    public int cityEntityId;

    /**
     * This is a separate NOT NULL integer column from databaseId, so the two values can differ for
     * the same row.
     */
    public int currentWeatherEntityId;
    public long observationTime;
    public double tempC;
    public int weatherCode;
    /**
     * Both descriptions may be null, since their columns allow NULL. Unlike HourlyWeatherEntity,
     * this class has no helper that chooses between them, so that choice is left to callers.
     */
    public String weatherDesc;
    public String weatherDescLocalized;
    public double windSpeedKmh;
    public double windDirDegree;
    public String windDir16Point;
    public double precipitationMm;
    public double humidity;
    public double visibilityKm;
    public double pressureHpa;
    public double cloudCover;
    public double feelsLikeC;
    /**
     * Kept as an int to match the INTEGER column, while HourlyWeatherEntity stores uvIndex as a
     * double.
     */
    public int uvIndex;

    /**
     * Leaves every number at 0 and every string at null until set.
     */
    public CurrentWeatherEntity() {
    }

    public void setObservationTime(long observationTime) {
        this.observationTime = observationTime;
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

    public void setUvIndex(int uvIndex) {
        this.uvIndex = uvIndex;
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

    public void setWindDir16Point(String windDir16Point) {
        this.windDir16Point = windDir16Point;
    }

    public void setWindDirDegree(double windDirDegree) {
        this.windDirDegree = windDirDegree;
    }

    public void setWindSpeedKmh(double windSpeedKmh) {
        this.windSpeedKmh = windSpeedKmh;
    }

    public int getCityEntityId() {
        return cityEntityId;
    }

    public double getCloudCover() {
        return cloudCover;
    }

    public int getCurrentWeatherEntityId() {
        return currentWeatherEntityId;
    }

    public int getDatabaseId() {
        return databaseId;
    }

    public double getFeelsLikeC() {
        return feelsLikeC;
    }

    public double getHumidity() {
        return humidity;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public long getObservationTime() {
        return observationTime;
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

    public int getUvIndex() {
        return uvIndex;
    }

    public double getVisibilityKm() {
        return visibilityKm;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    public String getWeatherDescLocalized() {
        return weatherDescLocalized;
    }

    public String getWindDir16Point() {
        return windDir16Point;
    }

    public double getWindDirDegree() {
        return windDirDegree;
    }

    public double getWindSpeedKmh() {
        return windSpeedKmh;
    }

    public void setCityEntityId(int cityEntityId) {
        this.cityEntityId = cityEntityId;
    }

    public void setCloudCover(double cloudCover) {
        this.cloudCover = cloudCover;
    }

    public void setCurrentWeatherEntityId(int currentWeatherEntityId) {
        this.currentWeatherEntityId = currentWeatherEntityId;
    }

    public void setDatabaseId(int databaseId) {
        this.databaseId = databaseId;
    }

    public void setFeelsLikeC(double feelsLikeC) {
        this.feelsLikeC = feelsLikeC;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
