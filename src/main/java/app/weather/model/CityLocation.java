package app.weather.model;

/**
 * Holds one location lookup result: coordinates, the names of the city, its region and its
 * country, and the country's code. name has no setter and can only be assigned through the public
 * field.
 */
public class CityLocation {
    public double latitude;
    public double longitude;
    public String name;
    public String cityName;
    public String countryName;
    public String countryCode;
    public String regionName;

    public String getCountryName() {
        return countryName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getName() {
        return name;
    }

    public String getRegionName() {
        return regionName;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
