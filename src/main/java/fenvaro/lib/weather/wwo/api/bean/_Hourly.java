/*
 * JSON model of one hourly forecast entry; every measurement, including temperatures, wind, rain
 * chances and UV index, is stored as a string.
 */
package fenvaro.lib.weather.wwo.api.bean;

import java.util.List;

/**
 * Inherits the lang_ lists, so getWeatherDescLocalized works on an hourly entry; weatherDesc is a
 * separate list that this lookup never reads.
 */
public class _Hourly extends _WeatherDescLocalized {
    public String time;
    public String tempC;
    public String tempF;
    public String windspeedMiles;
    public String windspeedKmph;
    public String winddirDegree;
    public String winddir16Point;
    public String weatherCode;
    public List<_ValueWrapper> weatherDesc;
    public String precipMM;
    public String humidity;
    public String visibility;
    public String pressure;
    public String cloudcover;
    public String HeatIndexC;
    public String HeatIndexF;
    public String DewPointC;
    public String DewPointF;
    public String WindChillC;
    public String WindChillF;
    public String WindGustMiles;
    public String WindGustKmph;
    public String FeelsLikeC;
    public String FeelsLikeF;
    public String chanceofrain;
    public String chanceofremdry;
    public String chanceofwindy;
    public String chanceofovercast;
    public String chanceofsunshine;
    public String chanceoffrost;
    public String chanceofhightemp;
    public String chanceoffog;
    public String chanceofsnow;
    public String chanceofthunder;
    public String uvIndex;

}
