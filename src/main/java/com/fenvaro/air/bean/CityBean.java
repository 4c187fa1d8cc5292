package com.fenvaro.air.bean;

/**
 * A city as the air screen needs it: id of its cache rows, name, position and whether it is
 * daytime there (light colours).
 */
public class CityBean {
    private final int cityId;
    private final String name;
    private final double lat;
    private final double lng;
    private final boolean isLight;

    public CityBean(int cityId, String name, double lat, double lng, boolean isLight) {
        this.cityId = cityId;
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.isLight = isLight;
    }

    public int getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public boolean isLight() {
        return isLight;
    }
}
