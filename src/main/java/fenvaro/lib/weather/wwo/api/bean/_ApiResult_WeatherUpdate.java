/*
 * Top-level JSON model of a weather update response, holding the data payload.
 */
package fenvaro.lib.weather.wwo.api.bean;

public class _ApiResult_WeatherUpdate {
    public _Data data;
}
