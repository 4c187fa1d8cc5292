/*
 * Card showing today's sunrise, sunset, moonrise and moonset times and passing the same day to a
 * sun arc view. refresh draws only when the first unexpired daily forecast differs by identity
 * from the last one, and keeps the old values when none is available.
 */
package app.main.cards;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import fenvaro.app.weather.weather5.ui.cos_view.MainAcSunriseBridgeView;

import app.weather.model.DailyWeatherEntity;
import app.weather.util.DateFormatUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import yong.tools.life.weather.R;

public class SunriseHolder extends CardHolder {
    public final SimpleDateFormat timeFormat;
    public final MainAcSunriseBridgeView sunView;
    /**
     * A fresh placeholder so the first refresh always counts as a change.
     */
    public Object lastData = new Object();
    public final CityFragment host;

    public SunriseHolder(CityFragment host) {
        super(host, R.layout.holder_main_sunrise_bridge);
        this.host = host;
        // One clock format is shared by the labels and the bridge view, so both show times alike.
        timeFormat = DateFormatUtil.createClockFormat(host.city);
        sunView = findView(R.id.holder_sunrise_MainAcSunriseBridgeView);
        sunView.setType(0);

    }

    @Override
    public void refresh() {
        ArrayList<DailyWeatherEntity> daily = host.city.getUnexpiredDailyForecasts(1);
        DailyWeatherEntity latest = daily.isEmpty() ? null : daily.get(0);
        if (latest != lastData) {
            this.lastData = latest;
            if (latest != null) {
                sunView.setDailyWeather(latest, timeFormat);
                TextView sunrise = (AppCompatTextView) findView(R.id.holder_sunrise_tv_sunrise);
                TextView sunset = (AppCompatTextView) findView(R.id.holder_sunrise_tv_sunset);
                TextView moonrise = (AppCompatTextView) findView(R.id.holder_sunrise_tv_moonrise);
                TextView moonset = (AppCompatTextView) findView(R.id.holder_sunrise_tv_moonset);
                // A timestamp of 0 means no value and shows "--", so a 0 moonset gets "--" while
                // the other three still show times.
                sunrise.setText((latest.getSunriseTimeStamp() == 0 ? "--" : timeFormat.format(new Date(latest.getSunriseTimeStamp()))));
                sunset.setText((latest.getSunsetTimeStamp() == 0 ? "--" : timeFormat.format(new Date(latest.getSunsetTimeStamp()))));
                moonrise.setText((latest.getMoonriseTimeStamp() == 0 ? "--" : timeFormat.format(new Date(latest.getMoonriseTimeStamp()))));
                moonset.setText((latest.getMoonsetTimeStamp() == 0 ? "--" : timeFormat.format(new Date(latest.getMoonsetTimeStamp()))));
            }
        }
    }

}
