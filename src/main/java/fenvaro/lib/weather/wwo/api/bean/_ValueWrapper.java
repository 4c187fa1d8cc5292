/*
 * Wrapper for one string value, used by the JSON lists that hold names and descriptions.
 */
package fenvaro.lib.weather.wwo.api.bean;

public class _ValueWrapper {
    public String value;
}
