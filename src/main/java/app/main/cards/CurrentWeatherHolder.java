/*
 * Top card showing the current hour's temperature, description and feels-like value, today's
 * min/max, and an air-quality badge that opens the air-quality screen. Each refresh asks the city
 * for the first unexpired hourly and daily forecast and for its location feed. It rewrites a group
 * of views only when the returned object differs by identity from the one last shown. The three
 * last* fields hold those objects between calls.
 */
package app.main.cards;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.fenvaro.air.db.entity.LocationFeed;

import app.air.util.AirUtils;
import app.weather.model.DailyWeatherEntity;
import app.weather.model.HourlyWeatherEntity;
import app.weather.support.WeatherUpdater;
import app.weather.util.UnitFormatter;
import weather.ui.UiHelper;

import fenvaro.app.weather.weather5.ui.activity.ac_air_quality.AirQualityActivity;

import java.util.ArrayList;

import yong.tools.life.weather.R;

public class CurrentWeatherHolder extends CardHolder {
    public final AppCompatTextView mainTempView;
    public final AppCompatTextView degreeView;
    public final AppCompatImageView airQualityLeaf;
    public final AppCompatTextView airQualityText;
    public final AppCompatTextView minTempView;
    public final AppCompatTextView maxTempView;
    public final AppCompatTextView descriptionView;
    public final AppCompatTextView feelsLikeView;
    /**
     * These start as fresh placeholder objects so the first refresh never matches, even when the
     * city returns null, and every group gets its initial pass (for example hiding the air-quality
     * badge).
     */
    public Object lastCurrent = new Object();
    public Object lastMinMax = new Object();
    public Object lastFeed = new Object();

    public final View airQualityDiv;
    public final CityFragment host;

    public CurrentWeatherHolder(CityFragment host) {
        super(host, R.layout.holder_main_top);
        this.host = host;

        airQualityDiv = findView(R.id.holder_top_div_air_quality);
        mainTempView = findView(R.id.holder_top_tv_main_temp);
        degreeView = findView(R.id.holder_top_tv_degree);
        airQualityLeaf = findView(R.id.holder_top_iv_air_quality_leaf);
        airQualityText = findView(R.id.holder_top_tv_air_quality);
        minTempView = findView(R.id.holder_top_tv_min_temp);
        maxTempView = findView(R.id.holder_top_tv_max_temp);
        descriptionView = findView(R.id.holder_top_tv_main_des);
        feelsLikeView= findView(R.id.holder_top_tv_feels_like);

        // The degree sign is sized in pixels to the main temperature so both render at the same
        // height.
        degreeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainTempView.getTextSize());
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.airQualityDiv.getLayoutParams();
        // Offsets the air-quality block by the main temperature font's descent, the part of the
        // glyph box that lies below the baseline.
        params.bottomMargin = (int) mainTempView.getPaint().descent();
        airQualityDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UiHelper.isRapidTap())
                    return;
                FragmentActivity activity = getHost().getActivity();
                if (activity instanceof AppCompatActivity) {
                    AppCompatActivity ac = ((AppCompatActivity) activity);
                    UiHelper.startActivityWithAd(ac, AirQualityActivity.startActivityIntent(ac, getHost().city.getLocation().getCityEntityId()));
                }

            }
        });


    }

    private CityFragment getHost() {
        return host;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refresh() {
        WeatherUpdater update = host.city;
        ArrayList<HourlyWeatherEntity> feutures = update.getUnexpiredHourlyForecasts(1);
        HourlyWeatherEntity current = feutures.isEmpty() ? null : feutures.get(0);
        // Identity, not equals: the same object handed back means nothing to redraw. When current
        // turns null the old text is left on screen.
        if (current != lastCurrent) {
            lastCurrent = current;
            if (current != null) {
                // The value is converted to the display unit, then rounded, so 21.5 shows as 22,
                // 21.4 as 21 and -6 as -6.
                mainTempView.setText("" + Math.round(UnitFormatter.convertTemperature(current.getTempC())));
                descriptionView.setText(current.getWeatherDescDisplay());
                feelsLikeView.setText(getString( R.string.w05_Hourly_FeelLike) +" "+ UnitFormatter.formatTemperature(current.getFeelsLikeC()));
            }
        }
        ArrayList<DailyWeatherEntity> daily = update.getUnexpiredDailyForecasts(1);
        DailyWeatherEntity today = daily.isEmpty() ? null : daily.get(0);
        // Min and max come from today's daily entry, independent of the hourly entry above, so one
        // group can update while the other stays.
        if (today != lastMinMax) {
            lastMinMax = today;
            if (today != null) {
                minTempView.setText(UnitFormatter.formatTemperature(today.getMinTempC()));
                maxTempView.setText(" / " + UnitFormatter.formatTemperature(today.getMaxTempC()));
            }
        }
        LocationFeed feed = update.getLocationFeed();
        if (feed != lastFeed) {
            lastFeed = feed;
            // A missing feed or an AQI of zero or below hides the badge; GONE also frees its space
            // in the layout.
            if (feed == null || feed.getAqi() <= 0) {
                airQualityDiv.setVisibility(View.GONE);
            } else {
                airQualityDiv.setVisibility(View.VISIBLE);
                // The icon is picked from the AQI value by AirUtils; the number itself is shown as
                // plain text, for example 57 as "57".
                airQualityLeaf.setImageResource(AirUtils.getAirIconResId(feed.getAqi()));
                airQualityText.setText(feed.getAqi() + "");
            }
        }

    }
}
