package fenvaro.lib.weather.wwo.api.bean;

import java.util.List;

/**
 * The current conditions of a weather answer. Every measure is kept as a string, like _Hourly.
 */
public class _CurrentCondition extends _WeatherDescLocalized {
    public String observation_time;
    public String temp_C;
    public String weatherCode;
    public List<_ValueWrapper> weatherDesc;
    public String windspeedKmph;
    public String winddirDegree;
    public String winddir16Point;
    public String precipMM;
    public String humidity;
    public String visibility;
    public String pressure;
    public String cloudcover;
    public String FeelsLikeC;
    public String uvIndex;
}
