package fenvaro.lib.weather.wwo.api.bean;

import java.util.List;

/**
 * One forecast day of a weather answer: date is "yyyy-MM-dd", hourly holds the day's hours in
 * time order.
 */
public class _Weather {
    public String date;
    public List<_Astronomy> astronomy;
    public String maxtempC;
    public String mintempC;
    public String sunHour;
    public String totalSnow_cm;
    public List<_Hourly> hourly;
}
