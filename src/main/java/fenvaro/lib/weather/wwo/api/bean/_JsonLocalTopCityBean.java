/*
 * Flat JSON model of one city record with its region, country, admin area and time zone details,
 * plus dataLang.
 */
package fenvaro.lib.weather.wwo.api.bean;

public class _JsonLocalTopCityBean {
    public String a1_cityKey;
    public String a2_cityLocalizedName;
    public String a3_cityEnglishName;
    /**
     * Coordinates and the time zone offset are doubles; every other field is a string, except the
     * daylight saving flag.
     */
    public double a4_cityLatitude;
    public double a5_cityLongitude;

    public String regionId;
    public String regionEnglishName;
    public String regionLocalizedName;

    public String countryId;
    public String countryEnglishName;
    public String countryLocalizedName;

    public String adminId;
    public String adminEnglishName;
    public String adminLocalizedName;

    public String timezoneCode;
    public String timezoneName;
    public double timezoneGmtOffset;
    public boolean timezoneIsDaylightSaving;
    public String timezoneNextOffsetChange;
    public String dataLang;
}
