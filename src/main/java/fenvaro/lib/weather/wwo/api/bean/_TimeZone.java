/*
 * JSON model of a time zone entry, holding its UTC offset as a string.
 */
package fenvaro.lib.weather.wwo.api.bean;

public class _TimeZone {
    public String utcOffset;

}
