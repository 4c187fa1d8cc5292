package app.weather.model;

/**
 * Holds one location lookup result: coordinates, names and a time zone id string. name has no
 * setter and can only be assigned through the public field.
 */
public class CityLocation {
    public double latitude;
    public double longitude;
    public String name;
    public String country;
    public String region;
    public String displayName;
    public String timezoneId;

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public String getName() {
        return name;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getDisplayName() {
        return displayName;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
