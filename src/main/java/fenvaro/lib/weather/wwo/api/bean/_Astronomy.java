/*
 * JSON model of daily sun and moon fields, all kept as strings.
 */
package fenvaro.lib.weather.wwo.api.bean;

public class _Astronomy {
    public String sunrise;
    public String sunset;
    public String moonrise;
    public String moonset;
    public String moon_phase;
    public String moon_illumination;
}
