/*
 * JSON model of a weather response payload: nearest areas, current conditions, weather entries and
 * time zones, each as a list.
 */
package fenvaro.lib.weather.wwo.api.bean;

import java.util.List;

public class _Data {
    public List<_Result> nearest_area;
    public List<_CurrentCondition> current_condition;
    public List<_Weather> weather;
    public List<_TimeZone> time_zone;
}
