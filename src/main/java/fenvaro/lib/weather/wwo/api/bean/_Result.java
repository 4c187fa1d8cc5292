/*
 * JSON model of one location result, with string coordinates and region, area name and country
 * wrapped in value lists.
 */
package fenvaro.lib.weather.wwo.api.bean;

import java.util.List;

public class _Result {
    public String latitude;
    public String longitude;
    public List<_ValueWrapper> region;
    public List<_ValueWrapper> areaName;
    public List<_ValueWrapper> country;
}
