package app.main.cards;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.AppCompatTextView;

import fenvaro.app.weather.weather5.ui.cos_view.MainAcCardTempDashboardView;

import app.weather.model.HourlyWeatherEntity;
import app.weather.util.UnitFormatter;

import java.util.ArrayList;

import yong.tools.life.weather.R;

/**
 * Dashboard card fed from the first unexpired hourly entry, redrawn only when that entry's
 * reference changes.
 */
public class TempDashboardHolder extends CardHolder {
    public final MainAcCardTempDashboardView dashboard;
    public final AppCompatTextView summaryView;
    public final AppCompatTextView minTempView;
    public final AppCompatTextView maxTempView;

    public Object lastData = new Object();
    public final CityFragment host;

    public TempDashboardHolder(CityFragment host) {
        super(host, R.layout.holder_main_card_temp);
        this.host = host;
        minTempView = findView(R.id.holder_card_tv_value_1);
        maxTempView = findView(R.id.holder_card_tv_value_2);
        summaryView = findView(R.id.holder_card_tv_dashboard);
        dashboard = findView(R.id.holder_card_HolderCardTempDashboardView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refresh() {
        ArrayList<HourlyWeatherEntity> hourly = host.city.getUnexpiredHourlyForecasts(1);
        HourlyWeatherEntity latest = hourly.isEmpty() ? null : hourly.get(0);
        if (latest != lastData) {
            this.lastData = latest;
            if (latest != null) {
                // The cast truncates, so 67.8 draws the gauge at 67 while the text still shows the
                // formatted 67.8.
                dashboard.setHumidity((int) latest.getHumidity());
                summaryView.setText(UnitFormatter.formatHumidity(latest.getHumidity()));
                // View names do not match content. value_1 shows the feels-like temperature, and
                // value_2 shows the UV index as raw text with no unit formatting.
                minTempView.setText(UnitFormatter.formatTemperature(latest.getFeelsLikeC()));
                maxTempView.setText("" + latest.getUvIndex());
            }
        }
    }
}
