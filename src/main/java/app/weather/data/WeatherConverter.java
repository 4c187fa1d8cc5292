/*
 * Converts the Gson beans of a weather response and of the top-city asset into the app's model
 * entities. Each method returns null for a null input and otherwise fills its entity field by
 * field. Most numeric parses sit in their own try, so one malformed field keeps its default
 * without failing the whole entity. Date and clock strings are parsed with SimpleDateFormat set to
 * the passed city TimeZone, so the resulting epoch millis depend on that zone. toHourlyWeather
 * relies on the DailyWeatherEntity that toDailyWeather built for the same day, using its date and
 * sunrise/sunset stamps.
 */
package app.weather.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.weather.model.CityEntity;
import app.weather.model.CityLocation;
import app.weather.model.CurrentWeatherEntity;
import app.weather.model.DailyWeatherEntity;
import app.weather.model.HourlyWeatherEntity;
import app.weather.util.DateFormatUtil;

import fenvaro.lib.weather.wwo.api.bean._Astronomy;
import fenvaro.lib.weather.wwo.api.bean._CurrentCondition;
import fenvaro.lib.weather.wwo.api.bean._Hourly;
import fenvaro.lib.weather.wwo.api.bean._JsonLocalTopCityBean;
import fenvaro.lib.weather.wwo.api.bean._Result;
import fenvaro.lib.weather.wwo.api.bean._TimeZone;
import fenvaro.lib.weather.wwo.api.bean._Weather;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class WeatherConverter {
    /**
     * Builds a CityEntity from a response's nearest_area results and time_zone list. The offset
     * comes from the first time zone with a non-empty utcOffset, and the coordinates and names
     * come from the first non-null result. Both must be found or null is returned, so a time-zone
     * list whose entries all lack utcOffset gives null even when a result exists.
     */
    @Nullable
    public static CityEntity toWeatherLocation(List<_Result> results, List<_TimeZone> timeZoneList){
        if (results == null || results.isEmpty() || timeZoneList == null || timeZoneList.isEmpty()){
            return null;
        }
        CityEntity cityEntity = new CityEntity();

        boolean timespanInit = false;
        for (_TimeZone timeZone : timeZoneList){
            if (TextUtils.isEmpty(timeZone.utcOffset)) continue;
            // A non-numeric offset throws NumberFormatException out of the method; only empty
            // strings are skipped.
            cityEntity.setUtcOffset(Double.parseDouble(timeZone.utcOffset));
            timespanInit = true;
            break;
        }

        boolean basicInit = false;
        for (_Result result: results){
            if (result == null) continue;
            // Coordinates are parsed outside any try, so a missing or unparsable latitude or
            // longitude throws to the caller. A null or empty name list only leaves that name
            // unset.
            cityEntity.setLat(Double.parseDouble(result.latitude));
            cityEntity.setLon(Double.parseDouble(result.longitude));
            try { cityEntity.setCityNameOrigin(result.areaName.get(0).value); } catch (Throwable ignored) { }
            try { cityEntity.setCityRegionName(result.region.get(0).value); } catch (Throwable ignored) { }
            try { cityEntity.setCityCountryName(result.country.get(0).value); } catch (Throwable ignored) { }
            basicInit = true;
            break;
        }

        if (basicInit && timespanInit){
            return cityEntity;
        }

        return null;
    }

    /**
     * Each of the city, region and country names is taken from its localized field. When that
     * field is null or empty, the English one is used instead.
     */
    @Nullable
    public static CityLocation toCityInfoFromTopCity(_JsonLocalTopCityBean bean){
        if (bean == null) return null;
        CityLocation cityLocation = new CityLocation();
        cityLocation.setLatitude(bean.a4_cityLatitude);
        cityLocation.setLongitude(bean.a5_cityLongitude);
        cityLocation.setCityName(TextUtils.isEmpty(bean.a2_cityLocalizedName) ? bean.a3_cityEnglishName : bean.a2_cityLocalizedName);
        cityLocation.setRegionName(TextUtils.isEmpty(bean.adminLocalizedName) ? bean.adminEnglishName : bean.adminLocalizedName);
        cityLocation.setCountryName(TextUtils.isEmpty(bean.countryLocalizedName) ? bean.countryEnglishName : bean.countryLocalizedName);
        // loadTopCities sorts on the country code.
        cityLocation.setCountryCode(bean.countryId);
        return cityLocation;
    }

    /**
     * Maps one search result to a CityLocation. The coordinates must parse or the method throws,
     * while each name comes from the first entry of its list and stays unset if that list is null
     * or empty.
     */
    @Nullable
    public static CityLocation toCityInfoFromResult(_Result result){
        if (result == null) return null;
        CityLocation cityLocation = new CityLocation();
        cityLocation.setLatitude(Double.parseDouble(result.latitude));
        cityLocation.setLongitude(Double.parseDouble((result.longitude)));
        try { cityLocation.setCityName(result.areaName.get(0).value); } catch (Throwable ignored) { }
        try { cityLocation.setRegionName(result.region.get(0).value); } catch (Throwable ignored) { }
        try { cityLocation.setCountryName(result.country.get(0).value); } catch (Throwable ignored) { }
        return cityLocation;
    }

    /**
     * Converts only the first non-null entry; a null list, or one with only null entries, returns
     * null. observation_time holds just a clock time, so today's date, as seen in the city's time
     * zone, is put in front of it before parsing.
     */
    @Nullable
    public static CurrentWeatherEntity toCurrentWeather(List<_CurrentCondition> dataList, TimeZone timeZone){
        if (dataList == null) return null;
        CurrentWeatherEntity currentWeatherEntity = null;

        for (_CurrentCondition data : dataList){
            if (data == null) continue;

            currentWeatherEntity = new CurrentWeatherEntity();
            // The trailing space lets the date and a time such as "02:15 PM" join into the
            // "yyyy-MM-dd hh:mm a" form that sdf2 parses.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd ", Locale.US);
            sdf1.setTimeZone(timeZone);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
            sdf2.setTimeZone(timeZone);
            String dateStr = sdf1.format(new Date());
            String time = data.observation_time;

            try {
                // A missing observation_time, or one not in hh:mm a form, fails the parse and
                // leaves the observation time at its default.
                Date date = sdf2.parse(dateStr + time);
                currentWeatherEntity.setObservationTime(date.getTime());
            } catch (Throwable ignored) { }

            try { currentWeatherEntity.setTempC(Double.parseDouble(data.temp_C)); } catch (Throwable ignored) { }
            try { currentWeatherEntity.setWeatherCode(Integer.parseInt(data.weatherCode)); } catch (Throwable ignored) { }
            if (data.weatherDesc != null && !data.weatherDesc.isEmpty()){
                currentWeatherEntity.setWeatherDesc(data.weatherDesc.get(0).value);
            }
            currentWeatherEntity.setWeatherDescLocalized(data.getWeatherDescLocalized());
            try { currentWeatherEntity.setWindSpeedKmh(Double.parseDouble(data.windspeedKmph)); } catch (Throwable ignored) { }
            try { currentWeatherEntity.setWindDirDegree(Double.parseDouble(data.winddirDegree)); } catch (Throwable ignored) { }
            currentWeatherEntity.setWindDir16Point(data.winddir16Point);
            try { currentWeatherEntity.setPrecipitationMm(Double.parseDouble(data.precipMM)); } catch (Throwable ignored) { }
            try { currentWeatherEntity.setHumidity(Double.parseDouble(data.humidity)); } catch (Throwable ignored) { }
            try { currentWeatherEntity.setVisibilityKm(Double.parseDouble(data.visibility)); } catch (Throwable ignored) { }
            try { currentWeatherEntity.setPressureHpa(Double.parseDouble(data.pressure)); } catch (Throwable ignored) { }
            try { currentWeatherEntity.setCloudCover(Double.parseDouble(data.cloudcover)); } catch (Throwable ignored) { }
            try { currentWeatherEntity.setFeelsLikeC(Double.parseDouble(data.FeelsLikeC)); } catch (Throwable ignored) { }
            try { currentWeatherEntity.setUvIndex(Integer.parseInt(data.uvIndex)); } catch (Throwable ignored) { }

            // Later entries are ignored once one has been converted.
            break;

        }

        return currentWeatherEntity;
    }

    /**
     * The date string is parsed as midnight in the city's time zone and stored both raw and as
     * epoch millis. The four astronomy times are also kept raw, and each gets a timestamp on the
     * same day when "date hh:mm a" parses.
     */
    @Nullable
    public static DailyWeatherEntity toDailyWeather(_Weather weather, TimeZone timeZone) {
        if (weather == null) return null;
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        sdf1.setTimeZone(timeZone);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
        sdf2.setTimeZone(timeZone);

        DailyWeatherEntity dailyWeatherEntity = new DailyWeatherEntity();

        dailyWeatherEntity.setDateString(weather.date);
        try {
            Date date = sdf1.parse(weather.date);
            dailyWeatherEntity.setDateTimeStamp(date.getTime());
        } catch (Throwable ignored) { }

        // Only the first astronomy entry is read. Without one, all four astronomy timestamps keep
        // their defaults, and toHourlyWeather compares the sunrise and sunset stamps when setting
        // the day flag.
        if (weather.astronomy != null && !weather.astronomy.isEmpty()){
            _Astronomy astronomy = weather.astronomy.get(0);
            dailyWeatherEntity.setSunriseString(astronomy.sunrise);
            dailyWeatherEntity.setSunsetString(astronomy.sunset);
            dailyWeatherEntity.setMoonriseString(astronomy.moonrise);
            dailyWeatherEntity.setMoonsetString(astronomy.moonset);

            try {
                // Each of the four is tried separately. A value not in hh:mm a form leaves only
                // its own timestamp unset, while its raw string is still stored above.
                Date date = sdf2.parse(weather.date + " " + astronomy.sunrise);
                dailyWeatherEntity.setSunriseTimeStamp(date.getTime());
            } catch (Throwable ignored) { }

            try {
                Date date = sdf2.parse(weather.date + " " + astronomy.sunset);
                dailyWeatherEntity.setSunsetTimeStamp(date.getTime());
            } catch (Throwable ignored) { }

            try {
                Date date = sdf2.parse(weather.date + " " + astronomy.moonrise);
                dailyWeatherEntity.setMoonriseTimeStamp(date.getTime());
            } catch (Throwable ignored) { }

            try {
                Date date = sdf2.parse(weather.date + " " + astronomy.moonset);
                dailyWeatherEntity.setMoonsetTimeStamp(date.getTime());
            } catch (Throwable ignored) { }
        }

        try { dailyWeatherEntity.setMaxTempC(Double.parseDouble(weather.maxtempC)); } catch (Throwable ignored) { }
        try { dailyWeatherEntity.setMinTempC(Double.parseDouble(weather.mintempC)); } catch (Throwable ignored) { }
        try { dailyWeatherEntity.setSunHour(Double.parseDouble(weather.sunHour)); } catch (Throwable ignored) { }
        try { dailyWeatherEntity.setSnowFallCm(Double.parseDouble(weather.totalSnow_cm)); } catch (Throwable ignored) { }

        return dailyWeatherEntity;
    }

    /**
     * idx is the slot's position in the day's hourly list. It only supplies the timestamp when the
     * slot's time field can't be parsed.
     */
    @Nullable
    public static HourlyWeatherEntity toHourlyWeather(@NonNull DailyWeatherEntity dailyWeatherEntity, TimeZone timeZone, _Hourly hourly, int idx) {
        if (hourly == null) return null;

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        sdf1.setTimeZone(timeZone);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
        sdf2.setTimeZone(timeZone);

        HourlyWeatherEntity hourlyWeatherEntity = new HourlyWeatherEntity();

        try {
            // The idx-based stamp is written first and then overwritten when time parses. A
            // non-numeric time therefore keeps the fallback, e.g. idx 3 gives the day's midnight
            // plus 3 hours.
            hourlyWeatherEntity.setTimeTimeStamp(dailyWeatherEntity.getDateTimeStamp() + idx * 3600000);
            // "time" is given as hhmm, e.g. "300" for 03:00
            int time = Integer.parseInt(hourly.time);
            // For hhmm values with 00 minutes, multiplying by 36000 equals hours times 3,600,000.
            // For example, "300" gives 300 × 36000 = 10,800,000 ms, three hours after the day's
            // midnight stamp.
            hourlyWeatherEntity.setTimeTimeStamp(dailyWeatherEntity.getDateTimeStamp() + time * 36000);
        } catch (Throwable ignored) { }

        try { hourlyWeatherEntity.setTempC(Double.parseDouble(hourly.tempC)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setWindSpeedKmh(Double.parseDouble(hourly.windspeedKmph)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setWindDirDegree(Double.parseDouble(hourly.winddirDegree)); } catch (Throwable ignored) { }
        hourlyWeatherEntity.setWindDir16Point(hourly.winddir16Point);
        try { hourlyWeatherEntity.setWeatherCode(Integer.parseInt(hourly.weatherCode)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setWeatherDesc(hourly.weatherDesc.get(0).value); } catch (Throwable ignored) { }
        hourlyWeatherEntity.setWeatherDescLocalized(hourly.getWeatherDescLocalized());
        try { hourlyWeatherEntity.setPrecipitationMm(Double.parseDouble(hourly.precipMM)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setHumidity(Double.parseDouble(hourly.humidity)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setVisibilityKm(Double.parseDouble(hourly.visibility)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setPressureHpa(Double.parseDouble(hourly.pressure)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setPressureHpa(Double.parseDouble(hourly.pressure)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setCloudCover(Double.parseDouble(hourly.cloudcover)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setHeatIndexC(Double.parseDouble(hourly.HeatIndexC)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setDewPointC(Double.parseDouble(hourly.DewPointC)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setWindChillC(Double.parseDouble(hourly.WindChillC)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setWindGustKmh(Double.parseDouble(hourly.WindGustKmph)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setFeelsLikeC(Double.parseDouble(hourly.FeelsLikeC)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setChanceOfRain(Double.parseDouble(hourly.chanceofrain)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setChanceOfWindy(Double.parseDouble(hourly.chanceofwindy)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setChanceOfOvercast(Double.parseDouble(hourly.chanceofovercast)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setChanceOfFrost(Double.parseDouble(hourly.chanceoffrost)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setChanceOfHighTemp(Double.parseDouble(hourly.chanceofhightemp)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setChanceOfFog(Double.parseDouble(hourly.chanceoffog)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setChanceOfSnow(Double.parseDouble(hourly.chanceofsnow)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setChanceOfThunder(Double.parseDouble(hourly.chanceofthunder)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setUvIndex(Integer.parseInt(hourly.uvIndex)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setChanceOfRemdry(Double.parseDouble(hourly.chanceofremdry)); } catch (Throwable ignored) { }
        try { hourlyWeatherEntity.setChanceOfSunshine(Double.parseDouble(hourly.chanceofsunshine)); } catch (Throwable ignored) { }
        // Equal sunrise and sunset stamps mark every slot as day (1). Otherwise a slot whose hour
        // matches sunrise or sunset by DateFormatUtil.isSameHour gets 2. The remaining slots get 1
        // when they fall between the two stamps inclusive and 0 outside, so with sunrise 06:12 and
        // sunset 18:40 a 21:00 slot gets 0 unless isSameHour matches.
        try {
            if (dailyWeatherEntity.getSunriseTimeStamp() == dailyWeatherEntity.getSunsetTimeStamp()){
                hourlyWeatherEntity.setIsDayTime(1);
            } else {
                long hourTimeStamp = hourlyWeatherEntity.getTimeTimeStamp();
                if (DateFormatUtil.isSameHour(dailyWeatherEntity.getSunriseTimeStamp(), hourTimeStamp, timeZone)
                        || DateFormatUtil.isSameHour(dailyWeatherEntity.getSunsetTimeStamp(), hourTimeStamp, timeZone)){
                    hourlyWeatherEntity.setIsDayTime(2);
                } else {
                    hourlyWeatherEntity.setIsDayTime(
                            hourTimeStamp >= dailyWeatherEntity.getSunriseTimeStamp() && hourTimeStamp <= dailyWeatherEntity.getSunsetTimeStamp()
                                    ? 1 : 0
                    );
                }
            }
        } catch (Throwable ignored) { }

        return hourlyWeatherEntity;
    }
}
