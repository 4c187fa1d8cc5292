/*
 * One card layout reused for four detail views of the current hour: wind, pressure, visibility or
 * precipitation, chosen by cardType at construction. The constructor fixes the title, icon and two
 * key labels for that type. refresh fills the two matching value fields from the first unexpired
 * hourly forecast, only when that object differs by identity from the last one shown.
 */
package app.main.cards;

import androidx.appcompat.widget.AppCompatTextView;

import fenvaro.app.weather.weather5.ui.cos_view.json_icon.JsonImageView;

import app.weather.model.HourlyWeatherEntity;
import app.weather.util.UnitFormatter;

import java.util.ArrayList;

import yong.tools.life.weather.R;

public class WeatherDetailCardHolder extends CardHolder {
    /**
     * Values accepted for cardType; any other number leaves the labels and values at their layout
     * defaults.
     */
    public static final int CARD_1_WIND = 1;
    public static final int CARD_2_PRESSURE = 2;
    public static final int CARD_3_VISIBILITY = 3;
    public static final int CARD_4_PRECIPITATION = 4;

    public final int cardType;
    public final AppCompatTextView valueView1;
    public final AppCompatTextView valueView2;
    /**
     * Placeholder so the first refresh is always treated as new.
     */
    public Object lastData = new Object();
    public final CityFragment host;

    public WeatherDetailCardHolder(CityFragment host, int cardType) {
        super(host, R.layout.holder_main_card);
        this.host = host;
        this.cardType = cardType;

        AppCompatTextView title = findView(R.id.holder_tv_title);
        JsonImageView icon = findView(R.id.holder_card_JsonImageView);
        AppCompatTextView key1 = findView(R.id.holder_card_tv_key_1);
        AppCompatTextView key2 = findView(R.id.holder_card_tv_key_2);

        // Labels are set once here, since they depend only on cardType, which never changes after
        // construction.
        switch (cardType) {
            case CARD_1_WIND: {
                title.setText(R.string.w05_data_05_wind_speed);
                icon.setIcon(R.drawable.ic_main_card_wind, "ic_main_card_wind.json");
                key1.setText(R.string.w05_data_07_wind_direction);
                key2.setText(R.string.w05_data_05_wind_speed);
                break;
            }
            case CARD_2_PRESSURE: {
                title.setText(R.string.w05_data_12_atmospheric_pressure);
                icon.setIcon(R.drawable.ic_main_card_pressure, "ic_main_card_pressure.json");
                key1.setText(R.string.w05_data_12_atmospheric_pressure);
                key2.setText(R.string.w05_data_03_dew_point);
                break;
            }
            case CARD_3_VISIBILITY: {
                title.setText(R.string.w05_data_11_visibility);
                icon.setIcon(R.drawable.ic_main_card_visibility, "ic_main_card_visibility.json");
                key1.setText(R.string.w05_data_11_visibility);
                key2.setText(R.string.w05_data_13_cloud_coverage);
                break;
            }
            case CARD_4_PRECIPITATION: {
                title.setText(R.string.w05_data_09_precipitation);
                icon.setIcon(R.drawable.ic_main_card_precipitation, "ic_main_card_precipitation.json");
                key1.setText(R.string.w05_data_14_chance_of_rainy);
                key2.setText(R.string.w05_data_09_precipitation);
                break;
            }
        }
        valueView1 = findView(R.id.holder_card_tv_value_1);
        valueView2 = findView(R.id.holder_card_tv_value_2);
    }

    @Override
    public void refresh() {
        ArrayList<HourlyWeatherEntity> hourly = host.city.getUnexpiredHourlyForecasts(1);
        HourlyWeatherEntity latest = hourly.isEmpty() ? null : hourly.get(0);
        // If the list empties, latest becomes null and the previous values stay on screen.
        if (latest != lastData) {
            lastData = latest;
            if (latest != null) {
                switch (cardType) {
                    case CARD_1_WIND:
                        // Direction is shown as returned; speed goes through the unit formatter
                        // starting from km/h.
                        valueView1.setText(latest.getWindDir16Point());
                        valueView2.setText(UnitFormatter.formatSpeed(latest.getWindSpeedKmh()));
                        break;

                    case CARD_2_PRESSURE:
                        // Pressure is passed in hPa and dew point in Celsius to the formatter.
                        valueView1.setText(UnitFormatter.formatPressure(latest.getPressureHpa()));
                        valueView2.setText(UnitFormatter.formatTemperature(latest.getDewPointC()));
                        break;

                    case CARD_3_VISIBILITY:
                        // Visibility starts from km; cloud cover is shown through formatHumidity.
                        valueView1.setText(UnitFormatter.formatDistance(latest.getVisibilityKm()));
                        valueView2.setText(UnitFormatter.formatHumidity(latest.getCloudCover()));
                        break;

                    case CARD_4_PRECIPITATION:
                        // The chance-of-rain value is getDerivedValue, the same figure the hourly
                        // and daily rows test against 10, shown here whatever its size.
                        valueView1.setText(UnitFormatter.formatHumidity(latest.getDerivedValue()));
                        // Precipitation amount starts from millimetres.
                        valueView2.setText(UnitFormatter.formatLength(latest.getPrecipitationMm()));
                        break;
                }
            }
        }
    }

}
